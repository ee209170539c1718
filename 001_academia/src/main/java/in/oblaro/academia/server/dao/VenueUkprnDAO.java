/*
 * Persistence contract for VenueUkprn entities keyed by Long; declares nothing further.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.VenueUkprn;

public interface VenueUkprnDAO extends GenericDAO<VenueUkprn, Long> {

}
