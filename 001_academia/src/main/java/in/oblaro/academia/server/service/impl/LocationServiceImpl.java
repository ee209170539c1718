/*
 * Serves location lookups and changes, mostly by passing the call to LocationDAO inside a
 * transaction that joins the caller's one. Creating a location also persists its address and links
 * the two through a single LocationAddress. Updating merges the location and then has the academy
 * location DAO update its rows for it. Address lookups either take an academy location id directly
 * or read the logged-in one from AcademiaHelper.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LocationDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.LocationAddress;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.LocationService;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("locationService")
public class LocationServiceImpl extends GenericServiceImpl<Location> implements LocationService {
	
	@Autowired
	private LocationDAO locationDAO;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private AddressDAO addressDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	LocationServiceImpl(){}

	/**
	 * Errors from the academy location update are written to this logger.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findLocations(String searchText, DataListCriteria dataListCriteria) {
		return locationDAO.findLocations(searchText,dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalLocationsCount(String searchText) {
		return locationDAO.findTotalLocationsCount(searchText);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Location location, Address address) throws ValidationException {
		// The address is created first, so the link built below refers to a persisted address.
		addressDAO.create(address);
		Set<LocationAddress> locationAddresses = new HashSet<>();
		LocationAddress locationAddress = new LocationAddress();
		locationAddress.setAddress(address);
		locationAddress.setLocation(location);
		locationAddresses.add(locationAddress);
		// Replaces any address set already on the location with this one-entry set; the link holds
		// both sides, so it is reachable from the location when the location is created.
		location.setLocationAddresses(locationAddresses);
		// Returns the id the DAO gives the new location.
		return locationDAO.create(location);
	}

	@Override
	public GenericDAO<Location, Long> getBaseDAO() {
		return locationDAO;
	}

	@Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Address findAddressByLocationId(Long locationId) throws ValidationException {
		return locationDAO.findAddressByLocationId(locationId);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findAllByAcademy(Long academyId) {
		return locationDAO.findAllByAcademy(academyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findAllActive() {
		return locationDAO.findAllActive();
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	   public Location update(final Location location) {
		   // The merge result is not kept; the method returns the object passed in.
		   locationDAO.merge(location);
		try {
			academyLocationDAO.updateByLocation(location);
		} catch (NoSuchMethodException | SecurityException e) {
			feesAndToolEventLogger.error("Exception : {} ",e);
		}
		return location;
	   } 

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	 public List<Map> findByAcademyId(Long academyId) {
		  return locationDAO.findByAcademyId(academyId);
	 }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findUserLocations(List<Long> userAcadLocIds, Long academyId) {
		return locationDAO.findUserLocations(userAcadLocIds,academyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Address findAddressByLoggedinAcademyLocation() throws ValidationException {
		// The id comes from AcademiaHelper rather than from the caller, so the address returned
		// depends on who is logged in.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		return locationDAO.findAddressByAcademyLocationId(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findUserLocations(List<Long> userAcadLocIds) {
		return locationDAO.findUserLocations(userAcadLocIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Address findAddressByAcademyLocationId(Long academyLocationId) {
		// Uses the DAO's DirectValue query, not the one behind
		// findAddressByLoggedinAcademyLocation.
		return locationDAO.findAddressByAcademyLocationIdDirectValue(academyLocationId);
	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Location> findLocationSmartSearch(String name) {
		return locationDAO.findLocationSmartSearch(name);
	}

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSLocation> findLocationByCodeOrName(String name) {
		return locationDAO.findLocationByCodeOrName(name);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findByProgramCategoryId(Long programCategoryId) {
		return locationDAO.findByProgramCategoryId(programCategoryId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findByProgramGroupCesmId(Long programGroupCesmId) {
	  return locationDAO.findByProgramGroupCesmId(programGroupCesmId);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByAcademyIds(List<Long> academyIds) {
	  return locationDAO.findByAcademyIds(academyIds);
	}
}
