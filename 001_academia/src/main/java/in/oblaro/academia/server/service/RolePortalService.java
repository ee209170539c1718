/*
 * Declares RolePortal lookups by role id, and a Boolean check built from the logged-in academy
 * location, user id and role id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.security.model.AccessibleAcademyLocation;
import in.oblaro.academia.server.entity.RolePortal;

import java.util.List;

public interface RolePortalService extends GenericService<RolePortal> {

    public List<RolePortal> findPortalByRoleId(Long roleId);

    public Boolean whetherMultiFactorAuthenticationAvailable(AccessibleAcademyLocation loggedInAcademyLocation, Long userId, Long roleId);
}
