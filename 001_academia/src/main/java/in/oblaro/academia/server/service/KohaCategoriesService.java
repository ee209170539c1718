/*
 * Declares the service contract for KohaCategories. It lists categories as WSCategoriesModel,
 * syncs and updates from such a model, filters listings by member category ids and branch, and
 * maps locations for a branch and card template into name-value models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.KohaCategories;

import java.util.List;

public interface KohaCategoriesService extends GenericService<KohaCategories> {

    List<WSCategoriesModel> findAllCategories();

    void kohaToAcademiaSyncCategories(WSCategoriesModel wsCategoriesModel);

    Long updateKohaCategoriesDetail(WSCategoriesModel wscategoriesModel);
    List<WSCategoriesModel> findAllCategoriesList(List<Long> memberCategoryIds, Long branchId);

    List<WSNameValueModel> findAllMapLocationWithCategory(Long branchId, String cardTemplate);
}
