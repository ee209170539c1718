/*
 * Declares the service for EvaluationPlanLevelOne, with lookups keyed by evaluation plan course,
 * program or type id. Results come back as entities, CourseDetailAndDetailSeqIdModel rows,
 * NameValueModel pairs, an untyped map, or LevelOneRankDataModel rows. It also declares a
 * weightage sum, deleteHierarchy, and a course-variant update keyed by type id. The "WithOptimize"
 * and "WhetherRemarkIsTrue" variants share most of their filter parameters and differ in their
 * leading arguments and Boolean flags.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.LevelOneRankDataModel;
import in.oblaro.academia.server.model.LevelOneRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface EvaluationPlanLevelOneService extends GenericService<EvaluationPlanLevelOne> {
	/**
	 * The parameter is spelled evalutionPlanCoursesId; names here are kept as declared.
	 */
	List<EvaluationPlanLevelOne> findEvaluationPlanLevelOne(Long evalutionPlanCoursesId);

	/**
	 * Returns a Double, whereas EvaluationPlanLevelTwoService.getSumOfWeightage returns a Long.
	 */
	Double getSumOfWeightage(Long evaluationPlanCoursesId, Long evaluationPlanLevelTwoId);

	List<EvaluationPlanLevelOne> findEvaluationPlanLevelOneByCourse(Long evaluationCenterId);

	List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelOneByEvaluationPlanIds(
			List<Long> evaluationPlanCoursesIdList, List<Long> academyLocationIds, List<Long> loginUserAcademyLocationId, Long supportingCoursesId,
			List<Long> multipleSupportingCoursesId, Boolean planQuestionPaper, List<String> nature);

	List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWhetherRemarkIsTrue(Long programId, Boolean whetherRemark,
			List<Long> academyLocationIds, Boolean planOrgLevelContinuousEvaluationStage, List<Long> multipleProgramId, Long supportingCoursesId, Boolean generate);

	List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanCoursesId);

	/**
	 * Returns void, so a caller learns nothing about how many records were affected.
	 */
	void deleteHierarchy(Long evaluationPlanCoursesId);

	/**
	 * Keys and values are typed Object, so callers must cast each entry to its actual type.
	 */
	Map<Object, Object> findEvaluationPlanLevelOneDetails(Long evaluationPlanCoursesId);

	Boolean updateCourseVariantMappingByTypeId(Long evaluationTypeId);

	/**
	 * Same parameter list as findAllLevelOneWhetherRemarkIsTrue, with withOptimize in place of
	 * whetherRemark.
	 */
	List<CourseDetailAndDetailSeqIdModel> findAllLevelOneWithOptimize(Long programId, Boolean withOptimize, List<Long> academyLocationIds, Boolean planOrgLevelContinuousEvaluationStage, List<Long> multipleProgramId, Long supportingCoursesId, Boolean generate);

	List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWithOptimize(Long evaluationPlanCourseId, Boolean withOptimize, List<Long> academyLocationIds, Boolean planOrgLevelContinuousEvaluationStage, Long supportingCoursesId);

	/**
	 * generate comes second here, and withOptimize last.
	 */
	List<CourseDetailAndDetailSeqIdModel> findAllSequanceWithOptimize(Long typeId, Boolean generate, List<Long> academyLocationIds, Boolean planOrgLevelContinuousEvaluationStage, Long supportingCoursesId, Boolean withOptimize);

	List<CourseDetailAndDetailSeqIdModel> findAllSequanceDetail(Long typeId);

	List<NameValueModel> findAllEvalPlanLevelOneNameByEvalPlanId(Long evaluationPlanCoursesId);

	/**
	 * Filters arrive bundled in a LevelOneRankParamModel instead of separate arguments.
	 */
	List<LevelOneRankDataModel> findAllLevelOneDataByPlan(LevelOneRankParamModel levelOneParam);
}
