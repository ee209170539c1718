/*
 * Serves the /academyLocation REST endpoints that create, update and delete academy locations,
 * list them in many filtered forms, store and return their logo and catalogue images, and answer
 * currency and country questions about them. Nearly every read endpoint loads AcademyLocation
 * entities through AcademyLocationService, converts them with the shared Dozer mapper, and often
 * overwrites the display value with the academy name joined to the location name. Many lists are
 * narrowed to the academy location ids that AcademiaHelper reports for the current user. Image
 * uploads write bytes through FileHandler under the configured image directory and then store the
 * relative path on the entity, which the download endpoints later read back. The only shared state
 * is the injected services, the mapper and the image directory; no request stores data in fields.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.core.util.Base64;
import com.sun.jersey.multipart.FormDataParam;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAcademyLocation;
import in.oblaro.academia.common.wsentity.WSAcademyLocationIds;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyLocationSettingDAO;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CalendarAcademyLocation;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ResourceAcademyLocation;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.VenueUkprn;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationIntegrationModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.service.AcademyLocationCampusService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AcademyLocationSettingService;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.CalendarAcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FinanceHoldService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.ResourceAcademyLocationService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.service.ExchangeSemesterServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
@Path("/academyLocation")
@Api(value = "Academy Location")
public class AcademyLocationResource {

    /**
     * Dozer map id passed as the third argument of mapper.map when academy locations are turned
     * into WSAcademyLocation by the list endpoints and their two private helpers. It selects a
     * named mapping definition held in the Dozer configuration; findAllAls and
     * findAcademyLocationIds call map without it and so get the default mapping.
     */
    private static final String ACADEMY_LOCATION_SETTINGS_EXCLUSION = "academyLocationSettingsExclusion";

    /**
     * Named log4j logger that takes the errors this class swallows instead of rethrowing: the
     * NullPointerException in update, failed image reads in download and
     * findImageDocbyAcademyLocationId, and a failed default-logo read in downloadDefaultLogo.
     */
    private static final Logger feesAndToolEventLogger =
            LogManager.getLogger("FeesAndToolEventLogger");

    /**
     * Central service for academy location queries and writes; almost every endpoint below
     * delegates its lookup or persistence to it.
     */
    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private AcademyLocationSettingService academyLocationSettingService;

    @Autowired
    private ResourceAcademyLocationService resourceAcademyLocationService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    /**
     * Shared Dozer mapper that converts entities and models into the WS types returned to clients
     * and, in create and update, converts the request body back into an AcademyLocation entity.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the current user's accessible academy location ids and the logged-in academy
     * location id, which many endpoints use to narrow or default their queries.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Reads and writes raw image bytes for every upload and download endpoint; paths handed to it
     * are built from imageDir plus a stored relative path.
     */
    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private ExchangeSemesterServiceRequestService exchangeSemesterServiceRequestService;

    /**
     * Base directory for all academy location and organisation images, read from the
     * document.constant.image.dir property. Reads join it to the stored relative path with
     * File.separatorChar, while the logo upload concatenates it directly with the relative path.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private CalendarAcademyLocationService calendarAcademyLocationService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private ScholarshipService scholarshipService;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private FinanceHoldService financeHoldService;

    @Autowired
    private EntitlementService entitlementService;

    @Autowired
    private AcademyService academyService;

    @Autowired
    private AcademyLocationCampusService academyLocationCampusService;

    @Autowired
    private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;

    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

    @Autowired
    private ApplicationProgramService applicationProgramService;

    @Autowired
    private AdmissionService admissionService;

    /**
     * DAO for academy location settings, injected next to academyLocationSettingService; this
     * class writes settings through the service.
     */
    @Autowired
    private AcademyLocationSettingDAO academyLocationSettingDAO;

    /**
     * save academy location entity
     *
     * @param wsAcademyLocation AcademyLocation entity object for saving
     * @return saved academy location id / key
     */
    @POST
    @Path("/create")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long savewithSettings(@ApiParam("Academy Location") WSAcademyLocation wsAcademyLocation) {
        // Loads the academy the new location belongs to; the request must carry an academy with an
        // id. For a recruiting-organisation academy the location-count entitlement check is
        // skipped, for any other academy type it runs before anything is mapped or saved.
        Academy academy = academyService.findById(wsAcademyLocation.getAcademy().getId());
        if (!academy.getAcademicTypeCode().equals(AcademyType.RECRUITING_ORGANIZATION)) {
            entitlementService.verifyAcademyLocationCountEntitlement();
        }
        // A currency object whose code, id and value are all null counts as "no currency", so it
        // is dropped and the mapped entity gets no currency reference. The request must still
        // contain a currency object, even an empty one, because getCurrency() is dereferenced
        // here.
        if (wsAcademyLocation.getCurrency().getCode() == null && wsAcademyLocation.getCurrency().getId() == null
                && wsAcademyLocation.getCurrency().getValue() == null) {
            wsAcademyLocation.setCurrency(null);
        }
        // Dozer builds the whole entity graph from the request, including the settings and campus
        // collections that the loops below then bind to the new location.
        AcademyLocation academyLocation = mapper.map(wsAcademyLocation, AcademyLocation.class);

        // Each mapped setting is pointed back at the new location so its row refers to that
        // location when saved; the mapper fills the child objects but not this back-reference.
        for (AcademyLocationSetting academyLocationSetting : academyLocation.getAcademyLocationSettings()) {
            academyLocationSetting.setAcademyLocation(academyLocation);
        }

        Set<AcademyLocationCampus> academyLocationCampus = academyLocation.getAcademyLocationCampus();
        // Same back-reference step for the campus mappings; the set is dereferenced directly, so
        // the mapped entity must expose a non-null campus collection.
        academyLocationCampus.forEach(action -> action.setAcademyLocation(academyLocation));
        // Returns the id that the service's create assigns to the new location.
        return academyLocationService.create(academyLocation);
    }

    /**
     * Find Academy Location Ids By Academy Location id
     *
     * @param id Id of Academy Location
     * @return Academy Location object
     */
    @GET
    @Path("/findAcademyLocationIds")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT')")
    @ApiOperation(value = "Find by criteria", response = WSAcademyLocationIds.class)
    public WSAcademyLocationIds findAcademyLocationIds(@ApiParam("Id") @QueryParam("id") Long id) {
        AcademyLocation academyLocation = academyLocationService.findById(id);
        return mapper.map(academyLocation, WSAcademyLocationIds.class);
    }

    /**
     * update academy location entity
     *
     * @param wsAcademyLocation Academy Location entity object for update
     * @return Updated Academy Location id/key
     */
    @POST
    @Path("/update")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public Long update(WSAcademyLocation wsAcademyLocation) {
        // Same empty-currency rule as in savewithSettings: a currency with no code, id or value is
        // cleared before mapping so no blank Currency is attached.
        if (wsAcademyLocation.getCurrency().getCode() == null && wsAcademyLocation.getCurrency().getId() == null
                && wsAcademyLocation.getCurrency().getValue() == null) {
            wsAcademyLocation.setCurrency(null);
        }
        // This mapped copy is a detached view of the request; it is used for the setting and
        // campus work and, when campuses are added, is itself written back with update.
        AcademyLocation academyLocation = mapper.map(wsAcademyLocation, AcademyLocation.class);

        // Re-save the values of entity setting 10 against this academy location

        List<AcademyLocationSetting> academyLocationSettingList = new ArrayList<>();

        // Only settings whose entity setting id is 10 are written by this method; any other
        // settings in the request are ignored. For example, a request carrying settings for ids 5
        // and 10 passes a one-element list holding just the id-10 value.
        if (academyLocation.getAcademyLocationSettings() != null) {
            for (AcademyLocationSetting setting : academyLocation.getAcademyLocationSettings()) {
                // getId() returns a Long compared with the int literal 10 by unboxing, so the
                // comparison is numeric; the setting must carry an entity setting with an id.
                if (setting.getEntitySetting().getId() == 10) {
                    // A fresh AcademyLocationSetting is built with only location, entity setting
                    // and value copied, so no id from the request travels with it and
                    // createOrUpdateAll decides how it is stored.
                    AcademyLocationSetting settingObj = new AcademyLocationSetting();
                    settingObj.setAcademyLocation(academyLocation);
                    settingObj.setEntitySetting(setting.getEntitySetting());
                    settingObj.setLocationSettingValue(setting.getLocationSettingValue());
                    academyLocationSettingList.add(settingObj);
                }
            }
        }

        // Runs before the location itself is touched and is called even when the list is empty.
        academyLocationSettingService.createOrUpdateAll(academyLocationSettingList);

        // copy the editable fields onto the stored academy location, keeping its path
        AcademyLocation al = academyLocationService.findById(wsAcademyLocation.getId());
        // Copies the stored image path onto the request-mapped copy, so that if this copy is later
        // saved by the campus branch it keeps the existing path rather than whatever path the
        // request carried.
        academyLocation.setPath(al.getPath());
        // The stored entity al is changed field by field, so any field not copied in this block
        // keeps its stored value on update.
        try {
            al.setAcademy(academyLocation.getAcademy());
            al.setAcademyName(academyLocation.getAcademyName());
            al.setAcademyCode(academyLocation.getAcademyCode());
            al.setLocation(academyLocation.getLocation());
            al.setLocationName(academyLocation.getLocationName());
            al.setLocationCode(academyLocation.getLocationCode());
            al.setDisplayName(academyLocation.getDisplayName());
            al.setTerminology(academyLocation.getTerminology());
            al.setCurrency(academyLocation.getCurrency());
            al.setDisplayNameOL(academyLocation.getDisplayNameOL());
            al.setWhetherModeOfDelivery(academyLocation.getWhetherModeOfDelivery());

            academyLocationService.update(al);
        } catch (NullPointerException e) {
            feesAndToolEventLogger.error("NullPointerException : {} ", e);
        }
        // Sync the campus mappings of this academy location
        try {
            // Old campus mappings are loaded only when the request has an id; otherwise the old
            // list is empty and every requested campus counts as new.
            List<AcademyLocationCampus> oldAcademyLocationCampusList = academyLocation != null && academyLocation.getId() != null
                    ? academyLocationCampusService.findCampusByAcademyLocation(academyLocation.getId())
                    : Collections.emptyList();

            Set<AcademyLocationCampus> academyLocationCampus = academyLocation.getAcademyLocationCampus();
            // Copied into a list so the request's campus set can be streamed and filtered twice
            // below.
            List<AcademyLocationCampus> newAcademyLocationCampusList = new ArrayList<>(academyLocationCampus);

            // Get the set of campus IDs from both old and new lists
            Set<Long> oldDropdownIds = oldAcademyLocationCampusList.stream()
                    .map(oldCampus -> oldCampus.getCampus().getId())
                    .collect(Collectors.toSet());

            // Old and new mappings are compared by campus id, not by mapping row id. For example
            // old campuses {1, 2} and requested {2, 3} give campus 3 to create, campus 1 to delete
            // and campus 2 left unchanged.
            Set<Long> newDropdownIds = newAcademyLocationCampusList.stream()
                    .map(newCampus -> newCampus.getCampus().getId())
                    .collect(Collectors.toSet());

            // Campuses not present in the old list are created
            List<AcademyLocationCampus> filteredNewList = newAcademyLocationCampusList.stream()
                    .filter(newCampus -> !oldDropdownIds.contains(newCampus.getCampus().getId()))
                    .peek(campus -> campus.setAcademyLocation(academyLocation))//setting the acl for campus
                    .collect(Collectors.toList());

            // New mappings are created and then the request-mapped location, which now carries the
            // stored path, is also saved with update; when nothing is new neither call happens.
            if (!filteredNewList.isEmpty()) {
                academyLocationCampusService.createAll(filteredNewList);
                academyLocationService.update(academyLocation);
            }

            // Old campuses not present in the new list are deleted
            List<AcademyLocationCampus> toBeDeletedList = oldAcademyLocationCampusList.stream()
                    .filter(oldCampus -> !newDropdownIds.contains(oldCampus.getCampus().getId()))
                    .peek(campus -> campus.setAcademyLocation(academyLocation))
                    .collect(Collectors.toList());

            // Removed mappings are deleted in one call; each is first bound to the request-mapped
            // location by the peek above, and nothing is deleted when every old campus is still
            // requested.
            if (!toBeDeletedList.isEmpty()) {
                academyLocationCampusService.deleteAllInstance(toBeDeletedList);
            }
        } catch (DataIntegrityViolationException e) {
            // A database integrity violation from creating or deleting campus mappings is turned
            // into the standard "still referenced" application error with a DB error code, so the
            // client gets a message key instead of a raw Spring exception.
            throw new AcademiaApplicationException(
                    "EXCEPTION_STANDARD_MASTER_DELETE_REFERENCE",
                    ErrorCodeEnum.BASE_DB_ERROR);
        }

        // Returns the id the client sent, read from the request-mapped copy, not from the stored
        // entity.
        return academyLocation.getId();
    }

    /**
     * Delete academy Location entity
     *
     * @param id Academy Location id/key for delete
     * @return Deleted id
     */
    @DELETE
    @Path("/delete")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam("Id") @FormParam("id") Long id) {

        // Any exception from the service delete, whatever its cause, is reported as the generic
        // "related records exist" error; on success the input id is echoed back.
        try {
            academyLocationService.delete(id);
        } catch (Exception exception) {
            throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record", ErrorCodeEnum.GENERIC_ERROR);
        }
        return id;
    }

    /**
     * Find a page of Academy Locations
     *
     * @return returns a page of academy locations
     */
    @GET
    @Path("gridData")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridData.class)
    public GridData<WSAcademyLocation> loadAcademyLocations(@ApiParam("Page") @QueryParam("page") Long page,
                                                            @ApiParam("Limit") @QueryParam("limit") int limit,
                                                            @ApiParam("Sort") @QueryParam("sort") String sort) {
        // Builds the paging criteria from the query parameters. limit is a primitive int, so a
        // request without it binds 0 under JAX-RS and is passed on as a page size of 0.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // The page query and the count below both receive null and false as their extra arguments,
        // so the total count matches the set the page is taken from.
        List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocations(null, dataListCriteria, false);
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<WSAcademyLocation>(academyLocations.size());
        Long totalCount = academyLocationService.findTotalAcademyLocationsCount(null, false);
        for (AcademyLocation academyLocation : academyLocations) {
            wsAcademyLocations.add(mapper.map(academyLocation, WSAcademyLocation.class));
        }
        // GridData receives the requested page, the total count, this page's rows and the page
        // size for the client grid.
        return new GridData<>(page, totalCount, wsAcademyLocations, limit);
    }

    /**
     * Find All Academy Location
     *
     * @return list of academy locations
     */
    @GET
    @Path("/findAll")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAll() {
        // The display value is the academy name, a space and the location name, and the code is
        // the display name; for example academy "Science" at location "North" becomes value
        // "Science North". Each location must have both an academy and a location loaded.
        List<AcademyLocation> academyLocations = academyLocationService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValue.setCode(academyLocation.getDisplayName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find All Active Academy Location
     *
     * @return list of active academy locations
     */
    @GET
    @Path("/findAllActive")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT') or hasAuthority('ENQUIRY')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllActive(@QueryParam("purpose") String purpose,
                                           @QueryParam("periodId") Long periodId,
                                           @QueryParam("requestTypeCode") String requestTypeCode) {


        List<AcademyLocation> academyLocations = new ArrayList<>();
        // A non-blank purpose is converted through Purpose.fromCodeName and narrows the active
        // list; a null or blank purpose falls back to every active location.
        if (purpose != null && !"".equals(purpose.trim())) {
            Purpose purposeEnum = Purpose.fromCodeName(purpose);
            academyLocations = academyLocationService.findAllActiveByPurpose(purposeEnum);
        } else {
            academyLocations = academyLocationService.findAllActive();
        }

        // When a period id is given, the program-period mappings for that period and request type
        // code are looked up first; only the first two filter arguments are set, the rest are
        // null.
        if (periodId != null) {
            List<ServiceRequestTypeModel> mappedProgramPeriodByPeriodId =
                    requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodId(null,
                            Arrays.asList(new Long[]{periodId}), requestTypeCode, null, null, null, null);

            // If any mapping exists, the result is built from those mapping rows alone and the
            // purpose-based list loaded above is not used. Each row becomes one entry with no
            // duplicate check, so a location mapped to several programs can appear more than once.
            if (mappedProgramPeriodByPeriodId != null && !mappedProgramPeriodByPeriodId.isEmpty()) {

                List<WSNameValue> academyLocList = new ArrayList<>();
                for (ServiceRequestTypeModel model : mappedProgramPeriodByPeriodId) {
                    WSNameValue wsModel = new WSNameValue();
                    wsModel.setValue(model.getAcademyName() + " " + model.getLocationName());
                    wsModel.setId(model.getAcademyLocationId());
                    academyLocList.add(wsModel);
                }
                return academyLocList;
            }
        }

        // Reached when no period id was given or the period has no mappings; the list is built
        // from the purpose or active query with the usual academy-space-location display value.
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find All Academy Location By User
     *
     * @param nameOrCode Search string
     * @return returns academy location by user
     */
    @GET
    @Path("/findAllByUser")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllByUser(@ApiParam("Name Or Code") @QueryParam("nameOrCode") String nameOrCode) {
        // The user's accessible ids are turned into a set for the service, which also filters by
        // nameOrCode; the third filter is left null.
        List<Long> acadLocIds = academiaHelper.getUserAcademyLocationIds();
        Set<Long> academyLocationSet = new HashSet<>(acadLocIds);
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(academyLocationSet, nameOrCode, null);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find All Academy Location
     *
     * @param qry string
     * @return returns all academy location for qry string
     */
    @GET
    @Path("/findAllSeparated")
    @Produces("application/json")
    @ApiOperation(value = "Find All Academy Location", response = WSNameValue.class, responseContainer = "List")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
    public List<WSNameValue> findAllAcadLocationSeparated(@ApiParam("Qry") @QueryParam("qry") String qry) {
        // Every location matching qry is loaded and then filtered in memory to those whose id the
        // user may access; if the helper returns null the result is empty.
        List<AcademyLocation> academyLocations = academyLocationService.findAll(qry);
        List<Long> idList = academiaHelper.getUserAcademyLocationIds();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation alocation : academyLocations) {
            if (idList != null && idList.contains(alocation.getId())) {
                Academy academy = alocation.getAcademy();
                Location location = alocation.getLocation();
                WSNameValue wsNameValue = mapper.map(alocation, WSNameValue.class);
                // Uses a hyphen between academy and location names, e.g. "Science-North", and also
                // returns the other-language display name for the client.
                wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
                wsNameValue.setDisplayOtherLanguage(alocation.getDisplayNameOL());
                wsNameValues.add(wsNameValue);
            }
        }
        return wsNameValues;
    }

    /**
     * Find Academy Location By Location id
     *
     * @param locationId Id of Location
     * @return list of academy locations for given location
     */
    @GET
    @Path("/findByLocationId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByLocationId(@ApiParam(" Location Id") @QueryParam("locationId") Long locationId) {
        // Locations for one location id, shown with the academy-space-location display value.
        List<AcademyLocation> academyLocations = academyLocationService.findByLocationId(locationId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find All Academy Locations
     *
     * @param deptid Department id
     * @return Academy Location list for given department id
     */
    @GET
    @Path("/findAllAcademylocations")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllAcademyLocations(@ApiParam("Dept Id") @QueryParam("id") Long deptid) {
        List<AcademyLocation> academyLocations = academyLocationService.findAllAcademylocations(deptid);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            // The academy location id is appended to the display value, so academy "Science",
            // location "North" and id 12 give "Science North 12", which keeps entries with equal
            // names apart.
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName() + " " + academyLocation.getId());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find Assigned Academy Locations
     *
     * @param deptdId Department id
     * @return list of Academy locations for given department
     */
    @GET
    @Path("/findAssignedAcademylocations")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAssignedAcdemyLocations(@ApiParam("Dept Id") @QueryParam("id") Long deptdId) {
        List<AcademyLocation> academyLocations = academyLocationService.findAssignedAcademylocations(deptdId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            // Same id-suffixed display value as findAllAcademyLocations, here over the locations
            // the service reports as assigned for the given department id.
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName() + " " + academyLocation.getId());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find Academy Locations By Calendar
     *
     * @param page       Page number
     * @param limit      Number of records count
     * @param sort       Sort string
     * @param calendarId Calendar Id
     * @return academy location list show related to the calendar
     */
    @GET
    @Path("/gridDataByCalendar")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridData.class)
    public GridData<WSAcademyLocation> findAcademyLocationsByCalendar(@ApiParam("Page") @QueryParam("page") Long page,
                                                                      @ApiParam("Limit") @QueryParam("limit") int limit,
                                                                      @ApiParam("Sort") @QueryParam("sort") String sort,
                                                                      @ApiParam("Calendar Id") @QueryParam("calendarId") Long calendarId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));
        // Both the total count and the page are queried with the true flag, so the grid's total
        // matches the rows it pages through.
        Long totalCount = academyLocationService.findTotalAcademyLocationsCount(null, true);
        // Loads every calendar link for the calendar once, so each location on the page is checked
        // against this list in memory rather than by a query per row.
        List<CalendarAcademyLocation> academyLocationsByCalendar = calendarAcademyLocationService.findByCalendarId(calendarId);
        List<AcademyLocation> academyLocations = academyLocationService.findAcademyLocations(null, dataListCriteria, true);
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<WSAcademyLocation>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            // Rows are built by hand rather than mapped, so only the id, the
            // academy-space-location name and the calendar flag are filled.
            WSAcademyLocation wsAcademyLocation = new WSAcademyLocation();
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            wsAcademyLocation.setAcademyLocationName(academy.getAcademyName() + " " + location.getLocationName());
            wsAcademyLocation.setId(academyLocation.getId());
            wsAcademyLocation.setIsAssociatedCalendar(false);

            // A location is flagged as associated when any link of this calendar refers to its id;
            // Objects.equals compares the Long ids by value and tolerates null ids.
            for (CalendarAcademyLocation academyLocation2 : academyLocationsByCalendar) {

                if (Objects.equals(academyLocation2.getAcademyLocation().getId(), academyLocation.getId())) {
                    wsAcademyLocation.setIsAssociatedCalendar(true);
                }
            }

            wsAcademyLocations.add(wsAcademyLocation);
        }
        return new GridData<>(page, totalCount, wsAcademyLocations, limit);
    }

    /**
     * Find Academy Locations By Resource
     *
     * @param resourceId       Resource Id
     * @param parentResourceId ParentResource Id
     * @return List of academy locations
     */

    @GET
    @Path("/findByResourceId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByResourceId(@ApiParam("Resource Id") @QueryParam("resourceId") Long resourceId, @ApiParam("Parent Resource Id") @QueryParam("parentResourceId") Long parentResourceId) {
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        // Without a parent resource, the result is every active location except this resource's
        // primary one; the resource must have a primary link, since its academy location is read
        // without a null check.
        if (parentResourceId == null) {
            List<AcademyLocation> academyLocations = academyLocationService.findAllActive();
            ResourceAcademyLocation primaryResourceAcademyLocation = resourceAcademyLocationService.findPrimaryByResourceId(resourceId);
            AcademyLocation primaryAcademyLocation = primaryResourceAcademyLocation.getAcademyLocation();
            for (AcademyLocation academyLocation : academyLocations) {
                //Logic to hide the Primary
                if (!Objects.equals(academyLocation.getId(), primaryAcademyLocation.getId())) {
                    WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                    // These branches build the display value from the name fields stored on
                    // AcademyLocation itself instead of from the related Academy and Location
                    // objects.
                    wsNameValue.setValue(academyLocation.getAcademyName() + " " + academyLocation.getLocationName());
                    wsNameValues.add(wsNameValue);
                }
            }
        } else {

            // With a parent resource, the result is exactly the parent's linked locations, with no
            // primary exclusion; the second filter argument is left null.
            List<ResourceAcademyLocation> resourceAcademyLocations = resourceAcademyLocationService.findByResourceId(parentResourceId, null);
            for (ResourceAcademyLocation resourceAcademyLocation : resourceAcademyLocations) {
                AcademyLocation academyLocation = resourceAcademyLocation.getAcademyLocation();
                WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                wsNameValue.setValue(academyLocation.getAcademyName() + " " + academyLocation.getLocationName());
                wsNameValues.add(wsNameValue);
            }
        }
        return wsNameValues;
    }

    /**
     * find All Academies
     *
     * @return list of academies
     */
    @GET
    @Path("/findAllAcademies")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridData.class, responseContainer = "List")
    public List<WSNameValue> findAllAcademies() {
        // One entry is produced per academy location, each mapped from its academy, so an academy
        // with several locations appears once for each of them.
        List<AcademyLocation> academyLocations = academyLocationService.findAll();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            WSNameValue wsNameValue = mapper.map(academy, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find All Locations By Academy
     *
     * @param academyId  academy Id
     * @param academyIds list of academies Id String
     * @return Locations Academy wise list
     */

    @GET
    @Path("findAllLocationsByAcademyId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllLocationsByAcademyId(@ApiParam("Academy Id") @QueryParam("academyId") Long academyId, @ApiParam("Academy Ids") @QueryParam("academyIds") String academyIds) {
        List<AcademyLocation> academyLocations = academyLocationService.findAllLocationsByAcademyId(academyId, academyIds);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());

        // Each entry is mapped from the Location, and its code holds the academy location id as
        // text, e.g. id 42 gives code "42", so the client can get back to the academy location
        // from a location entry.
        for (AcademyLocation academyLocation : academyLocations) {
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(location, WSNameValue.class);
            Long academyLocationId = academyLocation.getId();
            wsNameValue.setCode(String.valueOf(academyLocationId));
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find Location Id By Academy Location Id
     *
     * @param id Academy Location Id
     * @return location id
     */

    @GET
    @Path("/findByAcademyLocationId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = Long.class)
    public Long findLocationIdByAcadmeyLocationId(@ApiParam("Id") @QueryParam("id") Long id) {
        // Returns only the id of the location the academy location points to; the academy location
        // must exist and have a location.
        AcademyLocation academyLocation = academyLocationService.findById(id);
        return academyLocation.getLocation().getId();
    }

    /**
     * find Academy Locations For Student
     *
     * @param admissionId Admission Id
     * @param qry         search string
     * @return list of academy locations for student
     */
    @GET
    @Path("/findAllAcademyLocationsForStudent")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAcademyLoationsForStudent(@ApiParam("Admission Id") @QueryParam("admissionId") Long admissionId, @ApiParam("Qry") @QueryParam("qry") String qry) {
        // With an admission id, the candidates are the academy locations of the admission attached
        // to each program batch record; the same location is added once per record, so repeats are
        // possible.
        if (admissionId != null) {
            List<ProgramBatchStudent> records = programBatchStudentService.findAllPrograms(null, admissionId, true, null);
            List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>();
            for (ProgramBatchStudent programBatchStudent : records) {
                academyLocations.add(programBatchStudent.getAdmission().getAcademyLocation());
            }
            List<Long> idList = academiaHelper.getUserAcademyLocationIds();
            List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
            for (AcademyLocation academyLocation : academyLocations) {
                // A location is kept only if the current user may access it; a null id list from
                // the helper keeps nothing.
                if (idList != null && idList.contains(academyLocation.getId())) {
                    WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                    String academyLocationValue = academyLocation.getAcademyName() + "-" + academyLocation.getLocationName();
                    // Pattern.quote makes qry literal and the surrounding (.*) groups turn the
                    // match into a case-sensitive contains check; for example qry "Sci" keeps
                    // "Science-North" while "sci" does not. A null qry keeps every accessible
                    // location.
                    if (qry == null || academyLocationValue.matches("(.*)" + Pattern.quote(String.valueOf(qry)) + "(.*)")) {
                        wsNameValue.setValue(academyLocationValue);
                        wsNameValues.add(wsNameValue);
                    }
                }
            }
            return wsNameValues;
        } else {
            // Without an admission id, the service does the qry filtering and only the user-access
            // filter is applied here, with the hyphen display value.
            List<AcademyLocation> academyLocations = academyLocationService.findAll(qry);
            List<Long> idList = academiaHelper.getUserAcademyLocationIds();
            List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
            for (AcademyLocation alocation : academyLocations) {
                if (idList != null && idList.contains(alocation.getId())) {
                    Academy academy = alocation.getAcademy();
                    Location location = alocation.getLocation();
                    WSNameValue wsNameValue = mapper.map(alocation, WSNameValue.class);
                    wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
                    wsNameValues.add(wsNameValue);
                }
            }
            return wsNameValues;
        }
    }

    /**
     * download Image Document
     *
     * @param academyLocationId Academy Location Id
     * @return array of bytes
     */
    @GET
    @Path("/download")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation("No Description Available")
    public byte[] download(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
        // Reads the stored relative logo path for the location; a null or empty path returns an
        // empty byte array.
        IdValueModel academyLocation = academyLocationService.findPathByAcademyLocationId(academyLocationId);
        String path = academyLocation.getValue();
        if (path != null && path.length() >= 1) {
            byte[] fileBlob = null;
            try {
                // The file is read from imageDir joined to the stored path with the platform
                // separator. A read failure is only logged, and the method then returns null
                // instead of bytes.
                fileBlob = fileHandler.read(imageDir + File.separatorChar + path);
            } catch (Exception e) {
                feesAndToolEventLogger.error("Exception : {} ", e);
            }
            return fileBlob;
        }
        return new byte[0];
    }

    /**
     * Uploading Image
     *
     * @param inputStream       the input File Stream
     * @param fileDetail        the file Details Object which contain file details
     * @param academyLocationId Academy Location Id
     * @return file path
     */
    @POST
    @Path("/upload")
    @Consumes("multipart/form-data")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response uploadImage(@FormDataParam("file") InputStream inputStream,
                                @FormDataParam("file") FormDataContentDisposition fileDetail,
                                @FormDataParam("academyLocationId") Long academyLocationId) {

        // Passes the configured image directory so the private helper writes under imageDir.
        return uploadAcademyLocationImage(inputStream, fileDetail, academyLocationId, imageDir);
    }

    /**
     * Upload Academy Location Image
     *
     * @param inputStream       Input File Stream
     * @param fileDetail        File Details Object which contain the details of file
     * @param academyLocationId Academy Location Id
     * @param imageUploadDir    the Directory for upload
     * @return response holding the stored file path
     */

    private Response uploadAcademyLocationImage(InputStream inputStream,
                                                FormDataContentDisposition fileDetail,
                                                Long academyLocationId,
                                                String imageUploadDir) {

        // The location must exist. The file name is fixed per location as academyLocation_ plus id
        // plus the uploaded extension, e.g. id 7 and "logo.png" give "academyLocation_7.png", so a
        // later upload with the same extension replaces the earlier file. A name with no extension
        // gives "academyLocation_7." since getExtension returns an empty string.
        WSFileResponse response = new WSFileResponse();
        try {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String extension = FilenameUtils.getExtension(fileDetail.getFileName());
            String fileName = "academyLocation_" + academyLocationId + '.' + extension;
            String relativeFilePath = ImagePathBuilderUtil.buildAcademyLocationImagePath(fileName);

            // The relative path is stored on the entity, but the entity is only saved after the
            // file write below has succeeded.
            academyLocation.setPath(relativeFilePath);

            String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
            // The file written is imageUploadDir concatenated directly with the relative path,
            // with no separator added here.
            path = imageUploadDir + relativeFilePath;
            write(path, inputStream);

            // Saved only after a successful write; any failure in the block, including a missing
            // location, becomes the upload error with a file-operation code.
            academyLocationService.update(academyLocation);
            response.setPath(relativeFilePath);
            response.setSuccess(true);
        } catch (Exception e) {
            throw new AcademiaApplicationException("academylocation_error_upload", ErrorCodeEnum.FILE_OPERATION_ERROR);
        }
        // Returns the relative path and a success flag as JSON; the client can later fetch the
        // image through the download endpoint.
        Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
        return responseBuilder.build();
    }

    /**
     * Writes the stream content to the given path and closes the stream
     *
     * @param path
     * @param inputStream
     * @throws IOException
     */
    private void write(String path, InputStream inputStream) throws IOException {
        // Reads the whole upload into memory before handing it to FileHandler, so memory use grows
        // with the file size. Any failure is rethrown as an IOException, and the input stream is
        // closed here in every case, so callers must not reuse it.
        try {
            byte[] content = IOUtils.toByteArray(inputStream);
            fileHandler.write(path, content);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * find Display Name By
     * Academy Location Id
     *
     * @param id
     * @return display name of Academy Location
     */
    @GET
    @Path("/findDisplayNameById")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = String.class)
    public String findDisplayNameById(@ApiParam("Id") @QueryParam("id") Long id) {
        // Loads the entity and returns only its display name; the location must exist.
        AcademyLocation academyLocation = academyLocationService.findById(id);
        return academyLocation.getDisplayName();
    }

    /**
     * Find All Academy Location Except This one
     *
     * @param id Academy Locattion Id
     * @return List of Academy Location
     */
    @GET
    @Path("/findAllAcademyLocationExceptThis")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllALExceptThese(@ApiParam("Id") @QueryParam("id") Long id) {
        // Returns every active location except the one with the given id. If id is null nothing is
        // skipped, since equals never matches null.
        List<AcademyLocation> academyLocations = academyLocationService.findAllActive();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
        if (academyLocations != null && academyLocations.size() != 0) {
            for (AcademyLocation academyLocation : academyLocations) {
                if (academyLocation.getId().equals(id)) {
                    continue;
                }
                WSNameValue nameValue = mapper.map(academyLocation, WSNameValue.class);
                // Built from the name fields stored on the entity, joined with a hyphen.
                nameValue.setValue(academyLocation.getAcademyName() + "-" + academyLocation.getLocationName());
                wsNameValues.add(nameValue);
            }
        }
        return wsNameValues;
    }

    /**
     * download Base64 Image
     *
     * @param academyLocationId Academy Location Id
     * @return Academy Location
     * @throws IOException
     */
    @GET
    @Path("/downloadLogo")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class)
    public WSNameValue downloadBase64Image(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) throws IOException {
        // Returns the logo as Base64 text with its extension in code; a location with no stored
        // path returns null instead of an object.
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String path = academyLocation.getPath();
        byte[] bytes = null;

        if (path != null && path.length() >= 1) {
            InputStream resourceAsStream;
            try {
                // The stored path is joined to imageDir and passed through FileUtils.fixFilePath
                // before reading.
                String imagePath = FileUtils.fixFilePath(imageDir + File.separatorChar + path);
                bytes = fileHandler.read(imagePath);
            } catch (Exception fileNotFoundException) {
                // On any read failure the bundled header logo is loaded from the servlet context
                // instead; this needs the call to run on a request thread, as RequestContextHolder
                // supplies the current request.
                ServletRequestAttributes sra =
                        (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletRequest request = sra.getRequest();
                // path is replaced with the bundled image path, so the extension below follows the
                // image actually returned; a missing stored .jpg file therefore yields code "png".
                path = "/resources/images/headerLogo/academiaLogo.png";
                resourceAsStream =
                        request.getServletContext().getResourceAsStream(path);
                // An IOException while reading the bundled logo is not caught here and leaves the
                // method, which declares it.
                bytes = IOUtils.toByteArray(resourceAsStream);
                resourceAsStream.close();
            }
            String extension = FilenameUtils.getExtension(path);
            WSNameValue nameValue = new WSNameValue();
            nameValue.setCode(extension);
            // Base64 output is ASCII, so turning the encoded bytes into a String with the default
            // charset keeps the text intact.
            nameValue.setValue(new String(Base64.encode(bytes)));
            return nameValue;
        }

        return null;
    }

    /**
     * download Default Logo
     *
     * @return Academy Location Details
     * @throws IOException
     */
    @GET
    @Path("/downloadDefaultLogo")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class)
    public WSNameValue downloadDefaultLogo() throws IOException {
        // Always returns the bundled header logo, ignoring any stored academy location image; the
        // current request supplies the servlet context.
        ServletRequestAttributes sra =
                (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = sra.getRequest();
        String path = "/resources/images/headerLogo/academiaLogo.png";
        WSNameValue nameValue = null;
        // try-with-resources closes the stream. Any failure, including a missing resource whose
        // stream is null, is only logged and the method returns null.
        try (InputStream resourceAsStream =
                     request.getServletContext().getResourceAsStream(path)) {
            byte[] bytes = IOUtils.toByteArray(resourceAsStream);
            String extension = FilenameUtils.getExtension(path);
            nameValue = new WSNameValue();
            nameValue.setCode(extension);
            nameValue.setValue(new String(Base64.encode(bytes)));
        } catch (Exception exc) {
            feesAndToolEventLogger.error("Exception : {} ", exc);
        }
        return nameValue;
    }

    /**
     * find All Active Academy Location Object
     *
     * @return list of active academy location Objects
     */
    @GET
    @Path("/findAllActiveAcademyLocationObject")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSAcademyLocation.class, responseContainer = "List")
    public List<WSAcademyLocation> findAllActiveAcademyLocationObject() {
        // All three filters are null, so every active location is returned, each converted with
        // the named Dozer mapping.
        List<AcademyLocation> academyLocations = academyLocationService.findActiveAcademyLocations(null, null, null);
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            wsAcademyLocations.add(mapper.map(academyLocation, WSAcademyLocation.class, ACADEMY_LOCATION_SETTINGS_EXCLUSION));
        }
        return wsAcademyLocations;
    }

    /**
     * find All Active Academy Location Object For User
     *
     * @param userId    user id
     * @param acadLocId Academy Location Id
     * @param name      name string
     * @return list of active academy location Objects for user
     */
    @GET
    @Path("/findAllActiveAcademyLocationObjectByUser")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSAcademyLocation.class, responseContainer = "List")
    public List<WSAcademyLocation> findAllActiveAcademyLocationObjectByUser(@ApiParam("User Id") @QueryParam("id") Long userId,
                                                                            @ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long acadLocId,
                                                                            @ApiParam("Name") @QueryParam("name") String name) {
        // Looks up the active link between this user and this academy location; the outcome
        // decides which helper fills the shared result list.
        UserAcademyLocation userAcademyLocation = userAcademyLocationService.findActiveALsByUserIdAndALId(userId, acadLocId);
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<>();
        // User id 1 and users without a link get every active location matching name; this check
        // reads userId directly.
        if (userAcademyLocation != null && !userId.equals(1L)) {
            // For other linked users the role service is asked with 999 and the link id; a true
            // answer also returns every active location, a false one only the user's assigned
            // locations.
            Boolean whetherSysAdmin = userAcademyLocationRoleService.whetherSysAdmin(999L, userAcademyLocation.getId());
            if (whetherSysAdmin) {
                getAllActiveAcademyLocations(wsAcademyLocations, name);
            } else {
                getUserAssignedAcademyLocations(userId, wsAcademyLocations, name);
            }
        } else {
            getAllActiveAcademyLocations(wsAcademyLocations, name);
        }
        return wsAcademyLocations;
    }

    /**
     * get User Assigned Academy Locations
     */
    private void getUserAssignedAcademyLocations(Long userId,
                                                 List<WSAcademyLocation> wsAcademyLocations,
                                                 String name) {
        // Collects the user's active location links, filtered by name in the service, and appends
        // each link's academy location to the caller's list.
        List<UserAcademyLocation> userAcademyLocations = userAcademyLocationService
                .findActiveAcademyLocationsByUser(userId, name);
        for (UserAcademyLocation userAcadLoc : userAcademyLocations) {
            wsAcademyLocations.add(mapper.map(userAcadLoc.getAcademyLocation(),
                    WSAcademyLocation.class, ACADEMY_LOCATION_SETTINGS_EXCLUSION));
        }
    }

    /**
     * Get All active Academy Location
     *
     * @param wsAcademyLocations list of academy locations
     * @param name               name string
     */
    private void getAllActiveAcademyLocations(List<WSAcademyLocation> wsAcademyLocations, String name) {
        // Appends every active location whose name matches name, with the same named mapping the
        // other helpers use, to the list the caller owns.
        List<AcademyLocation> academyLocations = academyLocationService.findActiveAcademyLocations(name, null, null);
        for (AcademyLocation academyLocation : academyLocations) {
            wsAcademyLocations.add(mapper.map(academyLocation, WSAcademyLocation.class, ACADEMY_LOCATION_SETTINGS_EXCLUSION));
        }
    }

    /**
     * find Assigned Academy Locations
     *
     * @param name        name string
     * @param academyType Academy Type
     * @return returns assigned academy locations for qry string
     */
    @GET
    @Path("/findAssignedAcademyLocations")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSAcademyLocation.class, responseContainer = "List")
    public List<WSAcademyLocation> findAssignedAcademyLocations(@ApiParam("Name") @QueryParam("name") String name,
                                                                @ApiParam("Academy Type") @QueryParam("academyType") String academyType) {
        // Restricts to the user's accessible ids and passes name and the raw academyType string to
        // the service unchanged.
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(new HashSet<Long>(academyLocationIds), name, academyType);
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<WSAcademyLocation>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            wsAcademyLocations.add(mapper.map(academyLocation, WSAcademyLocation.class, ACADEMY_LOCATION_SETTINGS_EXCLUSION));
        }
        return wsAcademyLocations;
    }

    /**
     * find Academy Location By Name
     *
     * @param name name string
     * @return returns all academy location for qry string
     */
    @GET
    @Path("/findAcademyLocationByName")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAcademyLocationByName(@ApiParam("Name") @QueryParam("name") String name) {
        // Both value and code are set to the combined academy location name, and the
        // other-language display name is added.
        List<WSNameValue> list = new ArrayList<WSNameValue>();
        List<AcademyLocation> academyLocations = academyLocationService.findALBYName(name);
        for (AcademyLocation academyLocation : academyLocations) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(academyLocation.getId());
            wsNameValue.setValue(academyLocation.getAcademyLocationName());
            wsNameValue.setCode(academyLocation.getAcademyLocationName());
            wsNameValue.setDisplayOtherLanguage(academyLocation.getDisplayNameOL());
            list.add(wsNameValue);

        }
        return list;

    }

    /**
     * Returns the code name of the location's terminology, or null when no id is given; a found
     * location must have a terminology set.
     */
    @GET
    @Path("/findALTerminology")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = String.class)
    public String findALTerminologyById(@ApiParam("Id") @QueryParam("id") Long alId) {

        if (alId != null) {
            AcademyLocation academyLocation = academyLocationService.findById(alId);
            return academyLocation.getTerminology().getCodeName();
        }
        return null;
    }

    /**
     * Organization background image upload
     *
     * @param inputStream    Input File Stream
     * @param fileDetail     File Details Object
     * @param organizationId Organization Id
     * @return file path
     */
    @POST
    @Path("/orgBackgroundUpload")
    @Consumes("multipart/form-data")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response orgBackgroundUpload(@FormDataParam("file") InputStream inputStream,
                                        @FormDataParam("file") FormDataContentDisposition fileDetail,
                                        @FormDataParam("organizationId") Long organizationId) {

        // The uploaded file's metadata is not passed on; the stored name is fixed regardless of
        // the uploaded file's name or type.
        return uploadOrgBackgroundImage(inputStream, imageDir, organizationId);
    }

    /**
     * Upload Org Background Image
     *
     * @param inputStream    Input File Stream
     * @param imageUploadDir Location of the upload directory
     * @param organizationId Organization Id
     * @return return response
     */

    private Response uploadOrgBackgroundImage(InputStream inputStream,
                                              String imageUploadDir, Long organizationId) {

        WSFileResponse response = new WSFileResponse();
        try {

            // The organisation's background image name is set to a fixed JPEG file name and saved
            // before the file is written, so every upload replaces the same file.
            Organization org = organizationService.findById(organizationId);
            org.setBackgroundImage("Organization_bgImage.jpeg");
            organizationService.update(org);
            String relativeFilePath = ImagePathBuilderUtil.buildOrganizationBackgroundImage(org.getBackgroundImage());

            // The absolute path comes from ImagePathBuilderUtil here, unlike the logo upload,
            // which joins the strings itself.
            String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
            write(path, inputStream);

            response.setPath(relativeFilePath);
            response.setSuccess(true);
        } catch (Exception e) {
            // Any failure in lookup, save or write surfaces as the same upload error key the
            // academy location uploads use.
            throw new AcademiaApplicationException("academylocation_error_upload", ErrorCodeEnum.FILE_OPERATION_ERROR);
        }
        Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
        return responseBuilder.build();
    }

    /**
     * find Assigned Academy Locations Ids
     *
     * @return Academy Location Id list assigned to the user
     */
    @GET
    @Path("/findAssignedAcademyLocationsIds")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = Long.class, responseContainer = "List")
    public List<Long> findAssignedAcademyLocationsId() {
        // Returns only the ids the service finds among the user's accessible ids, in the service's
        // result order.
        List<Long> academyLocationId = new ArrayList<Long>();
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        List<AcademyLocation> academyLocations = academyLocationService.findByAcademyLocationIds(new HashSet<Long>(academyLocationIds), null, null);
        for (AcademyLocation academyLocation : academyLocations) {
            academyLocationId.add(academyLocation.getId());
        }
        return academyLocationId;
    }

    /**
     * Find AL By Terminology
     *
     * @param terminology terminology of add request organisation
     * @return list of academy location names for the terminology
     */
    @GET
    @Path("/findALByTerminology")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findALByTerminology(@ApiParam("Terminology") @QueryParam("terminology") String terminology) {
        // Only names come back from the service, so each entry has a value but no id or code.
        List<String> academyLocationNameList = academyLocationService.findALByTerminology(terminology);
        List<WSNameValue> wsNameValueList = new ArrayList<>(academyLocationNameList.size());
        WSNameValue wsNameValue = null;
        for (String alName : academyLocationNameList) {
            wsNameValue = new WSNameValue();
            wsNameValue.setValue(alName);
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }


    /**
     * Find Location Details By Id
     *
     * @param id find by Id
     * @return location details for given id
     */
    @GET
    @Path("/findLocationDetailsById")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = GridData.class)
    public WSNameValue findLocationDetailsById(@ApiParam("Id") @QueryParam("id") Long id) {
        // The service's name-value model is mapped straight to WSNameValue with no extra fields
        // set.
        NameValueModel academyLocation = academyLocationService.findLocationDetailsById(id);
        return mapper.map(academyLocation, WSNameValue.class);
    }


    /**
     * Find All Academy Location By Name
     *
     * @param qry search string
     * @return returns all academy location for given qry string
     */
    @GET
    @Path("/findAllAcademyLocationByName")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    @ApiOperation(value = "Find by Academy Location Id", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllAcademyLocationByName(@ApiParam("Qry") @QueryParam("qry") String qry) {
        // Location list filtered by qry in the service, shown with the hyphen display value; no
        // user-access filter is applied here.
        List<AcademyLocation> academyLocations = academyLocationService.findAll(qry);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find Default Country Code By Academy Location
     *
     * @param academyLocationId   Academy Location Id
     * @param academyId           Academy Id
     * @param locationId          Location Id
     * @param entitySettingId     entity setting id
     * @return country object details for academy location
     */
    @GET
    @Path("/findDefaultCountryCodeByAcademyLocation")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = WSCountry.class)
    public WSCountry findDefaultCountryCodeByAcademyLocation(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam("Academy Id") @QueryParam("academyId") Long academyId, @ApiParam(" Location Id") @QueryParam("locationId") Long locationId, @ApiParam("Entity Setting Id") @QueryParam("entitySettingId") Long entitySettingId) {
        // A missing academy location id falls back to the logged-in one, and a missing entity
        // setting id falls back to 10.
        if (academyLocationId == null) {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        if (entitySettingId == null) {
            entitySettingId = 10L;
        }
        AcademyLocationSetting academyLocationSetting = academyLocationService.findALSettingByAcademyLocationAndEntitySetting(academyLocationId, entitySettingId, academyId, locationId);
        WSCountry wsCountry = new WSCountry();
        // A setting value of "true" or "false" is not treated as a country; any other value is
        // parsed as a country id, e.g. "42" loads country 42. A value that is not a number throws
        // NumberFormatException.
        if (academyLocationSetting != null && !academyLocationSetting.getLocationSettingValue().equals("true") && !academyLocationSetting.getLocationSettingValue().equals("false")) {
            Country country = countryService.findById(Long.valueOf(academyLocationSetting.getLocationSettingValue()));
            wsCountry = mapper.map(country, WSCountry.class);
        }
        // Without a usable setting an empty WSCountry is returned, so the response is an object
        // rather than null.
        return wsCountry;
    }

    /*
     * Find All Active Academy Locations
     * with qry search
     *
     * @param qry qry search parameter
     * @return list of academy locations
     */
    @GET
    @Path("/findActiveAcademyLocations")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findActiveAcademyLocations(@QueryParam("qry") String qry, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationList = new ArrayList<Long>();
        // A non-blank id string is parsed by DAOUtil.toLongArray; a null or blank one leaves an
        // empty list for the service.
        if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<AcademyLocation> academyLocations = academyLocationService.findActiveAcademyLocations(qry, null, academyLocationList);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            // Code holds the display name and value joins academy and location with " - ", e.g.
            // "Science - North".
            wsNameValue.setCode(academyLocation.getDisplayName());
            wsNameValue.setValue(academy.getAcademyName() + " - " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * Find Academy Location Smart Search
     *
     * @param nameorCode Name or code string
     * @return returns academy location for given qry
     */
    @GET
    @Path("/findAcademyLocationSmartSearch")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAcademyLocationSmartSearch(
            @ApiParam("Name") @QueryParam("nameOrCode") String nameorCode) {
        // Searches only within the user's accessible ids; results use the plain Dozer mapping with
        // no display value rebuilt here.
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        List<AcademyLocation> academYLocations = academyLocationService.findAcademyLocationSmartSearch(nameorCode,
                new HashSet<Long>(academyLocationIds));
        List<WSNameValue> wsAcademies = new ArrayList<>(academYLocations.size());
        for (AcademyLocation academyLocation : academYLocations) {
            WSNameValue wsAcademy = mapper.map(academyLocation, WSNameValue.class);
            wsAcademies.add(wsAcademy);
        }
        return wsAcademies;
    }

    /**
     * find Academy Location Base Currency
     *
     * @param academyLocationId Academy Location Id
     * @return currency details object of academy location
     */
    @GET
    @Consumes("application/json")
    @Path("/findAcademyLocationBaseCurrency")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValue findAcademyLocationBaseCurrency(@QueryParam("academyLocationId") Long academyLocationId) {
        WSNameValue currency = null;
        // The location's own base currency is returned when it has one; otherwise the
        // organisation's currency is returned.
        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        if (academyCurrency != null) {
            Currency baseCurrency = academyCurrency;
            currency = mapper.map(baseCurrency, WSNameValue.class);
        } else {
            Organization organization = organizationService.findOrganization();
            Currency organizationCurrency = organization.getCurrency();
            currency = mapper.map(organizationCurrency, WSNameValue.class);
        }
        return currency;
    }

    /**
     * find Currency
     *
     * @param academyLocationId      Academy Location Id
     * @param academyLocationIds     academy Location id string
     * @param userId                 User Id
     * @param userType               User Type
     * @param raiseBillType          Raise Bill Type
     * @param scholarshipId          Scholarship id
     * @param raiseBillCategory      Raise Bill Category
     * @return currency details
     */
    @GET
    @Path("/findCurrency")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCurrency> findCurrency(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") Long academyLocationIds, @QueryParam("userId") Long userId, @QueryParam("userType") String userType, @QueryParam("raiseBillType") String raiseBillType, @QueryParam("scholarshipId") Long scholarshipId, @QueryParam("raiseBillCategory") String raiseBillCategory) {
        // For a SCHOLARSHIP bill type, in any letter case, the answer is the sponsorship
        // currencies for the scholarship, with only id and name filled, and the academy location
        // parameters are ignored.
        if (raiseBillType != null && raiseBillType.equalsIgnoreCase("SCHOLARSHIP")) {
            List<Currency> sponsorShipCurrencies = academyLocationService.findCurrencyForSponsorShip(scholarshipId, raiseBillType);
            List<WSCurrency> wsCurrencies = new ArrayList<>();
            sponsorShipCurrencies.forEach(c -> {
                WSCurrency wsCurrency = new WSCurrency();
                wsCurrency.setId(c.getId());
                wsCurrency.setName(c.getName());
                wsCurrencies.add(wsCurrency);
            });
            return wsCurrencies;
        }
        // Despite its name, academyLocationIds is a single Long; when given it replaces
        // academyLocationId.
        if (academyLocationIds != null) {
            academyLocationId = academyLocationIds;
        }
        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        // This branch needs user id, user type, bill type, bill category and a base currency for
        // the location; if any is missing the code drops to the base-currency branch below.
        if (userId != null && userType != null && raiseBillType != null && raiseBillCategory != null && academyCurrency != null) {
            List<BillHeader> bills = academyLocationService.findAllBillForUserById(userId, userType, raiseBillType, raiseBillCategory);
            if (!bills.isEmpty() && bills != null) {
                List<Currency> billCurrencies = new ArrayList<>();
                // Distinct bill currencies are gathered by id in first-seen order; bills in
                // currencies 3, 5 and 3 yield [3, 5], and that list is handed to the service to
                // find the associated currencies.
                for (BillHeader local : bills) {
                    boolean availableStatus = false;
                    for (Currency c : billCurrencies) {
                        if (c.getId().equals(local.getCurrency().getId())) {
                            availableStatus = true;
                        }
                    }
                    if (!availableStatus) {
                        billCurrencies.add(local.getCurrency());
                    }
                }
                List<WSCurrency> values = new ArrayList<>();
                List<Currency> academyCurrency1 = academyLocationService.findAllAssociatedCurrencyForBillCurrencies(billCurrencies);
                List<Currency> baseCurrency = academyCurrency1;
                for (Currency currency : academyCurrency1) {
                    WSCurrency value = mapper.map(baseCurrency, WSCurrency.class);
                    // Each entry's id and name are set from the currency it belongs to.
                    value.setId(currency.getId());
                    value.setName(currency.getName());
                    values.add(value);
                }
                return values;
            } else {
                // No bills for the user: the base currency is inserted first, ahead of its related
                // currencies, e.g. base 1 with related [4, 6] gives [1, 4, 6]. The service's list
                // must allow insertion.
                List<Currency> academyCurrency1 = academyLocationService.findCurrency(academyCurrency);
                academyCurrency1.add(0, academyCurrency);
                List<Currency> baseCurrency = academyCurrency1;
                List<WSCurrency> values = new ArrayList<>();
                for (Currency currency : academyCurrency1) {
                    WSCurrency value = mapper.map(baseCurrency, WSCurrency.class);
                    value.setId(currency.getId());
                    value.setName(currency.getName());
                    values.add(value);
                }
                return values;
            }
        }
        if (academyCurrency != null) {
            // Same ordering as the no-bill case: the base currency first, then the currencies
            // findCurrency relates to it.
            List<Currency> academyCurrency1 = academyLocationService.findCurrency(academyCurrency);
            academyCurrency1.add(0, academyCurrency);
            List<Currency> baseCurrency = academyCurrency1;
            List<WSCurrency> values = new ArrayList<>();
            for (Currency currency : academyCurrency1) {
                WSCurrency value = mapper.map(baseCurrency, WSCurrency.class);
                value.setId(currency.getId());
                value.setName(currency.getName());
                values.add(value);
            }
            return values;
        } else {
            // A location with no base currency gets every active currency from the fee plan
            // service, each mapped with its own id and name.
            List<Currency> currencies = feePlanService.findAllActiveCurrency();
            List<WSCurrency> values = new ArrayList<>(currencies.size());
            for (Currency currency : currencies) {
                WSCurrency value = mapper.map(currency, WSCurrency.class);
                value.setId(currency.getId());
                value.setName(currency.getName());
                values.add(value);
            }
            return values;
        }
    }

    /**
     * find Whether Multi Currency Applicable for Academy Location by Id
     *
     * @param academyLocationId Academy Location Id
     * @return true or false
     */
    @GET
    @Path("/findWhetherMultiCurrApplicableForAcadLoc")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findWhetherMultiCurrApplicableForAcadLoc(@QueryParam("academyLocationId") Long academyLocationId) {
        // True exactly when the location has a base currency, false when the service returns none.
        Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        if (academyCurrency != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * find All Academy Locations According to Base Currency this ones is required for Financial Hold
     *
     * @param id Finance Hold Id
     * @return All Academy Locations
     */
    @GET
    @Path("/findAllALAccordingToBaseCurrencyForFinancialHold")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find All Record", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllALAccordingToBaseCurrencyForFinancialHold(@QueryParam("id") Long id) {
        List<AcademyLocation> academyLocations = new ArrayList<AcademyLocation>(0);
        // The finance hold must exist; its base currency id, when set, limits the locations to
        // those sharing that currency, and otherwise all locations are returned.
        FinanceHold financeHold = financeHoldService.findById(id);
        Long baseCurrencyId = null;
        if (financeHold.getAcademyLocationBaseCurrencyId() != null
                && financeHold.getAcademyLocationBaseCurrencyId().getId() != null) {
            baseCurrencyId = financeHold.getAcademyLocationBaseCurrencyId().getId();
        }
        if (baseCurrencyId != null) {
            academyLocations = academyLocationService.findAllALAccordingToBaseCurrencyForFinancialHold(baseCurrencyId);
        } else {
            academyLocations = academyLocationService.findAll();
        }

        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    /**
     * find All Academy Locations by check to Base Currency this ones is required for Scholarship
     *
     * @param scholarshipId Scholarship Id
     * @return All Academy Locations
     */
    @GET
    @Path("/findForScholarship")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findByIdsAndCurrency(@ApiParam("Name Or Code") @QueryParam("scholarshipId") Long scholarshipId) {
        // The logged-in location must exist; the currency filter applies only when it has a
        // currency and a scholarship id is given.
        AcademyLocation loggedInAL = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        if (loggedInAL.getCurrency() != null && scholarshipId != null) {
            List<String> aliasParams = new ArrayList<String>();
            aliasParams.add("currency");
            // The scholarship is loaded with the "currency" alias and must have a currency, since
            // its id is read directly.
            Scholarship scholarship = scholarshipService.findById(scholarshipId, aliasParams);
            List<Long> acadLocIds = academiaHelper.getUserAcademyLocationIds();
            Set<Long> academyLocationSet = new HashSet<>(acadLocIds);
            // Keeps the user's accessible locations whose currency matches the scholarship's
            // currency.
            List<AcademyLocation> academyLocations = academyLocationService.findByIdsAndCurrency(academyLocationSet, scholarship.getCurrency().getId());
            List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
            for (AcademyLocation academyLocation : academyLocations) {
                Academy academy = academyLocation.getAcademy();
                Location location = academyLocation.getLocation();
                WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
                wsNameValues.add(wsNameValue);
            }
            return wsNameValues;
        } else {
            List<Long> acadLocIds = academiaHelper.getUserAcademyLocationIds();
            Set<Long> academyLocationSet = new HashSet<>(acadLocIds);
            // Otherwise the same accessible-location query runs with a null currency.
            List<AcademyLocation> academyLocations = academyLocationService.findByIdsAndCurrency(academyLocationSet, null);
            List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
            for (AcademyLocation academyLocation : academyLocations) {
                Academy academy = academyLocation.getAcademy();
                Location location = academyLocation.getLocation();
                WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
                wsNameValues.add(wsNameValue);
            }
            return wsNameValues;
        }
    }

    /**
     * find whether Multi Currency Applicable For User Accessible for AcademyLocation Id
     *
     * @param academyLocationId Academy Location Id
     * @return true or false
     */
    @GET
    @Path("/findWhetherMultiCurrApplicableForUserAccessibleAcadLoc")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findWhetherMultiCurrApplicableForUserAccessibleAcadLoc(@QueryParam("academyLocationId") Long academyLocationId) {
        List<Long> academyLocationList = new ArrayList<Long>();
        academyLocationList = academiaHelper.getUserAcademyLocationIds();
        // The answer is computed by the service from the current user's accessible location ids.
        return academyLocationService.findAcademyLocationBaseCurrencyForAccessibleUser(academyLocationList);
    }

    /**
     * find Whether Multi Academy Location Applicable For Currency
     *
     * @param academyLocationId Academy Location Id
     * @return true or false
     */
    @GET
    @Path("/findWhetherMultiAcadLocApplicableForCurrency")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findWhetherMultiAcadLocApplicableForCurrency(@QueryParam("academyLocationIds") String academyLocationId) {
        List<Long> academyLocationIds = new ArrayList<Long>();
        // A null or empty string leaves an empty list, which is still passed to the service.
        if (academyLocationId != null && !(academyLocationId.isEmpty())) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        }

        return academyLocationService.findWhetherMultiAcadLocApplicableForCurrency(academyLocationIds);
    }

    /**
     * Save Academy Location Catalogue Details
     * @param academyLocationId Academy Location Id
     * @param catalougeVideoURL Catalogue Video Url
     * @param whetherPublishInCatalogue true or false
     * @param venueUKPRN Venue UKPRN Id
     */
    @GET
    @Path("/saveALCatalogueDetails")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveALCatalogueDetails(@QueryParam("academyLocationId") Long academyLocationId,
                                       @QueryParam("catalougeVideoURL") String catalougeVideoURL,
                                       @QueryParam("whetherPublishInCatalogue") Boolean whetherPublishInCatalogue,
                                       @QueryParam("venueUKPRN") Long venueUKPRN) {
        // Writes through a GET request; the URL and publish flag are set as given, so a missing
        // flag parameter stores null.
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

        if(null != academyLocation) {
            academyLocation.setCatalougeVideoURL(catalougeVideoURL);
            academyLocation.setWhetherPublishInCatalogue(whetherPublishInCatalogue);
            // The venue is set as a new object holding only the id; when no venue id is sent the
            // existing venue is kept.
            VenueUkprn venue = new VenueUkprn();
            if(venueUKPRN != null) {
                venue.setId(venueUKPRN);
                academyLocation.setVenueUKPRN(venue);
            }

        }

        academyLocationService.update(academyLocation);
    }

    /**
     * Catalouge AL Image Upload
     *
     * @param inputStream   input file stream
     * @param fileDetail    file details object which contains all file details
     * @param academyLocationId Academy Location Id
     * @return return status response
     */
    @POST
    @Path("/uploadCatalougeALImage")
    @Consumes("multipart/form-data")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response uploadCatalougeALImage(@FormDataParam("file") InputStream inputStream,
                                           @FormDataParam("file") FormDataContentDisposition fileDetail,
                                           @FormDataParam("academyLocationId") Long academyLocationId) {

        // Same flow as the logo upload, but the path goes to the catalogue image field of the
        // location.
        return uploadCatalougeImage(inputStream, fileDetail, academyLocationId, imageDir);
    }
    /**
     * Stores the catalogue image as catalougeAL_ plus id plus the uploaded extension, e.g. id 7
     * and "photo.jpg" give "catalougeAL_7.jpg", writes it under the image directory and then saves
     * that path as the location's image path, which findImageDocbyAcademyLocationId reads. Any
     * failure becomes the shared upload error.
     */
    private Response uploadCatalougeImage(InputStream inputStream,
                                          FormDataContentDisposition fileDetail,
                                          Long academyLocationId,
                                          String imageUploadDir) {

        WSFileResponse response = new WSFileResponse();
        try {
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String extension = FilenameUtils.getExtension(fileDetail.getFileName());
            String fileName = "catalougeAL_" + academyLocationId + '.' + extension;
            String relativeFilePath = ImagePathBuilderUtil.buildAcademyLocationImagePath(fileName);

            academyLocation.setImagePath(relativeFilePath);

            String path = ImagePathBuilderUtil.getAbsolutePath(imageUploadDir, relativeFilePath);
            write(path, inputStream);
            academyLocationService.update(academyLocation);
            response.setPath(relativeFilePath);
            response.setSuccess(true);
        } catch (Exception e) {
            throw new AcademiaApplicationException("academylocation_error_upload", ErrorCodeEnum.FILE_OPERATION_ERROR);
        }
        Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
        return responseBuilder.build();
    }

    /**
     * find Academy Location ImageDoc By Academy Location Id
     *
     * @param academyLocationId Academy Location Id
     * @return array of byte images
     */
    @GET
    @Path("/findImageDocbyAcademyLocationId")
    @Produces("multipart/form-data")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    @ApiOperation("No Description Available")
    public byte[] findImageDocbyAcademyLocationId(@ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId) {
        // Reads the catalogue image path rather than the logo path; an empty path returns an empty
        // array, and a read failure is logged and returns null.
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        String path = academyLocation.getImagePath();
        if(path != null && path.length()>=1){
            byte[] image =null;
            try {
                image = fileHandler.read(imageDir + File.separatorChar + path);
            } catch (Exception e) {
                feesAndToolEventLogger.error("Exception : {} ", e);
            }
            return image;
        }
        return new byte[0];
    }

    /**
     * Returns every academy location with the default mapping, or null rather than an empty list
     * when there are none.
     */
    @GET
    @Path("/findAllAls")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT')")
    public List<WSAcademyLocation> findAllAls(){
        List<AcademyLocation> academyLocations = academyLocationService.findAllWithAL(null,null);
        if(academyLocations != null && academyLocations.size()>0){
        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<WSAcademyLocation>(academyLocations.size());
        for(AcademyLocation academyLocation:academyLocations)
            wsAcademyLocations.add(mapper.map(academyLocation,WSAcademyLocation.class));
        return wsAcademyLocations;
        }else {
            return null;
        }
    }

    /**
     * Get faculty campus list
     * @param academyShortCode Faculty short Code
     * @param locationShortCode Campus Short Code
     * @return Academy Location Faculty and Campus
     */
    @GET
    @Path("/getFacultyCampusList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = AcademyLocationIntegrationModel.class, responseContainer = "List")
    public List<AcademyLocationIntegrationModel> getFacultyCampusList(@ApiParam("Faculty Short Code") @QueryParam("facultyShortCode") String academyShortCode,
                                                                      @ApiParam("Campus Short Code") @QueryParam("campusShortCode") String locationShortCode){
        // With both short codes blank no search runs and an empty list is returned; one blank code
        // is still passed to the service.
        if(StringUtils.isBlank(academyShortCode) && StringUtils.isBlank(locationShortCode)){
            return new ArrayList<>();
        }
        List<AcademyLocationIntegrationModel> academyLocationIntegrationModels = academyLocationService.findAcadmyAndLocation(academyShortCode, locationShortCode);
        if(academyLocationIntegrationModels!=null && !academyLocationIntegrationModels.isEmpty()){
            academyLocationIntegrationModels.stream().forEach(academyLocationIntegrationModel -> {
                // Each model gets a display name of faculty name, a space and campus name, e.g.
                // "Arts East".
                academyLocationIntegrationModel.setFacultyCampusDisplayName(academyLocationIntegrationModel.getFacultyName() + " " + academyLocationIntegrationModel.getCampusName());
            });
            return academyLocationIntegrationModels;
        }
        return new ArrayList<>();
    }



    /**
     * On an edit request the origin location comes from the stored exchange-semester request
     * detail; for false or missing isEditRequest it is the logged-in location. Boolean.TRUE.equals
     * treats a null flag as false.
     */
    @GET
    @Path("/findExchangeSemesterFromAcademyLocation")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValue findExchangeSemesterFromAcademyLocation(@QueryParam("studentId") Long studentId,
                                                               @QueryParam("isEditRequest") Boolean isEditRequest,
                                                               @QueryParam("serviceRequestId") Long serviceRequestId) {
        WSNameValue wsAcademyLocations = new WSNameValue();
        AcademyLocation academyLocation = new AcademyLocation();
        if (Boolean.TRUE.equals(isEditRequest)) {
            ExchangeSemesterRequestDetail detail =
                    exchangeSemesterServiceRequestService.findFromBatchByServiceRequest(serviceRequestId);
            academyLocation = detail.getFromAcademyLocation();
        } else {
            academyLocation       = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
        }
        wsAcademyLocations = mapper.map(academyLocation, WSNameValue.class);
        return wsAcademyLocations;
    }


    /**
     * find All Academy Locations or by Location Id
     *
     * @param locationId Location id
     * @return All Academy Locations or by Location Id
     */

    @GET
    @Path("/findAllOrByLocationId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllOrByLocationId(@ApiParam(" Location Id") @QueryParam("locationId") Long locationId) {

        // Filtering by location, or returning all, is left to the service; the display value is
        // academy-space-location.
        List<AcademyLocation> academyLocations = academyLocationService.findAllOrByLocationId(locationId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());

        for (AcademyLocation academyLocation : academyLocations) {
            Academy academy = academyLocation.getAcademy();
            Location location = academyLocation.getLocation();
            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
            wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }


    /**
     * Find Academy Location Code And Names By Student ID
     *
     * @param studentId student Id
     * @return Academy Location Code And Names By Student ID
     */
    @GET
    @Path("/fetchAcademyLocationCodeAndNameByStudentId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT')")
    public List<WSNameValue> fetchAcademyLocationCodeAndNameByStudentId(@QueryParam("studentId") Long studentId) {
        // Delegates entirely; the service already returns WS name-value objects.
        return academyLocationService.fetchAcademyLocationCodeAndNameByStudentId(studentId);
    }


    /**
     * Find Academy Location Code And Names BY Application Id
     *
     * @param applicationId Application Id
     * @return Academy Location Code And Names
     */
    @GET
    @Path("/fetchAcademyLocationCodeAndNameByApplicantId")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC') or hasAuthority('APPLICANT')")
    public List<WSNameValue> fetchAcademyLocationCodeAndNameByApplicantId(@QueryParam("applicationId") Long applicationId) {
        // Delegates entirely; the service builds the code and name list for the application.
        return academyLocationService.fetchAcademyLocationCodeAndNameByApplicantId(applicationId);
    }



    /**
     * Find Academy Location By Id And Name
     *
     * @param id         Academy Location Id
     * @param searchText Search Qry
     * @return Academy Location By Id And Name
     */
    @GET
    @Path("/findAcademyLocationByIdAndName")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public List<IdValueOtherLangModel> findAcademyLocationByIdAndName(@QueryParam("id") Long id, @QueryParam("searchText") String searchText) {
        // Delegates entirely; the service returns id, value and other-language models.
        return academyLocationService.findAcademyLocationByIdAndName(id, searchText);

    }

    /**
     * find Academy Location and Logo
     *
     * @param academyLocationId Academy Location Id
     * @return Academy Location object
     */
    @GET
    @Path("/findAcademyLocationAndLogo")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public List<WSAcademyLocation> findAcademyLocationAndLogo(@QueryParam("academyLocationId") Long academyLocationId) {

        // Returns a one-element list with id, logo path and name fields only; the logo bytes
        // themselves come from download.
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

        List<WSAcademyLocation> wsAcademyLocations = new ArrayList<WSAcademyLocation>();
        WSAcademyLocation wsAcademyLocation = new WSAcademyLocation();

        wsAcademyLocation.setId(academyLocation.getId());
        wsAcademyLocation.setPath(academyLocation.getPath());
        wsAcademyLocation.setAcademyLocationName(academyLocation.getAcademyLocationName());
        wsAcademyLocation.setAcademyName(academyLocation.getAcademyName());
        wsAcademyLocation.setLocationName(academyLocation.getLocationName());
        wsAcademyLocation.setDisplayName(academyLocation.getDisplayName());

        wsAcademyLocations.add(wsAcademyLocation);

        return wsAcademyLocations;
    }

    /**
     * @param academyLocationIds Academy Location Ids
     * @param query              Search Qry
     * @return Academy Location
     */
    @GET
    @Path("/findByAlumniAcademyLocation")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAlumniAcademyLocation(@QueryParam("academyLocationIds") List<Long> academyLocationIds, @QueryParam("query") String query) {
        // academyLocationIds binds from repeated academyLocationIds query parameters.
        return academyLocationService.findAllAlumniAcademyLocation(academyLocationIds, query);
    }

    /**
     * Delegates the qry search to the service and returns its models unchanged.
     */
    @GET
    @Path("/findAllActiveAL")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public List<AcademyLocationModel> findAllActiveAL(@QueryParam("qry") String qry) {
        return academyLocationService.findAllActiveAL(qry);
    }


    /**
     * find Academy Location and their venue UKPRN
     *
     * @param academyLocationId Academy Location Id
     * @return Academy Location object
     */
    @GET
    @Path("/findVenueUkprnByAlId")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public WSNameValue findVenueUKPRNByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId) {
        // Delegates entirely; the service returns the venue as a name-value object.
        return academyLocationService.findVenueUKPRNByAcademyLocation(academyLocationId);
    }


    /**
     * Find All Academy Location From Admission Enquiry Details
     *
     * @param enquiryStudentDetailId       Enquiry Student Detail id
     * @param applicationId Application Id
     * @param studentId    student Id
     * @return List of Academy Location
     */
    @GET
    @Path("/findAllALFromAdmissionEnquiryDetails")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT') OR hasAuthority('ENQUIRY')")
    @ApiOperation(value = "Find All Academy Location", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllALFromAdmissionEnquiryDetails(@ApiParam("Id") @QueryParam("enquiryStudentDetailId") Long enquiryStudentDetailId, @ApiParam("Id") @QueryParam("applicationId") Long applicationId, @ApiParam("Id") @QueryParam("studentId") Long studentId) {
        // The source is chosen by the first non-null parameter in the order enquiry detail,
        // application, student. Locations are de-duplicated by id in a HashMap, so the output
        // order follows the map, not the source rows.
        if (enquiryStudentDetailId != null) {
            List<AdmissionEnquiryDetail> enquiryDetails=admissionEnquiryDetailsService.findEnquiryAdmissionDetailByEnquiryStudentDetail(enquiryStudentDetailId);
            if (enquiryDetails != null&& !enquiryDetails.isEmpty()) {
                Map<Long, WSNameValue> uniqueALs = new HashMap<>();
                for (AdmissionEnquiryDetail detail : enquiryDetails) {
                    if (detail.getAcademyLocation() != null) {
                        AcademyLocation academyLocation = detail.getAcademyLocation();
                        Long alId = academyLocation.getId();
                        // Enquiry entries skip null ids and keep the plain mapping, with no
                        // academy-location display value rebuilt.
                        if (alId != null && !uniqueALs.containsKey(alId)) {
                            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                            uniqueALs.put(alId, wsNameValue);
                        }
                    }
                }
                if(!uniqueALs.isEmpty()) {
                    return new ArrayList<>(uniqueALs.values());
                }
            }
        } else if (applicationId != null) {
            List<ApplicationProgram> applicationPrograms = applicationProgramService.findProgramsByApplicationID(applicationId);
            if (applicationPrograms != null&& !applicationPrograms.isEmpty()) {
                Map<Long, WSNameValue> uniqueALs = new HashMap<>();
                for (ApplicationProgram detail : applicationPrograms) {
                    if (detail.getAcademyLocation() != null) {
                        AcademyLocation academyLocation = detail.getAcademyLocation();
                        Long alId = academyLocation.getId();
                        if (!uniqueALs.containsKey(alId)) {
                            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                            Academy academy = academyLocation.getAcademy();
                            Location location = academyLocation.getLocation();
                            // The hyphen display value is set only when both academy and location
                            // are loaded; otherwise the mapped value stays.
                            if (academy != null && location != null) {
                                wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
                            }
                            wsNameValue.setDisplayOtherLanguage(academyLocation.getDisplayNameOL());
                            uniqueALs.put(alId, wsNameValue);
                        }
                    }
                }
                if(!uniqueALs.isEmpty()) {
                    return new ArrayList<>(uniqueALs.values());
                }
            }
        } else {
            // Reached when neither an enquiry detail id nor an application id is given; the
            // student id is passed on even when it is null.
            List<Admission> admissions = admissionService.findAdmissionProgramDetailsByStudentId(studentId);
            if (admissions != null&& !admissions.isEmpty()) {
                Map<Long, WSNameValue> uniqueALs = new HashMap<>();
                for (Admission detail : admissions) {
                    if (detail.getAcademyLocation() != null) {
                        AcademyLocation academyLocation = detail.getAcademyLocation();
                        Long alId = academyLocation.getId();
                        if (!uniqueALs.containsKey(alId)) {
                            WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
                            Academy academy = academyLocation.getAcademy();
                            Location location = academyLocation.getLocation();
                            if (academy != null && location != null) {
                                wsNameValue.setValue(academy.getAcademyName() + "-" + location.getLocationName());
                            }
                            wsNameValue.setDisplayOtherLanguage(academyLocation.getDisplayNameOL());
                            uniqueALs.put(alId, wsNameValue);
                        }
                    }
                }
                if(!uniqueALs.isEmpty()) {
                    return new ArrayList<>(uniqueALs.values());
                }
            }
        }
        // Any branch that finds no usable locations ends here with an immutable empty list.
        return Collections.emptyList();
    }
}
