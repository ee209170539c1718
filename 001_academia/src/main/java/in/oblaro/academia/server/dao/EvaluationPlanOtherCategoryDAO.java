/*
 * Declares the data access contract for EvaluationPlanOtherCategory, adding a finder by plan and
 * period and an unfiltered NameValueModel listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanOtherCategoryDAO extends GenericDAO<EvaluationPlanOtherCategory, Long> {

	List<EvaluationPlanOtherCategory> findAllOtherCategoryForEvaluationPlan(Long evalPlanId, Long periodId);

	List<NameValueModel> findAllOtherCategory();

}
