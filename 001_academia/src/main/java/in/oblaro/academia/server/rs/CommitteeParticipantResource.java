/*
 * Serves the JSON endpoints under /committeeParticipant, and every endpoint requires the COREERP
 * authority. Clients use it to add, list, update and delete the participants of a committee, to
 * read and replace their primary and additional membership types, and to search for users who can
 * still be added. Requests arrive as web entities and are mapped to persistence entities by the
 * Dozer mapper before the injected services store them. The update path runs in a fixed order: it
 * checks raise requests and dates, replaces the additional types, saves, then raises bills. Bill
 * failures are only logged and never undo the saved changes.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.CommitteeServiceRequestApprovalEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCommitteeParticipant;
import in.oblaro.academia.common.wsentity.WSMeetingUsers;
import in.oblaro.academia.common.wsentity.WSMemberShipDefination;
import in.oblaro.academia.common.wsentity.WSMembershipDetailGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AdditionalMembershipType;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.entity.MemberShipDefination;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.service.AdditionalMembershipTypeService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CommitteeAcademyLocationService;
import in.oblaro.academia.server.service.CommitteeParticipantService;
import in.oblaro.academia.server.service.CommitteeRaiseRequestService;
import in.oblaro.academia.server.service.CommitteeService;
import in.oblaro.academia.server.service.MemberShipDefinationService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/committeeParticipant")
@Api("Committee Participant")
public class CommitteeParticipantResource {

    /**
     * Both bill-generation blocks in update log their failures to this named logger instead of
     * passing them to the caller.
     */
    private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CommitteeParticipantService committeeParticipantService;

    @Autowired
    private CommitteeService committeeService;

    @Autowired
    private CommitteeAcademyLocationService committeeAcademyLocationService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ParentService parentService;

    @Autowired
    private MemberShipDefinationService memberShipDefinationService;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private AdditionalMembershipTypeService additionalMembershipTypeService;

    @Autowired
    private CommitteeRaiseRequestService committeeRaiseRequestService;

    /**
     * Because of erasure, GridData<WSCommitteeParticipant>.class cannot be written, so this empty
     * subclass gives the Swagger annotation a concrete response type to document.
     */
    private class GridDataWSCommitteeParticipant extends GridData<WSCommitteeParticipant> {
    }

    /**
     * Gives the Swagger annotation on findAllParticipants a concrete response class, for the same
     * reason as the subclass above.
     */
    private class GridDataWSMeetingUsers extends GridData<WSMeetingUsers> {
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record")
    public Long save(List<WSCommitteeParticipant> wsCommitteeParticipants) throws ParseException {
        // Each participant that has a membership definition gets its active flag set before
        // creation. Participants without one are passed through unchanged.
        for (WSCommitteeParticipant wscommitteeparticipant : wsCommitteeParticipants) {
            if (wscommitteeparticipant.getMembershipDefination() != null) {
                Date date = new Date();
                // Formatting today's date as yyyy-MM-dd and parsing it back yields midnight of the
                // current day. This drops the time of day, so the comparison below works on whole
                // days.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = formatter.format(date);
                Date FormatedDate = formatter.parse(strDate);
                // The range check is inclusive at both ends: the membership is active when
                // fromDate <= today <= toDate. So a participant whose toDate is today is still
                // active, and one whose fromDate is tomorrow is not. Both dates must be set
                // whenever a membership definition is present.
                if (!FormatedDate.after(wscommitteeparticipant.getToDate()) && !FormatedDate.before(wscommitteeparticipant.getFromDate())) {
                    wscommitteeparticipant.setMembershipStatus(true);
                } else {
                    wscommitteeparticipant.setMembershipStatus(false);
                }
            }
        }
        // Creation is left entirely to the service, which receives the whole list with the flags
        // already set. Its Long result is returned to the caller unchanged.
        return committeeParticipantService.createCommitteeParticipant(wsCommitteeParticipants);
    }

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSCommitteeParticipant.class)
    public GridData<WSCommitteeParticipant> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
                                                     @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                     @ApiParam(value = "Sort") @QueryParam("sort") String sort,
                                                     @ApiParam(value = "Committee Id") @QueryParam("committeeId") Long committeeId, @QueryParam("userGroupId") Long userGroupId) {
        // Whatever sort the client sends is replaced here, so the grid is always ordered by
        // participant in ascending order.
        sort = "[{\"property\":\"participant\",\"direction\":\"ASC\"}]";
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<CommitteeParticipant> committeeList = committeeParticipantService.gridData(dataListCriteria, committeeId, userGroupId);
        // A second query is run with null criteria to count every matching row, not just the
        // current page. That total is what the grid reports for paging.
        Long totalCount = (long) committeeParticipantService.gridData(null, committeeId, userGroupId).size();
        List<WSCommitteeParticipant> wsCommitteeParticipants = new ArrayList<WSCommitteeParticipant>(committeeList.size());
        for (CommitteeParticipant committee : committeeList) {
            // Counts the memberships one participant holds: one for a primary membership type,
            // plus one for each additional type. For example, a participant with a primary type
            // and two additional types gets a count of 3.
            Long membershipTypeCount = 0l;
            if (committee.getMembershipType() != null) {
                membershipTypeCount++;
            }
            WSCommitteeParticipant wsCommittee = mapper.map(committee, WSCommitteeParticipant.class);
            if (wsCommittee.getMembershipDefination() != null) {
                WSMemberShipDefination defination = wsCommittee.getMembershipDefination();
                // The mapped definition carries the display value of its membership type. This
                // value is read from the entity graph because the web definition object has no
                // such value of its own.
                defination.setMembershiptype(committee.getMembershipDefination().getMembershipType().getValue());
            }
            // The list filled by the mapper is emptied and then replaced with name/value entries
            // built from the stored additional-type records. Only the id, code and value of each
            // type reach the client.
            wsCommittee.getAdditionalMembershipTypeList().clear();
            List<WSNameValue> additionalTypeList = new ArrayList<>();
            List<AdditionalMembershipType> types = additionalMembershipTypeService.findAdditionalMembershipByCommitteeParticipantId(committee.getId());
            for (AdditionalMembershipType additional : types) {
                membershipTypeCount++;
                WSNameValue typeList = new WSNameValue();
                typeList.setId(additional.getAdditionalMembershipType().getId());
                typeList.setCode(additional.getAdditionalMembershipType().getCode());
                typeList.setValue(additional.getAdditionalMembershipType().getValue());
                additionalTypeList.add(typeList);
            }
            // The committee's validity window and the participant's user-group name are copied
            // onto each row, so the grid can show them without extra lookups. These calls read
            // through committee, participant and user group, so all three must be loaded.
            wsCommittee.setCommitteeFromDate(committee.getCommittee().getValidFromDate());
            wsCommittee.setCommitteeToDate(committee.getCommittee().getValidTillDate());
            wsCommittee.setUserType(committee.getParticipant().getUserGroup().getUserGroupName());
            wsCommittee.setMembershipTypeCount(membershipTypeCount);
            wsCommittee.setAdditionalMembershipTypeList(additionalTypeList);
            wsCommitteeParticipants.add(wsCommittee);
        }
        return new GridData<WSCommitteeParticipant>(page, totalCount, wsCommitteeParticipants, limit);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record")
    public String update(List<WSCommitteeParticipant> wsCommitteeParticipants) throws ParseException {
        // Only the first participant in the list is checked against existing raise requests, so
        // the list must not be empty.
        WSCommitteeParticipant wsCommitteeParticipantRequest = wsCommitteeParticipants.get(0);
        List<CommitteeRaiseRequest> committeeRaiseRequestLst =
                committeeRaiseRequestService.findAllRequestsByStudentId(wsCommitteeParticipantRequest.getParticipant().getId(), null);
        for (CommitteeRaiseRequest existingRequest : committeeRaiseRequestLst) {
            // The update is refused with the string FAILURE, and nothing is written, when the
            // first participant already has an approved raise request for the same membership type
            // it now asks for. Requests in any other approval state do not block it.
            if (wsCommitteeParticipantRequest.getMembershipType() != null &&
                    wsCommitteeParticipantRequest.getMembershipType().getId().equals(existingRequest.getMembershipTypeId().getId())
                    && CommitteeServiceRequestApprovalEnum.APPROVED.getCodeName().equals(existingRequest.getApprovalStatus())) {
                return "FAILURE";
            }
        }
            List<CommitteeParticipant> committeeParticipants = new ArrayList<CommitteeParticipant>();
            for (WSCommitteeParticipant wsCommitteeParticipant : wsCommitteeParticipants) {
                CommitteeParticipant committeeParticipant = mapper.map(wsCommitteeParticipant, CommitteeParticipant.class);
                // A participant with neither a from date nor a to date skips the date check. If
                // either date is set, the service must confirm that the period lies within the
                // committee's own validity window, otherwise a validation exception ends the whole
                // request before anything is saved.
                if (committeeParticipant.getFromDate() == null && committeeParticipant.getToDate() == null) {
                    committeeParticipants.add(committeeParticipant);
                } else {
                    if (!committeeService.isValidDateOfPariticipation(committeeParticipant.getCommittee().getId(), committeeParticipant.getFromDate(), committeeParticipant.getToDate())) {
                        throw new AcademiaApplicationException("Select date between committee From date to To date", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                    committeeParticipants.add(committeeParticipant);
                }
                if (committeeParticipant.getMembershipDefination() != null) {
                    Date date = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String strDate = formatter.format(date);
                    Date FormatedDate = formatter.parse(strDate);
                    // The active flag is computed the same way as in save: today, cut to midnight,
                    // must lie inclusively between the participant's from and to dates.
                    if (!FormatedDate.after(committeeParticipant.getToDate()) && !FormatedDate.before(committeeParticipant.getFromDate())) {
                        committeeParticipant.setMembershipStatus(true);
                    } else {
                        committeeParticipant.setMembershipStatus(false);
                    }
                    // The membership definition is looked up again from the committee and the
                    // chosen primary membership type, which replaces the one sent by the client. A
                    // participant with a definition must therefore also carry a membership type.
                    MemberShipDefination membDefination = memberShipDefinationService.findAdditionalMembershipByCommitteeId(committeeParticipant.getCommittee().getId(), committeeParticipant.getMembershipType().getId());
                    committeeParticipant.setMembershipDefination(membDefination);
                }
                // All stored additional-type records for this participant are deleted first. The
                // list in the request then becomes the complete new set, so types left out of it
                // are removed.
                List<AdditionalMembershipType> records = additionalMembershipTypeService.findAdditionalMembershipByCommitteeParticipantId(committeeParticipant.getId());
                for (AdditionalMembershipType types : records) {
                    Long typesId = types.getId();
                    additionalMembershipTypeService.delete(typesId);
                }
                List<AdditionalMembershipType> addMembershipTypes = new ArrayList<>();
                if (wsCommitteeParticipant.getAdditionalMembershipTypeList() != null) {
                    // Entries that are null or have no id are dropped, so a blank row sent by the
                    // client never creates a record.
                    List<WSNameValue> collect = wsCommitteeParticipant.getAdditionalMembershipTypeList()
                            .stream()
                            .filter(temp -> temp != null && temp.getId() != null)
                            .collect(Collectors.toList());
                    for (WSNameValue addTypes : collect) {
                        AdditionalMembershipType models = new AdditionalMembershipType();
                        // The participant and the membership type are referenced through new
                        // objects that hold only an id. This is enough to link the foreign keys
                        // without loading either entity.
                        CommitteeParticipant committeeParticipantId = new CommitteeParticipant();
                        MembershipType membershipTypeId = new MembershipType();
                        membershipTypeId.setId(addTypes.getId());
                        committeeParticipantId.setId(committeeParticipant.getId());
                        models.setCommitteeParticipant(committeeParticipantId);
                        models.setAdditionalMembershipType(membershipTypeId);
                        // Each additional type is linked to its definition in this committee only
                        // when the committee id is known. Otherwise the record is created without
                        // a definition.
                        if (committeeParticipant.getCommittee().getId() != null) {
                            MemberShipDefination membershipDefination = memberShipDefinationService.findAdditionalMembershipByCommitteeId(committeeParticipant.getCommittee().getId(), addTypes.getId());
                            models.setMembershipDefination(membershipDefination);
                        }
                        // Each additional-type record is created right away, before updateAll
                        // runs. So these rows exist even if the later bulk update fails.
                        additionalMembershipTypeService.create(models);
                        addMembershipTypes.add(models);
                    }
                    committeeParticipant.setAdditionalMembershipTypeList(addMembershipTypes);
                }
                committeeParticipants.add(committeeParticipant);
            }
            // The primary membership changes for the whole batch are saved together, before any
            // bills are raised.
            committeeParticipantService.updateAll(committeeParticipants);
            try {
                for (WSCommitteeParticipant participant : wsCommitteeParticipants) {
                    // A bill is generated for each participant. A positive id means a bill was
                    // created, and it is then linked back through a reloaded participant and a
                    // second update. Any exception stops this loop for the remaining participants.
                    // It is only logged, so the saved updates stay in place.
                    Long billId = committeeParticipantService.createBillForCommitteeParticipant(participant.getId(), null);
                    if (billId > 0) {
                        BillHeader bh = new BillHeader();
                        bh.setId(billId);
                        CommitteeParticipant participantObj = committeeParticipantService.findById(participant.getId());
                        participantObj.setBillHeader(bh);
                        committeeParticipantService.update(participantObj);
                    }
                }
            } catch (Exception e) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e);
            }


            try {
                for (WSCommitteeParticipant participant : wsCommitteeParticipants) {
                    // Each additional type with a definition in the participant's committee gets
                    // its own bill. The loop iterates the raw request list, whose null entries
                    // were only filtered in the earlier loop, and any exception here is likewise
                    // only logged.
                    for (WSNameValue addTypes : participant.getAdditionalMembershipTypeList()) {
                        if (participant.getCommittee() != null) {
                            MemberShipDefination membershipDefination = memberShipDefinationService.findAdditionalMembershipByCommitteeId(participant.getCommittee().getId(), addTypes.getId());
                            if (membershipDefination != null) {
                                committeeRaiseRequestService.generateBillForParticipant(participant.getId(), membershipDefination, addTypes.getId());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                feesAndToolEventLogger.error("Parse Exception : {} ", e);
            }
        // SUCCESS is returned once the participants are saved, even if bill generation above
        // failed and was logged.
        return "SUCCESS";
    }

    @DELETE
    @Path("/deleteAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete All Records", response = Long.class)
    public Long deleteAll(@ApiParam(value = "Id") @QueryParam("ids") String id) {
        List<Long> ids = new ArrayList<>();
        // A null or blank ids string leaves the list empty, so nothing is deleted and 1 is still
        // returned. Otherwise DAOUtil turns the string into participant ids.
        if (id != null && !id.trim().equalsIgnoreCase("")) {
            ids = Arrays.asList(DAOUtil.toLongArray(id));
        }
        // The additional-type records reference their participant, so every participant's records
        // are removed in a first pass, before any participant is deleted.
        for (Long pId : ids) {
            List<AdditionalMembershipType> participantId = additionalMembershipTypeService.findAdditionalMembershipByCommitteeParticipantId(pId);
            for (AdditionalMembershipType types : participantId) {
                additionalMembershipTypeService.delete(types);
            }
        }
        for (Long pId : ids) {
            committeeParticipantService.delete(pId);
        }
        // The result is the constant 1 whatever was deleted; it is not a count.
        return 1L;
    }

    @POST
    @Path("/findAllParticipants")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSMeetingUsers.class)
    public GridData<WSMeetingUsers> findAllParticipants(@ApiParam(value = "Page") @QueryParam("page") Long page,
                                                        @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                        @ApiParam(value = "Sort") @QueryParam("sort") String sort,
                                                        @ApiParam(value = "Committee Id") @QueryParam("committeeId") Long committeeId) {
        // The committee's full participant list is loaded without paging criteria. The page and
        // limit values only reach the GridData constructor.
        List<CommitteeParticipant> committeeList = committeeParticipantService.gridData(null, committeeId, null);
        List<WSMeetingUsers> wsFacultyStudents = new ArrayList<WSMeetingUsers>();
        for (CommitteeParticipant committee : committeeList) {
            Long userId = committee.getParticipant().getId();
            // Whether a participant is a student is decided by looking them up by user id, not by
            // their user group.
            Student student = studentService.findStudentByUserId(userId, null);
            if (student != null) {
                List<ProgramBatchSeatConfigurationModel> programBatch = studentService.findProgramBatchSeatConfigurationByStudentId(userId);
                // A student gets one row for each program-batch seat configuration, each showing
                // that program and batch name. If a student has several configurations they appear
                // several times, and if they have none they get no row at all.
                for (ProgramBatchSeatConfigurationModel programBatchs : programBatch) {
                    WSMeetingUsers wsFacultyStudent = new WSMeetingUsers();
                    wsFacultyStudent.setId(committee.getParticipant().getId());
                    wsFacultyStudent.setName(committee.getParticipant().getPrintName());
                    wsFacultyStudent.setUserType(committee.getParticipant().getUserGroup().getUserGroupName());
                    wsFacultyStudent.setUserCode(committee.getParticipant().getCode());
                    // The participant's code fills both the user code and the faculty code.
                    wsFacultyStudent.setFacultyCode(committee.getParticipant().getCode());
                    wsFacultyStudent.setProgram(programBatchs.getProgramName());
                    wsFacultyStudent.setBatch(programBatchs.getBatchName());
                    wsFacultyStudents.add(wsFacultyStudent);
                }
            } else {
                // A participant who is not a student gets a single row with no program or batch.
                WSMeetingUsers wsFacultyStudent = new WSMeetingUsers();
                wsFacultyStudent.setId(committee.getParticipant().getId());
                wsFacultyStudent.setName(committee.getParticipant().getPrintName());
                wsFacultyStudent.setUserType(committee.getParticipant().getUserGroup().getUserGroupName());
                wsFacultyStudent.setUserCode(committee.getParticipant().getCode());
                wsFacultyStudent.setFacultyCode(committee.getParticipant().getCode());
                wsFacultyStudents.add(wsFacultyStudent);
            }
        }
        // The total is the number of rows built, which can differ from the participant count
        // because students expand to one row per configuration.
        Long totalCount = (long) wsFacultyStudents.size();
        return new GridData<WSMeetingUsers>(page, totalCount, wsFacultyStudents, limit);
    }

    @GET
    @Path("/findAllUsersSmartSearch")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllUsersSmartSearch(@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
                                                     @ApiParam(value = "Code Or Name") @QueryParam("codeOrName") String codeOrName,
                                                     @ApiParam(value = "Committee Id") @QueryParam("committeeId") Long committeeId,
                                                     @ApiParam(value = "Page") @QueryParam("page") Long page,
                                                     @ApiParam(value = "Limit") @QueryParam("limit") int limit) {
        // Sorting is not used here. The page and limit only go to the student queries in
        // processStudentDetails, so parent and other user results are not paged by this method.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        // Collects the user ids of everyone already in the committee, so they can be left out of
        // the results. Participants with no user or no user id are ignored.
        List<CommitteeParticipant> committeeParticipantList = committeeParticipantService.findByCommitteeAndParticipant(committeeId, null);
        List<Long> userIdList = committeeParticipantList.parallelStream()
                .filter(cp -> cp.getParticipant() != null && cp.getParticipant().getId() != null)
                .map(cp -> cp.getParticipant().getId())
                .collect(Collectors.toList());

        List<WSNameValue> wsUsers = new ArrayList<WSNameValue>();

        // user type 3 is student, 6 is parent
        if (userType.equals(3L) || userType.equals(6L)) {
            List<Student> studentList = new ArrayList<Student>();
            List<Parent> parentList = new ArrayList<Parent>();
            List<Long> programGroupIds = new ArrayList<Long>();
            List<Long> pbscIdsList = new ArrayList<>();
            List<Long> pbscperiodIdList = new ArrayList<>();
            List<Long> courseVariantIdList = new ArrayList<>();
            List<Long> aLIdList = new ArrayList<Long>();
            List<Long> programGroupIdList = new ArrayList<Long>();
            Set<Long> aLIdSet = new HashSet<Long>();
            Set<Long> pbscIds = new HashSet<>();
            // Each map holds one committee scope row. The keys read below must match the aliases
            // the service query returns, and their values must be Long or the casts fail.
            List<Map> committeeAcademyLocationList = committeeAcademyLocationService.findAcademyLocationIdsAndPbscIdsByCommitteeIdNew(committeeId);
            committeeAcademyLocationList.forEach(committeeAcademyLocation -> {
                Long academyLocationId = (Long) committeeAcademyLocation.get("academyLocationId");
                Long programGroupId = (Long) committeeAcademyLocation.get("programGroupId");
                Long pbstId = (Long) committeeAcademyLocation.get("ProgramBatchSeatConfigurationId");
                Long pbscPeriodId = (Long) committeeAcademyLocation.get("programBatchPeriodConfigurationId");
                Long courseVariantId = (Long) committeeAcademyLocation.get("courseVariantId");
                // An academy location and a program group are used only as a pair, and a seat
                // configuration id only when that pair is present. Period and course variant ids
                // are collected independently of the pair.
                if (academyLocationId != null && programGroupId != null) {
                    // The set removes duplicate academy locations. Program group ids are kept in a
                    // list, so a group shared by several rows appears more than once.
                    aLIdSet.add(academyLocationId);
                    programGroupIds.add(programGroupId);
                    if (pbstId != null) {
                        pbscIdsList.add(pbstId);
                    }
                }
                if (pbscPeriodId != null) {
                    pbscperiodIdList.add(pbscPeriodId);
                }
                if (courseVariantId != null){
                    courseVariantIdList.add(courseVariantId);
                }
            });
            if (userType.equals(3L)) {
                // Students are found through the committee's seat configurations, periods and
                // course variants.
                processStudentDetails(wsUsers, userIdList, codeOrName, new ArrayList<>(aLIdSet), programGroupIds, pbscIdsList,pbscperiodIdList,courseVariantIdList, dataListCriteria);
            } else {
                // Parents are searched only by academy location and program group, matched against
                // codeOrName. Any parent whose id is already in the committee is dropped.
                parentList = parentService.getParentByALIdListAndProgramGroupIdList(new ArrayList<>(aLIdSet), programGroupIds, codeOrName);
                parentList.stream()
                        .filter(parent -> !userIdList.contains(parent.getId()))
                        .forEach(parent -> wsUsers.add(createWSNameValue(parent.getPrintName(), parent.getCode(), parent.getId())));
            }
        } else {
            // For other user types, a general search by code or name is used. Existing
            // participants are removed afterwards by id.
            List<UserSmartSearchModel> userList = committeeParticipantService.findAllUserSmartSearch(codeOrName, userType, null);
            userList.stream()
                    .filter(user -> !userIdList.contains(user.getId()))
                    .forEach(user -> wsUsers.add(createWSNameValue(user.getNameToBePrinted(), user.getCode(), user.getId())));
        }

        return wsUsers;
    }

    private void processStudentDetails(List<WSNameValue> wsUsers, List<Long> userIdList, String codeOrName, List<Long> aLIdList, List<Long> programGroupIdList, List<Long> pbscIdsList,
                                       List<Long> pbscperiodIdList, List<Long> courseVariantIdList, DataListCriteria dataListCriteria) {
        // Up to three student queries run, one for each non-empty scope list, and their results
        // are appended in this order. Each query receives the existing participant ids to exclude.
        // A student matching more than one scope appears once for each query that returns them.
        if (!pbscIdsList.isEmpty()) {
            addStudentDetails(wsUsers, userIdList, studentService.findStudentDetailsByAcademyLocationIdsAndPbscIds(codeOrName, aLIdList, programGroupIdList, pbscIdsList, userIdList, dataListCriteria));
        }
        if (!pbscperiodIdList.isEmpty()) {
            addStudentDetails(wsUsers,userIdList,studentService.findCommitteeStudentByProgBatchPerionId(codeOrName,pbscperiodIdList,userIdList,dataListCriteria));
        }
        if (!courseVariantIdList.isEmpty()) {
            addStudentDetails(wsUsers, userIdList, studentService.findCommitteeStudentByCourseVariantId(codeOrName, courseVariantIdList, userIdList, dataListCriteria));
        }
    }

    /**
     * Each map must provide studentName, studentCode and id under these keys, with String, String
     * and Long values. A null or empty result adds nothing.
     */
    private void addStudentDetails(List<WSNameValue> wsUsers, List<Long> userIdList, List<Map> students) {
        if (students != null && !students.isEmpty()) {
            students.stream()
                    .forEach(student -> wsUsers.add(createWSNameValue((String) student.get("studentName"), (String) student.get("studentCode"), (Long) student.get("id"))));
        }
    }

    /**
     * Builds the id/code/value entry used by every search branch, with the display name as the
     * value.
     */
    private WSNameValue createWSNameValue(String value, String code, Long id) {
        WSNameValue wsUser = new WSNameValue();
        wsUser.setValue(value);
        wsUser.setCode(code);
        wsUser.setId(id);
        return wsUser;
    }

    @POST
    @Path("/createBillForCommitteeParticipant")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createBillForCommitteeParticipant(@QueryParam("committeeParticipantId") Long committeeParticipantId) throws ParseException {
        // The bill is raised for the given participant with null passed as the service's second
        // argument. The service's returned id is passed back unchanged.
        return committeeParticipantService.createBillForCommitteeParticipant(committeeParticipantId, null);
    }

    @GET
    @Path("/findAllMembershipTypes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class)
    public List<NameValueModel> findAllMembershipTypes(@ApiParam(value = "Committee Id") @QueryParam("committeeId") Long committeeId,
                                                       @ApiParam(value = "Committee Id") @QueryParam("isAdditionalMembership") Boolean isAdditionalMembership) {
        // A missing committee id returns an empty list without calling the service.
        if (committeeId == null) {
            return new ArrayList<>();
        }

        // The isAdditionalMembership flag is passed straight through and may be null.
        return committeeParticipantService.findAllMembershipTypes(committeeId, isAdditionalMembership);
    }

    @GET
    @Path("/findMembershipDetailByMembershipType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSMembershipDetailGrid> findMembershipDetailByMembershipType(@QueryParam(value = "page") Long page,
                                                                     @QueryParam("limit") int limit,
                                                                     @QueryParam("sort") String sort,
                                                                     @QueryParam("ID") Long id) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<WSMembershipDetailGrid> wsMembershipDetailGridList = new ArrayList<>();
        // The participant is looked up by participant id and must exist. A null result fails at
        // the committee access on the next line.
        CommitteeParticipant committeeParticipant = committeeParticipantService.findByParticipantId(id);
        WSMembershipDetailGrid grid = new WSMembershipDetailGrid();
        // The primary membership's dates and status come from the definition for that type in this
        // committee. When no definition is found, the row has no dates and no status.
        if (committeeParticipant.getCommittee().getId() != null && committeeParticipant.getMembershipType() != null
                && committeeParticipant.getMembershipType().getId() != null) {
            MemberShipDefination membershipDef = memberShipDefinationService.findByMembershipTypeId(committeeParticipant.getMembershipType().getId(), committeeParticipant.getCommittee().getId());
            if(membershipDef != null) {
                grid.setFromDate(membershipDef.getMemberShipStartDate());
                grid.setToDate(membershipDef.getMemberShipEndDate());
                Date currentDate = new Date();
                // The check here is strict at both ends and compares the full current time: the
                // membership counts as active only strictly after its start and strictly before
                // its end. This differs from the inclusive, day-level check used in save and
                // update.
                if (currentDate.after(membershipDef.getMemberShipStartDate()) && currentDate.before(membershipDef.getMemberShipEndDate())) {
                    grid.setMembershipStatus(true);
                } else {
                    grid.setMembershipStatus(false);
                }
            }
        }
        WSNameValue wsmembershipStatus = new WSNameValue();
        // A row for the primary membership is added only when the participant has a membership
        // type. The grid may therefore start directly with the additional types.
        if (committeeParticipant.getMembershipType() != null) {
            wsmembershipStatus.setId(committeeParticipant.getMembershipType().getId());
            wsmembershipStatus.setCode(committeeParticipant.getMembershipType().getCode());
            wsmembershipStatus.setValue(committeeParticipant.getMembershipType().getValue());
            grid.setMembershipType(wsmembershipStatus);
            wsMembershipDetailGridList.add(grid);
        }

        // Additional types are looked up using the same id query parameter that served as the
        // participant id above.
        List<AdditionalMembershipType> additionalCommitteeParticipant = additionalMembershipTypeService.findAdditionalMembershipByCommitteeParticipantId(id);
        for (AdditionalMembershipType additionalTypes : additionalCommitteeParticipant) {
            WSMembershipDetailGrid wsMembershipDetailGrid = new WSMembershipDetailGrid();
            // Each additional type's dates come from its definition in the participant's
            // committee. The committee is reached through the stored record's participant link.
            MemberShipDefination memberShipDefination = memberShipDefinationService.findAdditionalMembershipByCommitteeId(additionalTypes.getCommitteeParticipant().getCommittee().getId(),additionalTypes.getAdditionalMembershipType().getId());
            if(memberShipDefination != null) {
                wsMembershipDetailGrid.setFromDate(memberShipDefination.getMemberShipStartDate());
                wsMembershipDetailGrid.setToDate(memberShipDefination.getMemberShipEndDate());
                Date currentDate = new Date();
                // Additional memberships use the same strict comparison as the primary one.
                if (currentDate.after(memberShipDefination.getMemberShipStartDate()) && currentDate.before(memberShipDefination.getMemberShipEndDate())) {
                    wsMembershipDetailGrid.setMembershipStatus(true);
                } else {
                    wsMembershipDetailGrid.setMembershipStatus(false);
                }
            }
            WSNameValue wsaddMembershipType = new WSNameValue();
            // An additional-type record without a membership type adds no row.
            if (additionalTypes.getAdditionalMembershipType() != null) {
                wsaddMembershipType.setId(additionalTypes.getAdditionalMembershipType().getId());
                wsaddMembershipType.setCode(additionalTypes.getAdditionalMembershipType().getCode());
                wsaddMembershipType.setValue(additionalTypes.getAdditionalMembershipType().getValue());
                wsMembershipDetailGrid.setMembershipType(wsaddMembershipType);
                wsMembershipDetailGridList.add(wsMembershipDetailGrid);
            }
        }
        // The total counts every row built, with no paging criteria applied to the lookups. The
        // page and limit only reach the GridData constructor.
        Long totalCount = (long) wsMembershipDetailGridList.size();
        return new GridData<WSMembershipDetailGrid>(page, totalCount, wsMembershipDetailGridList, limit);
    }

    @POST
    @Path("/progressionPenalAddToPenal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String progressionPenalAddToPenal(List<WSCommitteeParticipant> wsCommitteeParticipants) throws ParseException {
        // The whole list goes to the service, and its result string is returned unchanged.
        return committeeParticipantService.progressionPenalAddToPenal(wsCommitteeParticipants);
    }
}
