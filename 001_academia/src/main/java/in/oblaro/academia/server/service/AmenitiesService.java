/*
 * Adds nothing beyond the generic service typed to the Amenities entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Amenities;

public interface AmenitiesService extends GenericService<Amenities>{

	
}
