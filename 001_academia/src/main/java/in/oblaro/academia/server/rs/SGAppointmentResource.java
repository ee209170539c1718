/*
 * JAX-RS endpoints under /sgAppointment let staff list, create, update, reschedule and delete
 * visit appointments, and serve lookup lists for the appointment forms. Each endpoint turns query
 * parameters or a WS payload into entities or criteria, calls SGAppointmentService, and maps the
 * results back to WS types through the shared Dozer mapper. On save and update, the enquiry is
 * updated first, the appointment is stored next, and named notification events go to the
 * user-triggered event processor last, keyed by the stored appointment id. The grid and dashboard
 * endpoints run each service query twice: once with paging criteria for the rows and once with
 * null criteria to count every match.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAppointmentDashboardReport;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.wsentity.WSSGAppointment;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.SGVisitStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AppointmentDashboardReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ParentSmartSearchModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed resource, so the autowired services are injected and shared across requests.
 * Every endpoint requires the COREERP authority; findAppointmentBookingIdAndName also accepts
 * PUBLIC.
 */
@Component
@Path("/sgAppointment")
public class SGAppointmentResource {

    /**
     * Single Dozer mapper used for every conversion between entities, server models and WS types
     * in this resource.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SGAppointmentService sgAppointmentService;
    /**
     * Receives an event name plus a context array holding the appointment id; save and update
     * raise all their notification events through it.
     */
    @Autowired
    UserTriggeredEventProcessorService userTriggerEventProcessorService;
    /**
     * Supplies the logged-in user's academy location id, used as the default or fixed location
     * scope for several searches.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private UserService userService;
    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private PersonService personService;
    @Autowired
    private DocumentService documentService;
    @Autowired
    private StudentService studentService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSGAppointment> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("bookingID") String bookingID, @QueryParam("appointeeName") String appointeeName,
            @QueryParam("personTomeet") String personTomeet, @QueryParam("appointmentFromDate") String startDate,
            @QueryParam("appointmentToDate") String endDate, @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("enquiryId") Long enquiryId, @QueryParam("staffId") Long staffId, @QueryParam("student") Long studentId,
            @QueryParam("application") Long applicationId, @QueryParam("academyLocationIdList") String academyLocationIdList) {

        // Sorters are cleared straight after the criteria are built, so the sort parameter has no
        // effect on this grid's ordering.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        dataListCriteria.setSorters(null);

        List<Long> academyLocationList = new ArrayList<>();
        // When no location id list is sent, the search falls back to the single location of the
        // logged-in user, so results are always scoped to at least one location.
        if (academyLocationIdList != null && !academyLocationIdList.equals("")) {
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdList));
        } else {
            academyLocationIdList = academiaHelper.getLoggedInAcademyLocationId().toString();
            academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdList));
        }
        // Seventh filter argument is passed as null here and in the count query below, so both
        // queries apply the same filter set.
        List<SGAppointment> sgAppointmentList = sgAppointmentService.gridData(dataListCriteria, bookingID, appointeeName, personTomeet, startDate,
                endDate, null, enquiryId, staffId, studentId, applicationId, academyLocationList);

        // Same query with null criteria returns every matching row, and its size becomes the grid
        // total. For example, 43 matches with limit 10 gives ten rows in sgAppointmentList and a
        // totalCount of 43.
        Long totalCount = Long.valueOf(sgAppointmentService.gridData(null, bookingID, appointeeName, personTomeet, startDate, endDate, null,
                enquiryId, staffId, studentId, applicationId, academyLocationList).size());

        List<WSSGAppointment> wsSGAppointmentList = new ArrayList<>(sgAppointmentList.size());

        for (SGAppointment sgAppointment : sgAppointmentList) {
            // Fields that the generic mapping does not carry are filled in below from the entity
            // and its associations.
            WSSGAppointment wsSGAppointment = MappingUtil.includeCustomData(mapper, sgAppointment, WSSGAppointment.class);

            // Time values are copied explicitly from the entity onto the mapped object after
            // mapping.
            wsSGAppointment.setVisitTime(sgAppointment.getVisitTime());
            wsSGAppointment.setExpectedOutTime(sgAppointment.getExpectedOutTime());
            wsSGAppointment.setAppointmentCompletionDateTime(sgAppointment.getAppointmentCompletionDateTime());

            // These two name-value objects come from the mapping and are updated in place below,
            // so they must exist whenever the entity has a reason or status.
            WSNameValue sgReasonForVisit = wsSGAppointment.getSgReasonForVisit();
            WSNameValue visitStatus = wsSGAppointment.getSgVisitStatus();
            // Program, batch and seat type each get a fresh WSNameValue that is set on the result
            // only when the entity has that association; otherwise the mapped value is left as is.
            WSNameValue wsprogram = new WSNameValue();

            if (sgAppointment.getProgram() != null) {
                wsprogram.setId(sgAppointment.getProgram().getId());
                wsprogram.setCode(sgAppointment.getProgram().getProgramCode());
                wsprogram.setValue(sgAppointment.getProgram().getProgramName());
                wsSGAppointment.setProgram(wsprogram);
            }

            WSNameValue wsbatch = new WSNameValue();
            if (sgAppointment.getBatch() != null) {
                wsbatch.setId(sgAppointment.getBatch().getId());
                wsbatch.setValue(sgAppointment.getBatch().getBatchName());
                wsSGAppointment.setBatch(wsbatch);
            }

            WSNameValue wsseattype = new WSNameValue();
            if (sgAppointment.getProgBatchSeatConfig() != null) {
                wsseattype.setId(sgAppointment.getProgBatchSeatConfig().getId());
                // Code and name come from the seat type reached through the program-batch seat
                // configuration, so that seat type must be present whenever the configuration is.
                wsseattype.setCode(sgAppointment.getProgBatchSeatConfig().getSeatType().getSeatCode());
                wsseattype.setValue(sgAppointment.getProgBatchSeatConfig().getSeatType().getSeatName());
                wsSGAppointment.setProgBatchSeatConfig(wsseattype);
            }

            if (sgAppointment.getSgReasonForVisit() != null) {
                // Reason for visit uses the same reason text as both code and value.
                sgReasonForVisit.setCode(sgAppointment.getSgReasonForVisit().getReasonForVisit());
                sgReasonForVisit.setValue(sgAppointment.getSgReasonForVisit().getReasonForVisit());
            }
            if (sgAppointment.getSgVisitStatus() != null) {
                visitStatus.setCode(sgAppointment.getSgVisitStatus().getCode());
                visitStatus.setValue(sgAppointment.getSgVisitStatus().getValue());
            }
            // Intermediate type is read from the linked enquiry rather than the appointment,
            // because save and update move it onto the enquiry and clear it from the appointment.
            if (sgAppointment.getEnquiry() != null && sgAppointment.getEnquiry().getId() != null) {
                EnqIntermediateType enqIntermediateType = sgAppointment.getEnquiry().getEnqIntermediateType();
                if (enqIntermediateType != null && enqIntermediateType.getId() != null) {
                    WSNameValue wsEnqIntermediateType = new WSNameValue();
                    wsEnqIntermediateType.setId(enqIntermediateType.getId());
                    wsEnqIntermediateType.setCode(enqIntermediateType.getType());
                    wsEnqIntermediateType.setValue(enqIntermediateType.getType());
                    wsSGAppointment.setEnqIntermediateType(wsEnqIntermediateType);
                }
            }

            if (wsSGAppointment.getDocument() != null) {
                WSDocument ws = wsSGAppointment.getDocument();
                // Client receives an encrypted form of the document id alongside the plain one.
                ws.setEncryptedDocId(DAOUtil.encryptData(ws.getId()));
                wsSGAppointment.setDocument(ws);
            }
            if (sgAppointment.getStudent() != null) {
                // Extra lookup for every row that has a student. It expects at least one admission
                // and uses whichever admission the collection's iterator returns first for both
                // the admission id and the seat configuration id.
                Student studentDetails = studentService.findStudentDetailsById(sgAppointment.getStudent().getId());
                wsSGAppointment.setPersonId(studentDetails.getPerson().getId());
                wsSGAppointment.setAdmissionId(studentDetails.getAdmissions().iterator().next().getId());
                wsSGAppointment.setProgramBatchSeatConfigId(studentDetails.getAdmissions().iterator().next().getProgramBatchSeatConfiguration()
                        .getId());
                // userId is filled with the student's own id.
                wsSGAppointment.setUserId(studentDetails.getId());
            }
            wsSGAppointmentList.add(wsSGAppointment);
        }

        return new GridData<WSSGAppointment>(page, totalCount, wsSGAppointmentList, limit);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSSGAppointment wsSGAppointment) {
        // Only the document id travels in the payload, so a stub WSDocument holding just that id
        // is attached for mapping. Without an id the document is cleared, so no document link is
        // stored.
        if (wsSGAppointment.getDocumentId() != null) {
            WSDocument temp = new WSDocument();
            temp.setId(wsSGAppointment.getDocumentId());
            wsSGAppointment.setDocument(temp);
        } else {
            wsSGAppointment.setDocument(null);
        }

        SGAppointment sgAppointment = MappingUtil.includeCustomData(mapper, wsSGAppointment, SGAppointment.class);

        User users = null;
        // Person-to-meet text is split on "/" to find the user code. For example, "E01/Name"
        // splits into 2 parts and looks up "E01", while "ST/07/Name" splits into 3 parts and looks
        // up "ST/07". Any parts after the second are ignored. If no user matches, the lookup
        // result, possibly null, is still set.
        if (sgAppointment.getPersonToMeet() != null) {
            String[] personTomeet = sgAppointment.getPersonToMeet().split("/");
            if (personTomeet.length <= 2) {
                users = userService.findUsersByCode(personTomeet[0].trim());
            } else {
                String personToMeetCode = personTomeet[0] + "/" + personTomeet[1];
                users = userService.findUsersByCode(personToMeetCode.trim());
            }
            sgAppointment.setPersonToMeetId(users);
        }

        // Appointee name must be present, because it is trimmed without a null check.
        sgAppointment.setAppointeeName(sgAppointment.getAppointeeName().trim());
        // To save intermediate type to Enquiry
        if (sgAppointment.getEnquiry() != null && sgAppointment.getEnquiry().getId() != null && sgAppointment.getEnqIntermediateType() != null
                && sgAppointment.getEnqIntermediateType().getId() != null) {
            EnqIntermediateType enqIntermediateType = sgAppointment.getEnqIntermediateType();
            Enquiry enquiry = enquiryService.findObjById(sgAppointment.getEnquiry().getId());
            if (enquiry != null) {
                enquiry.setEnqIntermediateType(enqIntermediateType);
                enquiryService.update(enquiry);
                // Intermediate type is cleared from the appointment only after the enquiry was
                // found and updated. If the enquiry is not found, the type stays on the
                // appointment.
                sgAppointment.setEnqIntermediateType(null);
            }
        }

        // Visit time must not be after the expected out time
        if (sgAppointment.getVisitTime() != null && sgAppointment.getExpectedOutTime() != null) {
            // compareTo is above zero only when the visit time is later than the expected out
            // time. For example, a visit at 11:00 with out time 10:30 is rejected, while equal
            // times pass. This check runs after the enquiry update above has already been issued.
            int timeDiff = sgAppointment.getVisitTime().compareTo(sgAppointment.getExpectedOutTime());
            if (timeDiff > 0) {
                throw new AcademiaApplicationException("EXPECTED_TIMEOUT_EQUAL_OR_AFTRE_VISIT_TIME", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Appointment is stored before any notification, so each event receives the new id in its
        // context array.
        Long id = sgAppointmentService.create(sgAppointment);

        Person person = null;
        boolean isDeceased = false;
        if (sgAppointment.getPerson() != null) {
            // Deceased flag is read from the stored person, not from the payload, and a null flag
            // counts as not deceased.
            person = personService.findById(sgAppointment.getPerson().getId());
            if (person != null && person.getIsDeceased() != null && person.getIsDeceased()) {
                isDeceased = true;
            }
        }

        // isAppointeeAppointment must be non-null, because equals is called on it directly. Events
        // fire only when the flag is TRUE and create returned an id.
        if (sgAppointment.getIsAppointeeAppointment().equals(Boolean.TRUE) && id != null) {

            // To avoid sending mail and sms to the person if he is deceased
            Object contextData[] = new Object[] { id };
            if (!isDeceased) {
                userTriggerEventProcessorService.processEvent("APPOINTMENT", contextData);
            }
            // Person-to-meet and calendar events are raised even when the appointee is deceased.
            userTriggerEventProcessorService.processEvent("PERSON_TO_MEET_APPOINTMENT", contextData);
            userTriggerEventProcessorService.processEvent("CAL_APPOINTMENT", contextData);

            // Visitor category id 5 raises the two BUZZ_APPLICANT events, and id 2 raises the two
            // BUZZ_ENQUIRY events; any other category raises neither pair.
            if (sgAppointment.getVisitorCategory() != null && sgAppointment.getVisitorCategory().getId().equals(5L)) {
                userTriggerEventProcessorService.processEvent("BUZZ_APPLICANT_APPOINTMENT", contextData);
                userTriggerEventProcessorService.processEvent("BUZZ_APPLICANT_PARENT_APPOINTMENT", contextData);
            } else if (sgAppointment.getVisitorCategory() != null && sgAppointment.getVisitorCategory().getId().equals(2L)) {
                userTriggerEventProcessorService.processEvent("BUZZ_ENQUIRY_APPOINTMENT", contextData);
                userTriggerEventProcessorService.processEvent("BUZZ_ENQUIRY_PARENT_APPOINTMENT", contextData);
            }

        }
        return id;
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSSGAppointment> wsSGAppointmentList) {

        // Bulk save maps each entry with the plain mapper only. Document stubs, person-to-meet
        // lookup, time validation and notification events are not applied on this path.
        List<SGAppointment> sgAppointmentList = new ArrayList<>(wsSGAppointmentList.size());

        for (WSSGAppointment wsSGAppointment : wsSGAppointmentList) {
            sgAppointmentList.add(mapper.map(wsSGAppointment, SGAppointment.class));
        }

        sgAppointmentService.createAll(sgAppointmentList);

    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSSGAppointment wsSGAppointment) {
        // Document stub handling matches save: a payload without a document id clears the document
        // link on update.
        if (wsSGAppointment.getDocumentId() != null) {
            WSDocument temp = new WSDocument();
            temp.setId(wsSGAppointment.getDocumentId());
            wsSGAppointment.setDocument(temp);
        } else {
            wsSGAppointment.setDocument(null);
        }
        SGAppointment sgAppointment = MappingUtil.includeCustomData(mapper, wsSGAppointment, SGAppointment.class);

        // Person-to-meet code is resolved from the display text exactly as in save.
        User users = null;
        if (sgAppointment.getPersonToMeet() != null) {
            String[] personTomeet = sgAppointment.getPersonToMeet().split("/");
            if (personTomeet.length <= 2) {
                users = userService.findUsersByCode(personTomeet[0].trim());
            } else {
                String personToMeetCode = personTomeet[0] + "/" + personTomeet[1];
                users = userService.findUsersByCode(personToMeetCode.trim());
            }
            sgAppointment.setPersonToMeetId(users);
        }

        // To save intermediate type to Enquiry
        if (sgAppointment.getEnquiry() != null && sgAppointment.getEnquiry().getId() != null && sgAppointment.getEnqIntermediateType() != null
                && sgAppointment.getEnqIntermediateType().getId() != null) {
            EnqIntermediateType enqIntermediateType = sgAppointment.getEnqIntermediateType();
            Enquiry enquiry = enquiryService.findObjById(sgAppointment.getEnquiry().getId());
            if (enquiry != null) {
                enquiry.setEnqIntermediateType(enqIntermediateType);
                enquiryService.update(enquiry);
                sgAppointment.setEnqIntermediateType(null);
            }
        }

        // Visit status is looked up by id. If any returned entry has code "Completed" (any letter
        // case), the completion time is set to the current server time before the update.
        if (sgAppointment.getSgVisitStatus() != null && sgAppointment.getSgVisitStatus().getId() != null) {
            List<WSNameValue> sgVisitStatus = sgAppointmentService.findSgVisitStatusById(sgAppointment.getSgVisitStatus().getId());
            if (sgVisitStatus != null && !sgVisitStatus.isEmpty()) {
                for (WSNameValue status : sgVisitStatus) {
                    if (status.getCode().equalsIgnoreCase("Completed")) {
                        sgAppointment.setAppointmentCompletionDateTime(new Date());
                    }
                }

            }
        }
        // Returned appointment, not the mapped input, is used below for the event id and as the
        // base for any rescheduled copy.
        SGAppointment appointment = sgAppointmentService.update(sgAppointment);

        Object contextData[] = new Object[] { appointment.getId() };

        // Update raises ENQUIRY_APPOINTMENT for category id 2 and APPLICANT_APPOINTMENT for
        // category id 5. These differ from the events save raises, and isAppointeeAppointment must
        // again be non-null.
        if (sgAppointment.getIsAppointeeAppointment().equals(Boolean.TRUE) && sgAppointment.getVisitorCategory() != null
                && sgAppointment.getVisitorCategory().getId().equals(2L)) {
            userTriggerEventProcessorService.processEvent("ENQUIRY_APPOINTMENT", contextData);
        } else if (sgAppointment.getIsAppointeeAppointment().equals(Boolean.TRUE) && sgAppointment.getVisitorCategory() != null
                && sgAppointment.getVisitorCategory().getId().equals(5L)) {
            userTriggerEventProcessorService.processEvent("APPLICANT_APPOINTMENT", contextData);
        }

        // Reschedule runs only when the flag is true and a reschedule date is given. The updated
        // appointment is then reused as a new booking linked back to the original.
        if (wsSGAppointment.getIsRescheduleAppointment() != null && wsSGAppointment.getIsRescheduleAppointment() && wsSGAppointment.getRescheduleDate() != null) {

            // Parent link is set from the current id before the id is cleared, so the new row
            // points to the appointment it replaces. Clearing the id makes create store a separate
            // record.
            appointment.setParentSgAppointmentId(appointment.getId());
            appointment.setId(null);
            appointment.setAppointmentDate(wsSGAppointment.getRescheduleDate());
            // Visit time is cleared and then set only if a reschedule time was sent; expected out
            // time is always cleared. The copy's own reschedule flag is reset so it does not read
            // as a pending reschedule.
            appointment.setVisitTime(null);
            if (wsSGAppointment.getRescheduleTime() != null) {
                appointment.setVisitTime(wsSGAppointment.getRescheduleTime());
            }
            appointment.setExpectedOutTime(null);
            appointment.setIsRescheduleAppointment(Boolean.FALSE);

            // New appointment always starts in the status the service returns as booked, whatever
            // status the original now has.
            SGVisitStatus status = sgAppointmentService.findSgVisitBookedStatus();
            appointment.setSgVisitStatus(status);

            Long id = sgAppointmentService.create(appointment);
            // Events for the new appointment use the new id. The category 5 and category 2 event
            // pairs mirror those raised in save.
            if (sgAppointment.getVisitorCategory() != null && sgAppointment.getVisitorCategory().getId().equals(5L)) {

                Object contextData1[] = new Object[] { id };

                userTriggerEventProcessorService.processEvent("BUZZ_APPLICANT_PARENT_APPOINTMENT", contextData1);
                userTriggerEventProcessorService.processEvent("BUZZ_APPLICANT_APPOINTMENT", contextData1);

            } else if (sgAppointment.getVisitorCategory() != null && sgAppointment.getVisitorCategory().getId().equals(2L)) {
                Object contextData2[] = new Object[] { id };

                userTriggerEventProcessorService.processEvent("BUZZ_ENQUIRY_APPOINTMENT", contextData2);
                userTriggerEventProcessorService.processEvent("BUZZ_ENQUIRY_PARENT_APPOINTMENT", contextData2);

            }
            // APPOINTMENT and PERSON_TO_MEET_APPOINTMENT are raised for the new appointment here
            // without reading the person's deceased flag, and CAL_APPOINTMENT is not raised on
            // this path.
            if (sgAppointment.getIsAppointeeAppointment().equals(Boolean.TRUE) && id != null) {
                Object newContextData[] = new Object[] { id };
                userTriggerEventProcessorService.processEvent("APPOINTMENT", newContextData);
                userTriggerEventProcessorService.processEvent("PERSON_TO_MEET_APPOINTMENT", newContextData);

            }

        }

    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // Any exception from the service delete, whatever its cause, is turned into the same
        // validation error about existing follow-ups.
        try {
            sgAppointmentService.delete(id);
            return id;
        } catch (Exception exception) {
            throw new AcademiaApplicationException("Follow-Ups Have Been Taken For The Selected Appointment So This Record Cannot Be Deleted",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSSGAppointment findById(@QueryParam("id") Long id) {
        // Plain mapping only; the custom fields that gridData fills in are not added here.
        SGAppointment sgAppointment = sgAppointmentService.findById(id);
        return mapper.map(sgAppointment, WSSGAppointment.class);
    }

    @GET
    @Path("/findAll")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllVisitorCategory() {
        // Visitor categories are returned as mapped from the service, without location scoping or
        // any search term.
        List<NameValueModel> list = sgAppointmentService.findVisitorCategory();

        List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
        for (NameValueModel category : list) {
            wsNameValuesList.add(mapper.map(category, WSNameValue.class));
        }
        return wsNameValuesList;
    }

    @GET
    @Path("/bookinIdlist")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findBookingId(@QueryParam("codeOrName") String codeOrName) {
        // Booking-id search is limited to the logged-in user's single location.
        Long academyLocationIds = academiaHelper.getLoggedInAcademyLocationId();
        List<NameValueModel> list = sgAppointmentService.findBookingID(codeOrName, academyLocationIds);

        List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
        for (NameValueModel bID : list) {
            wsNameValuesList.add(mapper.map(bID, WSNameValue.class));
        }
        return wsNameValuesList;
    }

    @GET
    @Path("/apponteelist")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAppointeeName(@QueryParam("codeOrName") String codeOrName) {
        // Appointee search passes only the search text, with no location scope.
        List<NameValueModel> list = sgAppointmentService.findAppointeeName(codeOrName);

        List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
        for (NameValueModel appointee : list) {
            wsNameValuesList.add(mapper.map(appointee, WSNameValue.class));
        }
        return wsNameValuesList;
    }

    @GET
    @Path("/findParentGuardian")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findParentGuardian(@QueryParam("codeOrName") String codeOrName) {

        Long academyLocationIds = academiaHelper.getLoggedInAcademyLocationId();
        // Search is scoped to the logged-in user's location, and the third argument is passed as
        // null.
        List<ParentSmartSearchModel> list = sgAppointmentService.findParentGuardian(codeOrName, academyLocationIds, null);
        List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>();
        WSNameValue wsNameValue = null;
        String parentPrintName = null;
        String studentPrintName = null;

        for (ParentSmartSearchModel model : list) {
            wsNameValue = new WSNameValue();
            // Both print names are reset for each row so a value from the previous row never
            // carries over.
            parentPrintName = null;
            studentPrintName = null;

            wsNameValue.setId(model.getId());
            // Code holds the student id as text, so a null student id becomes the string "null".
            wsNameValue.setCode(String.valueOf(model.getStudentId()));

            // Stored print name wins when it is not blank. Otherwise the non-blank first, middle
            // and last names are joined, for example first "Ann", blank middle and last "Lee" give
            // "Ann Lee". If every part is blank the name is empty.
            if (StringUtils.isBlank(model.getParentPrintName())) {
                String printName = "";
                if (!StringUtils.isBlank(model.getParentFirstName())) {
                    printName = printName + model.getParentFirstName();
                }
                if (!StringUtils.isBlank(model.getParentMiddleName())) {
                    printName = printName + " " + model.getParentMiddleName();
                }
                if (!StringUtils.isBlank(model.getParentLastName())) {
                    printName = printName + " " + model.getParentLastName();
                }
                parentPrintName = printName;
            } else {
                parentPrintName = model.getParentPrintName();
            }

            // Student print name is built by the same rule as the parent print name above.
            if (StringUtils.isBlank(model.getStudentPrintName())) {
                String printName = "";
                if (!StringUtils.isBlank(model.getStudentFirstName())) {
                    printName = printName + model.getStudentFirstName();
                }
                if (!StringUtils.isBlank(model.getStudentMiddleName())) {
                    printName = printName + " " + model.getStudentMiddleName();
                }
                if (!StringUtils.isBlank(model.getStudentLastName())) {
                    printName = printName + " " + model.getStudentLastName();
                }
                studentPrintName = printName;
            } else {
                studentPrintName = model.getStudentPrintName();
            }

            // Display value takes the form "parent - studentCode / student", for example "Ann Lee
            // - S100 / Tom Lee".
            wsNameValue.setValue(parentPrintName + " - " + model.getStudentCodeId() + " / " + studentPrintName);
            wsNameValuesList.add(wsNameValue);
        }
        return wsNameValuesList;
    }

    @GET
    @Path("/findParentGuardianDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSParentDetailModel> findParentGuardianDetails(@QueryParam("id") Long id) {
        List<ParentDetailModel> parentGuardianDetailList = sgAppointmentService.findParentGuardianDetails(id);
        List<WSParentDetailModel> wsList = new ArrayList<WSParentDetailModel>();
        for (ParentDetailModel parentGuardian : parentGuardianDetailList) {
            // Print name is used when present. Otherwise it is set on the model as first name plus
            // last name, or first name alone when there is no last name, before mapping.
            if (parentGuardian.getPrintName() != null) {
                wsList.add(mapper.map(parentGuardian, WSParentDetailModel.class));
            } else {
                if (parentGuardian.getLastName() != null) {
                    parentGuardian.setPrintName(parentGuardian.getFirstName() + " " + parentGuardian.getLastName());
                } else {
                    parentGuardian.setPrintName(parentGuardian.getFirstName());
                }
                wsList.add(mapper.map(parentGuardian, WSParentDetailModel.class));
            }
        }
        return wsList;
    }

    @GET
    @Path("/checkBookingId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean bookingIdCheckUniqueness(@QueryParam("bookingId") String bookingId) {
        // Result comes straight from the service; what true and false mean is decided there.
        return sgAppointmentService.bookingIdCheckUniqueness(bookingId);
    }

    @GET
    @Path("/findReasonForVisitById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findReasonForVisitById(@QueryParam("id") Long id) {
        // Service already returns WS name-value objects, so nothing is mapped here.
        return sgAppointmentService.findReasonForVisitById(id);
    }

    @GET
    @Path("/findSgVisitStatusById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findSgVisitStatusById(@QueryParam("id") Long id) {
        // Same service lookup that update uses to detect the "Completed" status.
        return sgAppointmentService.findSgVisitStatusById(id);
    }

    @GET
    @Path("/appointmentDashboarReport")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSAppointmentDashboardReport> apointmentDashboarReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("enquiryId") Long enquiryId,
            @QueryParam("intakeYearId") Long intakeYearId, @QueryParam("personToMeetId") Long personToMeetId,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("fromDateString") String fromDateString,
            @QueryParam("toDateString") String toDateString, @QueryParam("seatTypeIds") String seatTypeId) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // As in gridData, the sort parameter is dropped from the criteria.
        dataListCriteria.setSorters(null);

        List<Long> academyLocationIdList = new ArrayList<>();
        // Unlike gridData there is no fallback to the logged-in location, so an empty parameter
        // passes an empty list to the service.
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }

        List<Long> seatTypeIds = DAOUtil.StringConvertToListValues(seatTypeId);
        Date fromDate = null;
        Date toDate = null;
        // Null or empty date strings leave the date as null, which is passed to the service as is.
        if (fromDateString != null && !fromDateString.isEmpty()) {
            fromDate = DAOUtil.stringToDateConvertion(fromDateString);
        }
        if (toDateString != null && !toDateString.isEmpty()) {
            toDate = DAOUtil.stringToDateConvertion(toDateString);
        }

        List<AppointmentDashboardReportModel> model = sgAppointmentService.appointmentDashboardServiceGridData(dataListCriteria, intakeYearId,
                personToMeetId, programId, batchId, fromDate, toDate, academyLocationIdList, enquiryId, seatTypeIds);

        // Total is the size of the unpaged result, the same counting approach as gridData.
        Long totalCount = Long.valueOf(sgAppointmentService.appointmentDashboardServiceGridData(null, intakeYearId, personToMeetId, programId, batchId,
                fromDate, toDate, academyLocationIdList, enquiryId, seatTypeIds).size());

        List<WSAppointmentDashboardReport> wsAppointmentList = new ArrayList<>(model.size());

        for (AppointmentDashboardReportModel sgAppointment : model) {

            WSAppointmentDashboardReport wsAppoitment = mapper.map(sgAppointment, WSAppointmentDashboardReport.class);

            // These two fields are copied by hand after the generic mapping.
            wsAppoitment.setAdditionalReasonToVisit(sgAppointment.getAdditionalReasonToVisit());
            wsAppoitment.setAppointmentCompletionDateTime(sgAppointment.getAppointmentCompletionDateTime());

            // Registration type TRUE displays as "Part Time" and FALSE as "Full Time"; a null type
            // leaves the display value unset.
            if (wsAppoitment.getRegistrationType() != null) {
                if (wsAppoitment.getRegistrationType()) {
                    wsAppoitment.setRegistrationTypeValue("Part Time");
                } else {
                    wsAppoitment.setRegistrationTypeValue("Full Time");
                }
            }
            // Status code "O" becomes "Open", and every other value becomes "Closed". Status must
            // be non-null here.
            if (wsAppoitment.getStatus().equals("O")) {
                wsAppoitment.setStatus("Open");
            } else {
                wsAppoitment.setStatus("Closed");
            }
            wsAppointmentList.add(wsAppoitment);
        }

        GridData<WSAppointmentDashboardReport> wsSGAppointments = new GridData<WSAppointmentDashboardReport>(page, totalCount, wsAppointmentList, limit);

        return wsSGAppointments;
    }

    @GET
    @Path("/getPersonToMeetByEnquiry")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> getPersonToMeetByEnquiry(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("name") String name) {
        List<Long> academyLocationIdList = new ArrayList<>();
        if (academyLocationIds != null && !academyLocationIds.equals("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        // Wildcard characters are stripped from the search text before it reaches the service.
        name = StringUtility.removeWildcard(name);
        List<NameValueModel> list = sgAppointmentService.getPersonToMeetByEnquiry(academyLocationIdList, name);
        List<WSNameValue> wsList = new ArrayList<>();
        for (NameValueModel model : list) {
            WSNameValue wsModel = mapper.map(model, WSNameValue.class);
            // Value is rebuilt as "code/value", the same layout save and update split on "/" to
            // recover the user code.
            wsModel.setValue(wsModel.getCode() + "/" + wsModel.getValue());
            wsList.add(wsModel);
        }
        return wsList;
    }

    @GET
    @Path("/findReasonForVisitTimeById")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findReasonForVisitTimeById(@QueryParam("id") Long id) {
        List<WSNameValue> list = sgAppointmentService.findReasonForVisitTimeById(id);
        // Default a missing code or value of the first entry to "0"
        if (list != null && !list.isEmpty()) {
            // Only the first entry is adjusted. A null or empty list is returned unchanged.
            WSNameValue reasonForVisit = list.get(0);
            if (reasonForVisit.getCode() == null) {
                reasonForVisit.setCode("0");
            }
            if (reasonForVisit.getValue() == null) {
                reasonForVisit.setValue("0");
            }
        }

        return list;
    }

    @GET
    @Path("/findAppointmentBookingIdAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findAppointmentBookingIdAndName(@QueryParam("studentId") Long studentId) {
        // This is the one endpoint that also accepts the PUBLIC authority, and its results are
        // filtered by student id only.
        List<NameValueModel> list = sgAppointmentService.findAppointmentBookingIdAndName(studentId);
        List<WSNameValue> wsNameValuesList = new ArrayList<>();
        for (NameValueModel model : list) {
            WSNameValue wsModel = mapper.map(model, WSNameValue.class);
            // Value is formed from the source model's code and value, separated by " / " with
            // spaces, unlike the "code/value" form in getPersonToMeetByEnquiry.
            wsModel.setValue(model.getCode() + " / " + model.getValue());
            wsNameValuesList.add(wsModel);
        }
        return wsNameValuesList;
    }
}
