/*
 * Service contract for custom table configurations. It covers lookups with or without their field
 * configurations, validation definitions collected per configuration id or for one table name, and
 * operations that flush cached validation metadata and the custom field cache.
 */
package in.oblaro.academia.server.customfield.service;

import in.oblaro.academia.common.model.WSCustomTableConfigModel;
import in.oblaro.academia.customfield.CustomFieldValidationDef;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Map;

/**
 * Service Operations Interface for {@link CustomTableConfig}.
 *
 */
public interface CustomTableConfigService extends GenericService<CustomTableConfig> {

	List<CustomTableConfig> findAllCustomTableConfigs(final String name);

	List<CustomTableConfig> findAllCustomTableConfigsWithCustomFieldConfigs();

	CustomTableConfig findCustomTableConfigsWithCustomFieldConfigs(final Long customTableConfigId);

	/**
	 * The map is keyed by a Long, and each entry holds a list of validation definitions.
	 */
	Map<Long, List<CustomFieldValidationDef>> findValidationsForCustomTableConfigs();

	List<CustomFieldValidationDef> findValidationForCustomTableConfigByTableName(String tableName, String displayName);

	/**
	 * Takes only the entity table name, while the DAO lookup with the same name also takes a
	 * display name.
	 */
	CustomTableConfig findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(String entityTableName);

	void flushCustomFieldValidationMetaData(String entityTableName);

	List<CustomTableConfig> findAllCustomTableConfigByDisplayName(final String name);

	List<CustomTableConfig> getCustomFieldForAngularPortal(String tableName, String displayName);
	
	List<WSCustomTableConfigModel> findAllCustomTableByDisplayName(String displayName);

	void flushCustomFieldCache();

}
