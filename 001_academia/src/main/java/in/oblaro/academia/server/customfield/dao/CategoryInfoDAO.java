/*
 * Declares the lookups for CategoryInfo entries, each tied to a custom field config, on top of the
 * generic operations GenericDAO provides for a Long key. The grid and count methods take the same
 * field id, so a caller can page through one field's entries and size that grid from the same
 * filter.
 */
package in.oblaro.academia.server.customfield.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.dao.GenericDAO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CategoryInfoDAO extends GenericDAO<CategoryInfo, Long> {

    public CategoryInfo findByCategoriesInfoId(Long categoriesInfoId);

    public List<CategoryInfo> loadCategoryInfoGrid(Long customFieldConfigId, DataListCriteria dataListCriteria);

    public Long findTotalCategoryInfoCount(Long customFieldConfigId);

    public List<CategoryInfo> findActiveCategoriesByField(Long customFieldConfigId);

    public List<CategoryInfo> findByCategoriesInfo(Set<Long> CategoriesInfo);

	public List<CategoryInfo> findActiveCategoriesByCustomTableConfigTableName(String tableName,String fieldDisplayName);

    /**
     * Find by table name and column mapping list.
     *
     * @param tableName the table name
     * @param columnMappingId the column mapping id
     * @return the matching category infos
     */
    public List<CategoryInfo> findByTableNameAndColumnMapping(String tableName, Long columnMappingId);

	/**
	 * Returns a map from entry id to entry name for one table display name, table name and column
	 * name; the implementation below skips deleted entries.
	 */
	public Map<Long, String> findByTableNameAndColumnName(String displayName, String tableName, String columnMappingName);
}
