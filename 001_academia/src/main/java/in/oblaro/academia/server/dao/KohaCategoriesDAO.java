/*
 * Declares data access for KohaCategories entities keyed by Long, with queries that work on
 * WSCategoriesModel and WSNameValueModel projections rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.KohaCategories;

import java.util.List;

public interface KohaCategoriesDAO extends GenericDAO<KohaCategories, Long> {
    List<WSCategoriesModel> findAllCategories();
    /**
     * Returns void, so callers get no result or count back from the sync.
     */
    void kohaToAcademiaSyncCategories(WSCategoriesModel category);
    /**
     * Takes the same WSCategoriesModel as the sync but returns a Long.
     */
    Long updateKohaCategoriesDetail(WSCategoriesModel category);
    List<WSCategoriesModel> findAllCategoriesList(List<Long> categoryIds, Long academyLocationId);
    public List<WSNameValueModel> findAllMapLocationWithCategory(Long academyLocationId, String categoryName);
}
