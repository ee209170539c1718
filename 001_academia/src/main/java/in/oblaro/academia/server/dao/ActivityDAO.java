/*
 * Declares only the inherited Long-keyed operations, typed to ActivityType entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ActivityType;

public interface ActivityDAO extends GenericDAO<ActivityType, Long> {

}
