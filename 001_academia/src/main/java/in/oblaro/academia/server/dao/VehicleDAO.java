/*
 * Declares vehicle queries: name-value text searches scoped either to one alId or to a list of
 * location ids, and a wide criteria search. It also declares a single lookup that takes both a
 * vehicle id and an alId, and a list of vehicle ids per alId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface VehicleDAO extends GenericDAO<Vehicle, Long> {
    List<NameValueModel> findAllVehicleNumber(String searchText, List<Long> accessibleALs);

    List<NameValueModel> findAllVendor(String searchText, Long alId);

    List<NameValueModel> findAllModel(String searchText, Long alId);

    List<NameValueModel> findAllServiceBy(String searchText, Long alId);

    /**
     * Nineteen positional parameters, six of them DataParam ranges counting the trailing
     * expiryDate. Several share a type (String, Long, DateParam), so swapping two still compiles;
     * callers must match the order exactly.
     */
    List<Vehicle> findByCriteria(String vehicleNumber, Long vendorId, String model, String serviceBy, String status, Integer fromYear, Integer toYear, String fuelType, String color, String chassisNumber, DateParam purchaseDateParam, DateParam registrationDateParam, DateParam insuranceDateParam, DateParam permitDateParam, DateParam fitnessDateParam, DataListCriteria criteria, Long alId, Long userId, DateParam expiryDate);

    Vehicle findVehicleById(Long vehicleId, Long alId);

	List<NameValueModel> findAllVehicleName(String searchText, List<Long> academicLocationIds);

	List<Long> findVehicleIdsByAcademyLocationId(Long alId);
}
