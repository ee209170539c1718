package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanOtherSubCategoryDAO extends GenericDAO<EvaluationPlanOtherSubCategory, Long> {

    /**
     * Find sub category list for plan type
     *
     * @param categoryId
     * @return
     */
    List<EvaluationPlanOtherSubCategory> findSubCategoryByCategoryId(Long categoryId);


    /**
     * Find other sub category bases on period and sub category
     *
     * @param otherCategoryId
     * @param periodId
     * @param otherSubCategoryId
     * @return
     */
    List<EvaluationPlanOtherSubCategory> findUnMappedOtherSubCategoryForEP(Long otherSubCategoryId, Long otherCategoryId, Long periodId);

    List<NameValueModel> findAllOtherSubCategory();
}
