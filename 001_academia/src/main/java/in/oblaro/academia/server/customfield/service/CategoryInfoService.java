/*
 * Service contract for category info records: single lookups by id or id set, paged grid loading
 * with a matching count per custom field, and active-category lookups.
 */
package in.oblaro.academia.server.customfield.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Set;

public interface CategoryInfoService extends GenericService<CategoryInfo> {

	CategoryInfo findByCategoriesInfoId(Long categoryInfoId);

	/**
	 * Grid loading should be paired with findTotalCategoryInfoCount for the same customFieldId to
	 * report the page total.
	 */
	List<CategoryInfo> loadCategoryInfoGrid(Long customFieldId, DataListCriteria dataListCriteria);

	Long findTotalCategoryInfoCount(Long customFieldId);

	List<CategoryInfo> findActiveCategoriesByField(Long fieldId);
	
	List<CategoryInfo> findActiveCategoriesByCustomTableConfigTableName(String tableName, String displayName);
	
	List<CategoryInfo> findByCategoriesInfo(Set<Long> categoryInfoIds);

}
