/*
 * Declares data access for ServiceLocation entities with Long keys, covering filtered listing and
 * counting and mapping lookups by program, batch and seat type. It also has name-value lookups
 * that step from service to program, batch and seat type. Results come back as entities,
 * WSServiceMapping, NameValueModel or WSNameValue.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceMapping;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ServiceLocationDAO extends GenericDAO<ServiceLocation, Long> {

    /**
     * Takes the same search text and WSMastersSearchCriteria filter as findAll, without
     * DataListCriteria.
     */
    Long findAllCount(String search, WSMastersSearchCriteria filter);

    List<ServiceLocation> findAll(String search, DataListCriteria dataListCriteria, WSMastersSearchCriteria filter);

    List<ServiceLocation> findByProgramBatchSeatConfigurationAndNotIn(Long serviceLocationId, List<Long> serviceIds);

    List<ServiceLocation> findByProgramBatchSeatTypeId(Long serviceRequestId);

    /**
     * Takes a list of ids and a service request id, and returns WSServiceMapping rows.
     */
    List<WSServiceMapping> findDuplicateByProgramBatchSeatTypeId(List<Long> ids, Long serviceRequestId);

    List<NameValueModel> findServicesbyacademyLocationId(Long academyLocationId);

    /**
     * Each of these three lookups takes its own level's id plus the level above: program with
     * service, batch with program, seat type with batch.
     */
    List<NameValueModel> findProgrambyServiceId(Long programId, Long serviceId, String serviceName);

    List<NameValueModel> findBatchByServiceId(Long batchId, Long programId);

    List<NameValueModel> findSeatTypeByServiceBatchId(Long seatTypeId, Long batchId);

    List<ServiceLocation> findByProgramBatchSeatTypeIdAndServiceId(Long seatTypeId, Long serviceId);
    
    List<WSServiceMapping> findByServiceId(DataListCriteria criteria, Long serviceId);
    
    List<WSNameValue> findAllBatchesByServiceId(Long serviceId, Long programId);

	List<WSNameValue> findAllProgramsByServiceId(Long serviceId, Long academyLocationId);
}
