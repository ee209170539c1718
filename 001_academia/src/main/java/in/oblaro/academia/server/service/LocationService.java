/*
 * Extends the generic Location service with text searches, lookups by academy, program category
 * and program group, user-scoped location lists, and address lookups. Three methods declare the
 * checked ValidationException, so callers must catch or propagate it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;
import java.util.Map;

public interface LocationService extends GenericService<Location> {
    List<Location> findLocations(String searchText, DataListCriteria dataListCriteria);
    /**
     * Takes the same search text as findLocations but no DataListCriteria, and returns a Long.
     */
    Long findTotalLocationsCount(String searchText);
    /**
     * Takes the Location and its Address together in one call and returns a Long.
     */
    Long create(Location location, Address locationAddress) throws ValidationException;
    List<Location> findAllByAcademy(Long academyId);

    Address findAddressByLocationId(Long locationId)  throws ValidationException;

    List<Location> findAllActive();

    /**
     * Returns raw Maps without type parameters, so callers cast the entries themselves; the
     * program-category, program-group and multi-academy lookups below do the same.
     */
    List<Map> findByAcademyId(Long id);

    List<Location> findUserLocations(List<Long> locationIds, Long academyId);

    Address findAddressByLoggedinAcademyLocation() throws ValidationException;

    /**
     * An overload of findUserLocations without an academy id; the other overload also takes
     * academyId.
     */
    List<Location> findUserLocations(List<Long> locationIds);

    Address findAddressByAcademyLocationId(Long locationId);

    List<Location> findLocationSmartSearch(String searchText);

    List<WSLocation> findLocationByCodeOrName(String separator);

    List<Map> findByProgramCategoryId(Long programCategoryId);

    List<Map> findByProgramGroupCesmId(Long programGroupCesmId);

    List<Map> findByAcademyIds(List<Long> academyIds);

}
