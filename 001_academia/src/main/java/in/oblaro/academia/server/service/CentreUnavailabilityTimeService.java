/*
 * Adds to GenericService a count of CentreUnavailabilityTime rows by date id, returned as a
 * primitive int.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CentreUnavailabilityTime;

public interface CentreUnavailabilityTimeService extends GenericService<CentreUnavailabilityTime> {

	public int getCountByDateID(Long dateId);

}
