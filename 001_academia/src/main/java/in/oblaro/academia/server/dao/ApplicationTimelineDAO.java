/*
 * Adds no methods; ApplicationTimeline records use only inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationTimeline;

public interface ApplicationTimelineDAO extends GenericDAO<ApplicationTimeline, Long> {

	

}
