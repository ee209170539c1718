/*
 * Spring service for user dashlet preference records. Its one query method reads preferences for a
 * portal and user inside a read-only transaction, passing both ids straight to the preferences
 * DAO. The inherited generic operations reach the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.dashboard.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dashboard.dao.UserDashletPreferncesDAO;
import in.oblaro.academia.server.dashboard.service.UserDashletPreferencesService;
import in.oblaro.academia.server.entity.UserDashletPreferences;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("userDashletPreferencesService")
public class UserDashletPreferencesServiceImpl extends GenericServiceImpl<UserDashletPreferences>
		implements UserDashletPreferencesService {

	@Autowired
	@Lazy
	@Qualifier("userDashletPreferncesDAO")
	private UserDashletPreferncesDAO userDashletPreferencesDAO;

	/**
	 * The no-arg constructor leaves the DAO to field injection.
	 */
	UserDashletPreferencesServiceImpl() {
		super();
	}

	public UserDashletPreferencesServiceImpl(final GenericDAO<UserDashletPreferences, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<UserDashletPreferences, Long> getBaseDAO() {
		return userDashletPreferencesDAO;
	}

	/**
	 * 
	 * This method is used to find all the recored from UserDashletPreferences based on portalId and userId
	 * @param portalId
	 * @param userId
	 * @return information about user Dashlet Preferences
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<UserDashletPreferences> getDashletPreferencesByPortalIdUserId(Long portalId, Long userId) {
		// The argument order is portal id first, then user id, matching the DAO method.
		return userDashletPreferencesDAO.getDashletPreferencesByPortalIdUserId(portalId, userId);
	}
}
