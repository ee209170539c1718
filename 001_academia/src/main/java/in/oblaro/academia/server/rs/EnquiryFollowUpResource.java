/*
 * Exposes REST endpoints under /enquiryFollowUp that let holders of the COREERP authority list,
 * record, edit and delete follow-ups on an enquiry and read follow-up dashboards. Requests arrive
 * as web-service objects, are turned into entities by the Dozer mapper and passed to the
 * follow-up, enquiry, admission-detail and closure-reason services, and entities are mapped back
 * on the way out. Saving is the central flow: the first follow-up of an enquiry is stored as sent,
 * while later saves update the follow-up named by lastFollowUpId, may chain a new one and may
 * close the enquiry. Dashboard grids fetch every matching row from the service and page them in
 * memory through GridData.customPagination.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.EnquiryFollowupSearchCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEnquiryClosureReason;
import in.oblaro.academia.common.wsentity.WSEnquiryFollowUp;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FollowUpDashboardReportModel;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryFollowUp")
public class EnquiryFollowUpResource {

    @Autowired
    DozerBeanMapper mapper;
    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private EnquiryFollowUpService enquiryFollowUpService;
    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
    @Autowired
    private EnquiryClosureReasonService enquiryClosureReasonService;
    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Builds the follow-up grid rows for one enquiry: each entity is mapped, then given a
     * formatted status-update time, the enquiry's print name, the enquiry's intermediate type as
     * an id/value pair and an Open or Closed status.
     */
    @GET
    @Path("/findById")
    @Consumes("text/plain")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnquiryFollowUp> getFolloupGridByEnquiryId(@QueryParam("id") Long id) {
        List<EnquiryFollowUp> enquiryfollowUpList = enquiryFollowUpService.getFolloupGridByEnquiryId(id);
        List<WSEnquiryFollowUp> wsEnquiryFollowUpList = new ArrayList<>(enquiryfollowUpList.size());
        String printName = "";
        for (EnquiryFollowUp enquiryFollowUp : enquiryfollowUpList) {
            // The intermediate type's id and type are copied into the row below, so each
            // follow-up's enquiry needs one.
            EnqIntermediateType enqIntermediateType = enquiryFollowUp.getEnquiry().getEnqIntermediateType();
            WSEnquiryFollowUp wsEnqnuiryFollowUp = mapper.map(enquiryFollowUp, WSEnquiryFollowUp.class);
            // Only follow-ups with a recorded status-update timestamp get the formatted text
            // field; the others keep whatever the mapper set.
            if (enquiryFollowUp.getFollowupStatusUpdateAndTime() != null) {
                String formatDateWithTime = DateUtil.formatDateWithTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
                wsEnqnuiryFollowUp.setFollowupStatusUpdateTime(formatDateWithTime);
            }
            if (enquiryFollowUp.getEnquiry() != null && enquiryFollowUp.getEnquiry().getPrintName() != null && !StringUtils.isBlank(enquiryFollowUp.getEnquiry().getPrintName())) {
                printName = enquiryFollowUp.getEnquiry().getPrintName();
            }

            // Replaces the value of the mapped enquiry reference with the print name, so the grid
            // shows that name.
            if(printName != null && !printName.isEmpty()){
                wsEnqnuiryFollowUp.getEnquiry().setValue(printName);
            }
            WSNameValue nameValue = new WSNameValue();
            nameValue.setId(enqIntermediateType.getId());
            nameValue.setValue(enqIntermediateType.getType());
            wsEnqnuiryFollowUp.setEnqIntermediateType(nameValue);
            // A follow-up counts as Closed only when both the planned date and the actual date are
            // set; for example, a planned date with no actual date gives Open.
            if (enquiryFollowUp.getFollowUpDate() != null && enquiryFollowUp.getActualFollowUpDate() != null) {
                wsEnqnuiryFollowUp.setStatus("Closed");
            } else {
                wsEnqnuiryFollowUp.setStatus("Open");
            }
            wsEnquiryFollowUpList.add(wsEnqnuiryFollowUp);
        }
        return wsEnquiryFollowUpList;
    }

    /**
     * Maps the request to an entity and hands it straight to the service, which may reject it with
     * a ValidationException.
     */
    @POST
    @Path("/update")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSEnquiryFollowUp wsEnquiryFollowUp) throws ValidationException {
        EnquiryFollowUp enquiryFollowUp = mapper.map(wsEnquiryFollowUp, EnquiryFollowUp.class);
        enquiryFollowUpService.update(enquiryFollowUp);
    }

    /**
     * Records follow-up activity for an enquiry. With no earlier follow-ups the mapped request is
     * saved as a new follow-up; otherwise the follow-up named by lastFollowUpId is updated, a new
     * one is added only when a next date and an assignee arrive, and a status of C also saves a
     * closure reason.
     */
    @POST
    @Path("/create")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSEnquiryFollowUp wsEnquiryFollowUp) {
        Long id = 1L;
        if (wsEnquiryFollowUp.getEnquiry() != null) {
            // The existing follow-ups only decide between the first-save branch and the update
            // branch; their contents are not read.
            List<EnquiryFollowUp> enquiryfollowUpList = enquiryFollowUpService.getFolloupGridByEnquiryId(wsEnquiryFollowUp.getEnquiry().getId());
            EnquiryFollowUp enquiryFollowUp = mapper.map(wsEnquiryFollowUp, EnquiryFollowUp.class);
            // Stamps the server's current time as the status-update time when the client sent such
            // a time and picked an activity status; the client's own value is not copied.
            if (wsEnquiryFollowUp.getFollowupStatusUpdateTime() != null && wsEnquiryFollowUp.getFollowUpActivityStatus().getId() != null) {
                enquiryFollowUp.setFollowupStatusUpdateAndTime(new Date());
            }
            if (enquiryfollowUpList.size() > 0) {
                // Update the last follow-up; a new one is chained only when a next date and assignee are given
                EnquiryFollowUp enquiryFollowUp1 = enquiryFollowUpService.findById(wsEnquiryFollowUp.getLastFollowUpId());
                // Only non-null values from the request overwrite the previous follow-up, so
                // omitted fields keep their stored values.
                if (enquiryFollowUp.getRemark() != null) {
                    enquiryFollowUp1.setRemark(enquiryFollowUp.getRemark());
                }
                if (enquiryFollowUp.getActualFollowUpDate() != null) {
                    enquiryFollowUp1.setActualFollowUpDate(enquiryFollowUp.getActualFollowUpDate());
                }
                if (enquiryFollowUp.getFollowupStatusUpdateAndTime() != null) {
                    enquiryFollowUp1.setFollowupStatusUpdateAndTime(enquiryFollowUp.getFollowupStatusUpdateAndTime());
                }
                // The enquiry is reloaded and given the intermediate type and priority chosen in
                // the request; it is saved through followUpSave in both branches below.
                Enquiry enquiry = enquiryService.findById(wsEnquiryFollowUp.getEnquiry().getId());
                EnqIntermediateType enqIntermediateType = mapper.map(wsEnquiryFollowUp.getEnqIntermediateType(), EnqIntermediateType.class);
                enquiry.setEnqIntermediateType(enqIntermediateType);
                EnquiryPriority enquiryPriority = mapper.map(wsEnquiryFollowUp.getEnquiryPriority(), EnquiryPriority.class);
                enquiry.setEnquiryPriority(enquiryPriority);

                // Chaining branch: the mapped request becomes a new follow-up due on the next
                // date, and the latest flag moves from the previous follow-up to the new one.
                if (wsEnquiryFollowUp.getNextFollowUpDate() != null && wsEnquiryFollowUp.getUserByAssignTo() != null) {
                    // The actual date sent in the request was already copied to the previous
                    // follow-up, so the new follow-up starts without one.
                    enquiryFollowUp.setActualFollowUpDate(null);
                    enquiryFollowUp.setFollowUpDate(wsEnquiryFollowUp.getNextFollowUpDate());
                    // The enquiry's follow-up user is reassigned only when the assignee carries an
                    // id; a User with just that id set serves as the reference.
                    if(wsEnquiryFollowUp.getUserByAssignTo().getId() != null) {
                        User user = new User();
                        user.setId(wsEnquiryFollowUp.getUserByAssignTo().getId());
                        enquiry.setFollowUpUser(user);
                    }
                    enquiryFollowUp.setIsLatestFollowUp(true);
                    enquiryFollowUp1.setIsLatestFollowUp(false);
                    // The activity type, reason, additional reason and status from the request
                    // describe the previous follow-up, so they are set on it and not on the new
                    // one.
                    FollowUpActivityType followupActivity = new FollowUpActivityType();
                    followupActivity.setId(wsEnquiryFollowUp.getFollowUpActivityType().getId());
                    enquiryFollowUp1.setFollowUpActivityType(followupActivity);
                    ReasonForFollowUp reasonFollowup = new ReasonForFollowUp();
                    reasonFollowup.setId(wsEnquiryFollowUp.getReasonForFollowUp().getId());
                    enquiryFollowUp1.setReasonForFollowUp(reasonFollowup);
                    enquiryFollowUp1.setAdditionalReason(wsEnquiryFollowUp.getAdditionalReason());
                    FollowUpActivityStatus followupStatus = new FollowUpActivityStatus();
                    followupStatus.setId(wsEnquiryFollowUp.getFollowUpActivityStatus().getId());
                    enquiryFollowUp1.setFollowUpActivityStatus(followupStatus);
                    // Saves the previous follow-up, the enquiry and the new follow-up in one
                    // service call.
                    enquiryFollowUpService.followUpSave(enquiryFollowUp1, enquiry, enquiryFollowUp, false);
                } else {
                    // No next date or no assignee: nothing new is created, so the previous
                    // follow-up stays the latest and takes the request's activity details and
                    // follow-up time.
                    enquiryFollowUp1.setIsLatestFollowUp(true);
                    FollowUpActivityType fuat = new FollowUpActivityType();
                    fuat.setId(wsEnquiryFollowUp.getFollowUpActivityType().getId());
                    enquiryFollowUp1.setFollowUpActivityType(fuat);
                    ReasonForFollowUp rsp = new ReasonForFollowUp();
                    rsp.setId(wsEnquiryFollowUp.getReasonForFollowUp().getId());
                    enquiryFollowUp1.setReasonForFollowUp(rsp);
                    enquiryFollowUp1.setAdditionalReason(wsEnquiryFollowUp.getAdditionalReason());
                    FollowUpActivityStatus fas = new FollowUpActivityStatus();
                    fas.setId(wsEnquiryFollowUp.getFollowUpActivityStatus().getId());
                    enquiryFollowUp1.setFollowUpActivityStatus(fas);
                    if (enquiryFollowUp.getFollowupTime() != null) {
                        enquiryFollowUp1.setFollowupTime(enquiryFollowUp.getFollowupTime());
                    }
                    enquiryFollowUpService.followUpSave(enquiryFollowUp1, enquiry, null, false);
                }

                // A status of C also records a closure: the request's closure reason, dated now,
                // is mapped to an entity and saved with its admission enquiry detail against the
                // enquiry named in that reason.
                if (wsEnquiryFollowUp.getStatus() != null && wsEnquiryFollowUp.getStatus().equals("C")) {
                    // The single reason is wrapped in lists because closureSave takes lists; the
                    // reason list and the admission-detail list are filled in parallel, one entry
                    // each per reason.
                    List<WSEnquiryClosureReason> closureReasons = new ArrayList<>();
                    WSEnquiryClosureReason enquiryClosureReason = wsEnquiryFollowUp.getClosureReason();
                    enquiryClosureReason.setClosureDate(new Date());
                    closureReasons.add(enquiryClosureReason);
                    List<EnquiryClosureReason> enqClosureReasonList = new ArrayList<>();
                    List<AdmissionEnquiryDetail> admissionEnqDtlList = new ArrayList<>();
                    Long enquiryId = null;
                    for(WSEnquiryClosureReason wsObj : closureReasons){
                        EnquiryClosureReason enqClosureReason = mapper.map(wsObj, EnquiryClosureReason.class);
                        enqClosureReasonList.add(enqClosureReason);
                        AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissionEnquiryDetailForEnqClosureReason(wsObj.getAdmissionEnqDetailsId());
                        admissionEnqDtlList.add(admissionEnquiryDetail);
                        // The enquiry id is taken from the first closure reason; later reasons do
                        // not change it.
                        if(enquiryId == null){
                            enquiryId = wsObj.getEnquiry().getId();
                        }
                    }
                    Enquiry enq = enquiryService.findById(enquiryId);
                    enquiryClosureReasonService.closureSave(enqClosureReasonList, admissionEnqDtlList, enq, false);
                }
            } else {
                // First follow-up of the enquiry: saved alone with the true flag and no previous
                // follow-up or enquiry.
                enquiryFollowUpService.followUpSave(null, null, enquiryFollowUp, true);
            }
        } else {
            // A request without an enquiry saves nothing and only logs at debug level.
            LogManager.getLogger().debug("enquiry object is null...");
        }
        // The response carries the value id was given at the start; no branch changes it.
        return id;
    }


    @DELETE
    @Path("/delete")
    @Consumes("text/html")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("id") Long id) {
        enquiryFollowUpService.delete(id);
    }

    /**
     * Returns one page of the non-corporate follow-up dashlet. The criteria are first narrowed to
     * the caller's academy locations and the programs reachable from them; the service then
     * returns every matching row, and the list size becomes the total count before
     * customPagination picks the requested page, so 45 rows with limit 20 report a total of 45.
     */
    @POST
    @Path("/enquiryFollowUpDashlet")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<Map<String, String>> enquiryFollowupDashlet(EnquiryFollowupSearchCriteria enqFolloupSearchCriteria) {
        List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
        enqFolloupSearchCriteria.setAccessableAcademyLocationIds(academyLocationId);
        List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId);
        enqFolloupSearchCriteria.setAccessableProgramIds(accessibleProgramIds);
        List<Map<String, String>> enquiryFollowupDashlets = enquiryFollowUpService.enquiryFollowupDashlet(enqFolloupSearchCriteria, "NonCorporate");
        Long totalCount = (long) enquiryFollowupDashlets.size();
        GridData<Map<String, String>> gridData = new GridData<>();
        gridData = gridData.customPagination(enqFolloupSearchCriteria.getPage().intValue(), totalCount.intValue(), enquiryFollowupDashlets, enqFolloupSearchCriteria.getLimit());
        return gridData;
    }


    /**
     * Graph data for the non-corporate dashlet; unlike the grid endpoint, it passes the criteria
     * on without adding the caller's academy locations or programs.
     */
    @POST
    @Path("/enquiryFollowUpDashletPlot")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map<String, String>> enquiryFollowupDashletMethodPlot(EnquiryFollowupSearchCriteria enqFolloupSearchCriteria) {
        return enquiryFollowUpService.enquiryFollowupDashletGraphIt(enqFolloupSearchCriteria,"NonCorporate");
    }

    /**
     * Corporate variant of the dashlet grid; it pages the service result the same way but does not
     * limit the criteria to the caller's academy locations or programs.
     */
    @POST
    @Path("/enquiryFollowUpCorporateDashlet")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<Map<String, String>> enquiryFollowupDashletCorporate(EnquiryFollowupSearchCriteria enqFolloupSearchCriteria) {
        List<Map<String, String>> enquiryFollowupDashlets = enquiryFollowUpService.enquiryFollowupDashlet(enqFolloupSearchCriteria, "Corporate");
        Long totalCount = (long) enquiryFollowupDashlets.size();
        GridData<Map<String, String>> gridData = new GridData<>();
        gridData = gridData.customPagination(enqFolloupSearchCriteria.getPage().intValue(), totalCount.intValue(), enquiryFollowupDashlets, enqFolloupSearchCriteria.getLimit());
        return gridData;
    }


    /**
     * Graph data for the corporate dashlet, with the criteria passed on as sent.
     */
    @POST
    @Path("/enquiryFollowUpCorporateDashletPlot")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map<String, String>> enquiryFollowupDashletCorporateMethodPlot(EnquiryFollowupSearchCriteria enqFolloupSearchCriteria) {
        return enquiryFollowUpService.enquiryFollowupDashletGraphIt(enqFolloupSearchCriteria,"Corporate");
    }

    /**
     * Returns the follow-up reason choices from the service as id/value pairs.
     */
    @GET
    @Path("/getReasonFollowupId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getFollowupReasonId() {
        return enquiryFollowUpService.getReasonFollowupId();
    }

    /**
     * Returns the activity-type choices that the service gives for the supplied id, as id/value
     * pairs.
     */
    @GET
    @Path("/getFollowupActivityTypeId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getFollowUpActivityType(@QueryParam("id") Long id) {
        return enquiryFollowUpService.getFollowupActivityTypeId(id);
    }

    /**
     * Returns the activity-status choices that the service gives for the supplied id, as id/value
     * pairs.
     */
    @GET
    @Path("/getFollowupActivityStatusTypeId")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getFollowUpActivityStatus(@QueryParam("id") Long id) {
        return enquiryFollowUpService.getFollowupActivityStatusTypeId(id);
    }

    /**
     * Returns a page of the follow-up dashboard report filtered by the query parameters. Dates are
     * parsed from text, the academy location and seat type parameters become id lists through
     * DAOUtil, the service returns all matching rows, and the paging is done in memory.
     */
    @GET
    @Path("/followupDashboardGridData")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<FollowUpDashboardReportModel> enquiryFollowupDashboard(@QueryParam("page") Long page , @QueryParam("limit") int limit, @QueryParam("sort") String sort , @QueryParam("enquiryId") Long enquiryId,@QueryParam("academyLocationIds") String alIds,@QueryParam("intakeYearId") Long intakeYearId
            , @QueryParam("owner") Long owner,@QueryParam("program") Long program,@QueryParam("batchId") Long batchId,@QueryParam("followUpUser") Long followUpUser,@QueryParam("fromDate")String fromDate,@QueryParam("toDate")String toDate,@QueryParam("seatTypeIds") String seatTypeId) {

        Date sDate = null;
        Date fDate = null;

        // An empty string skips parsing and leaves the date null; any other value, null included,
        // goes to stringToDateConvertion.
        if(fromDate== null || !fromDate.equalsIgnoreCase("")){
            sDate = DAOUtil.stringToDateConvertion(fromDate);
        }
        if(toDate== null || !toDate.equalsIgnoreCase("")) {
            fDate = DAOUtil.stringToDateConvertion(toDate);
        }

        List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
        List<Long> seatTypeIds = DAOUtil.StringConvertToListValues(seatTypeId);
        List<FollowUpDashboardReportModel> list  = enquiryFollowUpService.gridReportDataSearchByFilter(enquiryId,academyLocationIdList,intakeYearId,owner,program,batchId,followUpUser,sDate,fDate,seatTypeIds);

        for (FollowUpDashboardReportModel model : list ) {
            model.setEnquirerName(model.getEnquirerName());
        }
        // The total is the size of the whole filtered list and is counted before the page is cut.
        Long totalCount = (long) list.size();
        GridData<FollowUpDashboardReportModel> gridData = new GridData<>();
        // With no rows the GridData is returned as constructed, without calling customPagination.
        if(list.size()>0){
            gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
        }
        return gridData;
    }
}
