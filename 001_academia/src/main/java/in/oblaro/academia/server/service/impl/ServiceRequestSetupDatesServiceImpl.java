/*
 * Service for service-request setup dates built on the ID-generating generic parent, which
 * receives this class's DAO through getBaseDAO. It adds a lookup by period and request type, plus
 * bulk save and delete of whole lists. Each write runs in one REQUIRED transaction, so an
 * unchecked failure partway through a list rolls back that list's changes.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ServiceRequestSetupDatesDao;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("serviceRequestSetupDatesService")
public class ServiceRequestSetupDatesServiceImpl extends GenericIDGenServiceImpl<ServiceRequestSetupDates> implements ServiceRequestSetupDatesService {

    @Autowired
    @Qualifier("serviceRequestSetupDatesDao")
    private ServiceRequestSetupDatesDao serviceRequestSetupDatesDao;

    /**
     * Package-private constructor for Spring.
     */
    ServiceRequestSetupDatesServiceImpl(){}

    @Override
    public GenericIDGenDAO<ServiceRequestSetupDates, Long> getBaseDAO() {
        // Return type is GenericIDGenDAO rather than GenericDAO, matching the ID-generating parent
        // class.
        return serviceRequestSetupDatesDao;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveOrUpdateEntity(ServiceRequestSetupDates serviceRequestSetupDates) {
        // Runs in one write transaction; the DAO decides whether the entity is inserted or
        // updated.
        serviceRequestSetupDatesDao.saveOrUpdateEntity(serviceRequestSetupDates);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ServiceRequestSetupDates> findServiceRequestSetupDatesByPeriodId(Long periodId, Long requestTypeId) {
        // Filters by both period and request type, not by period alone.
        return serviceRequestSetupDatesDao.findServiceRequestSetupDatesByPeriodId(periodId, requestTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ServiceRequestSetupDates> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort, String schoolName) {
        return null;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAll(List<ServiceRequestSetupDates> serviceRequestSetupDatesList) {
        // The whole list goes to the DAO's deleteAllInstance in a single call.
        serviceRequestSetupDatesDao.deleteAllInstance(serviceRequestSetupDatesList);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void saveAll(List<ServiceRequestSetupDates> serviceRequestSetupDatesList) {
        // The whole list is saved in one DAO call inside the write transaction.
        serviceRequestSetupDatesDao.saveAll(serviceRequestSetupDatesList);
    }
}
