/*
 * Data access contract for KohaCategories that adds a category listing with excludable codes and a
 * lookup keyed by academy location id.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.KohaCategories;

import java.util.List;

public interface CategoriesDAO extends GenericKohaDAO<KohaCategories, Long> {

	public List<WSCategoriesModel> findAllBranches(String categoriesCodeValue);

	public List<Long> findBranchRowCount(Long academyLocationId);

}
