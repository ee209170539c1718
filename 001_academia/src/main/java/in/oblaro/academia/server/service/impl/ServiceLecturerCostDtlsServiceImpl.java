/*
 * Service for lecturer cost detail records: the parent class provides generic create, read, update
 * and delete through getBaseDAO, and one read-only lookup returns cost models filtered by staff,
 * service and coordinator ids.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ServiceLecturerCostDtlsDAO;
import in.oblaro.academia.server.entity.ServiceLecturerCostDtls;
import in.oblaro.academia.server.service.ServiceLecturerCostDtlsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("serviceLecturerCostDtlsService")
public class ServiceLecturerCostDtlsServiceImpl extends GenericServiceImpl<ServiceLecturerCostDtls> implements ServiceLecturerCostDtlsService {

    @Autowired
    @Qualifier("serviceLecturerCostDtlsDAO")
    private ServiceLecturerCostDtlsDAO serviceLecturerCostDtlsDAO;

    /**
     * Package-private constructor for Spring's bean creation.
     */
    ServiceLecturerCostDtlsServiceImpl(){}


    @Override
    public GenericDAO<ServiceLecturerCostDtls, Long> getBaseDAO() {
        // Hands the parent class the DAO for its generic operations.
        return serviceLecturerCostDtlsDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLeturerCostDtlsModel> findCostDetailsByStaffServiceAndCoordinatorId(Long serviceStaffId, Long serviceId, Long coordinatorId) {
        // Returns web-service models built by the DAO rather than entities, with the three ids
        // forwarded unchanged.
        return serviceLecturerCostDtlsDAO.findCostDetailsByStaffServiceAndCoordinatorId(serviceStaffId, serviceId, coordinatorId);
    }
}
