/*
 * Declares the EvaluationPlanOtherSubCategory service: a lookup of sub-categories by category id,
 * and a lookup of unmapped sub-categories.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;

import java.util.List;

public interface EvaluationPlanOtherSubCategoryService  extends GenericService<EvaluationPlanOtherSubCategory> {
	
	List<EvaluationPlanOtherSubCategory> findSubCategoryByCategoryId(Long evaluationPlanOtherCategory);

	/**
	 * Takes three adjacent Long ids, so the argument order must match the declaration.
	 */
	List<EvaluationPlanOtherSubCategory> findUnMappedOtherSubCategoryForEP(Long evaluationPlanOtherSubCategoryId, Long evaluationPlanOtherCategoryId, Long impartSubCategory);

	
}
