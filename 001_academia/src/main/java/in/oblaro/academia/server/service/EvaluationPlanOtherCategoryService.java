/*
 * Declares the EvaluationPlanOtherCategory service, with one lookup by id and evaluation plan
 * courses id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;

import java.util.List;

public interface EvaluationPlanOtherCategoryService extends GenericService<EvaluationPlanOtherCategory> {

	List<EvaluationPlanOtherCategory> findAllOtherCategoryForEvaluationPlan(Long id, Long evaluationPlanCoursesId);

}
