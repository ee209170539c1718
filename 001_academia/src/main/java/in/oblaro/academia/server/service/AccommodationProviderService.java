/*
 * Declares the service contract for AccommodationProvider entities on top of GenericIDGenService,
 * with lookups that return entities, server models or web-service objects depending on the method.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.model.AccommodationProviderModel;

import java.util.List;

public interface AccommodationProviderService extends GenericIDGenService<AccommodationProvider> {
	List<AccommodationProviderModel> findAccommodationProviderUnaccredited();
	/**
	 * Returns a list of WSAccommodationProvider objects for one name, unlike
	 * findAccommodationByName, which returns a single entity.
	 */
	List<WSAccommodationProvider> findAccommodationProviderByaccommodProviderName(String accommodationProviderName);
	List<AccommodationProvider> findByIdList(List<Long> id);
	AccommodationProvider findAccommodationByName(String name);
}
