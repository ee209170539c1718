/*
 * Looks up vehicle permits in read-only transactions by delegating to the injected DAO. Unlike
 * most of its neighbours, the DAO is wired by type with no qualifier. getBaseDAO gives the generic
 * base class the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehiclePermit;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehiclePermitDAO;
import in.oblaro.academia.server.entity.VehiclePermit;
import in.oblaro.academia.server.service.VehiclePermitService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehiclePermitServiceImpl class is using for vehicle permit service Implementation.
 ****************************************************************************/

@Service("vehiclePermitService")
public class VehiclePermitServiceImpl extends GenericServiceImpl<VehiclePermit> implements VehiclePermitService {

    /**
     * Autowired by type only, so exactly one VehiclePermitDAO bean must be available.
     */
    @Autowired
    private VehiclePermitDAO vehiclePermitDAO;

    /**
     * Package-private constructor; Spring creates the bean through reflection.
     */
    VehiclePermitServiceImpl() {
    }

    /**
     * Supplies the permit DAO to the base class as a GenericDAO with Long keys.
     */
    @Override
    public GenericDAO<VehiclePermit, Long> getBaseDAO() {
        return this.vehiclePermitDAO;
    }

    /**
     * Both ids are passed on as given; the DAO decides how they jointly select one permit.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public VehiclePermit findByVehicle(Long id, Long vehicleId) {
        return this.vehiclePermitDAO.findByVehicle(id, vehicleId);
    }

    /**
     * Returns the DAO's web-service view objects directly, with no mapping in this layer.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSVehiclePermit> findByCriteria(DataListCriteria dataListCriteria, Long vehicleId) {
        return this.vehiclePermitDAO.findByCriteria(dataListCriteria, vehicleId);
    }
}
