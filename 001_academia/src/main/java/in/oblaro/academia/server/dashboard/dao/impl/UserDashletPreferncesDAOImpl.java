/*
 * Hibernate Criteria lookup of UserDashletPreferences, registered as the
 * "userDashletPreferncesDAO" bean. It returns every preference row that matches both a portal id
 * and a user id.
 */
package in.oblaro.academia.server.dashboard.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.dashboard.dao.UserDashletPreferncesDAO;
import in.oblaro.academia.server.entity.UserDashletPreferences;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("userDashletPreferncesDAO")
public class UserDashletPreferncesDAOImpl extends GenericDAOImpl<UserDashletPreferences,Long> implements UserDashletPreferncesDAO {

	public UserDashletPreferncesDAOImpl() {
		super(UserDashletPreferences.class);
	}

	@Override
	public List<UserDashletPreferences> getDashletPreferencesByPortalIdUserId(
			Long portalId, Long uid) {
		Criteria criteria = getCriteria(UserDashletPreferences.class);
		// The association is named dashlets, in the plural, here. The left join adds no
		// restriction of its own.
		criteria.createAlias("dashlets", "dashlets", JoinType.LEFT_OUTER_JOIN);
		// Both conditions are combined with AND, and neither argument is checked for null before
		// use.
		criteria.add(Restrictions.eq("portal.id", portalId));
		criteria.add(Restrictions.eq("user.id", uid));
		return criteria.list();
	}

}
