/*
 * Declares data access for TransServiceRoute entities keyed by Long, with a filtered route query
 * and NameValueModel lookups for service names and responsible persons.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DateParam;

import java.util.Date;
import java.util.List;

public interface TransServiceRouteDAO extends GenericDAO<TransServiceRoute, Long> {

	/**
	 * Mixes filter types: pick-up and drop times as Double, effective and valid ranges as
	 * DateParam, and check-in and check-out as plain Date.
	 */
	List<TransServiceRoute> findByCriteria(String name, Long staffId, Long typeId, String dropPointCode,
			String remarks, Double pickUpTime, Double dropTime, DateParam effectiveFrom, DateParam effectiveTo,
			DateParam validFrom, DateParam validUpTo, Date checkinDate, Date checkOutDate,
			DataListCriteria dataListCriteria, List<Long> academyLocationList, Long vehicleTypeId,
			Long academicTermId, Long statusId);

	/**
	 * Filters service names by name, location id list and academic term, returning name and value
	 * pairs.
	 */
	List<NameValueModel> findAllServiceName(String name, List<Long> academyLocationIds, Long academicTermId);

	List<NameValueModel> findAllResponsiblePerson(String name, List<Long> academyLocationIds);
	
	/**
	 * Takes several route ids in one call plus an academic term id.
	 */
	List<NameValueModel> findAllServiceNameByRouteId(List<Long> routeId, Long academicTermId);

}
