/*
 * Adds nothing beyond the inherited Long-keyed GenericDAO operations for ActivityTypeIdentifier
 * entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ActivityTypeIdentifier;

public interface ActivityTypeIdentifierDAO extends GenericDAO<ActivityTypeIdentifier, Long> {

}
