/*
 * Adds no methods; every operation comes from GenericService<VenueUkprn>.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.VenueUkprn;

public interface VenueUkprnService extends GenericService<VenueUkprn> {

}
