/*
 * Declares lookups for CustomTableConfig entities next to the GenericDAO operations: by owner id,
 * by display name, and by entity table name with a custom type. Some variants load each table
 * config together with its CustomFieldConfig children, and findAllCustomTableByDisplayName returns
 * WSCustomTableConfigModel objects instead of entities.
 */
package in.oblaro.academia.server.customfield.dao;

import in.oblaro.academia.common.model.WSCustomTableConfigModel;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.GenericDAO;

import java.util.List;

public interface CustomTableConfigDAO extends GenericDAO<CustomTableConfig, Long> {

    public List<CustomTableConfig> findAllCustomTableConfigs(String ownerId);

    public List<CustomTableConfig> findAllCustomTableConfigsWithCustomFieldConfigs();

    public CustomTableConfig findCustomTableConfigWithCustomFieldConfigs(Long customTableConfigId);

    public CustomTableConfig findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(String tableName, String customType);

    public List<CustomTableConfig> findAllCustomTableConfigByDisplayName(String displayName);

    public List<CustomTableConfig> getCustomFieldForAngularPortal(String tableName, String whetherEntityCustomTable);

    public List<WSCustomTableConfigModel> findAllCustomTableByDisplayName(String ownerId);

}
