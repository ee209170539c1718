package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ActivityTypeIdentifierDAO;
import in.oblaro.academia.server.entity.ActivityTypeIdentifier;

import org.springframework.stereotype.Repository;

/**
 * Registered as "activityTypeIdentifierDAO". It adds no queries, so all access goes through the
 * generic base bound to ActivityTypeIdentifier.
 */
@Repository ("activityTypeIdentifierDAO")
public class ActivityTypeIdentifierDAOImpl extends GenericDAOImpl<ActivityTypeIdentifier, Long> implements ActivityTypeIdentifierDAO {

	public ActivityTypeIdentifierDAOImpl() {
		super(ActivityTypeIdentifier.class);
	}

}
