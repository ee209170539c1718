/*
 * Saves a batch of privilege overrides for one user-academy-location role as an upsert. Each
 * incoming override is updated when a record already exists for its feature privilege and that
 * role, and created otherwise.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.UserPrivilegeOverrideDAO;
import in.oblaro.academia.server.entity.UserPrivilegeOverride;
import in.oblaro.academia.server.service.UserPrivilegeOverrideService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userPrivilegeOverrideService")
public class UserPrivilegeOverrideServiceImpl extends GenericServiceImpl<UserPrivilegeOverride>
		implements UserPrivilegeOverrideService {

	@Autowired
	@Qualifier("userPrivilegeOverrideDAO")
	UserPrivilegeOverrideDAO userPrivilegeOverrideDAO;

	UserPrivilegeOverrideServiceImpl() {
	}

	@Override
	public GenericDAO<UserPrivilegeOverride, Long> getBaseDAO() {
		return this.userPrivilegeOverrideDAO;
	}

	/**
	 * Everything runs in one transaction, so an exception on one item can roll back the items
	 * written before it. Each override needs a non-null feature privilege, whose id forms the
	 * lookup key. An empty list writes nothing.
	 */
	@Messaging(eventCode = "USER_ROLE_PRIVILEGE_OVERRIDE")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateUserPrivilegeOverride(Long userAcademyLocationRoleId, String lastUpdatedByUser,
			List<UserPrivilegeOverride> userPrivilegeOverrides) {
		for (UserPrivilegeOverride userPrivilegeOverride : userPrivilegeOverrides) {
			// The record found only decides between update and create; the incoming object is what
			// gets written. For example, an existing match for privilege 12 means the incoming
			// override for 12 is passed to update.
			UserPrivilegeOverride existingOverride = this.userPrivilegeOverrideDAO
					.findByFeaturePrivIdAndUserALRoleId(userPrivilegeOverride.getFeaturePrivilege().getId(),
							userAcademyLocationRoleId);
			if (existingOverride != null) {
				this.userPrivilegeOverrideDAO.update(userPrivilegeOverride);
			} else {
				this.userPrivilegeOverrideDAO.create(userPrivilegeOverride);
			}
		}
	}
}
