/*
 * Wires the activity duration type DAO into the generic service base and adds nothing else, so all
 * behavior is inherited.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ActivityDurationTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ActivityDurationType;
import in.oblaro.academia.server.service.ActivityDurationTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("activityDurationTypeService")
public class ActivityDurationTypeServiceImpl extends GenericServiceImpl<ActivityDurationType> implements ActivityDurationTypeService{
	
	/**
	 * Injected by type with no qualifier; when several ActivityDurationTypeDAO beans exist, Spring
	 * falls back on the field name to choose one.
	 */
	@Autowired
	private ActivityDurationTypeDAO activityDurationTypedao;
	
	@Override
	public GenericDAO<ActivityDurationType, Long> getBaseDAO() {
		return activityDurationTypedao;
	}
	
}
