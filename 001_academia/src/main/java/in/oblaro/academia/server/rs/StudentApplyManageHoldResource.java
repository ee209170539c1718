/*
 * Exposes REST endpoints that apply, remove, delete and list holds placed on students. Request
 * payloads are mapped to hold entities, and saving is delegated to the hold service. Staff-driven
 * writes first run the applier or remover through an authorization check against the sub hold
 * category's authorization records, unless that staff id is 1, and proceed only when it yields
 * ACCESSED. When a sub hold category's apply type is COMMUNICATION_HOLD, applying writes
 * bounce-style block records for the student's and guardians' email addresses, and removing or
 * deleting unblocks them. Code-based integration endpoints report results as a code/value pair,
 * and grid endpoints format dates with the organization's configured pattern.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ManageHoldANdSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.StudentApplyManageHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.WSHoldIntergrationNV;
import in.oblaro.academia.common.wsentity.WSStudentApplyManageHold;
import in.oblaro.academia.common.wsentity.WSStudentApplyManageHoldIntegeration;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.entity.SuHoldCatAuthorizationBasis;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.ManageSubHoldCategoryService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.service.SNSNotificationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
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
 * Registered as a Spring component under /studentApplyManageHoldResource; every HTTP endpoint
 * carries an authority guard, with delete limited to COREERP.
 */
@Component
@Path("/studentApplyManageHoldResource")
public class StudentApplyManageHoldResource {

    /**
     * Copies web payloads into StudentApplyManageHold entities; each staff-facing write path maps
     * before saving.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Autowired
    private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

    @Autowired
    private ManageSubHoldCategoryService manageSubHoldCategoryService;

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private AcademiaHelper academiaHelper;

    /**
     * Dispatches the apply and removal notification events by name, with the hold id as the only
     * context value.
     */
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    StudentService studentService;

    /**
     * Parses the date strings of integration payloads into the apply and removal dates.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private PersonService personService;


    /**
     * Stores and lifts the bounce records that block mail to a student's and guardians' addresses
     * while a communication hold is in force.
     */
    @Autowired
    private SNSNotificationService sNSNotificationService;

    /**
     * Fallback pattern for grid dates when the organization defines no DF format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
    /**
     * Map key under which updateOrganizationFormat stores the organization's date formatter.
     */
    private static final String DATE_FORMAT = "dateFormat";


    /**
     * Supplies the date/time formatter settings read by updateOrganizationFormat.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * Written by the authorization check for each sub hold category record it visits, holding the
     * running result; the check's return value is computed from its own list, not from this field.
     */
    String msg;

    /**
     * Applies a single hold. An applier id of 1 skips the access check; otherwise the check
     * decides. Returns the new hold's id, or null when access is denied, so callers must read null
     * as a refusal.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long create(WSStudentApplyManageHold wsStudentApplyManageHold) {

        String response = null;

        // The applier id is a Long unboxed for the comparison with 1, so the applier and its id
        // must be present.
        if (wsStudentApplyManageHold.getApplyBy().getId() != 1) {
            response = this.staffHasAccessedOrNotToAppliedOrRemovedHold(wsStudentApplyManageHold);
        } else {
            response = "ACCESSED";
        }

        //COMMUNICATION HOLD TO  APPLY ON STUDENT FROM INTERNAL
        List<SNSNotification> blockingEmailData = new ArrayList<SNSNotification>();
        // Loaded whatever the access outcome; only its apply type code is read below.
        ManageSubHoldCategory manageSubHoldCategory = manageSubHoldCategoryService.findById(wsStudentApplyManageHold.getManageSubHoldCategory().getId());
        // Email blocking runs before the hold itself is saved, with one bounce record per address
        // returned. For example, three addresses for the student and guardians produce three
        // records in a single saveAllBlockEmail call.
        if (response == "ACCESSED" && manageSubHoldCategory.getApplyholdType().getCodeName().equals("COMMUNICATION_HOLD")) {
            List<String> EmailIds = personService.findEmailIdofStudentAndGuradian(wsStudentApplyManageHold.getStudent().getId());
            EmailIds.forEach(emailId -> {
                SNSNotification snsNotification = new SNSNotification();
                snsNotification.setNotificationType("Bounce");
                snsNotification.setSender("noreply.erp@Admin");
                snsNotification.setRecipient(emailId);
                snsNotification.setSubject("Communication Hold");
                snsNotification.setSmpStatus("Permanent");
                snsNotification.setDiagnosticCode("Due to communication Hold");
                snsNotification.setMailTimestamp(new Date());
                snsNotification.setNotificationTimestamp(new Date());
                blockingEmailData.add(snsNotification);
            });
            sNSNotificationService.saveAllBlockEmail(blockingEmailData);
        }


        // The id is read from the same instance after create, so the service must populate it
        // there; the apply event fires only when an id was assigned.
        if (response == "ACCESSED") {
            StudentApplyManageHold studentApplyManageHold = mapper.map(wsStudentApplyManageHold, StudentApplyManageHold.class);
            studentApplyManageHoldService.create(studentApplyManageHold);
            if (null != studentApplyManageHold.getId()) {
                Object[] contextData = {studentApplyManageHold.getId()};
                userTriggeredEventProcessorService.processEvent("APPLY_HOLD_NOTIFICATION_TO_STUDENT_EVENT", contextData);
            }
            return studentApplyManageHold.getId();
        }
        return null;
    }

    /**
     * Updates a hold, but only a request flagged as a removal can succeed. When isRemoval is
     * false, response stays null, nothing is saved and null is returned. isRemoval is unboxed, so
     * it must be non-null.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public Long update(WSStudentApplyManageHold wsStudentApplyManageHold) {

        String response = null;

        if (wsStudentApplyManageHold.getIsRemoval()) {
            if (wsStudentApplyManageHold.getRemovalBy().getId() != 1) {
                response = this.staffHasAccessedOrNotToAppliedOrRemovedHold(wsStudentApplyManageHold);
            } else {
                response = "ACCESSED";
            }
            // On an authorized removal of a communication hold, the student's and guardians'
            // addresses are unblocked for the Bounce status before the hold row is updated; the
            // message log id list is passed empty.
            if (response == "ACCESSED") {
                ManageSubHoldCategory manageSubHoldCategory = manageSubHoldCategoryService.findById(wsStudentApplyManageHold.getManageSubHoldCategory().getId());
                if (manageSubHoldCategory.getApplyholdType().getCodeName().equals("COMMUNICATION_HOLD")) {
                    List<String> status = new ArrayList<String>();
                    List<Long> msgRcpntLogIds = new ArrayList<>();
                    status.add("Bounce");
                    List<String> EmailIds = personService.findEmailIdofStudentAndGuradian(wsStudentApplyManageHold.getStudent().getId());
                    sNSNotificationService.unblockEmailNotifications(status, EmailIds, msgRcpntLogIds);
                }
            }
        }
        // Saves the mapped payload as sent and then raises the removal event keyed by the hold id.
        if (response == "ACCESSED") {
            StudentApplyManageHold studentApplyManageHold = mapper.map(wsStudentApplyManageHold, StudentApplyManageHold.class);
            studentApplyManageHoldService.update(studentApplyManageHold);
            if (null != studentApplyManageHold) {
                Object[] contextData = {studentApplyManageHold.getId()};
                userTriggeredEventProcessorService.processEvent("REMOVAL_HOLD_NOTIFICATION_TO_STUDENT_EVENT", contextData);
            }
            return studentApplyManageHold.getId();
        }

        return null;
    }

    /**
     * Returns one page of a student's holds for a grid. The page is fetched with paging criteria,
     * while the total comes from running the same query again with null criteria and counting the
     * rows. For example, page 2 with limit 10 over 23 matching holds yields up to 10 rows and a
     * total of 23 passed to customPagination.
     */
    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")

    public GridData<StudentApplyManageHoldCategoryGridModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("portalId") Long portalId, @QueryParam("applyHoldAt") String applyHoldAt, @QueryParam("isRemovedData") Boolean isRemovedData) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);
        // An empty applyHoldAt is treated like an absent one, so the service sees null rather than
        // a blank filter.
        if (applyHoldAt != null && applyHoldAt.equals("")) {
            applyHoldAt = null;
        }

        Boolean isStudentPortalAccess = null;
        Boolean isParentPortalAccess = null;
        // Portal id 3 sets only the student-portal flag and 7 only the parent-portal flag; any
        // other id, or none, leaves both null for the service.
        if (portalId != null) {
            if (portalId.equals(3L)) {
                isStudentPortalAccess = true;
            }
            if (portalId.equals(7L)) {
                isParentPortalAccess = true;
            }
        }

        // Starts from dd-MM-yyyy and switches to the organization's formatter only when one is
        // configured under the DF code.
        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = this.updateOrganizationFormat();
        if (mapDate.get(DATE_FORMAT) != null) {
            dateformatter = mapDate.get(DATE_FORMAT);
        }


        List<StudentApplyManageHoldCategoryGridModel> manageSubHoldCategoryGridModel = studentApplyManageHoldService.findStudentApplyHoldByCriteria(studentId, dataListCriteria, isStudentPortalAccess, isParentPortalAccess, applyHoldAt, isRemovedData);

        // Copies each Date into its string field; a null date leaves its string field untouched.
        for (StudentApplyManageHoldCategoryGridModel studentApplyManageHoldCategoryList : manageSubHoldCategoryGridModel) {

            if (studentApplyManageHoldCategoryList.getHoldAppliedDate() != null) {
                studentApplyManageHoldCategoryList.setStudentHoldAppliedDate(dateformatter.format(studentApplyManageHoldCategoryList.getHoldAppliedDate()));
            }
            if (studentApplyManageHoldCategoryList.getHoldRemovalDate() != null) {
                studentApplyManageHoldCategoryList.setStudentHoldRemovalDate(dateformatter.format(studentApplyManageHoldCategoryList.getHoldRemovalDate()));
            }
        }

        Long totalCount = (long) studentApplyManageHoldService.findStudentApplyHoldByCriteria(studentId, null, isStudentPortalAccess, isParentPortalAccess, applyHoldAt, isRemovedData).size();
        GridData<StudentApplyManageHoldCategoryGridModel> gridData = new GridData<StudentApplyManageHoldCategoryGridModel>();
        // page is unboxed through intValue, so the page parameter is required; limit is a
        // primitive int, which JAX-RS sets to 0 when absent.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), manageSubHoldCategoryGridModel, limit);
        return gridData;
    }

    /**
     * Applies one hold to many students. The first element supplies the hold, sub hold and applier
     * used for the access check and both lookups, so all elements are expected to share them, and
     * an empty list fails on get(0). Returns ACCESS_DENIED, HOLD_CANT_MAPPED when the hold has no
     * mapped seat configurations, or a status built from s1 and s2.
     */
    @POST
    @Path("/studentApplyManageHold")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String studentApplyManageHold(List<WSStudentApplyManageHold> wsStudentApplyManageHoldS) {

        Long manageHoldId = wsStudentApplyManageHoldS.get(0).getManageHoldCategory().getId();
        Long manageSubHoldId = wsStudentApplyManageHoldS.get(0).getManageSubHoldCategory().getId();
        String response = null;
        if (wsStudentApplyManageHoldS.get(0).getApplyBy().getId() != 1) {
            response = this.staffHasAccessedOrNotToAppliedOrRemovedHold(wsStudentApplyManageHoldS.get(0));
        } else {
            response = "ACCESSED";
        }

        if (response == "ACCESSED") {
            // Ids of students who already carry this hold/sub hold pair; these students are
            // skipped.
            List<Long> appliedStudentIds = studentApplyManageHoldService.findAppliedStudentIds(manageHoldId, manageSubHoldId);
            // s1 holds the batch-mapping outcome; s2 marks that at least one student was skipped
            // as already holding the hold.
            String s1 = null;
            String s2 = null;

            List<Long> seatConfigIds = manageHoldCategoryMappingService.findBySeatConfigIdByHoldId(manageHoldId);

            if (!seatConfigIds.isEmpty()) {
                List<StudentApplyManageHold> studentApplyManageHolds = new ArrayList<>();
                StudentApplyManageHold election = new StudentApplyManageHold();
                election.setId(manageHoldId);

                for (WSStudentApplyManageHold wsStudentApplyManageHold : wsStudentApplyManageHoldS) {
                    // A student is added only when not already held and when their program batch
                    // seat configuration is one mapped to the hold.
                    if (!appliedStudentIds.contains(wsStudentApplyManageHold.getStudent().getId())) {
                        if (seatConfigIds.contains(wsStudentApplyManageHold.getProgramBatchSeatConfiguration().getId())) {
                            // APPLIED is set only while s1 is still null. Any unmapped student,
                            // earlier or later in the list, leaves s1 as
                            // SOME_BATCH_NOT_MAPPED_FOR_THIS_HOLD at the end.
                            if (s1 == null) {
                                s1 = "APPLIED";
                            }
                            StudentApplyManageHold studentApplyManageHold = mapper.map(wsStudentApplyManageHold, StudentApplyManageHold.class);
                            studentApplyManageHolds.add(studentApplyManageHold);


                            //COMMUNICATION HOLD TO  APPLY ON STUDENT FROM INTERNAL
                            List<SNSNotification> blockingEmailData = new ArrayList<SNSNotification>();
                            // Blocking runs per student inside the loop and is saved at once,
                            // before createAll persists the holds; it uses each element's own sub
                            // hold id rather than the first element's.
                            ManageSubHoldCategory manageSubHoldCategory = manageSubHoldCategoryService.findById(wsStudentApplyManageHold.getManageSubHoldCategory().getId());
                            if (manageSubHoldCategory.getApplyholdType().getCodeName().equals("COMMUNICATION_HOLD")) {
                                List<String> EmailIds = personService.findEmailIdofStudentAndGuradian(wsStudentApplyManageHold.getStudent().getId());
                                EmailIds.forEach(emailId -> {
                                    SNSNotification snsNotification = new SNSNotification();
                                    snsNotification.setNotificationType("Bounce");
                                    snsNotification.setSender("noreply.erp@Admin");
                                    snsNotification.setRecipient(emailId);
                                    snsNotification.setSubject("Communication Hold");
                                    snsNotification.setSmpStatus("Permanent");
                                    snsNotification.setDiagnosticCode("Due to communication Hold");
                                    snsNotification.setMailTimestamp(new Date());
                                    snsNotification.setNotificationTimestamp(new Date());
                                    blockingEmailData.add(snsNotification);
                                });
                                sNSNotificationService.saveAllBlockEmail(blockingEmailData);
                            }

                        } else {
                            s1 = "SOME_BATCH_NOT_MAPPED_FOR_THIS_HOLD";
                        }

                    } else {
                        s2 = "SOME_STUDENT_ARE_ALREADY_MAPPED";
                    }
                }

                // Holds are saved together, then one apply event is raised per hold using the ids
                // set by createAll.
                if (!studentApplyManageHolds.isEmpty()) {

                    studentApplyManageHoldService.createAll(studentApplyManageHolds);

                    for (StudentApplyManageHold studentApplyManageHoldMsg : studentApplyManageHolds) {

                        Object[] contextData = {studentApplyManageHoldMsg.getId()};
                        userTriggeredEventProcessorService.processEvent("APPLY_HOLD_NOTIFICATION_TO_STUDENT_EVENT", contextData);
                    }
                }

                // With students A (already held), B (mapped) and C (unmapped), s2 is set and s1
                // ends as the batch message, so that message is returned. A and B alone return
                // SUCCESSAPPLIED. A alone returns ALL_STUDENT_ARE_ALREADY_MAPPED. B and C alone
                // return SUCCESSSOME_BATCH_NOT_MAPPED_FOR_THIS_HOLD.
                if ("SOME_BATCH_NOT_MAPPED_FOR_THIS_HOLD".equals(s1) && s2 != null) {
                    return "SOME_BATCH_NOT_MAPPED_FOR_THIS_HOLD";
                } else if (s1 == null && s2 != null) {
                    return "ALL_STUDENT_ARE_ALREADY_MAPPED";
                } else {

                    return "SUCCESS" + s1;
                }
            } else {
                return "HOLD_CANT_MAPPED";
            }


        } else {
            return "ACCESS_DENIED";
        }

    }

    /**
     * Decides whether the applying staff, or the removing staff when isRemoval is true, may act on
     * the request's sub hold category. For each sub hold category record found, an authorization
     * record matches by staff id when isAuthorizationUser is set, or otherwise by a role the staff
     * holds at the logged-in academy location. Matches from all records collect in one list, so a
     * single match yields ACCESSED; none, including when no records are found, yields
     * ACCESS_DENIED.
     */
    public String staffHasAccessedOrNotToAppliedOrRemovedHold(WSStudentApplyManageHold wsStudentApplyManageHoldS) {

        List<ManageSubHoldCategory> manageSubHoldCategoryList = manageSubHoldCategoryService.findBySubHoldCatRecords(wsStudentApplyManageHoldS.getManageSubHoldCategory().getId());
        List<SuHoldCatAuthorizationBasis> usersList = new ArrayList<>();

        manageSubHoldCategoryList.stream().forEach(manageSubHoldCategory -> {

            if (manageSubHoldCategory.getIsAuthorizationUser()) {
                manageSubHoldCategory.getSubHoldCatAuthorizationBasis().stream().forEach(suHoldCatAuthorizationBasisList -> {
                    // A null isRemoval is treated as an apply, so the applier's id is compared.
                    if (null != wsStudentApplyManageHoldS.getIsRemoval() && wsStudentApplyManageHoldS.getIsRemoval()) {
                        if (wsStudentApplyManageHoldS.getRemovalBy().getId().equals(suHoldCatAuthorizationBasisList.getStaff().getId())) {
                            usersList.add(suHoldCatAuthorizationBasisList);
                        }
                    } else {
                        if (wsStudentApplyManageHoldS.getApplyBy().getId().equals(suHoldCatAuthorizationBasisList.getStaff().getId())) {
                            usersList.add(suHoldCatAuthorizationBasisList);
                        }
                    }

                });
            } else {
                List<Long> roleId = new ArrayList<>();
                // The role lookup is scoped to the logged-in session's academy location, not to
                // any location in the request.
                Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                Long staffId;
                if (null != wsStudentApplyManageHoldS.getIsRemoval() && wsStudentApplyManageHoldS.getIsRemoval()) {
                    staffId = wsStudentApplyManageHoldS.getRemovalBy().getId();
                } else {
                    staffId = wsStudentApplyManageHoldS.getApplyBy().getId();
                }
                List<UserAcademyLocation> userAcademyLocationList = userAcademyLocationService.findByuserId(staffId);
                userAcademyLocationList.stream().forEach(userAcademyLocation -> {
                    // Roles the staff holds at other academy locations are not collected.
                    if (academyLocationId.equals(userAcademyLocation.getAcademyLocation().getId())) {
                        for (UserAcademyLocationRoles userAcademyLocationRoles : userAcademyLocation.getUserAcademyLocationRoles()) {
                            roleId.add(userAcademyLocationRoles.getRole().getId());
                        }
                    }
                });

                manageSubHoldCategory.getSubHoldCatAuthorizationBasis().stream().forEach(suHoldCatAuthorizationBasisList -> {
                    if (roleId.contains(suHoldCatAuthorizationBasisList.getRole().getId())) {
                        usersList.add(suHoldCatAuthorizationBasisList);
                    }
                });


            }
            // Set after each record from the shared list, so when at least one record exists it
            // ends equal to the return value.
            if (usersList.size() > 0) {
                msg = "ACCESSED";
            } else {
                msg = "ACCESS_DENIED";
            }

        });

        return usersList.size() > 0 ? "ACCESSED" : "ACCESS_DENIED";
    }


    /**
     * Removes holds for many students in one call, authorizing only the first element's remover
     * and sub hold; a remover id of 1 skips the check. Each element is mapped as sent, and no
     * removal field is set here. Returns SUCCESS after saving, or ACCESS_DENIED as returned by the
     * check.
     */
    @POST
    @Path("/studentRemoveManageHold")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String studentRemoveManageHold(List<WSStudentApplyManageHold> wsStudentApplyManageHoldS) {

        String response = null;

        if (wsStudentApplyManageHoldS.get(0).getRemovalBy().getId() != 1) {
            response = this.staffHasAccessedOrNotToAppliedOrRemovedHold(wsStudentApplyManageHoldS.get(0));
        } else {
            response = "ACCESSED";
        }


        if (response == "ACCESSED") {
            response = "SUCCESS";
            List<StudentApplyManageHold> studentApplyManageHolds = new ArrayList<>();
            for (WSStudentApplyManageHold wsStudentApplyManageHold : wsStudentApplyManageHoldS) {
                StudentApplyManageHold studentApplyManageHold = mapper.map(wsStudentApplyManageHold, StudentApplyManageHold.class);


                //COMMUNICATION HOLD TO REMOVE FOR THE STUDENT FROM INTERNAL
                ManageSubHoldCategory manageSubHoldCategory = manageSubHoldCategoryService.findById(wsStudentApplyManageHold.getManageSubHoldCategory().getId());
                if (manageSubHoldCategory.getApplyholdType().getCodeName().equals("COMMUNICATION_HOLD")) {
                    List<String> status = new ArrayList<String>();
                    List<Long> msgRcpntLogIds = new ArrayList<>();
                    status.add("Bounce");
                    List<String> EmailIds = personService.findEmailIdofStudentAndGuradian(wsStudentApplyManageHold.getStudent().getId());
                    sNSNotificationService.unblockEmailNotifications(status, EmailIds, msgRcpntLogIds);
                }


                studentApplyManageHolds.add(studentApplyManageHold);
            }

            if (!studentApplyManageHolds.isEmpty()) {


                // After the batch update, one removal event is raised per hold, keyed by the id
                // the caller supplied.
                studentApplyManageHoldService.updateAll(studentApplyManageHolds);

                for (StudentApplyManageHold studentApplyManageHoldMsg : studentApplyManageHolds) {
                    Object[] contextData = {studentApplyManageHoldMsg.getId()};
                    userTriggeredEventProcessorService.processEvent("REMOVAL_HOLD_NOTIFICATION_TO_STUDENT_EVENT", contextData);
                }
            }
        }
        return response;

    }

    /**
     * Deletes the holds whose ids are listed in studentHoldIds. A blank or missing parameter
     * passes null ids to the lookup. For each hold found whose sub hold apply type is
     * COMMUNICATION_HOLD, the student's and guardians' addresses are unblocked before that hold is
     * deleted. Returns null in every case, so callers get no count or status.
     */
    @GET
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("studentHoldIds") String studentHoldIds) {
        List<Long> ids = new ArrayList<Long>();
        // Trimming before the case-insensitive empty check also rejects whitespace-only input;
        // parsing of the id list is left to DAOUtil.toLongArray.
        if (studentHoldIds != null && !studentHoldIds.trim().equalsIgnoreCase("")) {
            ids = Arrays.asList(DAOUtil.toLongArray(studentHoldIds));
        } else {
            ids = null;
        }

        List<StudentApplyManageHold> studentApplyManageHoldList = this.studentApplyManageHoldService.findByStudentApplyManageHoldRecords(ids);
        if (studentApplyManageHoldList != null && !studentApplyManageHoldList.isEmpty()) {
            for (StudentApplyManageHold studentApplyManageHold : studentApplyManageHoldList) {

                // The apply type is read from the loaded entity's own sub hold category rather
                // than fetched by id.
                if (studentApplyManageHold.getManageSubHoldCategory().getApplyholdType().getCodeName().equals("COMMUNICATION_HOLD")) {
                    Long studentId = studentApplyManageHold.getStudent().getId();
                    List<String> EmailIds = personService.findEmailIdofStudentAndGuradian(studentId);
                    List<String> status = new ArrayList<String>();
                    List<Long> msgRcpntLogIds = new ArrayList<>();
                    status.add("Bounce");
                    sNSNotificationService.unblockEmailNotifications(status, EmailIds, msgRcpntLogIds);
                }


                this.studentApplyManageHoldService.delete(studentApplyManageHold);
            }
        }
        return null;
    }

    /**
     * Applies a hold named by codes rather than ids, for integration callers, recording staff id 1
     * as the applier and skipping the staff access check. Each failed precondition returns early
     * with a code and a message. They are checked in order: the sub hold code resolves, the
     * student code resolves, the hold is not already applied, and the student's seat
     * configurations are mapped to the hold. Only then does validation and saving run.
     */
    @POST
    @Path("/applyHoldOnStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")

    public WSHoldIntergrationNV aplplyHoldOnStudent(WSStudentApplyManageHoldIntegeration wsStudentApplyManageHold) throws ValidationException {
        WSHoldIntergrationNV wsNameValue = new WSHoldIntergrationNV();
        ManageHoldANdSubHoldCategoryModel manageHold = manageSubHoldCategoryService.findHoldBySubHoldNameAndApplyAt(wsStudentApplyManageHold.getHoldSubCategoryCode());
        if (manageHold != null) {
            Student student = studentService.findByStudentCode(wsStudentApplyManageHold.getStudentCode());
            StudentApplyManageHold studentApplyManageHold = new StudentApplyManageHold();
            ManageSubHoldCategory manageSubHoldCategory = new ManageSubHoldCategory();
            ManageHoldCategory manageHoldCategory = new ManageHoldCategory();
            Staff staff = new Staff();
            // Staff id 1 is recorded as the applier for holds created through this path.
            staff.setId(1L);
            if (student != null) {
                Boolean applied = studentApplyManageHoldService.findStudentIsAppliedOrNot(manageHold.getHoldCatIdd(), manageHold.getSubHoldCatId(), student.getId());
                // Boolean.FALSE.equals sends a null answer from the service to the already-applied
                // message.
                if (Boolean.FALSE.equals(applied)) {
                    List<Long> studentSeatConfigId = studentService.findBySeatConfigIdByStudentId(student.getId());
                    List<Long> seatConfigIds = manageHoldCategoryMappingService.findBySeatConfigIdByHoldId(manageHold.getHoldCatIdd());
                    // Every seat configuration of the student must be among the hold's mapped
                    // ones. For example, a hold mapped to {4, 5} accepts a student with {4} and
                    // rejects one with {4, 6}; a student with no seat configurations passes.
                    if (seatConfigIds.containsAll(studentSeatConfigId)) {
                        wsNameValue = this.vaildidationOnStudentApplyHold(wsStudentApplyManageHold, wsNameValue, manageHold, student, studentApplyManageHold, manageSubHoldCategory, manageHoldCategory, staff);
                        return wsNameValue;
                    } else {
                        wsNameValue.setCode(wsStudentApplyManageHold.getStudentCode());
                        wsNameValue.setValue("The Program-Batch of Student is not mapped with the Hold Category");
                        return wsNameValue;
                    }


                } else {
                    wsNameValue.setCode(wsStudentApplyManageHold.getStudentCode());
                    wsNameValue.setValue("The Hold Sub Category is already applied on the student");
                    return wsNameValue;
                }

            } else {
                wsNameValue.setCode(wsStudentApplyManageHold.getStudentCode());
                wsNameValue.setValue("Student Code is Invalid");
                return wsNameValue;
            }
        } else {
            wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
            wsNameValue.setValue("Please enter valid details for Hold Sub Category Code");
            return wsNameValue;
        }

    }

    /**
     * Finishes an integration apply. It checks that the hold and sub hold are active, that both
     * ids resolved and that the applied date is not in the future. It then fills the caller's new
     * category, sub category and hold objects with the ids, codes and names copied here and
     * creates the hold. On success the reply carries the sub hold code, name and new hold id; on
     * failure, the request's sub hold code and a message.
     */
    private WSHoldIntergrationNV vaildidationOnStudentApplyHold(WSStudentApplyManageHoldIntegeration wsStudentApplyManageHold, WSHoldIntergrationNV wsNameValue, ManageHoldANdSubHoldCategoryModel manageHold, Student student, StudentApplyManageHold studentApplyManageHold, ManageSubHoldCategory manageSubHoldCategory, ManageHoldCategory manageHoldCategory, Staff staff) {

        // an inactive hold category or hold sub category can no longer be applied
        if (manageHold.getHoldIsActive() && manageHold.getSubHoldIsActive()) {
            if (manageHold.getHoldCatIdd() != null) {
                manageHoldCategory.setId(manageHold.getHoldCatIdd());
                manageHoldCategory.setHoldCatCode(manageHold.getHoldCatCode());
                manageHoldCategory.setHoldCatName(manageHold.getHoldCatName());
                if (manageHold.getSubHoldCatId() != null) {
                    manageSubHoldCategory.setId(manageHold.getSubHoldCatId());
                    manageSubHoldCategory.setSubHoldCatName(manageHold.getSubHoldCatName());
                    manageSubHoldCategory.setSubHoldCatCode(manageHold.getSubHoldCatCode());

                    // future apply dates are not allowed
                    Date date = new Date();

                    // The comparison below needs a non-null parsed date.
                    Date appliedDate = commonCodeImportUtility.getConvertedDateFromFieldSet(wsStudentApplyManageHold.getAppliedDate());

                    // Only dates strictly later than now are rejected; the current instant and
                    // earlier dates pass.
                    if (appliedDate.after(date)) {
                        wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
                        wsNameValue.setValue("Please enter a valid date. Future Dates are not allowed");
                        return wsNameValue;
                    }
                    studentApplyManageHold.setManageHoldCategory(manageHoldCategory);
                    studentApplyManageHold.setManageSubHoldCategory(manageSubHoldCategory);
                    studentApplyManageHold.setApplyBy(staff);
                    studentApplyManageHold.setApplyDate(appliedDate);
                    studentApplyManageHold.setStudent(student);
                    studentApplyManageHold.setApplyReason(wsStudentApplyManageHold.getReasonForApplyingHold());

                    // The reply's id is read from this instance after create; this path itself
                    // raises no apply event and writes no email block records.
                    studentApplyManageHoldService.create(studentApplyManageHold);

                    wsNameValue.setCode(studentApplyManageHold.getManageSubHoldCategory().getSubHoldCatCode());
                    wsNameValue.setValue(studentApplyManageHold.getManageSubHoldCategory().getSubHoldCatName());
                    wsNameValue.setId(studentApplyManageHold.getId());
                    return wsNameValue;
                } else {
                    wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
                    wsNameValue.setValue("Sub Hold Category not Found");
                    return wsNameValue;
                }
            } else {
                wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
                wsNameValue.setValue("Hold Category not Found");
                return wsNameValue;

            }
        } else {
            wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
            wsNameValue.setValue("Please enter an active Hold Sub Category Code");
            return wsNameValue;
        }

    }


    /**
     * Removes a hold named by sub hold code and student code for integration callers, recording
     * staff id 1 as the remover. It finds the student's existing hold for the code's hold/sub hold
     * pair, rejects future removal dates, then marks the hold removed and updates it. No
     * active-status or seat-mapping check is made, and this path itself runs no unblocking or
     * removal event.
     */
    @POST
    @Path("/removeHoldOnStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")

    public WSHoldIntergrationNV removeHoldOnStudent(WSStudentApplyManageHoldIntegeration wsStudentApplyManageHold) {
        ManageHoldANdSubHoldCategoryModel manageHold = manageSubHoldCategoryService.findHoldBySubHoldNameAndApplyAt(wsStudentApplyManageHold.getHoldSubCategoryCode());
        StudentApplyManageHold studentApplyManageHold = new StudentApplyManageHold();
        WSHoldIntergrationNV wsNameValue = new WSHoldIntergrationNV();
        Staff staff = new Staff();
        staff.setId(1L);
        if (manageHold != null) {
            Student student = studentService.findByStudentCode(wsStudentApplyManageHold.getStudentCode());
            if (student != null) {
                // A null result means the student has no hold for this hold/sub hold pair, which
                // is reported with the student code.
                studentApplyManageHold = studentApplyManageHoldService.getStudentApplyManageHold(manageHold.getHoldCatIdd(), manageHold.getSubHoldCatId(), student.getId());
                if (studentApplyManageHold != null) {
                    // future removal dates are not allowed
                    Date date = new Date();
                    Date removalDate = commonCodeImportUtility.getConvertedDateFromFieldSet(wsStudentApplyManageHold.getRemovalDate());

                    if (removalDate.after(date)) {
                        wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
                        wsNameValue.setValue("Please enter a valid date. Future Dates are not allowed");
                        return wsNameValue;
                    }

                    // Only removal fields are set on the loaded entity, so its category, student
                    // and apply details stay as loaded.
                    studentApplyManageHold.setRemovalReason(wsStudentApplyManageHold.getReasonForRemovingHold());
                    studentApplyManageHold.setRemovalBy(staff);
                    studentApplyManageHold.setRemovalDate(removalDate);
                    studentApplyManageHold.setIsRemoval(true);
                    studentApplyManageHoldService.update(studentApplyManageHold);

                    wsNameValue.setId(studentApplyManageHold.getId());
                    // Code and name come from the loaded entity's sub hold category, not from the
                    // request.
                    wsNameValue.setCode(studentApplyManageHold.getManageSubHoldCategory().getSubHoldCatCode());
                    wsNameValue.setValue(studentApplyManageHold.getManageSubHoldCategory().getSubHoldCatName());
                    return wsNameValue;
                } else {
                    wsNameValue.setCode(wsStudentApplyManageHold.getStudentCode());
                    wsNameValue.setValue("The entered hold details are not applicable for the student");
                    return wsNameValue;
                }

            } else {
                wsNameValue.setCode(wsStudentApplyManageHold.getStudentCode());
                wsNameValue.setValue("Student Code is Invalid");
                return wsNameValue;
            }
        } else {
            wsNameValue.setCode(wsStudentApplyManageHold.getHoldSubCategoryCode());
            wsNameValue.setValue("Please enter valid details for Hold Sub Category Code");
            return wsNameValue;
        }

    }


    /**
     * Returns a map that holds, under DATE_FORMAT, a formatter for the organization's DF setting.
     * The setting's value is translated into a pattern through the DateFormat enumeration. Other
     * setting codes are ignored. With several DF entries the last one wins, and with none the map
     * is empty, so callers keep their default.
     */
    private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
        HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();

        List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
        for (IdValueModel formatter : dateTimeFormatters) {
            // The code is compared case-insensitively, so df and DF both match.
            if (formatter.getCode().equalsIgnoreCase("DF")) {
                map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
            }
        }

        return map;
    }

    /**
     * Lists a student's holds with the same filters and date formatting as gridData but without
     * paging. The criteria carry only the sort, and the formatted list is returned with no total
     * count.
     */
    @GET
    @Path("/gridDataLockPersonalDetailHold")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")

    public List<StudentApplyManageHoldCategoryGridModel> gridDataLockPersonalDetailHold(@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("portalId") Long portalId, @QueryParam("applyHoldAt") String applyHoldAt, @QueryParam("isRemovedData") Boolean isRemovedData) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        if (applyHoldAt != null && applyHoldAt.equals("")) {
            applyHoldAt = null;
        }

        Boolean isStudentPortalAccess = null;
        Boolean isParentPortalAccess = null;
        if (portalId != null) {
            if (portalId.equals(3L)) {
                isStudentPortalAccess = true;
            }
            if (portalId.equals(7L)) {
                isParentPortalAccess = true;
            }
        }

        SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
        HashMap<String, SimpleDateFormat> mapDate = this.updateOrganizationFormat();
        if (mapDate.get(DATE_FORMAT) != null) {
            dateformatter = mapDate.get(DATE_FORMAT);
        }

        List<StudentApplyManageHoldCategoryGridModel> manageSubHoldCategoryGridModel = studentApplyManageHoldService.findStudentApplyHoldByCriteria(studentId, dataListCriteria, isStudentPortalAccess, isParentPortalAccess, applyHoldAt, isRemovedData);

        for (StudentApplyManageHoldCategoryGridModel studentApplyManageHoldCategoryList : manageSubHoldCategoryGridModel) {

            if (studentApplyManageHoldCategoryList.getHoldAppliedDate() != null) {
                studentApplyManageHoldCategoryList.setStudentHoldAppliedDate(dateformatter.format(studentApplyManageHoldCategoryList.getHoldAppliedDate()));
            }
            if (studentApplyManageHoldCategoryList.getHoldRemovalDate() != null) {
                studentApplyManageHoldCategoryList.setStudentHoldRemovalDate(dateformatter.format(studentApplyManageHoldCategoryList.getHoldRemovalDate()));
            }
        }


        return manageSubHoldCategoryGridModel;
    }


}
