/*
 * Binds GenericDAO to UserPrivilegeOverride and adds a single lookup by two Long ids that returns
 * one record.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.UserPrivilegeOverride;

public interface UserPrivilegeOverrideDAO extends GenericDAO<UserPrivilegeOverride, Long> {

	UserPrivilegeOverride findByFeaturePrivIdAndUserALRoleId(Long featureId, Long userALRoleId);
}
