/*
 * Declares data access for centre unavailability time slots, adding an int count looked up by a
 * date id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CentreUnavailabilityTime;

public interface CentreUnavailabilityTimeDAO extends GenericDAO<CentreUnavailabilityTime, Long> {

    int getCountByDateID(Long dateId);

}
