/*
 * Declares the queries for ServiceLocation records on top of GenericService's inherited
 * operations. Paged listing is split in two: findAll takes DataListCriteria, and findAllCount
 * takes the same search text and search criteria without it, so a grid can pair the two. The other
 * lookups return entities, WSServiceMapping rows or name-value pairs, keyed by service, program,
 * batch, seat configuration or academy location ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceMapping;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ServiceLocationService extends GenericService<ServiceLocation> {

	Long findAllCount(String searchText, WSMastersSearchCriteria searchCriteria);

	List<ServiceLocation> findAll(String searchText, DataListCriteria criteria, WSMastersSearchCriteria searchCriteria);

	List<ServiceLocation> findByProgramBatchSeatConfigurationAndNotIn(Long programBatchSeatConfigurationId, List<Long> serviceIds);

	List<ServiceLocation> findByProgramBatchSeatTypeId(Long ids);

	List<WSServiceMapping> findDuplicateByProgramBatchSeatTypeId(List<Long> programBatchSeatIds, Long serviceId);

	List<NameValueModel> findServicesbyacademyLocationId(Long academyLocationId);

	/**
	 * The academy location arrives in two forms at once: a single Long id and a separate String of
	 * locations.
	 */
	List<NameValueModel> findProgrambyServiceId(Long serviceId,Long academyLocationId, String academyLocations);

	List<NameValueModel> findBatchByServiceId(Long serviceId, Long programId);

	List<NameValueModel> findSeatTypeByServiceBatchId(Long serviceId, Long batchId);

	List<ServiceLocation> findByProgramBatchSeatTypeIdAndServiceId(Long programBatchSeatConfigurationId, Long serviceId);

	/**
	 * Pages with DataListCriteria like findAll, but is scoped to one service and returns
	 * WSServiceMapping models instead of entities.
	 */
	List<WSServiceMapping> findByServiceId(DataListCriteria criteria, Long serviceId);

	/**
	 * Returns WSNameValue, whereas findBatchByServiceId returns NameValueModel, so callers choose
	 * by the model type they need.
	 */
	List<WSNameValue> findAllBatchesByServiceId(Long serviceId, Long programId);

	List<WSNameValue> findAllProgramsByServiceId(Long serviceId, Long academyLocationId);
}
