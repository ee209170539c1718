/*
 * Spring service for IncidentRating entities whose own methods hand each call to the injected
 * incidentRatingDAO. The generic base class reaches the same DAO through getBaseDAO, and both
 * finders run in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IncidentRatingDAO;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.service.IncidentRatingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("incidentRatingService")
public class IncidentRatingServiceImpl extends GenericServiceImpl<IncidentRating> implements IncidentRatingService {

	@Autowired
	@Qualifier("incidentRatingDAO")
	private IncidentRatingDAO incidentRatingDAO;
	
	/**
	 * Package-private no-arg constructor: Spring creates the bean and then fills the field by
	 * injection.
	 */
	IncidentRatingServiceImpl() {}

	@Override
	public GenericDAO<IncidentRating, Long> getBaseDAO() {
		return incidentRatingDAO;
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IncidentRating> findAll() {
		return incidentRatingDAO.findAll();
	}

	/**
	 * The DAO does the filtering by IncidentCategory. With REQUIRED, this joins a caller's
	 * transaction or opens a new read-only one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IncidentRating> findByCategory(IncidentCategory category) {
		return incidentRatingDAO.findByCategory(category);
	}
	
}
