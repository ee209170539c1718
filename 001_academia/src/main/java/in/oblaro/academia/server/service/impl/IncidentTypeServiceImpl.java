/*
 * Spring service for IncidentType entities. Its finders call IncidentTypeDAO, while findAll goes
 * through the generic base implementation, and each of these runs in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IncidentTypeDAO;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.service.IncidentTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name is spelled "incidentTypeservice" with a lowercase s, and lookups by name must
 * match it exactly.
 */
@Service("incidentTypeservice")
public class IncidentTypeServiceImpl extends GenericServiceImpl<IncidentType> implements IncidentTypeService {

	@Autowired
	@Qualifier("incidentTypeDAO")
	private IncidentTypeDAO incidentTypeDAO;
	
	IncidentTypeServiceImpl() {}

	@Override
	public GenericDAO<IncidentType, Long> getBaseDAO() {
		return incidentTypeDAO;
	}

	/**
	 * No category is passed; the DAO decides which types count as negative.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IncidentType> findAllNegative() {
		return incidentTypeDAO.findAllNegative();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IncidentType> findByCategory(IncidentCategory category) {
		return incidentTypeDAO.findByCategory(category);
	}
	
	/**
	 * Overridden to wrap the inherited findAll in a read-only transaction; the result is whatever
	 * the base class returns.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IncidentType> findAll(){
		return super.findAll();
	}
}
