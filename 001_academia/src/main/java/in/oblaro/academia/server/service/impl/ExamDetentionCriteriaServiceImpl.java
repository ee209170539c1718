/*
 * Detains students for an evaluation event from ranked lists, and reverses detention when a reason
 * is given. The rank DAOs list students picked for detention under a method-level or
 * sub-type-level criterion. For each student, the matching examination result is looked up. If one
 * is found, a detention record with reason "EVALUATION" is written (unless one already exists),
 * the result is cleared, and then it is deleted. applyForNonDetention runs the other way: it
 * re-creates results that carry a reason and then removes the listed detention rows. The remaining
 * methods pass straight through to the DAOs inside read-only or writing transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamDetentionCriteriaDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamDetentionCriteriaModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamDetentionCriteriaService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examDetentionCriteriaService")
public class ExamDetentionCriteriaServiceImpl extends GenericServiceImpl<ExamDetentionCriteria>
		implements ExamDetentionCriteriaService {

	/**
	 * The logger is fetched by a fixed name, so its output follows that logger's configuration
	 * rather than one named after this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger("StudentEventMappingJobLogger");
	@Autowired
	@Qualifier("examDetentionCriteriaDAO")
	private ExamDetentionCriteriaDAO examDetentionCriteriaDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	private ExamResultEventStudentsDAO examResultEventStudentsDAO;

	@Autowired
	private EvaluationGroupSequenceDAO evaluationGroupSequenceDAO;

	ExamDetentionCriteriaServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ExamDetentionCriteria, Long> getBaseDAO() {
		return examDetentionCriteriaDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteAllDetention(List<Long> ids) {
		examDetentionCriteriaDAO.deleteAll(ids);
		// Always true once deleteAll returns; the value carries no count of deleted rows.
		return true;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationSequenceDetail> findAllEventForDetention() {
		return evaluationSequenceDetailDAO.findAllpendingEventForDetention();
	}

	/**
	 * REQUIRES_NEW gives each call its own transaction and suspends any caller's transaction, so
	 * one event's detention commits or rolls back apart from the others. If the event has a
	 * method-level criterion, the sub-type one is never looked at; if it has neither, nothing is
	 * done and true is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Boolean evaluationBasedStudentDetention(EvaluationSequenceDetail event) {
		if (event.getMethodLevelEvelDetention() != null) {
			List<EvaluationSequenceRank> detenteList = evaluationSequenceRankDAO
					.findAllForDetention(event.getMethodLevelEvelDetention().getId());
			for (EvaluationSequenceRank rank : detenteList) {
				// The lookup is keyed on the event plus the rank's admission, course variant (null
				// when the rank has none), section and period. There is no catch in this method,
				// so a rank without a section or period throws NullPointerException here and ends
				// the whole loop.
				ExaminationResult result = examinationResultDAO.findExamResultByAdmissionAndEventId(event.getId(),
						rank.getAdmission().getId(), rank.getCourseVariant() != null ? rank.getCourseVariant().getId() : null,
						rank.getSection().getId(), null, true, null, rank.getPeriod().getId());

				if (result != null) {
					detenteStudentsFromEvent(result);
				}
			}
		} else if (event.getSubTypeLevelEvelDetention() != null) {
			List<EvaluationPlanLevelTwoRank> detenteList = evaluationPlanLevelTwoRankDAO
					.findAllForDetention(event.getSubTypeLevelEvelDetention().getId());
			for (EvaluationPlanLevelTwoRank rank : detenteList) {
				ExaminationResult result = examinationResultDAO.findExamResultByAdmissionAndEventId(event.getId(),
						rank.getAdmission().getId(), rank.getCourseVariant() != null ? rank.getCourseVariant().getId() : null,
						rank.getSection().getId(), null, true, null, rank.getPeriod().getId());

				if (result != null) {
					detenteStudentsFromEvent(result);
				}
			}
		}
		return true;
	}

	/**
	 * Requires the result to have an admission, course variant, section and period, because each
	 * is dereferenced below; the new detention record copies all of them plus the event.
	 */
	private void detenteStudentsFromEvent(ExaminationResult result) {
		LOGGER.info("detenteStudentsFromEvent Start resultId :: " + result.getId());
		ExamResultEventStudents detente = new ExamResultEventStudents();
		detente.setAdmission(result.getAdmission());
		detente.setCourseVariant(result.getCourseVariant());
		detente.setDetentionResion("EVALUATION");
		detente.setEvaluationSequenceDetail(result.getEvaluationSequenceDetail());
		detente.setSection(result.getSection());
		detente.setPeriod(result.getPeriod());
		detente.setWhetherDetention(true);
		ArrayList<Long> courseVariantIds = new ArrayList<>(0);
		courseVariantIds.add(result.getCourseVariant().getId());
		ArrayList<Long> periodIds = new ArrayList<>(0);
		periodIds.add(result.getPeriod().getId());
		ArrayList<Long> sectionIds = new ArrayList<>(0);
		sectionIds.add(result.getSection().getId());
		ArrayList<Long> admissionIds = new ArrayList<>(0);
		admissionIds.add(result.getAdmission().getId());

		LOGGER.info("Before examResultEventStudentsDAO.findAllData Calling  :: " + result.getId());
		// The existing-record check is keyed only on course variant, period, section and
		// admission; the event is not passed.
		List<ExamResultEventStudents> list = examResultEventStudentsDAO.findAllData(courseVariantIds, periodIds,
				sectionIds, admissionIds);
		LOGGER.info("After examResultEventStudentsDAO.findAllData Calling  :: " + result.getId());
		// A detention record is created only when no matching one exists, so running the detention
		// twice does not add duplicates. The result is cleared and deleted either way.
		if (CollectionUtils.isEmpty(list)) {
			LOGGER.info("Before ExamResultEventStudents List Empty [create statment]  :: " + list.size());
			examResultEventStudentsDAO.create(detente);
			LOGGER.info("After ExamResultEventStudents List Empty [create statment]  :: " + list.size());
		} else {
			LOGGER.info("ExamResultEventStudents List Not Empty :: ");
		}
		LOGGER.info("Before examinationResultDAO.updateResultForMarkingAbsent Calling :: " + result.getId());
		// Runs before the delete, while the result row can still be found by its id.
		examinationResultDAO.updateResultForMarkingAbsent(result.getId(), null, null, null);
		LOGGER.info("After examinationResultDAO.updateResultForMarkingAbsent Calling :: " + result.getId());
		LOGGER.info("Before examinationResultDAO.delete Calling :: " + result.getId());
		examinationResultDAO.delete(result);
		LOGGER.info("After examinationResultDAO.delete Calling :: " + result.getId());
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean applyForNonDetention(List<ExaminationResult> results) {
		List<Long> detentionList = new ArrayList<>();
		for (ExaminationResult examinationResult : results) {
			if (examinationResult.getReasonForNonDetention() != null
					&& !examinationResult.getReasonForNonDetention().trim().equalsIgnoreCase("")) {
				// The ids of the detention rows to drop are gathered here and deleted only after
				// every result has been created.
				detentionList.add(examinationResult.getExamDetentionId());
				examinationResult.setWhetherExamAttended(true);
				// For anonymous evaluations, a fresh eight-digit code is drawn until
				// examUniqueCodeUniqueness accepts it. The loop has no limit on attempts.
				if (examinationResult.getEvaluationSequenceDetail().getWhetherEvalAnonymous() != null
						&& examinationResult.getEvaluationSequenceDetail().getWhetherEvalAnonymous()) {
					// Generate the uniqueCode
					String uniqueCode = generateExamUniqueCode();
					while (!examinationResultDAO.examUniqueCodeUniqueness(uniqueCode)) {
						// If the code is already taken, regenerate it
						uniqueCode = generateExamUniqueCode();
					}
					examinationResult.setExamUniqueCode(uniqueCode);
				}
				// The group flag is read from the event as loaded from the DAO, not from the
				// object attached to the result.
				EvaluationSequenceDetail evaluationSequenceDetail = evaluationSequenceDetailDAO
						.findById(examinationResult.getEvaluationSequenceDetail().getId());
				if (evaluationSequenceDetail != null
						&& Boolean.TRUE.equals(evaluationSequenceDetail.getPartOfEvaluationGroup())) {
					executeAssessmentGroupFlow(examinationResult);
				}
				// The result is inserted as a new row, restoring the one removed when the student
				// was detained.
				examinationResultDAO.create(examinationResult);
			} else {
				throw new AcademiaApplicationException("Reason for non detention can not be empty.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		examResultEventStudentsDAO.deleteAll(detentionList);
		return true;
	}

	/**
	 * Finds the group sequence currently in progress for the result's event, course variant,
	 * section and period. If none is found, the result is left as it was. If one is found, the
	 * result joins that group with fixed in-progress, approved, booked and allocation-pending
	 * statuses.
	 */
	private void executeAssessmentGroupFlow(ExaminationResult examinationResult) {
		EvaluationGroupSequence evaluationGroupSequence = evaluationGroupSequenceDAO.findGroupCurrentlyInprogress(
				examinationResult.getEvaluationSequenceDetail().getId(),
				examinationResult.getCourseVariant().getId(),
				examinationResult.getSection().getId(),
				examinationResult.getPeriod().getId());
		if (evaluationGroupSequence != null) {
			examinationResult.setEvaluationGroup(evaluationGroupSequence.getEvaluationGroup());
			examinationResult.setEvaluationGroupStatus("IN_PROGRESS");
			examinationResult.setApplicationStatus("APPROVED");
			examinationResult.setCenterStatus("BOOKED");
			examinationResult.setRoomAllocationStatus("ALLOCATION_PENDING");
		}
	}

	private String generateExamUniqueCode() {
		// Create SecureRandom instance
		SecureRandom rand = new SecureRandom();
		// nextInt(High - Low) returns 0 to 89999998, and adding Low gives 10000000 to 99999998.
		// The code therefore always has eight digits, and 99999999 itself is never produced. A new
		// SecureRandom is built on every call.
		int Low = 10000000;
		int High = 99999999;
		// Eight-digit random number starting at Low
		Integer randNumber = rand.nextInt((High - Low)) + Low;
		return randNumber.toString();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamDetentionCriteriaModel> findAllExamDetentionCriteria(DataListCriteria dataListCriteria,
			Long academyLocationId) {
		return examDetentionCriteriaDAO.findAllExamDetentionCriteria(dataListCriteria, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findUniqueCheck(String name, Long id) {
		// Returns true when the DAO finds nothing (null or an empty list) and false when any
		// matching criteria comes back.
		List<ExamDetentionCriteria> list = examDetentionCriteriaDAO.findUniqueness(name, id);
		if (list != null && !list.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllpendingEventForDetentionOnSubTypeLevel() {
		return evaluationSequenceDetailDAO.findAllpendingEventForDetentionOnSubTypeLevel();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllpendingEventForDetentionOnMethodLevel() {
		return evaluationSequenceDetailDAO.findAllpendingEventForDetentionOnMethodLevel();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean evaluationBasedStudentDetentionMethodLevel(Long eventId, Long methodLevelId) {
		List<EvaluationSequenceRank> detenteList = evaluationSequenceRankDAO.findAllForDetention(methodLevelId);
		LOGGER.info("EvaluationSequenceRank size" + detenteList.size());
		for (EvaluationSequenceRank rank : detenteList) {
			LOGGER.info("EvaluationSequenceRank Id :: " + rank.getId());
			try {
				ExaminationResult result = examinationResultDAO.findExamResultByAdmissionAndEventId(eventId,
						rank.getAdmission().getId(), rank.getCourseVariant() != null ? rank.getCourseVariant().getId() : null,
						rank.getSection().getId(), null, true, null, rank.getPeriod().getId());

				if (result != null) {
					LOGGER.info("Method ExaminationResult is not null Id :: " + result.getId());
					detenteStudentsFromEvent(result);
				} else {
					LOGGER.info(
							"[Can't Detain On MethodLevel] ExaminationResult is null for methodRankId :: " + rank.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean evaluationBasedStudentDetentionSubTypeLevel(Long eventId, Long subTypeLevelId) {
		LOGGER.info("StudentDetentionSubTypeLevel Start :: " + eventId + "_" + subTypeLevelId);
		// Each row carries ids only. As used below, longValue is the admission, secondId the
		// course variant, programBatchStudentId the section and periodYearId the period.
		List<NameValueModel> detenteList = evaluationPlanLevelTwoRankDAO.findAllForDetentionOpt(subTypeLevelId);
		LOGGER.info("StudentDetentionSubTypeLevel size" + detenteList.size());
		for (NameValueModel rank : detenteList) {
			try {
				Long resultId = examinationResultDAO.findExamResultIdByAdmissionAndEventId(eventId, rank.getLongValue(),
						rank.getSecondId() != null ? rank.getSecondId() : null,
						rank.getProgramBatchStudentId(),
						null, true, null, rank.getPeriodYearId());

				// A null id means the student has no matching result for this event, so nothing is
				// detained for that row.
				if (resultId != null) {
					detenteStudentsFromEvent(resultId, rank, eventId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LOGGER.info("StudentDetentionSubTypeLevel End :: " + eventId + "_" + subTypeLevelId);
		return true;
	}

	/**
	 * Does the same work as the entity-based overload, but from ids alone. The detention record
	 * points at stub entities, the duplicate check uses a count instead of loading rows, and the
	 * result is deleted through deleteAll with a one-element id list.
	 */
	private void detenteStudentsFromEvent(Long resultId, NameValueModel rank, Long eventId) {
		LOGGER.info("detenteStudentsFromEvent Start resultId :: " + resultId);
		ExamResultEventStudents detain = new ExamResultEventStudents();
		setAdmission(rank, detain);
		setCourseVariant(rank, detain);
		detain.setDetentionResion("EVALUATION");
		setEvent(eventId, detain);
		setSection(rank, detain);
		setPeriod(rank, detain);
		detain.setWhetherDetention(true);

		ArrayList<Long> courseVariantIds = new ArrayList<>(0);
		courseVariantIds.add(rank.getSecondId());
		ArrayList<Long> periodIds = new ArrayList<>(0);
		periodIds.add(rank.getPeriodYearId());
		ArrayList<Long> sectionIds = new ArrayList<>(0);
		sectionIds.add(rank.getProgramBatchStudentId());
		ArrayList<Long> admissionIds = new ArrayList<>(0);
		admissionIds.add(rank.getLongValue());

		Integer count = examResultEventStudentsDAO.findAllDataCount(courseVariantIds, periodIds, sectionIds, admissionIds);
		// A null count is treated the same as zero, so a record is created.
		if (count == null || count <= 0) {
			examResultEventStudentsDAO.create(detain);
		}
		examinationResultDAO.updateResultForMarkingAbsent(resultId, null, null, null);
		ArrayList<Long> resultIds = new ArrayList<>(0);
		resultIds.add(resultId);
		examinationResultDAO.deleteAll(resultIds);
	}

	/**
	 * This helper and the four after it each wrap one id from the row in a new entity that has
	 * only its id set, so the detention record can reference it.
	 */
	private void setPeriod(NameValueModel rank, ExamResultEventStudents detain) {
		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(rank.getPeriodYearId());
		detain.setPeriod(period);
	}

	private void setSection(NameValueModel rank, ExamResultEventStudents detain) {
		Section section = new Section();
		section.setId(rank.getProgramBatchStudentId());
		detain.setSection(section);
	}

	private void setEvent(Long eventId, ExamResultEventStudents detain) {
		EvaluationSequenceDetail event = new EvaluationSequenceDetail();
		event.setId(eventId);
		detain.setEvaluationSequenceDetail(event);
	}

	private void setCourseVariant(NameValueModel rank, ExamResultEventStudents detain) {
		CourseVariant courseVariant = new CourseVariant();
		courseVariant.setId(rank.getSecondId());
		detain.setCourseVariant(courseVariant);
	}

	private void setAdmission(NameValueModel rank, ExamResultEventStudents detain) {
		Admission admission = new Admission();
		admission.setId(rank.getLongValue());
		detain.setAdmission(admission);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSubTypeLevelDetain() {
		examDetentionCriteriaDAO.updateSubTypeLevelDetain();
	}
}
