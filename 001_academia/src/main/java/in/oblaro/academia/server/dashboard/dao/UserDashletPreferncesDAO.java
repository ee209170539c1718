/*
 * Persistence contract for UserDashletPreferences, adding one lookup of the preferences a given
 * user holds for a given portal.
 */
package in.oblaro.academia.server.dashboard.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.UserDashletPreferences;

import java.util.List;

public interface UserDashletPreferncesDAO extends GenericDAO<UserDashletPreferences, Long>{

	public abstract List<UserDashletPreferences>
		getDashletPreferencesByPortalIdUserId(Long portalId, Long uid);

	
}
