/*
 * Spring service for resource types. It forwards lookups by resource group, code, facility, type
 * string, or type string plus group to ResourceTypeDAO, each in a read-only REQUIRED transaction.
 * There is no class-level transaction default, so getBaseDAO runs without one of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceTypeDAO;
import in.oblaro.academia.server.entity.ResourceTypes;
import in.oblaro.academia.server.service.ResourceTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceTypeService")
public class ResourceTypeServiceImpl extends GenericServiceImpl<ResourceTypes> implements ResourceTypeService {
	
	/**
	 * The qualifier selects the bean named resourceTypeDAO.
	 */
	@Autowired
	@Qualifier("resourceTypeDAO")
	private ResourceTypeDAO resourceTypeDAO;
	
	ResourceTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ResourceTypes, Long> getBaseDAO() {
		return resourceTypeDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceTypes> findByResourceGroup(ResourceGroup resourceGroup) {
		// ResourceGroup is an enum, so the group is passed to the DAO as a typed constant rather
		// than a string.
		return resourceTypeDAO.findByResourceGroup(resourceGroup);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ResourceTypes findByCode(String code) {
		// Returns a single ResourceTypes rather than a list, so the DAO decides what happens when
		// no code matches.
		return resourceTypeDAO.findByCode(code);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceTypes> findAllByFacility() {
		// Takes no arguments; all filtering happens inside the DAO query.
		return resourceTypeDAO.findAllByFacility();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ResourceTypes findResourceType(String resourceTypeFS, ResourceGroup resourceGroup) {
		// Combines a type string with a group, and returns one match rather than the list that
		// findResourceTypeByType returns.
		return resourceTypeDAO.findResourceType(resourceTypeFS, resourceGroup);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ResourceTypes> findResourceTypeByType(String resourceType) {
		return resourceTypeDAO.findResourceTypeByType(resourceType);
	}

}
