/*
 * Spring service for incident categories, registered under the bean name
 * categoryOfIncidentServiceImpl. It hands its qualified DAO to the generic service superclass
 * through getBaseDAO and overrides findAll.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CategoryOfIncidentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CategoryOfIncident;
import in.oblaro.academia.server.service.CategoryOfIncidentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("categoryOfIncidentServiceImpl")
public class CategoryOfIncidentServiceImpl extends GenericServiceImpl<CategoryOfIncident> implements CategoryOfIncidentService {
	
	@Autowired
	@Qualifier("categoryOfIncidentDAO")
	private CategoryOfIncidentDAO categoryOfIncidentDAO;
	
	CategoryOfIncidentServiceImpl()
	{
		
	}

	@Override
	public GenericDAO<CategoryOfIncident, Long> getBaseDAO() {
		return categoryOfIncidentDAO;
	}

	/**
	 * Reads every category straight from the DAO within a read-only transaction.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CategoryOfIncident> findAll() {
		return categoryOfIncidentDAO.findAll();
	}

}
