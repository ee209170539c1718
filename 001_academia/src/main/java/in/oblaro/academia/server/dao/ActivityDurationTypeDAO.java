/*
 * Adds nothing beyond the inherited Long-keyed GenericDAO operations for ActivityDurationType
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ActivityDurationType;

public interface ActivityDurationTypeDAO extends GenericDAO<ActivityDurationType, Long> {

}
