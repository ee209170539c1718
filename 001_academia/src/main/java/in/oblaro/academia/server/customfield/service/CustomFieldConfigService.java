/*
 * Service contract for custom field configurations. It covers configured-column lookup by type,
 * table configuration and data type, paged grid loading with a matching count, deletion by id and
 * type string, and updating custom table column details by table name.
 */
package in.oblaro.academia.server.customfield.service;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomType;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface CustomFieldConfigService extends GenericService<CustomFieldConfig> {

	/**
	 * Find the configured columns for the given type.
	 *
	 * @param type -
	 *            {@link CustomType}
	 * @return {@link List} - {@link CustomFieldConfig}.
	 */
	List<CustomFieldConfig> findConfiguredColumns(final CustomType type, final Long customTableConfig, final CustomFieldDataType dataType);

	CustomFieldConfig findByCustomFieldConfigId(Long customFieldConfigId);

	List<CustomFieldConfig> loadCustomFieldConfigGrid(Long customFieldId, CustomType customType, DataListCriteria dataListCriteria, Boolean active);

	/**
	 * Takes the same customFieldId, customType and active filters as loadCustomFieldConfigGrid, so
	 * the count can be matched to the grid page.
	 */
	Long findTotalCustomFieldConfigCount(Long customFieldId, CustomType customType, Boolean active);
	
	void delete(Long id, final String type);
	
	void updateCustomTableColumnDetails(final String tableName);
	
}
