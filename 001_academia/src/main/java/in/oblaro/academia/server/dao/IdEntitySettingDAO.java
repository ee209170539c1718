/*
 * Declares IdEntitySetting lookups: the full record or only its Long id by table name, and the
 * items for an entity pick list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdEntitySetting;

import java.util.List;

public interface IdEntitySettingDAO extends GenericDAO<IdEntitySetting, Long> {

    IdEntitySetting findByTableName(String tableName);

    List<IdEntitySetting> findEntityPickListItems();

	Long findEntityIdByTableName(String entityName);
}
