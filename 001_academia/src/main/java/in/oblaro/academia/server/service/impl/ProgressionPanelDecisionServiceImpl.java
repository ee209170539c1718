/*
 * Manages progression panel decisions: looking them up per student, admission and period, saving
 * batches of them, reading sent email history, and reverting completed decisions back to drafted.
 * The revert path loads the requested decisions and sorts them by completion state and retain
 * status. It resets course moderation flags and, for retained students, clears journey and batch
 * exam status and deletes promotion records. It then recalculates exam results and grades for the
 * affected admissions and periods. Each public call runs in a Spring transaction, so all DAO
 * writes in one call commit or roll back together.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelRevertToDraftedDecision;
import in.oblaro.academia.common.wsentity.WSPromotionPanel;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgressionPanelDecisionDAO;
import in.oblaro.academia.server.dao.ProgressionPanelModerationDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionPanelCourseModeration;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.exam.util.ExamAsyncService;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;
import in.oblaro.academia.server.service.ExamResultCalculationService;
import in.oblaro.academia.server.service.ProgressionPanelDecisionService;
import in.oblaro.academia.server.service.StudentwiseCalculationofSgpaCgpaService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("progressionPanelDecisionService")
public class ProgressionPanelDecisionServiceImpl extends GenericServiceImpl<ProgressionPanelDecision>
		implements ProgressionPanelDecisionService {

	/**
	 * DRAFTED is written to progressionValue on revert. COMPLETED is compared case-sensitively
	 * with progressionValue but case-insensitively with the request's enrollment status, and
	 * RETAIN is matched case-insensitively against the status code value.
	 */
	private static final String DRAFTED = "Drafted";
	private static final String RETAIN = "retain";
	private static final String COMPLETED = "Completed";
	
	@Autowired
	private ProgressionPanelDecisionDAO progressionPanelDecisionDAO;
	@Autowired
	ExamResultCalculationService examResultCalculationService;
	@Autowired
	private ExamAsyncService examAsyncService;

	@Autowired
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private StudentJourneyDAO studentJourneyDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private PromotionDAO promotionDAO;
	@Autowired
	@Qualifier("evaluationPlanLevelOneRankDAO")
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private ProgressionPanelModerationDAO progressionPanelModerationDAO;
	@Autowired
	private StudentwiseCalculationofSgpaCgpaService studentwiseCalculationofSgpaCgpaService;

	ProgressionPanelDecisionServiceImpl() {
	}

	/**
	 * The first logger records batch save failures; the second traces each stage of the
	 * revert-to-drafted flow.
	 */
	private static final Logger PROGRESSIONPANELLOGGER = LogManager.getLogger("ProgressionPanelLogger");
	private static final Logger LOGGER = LogManager.getLogger("ProgressionPanelBulkRevertToDraft");
	
	/**
	 * Hands the decision DAO to the inherited GenericServiceImpl so its generic operations act on
	 * ProgressionPanelDecision rows.
	 */
	@Override
	public GenericDAO<ProgressionPanelDecision, Long> getBaseDAO() {
		return this.progressionPanelDecisionDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSPromotionPanel> findProgressionPanelDecisionByStudentIdAndAdmissionId(Long studentId,
			Long admissionId, Long periodId) {
		return progressionPanelDecisionDAO.findProgressionPanelDecisionByStudentIdAndAdmissionId(studentId, admissionId, periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ProgressionPanelDecision progressionPanelDecision) {
		return progressionPanelDecisionDAO.create(progressionPanelDecision);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PromotionPanelDecisionModel findProgressionPanelDecisionByAdmissionIdAndPeriodId(Long admissionId, Long studentId, Long periodId) {
		return progressionPanelDecisionDAO.findProgressionPanelDecisionByAdmissionIdAndPeriodId(admissionId, studentId, periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String multipleCreateProgressionDecision(List<ProgressionPanelDecision> listOfProgressionDecison) {
		// Entries lacking an admission id, student id or progression status are dropped silently;
		// the rest split on id, null meaning insert and non-null meaning update. For example, one
		// new entry, one with id 7 and one with no status give one insert, one update and one
		// skipped.
		List<ProgressionPanelDecision> progressionDecisionList = new ArrayList<ProgressionPanelDecision>();
		List<ProgressionPanelDecision> progressionDeciosionUpdateList = new ArrayList<ProgressionPanelDecision>();
		listOfProgressionDecison.stream().forEach(decision -> {
			if (decision.getAdmission().getId() != null && decision.getStudent().getId() != null
					&& decision.getProgressionStatus() != null) {
				if (decision.getId() == null) {
					progressionDecisionList.add(decision);
				} else {
					progressionDeciosionUpdateList.add(decision);
				}
			}
		});
		// Inserts run before updates in the same transaction; on any exception the error is
		// logged, the transaction is marked rollback-only so neither batch commits, and "FAILURE"
		// is returned instead of rethrowing.
		try {
			progressionPanelDecisionDAO.createAll(progressionDecisionList);
			progressionPanelDecisionDAO.updateAll(progressionDeciosionUpdateList);
		} catch (Exception e) {
			PROGRESSIONPANELLOGGER.error(e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return "FAILURE";
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory(Long studentId, Long admissionId, Long periodId) {
		// SimpleDateFormat is not thread-safe, so a fresh instance is made per call rather than
		// shared.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		List<WSProgressionPanelExamEventHistoryModel> listOfEmailHistory = progressionPanelDecisionDAO.getProgressionPanelEmailHistory(studentId, admissionId, periodId);
		listOfEmailHistory.stream().forEach(email -> {
			email.setSentDate(formatter.format(email.getEmailSentDate()));
			// The stored message is raw bytes and is decoded as UTF-8 into the display field.
			email.setUserGeneratedMsg(new String(email.getUserGeneratedMsgContent(), StandardCharsets.UTF_8));
		});
		return listOfEmailHistory;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String revertToDrafted(List<WSProgressionPanelRevertToDraftedDecision> listForReverting) {
		LOGGER.info("revertToDrafted Started");
		List<Long> progressionPanelIds = getProgressionPanelIds(listForReverting);
		LOGGER.info("progressionPanelIds : {}", progressionPanelIds.size());
		// Called on this object rather than through the Spring proxy, so it runs inside this
		// method's write transaction, not its own read-only one.
		List<ProgressionPanelDecision> progressionPanelDecisonList = findByIds(progressionPanelIds);
		LOGGER.info("progressionPanelDecisonList : {}", progressionPanelDecisonList.size());
		// Maps each decision id to its request entry, letting the loop read the caller's
		// enrollment status per decision.
		Map<Long, WSProgressionPanelRevertToDraftedDecision> requestMap = getRequestMap(listForReverting);
		LOGGER.info("requestMap : {}", requestMap.size());
		List<ProgressionPanelDecision> retainDecisions = new ArrayList<>();
		List<ProgressionPanelDecision> nonRetainDecisions = new ArrayList<>();
		List<ProgressionPanelDecision> deleteNonComplete = new ArrayList<>();
		LOGGER.info("progressionPanelDecisonList Loop : Start");
		// Classifies each loaded decision. With progressionValue "Completed", code "retain" and
		// request enrollment "completed", it goes to nonRetain; the same with another or missing
		// enrollment status goes to retain; any other code goes to nonRetain. A progressionValue
		// other than exactly "Completed" leaves the decision untouched.
		for (ProgressionPanelDecision decision : progressionPanelDecisonList) {
			String codeValue = decision.getProgressionStatus().getProgressionStatus().getCodeValue();
			WSProgressionPanelRevertToDraftedDecision requestObj = requestMap.get(decision.getId());
			String enrollmentStatus = requestObj != null ? requestObj.getEnrollmentStatus() : null;

			if (decision.getProgressionValue().equals(COMPLETED)) {
				if (COMPLETED.equalsIgnoreCase(enrollmentStatus)
						&& RETAIN.equalsIgnoreCase(codeValue)) {
					nonRetainDecisions.add(decision);
				} else if (RETAIN.equalsIgnoreCase(codeValue)) {
					retainDecisions.add(decision);
				} else {
					nonRetainDecisions.add(decision);
				}
			} else {
				deleteNonComplete.add(decision);
			}
		}
		LOGGER.info("progressionPanelDecisonList Loop : Completed");
		// Removing non-completed decisions means the exam recalculation at the end only sees
		// decisions that were actually reverted here.
		if (deleteNonComplete != null && !deleteNonComplete.isEmpty()) {
			progressionPanelDecisonList.removeAll(deleteNonComplete);
		}
		// Handle non-retain decisions for revert
		if (!nonRetainDecisions.isEmpty()) {
			// Non-retain decisions become drafted and flagged as reverted, and their course
			// moderation rows are marked not done so moderation can be repeated.
			List<Long> panelIds = new ArrayList<>();
			for (ProgressionPanelDecision decision : nonRetainDecisions) {
				decision.setProgressionValue(DRAFTED);
				decision.setIsReverted(true);
				panelIds.add(decision.getId());
			}
			
			List<ProgressionPanelCourseModeration> courseModeration = progressionPanelModerationDAO.findbyProgressionIds(panelIds);
		    courseModeration.stream().forEach(course -> course.setModerationDone(false));
		    if (courseModeration != null && !courseModeration.isEmpty()) {
		    	progressionPanelModerationDAO.updateAll(courseModeration);
		    }
		    progressionPanelDecisionDAO.updateAll(nonRetainDecisions);
		}
		LOGGER.info("courseModeration and nonRetainDecisions : Completed");
		// Handle retain decisions for revert
		if (!retainDecisions.isEmpty()) {
			// Retained students also lose their progression outcome: each admission's current
			// program batch record has its exam status cleared, the promotion records tied to
			// those batch records are deleted, and the journey for the decision's admission and
			// period has enrollment and progression status cleared.
			List<StudentJourney> studentJourneys = new ArrayList<StudentJourney>();
			List<Long> admissionIds = retainDecisions.stream().map(decision -> decision.getAdmission().getId())
					.collect(Collectors.toList());
			List<ProgramBatchStudent> programBatchStudentsList = programBatchStudentDAO
					.findCurrentProgramBatchPeriodByAdmissionIds(admissionIds);
			List<Long> fromPBSIds = new ArrayList<>();
			programBatchStudentsList.stream().forEach(pbs -> {
				pbs.setStudentProgramExamStatus(null);
				fromPBSIds.add(pbs.getId());
			});
			// Promotions are looked up by batch record ids gathered above, so they must be fetched
			// before the batch records change.
			List<Promotion> promotionRecordToBeDeleted = promotionDAO.findRecordByPBSIds(fromPBSIds);
			retainDecisions.stream().forEach(record -> {
				// One journey lookup per decision, keyed by the decision's admission and period
				// configuration.
				StudentJourney sj = studentJourneyDAO.findStudentDetailByAdmissionIdAndPeriodId(
						record.getAdmission().getId(), record.getProgramBatchPeriodConfiguration().getId());
				sj.setEnrollmentStatus(null);
				sj.setProgressionStatusId(null);
				studentJourneys.add(sj);
				record.setProgressionValue(DRAFTED);
			});
			// Deletion precedes the updates; all of them share this transaction, so a later
			// failure undoes the deletion too.
			promotionDAO.deleteAllInstance(promotionRecordToBeDeleted);

			studentJourneyDAO.updateAll(studentJourneys);
			programBatchStudentDAO.updateAll(programBatchStudentsList);
			progressionPanelDecisionDAO.updateAll(retainDecisions);
		}
		LOGGER.info("retainDecisions: Completed");
		// Update exam results and moderation affected by the reverted decisions
		updateExamDraftWithChanges(progressionPanelDecisonList);
		LOGGER.info("Exam Changes: Completed");
		LOGGER.info("revertToDrafted : Completed");
		return "SUCCESS";
	}


	/**
	 * If the request repeats a panel id, the first entry is kept and later ones are ignored.
	 */
	private Map<Long, WSProgressionPanelRevertToDraftedDecision> getRequestMap(List<WSProgressionPanelRevertToDraftedDecision> listForReverting) {
		return listForReverting.stream().collect(Collectors.toMap(
			    WSProgressionPanelRevertToDraftedDecision::getProgressionPanelId,
			    Function.identity(),
			    (existing, duplicate) -> existing
			));

	}

	/**
	 * Keeps request order and any duplicates; the DAO lookup decides how repeated ids are
	 * returned.
	 */
	private List<Long> getProgressionPanelIds(List<WSProgressionPanelRevertToDraftedDecision> listForReverting) {
		return listForReverting.stream().map(WSProgressionPanelRevertToDraftedDecision::getProgressionPanelId)
				.collect(Collectors.toList());
	}
	
	/**
	 * Asks the exam calculation service to revert moderation scores for resit drafts of these
	 * decisions; any resulting deletions are handed to the async exam service. It then gathers
	 * admission and period ids from the decisions' moderation rows, marks those rows not done, and
	 * runs the multi-student grade calculation for those ids.
	 */
	private void updateExamDraftWithChanges(List<ProgressionPanelDecision> decisionForReverting) {
		List<ExamResultDeletionModel> deletionList  = 
				examResultCalculationService.revertModerationScoresForResitDrafts(decisionForReverting);
		
		if (deletionList != null && !deletionList.isEmpty()) {
			examAsyncService.processExamResultCalculation(deletionList);
		}
		
		// Sets deduplicate ids: two moderation rows for admission 5 in period 9 yield just {5} and
		// {9}.
		Set<Long> cvIds = new HashSet<>();
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> periodIds = new HashSet<>();
		List<Long> progressionIds = decisionForReverting.stream().map(BaseEntity::getId).collect(Collectors.toList());
		// A null result from the DAO is treated as an empty list so the id collection loop is
		// skipped.
		List<ProgressionPanelCourseModeration> moderationList = Optional
				.ofNullable(progressionPanelModerationDAO.findbyProgressionIds(progressionIds))
				.orElse(Collections.emptyList());
		moderationList.forEach(model -> {
			cvIds.add(model.getCourseVariant().getId());
			admissionIds.add(model.getAdmission().getId());
			periodIds.add(model.getProgramBatchPeriodConfiguration().getId());
		});
		// Covers retain decisions as well, whose moderation rows were not reset in the non-retain
		// step.
		List<ProgressionPanelCourseModeration> courseModeration = progressionPanelModerationDAO.findbyProgressionIds(progressionIds);
	    courseModeration.stream().forEach(course -> course.setModerationDone(false));
	    if (courseModeration != null && !courseModeration.isEmpty()) {
	    	progressionPanelModerationDAO.updateAll(courseModeration);
	    }
	    
	    // The model carries only the admission and period id sets; with no moderation rows both
	    // sets are empty.
	    ExamStudentSpecificCalculationModel calcModel = new ExamStudentSpecificCalculationModel();
	    calcModel.setPeriodIdList(periodIds);
	    calcModel.setAdmissionIdList(admissionIds);
		if (calcModel != null) {
			studentwiseCalculationofSgpaCgpaService.calculationOfMulitpleStudentwiseSgpaCgpa(calcModel);
		}
	}

	/**
	 * Read-only when reached through the Spring proxy; internal calls join the caller's
	 * transaction instead.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgressionPanelDecision> findByIds(List<Long> ids) {
		return progressionPanelDecisionDAO.findByIds(ids);
	}

}
