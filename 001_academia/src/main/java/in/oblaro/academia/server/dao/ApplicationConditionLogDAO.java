/*
 * Extends GenericDAO for application condition logs with Long ids, and adds no methods of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationConditionLog;

public interface ApplicationConditionLogDAO extends GenericDAO<ApplicationConditionLog, Long> {

}
