/*
 * Spring service bean for ServiceStaff records that forwards coordinator lookups to
 * ServiceStaffDAO inside read-only transactions that join any caller's transaction. getBaseDAO
 * gives GenericServiceImpl the same DAO for the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ServiceStaffDAO;
import in.oblaro.academia.server.entity.ServiceStaff;
import in.oblaro.academia.server.service.ServiceStaffService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("all")
@Service("serviceStaffService")
public class ServiceStaffServiceImpl
        extends GenericServiceImpl<ServiceStaff>
        implements ServiceStaffService {

    /**
     * This field has no qualifier, so Spring resolves it by type alone.
     */
    @Autowired
    private ServiceStaffDAO serviceStaffDAO;

    ServiceStaffServiceImpl() {
        super();
    }


    /**
     * Returns the DAO backing this service.
     *
     * @return the service staff DAO.
     */
    @Override
    public GenericDAO<ServiceStaff, Long> getBaseDAO() {
        return serviceStaffDAO;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSServiceStaff> findAllCoordinator(Long serviceId) {
        // Returns web-service models for the coordinators of one service, as the DAO builds them.
        return serviceStaffDAO.findAllCoordinator(serviceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ServiceStaff> findStaffServiceByServiceAndCoordinatorIds(List<Long> StaffIds, Long serviceId) {
        // The staff id list comes first and the service id second, matching the DAO's argument
        // order.
        return serviceStaffDAO.findStaffServiceByServiceAndCoordinatorIds(StaffIds,serviceId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSServiceStaff> findAllCoordinatorByServiceIds(Long alId, List<Long> serviceIdList, String name) {
        // The location id, the service id list and the name are forwarded unchanged; how the name
        // narrows the result is up to the DAO.
        return serviceStaffDAO.findAllCoordinatorByServiceIds(alId,serviceIdList,name);
    }

}
