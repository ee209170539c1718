/*
 * Serves request types, academy locations, programs, batches and periods as lookup lists and paged
 * grids, and saves and deletes the links between a request type and program-batch periods. Every
 * endpoint requires the COREERP authority. Most paged endpoints build DataListCriteria from sort,
 * page and limit and call the service twice: once with the criteria to get the page, and once with
 * null criteria to count every match. Both results are wrapped in GridData. The save endpoint
 * first drops periods already mapped for the request type and setup period, then builds mapping
 * entities that hold only ids and hands them to mappingService.createAll in one call.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSRequestTypeProgramPeriodModel;
import in.oblaro.academia.common.wsentity.WSRequestTypetoPeriodMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.RequestTypeProgramPeriodMapping;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.entity.RequestType;
import in.oblaro.academia.server.servicerequest.service.RequestTypeCategoryService;
import in.oblaro.academia.server.servicerequest.service.RequestTypeService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring bean that is also the JAX-RS root resource. Its fields are only injected services, so
 * each method works from its parameters and the security context alone.
 */
@Component
@Path("/requestTypeResource")
public class RequestTypeResource {
    /**
     * Source of the request-type lookups used by the group, PCS and setup-dates endpoints.
     */
    @Autowired
    private RequestTypeService requestTypeService;
    /**
     * Used only by gridData, to copy each ServiceRequestTypeModel into the web model.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Loads the current user so that the system-user flag can be read.
     */
    @Autowired
    private UserService userService;
    /**
     * Reads and writes request-type-to-period mappings: grid rows, already-mapped period ids, bulk
     * creation and deletion.
     */
    @Autowired
    private RequestTypeProgramPeriodMappingService mappingService;
    /**
     * Supplies the logged-in user, their current academy location, and the location and program
     * ids they can access.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private RequestTypeCategoryService requestTypeCategoryService;
    /**
     * Backs the location, program, batch and period queries. Each paged query is called once with
     * criteria for the page and once with null for the full count.
     */
    @Autowired
    private BusinessRuleService businessRuleService;
    @Autowired
    private ServiceRequestService serviceRequestService;
    /**
     * Decides whether a user's academy locations grant system-admin rights.
     */
    @Autowired
    private UserAcademyLocationRoleService userAcademyLocationRoleService;

    /**
     * Lists the request types of a group, filtered by academy location and category, as id, code
     * and name entries. The fourth finder argument is passed as null.
     */
    @GET
    @Path("/requestTypeByGroup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByServiceRequestGroup(@QueryParam("serviceRequestGroup") ServiceRequestGroup serviceRequestGroup, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory) {
        List<RequestType> requestTypes = requestTypeService.findByGroup(serviceRequestGroup, academyLocationId, serviceRequestCategory, null);
        // Sized to the result so the copy loop never grows the list. The request type's name goes
        // into the value slot.
        List<WSNameValue> wsRequestTypes  = new ArrayList<>(requestTypes.size());
        for (RequestType requestType : requestTypes) {
            WSNameValue wsRequestType = new WSNameValue();
            wsRequestType.setId(requestType.getId());
            wsRequestType.setCode(requestType.getCode());
            wsRequestType.setValue(requestType.getName());
            wsRequestTypes.add(wsRequestType);
        }
        return wsRequestTypes;
    }

    /**
     * Gives the same id, code and name projection as the group lookup, but over the PCS request
     * types and with no filters.
     */
    @GET
    @Path("/getPCSTypes")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getPCSTypes() {
        List<RequestType> requestTypes = requestTypeService.findPCSRequestTypes();
        List<WSNameValue> wsRequestTypes  = new ArrayList<>(requestTypes.size());
        for (RequestType requestType : requestTypes) {
            WSNameValue wsRequestType = new WSNameValue();
            wsRequestType.setId(requestType.getId());
            wsRequestType.setCode(requestType.getCode());
            wsRequestType.setValue(requestType.getName());
            wsRequestTypes.add(wsRequestType);
        }
        return wsRequestTypes;
    }

    /**
     * Delegates wholly to the service, which already returns WSNameValue rows. Null is passed as
     * the fourth argument, as in the group lookup.
     */
    @GET
    @Path("/requestTypeForServiceRequestSetupDates")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findServiceRequestForServiceRequestSetupDates(@QueryParam("serviceRequestGroup") ServiceRequestGroup serviceRequestGroup, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory) {
        return requestTypeService.findServiceRequestForServiceRequestSetupDates(serviceRequestGroup, academyLocationId, serviceRequestCategory, null);
    }

    /**
     * Grid of mapping rows for one request type and one period. Page and limit are only passed
     * through into GridData. Sort and requestCode do not reach the query.
     */
    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSRequestTypeProgramPeriodModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("requestTypeId") Long requestTypeId, @QueryParam("requestCode") String requestCode, @QueryParam("periodId") Long periodId){
        // The period is wrapped in a one-element list. A null periodId gives a list holding null,
        // not an empty list.
        List<ServiceRequestTypeModel> modelList = mappingService.gridData(null, requestTypeId, null, null, Collections.singletonList(periodId));
        // A null result from the service is treated as empty. Dozer copies each row into the web
        // model.
        List<WSRequestTypeProgramPeriodModel> initialList = Optional.ofNullable(modelList).orElse(Collections.emptyList()).stream().map(model -> mapper.map(model, WSRequestTypeProgramPeriodModel.class)).collect(Collectors.toList());
        // The total is the size of the whole returned list. For example, 42 rows give a totalCount
        // of 42 whatever page is asked for.
        return new GridData<>(page, (long) initialList.size(), initialList, limit);
    }
    /**
     * Lists the academy locations the caller may apply a request to. System users and system
     * admins get all locations matching qry, and others get only their assigned ones. The "Program
     * Transfer" type is then narrowed to the logged-in location.
     */
    @GET
    @Path("/findAcadLocByUserIdForApplyTo")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSNameValue> findAcadLocByUserIdForApplyTo(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("qry") String qry, @QueryParam("requestTypeName") String requestTypeName) {
        // Both ids come from the security context, so the result depends on who calls, not on
        // request parameters.
        Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        User user =  userService.findById(userId);
        DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSNameValue> wsUserAcademyLocations = new ArrayList<>();
        // Fetched with the paging criteria before the admin check, because that check inspects
        // these same user locations.
        List<UserAcademyLocation> userAcadLocations = businessRuleService.findAcadLocByUserIdForApplyTo(criteria, userId, qry);
        // The user's own system flag decides first. The location roles are checked only when that
        // flag is false.
        boolean isSysAdmin =user.getWhetherSystemUser();
                if(!isSysAdmin) {
                  isSysAdmin = userAcademyLocationRoleService.whetherUserIsSysAdmin(userAcadLocations);
                }
        long totalCount;
        // Admins get the page of all matching locations appended to the list, and the count of all
        // matches is returned.
        if (isSysAdmin) {
            totalCount=getAllActiveAcadLocs(wsUserAcademyLocations, criteria, qry);
        } else {
            // Non-admins see exactly the page of assigned locations already fetched with the
            // paging criteria.
            getAssignedAcadLocs(userAcadLocations, wsUserAcademyLocations);
            // For non-admins the count comes from the same query run without paging.
            totalCount= businessRuleService.findAcadLocByUserIdForApplyTo(null, userId, qry).size();
        }
        // When the type is Program Transfer (matched ignoring case), only the logged-in location
        // is kept and the count becomes the number of rows left. For example, if a page of 10
        // includes that location, the result is one row and totalCount 1. If it sits on another
        // page, the result is zero rows and 0.
        if("Program Transfer".equalsIgnoreCase(requestTypeName)){
            // Compares boxed ids with equals. A null logged-in location id removes every row.
            wsUserAcademyLocations.removeIf(loc -> !loc.getId().equals(academyLocationId));
            totalCount=wsUserAcademyLocations.size();
        }
        return new GridData<>(page, totalCount, wsUserAcademyLocations, limit);
    }
    /**
     * Appends the page of locations returned by findAll to the caller's list. It then returns the
     * unpaged match count from a second findAll with null criteria.
     */
    private final  Long getAllActiveAcadLocs(List<WSNameValue> wsUserAcademyLocations, DataListCriteria dataListCriteria, String qry) {
        List<AcademyLocation> academyLocations = businessRuleService.findAll(dataListCriteria, qry);
        for (AcademyLocation academyLocation : academyLocations) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(academyLocation.getAcademyLocationName());
            // The code is the academy code followed by the location code with no separator. For
            // example, AB and 01 give AB01, and a null part is printed as the text null.
            wsNameValue.setCode(academyLocation.getAcademyCode()+""+academyLocation.getLocationCode());
            wsNameValue.setId(academyLocation.getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
        return (long)businessRuleService.findAll(null, qry).size();
    }

    /**
     * Projects each assigned location into the same id, code and name shape as the admin path,
     * appending to the caller's list.
     */
    private void getAssignedAcadLocs(List<UserAcademyLocation> userAcadeLocations, List<WSNameValue> wsUserAcademyLocations) {
        for (UserAcademyLocation userAcademyLocation : userAcadeLocations) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setValue(userAcademyLocation.getAcademyLocation().getAcademyLocationName());
            wsNameValue.setCode(userAcademyLocation.getAcademyLocation().getAcademyCode()+""+userAcademyLocation.getAcademyLocation().getLocationCode());
            wsNameValue.setId(userAcademyLocation.getAcademyLocation().getId());
            wsUserAcademyLocations.add(wsNameValue);
        }
    }

    /**
     * Returns a page of programs matching the filters, narrowed to programs the caller can access.
     * Each entry carries its academy location's id and name as the second id and second value.
     */
    @GET
    @Path("/findProgramByAcademyLocationIds")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<NameValueModel> findProgramByAcademyLocationIds(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyId")Long academyId, @QueryParam("locationId")Long locationId, @QueryParam("intakeYearId")  Long intakeYearId,  @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry, @QueryParam("programGroupId") Long programGroupId, @QueryParam("modeOfDeliveryId") Long modeOfDelivery, @QueryParam("registrationType") Boolean registrationType) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Program> programs = businessRuleService.findProgramByAcademyLocationIds(academyId, locationId, academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType, dataListCriteria);
        List<NameValueModel> values = new ArrayList<>(programs.size());
        // The ids of the user's locations, and of the programs accessible through them. A program
        // must pass both checks to be returned.
        List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
        List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId);
        for (Program program : programs) {
            // A null location list drops every program. The membership test uses the program's own
            // academy location.
            if (academyLocationId != null && academyLocationId.contains(program.getAcademyLocation().getId())) {
                if(programIds.contains(program.getId())) {
                    NameValueModel nameValueModel = new NameValueModel();
                    nameValueModel.setId(program.getId());
                    nameValueModel.setValue(program.getProgramName());
                    nameValueModel.setCode(program.getProgramCode());
                    nameValueModel.setSecondId(program.getAcademyLocation().getId());
                    nameValueModel.setSecondValue(program.getAcademyLocation().getAcademyLocationName());
                    values.add(nameValueModel);
                }
            }
        }
        // The total is counted from the unpaged service query, before the location and program
        // access checks below are applied.
        Long totalCount = (long) businessRuleService.findProgramByAcademyLocationIds(academyId, locationId, academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType, null).size();
        return new GridData<>(page, totalCount, values, limit);
    }

    /**
     * Converts the three id strings into Long lists with DAOUtil, fetches one page of batches, and
     * reorders that page in memory.
     */
    @GET
    @Path("/findALAndPrgmAndBatch")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GetBatchModel> findALAndPrgmAndBatch(@QueryParam("academyLocationIds")String academyLocationIds,@QueryParam("programIds") String programIds,@QueryParam("batchIds") String batchIds,@QueryParam("qry") String qry,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> acadLocationIds= DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds= DAOUtil.StringConvertToListValues(programIds);
        List<Long> batIds= DAOUtil.StringConvertToListValues(batchIds);
        List<GetBatchModel> batches = businessRuleService.getALPrgmAndBatch(acadLocationIds, progIds, batIds,qry, dataListCriteria);
        // The count runs the same query with null criteria.
        Long totalCount = (long) businessRuleService.getALPrgmAndBatch(acadLocationIds, progIds, batIds, qry, null).size();
        // Orders later start dates first and puts batches with no start date after dated ones. Two
        // undated batches sort by name in reverse, so B comes before A. Equal start dates compare
        // as 0, and because Collections.sort is stable they keep the order the service returned.
        Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {
            @Override
            public int compare(GetBatchModel o1, GetBatchModel o2) {
                if(o1.getBatchStartDate() != null && o2.getBatchStartDate() != null) {

                    if (!o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
                        return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
                    }

                }
                if(o1.getBatchStartDate()== null && o2.getBatchStartDate()==null) {
                    return o2.getBatchName().compareTo(o1.getBatchName());
                }if(o2.getBatchStartDate()==null){
                    return -1;
                } if(o1.getBatchStartDate()==null){
                    return +1;
                }
                return 0;
            }
        };
        // The sort runs after paging, so it orders rows only within the returned page.
        Collections.sort(batches, comp);
        return new GridData<>(page, totalCount, batches, limit);
    }

    /**
     * Follows the same page-plus-count pattern for program-batch-period rows, with no reordering,
     * so rows keep the service's order.
     */
    @GET
    @Path("/findALPrgmBatchAndPeriod")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(@QueryParam("academyLocationIds")String academyLocationIds,@QueryParam("programIds") String programIds,@QueryParam("batchIds") String batchIds,@QueryParam("qry") String qry,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> acadLocationIds= DAOUtil.StringConvertToListValues(academyLocationIds);
        List<Long> progIds= DAOUtil.StringConvertToListValues(programIds);
        List<Long> batIds= DAOUtil.StringConvertToListValues(batchIds);
        List<ProgramBatchPeriodModel> programBatchPeriodModel = businessRuleService.findALPrgmBatchAndPeriod(acadLocationIds, progIds, batIds,qry, dataListCriteria);
        Long totalCount = (long) businessRuleService.findALPrgmBatchAndPeriod(acadLocationIds, progIds, batIds, qry, null).size();
        return new GridData<>(page, totalCount, programBatchPeriodModel, limit);
    }

    /**
     * Creates mappings from a request type to program-batch periods, skipping periods already
     * mapped for that request type and setup period. It returns false on null or empty input, and
     * also when nothing was left to save.
     */
    @POST
    @Path("/saveRequestTypetoPeriodMapping")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({ MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean saveRequestTypetoPeriodMapping(List<WSRequestTypetoPeriodMapping> allWSRequestTypetoPeriodMapping) {
        Boolean status =false;
        List<Long> acadLocationIds=new ArrayList<>();
        List<Long> progIds=new ArrayList<>();
        List<Long> batIds=new ArrayList<>();
        List<Long> periodIds=new ArrayList<>();
        List<Long> mappedPeriods = new ArrayList<>();
        Long requestTypeId = null;
        Long serviceReqSetupId = null;
        Long setupPeriodId = null;
        List<WSRequestTypetoPeriodMapping> wsBusinessRulePeriodMappingList = new ArrayList<>();
        List<RequestTypeProgramPeriodMapping> mappingList = new ArrayList<RequestTypeProgramPeriodMapping>();
        if(allWSRequestTypetoPeriodMapping!=null && !allWSRequestTypetoPeriodMapping.isEmpty()) {
            // The request type, setup-dates id and setup period are read from the first element
            // only. The setup-dates id and setup period are then applied to every mapping built
            // later.
            requestTypeId=allWSRequestTypetoPeriodMapping.get(0).getRequestTypeId();
            serviceReqSetupId=allWSRequestTypetoPeriodMapping.get(0).getServiceReqSetupId();
            setupPeriodId=allWSRequestTypetoPeriodMapping.get(0).getSetupPeriodId();
            // Keeps distinct, non-null period ids in sorted order. For example, periods 7, 3, 7
            // and null give 3, 7.
            periodIds = allWSRequestTypetoPeriodMapping.stream().map(WSRequestTypetoPeriodMapping::getPeriodId).filter(Objects::nonNull).distinct().sorted().collect(Collectors.toList());
            if (requestTypeId != null && !periodIds.isEmpty()) {
                // Asks which of these periods already have a mapping for this request type and
                // setup period.
                List<Long> foundMappedPeriods = mappingService.findByReqIdAndPeriodIds(requestTypeId, periodIds, setupPeriodId);
                if (foundMappedPeriods != null && !foundMappedPeriods.isEmpty()) {
                    mappedPeriods.addAll(foundMappedPeriods);
                    periodIds.removeAll(mappedPeriods);
                }
            }
            // Drops input rows whose period was found to be mapped. For example, with 3 already
            // mapped, rows for 3 are removed and rows for 7 remain.
            wsBusinessRulePeriodMappingList = allWSRequestTypetoPeriodMapping.stream().filter(e -> !mappedPeriods.contains(e.getPeriodId())).collect(Collectors.toList());
        }
        // The first remaining row decides the mode. If it has a period id, the rows name their
        // periods directly. If not, periods are expanded from the rows' locations, programs and
        // batches.
        if(!wsBusinessRulePeriodMappingList.isEmpty() && wsBusinessRulePeriodMappingList!=null) {
            if(wsBusinessRulePeriodMappingList.get(0).getPeriodId()!=null) {
                for(WSRequestTypetoPeriodMapping wsBusinessRulePeriodMapping : wsBusinessRulePeriodMappingList) {
                    // Each entity is filled with new stub objects that carry only ids. No lookups
                    // are made while building them.
                    RequestTypeProgramPeriodMapping requestTypeMapping = new RequestTypeProgramPeriodMapping();
                    AcademyLocation academyLocation = new AcademyLocation();
                    academyLocation.setId(wsBusinessRulePeriodMapping.getAcademyLocationId());
                    requestTypeMapping.setAcademyLocation(academyLocation);
                    Batch batch= new Batch();
                    batch.setId(wsBusinessRulePeriodMapping.getBatchId());
                    requestTypeMapping.setBatch(batch);
                    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                    programBatchPeriodConfiguration.setId(wsBusinessRulePeriodMapping.getPeriodId());
                    requestTypeMapping.setProgramBatchPeriodConfig(programBatchPeriodConfiguration);
                    RequestType businessRule = new RequestType();
                    // In this mode, each row's own request type id is used. The setup-dates id and
                    // setup period still come from the first input row.
                    businessRule.setId(wsBusinessRulePeriodMapping.getRequestTypeId());
                    requestTypeMapping.setRequestType(businessRule);
                    ServiceRequestSetupDates serviceRequestSetupDates = new ServiceRequestSetupDates();
                    serviceRequestSetupDates.setId(serviceReqSetupId);
                    requestTypeMapping.setServiceRequestSetupDates(serviceRequestSetupDates);
                    ProgramBatchPeriodConfiguration setupPeriodConfig = new ProgramBatchPeriodConfiguration();
                    setupPeriodConfig.setId(setupPeriodId);
                    requestTypeMapping.setSetupPeriod(setupPeriodConfig);
                    mappingList.add(requestTypeMapping);
                }
                if(mappingList!=null && !mappingList.isEmpty()) {
                    // All new mappings are created in one call.
                    mappingService.createAll(mappingList);
                }
                // Set once the direct-period path has run. That path always has at least one row,
                // so it always creates something.
                status=true;
            }else {
                // Location, program and batch ids are gathered across all rows, so the periods of
                // every combination come back from one query.
                acadLocationIds=wsBusinessRulePeriodMappingList.stream().map(e->e.getAcademyLocationId()).distinct().collect(Collectors.toList());
                progIds=wsBusinessRulePeriodMappingList.stream().map(e->e.getProgramId()).distinct().collect(Collectors.toList());
                batIds=wsBusinessRulePeriodMappingList.stream().map(e->e.getBatchId()).distinct().collect(Collectors.toList());
                periodIds=null;
                // An unpaged query with no search text, returning every period row for those ids.
                List<ProgramBatchPeriodModel> allProgramBatchPeriodModelList = businessRuleService.findALPrgmBatchAndPeriod(acadLocationIds, progIds, batIds, null, null);
                // Collects the distinct period ids of every expanded row. These are checked
                // against existing mappings next.
                periodIds=allProgramBatchPeriodModelList.stream().map(e->e.getPeriodId()).distinct().collect(Collectors.toList());
                // Checks the expanded periods again, so only periods with no mapping for this
                // request type and setup period are created.
                List<Long> mappedPeriodIds = mappingService.findByReqIdAndPeriodIds(requestTypeId, periodIds, setupPeriodId);
                List<ProgramBatchPeriodModel> programBatchPeriodModelList=allProgramBatchPeriodModelList.stream().filter(e -> !mappedPeriodIds.contains(e.getPeriodId())).collect(Collectors.toList());
                if(!programBatchPeriodModelList.isEmpty() && programBatchPeriodModelList!=null) {
                    for(ProgramBatchPeriodModel programBatchPeriodModel : programBatchPeriodModelList) {
                        RequestTypeProgramPeriodMapping requestTypeMapping = new RequestTypeProgramPeriodMapping();
                        AcademyLocation academyLocation = new AcademyLocation();
                        academyLocation.setId(programBatchPeriodModel.getAcademyLocationId());
                        requestTypeMapping.setAcademyLocation(academyLocation);
                        Batch batch= new Batch();
                        batch.setId(programBatchPeriodModel.getBatchId());
                        requestTypeMapping.setBatch(batch);
                        ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                        programBatchPeriodConfiguration.setId(programBatchPeriodModel.getPeriodId());
                        requestTypeMapping.setProgramBatchPeriodConfig(programBatchPeriodConfiguration);
                        RequestType businessRule = new RequestType();
                        // In this mode, every mapping takes the request type read from the first
                        // input row.
                        businessRule.setId(requestTypeId);
                        requestTypeMapping.setRequestType(businessRule);
                        ServiceRequestSetupDates serviceRequestSetupDates = new ServiceRequestSetupDates();
                        serviceRequestSetupDates.setId(serviceReqSetupId);
                        requestTypeMapping.setServiceRequestSetupDates(serviceRequestSetupDates);
                        ProgramBatchPeriodConfiguration setupPeriodConfig = new ProgramBatchPeriodConfiguration();
                        setupPeriodConfig.setId(setupPeriodId);
                        requestTypeMapping.setSetupPeriod(setupPeriodConfig);
                        mappingList.add(requestTypeMapping);
                    }
                    mappingService.createAll(mappingList);
                    // True only when at least one new mapping was created. If every expanded
                    // period was already mapped, false is returned.
                    status=true;

                }
            }
        }
        return status;
    }

    /**
     * Maps a short request code, ignoring case, to the request-type name that the delete service
     * takes. PT, STDTRAN and ES become program transfer, student transfer and exchange semester.
     */
    @DELETE
    @Path("/reqestTypePBPMappingDelete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String requestTypePBPMappingDelete(@QueryParam("requestCode") String requestCode ,@QueryParam("mappingId") Long mappingId,@QueryParam("programId") Long programId) {
        String reqType = null;
        if ("PT".equalsIgnoreCase(requestCode)) {
            reqType = "PROGRAM_TRANSFER";
        } else if ("STDTRAN".equalsIgnoreCase(requestCode)) {
            reqType = "STUDENT_TRANSFER";
        } else if ("ES".equalsIgnoreCase(requestCode)) {
            reqType = "EXCHANGE_SEMESTER";
        }
        // Any other code, or null, passes null as the type. The service's String result is
        // returned as the response body.
        return mappingService.deleteMappedProgramBatchPeriod(mappingId, reqType,programId);
    }
}
