package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSAccommodationProvider;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.model.AccommodationProviderModel;

import java.util.List;

/**
 * The Interface AccommodationProviderDAO.
 */
public interface AccommodationProviderDAO extends GenericIDGenDAO<AccommodationProvider, Long> {

	/**
	 * Find unaccredited accommodation providers.
	 *
	 * @return the list
	 */
	List<AccommodationProviderModel> findAccommodationProviderUnaccredited();
	
	/**
	 * Find accommodation provider by name.
	 *
	 * @param accommodProviderName the accommod provider name
	 * @return the list
	 */
	List<WSAccommodationProvider> findAccommodationProviderByaccommodProviderName(String accommodProviderName);
	/**
	 * Find Accommodation By Name
	 * @param accommodProviderName
	 */
	AccommodationProvider findAccommodationByName(String accommodProviderName);	
}
