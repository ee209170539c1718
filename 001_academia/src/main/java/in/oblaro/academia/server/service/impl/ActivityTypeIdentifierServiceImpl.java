/*
 * Supplies the activity type identifier DAO to the generic service base and otherwise relies
 * wholly on inherited behavior.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ActivityTypeIdentifierDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ActivityTypeIdentifier;
import in.oblaro.academia.server.service.ActivityTypeIdentifierService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("activityTypeIdentifierService")
public class ActivityTypeIdentifierServiceImpl extends GenericServiceImpl<ActivityTypeIdentifier> implements ActivityTypeIdentifierService {

	/**
	 * There is no qualifier and no explicit constructor, so Spring injects this field by type and
	 * uses the implicit default constructor.
	 */
	@Autowired
	private ActivityTypeIdentifierDAO activityTypeIdentifierDAO;
	
	@Override
	public GenericDAO<ActivityTypeIdentifier, Long> getBaseDAO() {

		return activityTypeIdentifierDAO;
	}
}
