/*
 * Extends GenericService<Vehicle> with name-value lookups for search terms and dropdown values, a
 * large filter query, a single-vehicle fetch scoped to an academy location, and an id list per
 * location.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Vehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;

public interface VehicleService extends GenericService<Vehicle>{

	/**
	 * Takes a List of academy location ids, whereas findAllVendor, findAllModel and
	 * findAllServiceBy take a single Long.
	 */
	List<NameValueModel> findAllVehicleNumber(String term, List<Long> assignedAlIds);

	List<NameValueModel> findAllVendor(String type, Long alId);

	List<NameValueModel> findAllModel(String type, Long alId);

	List<NameValueModel> findAllServiceBy(String type,Long alid);

	/**
	 * Takes 19 arguments. fromYear and toYear are boxed Integers, so either can be null. Five
	 * DateParam filters come before dataListCriteria, and permitExpiration comes last, after
	 * roleId and userId. Misordered arguments of the same type still compile.
	 */
	List<Vehicle> findByCriteria(String type, Long alid, String vehicleNumber, String vehicleName, String vendor, Integer fromYear, Integer toYear,
			String model, String serviceBy, String fuelType, DateParam lastServiceDueDate, DateParam odometerReadingDue, DateParam taxDue,
			DateParam licenseRenewalDue, DateParam fitnessCertificateDue, DataListCriteria dataListCriteria, Long roleId,Long userId,DateParam permitExpiration);

	Vehicle findVehicleById(Long vehicleId, Long academyLocationId);

	List<NameValueModel> findAllVehicleName(String status, List<Long> academyLocationIds);

	List<Long> findVehicleIdsByAcademyLocationId(Long academyLocationId);



}
