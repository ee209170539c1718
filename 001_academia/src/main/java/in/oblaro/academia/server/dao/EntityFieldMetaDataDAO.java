/*
 * Declares data access for EntityFieldMetaData rows with Long keys. It adds a list query driven by
 * DataListCriteria, a count that takes the entity name and id without the criteria, and a single
 * lookup by id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EntityFieldMetaData;

import java.util.List;

public interface EntityFieldMetaDataDAO extends GenericDAO<EntityFieldMetaData, Long> {

	List<EntityFieldMetaData> findEntityFieldMetaData(String name, DataListCriteria criteria,Long entityId);

	Long findEntityFieldMetaDataCount(String entityName,Long entityId);

	EntityFieldMetaData findByEntityFieldMataDataId(Long entityRefCode);

}
