/*
 * Declares IdEntitySetting lookups: the setting or its entity id for a table name, and the items
 * for an entity pick list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdEntitySetting;

import java.util.List;

public interface IdEntitySettingService extends GenericService<IdEntitySetting> {

    IdEntitySetting findByTableName(String tableName);

    List<IdEntitySetting> findEntityPickListItems();

    Long findEntityIdByTableName(String tablename);
}
