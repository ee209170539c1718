package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * DAO for ExamResultEventStudents entities keyed by a Long id. Several methods take four adjacent
 * List<Long> arguments, and their order differs from method to method.
 */
public interface ExamResultEventStudentsDAO extends GenericDAO<ExamResultEventStudents, Long> {

	/**
	 * @param serviceIds
	 * @param evaluationPlanId
	 * @param courseVariantId
	 * @param academicPeriodId
	 */
	void deleteAcademicsExamEventStudents(Long serviceIds, Long evaluationPlanId, Long courseVariantId, Long academicPeriodId);

	/**
	 * @param examResultEventId
	 * @param admssionId
	 * @param academicPeriodId
	 */
	void deleteOtherExamEventStudents(Long examResultEventId, Long admssionId, Long academicPeriodId);

	/**
	 * All four arguments are Long, so a swapped period id and event id still compiles.
	 */
	List<Long> findAllStudents(Long examResultEventId, Long admssionId, Long academicPeriodId, Long eventId);

	List<ExamEligibleStudentModel> studentDetentionList(DataListCriteria criteria, Long planId, Long courseId, Long periodId, Long typeId, Long levelId, Long sequenceId, Long eventId, List<Long> admissionId, Long batchId, Long organizationUnitId, Long programId, Long courseVariantId);

	List<NameValueModel> findAllPlanByProgram(Long planId, List<Long> programId, Long batchId, Long roomId);

	/**
	 * @param admissionId
	 * @param promotionStatus
	 * @return
	 */
	List<ExamResultEventStudents> findByAdmissionId(Long admissionId, Boolean promotionStatus);
	
	List<ExamResultEventStudents> findByCriteria(List<Long> planIds, List<Long> admissionId, List<Long> periodId, Long examinationEventId);

	/**
	 * Returns a boxed Boolean; check it for null before using it in a condition.
	 */
	Boolean deleteAllExamEvent(List<Long> admissionId, List<Long> planId, List<Long> periodId, List<Long> eventId);

	/**
	 * Find all by given criteria
	 * @param planId
	 * @param admissionId
	 * @param periodIds
	 * @param eventId
	 * @return
	 */
	List<ExamResultEventStudents> findAllData(List<Long> planId, List<Long> admissionId, List<Long> periodIds, List<Long> eventId);

	/**
	 * The status enum and allStudentResult are separate arguments. allStudentResult is a boxed
	 * Boolean, so it accepts null.
	 */
	List<RosterReportModel> detentionStudentForCrossList(Long planId, Long admissionId, Long detailSeqenceSetupId, List<Long> ids, Long academicLevel, StudentResultStatusEnum studentResultStatusEnum, Boolean allStudentResult);

	/**
	 * Method use to find promotion status by given criteria 
	 * @param planId
	 * @param courseVariantId
	 * @param academicPeriodId
	 * @param planlevelId
	 * @param dynamicName
	 * @param detailSeqId
	 * @return the PromotionStatus passed and failed of the students which is null if no such item exists
	 */
	List<CourseDetailAndDetailSeqIdModel> findPromotionStatusbyIds(Long planId, Long courseVariantId, Long academicPeriodId, Long planlevelId, String dynamicName, Long detailSeqId);

	List<ExamResultEventStudents> updateDataForCalculation(Long planId, Long courseId, Long batchId, Long programId, List<Long> branchId, Long id, Long seqId, Long academicLevel, List<Long> dynamicId);

	void updateAcademicResultEventStdForJob(EvaluationRuleGrid evaluationRuleGrid);

	void updateOtherResultEventStdForJob(EvaluationRuleGrid evaluationRuleGrid);

	List<MarkEntryModel> studentDetentionEventList(List<Long> planIds, List<Long> periodIds, Long programId, Long batchId, Long branchId, List<Long> admissionIds, Long levelId, Long examNoteSequenceId);

	List<NameValueModel> findCourseCodeByPeriodId(Long planId);

	/**
	 * Find all by given criteria.
	 * @param planIds
	 * @param periodIds
	 * @param batchIds
	 * @param admissionIds
	 * @return count of data
	 */
	Integer findAllDataCount(List<Long> planIds, List<Long> periodIds, List<Long> batchIds, List<Long> admissionIds);

	/**
	 * This method is use to find the exam status of all the plan levels associated with the given periodId.
	 * @param periodId
	 * @param academicLevelId
	 * @return
	 */
	List<GPAReportModel> findPromotionStatusForPeriodLevels(List<Long> periodId, List<Long> academicLevelId);

	/**
	 * This method is use to find the mapped detailSeqId or equivalent detailSeqId of the given detailSeqId.
	 * @param detailSeqId
	 * @return
	 */
	Long findEvalDetailSeqEquivalent(Long detailSeqId);

	/**
	 * Takes the period id before the admission id, while findAllStudents takes the admission id
	 * before the period id.
	 */
	GPAReportModel findPromotionStatusByPeriodAndAdmission(Long academicPeriodId, Long admissionId);

	List<ExamEligibilityModel> examEligibility(Long studentId);

	/**
	 * All five arguments are adjacent Longs; only their position separates the course variant id
	 * from the period id.
	 */
	List<Long> findAllStudentsByEventId(Long examinationEventId, Long admissionId, Long courseVariantId, Long periodId, Long planLevelId);

	/**
	 * @param admissionId
	 * @param examinationEventId
	 * @param periodId
	 * @param planLevelId
	 * @param dynamicId
	 * @return
	 */
	List<NameValueModel> findAllData(Collection<Long> admissionId, Collection<Long> examinationEventId, Collection<Long> periodId, Collection<Long> planLevelId, Collection<Long> dynamicId);

	/**
	 * The order here is plan, period, admission, event. findAllData takes plan, admission, period,
	 * event, and all four are List<Long>, so a mismatch compiles.
	 */
	List<ExamResultEventStudents> findAllDataForATKT(List<Long> planId, List<Long> periodId, List<Long> admissionId, List<Long> examinationEventId);

	/**
	 * Returns a primitive boolean, never null. Its argument order matches findAllDataForATKT, not
	 * findAllData.
	 */
	boolean checkWhetherAutoDetainIsTrue(List<Long> planIds, List<Long> periodId, List<Long> admssionId, List<Long> eventId);

	/**
	 * Find the list of detained students.
	 * @param examinationEventId
	 * @param admissionId
	 * @param academicPeriodId
	 * @param academicLevelId
	 */
	List<MarkEntryModel> findAllDetainedStudentList(Long examinationEventId, Set<Long> admissionId, Set<Long> academicPeriodId, Long academicLevelId);

}
