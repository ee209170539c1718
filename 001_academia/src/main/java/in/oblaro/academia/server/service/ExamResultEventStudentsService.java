/*
 * Declares the contract for ExamResultEventStudents records by extending GenericService for that
 * entity. It adds event-student deletion, detention listing and marking, plan lookups and
 * promotion-status lookups. studentDetentionList returns the ExamEligibleStudentModel type that
 * markDetentionToStudent accepts, so rows from a listing can be passed back to be marked.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Set;

public interface ExamResultEventStudentsService extends GenericService<ExamResultEventStudents> {

	/**
	 * Takes an academicSessionId that deleteOtherExamEventStudents does not; both return void.
	 */
	public void deleteAcademicsExamEventStudents(Long programId, Long academicSessionId, Long examSetId, Long examEventId);

	public void deleteOtherExamEventStudents(Long programId, Long examSetId, Long examEventId);

	/**
	 * Pairs DataListCriteria with a long run of filters, many of them consecutive Long values, so
	 * argument order must match exactly. collapseFilter and attemptNo are boxed and may be null.
	 */
	public List<ExamEligibleStudentModel> studentDetentionList(DataListCriteria dataListCriteria,
															   Long programId, Long academicSessionId, Long semesterId,
															   Long admissionId, Long examSetId, Long courseId, Long programBatchId, List<Long> studentIds,
															   Long examSubjectId, Long marksheetId, Long detentionStatusId, Boolean collapseFilter,Long attemptNo);

	/**
	 * Returns a boxed Boolean, so test for null before unboxing.
	 */
	public Boolean markDetentionToStudent (List<ExamEligibleStudentModel> studentDetails);

	public List<NameValueModel> findAllPlanByProgram(Long programId, List<Long> evaluationPlanIds, Long examCycleId, Long examSetId);

	public List<ExamResultEventStudents> findAllByAdmmisionId(Long admissionId);

	public List<MarkEntryModel> studentDetentionEventList(List<Long> admissionIds, List<Long> programBatchIds, Long examCycleId,
														  Long evaluationPlanId, Long courseId, List<Long> studentIds, Long examSubjectId, Long marksheetId);

	public List<WSNameValue> findPromotionStatusbyIds(Long programId, Long academicSessionId, Long examCycleId,
			Long semesterId, String types,Long examSetId);

	/**
	 * admissionId and semesterId are sets despite their singular names, so several values can be
	 * given at once.
	 */
	public List<MarkEntryModel> findAllDetainedStudentList(Long programId, Set<Long> admissionId, Set<Long> semesterId, Long examSetId);

}
