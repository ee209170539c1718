/*
 * Exposes locations over JAX-RS under "/location": creation, update, deletion and a set of
 * lookups, each behind a Spring Security authority check. Writes use Dozer to copy the incoming
 * WSLocationAddress onto Location and Address entities, then hand them to LocationService and
 * AddressService. Reads fetch entities or raw maps from the services and convert each element on
 * its own into a WS type: WSLocation, WSNameValue, WSAcademyLocationIds or WSAddress. Requests
 * share only the injected Spring collaborators, and several read endpoints accept the 'PUBLIC'
 * authority as well as 'COREERP'.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAcademyLocationIds;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.common.wsentity.WSLocationAddress;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/location")
public class LocationResource {

    @Autowired
    private LocationService locationService;

    @Autowired
    private AddressService addressService;

    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Used only by findUserAcademies, to get the academy-location ids that belong to the current
     * user.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * One Dozer mapper, shared by every method, does all entity-to-WS conversion and WS-to-entity
     * conversion here.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Returns whatever id locationService.create gives back for the new location, which is saved
     * together with its address in that one call.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveLocation(WSLocationAddress wsLocationAddress) {
        Location location = mapper.map(wsLocationAddress.getLocation(), Location.class);
        // The organization is attached as a new Organization with only its id set, taken from the
        // payload, rather than one loaded from storage.
        Organization organization = new Organization();
        organization.setId(wsLocationAddress.getLocation().getOrganizationId());
        location.setOrganization(organization);
        // The address goes through MappingUtil.includeCustomData instead of a plain mapper.map
        // call, so any custom data on the WS address is handled by that helper.
        Address address = MappingUtil.includeCustomData(mapper, wsLocationAddress.getAddress(), Address.class);
        return locationService.create(location, address);
    }

    /**
     * The payload must carry the ids of an existing location and an existing address, because both
     * are loaded by id before the incoming values are copied onto them. The returned id is read
     * back from the payload, not from either service.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSLocationAddress wsLocationAddress) {
        Location location = locationService.findById(wsLocationAddress.getLocation().getId());
        mapper.map(wsLocationAddress.getLocation(), location);
        // A null or empty other-language name is stored as null, so clearing the field in the
        // client removes the stored value instead of saving an empty string.
        if (wsLocationAddress.getLocation().getOtherLanguageName() == null || wsLocationAddress.getLocation().getOtherLanguageName().isEmpty()) {
            location.setOtherLanguageName(null);
        }
        locationService.update(location);

        Address address = addressService.findById(wsLocationAddress.getAddress().getId());
        // Custom data is set to null before the payload is copied in, so whatever
        // includeCustomData writes starts from an empty value rather than from the stored one.
        address.setCustomData(null);
        MappingUtil.includeCustomData(mapper, wsLocationAddress.getAddress(), address);
        addressService.update(address);

        return wsLocationAddress.getLocation().getId();
    }

    /**
     * Any exception from locationService.delete, whatever its cause, is reported as the same
     * related-record message with GENERIC_ERROR. The original exception is not attached to the new
     * one.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@FormParam("id") Long id) {
        try {
            locationService.delete(id);
        } catch (Exception exception) {
            throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    /**
     * Maps every location to a full WSLocation. The findAll endpoint below reads the same records
     * but returns only name/value pairs.
     */
    @GET
    @Path("/findAllLocations")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSLocation> findAllLocations() {
        List<Location> locations = locationService.findAll();
        List<WSLocation> wsLocations = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSLocation wsLocation = mapper.map(location, WSLocation.class);
            wsLocations.add(wsLocation);
        }
        return wsLocations;
    }

    /**
     * A missing limit arrives as 0, because JAX-RS gives a primitive int its default, while a
     * missing page arrives as null. Both go into the criteria unchanged.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSLocation> loadLocations(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<Location> locations = locationService.findLocations(null, dataListCriteria);
        List<WSLocation> wsLocations = new ArrayList<>(locations.size());
        // The count uses a null filter, as the page query does, so it covers all locations, not
        // just the current page. Example: page 2 and limit 10 over 25 locations gives GridData
        // whatever findLocations returns for page 2, with a totalCount of 25.
        Long totalCount = locationService.findTotalLocationsCount(null);
        for (Location location : locations) {
            wsLocations.add(mapper.map(location, WSLocation.class));
        }

        GridData<WSLocation> gridData = new GridData<>(page, totalCount, wsLocations, limit);

        return gridData;
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
        List<Location> locations = locationService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Open to 'PUBLIC' as well. It returns name/value pairs for the locations that
     * locationService.findAllByAcademy links to the given academy id.
     */
    @GET
    @Path("/findAllByAcademy")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSNameValue> findAllByAcademy(@QueryParam("id") Long id) {
        List<Location> locations = locationService.findAllByAcademy(id);
        List<WSNameValue> wsNameValues = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * The service returns untyped maps. Dozer copies each map's entries onto the
     * WSAcademyLocationIds properties with matching names, so the keys the service uses decide
     * which fields are filled.
     */
    @GET
    @Path("findAllLocationsByAcademyId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSAcademyLocationIds> findAllByAcademyId(@QueryParam("id") Long id) {
        List<Map> locationList = locationService.findByAcademyId(id);
        List<WSAcademyLocationIds> academyLocationIds = new ArrayList<>(locationList.size());
        for (Map map : locationList) {
            academyLocationIds.add(mapper.map(map, WSAcademyLocationIds.class));
        }
        return academyLocationIds;
    }

    /**
     * Returns null when the location has no address, rather than an empty WSAddress.
     */
    @GET
    @Path("/findByLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAddress findAddressByLocationId(@QueryParam("id") Long id) {
        Address address = locationService.findAddressByLocationId(id);
        return address == null ? null : mapper.map(address, WSAddress.class);
    }

    /**
     * Same name/value conversion as findAll, but only over the locations that
     * locationService.findAllActive returns.
     */
    @GET
    @Path("/findAllActive")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllActive() {
        List<Location> locations = locationService.findAllActive();
        List<WSNameValue> wsNameValues = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Works through the AcademyLocation link records for the academy and maps the Location on each
     * one. The output follows the order of those links.
     */
    @GET
    @Path("/findByAcademyId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findLocationsByAcademyId(@QueryParam("academyId") Long academyId) {
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyId(academyId);
        List<WSNameValue> wsLocations = new ArrayList<>();
        for (AcademyLocation academyLocation : academyLocations) {
            WSNameValue wsLocation = mapper.map(academyLocation.getLocation(), WSNameValue.class);
            wsLocations.add(wsLocation);
        }
        return wsLocations;
    }

    /**
     * Despite its name, this returns locations. They are limited both to the current user's
     * academy-location ids from AcademiaHelper and to the given academyId.
     */
    @GET
    @Path("/findLocationByUser")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findUserAcademies(@QueryParam("academyId") Long academyId) {
        List<Long> userAcadLocIds = academiaHelper.getUserAcademyLocationIds();
        List<Location> locations = locationService.findUserLocations(userAcadLocIds, academyId);
        List<WSNameValue> wsLocations = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsLocation = mapper.map(location, WSNameValue.class);
            wsLocations.add(wsLocation);
        }
        return wsLocations;
    }

    @GET
    @Path("/findAllLocationsByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAcademiesByAcademyLocation(@QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> userAcadLocIds = new ArrayList<>();
        if (StringUtils.isNotBlank(academyLocationIds)) {
            // Expects comma-separated numbers. For example, "3,7" and "3, 7" both give [3, 7]. A
            // blank or missing parameter passes an empty list.
            String[] temp = academyLocationIds.split(",");
            for (String str : temp) {
                // Each element must parse as a number after trimming: "3,x" or "3,,7" throws
                // NumberFormatException before any lookup takes place.
                userAcadLocIds.add(new Long(str.trim()));
            }
        }
        // Calls the findUserLocations overload that takes only the id list, with no academy
        // filter, unlike findUserAcademies.
        List<Location> locations = locationService.findUserLocations(userAcadLocIds);
        List<WSNameValue> wsNameValues = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Same shape as findAddressByLocationId, but keyed by an academy-location id. It returns null
     * when no address is found.
     */
    @GET
    @Path("/findAddressByAcademyLocationId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSAddress findAddressByAcademyLocationId(@QueryParam("academyLocationId") Long academyLocationId) {
        Address address = locationService.findAddressByAcademyLocationId(academyLocationId);
        return address == null ? null : mapper.map(address, WSAddress.class);
    }


    /**
     * The name goes to the service unchanged, and matching is left entirely to
     * locationService.findLocationSmartSearch.
     */
    @GET
    @Path("/findLocationSmartSearch")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findLocationSmartSearch(@QueryParam("name") String name) {
        List<Location> locations = locationService.findLocationSmartSearch(name);
        List<WSNameValue> wsNameValues = new ArrayList<>(locations.size());
        for (Location location : locations) {
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * The service already returns WSLocation objects, so this endpoint has no mapping step.
     */
    @GET
    @Path("/findLocationByCodeOrName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSLocation> findLocationByCodeOrName(@QueryParam("name") String name) {
        return locationService.findLocationByCodeOrName(name);
    }

    /**
     * Same map-to-WSAcademyLocationIds conversion as findAllByAcademyId, with locations chosen by
     * program category instead.
     */
    @GET
    @Path("findAllByProgramCategoryId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSAcademyLocationIds> findAllByProgramCategoryId(@QueryParam("programCategoryId") Long programCategoryId) {
        List<Map> locationList = locationService.findByProgramCategoryId(programCategoryId);
        List<WSAcademyLocationIds> academyLocationIds = new ArrayList<>(locationList.size());
        for (Map map : locationList) {
            WSAcademyLocationIds wsAcademyLocationIds = mapper.map(map, WSAcademyLocationIds.class);
            academyLocationIds.add(wsAcademyLocationIds);
        }
        return academyLocationIds;
    }

    /**
     * Builds plain string maps for each location matched by code or name, with the keys
     * campusShortCode, campusName and status. When nothing matches, or the service returns null,
     * the result is null, not an empty list.
     */
    @GET
    @Path("/getCampusList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Find by criteria", notes = "", response = Map.class, responseContainer = "List")
    public List<Map<String, String>> getCampusList(@ApiParam("Name") @QueryParam("name") String name) {
        List<WSLocation> locations = locationService.findLocationByCodeOrName(name);
        List<Map<String, String>> wsLocations = null;
        Map<String, String> academyMap;
        if (locations != null && !locations.isEmpty()) {
            wsLocations = new ArrayList<>(locations.size());
            for (WSLocation location : locations) {
                academyMap = new HashMap<>();
                academyMap.put("campusShortCode", location.getLocationCode());
                academyMap.put("campusName", location.getName());
                // Only a status of Boolean.TRUE gives "A". False and null both give "I".
                academyMap.put("status", location.getStatus() != null && Boolean.TRUE.equals(location.getStatus()) ? "A" : "I");
                wsLocations.add(academyMap);
            }
        }
        return wsLocations;
    }

    /**
     * Same conversion pattern as findAllByProgramCategoryId, with locations chosen by program
     * group id.
     */
    @GET
    @Path("/findByProgramGroupCesmId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSAcademyLocationIds> findByProgramGroupCesmId(@QueryParam("programGroupCesmId") Long programGroupCesmId) {
        List<Map> locationList = locationService.findByProgramGroupCesmId(programGroupCesmId);
        List<WSAcademyLocationIds> academyLocationIds = new ArrayList<>(locationList.size());
        for (Map map : locationList) {
            WSAcademyLocationIds wsAcademyLocationIds = mapper.map(map, WSAcademyLocationIds.class);
            academyLocationIds.add(wsAcademyLocationIds);
        }
        return academyLocationIds;
    }

    @GET
    @Path("findAllLocationsByAcademyIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSAcademyLocationIds> findByAcademyIds(@QueryParam("ids") String ids) {
        // The ids query text is turned into a list of Long by DAOUtil.StringConvertToListValues
        // before the lookup. Its accepted format is whatever that helper parses.
        List<Long> idList = DAOUtil.StringConvertToListValues(ids);
        List<Map> locationList = locationService.findByAcademyIds(idList);
        List<WSAcademyLocationIds> academyLocationIds = new ArrayList<>(locationList.size());
        for (Map map : locationList) {
            academyLocationIds.add(mapper.map(map, WSAcademyLocationIds.class));
        }
        return academyLocationIds;
    }

    /**
     * Makes the same service call and conversion as findAllByAcademyId. Only the path differs, so
     * both return the same list for the same id.
     */
    @GET
    @Path("/findAllLocationsByAcademyIdForStudentFeeRegistration")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public List<WSAcademyLocationIds> findAllLocationsByAcademyIdForStudentFeeRegistration(@QueryParam("id") Long id) {
        List<Map> locationList = locationService.findByAcademyId(id);
        List<WSAcademyLocationIds> academyLocationIds = new ArrayList<>(locationList.size());
        for (Map map : locationList) {
            academyLocationIds.add(mapper.map(map, WSAcademyLocationIds.class));
        }
        return academyLocationIds;
    }

}
