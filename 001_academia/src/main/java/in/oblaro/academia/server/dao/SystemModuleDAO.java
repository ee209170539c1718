/*
 * Declares data access for SystemModule entities keyed by Long, listing modules by portal, parent
 * module, name or all.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SystemModule;

import java.util.List;

public interface SystemModuleDAO extends GenericDAO<SystemModule, Long> {
	
	List<SystemModule> findModuleByPortalId(Long portalId);
	
	List<SystemModule> findSubModuleByModuleId(Long parentId);

	List<SystemModule> findAllModuleByName(String name);

	List<SystemModule> findAllModules();
	
	/**
	 * Takes several portal ids in one call, where findModuleByPortalId takes one.
	 */
	public List<SystemModule> findModuleByPortalIds(List<Long> portalIds);
}
