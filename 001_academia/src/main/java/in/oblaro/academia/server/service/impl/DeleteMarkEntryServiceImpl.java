/*
 * Clears entered marks for examination results and removes the rank and mark-sheet rows derived
 * from them. createAndTriggerJob stores the requested distinct result ids as a DeleteMarkEntry.
 * Requests with more than 100 models are saved with status false and a scheduled job is triggered
 * through qrtz. Smaller requests are saved with status true and processed here, calling
 * deleteMarkEntry once per id. deleteMarkEntry takes one lock per service instance, resets the
 * ExaminationResult and records history. It then deletes rank and mark-sheet rows level by level,
 * from method up to program, and finally clears pass/fail data on enrollments.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DeleteMarkEntryLevelEnum;
import in.oblaro.academia.server.dao.DeleteMarkEntryDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MarkSheetDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DeleteMarkEntry;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.DeleteMarkEntryService;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service("deleteMarkEntryService")
public class DeleteMarkEntryServiceImpl extends GenericServiceImpl<DeleteMarkEntry> implements DeleteMarkEntryService {

	@Autowired
	private DeleteMarkEntryDAO deleteMarkEntryDAO;
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDAO;
	@Autowired
	private EvaluationPeriodRankDAO periodRankDAO;
	@Autowired
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;
	@Autowired
	private EvaluationProgramRankDAO evaluationProgramRankDAO;
	@Autowired
	private EvaluationSequenceRankDAO evaluationSequenceRankDAO;
	@Autowired
	private MarkSheetDAO markSheetDAO;
	@Autowired
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;
	@Autowired 
	private QrtzTriggerResource qrtz;

	/**
	 * The logger is looked up by the name "DeleteMarkEntryLogger" rather than by class, so logging
	 * configuration must match that name.
	 */
	public static final Logger LOGGER = LogManager.getLogger("DeleteMarkEntryLogger");
	// Use the Lock object
	private final ReentrantLock lock = new ReentrantLock();
	@Autowired
	private QuestionPaperStudentDetailsDAO questionPaperStudentDetailsDAO;

	@Override
	public GenericDAO<DeleteMarkEntry, Long> getBaseDAO() {
		return this.deleteMarkEntryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Optional<List<DeleteMarkEntry>> findAllDeletedData() {
		// A null from the DAO becomes an empty Optional instead of being returned as null.
		return Optional.ofNullable(deleteMarkEntryDAO.findAllDeletedData());
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExamResultDeletionModel> createAndTriggerJob(List<ExamResultDeletionModel> examResultDeletionModel) {
		List<ExamResultDeletionModel> list = new ArrayList<>();
		// Ids are de-duplicated before joining: models with ids 7, 7, 9 store "7, 9".
		String examResultIds = examResultDeletionModel.stream().map(ExamResultDeletionModel::getId).distinct().map(String::valueOf).collect(Collectors.joining(", "));
		DeleteMarkEntry entity = new DeleteMarkEntry();
		entity.setExamResultIds(examResultIds);
		int size = examResultDeletionModel.size();
		// The threshold counts input models, duplicates included: 101 models carrying only 3
		// distinct ids still take the job path.
		if (size > 100) {
			// On this path no deleteMarkEntry call is made here, and the caller receives an empty
			// list.
			entity.setStatus(false);
			deleteMarkEntryDAO.create(entity);
			try {
				// An InterruptedException is only printed. The DeleteMarkEntry row is still
				// created and the empty list is returned.
				qrtz.triggerJob("Delete Mark Entry Job", false, null);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			StopWatch watch = new StopWatch();
			watch.start();
			LOGGER.info("Start deleteMarkEntry Without Job :: {}", size);
			entity.setStatus(true);
			deleteMarkEntryDAO.create(entity);
			List<Long> ids = examResultDeletionModel.stream().map(ExamResultDeletionModel::getId).distinct().collect(Collectors.toList());
			for (Long id : ids) {
				// isUnmap is passed as null, so the unmap early exit never applies here. Each call
				// runs in this method's transaction, so with synchronization active the lock is
				// re-entered once per id and every release waits until that transaction completes.
				// Three ids leave a hold count of three until commit or rollback.
				ExamResultDeletionModel model = deleteMarkEntry(id, null);
				// Null comes back for an unknown id, a remark-only result, a null DAO model or an
				// exception raised before the model was read. Those ids are left out of the
				// returned list.
				if (model != null) {
					list.add(model);
				}
			}
			watch.stop();
			LOGGER.info("End deleteMarkEntry :: Time {}", watch.getTotalTimeSeconds());
		}
		return list;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ExamResultDeletionModel deleteMarkEntry(Long id, Boolean isUnmap) {
		// model stays null on every early exit, so all of those paths return null.
		ExamResultDeletionModel model = null;
		StopWatch watch = new StopWatch();
		LOGGER.info("deleteMarkEntry :: {}", id);
		watch.start();
		// A null id skips the lock entirely and returns null.
		if (id != null) {
			try {
				// Acquire the lock before executing
				lock.lock();
				ExaminationResult examinationResult = examinationResultDAO.findById(id);
				if (examinationResult != null) {
					// The calculation flag is cleared before any branch is chosen, so it is set on
					// the remark-only and unmap paths as well.
					examinationResult.setCalculationDone(false);
					// Remark only
					if (remarkOnlyDataCheck(examinationResult)) {
						// Remark-only case: only the description is cleared and history is written
						// with a null action. No rank, mark-sheet or enrollment rows are touched,
						// and null is returned.
						examinationResult.setFinalDescription(null);
						examinationResultDAO.update(examinationResult);
						examinationResultHistoryService.addExamResultHistory(examinationResult, null);
						return model;
					}
					// An unmap request stops here only when the sequence detail's dynamic-event
					// flag is exactly FALSE. A null or TRUE flag falls through to the full
					// deletion.
					if ((isUnmap != null && isUnmap) && (examinationResult != null
							&& examinationResult.getEvaluationSequenceDetail() != null && Boolean.FALSE.equals(examinationResult.getEvaluationSequenceDetail().getWhetherDynamicEvent()))) {
						return model;
					}
					// The model is read before the already-deleted test. A result whose fields are
					// already cleared still returns a model to the caller, even though nothing
					// further is changed.
					model = deleteMarkEntryDAO.getExamResultDeletionData(id);
					// This is true only when all twelve fields are null. That is the state
					// updateExaminationResult leaves behind, so a second request for the same id
					// deletes nothing.
					boolean alreadyDeletedCheck = examinationResult.getEffectiveMarks() == null 
							&& examinationResult.getTotalMarksGiven() == null && examinationResult.getGraceMarksGiven() == null
							&& examinationResult.getPenultyMarksGiven() == null && examinationResult.getNetMarksGiven() == null
							&& examinationResult.getFinalMarks() == null && examinationResult.getFinalGrade() == null
							&& examinationResult.getGradePoints() == null && examinationResult.getStatus() == null
							&& examinationResult.getExamResultStatus() == null && examinationResult.getFinalDescription() == null
							&& examinationResult.getPublishDate() == null;
					LOGGER.info("alreadyDeletedCheck :: {}", alreadyDeletedCheck);
					// The result is reset and its history written first. Dependent rows are then
					// removed from method level up to program level, and enrollment data is
					// cleared last.
					if (model != null && !alreadyDeletedCheck) {
						// Delete and Update
						updateExaminationResult(examinationResult);
						// The history call receives the result after its mark, grade and status
						// fields have been nulled.
						examinationResultHistoryService.addExamResultHistory(examinationResult, "DELETE");
						deleteMethodLevelData(model);
						deleteSubTypeLevelData(model);
						deleteTypeLevelData(model);
						deletePlanLevelData(model);
						deletePeriodLevelData(model);
						deleteProgramLevelData(model);
						updateStudentCourseEnrollmentData(model);
					}
				}
			} catch (Exception e) {
				// The exception is logged and not rethrown, so the caller gets the model as it
				// stood at that moment (possibly null) instead of an error.
				LOGGER.info("deleteMarkEntry Exception :: {}", e.getMessage());
				LOGGER.info("Exception :: ", e);
			} finally {
				// Hold the lock until the surrounding transaction has completed.
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					// With transaction synchronization active, the unlock is deferred to
					// afterCompletion. Another thread entering deleteMarkEntry then waits until
					// this transaction commits or rolls back, not merely until this method
					// returns.
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
						@Override
						public void afterCompletion(int status) {
							lock.unlock();
						}
					});
				} else {
					// Without synchronization there is no completion callback, so the lock is
					// released as soon as the method body ends.
					lock.unlock();
				}
			}
		}
		watch.stop();
		return model;
	}

	private void updateStudentCourseEnrollmentData(ExamResultDeletionModel model) {
		// Enrollment rows are found from the deletion model. Their failed, marks-obtained and
		// passed values are set to null, and they are saved only when at least one row was found.
		List<StudentCourseEnrollment> enrollmentData = deleteMarkEntryDAO.getEnrollmentData(model);
		if (enrollmentData != null && !enrollmentData.isEmpty()) {
			enrollmentData.stream().forEach(enroll -> {
				enroll.setWhetherFailed(null);
				enroll.setMarksObtained(null);
				enroll.setWhetherPassed(null);
			});
			studentCourseEnrollmentDAO.updateAll(enrollmentData);
		}
	}

	/**
	 * Each level helper follows the same pattern: fetch the ids of rank rows and of mark-sheet
	 * rows for one DeleteMarkEntryLevelEnum level, then delete each list only if it is non-null
	 * and non-empty. The method level removes sequence rank rows.
	 */
	private void deleteMethodLevelData(ExamResultDeletionModel model) {
		List<Long> methodLevelDeletionList = deleteMarkEntryDAO.getMethodLevelDeletionData(model);
		List<Long> methodLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.METHOD);
		if (!CollectionUtils.isEmpty(methodLevelDeletionList )) {
			evaluationSequenceRankDAO.deleteAll(methodLevelDeletionList);
		}
		if (!CollectionUtils.isEmpty(methodLevelMarksheetData)) {
			markSheetDAO.deleteAll(methodLevelMarksheetData);
		}
	}

	/**
	 * SUB_TYPE level: rank rows are removed through the level-two rank DAO.
	 */
	private void deleteSubTypeLevelData(ExamResultDeletionModel model) {
		List<Long> subTypeLevelDeletionData = deleteMarkEntryDAO.getSubTypeLevelDeletionData(model);
		List<Long> subTypeLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.SUB_TYPE);
		if (!CollectionUtils.isEmpty(subTypeLevelDeletionData)) {
			evaluationPlanLevelTwoRankDAO.deleteAll(subTypeLevelDeletionData);
		}
		if (!CollectionUtils.isEmpty(subTypeLevelMarksheetData )) {
			markSheetDAO.deleteAll(subTypeLevelMarksheetData);
		}
	}

	/**
	 * TYPE level: rank rows are removed through the level-one rank DAO.
	 */
	private void deleteTypeLevelData(ExamResultDeletionModel model) {
		List<Long> typeLevelDeletionData = deleteMarkEntryDAO.getTypeLevelDeletionData(model);
		List<Long> typeLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.TYPE);
		if (!CollectionUtils.isEmpty(typeLevelDeletionData)) {
			evaluationPlanLevelOneRankDAO.deleteAll(typeLevelDeletionData);
		}
		if (!CollectionUtils.isEmpty(typeLevelMarksheetData )) {
			markSheetDAO.deleteAll(typeLevelMarksheetData);
		}
	}

	/**
	 * PLAN level: rank rows are removed through the plan rank DAO.
	 */
	private void deletePlanLevelData(ExamResultDeletionModel model) {
		List<Long> planLevelDeletionData = deleteMarkEntryDAO.getPlanLevelDeletionData(model);
		List<Long> planLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.PLAN);
		if (!CollectionUtils.isEmpty(planLevelDeletionData)) {
			evaluationPlanRankDAO.deleteAll(planLevelDeletionData);
		}
		if (!CollectionUtils.isEmpty(planLevelMarksheetData )) {
			markSheetDAO.deleteAll(planLevelMarksheetData);
		}
	}

	/**
	 * PERIOD level: rank rows are removed through the period rank DAO.
	 */
	private void deletePeriodLevelData(ExamResultDeletionModel model) {
		List<Long> periodLevelDeletionData = deleteMarkEntryDAO.getPeriodLevelDeletionData(model);
		List<Long> periodLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.PERIOD);
		if (!CollectionUtils.isEmpty(periodLevelDeletionData)) {
			periodRankDAO.deleteAll(periodLevelDeletionData);
		}
		if (!CollectionUtils.isEmpty(periodLevelMarksheetData )) {
			markSheetDAO.deleteAll(periodLevelMarksheetData);
		}
	}

	/**
	 * PROGRAM level: rank rows are removed through the program rank DAO.
	 */
	private void deleteProgramLevelData(ExamResultDeletionModel model) {
		List<Long> programLevelDeletionData = deleteMarkEntryDAO.getProgramLevelDeletionData(model);
		List<Long> programLevelMarksheetData = deleteMarkEntryDAO.getMarksheetLevelDeletionData(model, DeleteMarkEntryLevelEnum.PROGRAM);
		if (!CollectionUtils.isEmpty(programLevelDeletionData)) {
			evaluationProgramRankDAO.deleteAll(programLevelDeletionData);
		}
		if (!CollectionUtils.isEmpty(programLevelMarksheetData)) {
			markSheetDAO.deleteAll(programLevelMarksheetData);
		}
	}

	@Deprecated
	private void deleteExaminationResultHistory(ExaminationResult examinationResutl) {
		List<ExaminationResultHistory> allHistory = examinationResultHistoryDAO.findAllHistoryByResultIds(examinationResutl.getId());
		examinationResultHistoryDAO.deleteAllInstance(allHistory);
	}

	/**
	 * Resets every calculated mark, grade, status, remark, rank and publish value. Exam attendance
	 * is set to true and the special-grade and publish flags to false. It saves the result, then
	 * clears the matching question-paper marks.
	 */
	private void updateExaminationResult(ExaminationResult examinationResutl) {
		if (examinationResutl != null) {
			examinationResutl.setEffectiveMarks(null);
			examinationResutl.setTotalMarksGiven(null);
			examinationResutl.setGraceMarksGiven(null);
			examinationResutl.setPenultyMarksGiven(null);
			examinationResutl.setNetMarksGiven(null);
			examinationResutl.setFinalMarks(null);
			examinationResutl.setFinalGrade(null);
			examinationResutl.setGradePoints(null );
			examinationResutl.setStatus(null);
			examinationResutl.setExamResultStatus(null);
			examinationResutl.setCalculationDone(false);
			examinationResutl.setWhetherSpecialGrade(false);
			examinationResutl.setWhetherPublish(false); 
			// exam attended
			examinationResutl.setWhetherExamAttended(true);
			examinationResutl.setExaminorRemark(null);
			examinationResutl.setFinalDescription(null);
			// Rank
			examinationResutl.setCourseRank(null);
			examinationResutl.setSectionRank(null);
			// The mark entry date is set to the current time rather than cleared.
			examinationResutl.setMarkEntryDate(new Date());
			examinationResutl.setPublishDate(null);
			examinationResultDAO.update(examinationResutl);

			// Question Paper Student Details
			updateQuestionPaperStudentDetails(examinationResutl);
		} 
	}

	private void updateQuestionPaperStudentDetails(ExaminationResult examinationResutl) {
		// This runs only when a course variant is set. The admission, the variant's course and the
		// evaluation sequence detail must then all be non-null, because their ids are read
		// directly.
		if (examinationResutl.getCourseVariant() != null) {
			List<QuestionPaperStudentDetails> questionPaperStudentDetails = 
					questionPaperStudentDetailsDAO.updateQuestionPaper(examinationResutl.getAdmission().getId(), 
							examinationResutl.getCourseVariant().getCourse().getId(), 
							examinationResutl.getEvaluationSequenceDetail().getId());
			questionPaperStudentDetails.forEach(questionPaperStudentDetailsList -> {
				// Obtained marks on every returned question-paper row are nulled, and the rows are
				// saved together in one updateAll call.
				questionPaperStudentDetailsList.setObtainedMarks(null);
			});
			questionPaperStudentDetailsDAO.updateAll(questionPaperStudentDetails);
		}
	}

	private boolean remarkOnlyDataCheck(ExaminationResult examinationResutl) {
		// True when there is no final grade and no final marks but a non-empty description. For
		// example, grade null, marks null and description "Absent" counts as remark-only.
		// StringUtils.isEmpty also rejects "", which the null check alone would let through.
		return examinationResutl.getFinalGrade() == null && examinationResutl.getFinalMarks() == null 
				&& examinationResutl.getFinalDescription() != null && !StringUtils.isEmpty(examinationResutl.getFinalDescription());
	}

}
