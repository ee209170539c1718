/*
 * Connects the activity DAO, which works on ActivityType entities, to the generic service base and
 * adds no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ActivityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ActivityType;
import in.oblaro.academia.server.service.ActivityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("activityService")
public class ActivityServiceImpl extends GenericServiceImpl<ActivityType> implements ActivityService{
	
	/**
	 * A package-private field injected by the bean name activityDAO, so classes in this package
	 * can also reach it directly.
	 */
	@Autowired
	@Qualifier("activityDAO")
	ActivityDAO activityDAO;
	
	ActivityServiceImpl() {

	}
	@Override
	public GenericDAO<ActivityType, Long> getBaseDAO() {

		return activityDAO;
	}
}
