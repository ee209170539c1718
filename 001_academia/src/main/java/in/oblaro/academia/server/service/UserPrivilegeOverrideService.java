/*
 * Extends GenericService for UserPrivilegeOverride and adds a bulk update, plus a per-user update
 * that takes the user id, the user name and the overrides.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.UserPrivilegeOverride;

import java.util.List;

public interface UserPrivilegeOverrideService extends GenericService<UserPrivilegeOverride> {

    void updateAll(List<UserPrivilegeOverride> userPrivilegeOverrides);

    void updateUserPrivilegeOverride(Long userId, String userName, List<UserPrivilegeOverride> userPrivilegeOverrides);

}
