/*
 * Declares the lookups for Koha categories on top of the generic create, read, update and delete
 * operations.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.KohaCategories;

import java.util.List;

public interface CategoriesService extends
		GenericKohaService<KohaCategories> {

	List<WSCategoriesModel> findAllCategories(String branchCode);

	List<Long> findBranchRowCount(Long academyLocationId);

}
