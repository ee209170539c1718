/*
 * Declares lookups that tie evaluation groups to programs, batches, courses, course variants,
 * events and plans, on top of the generic DAO for EvaluationGroupProgramBatches. Results are
 * entities, plain Long id lists meant for further queries, or name-value rows for selection lists.
 * Several methods take Collection parameters, so a caller may pass either a List or a Set.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupProgramBatches;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface EvaluationGroupProgramBatchesDAO extends GenericDAO<EvaluationGroupProgramBatches, Long> {

	/**
	 * This is the only method here declared public. In an interface that modifier is implied for
	 * every abstract method, so it changes nothing.
	 */
	public List<EvaluationGroupProgramBatches> gridData(DataListCriteria criteria, Long organizationId, Long academicYearId,
			Long locationId, Long planId, String evaluationGroupType, List<Long> evaluationGroupBatchesId);

	List<NameValueModel> findAllPrograms(Long typeId, Long categoryId, String evaluationGroupType, Long academicYearId, Long statusId, Long id, Long programId);

	List<NameValueModel> findAllBatches(Long organizationId, Long evaluationGroupId, Long academyLocationId, String evaluationGroupType, Long id, Long sequenceId);

	List<NameValueModel> findAllStudentForHallTicketGeneration(Long admissionId, Long evaluationGroupId, Long periodId);

	List<NameValueModel> findAllCurrentEvaluationGroup(Long batchId, Long periodId);

	List<EvaluationGroupProgramBatches> findAllByEvaluationGroupId(Long evaluationGroupId);

	List<NameValueModel> findCourseForEventGrpMapping(Long programId, Long batchId);

	List<NameValueModel> findAllAssesmentGroupProgramDepartment(Long evaluationGroupId, Long studentId, Long academicYearId);

	List<NameValueModel> findAllAssesmentGroupProgramCategory(Long challengeId, Long id, Long applicationId);

	List<Long> findAllEvalMappedBatchIds(Long evaluationGroupId);

	/**
	 * Shares its name with EvaluationGroupDAO.findAllEvalGroupByProgBatchAndStudent but ends with
	 * a list of academic plan ids instead of a single Long. The two are separate methods on
	 * separate interfaces, and the argument lists are not interchangeable.
	 */
	List<NameValueModel> findAllEvalGroupByProgBatchAndStudent(Long programBatchId, Long periodId, String courseStage, Long courseVariantId, String assessmentGroupType,
			Long studentId, List<Long> academicPlanIds);

	List<Long> getBatchIds(Long programId, Long academicYearId, List<Long> locationId);

	List<NameValueModel> findAllPlansByBatchAndLocation(Long organizationId);

	List<NameValueModel> findAllCoursesForEvaluationGroup(Collection<Long> programIds, Long organisationId, List<Long> batchIds);

	List<NameValueModel> findAllCourseVariantsForEvaluationGroup(Collection<Long> programIds, Collection<Long> batchIds);

	List<NameValueModel> findAllEventForEvaluationGroup(Collection<Long> programIds, Collection<Long> batchIds);

	/**
	 * The Boolean result is boxed, so a null return would throw when unboxed in a condition.
	 */
	Boolean checkAlreadyMappedProgBatchTerm(Long programId, Long batchId, Long termId, List<Long> programBatchTermIds);

	List<NameValueModel> findAllProgramsByGroupId(Long id, Long academicYearId, Long typeId,String evaluationGroupType);

}
