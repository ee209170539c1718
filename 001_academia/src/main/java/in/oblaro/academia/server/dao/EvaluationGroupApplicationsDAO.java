/*
 * Declares data access for EvaluationGroupApplications rows with Long keys. Queries by admission
 * id and evaluation group id return entities, ExamPlanRankBasicModel rows or existing ids.
 * Separate listing queries return ApplyForEvaluationGroupListingModel and ExamGroupCourseGridModel
 * rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroupApplications;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.ExamGroupCourseGridModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;

import java.util.List;
import java.util.Set;

public interface EvaluationGroupApplicationsDAO extends GenericDAO<EvaluationGroupApplications, Long> {

	/**
	 * Sorting comes in as two free strings, a field and an order, beside DataListCriteria; the
	 * implementation decides which values they accept.
	 */
	List<ApplyForEvaluationGroupListingModel> findAllEvaluationGroupApplications(DataListCriteria criteria,Long evaluationGroupId, Long academyId, Long locationId,Long programId,Long batchId,String sortingField,String sortOrder);	
	
	List<Long> findExistingRecords(Long admissionId, Long evaluationGroupId);

	List<ExamPlanRankBasicModel> findAllExistingGroupApplications(Long admissionId, Long groupId);

	List<ExamPlanRankBasicModel> findAllGroupApplicationStatus(Long admissionId, Long groupId);

	List<EvaluationGroupApplications> findAllCourseForFeeCalculation(Long admissionId, Long groupId);

	List<ExamPlanRankBasicModel> findAllCourseCountByEvaluationGroup(Long groupId);

	List<ExamGroupCourseGridModel> findAllCoursesForEvalGroup(DataListCriteria criteria, Long evalGroupId, Long batchId,String status);

	/**
	 * Takes a Set of admission ids, so no id can appear twice, and one call can cover several
	 * admissions against a single group.
	 */
	List<ExamPlanRankBasicModel> findAllCoursesByAdmissionAndGroup(Set<Long> wsLongs, Long groupId);

	List<EvaluationGroupApplications> findApplicationsByAdmissionAndGroup(Set<Long> wsLongs, Long groupId);
}
