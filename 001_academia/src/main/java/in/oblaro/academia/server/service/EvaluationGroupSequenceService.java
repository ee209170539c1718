/*
 * Declares queries and actions over evaluation group sequences, which link evaluation groups to
 * courses and detail sequences. Most methods return name-value lists, narrowed by location,
 * program, batch, period, branch, course, subject code, variant, year of study and exam type.
 * Others return course coverage, sequence number and re-examination models. Two act rather than
 * read: one renders a report as bytes and one saves exam groups automatically.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.model.CourseCoveredModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReExaminationGridModel;

import java.util.List;

public interface EvaluationGroupSequenceService extends GenericService<EvaluationGroupSequence> {

	public List<CourseCoveredModel> findCourseCoveredByEvaluationGroupId(Long groupId);

	/**
	 * Narrows by a detail sequence id as well as the group id.
	 */
	public List<EvaluationGroupSequenceNumberModel> findAllMappedEvaluationSequenceDetailByEvaluationGroupId(
			Long groupId, Long detailSequenceId);

	public List<NameValueModel> findAllCoursesByEvaluationGroupId(Long evaluationGroupId, String status);

	/**
	 * courseType, eventStatus and eventCategory are all String filters.
	 */
	public List<NameValueModel> findCourseExternalOtherByGroupId(Long evaluationGroupId, String courseType,
			String eventStatus, String eventCategory);

	public List<EvaluationGroupSequenceNumberModel> findAllDetailSequenceWhoseResultHasBeenDeclared(Long groupId);

	public List<ReExaminationGridModel> findAllexamDetailForTheDetailSequence(Long locationId, Long programId,
			Long batchId, Long status, Long encryptIds, Long detailSeqId);

	/**
	 * Batch form that takes lists of group and course ids, with a status and location.
	 */
	public List<CourseDetailAndDetailSeqIdModel> findAllCoursesByEvaluationGroupIds(List<Long> evaluationGroup,
			List<Long> course, String status, Long locationId);

	/**
	 * Returns a single sequence for one group and course pair.
	 */
	public EvaluationGroupSequence findEvalGroupSeqByEvaluationGroupIdAndCourseId(Long grpId,
			Long courseId);

	public List<EvaluationGroupSequence> findAllevalGroupSequencesByDetailSequences(List<Long> evalId);

	public List<NameValueModel> findAllEvaluationGroupByEvalSeqDetailId(Long groupId, Long locationId, Long programId,
			Long batchId);

	/**
	 * Takes a list named encoded together with the widest set of filters in this contract, down to
	 * an option id.
	 */
	public List<NameValueModel> findAllFilters(List<Long> encoded, Long status, Long locationId, Long programId, Long batchId,
			Long periodId, Long branch, String examType, String subjectType, Long yearOfStudy, Long subjectCodeId,
			Long subjectVariant, Long option);

	public List<NameValueModel> findAllCourseByEGroupAndBatchId(Long groupId, String status, Long locationId,
			Long programId, Long batchId, Long periodId, Long branch, Long courseId);

	public List<CourseDetailAndDetailSeqIdModel> findAllEvaluationGroupIdByEventIds(List<Long> course);

	public List<NameValueModel> findAllAssesmentGroupProgramPeriod(Long locationId, Long programId, Long batchId, Long periodId);

	/**
	 * Takes the same filters as the course lookup above, plus a subject code id.
	 */
	public List<NameValueModel> findAllCourseVarientByEGroupAndCourseId(Long groupId, String status, Long locationId,
			Long programId, Long batchId, Long periodId, Long branch, Long courseId, Long subjectCodeId);

	/**
	 * Adds variant, year of study, exam type and an option id to the course-level filters.
	 */
	public List<NameValueModel> findAllPlanByGroup(Long groupId, String status, Long locationId,
			Long programId, Long batchId, Long courseId, Long periodId, Long yearOfStudy, Long subjectCodeId, Long subjectVariant, String examType, Long option);

	public byte[] generateAssessmentGroupReport(ExportDocumentData exportDocumentData);

	/**
	 * Takes a list of group ids but returns one Boolean for the whole list.
	 */
	public Boolean isEvaluationGroupIdExists(List<Long> evalGroupId);

	/**
	 * Takes lists of group and detail sequence ids with one event id and an assessment date passed
	 * as a Long, and reports the outcome as a String.
	 */
	public String autoExamGroupSave(List<Long> groupId, List<Long> detailsequenceIds, Long eventId, Long assessmentDate);

	
	
}
