/*
 * Extends GenericDAO for application forecast targets with Long ids, and adds no methods of its
 * own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationForecastTarget;

public interface ApplicationForecastTargetDao extends GenericDAO<ApplicationForecastTarget, Long> {

}
