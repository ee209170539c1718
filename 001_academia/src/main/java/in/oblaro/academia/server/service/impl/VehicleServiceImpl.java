/*
 * Provides vehicle lookups: name/value suggestions for vehicle numbers, names, vendors, models and
 * service providers, a wide criteria search, and id-based fetches. Every method delegates directly
 * to the injected DAO, and all but one run in a read-only transaction. getBaseDAO lets the generic
 * base class work through the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VehicleDAO;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.VehicleService;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/****************************************************************************
 *   VehicleServiceImpl class is using for vehicle service Implementation.
 ****************************************************************************/

@Service("vehicleService")
public class VehicleServiceImpl extends GenericServiceImpl<Vehicle> implements VehicleService {

    /**
     * Chosen by bean name through the qualifier, so it must match the DAO bean's name.
     */
    @Autowired
    @Qualifier("vehicleDAO")
    private VehicleDAO vehicleDAO;

    /**
     * Package-private constructor; Spring instantiates it reflectively.
     */
    VehicleServiceImpl() {
    }

    /**
     * Gives the base class the vehicle DAO as a GenericDAO keyed by Long.
     */
    @Override
    public GenericDAO<Vehicle, Long> getBaseDAO() {
        return this.vehicleDAO;
    }

    /**
     * Takes a list of location ids, unlike the vendor, model and service-by lookups, which take a
     * single location.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllVehicleNumber(String vehicleNumber, List<Long> academyLocationIds) {
        return this.vehicleDAO.findAllVehicleNumber(vehicleNumber, academyLocationIds);
    }

    /**
     * The partial vendor text and the location are passed on as given; the matching rules live in
     * the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllVendor(String vendorName, Long academyLocationId) {
        return this.vehicleDAO.findAllVendor(vendorName, academyLocationId);
    }

    /**
     * Model-name suggestions scoped to one location, delegated unchanged to the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllModel(String modelName, Long academyLocationId) {
        return this.vehicleDAO.findAllModel(modelName, academyLocationId);
    }

    /**
     * Service-provider suggestions scoped to one location, passed straight through to the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllServiceBy(String serviceByName, Long academyLocationId) {
        return this.vehicleDAO.findAllServiceBy(serviceByName, academyLocationId);
    }

    /**
     * The nineteen arguments are forwarded in the same order. The paging criteria sit in the
     * middle of the list, not first, so callers must match this order exactly. The capacity bounds
     * and the date parameters are interpreted by the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Vehicle> findByCriteria(String vehicleNumber, Long vehicleSubTypeId, String vendorName, String modelName, String serviceByName, Integer MinCapacity, Integer MaxCapacity, String roadTaxAuthority, String insuredBy, String event, DateParam periodFrom, DateParam periodTill, DateParam insuranceExpiryOn, DateParam emissionExpiryOn, DateParam roadTaxExpiryOn, DataListCriteria dataListCriteria, Long academyLocationId, Long vehicleId, DateParam licenseExpiryDate) {
        return this.vehicleDAO.findByCriteria(vehicleNumber, vehicleSubTypeId, vendorName, modelName, serviceByName, MinCapacity, MaxCapacity, roadTaxAuthority, insuredBy, event, periodFrom, periodTill, insuranceExpiryOn, emissionExpiryOn, roadTaxExpiryOn, dataListCriteria, academyLocationId, vehicleId, licenseExpiryDate);
    }

    /**
     * Takes the location first and the vehicle second; the DAO decides how both ids restrict the
     * lookup.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Vehicle findVehicleById(Long academyLocationId, Long vehicleId) {
        return this.vehicleDAO.findVehicleById(academyLocationId, vehicleId);
    }

    /**
     * Declares no transaction settings of its own, unlike the other queries in this class; it
     * still delegates straight to the DAO.
     */
    @Override
    public List<NameValueModel> findAllVehicleName(String vehicleNumber, List<Long> academyLocationIds) {
        return this.vehicleDAO.findAllVehicleName(vehicleNumber, academyLocationIds);
    }

    /**
     * Returns only the ids, as the DAO computes them, for the given location.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findVehicleIdsByAcademyLocationId(Long academyLocationId) {
        return this.vehicleDAO.findVehicleIdsByAcademyLocationId(academyLocationId);
    }
}
