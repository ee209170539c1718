/*
 * Declares lookups between roles and portals in both directions, and a Boolean check of
 * multi-factor authentication for a user, portal and selected academy location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.server.entity.RolePortal;

import java.util.List;

public interface RolePortalDAO extends GenericDAO<RolePortal, Long> {

	List<Long> findRoleIdByPortal(Long portalId);

	List<RolePortal> findPortalByRoleId(Long roleId);

	Boolean whetherMultiFactorAuthenticationAvailable(AccessibleAcademyLocation selectedAcademyLocation,
			Long loggedInUserId, Long portalId);
}
