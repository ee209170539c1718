/*
 * Declares data access for TopicDepth entities keyed by Long, adding no methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TopicDepth;

public interface TopicDepthDAO extends GenericDAO<TopicDepth, Long> {

}
