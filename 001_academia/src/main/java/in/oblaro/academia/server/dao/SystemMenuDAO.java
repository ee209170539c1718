/*
 * Declares data access for SystemMenu entities keyed by Long, looking menus up by portal, feature
 * privilege ids, or both, and listing feature privilege models for a report module.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.entity.SystemMenu;

import java.util.List;
import java.util.Set;

public interface SystemMenuDAO extends GenericDAO<SystemMenu, Long> {
	
	/**
	 * Takes privilege ids as a Set, whereas findMenuTreeByPortalIdAndFeaturePrivilageId takes a
	 * List.
	 */
	List<SystemMenu> findByPortalAndFeaturePrivileges(Long portalId, Set<Long> featurePrivilegeIds);
	SystemMenu findByfeaturePrivilegeId(Long featurePrivilegeId);
	List<SystemMenu> findByPortalId(Long portalId);
	
	List<SystemMenu> findMenuTreeByPortalId(Long portalId);
	  
	  List<SystemMenu> findMenuTreeByPortalIdAndFeaturePrivilageId(Long portalId, List<Long> featurePrivilegeIds);

	/**
	 * Returns WSFeaturePrivilegeModel rows rather than menus, filtered by portal, report module id
	 * and a role string.
	 */
	List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesForReportModule(Long portalId,Long reportModuleId,String userRole);

}
