/*
 * Serves REST endpoints under /manageTargetTertiary that read and save tertiary target records for
 * staff, programs, presentations and qualifications, each endpoint requiring the COREERP
 * authority. Most read endpoints follow the same path: they turn the academy location query
 * parameters into a list of ids, resolve the manageTargetType code to its enum through
 * ManageTargetType.fromCodeName, and hand the filters to ManageTargetTertiaryService. Write
 * endpoints use the Dozer mapper to turn incoming web models into entities, then route each one to
 * create, update or delete; staffUpdate does this through createNewStaffEntry. The getActual
 * endpoints wrap a page of results in GridData, taking the total count from a second, unpaged
 * service call.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ManageTargetType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageApplicationForecastTarget;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryActualModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryModel;
import in.oblaro.academia.common.wsentity.WSManageTargetTertiaryQualificationModel;
import in.oblaro.academia.server.entity.ManageTargetTertiary;
import in.oblaro.academia.server.entity.ManageTargetTertiaryDetails;
import in.oblaro.academia.server.entity.ManageTargetTertiaryQualificationDetails;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ManageTargetTertiaryDetailService;
import in.oblaro.academia.server.service.ManageTargetTertiaryService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring builds this resource as a bean and injects every field, so the class holds no per-request
 * state between calls.
 */
@Component
@Path("/manageTargetTertiary")
public class ManageTargetTertiaryResource {

    /**
     * Copies matching properties from web models onto entities; staffUpdate, createNewStaffEntry
     * and staffPresentationUpdate use it before anything reaches a service.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ManageTargetTertiaryService manageTargetTertiaryService;

    @Autowired
    private ManageTargetTertiaryDetailService manageTargetTertiaryDetailService;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Used only by applicationForecastGridData, to list every program group when the request names
     * none.
     */
    @Autowired
    private ProgramGroupService programGroupService;

    /**
     * Used only by applicationForecastGridData, to list every mode of delivery when the request
     * names none.
     */
    @Autowired
    private ModeOfDeliveryService modeOfDeliveryService;

    @Autowired
    private RegistrationTypeService registrationTypeService;


    /**
     * Unlike the other grid endpoints, this one queries the service once per academy location and
     * joins the results, so rows come back grouped in the order the locations were given. If
     * neither location parameter is present the list stays empty, no query runs and an empty list
     * is returned. The fifth service argument is always passed as null.
     */
    @GET
    @Path("/gridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageTargetTertiaryModel> gridData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType,@QueryParam("programGroupIds") String programGroupIds) {
        List<Long> academyLocationList = new ArrayList<>();
        // A non-empty academyLocationIds takes precedence over the single academyLocationId; when
        // both are missing the location list stays empty.
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            // Arrays.asList gives a fixed-size list, so nothing may be added to
            // academyLocationList on this branch; only the single-id branch keeps the growable
            // ArrayList.
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        List<Long> programGrpList = new ArrayList<>();
        if(programGroupIds != null && !programGroupIds.equalsIgnoreCase("")){
            programGrpList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
        }
        // The enum is resolved once, before the loop, and the same value is reused for every
        // per-location query.
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        List<WSManageTargetTertiaryModel> wsManageTargetTertiaryModelModelList = new ArrayList<>();

        // Each location gets its own query with a one-element list. For example, two ids such as 3
        // and 7 mean two service calls: the rows for 3 come first, then the rows for 7.
        for (Long academyLocation : academyLocationList) {
                List<Long> singleAL = new ArrayList<>();
                singleAL.add(academyLocation);
            wsManageTargetTertiaryModelModelList.addAll(manageTargetTertiaryService.gridReportDataSearchByFilter(manageTargetTypeEnum,singleAL,intakeYearId,programId,null,modeOfDelivery,registrationType));
        }
        return wsManageTargetTertiaryModelModelList;
    }

    /**
     * Before querying, this turns every missing filter into an explicit list of all values: every
     * program group, every mode of delivery and every registration type. As a result the forecast
     * query always receives concrete id lists rather than nulls. Unlike gridData, all locations go
     * to the service in a single call.
     */
    @GET
    @Path("/applicationForecastGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageApplicationForecastTarget> applicationForecastGridData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType,@QueryParam("programGroupIds") String programGroupIds) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        List<Long> programGrpList = new ArrayList<>();
        // Supplied group ids are used as given; when there are none, the ids of every program
        // group returned by findAll are collected instead.
        if(programGroupIds != null && !programGroupIds.equalsIgnoreCase("")){
            programGrpList = Arrays.asList(DAOUtil.toLongArray(programGroupIds));
        }else{
            List<ProgramGroup> programGrp = programGroupService.findAll();
            for (ProgramGroup programGroup : programGrp) {
                programGrpList.add(programGroup.getId());
            }
        }
        List<Long> modList = new ArrayList<>();
        // A null modeOfDelivery widens the filter to the id of every mode from findAll; a given id
        // becomes a one-element list.
        if(modeOfDelivery == null){
            List<ModeOfDelivery> mod = modeOfDeliveryService.findAll();
            for (ModeOfDelivery modOfDelivery : mod) {
                modList.add(modOfDelivery.getId());
            }
        }
        else {
            modList.add(modeOfDelivery);
        }
        Long registrationTypeValue = null;
        // Maps the Boolean flag to a numeric registration type: true gives 2, false gives 1, and
        // null leaves the value null so that every type is included below.
        if(registrationType != null){
            if(registrationType){
                registrationTypeValue = 2L;
            } else {
                registrationTypeValue = 1L;
            }
        }
        List<Long> registrationTypeList = new ArrayList<>();
        if(registrationTypeValue == null ){
            // With no registration type chosen, each enum constant contributes ordinal plus one,
            // so the constant at ordinal 0 gives 1 and the one at ordinal 1 gives 2. The ids
            // therefore follow declaration order, and reordering the enum changes the ids sent to
            // the query.
            List<CampaignRegistrationTypeEnum> reType = CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
            for (CampaignRegistrationTypeEnum registrationTypeVal : reType) {
                registrationTypeList.add(Long.valueOf(registrationTypeVal.ordinal() + 1));
            }
        }else{
            registrationTypeList.add(registrationTypeValue);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        return manageTargetTertiaryService.gridApplicationForecastDataSearchByFilter(manageTargetTypeEnum,academyLocationList,intakeYearId,modList,registrationTypeList,programGrpList);
    }

    /**
     * Passes the whole location list to the service in one call. programId, modeOfDelivery and
     * registrationType are forwarded unchanged and the fifth argument is null, so no staff filter
     * is applied.
     */
    @GET
    @Path("/qualificationGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageTargetTertiaryQualificationModel> qualificationGridData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if(academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        return manageTargetTertiaryService.qualificationGridReportDataSearchByFilter(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType);
    }

    /**
     * Has the same filter handling as qualificationGridData but calls gridDataSearchByFilter. All
     * locations are sent in one call rather than one call per location as in gridData.
     */
    @GET
    @Path("/staffGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageTargetTertiaryModel> staffGridData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        return manageTargetTertiaryService.gridDataSearchByFilter(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType);
    }
    /**
     * Has the same filter handling as the other single-call grid endpoints but returns
     * qualification target rows from gridQualificationDataSearchByFilter.
     */
    @GET
    @Path("/qualificationTargetGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageTargetTertiaryQualificationModel> qualificationTargetGridData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        return manageTargetTertiaryService.gridQualificationDataSearchByFilter(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType);
    }

    /**
     * Fetches presentation-view rows filtered by campaignType, then numbers them for display. A
     * rejected location id string is handled the same way as in the other endpoints.
     */
    @GET
    @Path("/staffCampaignLeadViewData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSManageTargetTertiaryModel> staffCampaignLeadViewData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("campaignType") String campaignType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }else   if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        List<WSManageTargetTertiaryModel> wsManageTargetTertiaryModelModelList = manageTargetTertiaryService.gridDataPresentationsView(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,null,campaignType);
        // Serial numbers start at 1 and follow the order the service returned, so three rows
        // become 1, 2 and 3. The models are numbered in place before they are returned.
        Long counter = 1L;
        for (WSManageTargetTertiaryModel wsManageTargetTertiaryModel : wsManageTargetTertiaryModelModelList) {
            wsManageTargetTertiaryModel.setSerialNo(counter);
            counter++;
        }
        return wsManageTargetTertiaryModelModelList;
    }

    /**
     * Saves a batch of staff target rows. It first loads existing staff details for every staffId
     * in the batch, as a map keyed by a composite string. PROGRAMS rows always go to
     * createNewStaffEntry, while every other type is first checked against that map. A duplicate
     * does not stop the loop: the remaining rows are still processed, and the exception is raised
     * only once the batch is done.
     */
    @POST
    @Path("/staffUpdate")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void staffUpdate(List<WSManageTargetTertiaryModel> wsManageTargetTertiaryList) {
        List<Long> userIds = new ArrayList<>();
        // Every row's staffId is collected as given, including repeats, so the lookup covers the
        // whole batch in one service call.
        wsManageTargetTertiaryList.forEach(model -> userIds.add(model.getStaffId()));
        Map<String, String> staffDetailsList = manageTargetTertiaryService.getStaffDetailsByUserId(userIds);
        Boolean isNotUnique = false;
        String staffName = "";
        for (WSManageTargetTertiaryModel wsManageTargetTertiary : wsManageTargetTertiaryList) {
            ManageTargetTertiary manageTargetTertiary = mapper.map(wsManageTargetTertiary, ManageTargetTertiary.class);
            WSManageTargetTertiaryQualificationModel wsManageTargetTertiaryQualificationModel = wsManageTargetTertiary.getWsManageTargetTertiaryQualificationModel();
            if (wsManageTargetTertiary.getManageTargetType().equals(ManageTargetType.PROGRAMS)) {
                createNewStaffEntry(wsManageTargetTertiary, manageTargetTertiary, wsManageTargetTertiaryQualificationModel);
            } else {
                // The key joins staffId, mode of delivery id, registration type, academy location
                // id, intake year id and the type's code value with underscores. For example,
                // staff 12, mode 3, registration false, location 5 and intake year 9 give
                // "12_3_false_5_9_" followed by the code value. A lookup succeeds only when the
                // service map uses the same layout.
                String uniqueKey = wsManageTargetTertiary.getStaffId() + "_" + wsManageTargetTertiary.getModeOfDelivery().getId() + "_" + wsManageTargetTertiary.getRegistrationType() + "_" + wsManageTargetTertiary.getAcademyLocationId() + "_" + wsManageTargetTertiary.getIntakeYearId() + "_" + wsManageTargetTertiary.getManageTargetType().getCodeValue();
                // Only rows without an id count as duplicates, so an existing row whose key is
                // already present still goes through to update or delete. A null map skips the
                // check altogether.
                if (staffDetailsList != null && staffDetailsList.get(uniqueKey) != null && wsManageTargetTertiary.getId() == null) {
                    isNotUnique = true;
                    // Only the most recent duplicate key is kept; it is used later to fetch the
                    // name shown in the error message.
                    staffName = uniqueKey;
                } else {
                    createNewStaffEntry(wsManageTargetTertiary, manageTargetTertiary, wsManageTargetTertiaryQualificationModel);
                }
            }
        }
        // The exception is raised after the loop, so every non-duplicate row in the batch has
        // already been passed to create, update or delete by then.
        if (isNotUnique) {
            throw new AcademiaApplicationException("Staff already exist with name   " + staffDetailsList.get(staffName), ErrorCodeEnum.USER_ALREADY_EXIST);
        }
    }

    /**
     * Despite its name, this handles create, update and delete, choosing by the mapped entity's id
     * and the toBeDeleted flag. A new PROGRAMS row is saved only when it carries a qualification
     * model; without one, nothing is written. A new row of any other type is created directly. An
     * existing row marked toBeDeleted is deleted whatever its type; otherwise it is updated.
     */
    private void createNewStaffEntry(WSManageTargetTertiaryModel wsManageTargetTertiary, ManageTargetTertiary manageTargetTertiary, WSManageTargetTertiaryQualificationModel wsManageTargetTertiaryQualificationModel) {
        if(manageTargetTertiary.getId()==null){
            if (wsManageTargetTertiary.getManageTargetType() == ManageTargetType.PROGRAMS) {
                if (wsManageTargetTertiaryQualificationModel != null) {
                    ManageTargetTertiaryQualificationDetails manageTargetTertiaryQualificationDetails = mapper.map(wsManageTargetTertiaryQualificationModel, ManageTargetTertiaryQualificationDetails.class);
                    // The detail gets a reference back to its parent before the parent is saved,
                    // so both sides of the association point at each other.
                    manageTargetTertiaryQualificationDetails.setManageTargetTertiary(manageTargetTertiary);
                    // A new one-element set replaces whatever qualification details the mapped
                    // entity held, so the saved target has exactly this one qualification detail.
                    Set<ManageTargetTertiaryQualificationDetails> manageTargetTertiaryQualificationDetailsSet = new HashSet<>();
                    manageTargetTertiaryQualificationDetailsSet.add(manageTargetTertiaryQualificationDetails);
                    manageTargetTertiary.setManageTargetTertiaryQualificationDetails(manageTargetTertiaryQualificationDetailsSet);
                    manageTargetTertiaryService.create(manageTargetTertiary);
                }
            } else {
                manageTargetTertiaryService.create(manageTargetTertiary);
            }
        }else {
            if(wsManageTargetTertiary.getToBeDeleted()){
                // Deletion depends only on the flag; the PROGRAMS and qualification checks below
                // apply only to rows that are kept.
                manageTargetTertiaryService.delete(manageTargetTertiary);
            }else {
                if (wsManageTargetTertiary.getManageTargetType() == ManageTargetType.PROGRAMS) {
                    // When a qualification model is present, the detail set is replaced and update
                    // is called here. The update after this block then runs again for the same
                    // entity, because it applies to every existing row that is not deleted.
                    if (wsManageTargetTertiaryQualificationModel != null) {
                        ManageTargetTertiaryQualificationDetails manageTargetTertiaryQualificationDetails = mapper.map(wsManageTargetTertiaryQualificationModel, ManageTargetTertiaryQualificationDetails.class);
                        manageTargetTertiaryQualificationDetails.setManageTargetTertiary(manageTargetTertiary);
                        Set<ManageTargetTertiaryQualificationDetails> manageTargetTertiaryQualificationDetailsSet = new HashSet<>();
                        manageTargetTertiaryQualificationDetailsSet.add(manageTargetTertiaryQualificationDetails);
                        manageTargetTertiary.setManageTargetTertiaryQualificationDetails(manageTargetTertiaryQualificationDetailsSet);
                        manageTargetTertiaryService.update(manageTargetTertiary);
                    }
                }
                manageTargetTertiaryService.update(manageTargetTertiary);
            }
        }
    }

    /**
     * Returns FALSE without touching the service when no id is given. Otherwise it loads the
     * target by id, deletes it and returns TRUE.
     */
    @DELETE
    @Path("/deleteStaffTarget")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean delete(@QueryParam("id") Long id) {
        if(id!=null){
            ManageTargetTertiary manageTargetTertiary = manageTargetTertiaryService.findById(id);
            manageTargetTertiaryService.delete(manageTargetTertiary);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Reduces the service's result map to its "count" entry and returns 0 when that entry is
     * absent. This is the only count endpoint that filters by staffId.
     */
    @GET
    @Path("/staffTargetAchievedCountByType")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long staffTargetAchievedCountByType(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("staffId") Long staffId,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else  if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        Map<String, Long> staffTargetAchievedCountByType = manageTargetTertiaryService.staffTargetAchievedCountByType(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,staffId,modeOfDelivery,registrationType);
        // The service reports results in a map, and only the entry under "count" is used here.
        Long targetAchievedCount = staffTargetAchievedCountByType.get("count");
        if(targetAchievedCount==null){
            targetAchievedCount = 0L;
        }
        return targetAchievedCount;
    }

    /**
     * Calls the same service method as staffTargetAchievedCountByType but with a null staff
     * filter, and returns the whole map rather than one entry from it.
     */
    @GET
    @Path("/qualificationTargetAchievedCountByType")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String, Long> qualificationTargetAchievedCountByType(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {
        List<Long> academyLocationList = new ArrayList<>();
        if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else  if(academyLocationId != null){
            academyLocationList.add(academyLocationId);
        }
        ManageTargetType manageTargetTypeEnum = ManageTargetType.fromCodeName(manageTargetType);
        return manageTargetTertiaryService.staffTargetAchievedCountByType(manageTargetTypeEnum,academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType);
    }

    /**
     * Saves presentation detail rows one by one: a mapped entity without an id is created and one
     * with an id is updated. There is no delete path and no duplicate check here, unlike
     * staffUpdate.
     */
    @POST
    @Path("/staffPresentationUpdate")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void staffPresentationUpdate(List<WSManageTargetTertiaryModel> wsManageTargetTertiaryList) {

        for (WSManageTargetTertiaryModel wsManageTargetTertiary : wsManageTargetTertiaryList) {
            ManageTargetTertiaryDetails manageTargetTertiaryDetails = mapper.map(wsManageTargetTertiary, ManageTargetTertiaryDetails.class);
            if(manageTargetTertiaryDetails.getId()==null){
                manageTargetTertiaryDetailService.create(manageTargetTertiaryDetails);
            }else {
                manageTargetTertiaryDetailService.update(manageTargetTertiaryDetails);
            }
        }
    }
    /**
     * Builds paging and sorting criteria from sort, page and limit and fetches the page of rows
     * through the service. It then runs the same query again with null criteria to get the total
     * count for GridData. The manageTargetType parameter is not passed on.
     */
    @GET
    @Path("/getActualPresentations")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageTargetTertiaryActualModel> getActualPresentations(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryService.getActualPresentations(academyLocationList,intakeYearId,programId,dataListCriteria,modeOfDelivery,registrationType);
        // Counting runs the full unpaged query and counts the returned list, so the total reflects
        // every matching row rather than just the current page.
        Long totalCount = manageTargetTertiaryService.getActualPresentations(academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType).stream().collect(Collectors.counting());
        return new GridData<>(page, totalCount, wsManageTargetTertiaryActualModelList, limit);
    }

    /**
     * Has the same paging pattern as getActualPresentations: a criteria-limited query for the rows
     * and an unpaged repeat of it for the total count.
     */
    @GET
    @Path("/getActualEnquiries")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageTargetTertiaryActualModel> getActualEnquiries(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryService.getActualEnquiries(academyLocationList,intakeYearId,programId,dataListCriteria,modeOfDelivery,registrationType);
        Long totalCount = manageTargetTertiaryService.getActualEnquiries(academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType).stream().collect(Collectors.counting());

        return new GridData<>(page, totalCount, wsManageTargetTertiaryActualModelList, limit);
    }
    /**
     * Adds a status filter and passes it to both calls. The total is computed before the paged
     * rows; the two calls are independent, so their order does not change the result.
     */
    @GET
    @Path("/getActualApplications")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageTargetTertiaryActualModel> getActualApplications(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("status") String status,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        Long totalCount = manageTargetTertiaryService.getActualApplications(academyLocationList,intakeYearId,programId,null,status,modeOfDelivery,registrationType).stream().collect(Collectors.counting());
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryService.getActualApplications(academyLocationList,intakeYearId,programId,dataListCriteria,status,modeOfDelivery,registrationType);
        return new GridData<>(page, totalCount, wsManageTargetTertiaryActualModelList, limit);
    }

    /**
     * Has the same paging pattern as the other getActual endpoints, with getActualAdmissions used
     * for both the page and the total.
     */
    @GET
    @Path("/getActualAdmissions")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageTargetTertiaryActualModel> getActualAdmissions(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = manageTargetTertiaryService.getActualAdmissions(academyLocationList,intakeYearId,programId,dataListCriteria,modeOfDelivery,registrationType);
        Long totalCount = manageTargetTertiaryService.getActualAdmissions(academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType).stream().collect(Collectors.counting());
        return new GridData<>(page, totalCount, wsManageTargetTertiaryActualModelList, limit);
    }
    /**
     * Unlike the other getActual endpoints, this one pages in memory. It fetches every matching
     * appointment with null criteria and slices the list here by page and limit.
     */
    @GET
    @Path("/getActualAppointments")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSManageTargetTertiaryActualModel> getActualAppointments(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programId") Long programId,@QueryParam("manageTargetType") String manageTargetType,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("modeOfDeliveryId") Long modeOfDelivery,@QueryParam("registrationType") Boolean registrationType) {

        ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        } else if (academyLocationId != null) {
            academyLocationList.add(academyLocationId);
        }
        List<WSManageTargetTertiaryActualModel> wsManageTargetTertiaryActualModelList = null;
        long startIndex = 0;
        long endIndex = 0;
        wsManageTargetTertiaryActualModelList = manageTargetTertiaryService.getActualAppointments(academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType);
        // page the full result in memory
        startIndex = ((page * limit) - limit);
        // Pages are 1-based and both bounds are inclusive. For page 2 with limit 10, startIndex is
        // 10 and endIndex is 19, which gives items 10 to 19.
        endIndex = ((page * limit) - 1);
        List<WSManageTargetTertiaryActualModel> outputList = new ArrayList<>();
        for (long st = startIndex; st <= endIndex; st++) {
           // Indices past the end of the list are skipped, so the last page can be short and a
           // page beyond the data comes back empty. With 25 rows, page 3 and limit 10, indices 20
           // to 29 are tried and only 20 to 24 are added.
           if(wsManageTargetTertiaryActualModelList.size()>st) {
               outputList.add(wsManageTargetTertiaryActualModelList.get((int) st));
           }
        }

        // The total comes from a separate full fetch with the same arguments as the one above,
        // counted with Collectors.counting.
        Long totalCount = manageTargetTertiaryService.getActualAppointments(academyLocationList,intakeYearId,programId,null,modeOfDelivery,registrationType).stream().collect(Collectors.counting());

        return new GridData<>(page, totalCount, outputList, limit);
    }

    /**
     * Here registrationType arrives as a String rather than a Boolean, and the mode filter is read
     * from the query parameter modeOfDelivery instead of modeOfDeliveryId. The string is turned
     * into a Boolean, or into null when it is unrecognised, and the check is delegated to the
     * service.
     */
    @GET
    @Path("/getValidIntakeYearRelatedData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean getValidIntakeYearRelatedData(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("intakeYearId") Long intakeYearId,@QueryParam("modeOfDelivery") Long modeOfDelivery,@QueryParam("registrationType")  String registrationType) {
        Boolean registrationTypeBoolean = null;
        // FULL_TIME, "Full Time" or "false" give false, and PART_TIME, "Part Time" or "true" give
        // true. Only the "true" and "false" forms ignore case, so "full time" matches neither test
        // and stays null, as does any other value.
        if (registrationType != null && (registrationType.equals("FULL_TIME") || registrationType.equals("Full Time") || registrationType.equalsIgnoreCase("false"))) {
            registrationTypeBoolean = false;
        }
        if (registrationType != null && (registrationType.equals("PART_TIME") || registrationType.equals("Part Time") || registrationType.equalsIgnoreCase("true"))) {
            registrationTypeBoolean = true;
        }
        return  manageTargetTertiaryService.getValidIntakeYearRelatedData(academyLocationId,intakeYearId,modeOfDelivery,registrationTypeBoolean);
    }
}
