/*
 * Category counterpart of the branch service, with a primitive long row count, a list of mapped
 * ids and a boxed Long lookup per location and category pair.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;

import java.util.List;

public interface AcademyLocationCategoryService extends GenericService<AcademyLocationKohaCategories> {

	public long findCategoryRowCount(Long alCategoryId);

	public List<Long> findAllMappedBranch(Long categoryId);

	public Long findCategoryhMappingInAcademyLocation(Long academyLocationId, Long categoryId);

}
