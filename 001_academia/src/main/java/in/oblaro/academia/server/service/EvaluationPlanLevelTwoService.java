/*
 * Declares the service for EvaluationPlanLevelTwo, mirroring the level-one service: entity
 * lookups, a weightage sum, course-detail queries, deleteHierarchy, an untyped details map, a
 * course-variant update keyed by sub-type id, and rank data rows built from a
 * LevelTwoRankParamModel.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface EvaluationPlanLevelTwoService extends GenericService<EvaluationPlanLevelTwo> {
	List<EvaluationPlanLevelTwo> findEvaluationPlanLevelTwo(Long evalutionTypeDetailsId);

	/**
	 * Returns a Long, while the level-one counterpart returns a Double, so fractional weightage
	 * cannot come back through this method.
	 */
	Long getSumOfWeightage(Long evaluationPlanCoursesId, Long subTypeCategoryId);

	List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelTwoByEvaluationPlans(
			List<Long> evaluationPlanCoursesIdList, List<Long> academyLocationIds, List<Long> loginUserAcademyLocationId, Long supportingCoursesId,
			List<Long> multipleSupportingCoursesId, Boolean planQuestionPaper, List<String> nature);

	List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWhetherRemarkIsTrue(Long programId, Boolean whetherRemark,
			List<Long> academyLocationIds, Boolean planOrgLevelContinuousEvaluationStage, Long typeId);

	List<CourseDetailAndDetailSeqIdModel> findAllEvaluationDetails(Long subTypeCategoryId);

	List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanCoursesId);

	/**
	 * Returns void; no count of deleted rows is reported.
	 */
	void deleteHierarchy(Long evaluationPlanCoursesId);

	/**
	 * Entries are typed Object on both sides, so callers cast them.
	 */
	Map<Object, Object> findEvaluationPlanLevelTwoDetails(Long evaluationPlanCoursesId);

	Boolean updateCourseVariantMappingBySubTypeId(Long typeDetailsId);

	/**
	 * Returns ids only, not entities.
	 */
	List<Long> findByTypeId(Long typeId);

	List<NameValueModel> findAllEvalPlanLevelTwoNameByEvalPlanId(Long evaluationPlanCoursesId);

	List<LevelTwoRankDataModel> findAllLevelTwoDataByType(LevelTwoRankParamModel levelTwoParam);

}
