/*
 * Declares data access for KohaUserCategoryMapping entities through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;

import java.util.List;

public interface UserCategoryMappingDAO extends GenericDAO<KohaUserCategoryMapping, Long> {
    /**
     * Returns a Long for one user id rather than an entity.
     */
    Long findUserMappedInCategory(Long userId);
    /**
     * Takes a whole AcademyLocationKohaCategories entity rather than an id.
     */
    List<WSAcademyLocationBranchAndCategoryModel> findUserCategoryMapping(AcademyLocationKohaCategories category);
}
