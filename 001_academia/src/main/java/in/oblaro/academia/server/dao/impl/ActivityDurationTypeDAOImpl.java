package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ActivityDurationTypeDAO;
import in.oblaro.academia.server.entity.ActivityDurationType;

import org.springframework.stereotype.Repository;

/**
 * Registered as "activityDurationTypeDAO". It adds no queries, so all access goes through the
 * generic base bound to ActivityDurationType.
 */
@Repository ("activityDurationTypeDAO")
public class ActivityDurationTypeDAOImpl extends GenericDAOImpl<ActivityDurationType, Long> implements ActivityDurationTypeDAO {

	public ActivityDurationTypeDAOImpl() {
		super(ActivityDurationType.class);
	}

}
