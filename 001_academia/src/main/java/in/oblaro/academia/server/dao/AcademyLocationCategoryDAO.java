/*
 * Data access for category mappings of academy locations: a primitive long row count per location,
 * mapped ids for one id, and a single mapping lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;

import java.util.List;

public interface AcademyLocationCategoryDAO extends GenericDAO<AcademyLocationKohaCategories, Long> {

	long findCategoryRowCount(Long academyLocationId);

	List<Long> findAllMappedBranch(Long studentId);

	Long findCategoryhMappingInAcademyLocation(Long branchCatagoryId, Long alId);

}
