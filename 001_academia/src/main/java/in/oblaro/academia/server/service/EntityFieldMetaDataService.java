/*
 * Declares lookups of EntityFieldMetaData records by entity name and entity type id, pairing a
 * paged list query with a matching count query and adding a single lookup by id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EntityFieldMetaData;

import java.util.List;

public interface EntityFieldMetaDataService extends GenericService<EntityFieldMetaData> {

	/**
	 * Pairs with the count method, which takes the same filters without the paging criteria.
	 */
	public List<EntityFieldMetaData> findEntityFieldMetaData(String entityName, DataListCriteria criteria,
			Long entityTypeId);

	public Long findEntityFieldMetaDataCount(String entityName, Long entityTypeId);

	public EntityFieldMetaData findByEntityFieldMataDataId(Long entityFieldMetaDataId);

}
