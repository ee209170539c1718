/*
 * Finds the privilege override that ties one feature privilege to one user academy-location role.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.UserPrivilegeOverrideDAO;
import in.oblaro.academia.server.entity.UserPrivilegeOverride;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("userPrivilegeOverrideDAO")
public class UserPrivilegeOverrideDAOImpl extends GenericDAOImpl<UserPrivilegeOverride, Long>
		implements UserPrivilegeOverrideDAO {

	public UserPrivilegeOverrideDAOImpl() {
		super(UserPrivilegeOverride.class);
	}

	@Override
	public UserPrivilegeOverride findByFeaturePrivIdAndUserALRoleId(Long featurePrivId, Long userALRoleId) {
		Criteria criteria = getCriteria(UserPrivilegeOverride.class);
		// Each id narrows the search only when it is given, so with both ids null every override
		// is a candidate.
		if (featurePrivId != null) {
			criteria.add(Restrictions.eq("featurePrivilege.id", featurePrivId));
		}
		if (userALRoleId != null) {
			criteria.add(Restrictions.eq("userAcademyLocationRoles.id", userALRoleId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Repeated rows of the same entity count once, but two distinct overrides make
		// uniqueResult throw; no match returns null.
		return (UserPrivilegeOverride) criteria.uniqueResult();
	}
}
