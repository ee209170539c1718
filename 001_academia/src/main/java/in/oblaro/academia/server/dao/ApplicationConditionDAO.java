/*
 * Extends GenericDAO for application conditions with Long ids. It looks up one condition per
 * application id, and one Application from a Long parameter named applicationCondition.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationCondition;

public interface ApplicationConditionDAO extends GenericDAO<ApplicationCondition, Long> {

	public ApplicationCondition findByApplication(Long applicationId);
	
	Application findApplicationByStudentId(Long applicationCondition);

}
