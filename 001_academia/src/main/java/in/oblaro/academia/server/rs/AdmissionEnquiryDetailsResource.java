/*
 * Exposes REST endpoints under /admissionDetails, all requiring the COREERP authority, for the
 * admission choices (academy location, program, batch and seat configuration) recorded against an
 * enquiry. Reads turn AdmissionEnquiryDetail entities into WSAdmissionEnquiryDetails through the
 * Dozer mapper and add display values such as a status and a joined program-intake summary. Writes
 * map the other way through MappingUtil before calling the services. Update and delete first ask
 * the appointment service whether the stored location, program, batch and seat configuration are
 * already booked, and return 1L without writing if so. Records are soft-deleted through a flag,
 * create and update revive a soft-deleted duplicate rather than adding a row, and batch changes
 * and deletions clear the courses saved for the detail.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionEnquiryCoursesService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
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
import org.apache.logging.log4j.LogManager;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/admissionDetails")
@Api("Admission Enquiry Details")
public class AdmissionEnquiryDetailsResource {

    /**
     * Used directly for entity-to-web-entity mapping and handed to MappingUtil for the reverse
     * direction in update and create.
     */
    @Autowired
    DozerBeanMapper mapper;
    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
    @Autowired
    private EnquiryService enquiryService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AdmissionEnquiryCoursesService admissionEnquiryCoursesService;

    /**
     * Consulted before update and delete; an appointment for the same enquiry, location, program,
     * batch and seat configuration blocks the change.
     */
    @Autowired
    private SGAppointmentService sgAppointmentService;

    /**
     * Lists the admission details of the enquiry with the given id that the logged-in user may
     * see. A detail with no program is always kept; one with a program is kept only when its
     * program id is among the programs reachable from the user's academy locations. Only the first
     * returned element carries the joined program-intake summary, and every element gets a status
     * and, if it lacks a program, an Other placeholder.
     */
    @GET
    @Path("/findById")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionEnquiryDetails.class, responseContainer = "List")
    public List<WSAdmissionEnquiryDetails> findAdmissionEnqDetailsByEnqId(@ApiParam("Id") @QueryParam("id") Long id) {
        List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService.findAdmissionEnqDetailsByEnqId(id);
        String programIntakeCombo = "";
        String programName = "";
        String intakeYear = "";
        // Sized for the case where every detail yields a label; arrayCounter counts the filled
        // slots, so the unused tail stays null and is left out of the join below.
        String[] programIntake = new String[admissionEnquiryDetailList.size()];
        int arrayCounter = 0;
        List<AdmissionEnquiryDetail> admissionEnquiryDetailListWithRights = new ArrayList<>();
        List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        // Program ids reachable from all of the user's academy locations; if this is null, only
        // details without a program pass the filter.
        List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
        // Check the rights of the logged in user for admission program details
        if (admissionEnquiryDetailList != null && admissionEnquiryDetailList.size() > 0) {
            for (AdmissionEnquiryDetail obj : admissionEnquiryDetailList) {
                // A detail with no program passes without a rights check; the next condition needs
                // a non-null program, so such a detail is added only once.
                if (obj.getProgram() == null)
                    admissionEnquiryDetailListWithRights.add(obj);
                if ((programIdList != null && obj.getProgram() != null) && programIdList.contains(obj.getProgram().getId())) {
                    admissionEnquiryDetailListWithRights.add(obj);
                    if (obj.getProgram() != null) {
                        programName = obj.getProgram().getProgramNameToBePrint();
                    }
                    // Reset for each kept detail so an earlier intake is not reused; a label is
                    // produced only when both the program's print name and the intake value are
                    // non-empty.
                    intakeYear = "";
                    if (obj.getBatch() != null && obj.getBatch().getIntakeYear() != null)
                        intakeYear = obj.getBatch().getIntakeYear().getValue();
                    if (!programName.equals("") && !intakeYear.equals("")) {
                        programIntake[arrayCounter] = programName + " - " + intakeYear;
                        arrayCounter++;
                    }
                }
            }
        }
        // Joins only the filled slots, e.g. labels "BSc - Y1" and "MBA - Y2" give "BSc - Y1, MBA -
        // Y2"; with no labels arrayCounter is 0 and the result is an empty string.
        programIntakeCombo = StringUtils.join(programIntake, ", ", 0, arrayCounter);
        int loopCounter = 0;
        // Built from the rights-filtered list, so results keep the service's order minus the
        // details the user may not see.
        List<WSAdmissionEnquiryDetails> wsAdmissionEnquiryDetailses = new ArrayList<>(admissionEnquiryDetailListWithRights.size());
        for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailListWithRights) {

            WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails = null;
            wsAdmissionEnquiryDetails = mapper.map(admissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
            // Cleared first so the registration type comes only from the separate mapping of the
            // entity's registration type below.
            wsAdmissionEnquiryDetails.setRegistrationTypeCSM(null);
            // When the entity has a mode of delivery, the value from the whole-object mapping is
            // kept; otherwise the field is forced to null.
            if (admissionEnquiryDetail.getModeOfDeliveryCSM() != null) {
                WSNameValue modDelivery = wsAdmissionEnquiryDetails.getModeOfDeliveryCSM();
                wsAdmissionEnquiryDetails.setModeOfDeliveryCSM(modDelivery);
            } else {
                wsAdmissionEnquiryDetails.setModeOfDeliveryCSM(null);
            }
            if (admissionEnquiryDetail.getRegistrationTypeCSM() != null) {
                WSNameValue regType = mapper.map(admissionEnquiryDetail.getRegistrationTypeCSM(), WSNameValue.class);
                wsAdmissionEnquiryDetails.setRegistrationTypeCSM(regType);
            } else {
                wsAdmissionEnquiryDetails.setRegistrationTypeCSM(null);
            }
            //Setting values from first iteration
            if (loopCounter == 0)
                wsAdmissionEnquiryDetails.setProgramIntakeCombo(programIntakeCombo);

            //Setting seat type value
            if (admissionEnquiryDetail != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType() != null) {
                // Seat type is taken from the seat configuration linked to the detail and is null
                // when either of them is missing.
                WSNameValue seatType = mapper.map(admissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType(), WSNameValue.class);
                wsAdmissionEnquiryDetails.setSeatType(seatType);
            } else {
                wsAdmissionEnquiryDetails.setSeatType(null);
            }
            // A closure reason with a closure date wins and marks the detail Closed with that
            // date; a reopen reason with a reopen date marks it Open and clears the closure date;
            // otherwise it is Open and the closure date keeps whatever the mapper produced.
            if (admissionEnquiryDetail.getEnquiryClosureReason() != null && admissionEnquiryDetail.getEnquiryClosureReason().getClosureDate() != null) {
                wsAdmissionEnquiryDetails.setStatus("Closed");
                wsAdmissionEnquiryDetails.setClosureDate(admissionEnquiryDetail.getEnquiryClosureReason().getClosureDate());
            } else if (admissionEnquiryDetail.getEnquiryReOpenReason() != null && admissionEnquiryDetail.getEnquiryReOpenReason().getReopenDate() != null) {
                wsAdmissionEnquiryDetails.setStatus("Open");
                wsAdmissionEnquiryDetails.setClosureDate(null);
            } else {
                wsAdmissionEnquiryDetails.setStatus("Open");
            }
            // Check if program is available for Interested course
            WSNameValue programDetail = new WSNameValue();
            // Details without a program get a placeholder whose value is "Other - " plus the field
            // of interest, e.g. "Other - Design", or just "Other" when the field of interest is
            // null or empty; only the value of the placeholder is set.
            if (wsAdmissionEnquiryDetails.getProgram() == null) {
                if (wsAdmissionEnquiryDetails.getFieldOfInterest() != null && !"".equals(wsAdmissionEnquiryDetails.getFieldOfInterest())) {
                    programDetail.setValue("Other - " + wsAdmissionEnquiryDetails.getFieldOfInterest());
                    wsAdmissionEnquiryDetails.setProgram(programDetail);
                } else {
                    programDetail.setValue("Other");
                    wsAdmissionEnquiryDetails.setProgram(programDetail);
                }
            }

            wsAdmissionEnquiryDetailses.add(wsAdmissionEnquiryDetails);
            loopCounter++;
        }

        return wsAdmissionEnquiryDetailses;
    }

    /**
     * Saves edits to a stored admission detail and returns a number: the detail's id on success,
     * 1L when an appointment exists for its stored location, program, batch and seat
     * configuration, the revived record's id when a soft-deleted duplicate matches, and 0L when a
     * live duplicate matches. The request must carry a stored detail's id and an enquiry student
     * detail, since both are used without null checks.
     */
    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record", response = Long.class)
    public Long update(@ApiParam(value = "Admission Enquiry Details") WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails) throws ValidationException {
        AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsAdmissionEnquiryDetails, AdmissionEnquiryDetail.class);
        AdmissionEnquiryDetail checkAdmissionDetailDuplicate = admissionEnquiryDetailsService.checkAdmissionDetailDuplicate(wsAdmissionEnquiryDetails); // check for whether admission already exists for student
        if (checkAdmissionDetailDuplicate == null) {
            // The number of details for the same student picks the branch: with exactly one, the
            // enquiry's academy location follows the edited detail; with any other count, only the
            // detail itself changes.
            List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService.findEnquiryAdmissionDetailByEnquiryStudentDetail(wsAdmissionEnquiryDetails.getEnquiryStudentDetail().getId()); // getting all admission details for particular student details
            Enquiry enq = enquiryService.findEnquiryByEnquiryStudentDetailId(wsAdmissionEnquiryDetails.getEnquiryStudentDetail().getId());
            if (admissionEnquiryDetailList.size() == 1) { // check if admission details for only student
                // Loaded before the update so its stored links can be checked for appointments and
                // its batch compared afterwards; the lookup must find the record, as its getters
                // are called directly.
                AdmissionEnquiryDetail admissionEnquiryDetailsOld = admissionEnquiryDetailsService.findById(admissionEnquiryDetails.getId());
                // The appointment check runs only when the enquiry and all four stored links
                // exist; if any is missing the update goes ahead unchecked.
                if (enq != null && admissionEnquiryDetailsOld.getAcademyLocation() != null && admissionEnquiryDetailsOld.getProgram() != null
                        && admissionEnquiryDetailsOld.getProgramBatchSeatConfiguration() != null
                        && admissionEnquiryDetailsOld.getBatch() != null) {
                    Long alId = admissionEnquiryDetailsOld.getAcademyLocation().getId();
                    Long programId = admissionEnquiryDetailsOld.getProgram().getId();
                    Long batchId = admissionEnquiryDetailsOld.getBatch().getId();
                    Long seatTypeId = admissionEnquiryDetailsOld.getProgramBatchSeatConfiguration().getId();
                    Long enqId = enq.getId();
                    // The second argument is passed as null; the lookup is keyed by enquiry id
                    // plus the stored location, program, batch and seat configuration ids.
                    boolean existsInSGAppointment = sgAppointmentService.existsByAlProgramBatchSeatType(enqId, null, alId, programId, batchId, seatTypeId);
                    if (existsInSGAppointment) {
                        // Returns before anything is written, so the enquiry, the detail and its
                        // courses stay unchanged.
                        return 1L;
                    }
                }
                if (enq != null) {
                    // Copies the edited detail's academy location onto the enquiry; this happens
                    // only in the single-detail branch.
                    enq.setAcademyLocation(admissionEnquiryDetails.getAcademyLocation());
                    enquiryService.update(enq);
                }
                admissionEnquiryDetailsService.update(admissionEnquiryDetails);
                // Courses are cleared when a stored batch is removed or replaced by one with a
                // different id; with no stored batch nothing is deleted, even if a batch is now
                // set.
                if (admissionEnquiryDetailsOld.getBatch() != null && (admissionEnquiryDetails.getBatch() == null || !admissionEnquiryDetailsOld.getBatch().getId().equals(admissionEnquiryDetails.getBatch().getId())))
                    admissionEnquiryCoursesService.deleteCoursesByAdmissionDetailsId(admissionEnquiryDetails.getId());// deleting existing saved courses
                return admissionEnquiryDetails.getId();
            } else {
                         // Same appointment guard as the single-detail branch, but the enquiry
                         // record is left unchanged.
                         AdmissionEnquiryDetail admissionEnquiryDetailsOld = admissionEnquiryDetailsService.findById(admissionEnquiryDetails.getId());
                if (enq != null && admissionEnquiryDetailsOld.getAcademyLocation() != null && admissionEnquiryDetailsOld.getProgram() != null && admissionEnquiryDetailsOld.getProgramBatchSeatConfiguration() != null
                        && admissionEnquiryDetailsOld.getBatch() != null) {
                    Long alId = admissionEnquiryDetailsOld.getAcademyLocation().getId();
                    Long programId = admissionEnquiryDetailsOld.getProgram().getId();
                    Long batchId = admissionEnquiryDetailsOld.getBatch().getId();
                    Long seatTypeId = admissionEnquiryDetailsOld.getProgramBatchSeatConfiguration().getId();
                    Long enqId = enq.getId();
                    boolean existsInSGAppointment = sgAppointmentService.existsByAlProgramBatchSeatType(enqId,null, alId, programId, batchId, seatTypeId);
                    if (existsInSGAppointment) {
                        return 1L;
                    }
                }
                admissionEnquiryDetailsService.update(admissionEnquiryDetails); // to store AL program and seat details against student

                // delete student courses only when batch got changed
                if (admissionEnquiryDetailsOld.getBatch() != null && (admissionEnquiryDetails.getBatch() == null || !admissionEnquiryDetailsOld.getBatch().getId().equals(admissionEnquiryDetails.getBatch().getId())))
                    admissionEnquiryCoursesService.deleteCoursesByAdmissionDetailsId(admissionEnquiryDetails.getId());// deleting existing saved courses
                return admissionEnquiryDetails.getId();
            }
        } else {
            // A soft-deleted match is revived by clearing its flag and returned by id; its other
            // fields stay as stored rather than taken from the request. A live duplicate falls
            // through to 0L.
            if (checkAdmissionDetailDuplicate.getWhetherDeleted() != null && checkAdmissionDetailDuplicate.getWhetherDeleted()) {
                checkAdmissionDetailDuplicate.setWhetherDeleted(false);
                admissionEnquiryDetailsService.update(checkAdmissionDetailDuplicate);
                return checkAdmissionDetailDuplicate.getId();
            }
        }
        return 0L;
    }

    /**
     * Creates an admission detail and returns what the create service returns when no duplicate
     * exists. A soft-deleted duplicate is revived with the request's mode of delivery and
     * part-time batch values and its id returned; a live duplicate yields 0L and nothing is
     * written.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long save(@ApiParam(value = "Admission Enquiry Details") WSAdmissionEnquiryDetails wsAdmissionEnquiryDetails) {
        AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsAdmissionEnquiryDetails, AdmissionEnquiryDetail.class);

        AdmissionEnquiryDetail isDuplicate = admissionEnquiryDetailsService.checkDuplicate(admissionEnquiryDetails);
        if (isDuplicate == null) {
            return admissionEnquiryDetailsService.create(admissionEnquiryDetails);
        } else {
            if (isDuplicate.getWhetherDeleted() != null && isDuplicate.getWhetherDeleted()) {
                isDuplicate.setModeofDelivery(admissionEnquiryDetails.getModeofDelivery());
                isDuplicate.setBatchPartTime(admissionEnquiryDetails.getBatchPartTime());
                isDuplicate.setWhetherDeleted(false);
                admissionEnquiryDetailsService.update(isDuplicate);
                return isDuplicate.getId();
            }
        }
        return 0L;
    }


    /**
     * Soft-deletes the detail with the given id, removes its saved courses and returns the id.
     * Returns 1L without changes when an appointment exists for its enquiry, location, program,
     * batch and seat configuration, and 0L when no detail has that id. The appointment check is
     * skipped when any of those links is missing.
     */
    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record", response = Long.class)
    public Long delete(@ApiParam("Id") @QueryParam("id") Long id) {
        AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findById(id);
        // LogManager.getLogger() with no argument names the logger after the calling class.
        LogManager.getLogger().debug("admissionEnquiryDetail object :" + admissionEnquiryDetail);
        if (admissionEnquiryDetail != null) {
            if (admissionEnquiryDetail.getAcademyLocation() != null && admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getBatch() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
                    && admissionEnquiryDetail.getEnquiryStudentDetail() != null && admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry() != null) {
                Long academyLocationId = admissionEnquiryDetail.getAcademyLocation().getId();
                Long programId = admissionEnquiryDetail.getProgram().getId();
                Long batchId = admissionEnquiryDetail.getBatch().getId();
                Long seatTypeId = admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId();
                Long enquiryId = admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry().getId();
                boolean appointmentExists = sgAppointmentService.existsByAlProgramBatchSeatType(enquiryId,null, academyLocationId, programId, batchId, seatTypeId);
                if (appointmentExists) {
                    return 1L;
                }
            }
            admissionEnquiryDetail.setWhetherDeleted(true);  // soft delete
            admissionEnquiryDetailsService.update(admissionEnquiryDetail);
            LogManager.getLogger().debug("update is done....");
            //deleting existing saved courses
            admissionEnquiryCoursesService.deleteCoursesByAdmissionDetailsId(admissionEnquiryDetail.getId());
            return admissionEnquiryDetail.getId();
        }
        return 0L;
    }
    /**
     * Loads the detail through the service's education-details query instead of findById and
     * returns the plain mapping, without the status, summary or placeholder values added by the
     * list endpoint.
     */
    @GET
    @Path("/enqAdmissionEdit")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSAdmissionEnquiryDetails.class)
    public WSAdmissionEnquiryDetails getAdmissionDetailById(@ApiParam("Id") @QueryParam("id") Long id) {
        AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.enquiryEducationDetails(id);
        return mapper.map(admissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
    }

    /**
     * Lists programs matching the enquiry filters as name-value pairs; both date parameters must
     * be supplied, since their dates are read without a null check.
     */
    @GET
    @Path("/programsNameAndCode")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllPrograms(@ApiParam("Enquiry Type Id") @QueryParam("enquiryTypeId") Long enquiryTypeId, @ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate, @ApiParam("To Date") @QueryParam("toDate") DateParam toDate, @ApiParam("Enquiry No") @QueryParam("enquiryNo") String enquiryNo,
                                             @ApiParam("Enquiry Type") @QueryParam("enquiryType") String enquiryType, @ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam("Program Name") @QueryParam("programName") String programName) {
        List<NameValueModel> programs = admissionEnquiryDetailsService.findAllPrograms(enquiryTypeId, fromDate.getDate(), toDate.getDate(), enquiryNo, academyLocationId, programName);
        List<WSNameValue> wsPrograms = new ArrayList<>(programs.size());
        for (NameValueModel program : programs) {
            WSNameValue wsProgram = mapper.map(program, WSNameValue.class);
            wsPrograms.add(wsProgram);
        }
        return wsPrograms;
    }

    /**
     * Same pattern as the program list, narrowed further by program id and matched on batch name.
     */
    @GET
    @Path("/findAllAvailBatches")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllBatches(@ApiParam("Enquiry Type Id") @QueryParam("enquiryTypeId") Long enquiryTypeId, @ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate, @ApiParam("To Date") @QueryParam("toDate") DateParam toDate, @ApiParam("Enquiry No") @QueryParam("enquiryNo") String enquiryNo,
                                            @ApiParam("Enquiry Type") @QueryParam("enquiryType") String enquiryType, @ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Name") @QueryParam("batchName") String batchName) {
        List<NameValueModel> batches = admissionEnquiryDetailsService.findAllBatches(enquiryTypeId, fromDate.getDate(), toDate.getDate(), enquiryNo, academyLocationId, programId, batchName);
        List<WSNameValue> wsBatches = new ArrayList<>(batches.size());
        for (NameValueModel batch : batches) {
            WSNameValue wsBatch = mapper.map(batch, WSNameValue.class);
            wsBatches.add(wsBatch);
        }
        return wsBatches;
    }

    /**
     * Same pattern for seat types, narrowed by program and batch ids and matched on seat type
     * name.
     */
    @GET
    @Path("/findAllSeatType")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllSeatTypes(@ApiParam("Enquiry Type Id") @QueryParam("enquiryTypeId") Long enquiryTypeId, @ApiParam("From Date") @QueryParam("fromDate") DateParam fromDate, @ApiParam("To Date") @QueryParam("toDate") DateParam toDate, @ApiParam("Enquiry No") @QueryParam("enquiryNo") String enquiryNo,
                                              @ApiParam("Enquiry Type") @QueryParam("enquiryType") String enquiryType, @ApiParam("Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
                                              @ApiParam("Program Id") @QueryParam("programId") Long programId, @ApiParam("Batch Id") @QueryParam("batchId") Long batchId, @ApiParam("Seat Type Name") @QueryParam("seatTypeName") String seatTypeName) {
        List<NameValueModel> seatTypes = admissionEnquiryDetailsService.findAllSeatTypes(enquiryTypeId, fromDate.getDate(), toDate.getDate(), enquiryNo, academyLocationId, programId, batchId, seatTypeName);
        List<WSNameValue> wsSeatTypes = new ArrayList<>(seatTypes.size());
        for (NameValueModel seatType : seatTypes) {
            WSNameValue wsSeatType = mapper.map(seatType, WSNameValue.class);
            wsSeatTypes.add(wsSeatType);
        }
        return wsSeatTypes;
    }
}
