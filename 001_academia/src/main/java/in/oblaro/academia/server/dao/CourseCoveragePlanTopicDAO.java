/*
 * Exposes only the inherited GenericDAO operations for CourseCoveragePlanTopic entities with Long
 * keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;

public interface CourseCoveragePlanTopicDAO extends GenericDAO<CourseCoveragePlanTopic, Long> {

}
