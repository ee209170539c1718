/*
 * Service over service-location records that supplies the parent class its DAO and forwards a set
 * of queries unchanged. The queries fall into a paged search with a matching count, lookups keyed
 * by program batch seat type or seat configuration, and name/value lists keyed by academy
 * location, service, program and batch. Every query method here runs in a read-only transaction
 * and adds no logic of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSServiceMapping;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ServiceLocationDAO;
import in.oblaro.academia.server.entity.ServiceLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ServiceLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("serviceLocationService")
public class ServiceLocationServiceImpl extends GenericServiceImpl<ServiceLocation> implements ServiceLocationService {

    /**
     * Package-private field, unlike the private DAO fields in the other services, so classes in
     * the same package can reach it directly.
     */
    @Autowired
    @Qualifier("serviceLocationDAO")
    ServiceLocationDAO serviceLocationDAO;
	/**
	 * No-argument constructor for Spring's bean creation.
	 */
	ServiceLocationServiceImpl(){}


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ServiceLocation> findAll(String searchText, DataListCriteria dataListCriteria, WSMastersSearchCriteria wsSMastersSearchCriteria) {
    	// Paging and sorting settings travel in dataListCriteria; findAllCount takes the same
    	// search text and criteria object but no DataListCriteria.
    	return serviceLocationDAO.findAll(searchText, dataListCriteria, wsSMastersSearchCriteria);
	}

    @Override
    public GenericDAO<ServiceLocation, Long> getBaseDAO() {
        return serviceLocationDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCount(String searchText, WSMastersSearchCriteria wsMastersSearchCriteria) {
    	return serviceLocationDAO.findAllCount(searchText, wsMastersSearchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ServiceLocation> findByProgramBatchSeatConfigurationAndNotIn(Long programBatchSeatConfigurationId, List<Long> servicesId) {
        // The seat configuration id and the list of service ids go to the DAO unchanged.
        return serviceLocationDAO.findByProgramBatchSeatConfigurationAndNotIn(programBatchSeatConfigurationId, servicesId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ServiceLocation> findByProgramBatchSeatTypeId(Long progBatchSeatTypeId) {
        return serviceLocationDAO.findByProgramBatchSeatTypeId(progBatchSeatTypeId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSServiceMapping> findDuplicateByProgramBatchSeatTypeId(List<Long> wsServiceLocation, Long serviceId) {
        // Takes a list of ids named wsServiceLocation plus a service id, and returns
        // WSServiceMapping models rather than entities.
        return serviceLocationDAO.findDuplicateByProgramBatchSeatTypeId(wsServiceLocation,serviceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findServicesbyacademyLocationId(Long academyLocationId) {
       return serviceLocationDAO.findServicesbyacademyLocationId(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findProgrambyServiceId(Long serviceId,Long academyLocationId,String qry) {
        // qry is handed to the DAO as is, alongside the service and academy location ids.
        return serviceLocationDAO.findProgrambyServiceId(serviceId,academyLocationId,qry);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findBatchByServiceId(Long serviceId,Long programId) {
        // Takes a program id in addition to the service id.
        return serviceLocationDAO.findBatchByServiceId(serviceId,programId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<NameValueModel> findSeatTypeByServiceBatchId(Long serviceId,Long batchId) {
        // Takes a batch id in addition to the service id and returns name/value pairs.
        return serviceLocationDAO.findSeatTypeByServiceBatchId(serviceId,batchId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<ServiceLocation> findByProgramBatchSeatTypeIdAndServiceId(Long progBatchSeatTypeId, Long ServiceId) {
        return serviceLocationDAO.findByProgramBatchSeatTypeIdAndServiceId(progBatchSeatTypeId,ServiceId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<WSServiceMapping> findByServiceId(DataListCriteria dataListCriteria,Long serviceId) {
        // Returns the WSServiceMapping list for one service, with dataListCriteria forwarded for
        // paging.
        return serviceLocationDAO.findByServiceId(dataListCriteria,serviceId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllBatchesByServiceId(Long serviceId,Long programId){
        // Returns WSNameValue models, whereas findBatchByServiceId returns NameValueModel for the
        // same two parameters.
        return serviceLocationDAO.findAllBatchesByServiceId(serviceId,programId);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllProgramsByServiceId(Long serviceId,Long academyLocationId){
        // Returns WSNameValue models, whereas findProgrambyServiceId returns NameValueModel and
        // also takes a query string.
        return serviceLocationDAO.findAllProgramsByServiceId(serviceId,academyLocationId);
    }

}
