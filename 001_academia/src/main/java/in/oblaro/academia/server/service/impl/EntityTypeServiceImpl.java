/*
 * Lists entity types through a dedicated DAO call in a read-only transaction, and hands that DAO
 * to the generic base service for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EntityTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EntityType;
import in.oblaro.academia.server.service.EntityTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "entityTypeService")
public class EntityTypeServiceImpl extends GenericServiceImpl<EntityType> implements EntityTypeService {

	@Autowired
	@Qualifier(value = "entityTypeDAO")
	private EntityTypeDAO entityTypeDAO;

	EntityTypeServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EntityType> findEntityTypes() {
		return entityTypeDAO.findEntityTypes();
	}

	/**
	 * The inherited generic operations run on the entityTypeDAO returned here.
	 */
	@Override
	public GenericDAO<EntityType, Long> getBaseDAO() {
		return entityTypeDAO;
	}

}
