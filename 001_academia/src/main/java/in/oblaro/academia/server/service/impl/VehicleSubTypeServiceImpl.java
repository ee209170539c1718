/*
 * Fetches vehicle sub types page by page in a read-only transaction by delegating to the injected
 * DAO. The generic base class reaches the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleSubTypeDAO;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.service.VehicleSubTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleSubTypeServiceImpl class is using for vehicle sub type service Implementation.
 ****************************************************************************/

@Service("vehicleSubTypeService")
public class VehicleSubTypeServiceImpl extends GenericServiceImpl<VehicleSubType> implements VehicleSubTypeService {

    /**
     * Resolved by bean name; the qualifier must match the DAO bean's registered name.
     */
    @Autowired
    @Qualifier("vehicleSubTypeDAO")
    private VehicleSubTypeDAO vehicleSubTypeDAO;

    /**
     * Package-private constructor, which Spring calls through reflection.
     */
    VehicleSubTypeServiceImpl() {
    }

    /**
     * Hands the sub type DAO to the base class as a GenericDAO with Long keys.
     */
    @Override
    public GenericDAO<VehicleSubType, Long> getBaseDAO() {
        return this.vehicleSubTypeDAO;
    }

    /**
     * Only paging criteria are passed, with no other filter; the DAO decides which sub types are
     * returned.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<VehicleSubType> findVehicleType(DataListCriteria dataListCriteria) {
        return this.vehicleSubTypeDAO.findVehicleType(dataListCriteria);
    }
}
