/*
 * Serves license registration detail records of vehicles through a thin read-only layer: each
 * query method opens or joins a read-only Spring transaction and passes its arguments unchanged to
 * the injected DAO. The DAO's result goes back to the caller as is. Other operations come from the
 * generic base class, which is handed this entity's DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleLicenseRegistrationDetailDAO;
import in.oblaro.academia.server.entity.VehicleLicenseRegistrationDetail;
import in.oblaro.academia.server.service.VehicleLicenseRegistrationDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleLicenseRegistrationDetailServiceImpl class is using for vehicle license registration details service Implementation.
 ****************************************************************************/

@Service("vehicleLicenseRegistrationDetailService")
public class VehicleLicenseRegistrationDetailServiceImpl extends GenericServiceImpl<VehicleLicenseRegistrationDetail> implements VehicleLicenseRegistrationDetailService {

    /**
     * Injected by bean name, so the qualifier must match the DAO bean's registered name.
     */
    @Autowired
    @Qualifier(value = "vehicleLicenseRegistrationDetailDAO")
    VehicleLicenseRegistrationDetailDAO vehicleLicenseRegistrationDetailDAO;

    /**
     * Package-private constructor; Spring still builds the bean through reflection.
     */
    VehicleLicenseRegistrationDetailServiceImpl() {
    }

    /**
     * Hands the base class the same DAO object as the typed field, seen as a GenericDAO keyed by
     * Long.
     */
    @Override
    public GenericDAO<VehicleLicenseRegistrationDetail, Long> getBaseDAO() {
        return this.vehicleLicenseRegistrationDetailDAO;
    }

    /**
     * Every filter and the paging criteria go straight to the DAO, so how a null filter is treated
     * is settled there. REQUIRED joins a caller's transaction if one is open, otherwise it starts
     * a read-only one for this call.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<VehicleLicenseRegistrationDetail> findByCriteria(DataListCriteria dataListCriteria, String vehicleNumber, Long vehicleId, Long academyLocationId, Long vehicleLicenseRegistrationDetailId) {
        return this.vehicleLicenseRegistrationDetailDAO.findByCriteria(dataListCriteria, vehicleNumber, vehicleId, academyLocationId, vehicleLicenseRegistrationDetailId);
    }

    /**
     * Location comes before vehicle, in the same order as the DAO call; which record counts as
     * latest is decided by the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public VehicleLicenseRegistrationDetail findLatestLicenseRegistrationDetailByVehicleId(Long academyLocationId, Long vehicleId) {
        return this.vehicleLicenseRegistrationDetailDAO.findLatestLicenseRegistrationDetailByVehicleId(academyLocationId, vehicleId);
    }
}
