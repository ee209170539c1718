/*
 * Declares the service contract for SystemMenu entities. It adds flat and tree listings by portal,
 * optionally narrowed by feature privilege ids, and a report-module privilege listing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSFeaturePrivilegeModel;
import in.oblaro.academia.server.entity.SystemMenu;

import java.util.List;
import java.util.Set;

public interface SystemMenuService extends GenericService<SystemMenu>{
	/**
	 * Takes privilege ids as a Set, whereas findMenuTreeByPortalIdAndFeaturePrivilageId takes a
	 * List.
	 */
	List<SystemMenu> findByPortalAndFeaturePrivileges(Long id, Set<Long> featurePrivilegeIds);
	List<SystemMenu> findByPortalId(Long id);
	/**
	 * Returns List<SystemMenu> like findByPortalId.
	 */
	List<SystemMenu> findMenuTreeByPortalId(Long id);
	List<SystemMenu> findMenuTreeByPortalIdAndFeaturePrivilageId(Long portalid, List<Long> featurePrivilegeIds);
	/**
	 * searchType is a free String, and results are WSFeaturePrivilegeModel views.
	 */
	List<WSFeaturePrivilegeModel> findAllFeaturePrivilegesForReportModule(Long moduleId,Long portalId, String searchType);
}
