/*
 * Serves road tax detail records of vehicles through read-only, transactional methods. Each method
 * hands its arguments unchanged to the injected DAO and returns what the DAO gives back. One
 * method looks up road tax vendors for a set of vehicles, and another finds the latest record for
 * a vehicle at a location. getBaseDAO links the generic base class to the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleRoadTaxDetailDAO;
import in.oblaro.academia.server.entity.VehicleRoadTaxDetail;
import in.oblaro.academia.server.service.VehicleRoadTaxDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleRoadTaxDetailServiceImpl class is using for vehicle road tax detail service Implementation.
 ****************************************************************************/

@Service("vehicleRoadTaxDetailService")
public class VehicleRoadTaxDetailServiceImpl extends GenericServiceImpl<VehicleRoadTaxDetail> implements VehicleRoadTaxDetailService {

    /**
     * Resolved by bean name, so the qualifier must equal the DAO's registered bean name.
     */
    @Autowired
    @Qualifier("vehicleRoadTaxDetailDAO")
    private VehicleRoadTaxDetailDAO vehicleRoadTaxDetailDAO;

    /**
     * Package-private constructor; Spring still instantiates it reflectively.
     */
    VehicleRoadTaxDetailServiceImpl() {
    }

    /**
     * Gives the base class the road tax DAO typed as GenericDAO with Long keys.
     */
    @Override
    public GenericDAO<VehicleRoadTaxDetail, Long> getBaseDAO() {
        return this.vehicleRoadTaxDetailDAO;
    }

    /**
     * Paging criteria and all four filters go to the DAO untouched; the handling of null filters
     * lives there.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<VehicleRoadTaxDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId, Long vehicleRoadTaxDetailId) {
        return this.vehicleRoadTaxDetailDAO.findByCriteria(dataListCriteria, vehicleNumber, vehicleId, academyLocationId, vehicleRoadTaxDetailId);
    }

    /**
     * Location id comes first, then vehicle id; the choice of latest record is made in the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public VehicleRoadTaxDetail findLatestRoadTaxDetailByVehicleId(Long academyLocationId, Long vehicleId) {
        return this.vehicleRoadTaxDetailDAO.findLatestRoadTaxDetailByVehicleId(academyLocationId, vehicleId);
    }

    /**
     * The attributes are listed in the other order but mean the same: join or start a read-only
     * transaction. The vehicle id list and vendor text are passed as is, and the matches come back
     * as name/value pairs.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findRoadTaxVendorByVehicleIds(List<Long> vehicleIds, String roadTaxVendor) {
        return this.vehicleRoadTaxDetailDAO.findRoadTaxVendorByVehicleIds(vehicleIds, roadTaxVendor);
    }
}
