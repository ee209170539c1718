/*
 * Saves a driver detail for a route vehicle and links it to that vehicle in one write transaction.
 * The Dozer mapper copies the incoming web-service object into an entity, which is inserted. The
 * generated id is then attached to the vehicle row found by the vehicle id that the same object
 * carries. The vehicle DAO is wired by type, while the driver detail DAO is wired by bean name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSTransServiceRouteDriverDetail;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransServiceRouteDriverDetailDAO;
import in.oblaro.academia.server.dao.TransServiceRouteVehicleDAO;
import in.oblaro.academia.server.entity.TransServiceRouteDriverDetail;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.service.TransServiceRouteDriverDetailService;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transServiceRouteDriverDetailService")
public class TransServiceRouteDriverDetailServiceImpl extends GenericServiceImpl<TransServiceRouteDriverDetail> implements
        TransServiceRouteDriverDetailService {

    @Autowired
    @Qualifier("transServiceRouteDriverDetailDAO")
    TransServiceRouteDriverDetailDAO transServiceRouteDriverDetailDAO;

    @Autowired
    TransServiceRouteVehicleDAO transServiceRouteVehicleDAO;

    @Autowired
    private DozerBeanMapper mapper;

    TransServiceRouteDriverDetailServiceImpl() {

    }

    @Override
    public GenericDAO<TransServiceRouteDriverDetail, Long> getBaseDAO() {
        return transServiceRouteDriverDetailDAO;
    }

    /**
     * Propagation is REQUIRED and the transaction is not read-only, so the insert and the vehicle
     * update share one transaction, and a runtime exception in the update also rolls back the
     * insert.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long saveAssignDriverDetail(WSTransServiceRouteDriverDetail wsTransServiceRouteDriverDetail) {
        TransServiceRouteDriverDetail transServiceRouteDriverDetail = mapper
                .map(wsTransServiceRouteDriverDetail, TransServiceRouteDriverDetail.class);
        final Long id = transServiceRouteDriverDetailDAO.create(transServiceRouteDriverDetail);

        TransServiceRouteVehicle transServiceRouteVehicle = transServiceRouteVehicleDAO.findById(
                wsTransServiceRouteDriverDetail.getTransServiceRouteVehicleId());
        // A fresh entity that carries only the new id is the reference the vehicle's association
        // points at, instead of the mapped instance.
        TransServiceRouteDriverDetail transServiceRouteDriverDetail2 = new TransServiceRouteDriverDetail();
        transServiceRouteDriverDetail2.setId(id);
        transServiceRouteVehicle.setTransServiceRouteDriverDetail(transServiceRouteDriverDetail2);
        transServiceRouteVehicleDAO.update(transServiceRouteVehicle);
        return id;
    }
}
