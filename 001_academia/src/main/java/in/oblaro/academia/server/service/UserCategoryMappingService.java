/*
 * Extends GenericService for its mapping entity. It adds a lookup that returns a Long for a user
 * id and a query that builds WSAcademyLocationBranchAndCategoryModel entries for a category.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;

import java.util.List;

public interface UserCategoryMappingService extends GenericService<KohaUserCategoryMapping> {

    Long findUserMappedInCategory(Long userId);

    List<WSAcademyLocationBranchAndCategoryModel> findUserCategoryMapping(AcademyLocationKohaCategories category);
}
