package in.oblaro.academia.server.dashboard.service;

import in.oblaro.academia.server.entity.UserDashletPreferences;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

/**
 * Gives read access to user dashlet preferences on top of the generic operations, with lookups
 * keyed by portal id and user id.
 */
public interface UserDashletPreferencesService extends GenericService<UserDashletPreferences> {

	/**
	 * 
	 * This method is used to find all the recored from
	 * {@link UserDashletPreferences} based on portalId and userId
	 * 
	 * @param portalId
	 * @param userId
	 * @return information about user Dashlet Preferences
	 */
	public abstract  List<UserDashletPreferences> getDashletPreferencesByPortalIdUserId(Long portalId, Long userId);

}
