/*
 * Gives access to stored field metadata records that belong to an entity type. The DAO is handed
 * to the generic base service through getBaseDAO for the inherited operations. The search, count
 * and id lookup methods pass straight to the same DAO inside read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EntityFieldMetaDataDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EntityFieldMetaData;
import in.oblaro.academia.server.service.EntityFieldMetaDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "entityFieldMetaDataService")
public class EntityFieldMetaDataServiceImpl extends GenericServiceImpl<EntityFieldMetaData> implements EntityFieldMetaDataService {

	@Autowired
	@Qualifier(value = "entityFieldMetaDataDAO")
	private EntityFieldMetaDataDAO entityFieldMetaDataDAO;

	EntityFieldMetaDataServiceImpl() {
	}

	/**
	 * The inherited generic operations run on this DAO, so it must be injected before any of them
	 * are called.
	 */
	@Override
	public GenericDAO<EntityFieldMetaData, Long> getBaseDAO() {
		return entityFieldMetaDataDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EntityFieldMetaData> findEntityFieldMetaData(String searchText, DataListCriteria dataListCriteria, Long entityTypeId) {
		return entityFieldMetaDataDAO.findEntityFieldMetaData(searchText, dataListCriteria, entityTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findEntityFieldMetaDataCount(String searchText, Long entityTypeId) {
		return entityFieldMetaDataDAO.findEntityFieldMetaDataCount(searchText, entityTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EntityFieldMetaData findByEntityFieldMataDataId(Long id) {
		return entityFieldMetaDataDAO.findByEntityFieldMataDataId(id);
	}
}
