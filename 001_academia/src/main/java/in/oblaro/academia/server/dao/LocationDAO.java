/*
 * Contract for Location over GenericDAO and Long. It has finders by academy, country, program
 * category and search text, and address lookups that return Address entities. Several methods
 * return raw Map lists or projections such as WSLocation, NameValueModel and
 * StudentAttendanceReportModel.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.StudentAttendanceReportModel;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface LocationDAO extends GenericDAO<Location, Long> {

	public List<Location> findLocations(String terminology, DataListCriteria criteria);

	public Long findTotalLocationsCount(String terminology);

	public Address findAddressByLocationId(Long locationId);

	public List<Location> findAllByAcademy(Long academyId);

	List<Location> findAllActive();

	/**
	 * Returns raw Map rows, so callers read values by key with no type checking.
	 */
	List<Map> findByAcademyId(Long academyId);

	/**
	 * Overloaded with the single-argument findUserLocations. Both start with a List<Long>, so the
	 * presence of academyId decides which one is called.
	 */
	public List<Location> findUserLocations(List<Long> countryIds, Long academyId);

	public Address findAddressByAcademyLocationId(Long academyLocationId);

	public List<Location> findUserLocations(List<Long> academyIds);

	public Address findAddressByAcademyLocationIdDirectValue(Long academyLocationId);

	public List<Location> findLocationSmartSearch(String searchText);

	public Location findLocationByName(String Code, String name);

	public List<WSLocation> findLocationByCodeOrName(String searchText);

	public List<Map> findByProgramCategoryId(Long id);
	
	List<StudentAttendanceReportModel> findAddressByALId(Long academicLocationId);

	public List<Map> findByProgramGroupCesmId(Long programGroupCesmId);

	NameValueModel findLocationAddressById(Long locationId);

	/**
	 * Same Map-row result as findByAcademyId, but for a list of academy ids.
	 */
	public List<Map> findByAcademyIds(List<Long> academyIds);

}
