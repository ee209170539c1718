/*
 * Declares no methods of its own, so it exposes only what GenericDAO with CourseReadingTopic and
 * Long provides.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseReadingTopic;

public interface CourseReadingTopicDAO extends GenericDAO<CourseReadingTopic, Long> {

	
}
