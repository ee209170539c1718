/*
 * Spring service bean that answers queries over Service entities by passing each call straight to
 * the injected ServiceDAO. Each query method runs in a read-only transaction that joins the
 * caller's transaction or opens one. The only logic of its own is in
 * findServiceLecturerCostDefGridData, which marks every returned costing row as mapped before
 * handing the list back. getBaseDAO gives GenericServiceImpl the same DAO, so the inherited
 * generic operations and the queries here share one data source.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LecturerCostingServiceDefModel;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ServiceDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentServiceOptInReportModel;
import in.oblaro.academia.server.service.ServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({"unchecked", "rawtypes"})
@Service("serviceService")
public class ServiceServiceImpl
        extends GenericServiceImpl<in.oblaro.academia.server.entity.Service>
        implements ServiceService {

    // The qualifier picks the bean named serviceDAO, so injection still resolves if more than one
    // ServiceDAO bean exists.
    @Autowired
    @Qualifier("serviceDAO")
    private ServiceDAO serviceDAO;

    ServiceServiceImpl() {
        super();
    }

    /**
     * Returns the DAO backing this service.
     *
     * @return the service DAO.
     */
    @Override
    public GenericDAO<in.oblaro.academia.server.entity.Service, Long> getBaseDAO() {
        // Returning the qualified field here routes every generic operation inherited from
        // GenericServiceImpl through the same DAO as the queries below.
        return this.serviceDAO;
    }

    // readOnly with REQUIRED joins an existing transaction if there is one and otherwise opens a
    // read-only one; every query method in this class uses this same pair.
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findTotalServicesCount(String searchText) {
        return serviceDAO.findTotalServicesCount(searchText);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<in.oblaro.academia.server.entity.Service> findServices(String searchText, DataListCriteria dataListCriteria,
                                      Long academyLocationId, Long programId, Long batchId, Long seatTypeId, Boolean status, Long serviceId) {
        // All eight arguments go to the DAO unchanged and in the same order, so adding a filter
        // means changing both signatures together.
        return serviceDAO.findServices(searchText, dataListCriteria, academyLocationId, programId, batchId, seatTypeId,
                status, serviceId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<in.oblaro.academia.server.entity.Service> findServicesNotIn(List<Long> servicesId) {
        // The id list is passed as is; how an empty or null list is treated is decided by the DAO.
        return serviceDAO.findServicesNotIn(servicesId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<in.oblaro.academia.server.entity.Service> findAllServicesByAcademyLoaction(Long academeyLocationId) {
        return serviceDAO.findAllServicesByAcademyLoaction(academeyLocationId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<in.oblaro.academia.server.entity.Service> findAllByServiceName(Long academeyLocationId, String serviceName) {
        // Both the location id and the name are forwarded unchanged; the matching rule for
        // serviceName lives in the DAO.
        return serviceDAO.findAllByServiceName(academeyLocationId, serviceName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentServiceOptInReportModel> getServiceOptInReport(Long serviceId, Long studentId,
                                                                      Long programId, Long batchId, Long seatTypeId, Long pbsId, Long periodId, Long sectionId, Long pbPeriodId,
                                                                      Long academyLocationId, DataListCriteria dataListCriteria) {
        // Eleven arguments are forwarded by position, and ten of them are Long, so a swapped pair
        // would still compile; the order here must follow the DAO signature exactly.
        return serviceDAO.getServiceOptInReport(serviceId, studentId, programId, batchId, seatTypeId, pbsId, periodId,
                sectionId, pbPeriodId, academyLocationId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<in.oblaro.academia.server.entity.Service> findAllByServiceNameSmart(String serviceName) {
        return serviceDAO.findAllByServiceNameSmart(serviceName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public in.oblaro.academia.server.entity.Service findServicesByServiceId(Long id) {
        // Returns a single entity rather than a list, exactly as the DAO gives it.
        return serviceDAO.findServicesByServiceId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<in.oblaro.academia.server.entity.Service> findAllByServiceNameForLoader(Long academeyLocationId,
                                                       String serviceName, Long batchId) {
        // Takes the same location and name as findAllByServiceName plus a batchId, all handed to
        // the DAO in that order.
        return serviceDAO.findAllByServiceNameForLoader(academeyLocationId, serviceName, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLecturerCostingDefModel> findServiceLecturerCostDefGridData(Long alId, List<Long> serviceIdList, List<Long> coordinatorIdList) {
        // Rows are fetched for one location, narrowed by the given service and coordinator id
        // lists.
        List<WSLecturerCostingDefModel> serviceLecturerCostDefGridData = serviceDAO.findServiceLecturerCostDefGridData(alId, serviceIdList,coordinatorIdList);
        // Every model is changed in place and the same list instance is returned; for example,
        // three rows come back from the DAO and all three leave with mappingStatus "Mapped", while
        // an empty list passes through untouched.
        serviceLecturerCostDefGridData.forEach(model -> model.setMappingStatus("Mapped"));
        return serviceLecturerCostDefGridData;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<in.oblaro.academia.server.entity.Service> findAllActiveServices(Long academeyLocationId, String serviceName) {
        return serviceDAO.findAllActiveServices(academeyLocationId, serviceName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findServicesByCoordinator(Long academeyLocationId, Long coordinatorId) {
        // Returns name/value pairs built by the DAO instead of entities, for one location and one
        // coordinator.
        return serviceDAO.findServicesByCoordinator(academeyLocationId,coordinatorId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LecturerCostingServiceDefModel> findBulkDataForServiceCosting(Long academeyLocationId, List<Long> serviceIdList) {
        // The id list goes to the DAO unchanged along with the location id; the result is a list
        // of costing models rather than entities.
        return serviceDAO.findBulkDataForServiceCosting(academeyLocationId, serviceIdList);
    }
}
