/*
 * Gives read access to system modules by delegating each lookup to the systemModuleDAO bean. Every
 * lookup runs in a read-only transaction that joins any caller's transaction. getBaseDAO returns
 * the same DAO so the operations inherited from GenericServiceImpl work on SystemModule entities.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SystemModuleDAO;
import in.oblaro.academia.server.entity.SystemModule;
import in.oblaro.academia.server.service.SystemModuleService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("systemModuleService")
public class SystemModuleServiceImpl extends GenericServiceImpl<SystemModule> implements SystemModuleService {

	@Autowired
	@Qualifier("systemModuleDAO")
	private SystemModuleDAO systemModuleDAO;

	/**
	 * Default constructor
	 */
	SystemModuleServiceImpl() {
	}

	/**
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<SystemModule, Long> getBaseDAO() {
		// Inherited GenericServiceImpl operations for SystemModule run through this DAO.
		return systemModuleDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemModule> findModuleByPortalId(Long portalId) {
		return systemModuleDAO.findModuleByPortalId(portalId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemModule> findAllModuleByName(String searchString) {
		// The search string goes to the DAO unchanged, and any matching rules live there.
		return systemModuleDAO.findAllModuleByName(searchString);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemModule> findSubModuleByModuleId(Long moduleId) {
		// Unlike the other lookups here, this one is keyed by a module id rather than a portal id.
		return systemModuleDAO.findSubModuleByModuleId(moduleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemModule> findAllModules() {
		return systemModuleDAO.findAllModules();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SystemModule> findModuleByPortalIds(List<Long> portalIds) {
		// Takes a list of portal ids in one call instead of repeating the single-portal lookup.
		return systemModuleDAO.findModuleByPortalIds(portalIds);
	}

}
