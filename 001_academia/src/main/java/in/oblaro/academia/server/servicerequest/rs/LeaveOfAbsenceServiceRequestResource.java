/*
 * Handles leave-of-absence service requests over REST under the COREERP authority. save validates
 * a new request against earlier leave and debarment requests, the student journey, period-level
 * date windows and pending transfer or exchange requests. It then turns the web object into an
 * entity that refers to related records by id only, picks a default assignee and approver,
 * persists the request and its reasons, and can add an automatic follow-up. findByRequestId loads
 * a request, works out the assignee and approver again for display, and flattens references back
 * into id fields. saveExecutionDetails stores execution records and reports whether any were
 * applied.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSLeaveOfAbsenceRequestMultipleReason;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSLeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LeaveOfAbsenceMultipleReasonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.LeaveOfAbsenceServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring singleton exposed as a JAX-RS resource; mapper, serviceRequestSettingService,
 * populateServiceRequestStageStatus, populateDocumentToSave and populateDocuments come from the
 * inherited base resource.
 */
@Component
@Path("/leaveOfAbsenceServiceRequest")
public class LeaveOfAbsenceServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private LeaveOfAbsenceServiceRequestService leaveOfAbsenceServiceRequestService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	/**
	 * Supplies the student journey rows per admission that save uses to match the requested
	 * academic term, to find its academy location and to run the transfer and exchange checks.
	 */
	@Autowired
	StudentJourneyService studentJourneyService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private LeaveOfAbsenceMultipleReasonService leaveOfAbsenceMultipleReasonService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private AdmissionService admissionService;

	/**
	 * Creates a request and returns its id, or throws AcademiaApplicationException with
	 * VALIDATION_EXCEPTION when a check fails. The checks run in order: duplicate leave or
	 * debarment, journey ordering, setup-date window, then journey-based transfer checks. Every
	 * check runs before anything is written. The method is synchronized on the single component
	 * instance, so concurrent saves run one at a time and cannot both pass the duplicate checks.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized Long save(WSLeaveOfAbsenceServiceRequest wsLeaveOfAbsenceServiceRequest) {
		// Uses the client's admission id when given. Otherwise the id is resolved from program and
		// requester and written back into the request detail, because later steps (journey lookup,
		// admission stub, seat lookup) read it from the detail again.
		Long admissionId = wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId() != null
				? wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId()
				: null;
		if (wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId() == null) {
			// The period argument is passed as null, so the admission is found by program and
			// student only; it may still come back null.
			admissionId = programBatchStudentService.findadmIdByProgramIdandPeriodId(
					wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(), null,
					wsLeaveOfAbsenceServiceRequest.getRequester().getId());
			wsLeaveOfAbsenceServiceRequest.getDetail().setAdmissionId(admissionId);
		}
		// Academy location of the journey row for the requested term. It stays null when no
		// admission is known or no row matches that term.
		Long alId = null;
		// With no admission, every duplicate and ordering check below is skipped.
		if (admissionId != null) {
			List<LeaveOfAbsenceRequestDetail> alreadyRaisedserviceRequest = serviceRequestService
					.findByAdmissionAndStudentId(admissionId, wsLeaveOfAbsenceServiceRequest.getRequester().getId());
			List<DebarmentRequestDetail> alreadyRaisedDebarmentSR = serviceRequestService
					.findAllDebarmentRaiseRequestByAdmissiobId(admissionId,
							wsLeaveOfAbsenceServiceRequest.getRequester().getId());
			// Only requests whose status code is exactly "Closed" count here; they feed the
			// ordering check below.
			List<LeaveOfAbsenceRequestDetail> closedLOARequests = alreadyRaisedserviceRequest.stream()
					.filter(request -> request.getServiceRequest().getRequestStatus().getCode().equals("Closed"))
					.collect(Collectors.toList());
			List<StudentJourney> studentJourneyList = studentJourneyService
					.findAllStudentDetailByAdmissionIdAndPeriodId(
							wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId());
			// Takes the first journey row whose term id equals the requested term; later rows for
			// the same term are ignored.
			alId = studentJourneyList.stream()
					.filter(record -> record.getAcademicTerm().getId()
							.equals(wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId()))
					.map(record -> record.getAcademyLocation().getId()).findFirst().orElse(null);
			// The checks inside run only if the student already has at least one leave-of-absence
			// request or one debarment request on this admission.
			if ((alreadyRaisedserviceRequest != null && !alreadyRaisedserviceRequest.isEmpty())
					|| !alreadyRaisedDebarmentSR.isEmpty()) {
				Optional<Long> matchingId = studentJourneyList.stream()
						.filter(studentJourney -> Objects.equals(studentJourney.getAcademicTerm()
								.getId(), wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId()))
						.map(BaseEntity::getId).findFirst();
				Long matchingstudentJourneyId = matchingId.orElse(null);
				// Ids of journey rows whose academic term already has a closed leave-of-absence
				// request.
				List<Long> lesserIds = studentJourneyList.stream()
						.filter(sjAcademicTermId -> closedLOARequests.stream().anyMatch(
								term -> Objects.equals(term.getAcademicTerm().getId(), sjAcademicTermId.getAcademicTerm().getId())))
						.map(BaseEntity::getId).collect(Collectors.toList());

				// Rejects when a leave request of any status already exists for the requested term
				// and the journey has a row for that term, or when a debarment request exists for
				// that term. Example: requested term 5 with an earlier leave request on term 5 is
				// rejected even if that request is closed.
				if ((matchingstudentJourneyId != null && alreadyRaisedserviceRequest.stream()
						.map(LeaveOfAbsenceRequestDetail::getAcademicTerm)
						.anyMatch(id -> Objects.equals(id.getId(), wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId())))
						|| alreadyRaisedDebarmentSR.stream()
								.anyMatch(req -> (req.getAcademicTerm().getId()
										.equals(wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId())))) {
					throw new AcademiaApplicationException("LEAVE_OF_ABSENCE_OR_DEBARMENT_REQ_ALREADY_PRESENT",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
				// Compares by journey row id. If every row carrying a closed leave request has a
				// larger id than the requested term's row, the request is rejected. Example:
				// requested row 12 with closed-leave rows {15, 18} is rejected; rows {10, 15} pass
				// because 10 is not greater than 12.
				if (matchingstudentJourneyId != null && !lesserIds.isEmpty()
						&& lesserIds.stream().allMatch(id -> id > matchingstudentJourneyId)) {
					throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest = mapper.map(wsLeaveOfAbsenceServiceRequest,
				LeaveOfAbsenceServiceRequest.class);
		// Links the detail back to its parent request so both sides of the relation are set before
		// persisting.
		leaveOfAbsenceServiceRequest.getDetail().setServiceRequest(leaveOfAbsenceServiceRequest);
		Boolean isBatchPeriodFound = studentJourneyService.isBatchPeriodAvailableForLeaveOfAbsence(alId,
				wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(),
				wsLeaveOfAbsenceServiceRequest.getDetail().getBatchId(),
				wsLeaveOfAbsenceServiceRequest.getDetail().getPeriodId(),
				wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId());

		if (!isBatchPeriodFound) {
		}

		// Reloads the full setting using the id from the client-mapped setting. The loaded object
		// is then changed in memory (default assignee and approver) and replaces the mapped one
		// before create.
		Long settingId = leaveOfAbsenceServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findByServiceRequestSettingId(settingId);

		// Related records are attached as new objects carrying only an id, on both the detail and
		// the parent request.
		if (wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId() != null) {
			Program program = new Program();
			program.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId());
			leaveOfAbsenceServiceRequest.getDetail().setProgram(program);
			leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().setProgram(program);
		}

		if (wsLeaveOfAbsenceServiceRequest.getDetail().getBatchId() != null) {
			Batch fromBatch = new Batch();
			fromBatch.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getBatchId());
			leaveOfAbsenceServiceRequest.getDetail().setBatch(fromBatch);
			leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().setBatch(fromBatch);
		}

		if (wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId() != null) {
			Admission admission = new Admission();
			admission.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId());
			leaveOfAbsenceServiceRequest.getDetail().setAdmission(admission);
			leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
		}

		// The student's current program, batch and section rows are read to get a period id for
		// the setup-date lookup. This is the student's current period, not the request's periodId.
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
				leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		// AtomicBoolean lets the forEach lambdas below record a match, since a lambda cannot
		// assign a plain local variable. The flag later decides where the assignee and approver
		// come from.
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		Long periodId = null;
		// When several rows come back, the period id of the last row is used; with none, periodId
		// stays null and the setup-date lookup is skipped.
		if (programAndSectionMap != null) {
			for (Map programAndSection : programAndSectionMap) {
				periodId = (Long) programAndSection.get("periodId");
			}
		}
		// The setup-date window and the journey checks run only when the request carries a period
		// id.
		if (wsLeaveOfAbsenceServiceRequest.getDetail().getPeriodId() != null) {
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
			period.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getPeriodId());
			leaveOfAbsenceServiceRequest.getDetail().setPeriod(period);

			if (periodId != null) {
				serviceRequestSetupDatesList = serviceRequestSetupDatesService
						.findServiceRequestSetupDatesByPeriodId(periodId, null);

				if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
					serviceRequestSetupDatesList.forEach(setupDates -> {

						// Only setup rows whose request type code equals the setting's request
						// type are used; a match sets the period-level flag even if no window
						// check applies.
						if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
							isPeriodLevelServiceRequestConfig.set(true);
							Date requestDate = leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().getRequestDate();
							String portalId = wsLeaveOfAbsenceServiceRequest.getDetail().getPortalId();
							// Portal ids "3" and "7" are checked against the student window and
							// "1" against the admin window; any other portal, or a window with a
							// missing end, is not checked. The window is inclusive at both ends.
							// Example: start at t=100 and end at t=200 ms, a request at 200 passes
							// (equal to end), at 201 is rejected.
							if ((portalId.equals("3") || portalId.equals("7"))&& setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null) {
								if (((!requestDate.after(setupDates.getStudentStartDate())
										|| !requestDate.before(setupDates.getStudentEndDate()))
										&& !requestDate.equals(setupDates.getStudentStartDate())
										&& !requestDate.equals(setupDates.getStudentEndDate()))) {
									throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
											ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
							} else if (portalId.equals("1")&& setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null) {
								if (((!requestDate.after(setupDates.getAdminStartDate())
										|| !requestDate.before(setupDates.getAdminEndDate()))
										&& !requestDate.equals(setupDates.getAdminStartDate())
										&& !requestDate.equals(setupDates.getAdminEndDate()))) {
									throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
											ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
							}
						}
					});
				}
			}
			// A dropdown entry of type "IsStudentJourneyImplemented" named "true" turns on the
			// journey checks below; if no such entry exists they are all skipped.
			DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
			if (dropDown != null) {
				String msgifAlreadyRaised = "";
				{
					// The program id is passed for both program arguments, together with the
					// STUDENT_TRANSFER code name. Only the markers "EXCHANGE_SEMESTER" and
					// "STUDENT_TRANSFER" (compared ignoring case) stop the save; any other
					// returned value lets it continue.
					msgifAlreadyRaised = studentJourneyService.isCheckingRaisedRequest(
							wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId(),
							wsLeaveOfAbsenceServiceRequest.getRequester().getId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getPeriodId(),
							PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
				}
				if (msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
					throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else if (msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER")) {
					throw new AcademiaApplicationException(
							"STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			if (dropDown != null) {
				// Rejects when the admission was made inactive through a program transfer.
				if (admissionService.findInactiveAdmissionThroughProgramTransferForTermination(
						wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId())) {
					throw new AcademiaApplicationException(
							"TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}

				String msg = "";
				{
					// Checks for transfer or exchange requests in the current or a future term.
					// "STUDENT_TRANSFER" is matched ignoring case, while the exchange and
					// program-transfer markers must match exactly.
					msg = studentJourneyService.isAllowedToRaiseServiceRequest(
							wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId(),
							wsLeaveOfAbsenceServiceRequest.getRequester().getId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getProgramId(),
							wsLeaveOfAbsenceServiceRequest.getDetail().getPeriodId(),
							PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());

				}
				if (msg.equalsIgnoreCase("STUDENT_TRANSFER")) {
					throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else if (msg.equals("EXCHANGE_SEMESTER")) {
					throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				} else if (msg.equals("PROGRAM_TRANSFER")) {
					throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}

			}
		}
		if (wsLeaveOfAbsenceServiceRequest.getDetail().getAcademyLocationId() != null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getAcademyLocationId());
			leaveOfAbsenceServiceRequest.getDetail().setAcademyLocation(academyLocation);
		}

		if (wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId() != null) {
			AcademicTerm academicTerm = new AcademicTerm();
			academicTerm.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getAcademicTermId());
			leaveOfAbsenceServiceRequest.getDetail().setAcademicTerm(academicTerm);
		}

		// The client's seatTypeId is a program-batch-seat-configuration id, translated here to
		// that configuration's SeatType id. findByRequestId does the reverse, so the client always
		// deals in configuration ids.
		if (wsLeaveOfAbsenceServiceRequest.getDetail().getSeatTypeId() != null) {
			ProgramBatchSeatConfiguration findByProgramBatchSeatConfigurationId = programBatchSeatConfigurationService
					.findByProgramBatchSeatConfigurationId(wsLeaveOfAbsenceServiceRequest.getDetail().getSeatTypeId());
			SeatType seatTypeNew = findByProgramBatchSeatConfigurationId.getSeatType();
			SeatType seatType = new SeatType();
			seatType.setId(seatTypeNew.getId());
			leaveOfAbsenceServiceRequest.getDetail().setSeatType(seatType);
		}

		if (wsLeaveOfAbsenceServiceRequest.getDetail().getStartAcademicTermId() != null) {
			AcademicTerm startAcademicTerm = new AcademicTerm();
			startAcademicTerm.setId(wsLeaveOfAbsenceServiceRequest.getDetail().getStartAcademicTermId());
			leaveOfAbsenceServiceRequest.getDetail().setStartAcademicTerm(startAcademicTerm);
		}

		// The model holds the program id (getId), section id (getSecondId) and program group id
		// (getLongValue) for this admission and batch. When present, the program replaces the one
		// set on the parent request earlier; the detail keeps the client's program.
		NameValueModel model = programBatchStudentService.findByAdmissionIdAndBatchId(
				wsLeaveOfAbsenceServiceRequest.getDetail().getAdmissionId(),
				wsLeaveOfAbsenceServiceRequest.getDetail().getBatchId());
		Long programGroupId = null;
		if (model != null) {
			Long programid = model.getId();
			Long sectionId = model.getSecondId();
			programGroupId = model.getLongValue();

			if (programid != null) {
				Program program = new Program();
				program.setId(programid);
				leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}

			if (sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().setSection(section);
			}
		}


		// Period-level setup dates take precedence. Each matching row overwrites the setting's
		// assignee and approver, so the last match wins. Without a match, the program-group
		// configuration decides.
		if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
			serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
				if (setupDatesConfig.getRequestType().getCode()
						.equals(serviceRequestSetting.getRequestType().getCode())) {
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			});
		} else {
			setServiceRequestProgramGroupConfiguration(serviceRequestSetting, leaveOfAbsenceServiceRequest, programGroupId);
		}

		leaveOfAbsenceServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// The setting's auto follow-up flag is unboxed here, so the setting must carry a value for
		// it.
		leaveOfAbsenceServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp().booleanValue());
		// Stage status and documents are filled by inherited helpers and must be in place before
		// create persists the request.
		populateServiceRequestStageStatus(serviceRequestSetting, leaveOfAbsenceServiceRequest);
		populateDocumentToSave(wsLeaveOfAbsenceServiceRequest, leaveOfAbsenceServiceRequest);
		Long serviceRequestId;
		// Locks the same instance monitor the synchronized method already holds, so creation,
		// reasons and follow-up run together with the earlier checks.
		synchronized (this) {
			// Reasons refer to the same detail object passed to create, so they are written only
			// after the request exists.
			serviceRequestId = leaveOfAbsenceServiceRequestService.create(leaveOfAbsenceServiceRequest,
					serviceRequestSetting);
			Set<WSLeaveOfAbsenceRequestMultipleReason> leaveOfAbsenceRequestMultipleReasonLst = wsLeaveOfAbsenceServiceRequest.getDetail()
					.getLeaveOfAbsenceRequestMultipleReason();

			LeaveOfAbsenceMultipleReason leaveOfAbsenceMultipleReason = null;
			DropDown dropDown = null;
			List<LeaveOfAbsenceMultipleReason> lstOfLeaveOfAbsenceMultipleReason = new ArrayList<>();

			// Each client reason becomes an entity that points at the reason dropdown by id only
			// and carries its remark. An empty set writes no reasons.
			for (WSLeaveOfAbsenceRequestMultipleReason wsLeaveOfAbsenceRequestMultipleReason : leaveOfAbsenceRequestMultipleReasonLst) {

				leaveOfAbsenceMultipleReason = new LeaveOfAbsenceMultipleReason();
				dropDown = new DropDown();
				leaveOfAbsenceMultipleReason
						.setLeaveOfAbsenceRequestDetail(leaveOfAbsenceServiceRequest.getDetail());
				dropDown.setId(wsLeaveOfAbsenceRequestMultipleReason.getLeaveOfAbsenceRequestReason().getId());
				leaveOfAbsenceMultipleReason.setLeaveOfAbsenceReason(dropDown);
				leaveOfAbsenceMultipleReason.setReasonRemark(wsLeaveOfAbsenceRequestMultipleReason.getReasonRemark());
				lstOfLeaveOfAbsenceMultipleReason.add(leaveOfAbsenceMultipleReason);

			}
			if (lstOfLeaveOfAbsenceMultipleReason != null && !lstOfLeaveOfAbsenceMultipleReason.isEmpty()) {
				leaveOfAbsenceMultipleReasonService.createAll(lstOfLeaveOfAbsenceMultipleReason);
			}
			// When the setting asks for auto follow-up, a follow-up stamped with the current time
			// is built, marked as latest and sent for approval, then saved with SUBMITTED status.
			if (serviceRequestSetting.getIsAutoFollowUp()) {
				Long userId = academiaHelper.getUserIdFromTheSecurityContext();
				Staff staff = staffService.findById(userId);
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = new AcademyLocation();
				FollowupDetail followUpDetail = new FollowupDetail();
				ServiceRequest serviceRequest = new ServiceRequest();
				// These Staff objects are created up front and filled inside the lambdas, which
				// can change captured objects but cannot reassign locals.
				Staff user = new Staff();
				Staff defaultAssignee = new Staff();
				Staff defaultApprover = new Staff();
				// Uses the same precedence as the setting above: matching setup rows first,
				// otherwise the program-group configuration. If the logged-in user has no staff
				// record, the follow-up user becomes the default assignee.
				if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
					serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
						if (setupDatesConfig.getRequestType().getCode()
								.equals(serviceRequestSetting.getRequestType().getCode())) {
							Staff defaultAssignee1 = setupDatesConfig.getAssignee();
							Staff defaultApprover1 = setupDatesConfig.getApprover();
							if (defaultAssignee1 != null) {
								defaultAssignee.setId(defaultAssignee1.getId());
								defaultAssignee.setCode(defaultAssignee1.getCode());
								if (staff == null) {
									user.setId(defaultAssignee1.getId());
								}
							}
							if (defaultApprover1 != null) {
								defaultApprover.setId(defaultApprover1.getId());
								defaultApprover.setCode(defaultApprover1.getCode());
							}
						}
					});
				} else {
					Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting
							.getServiceRequestProgramGroupConfig();

					// Each configuration overwrites the previous one, so the last entry wins. The
					// approver is copied only when present, while the assignee is always copied.
					serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
						if (srpg.getDefaultApprover() != null) {
							Staff defaultApprovers = srpg.getDefaultApprover();
							defaultApprover.setId(defaultApprovers.getId());
							defaultApprover.setCode(defaultApprovers.getCode());
						}
						Staff defaultAssignees = srpg.getDefaultAssignee();

						if (staff == null)
							user.setId(defaultAssignees.getId());
						defaultAssignee.setId(defaultAssignees.getId());
						defaultAssignee.setCode(defaultAssignees.getCode());

					});
				}

				// The follow-up's location comes from the logged-in context, not from the request.
				academyLocation.setId(academyLocationId);
				if (staff != null)
					user.setId(userId);
				serviceRequest.setId(serviceRequestId);

				followUpDetail.setActualFollowupDate(new Date());
				followUpDetail.setPlannedFollowupDate(new Date());
				followUpDetail.setWhetherLatest(true);
				followUpDetail.setIsSendForApproval(true);
				followUpDetail.setRemarks("Auto follow-up");
				followUpDetail.setServiceRequest(serviceRequest);
				followUpDetail.setApprover(defaultApprover);
				followUpDetail.setAssignee(defaultAssignee);
				followUpDetail.setUser(user);
				followUpDetail.setAcademyLocation(academyLocation);

				// The setting's auto-approve flag is passed along with SUBMITTED, so the service
				// can move the request on directly.
				serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),
						serviceRequestSetting.getIsAutoApprove());
			}
		}
		return serviceRequestId;
	}

	/**
	 * Returns the stored request as a web object. A default assignee and approver are filled in
	 * for display when the stored setting has no assignee, and id fields, reasons, the seat
	 * configuration id and documents are added.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLeaveOfAbsenceServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest = leaveOfAbsenceServiceRequestService
				.findByRequestId(requestId);
		ServiceRequestSetting serviceRequestSetting = leaveOfAbsenceServiceRequest.getServiceRequestSetting();
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
				leaveOfAbsenceServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		Long periodId = null;
		if (programAndSectionMap != null) {
			for (Map programAndSection : programAndSectionMap) {
				periodId = (Long) programAndSection.get("periodId");
			}
		}
		AtomicBoolean isAutoApprove = new AtomicBoolean(false);
		// The gate is the stored request's period, but the setup dates are looked up for the
		// student's current period found above.
		if (leaveOfAbsenceServiceRequest.getDetail().getPeriod() != null
				&& leaveOfAbsenceServiceRequest.getDetail().getPeriod().getId() != null) {
			serviceRequestSetupDatesList = serviceRequestSetupDatesService
					.findServiceRequestSetupDatesByPeriodId(periodId, null);

			if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				serviceRequestSetupDatesList.forEach(setupDates -> {
					if (setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						isPeriodLevelServiceRequestConfig.set(true);

						Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;

						// A matching setup row whose approver has id 1 switches this response to
						// auto-approve: the approver is cleared and the auto-approve flag is set
						// further down.
						if (approverId != null && approverId.equals(1L)) {
							isAutoApprove.set(true);
						}
					}
				});
			}
		}

		// Defaults are worked out only when the setting has no assignee; otherwise it is returned
		// as stored.
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting
						.setDefaultAssignee(leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting
							.setDefaultApprover(leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if (leaveOfAbsenceServiceRequest.getDetail().getProgram() != null) {
				Program program = programService
						.findProgramGroupByProrgam(leaveOfAbsenceServiceRequest.getDetail().getProgram().getId());

				if (program.getProgramGroup() != null) {

					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look up configuration by program id; otherwise by the
					// program's group id.
					if (leaveOfAbsenceServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null
							&& leaveOfAbsenceServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
						// When several configurations match, the last one sets the approver and
						// assignee.
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					} else {
						srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),
								program.getProgramGroup().getId(), null);
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// The principal is cleared on each configuration's program group
								// details before the set is attached to the setting and mapped
								// out.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting
										.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting
										.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					// Attaches the looked-up configuration set to the setting, even when it is
					// empty.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}

			// Matching period-level setup rows override any program-group values set above, with
			// the auto-approve case replacing the approver.
			if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if (setupDatesConfig.getRequestType().getCode()
							.equals(serviceRequestSetting.getRequestType().getCode())) {
						Staff defaultAssignee = setupDatesConfig.getAssignee();
						Staff defaultApprover = setupDatesConfig.getApprover();
						serviceRequestSetting.setDefaultAssignee(defaultAssignee);

						if (isAutoApprove.get()) {
							serviceRequestSetting.setDefaultApprover(null);
							serviceRequestSetting.setIsAutoApprove(true);
						} else {
							serviceRequestSetting.setDefaultApprover(defaultApprover);
						}
					}
				});
			}
			leaveOfAbsenceServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		// The id fields of the web detail are filled from the entity references below.
		WSLeaveOfAbsenceServiceRequest wsLeaveOfAbsenceServiceRequest = mapper.map(leaveOfAbsenceServiceRequest,
				WSLeaveOfAbsenceServiceRequest.class);

		if(leaveOfAbsenceServiceRequest.getDetail().getSeatType() != null && leaveOfAbsenceServiceRequest.getDetail().getBatch() != null) {
			// Turns batch plus seat type back into the program-batch-seat-configuration id the
			// client sends on save.
			ProgramBatchSeatConfiguration findByProgramBatchSeatConfiguration = programBatchSeatConfigurationService.findByProgramBatchSeatConfiguration(leaveOfAbsenceServiceRequest.getDetail().getBatch().getId(), leaveOfAbsenceServiceRequest.getDetail().getSeatType().getId());
			wsLeaveOfAbsenceServiceRequest.getDetail().setSeatTypeId(findByProgramBatchSeatConfiguration.getId());

		}
		if (leaveOfAbsenceServiceRequest.getDetail().getAdmission() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setAdmissionId(leaveOfAbsenceServiceRequest.getDetail().getAdmission().getId());
		}
		if (leaveOfAbsenceServiceRequest.getDetail().getProgram() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setProgramId(leaveOfAbsenceServiceRequest.getDetail().getProgram().getId());
		}

		if(leaveOfAbsenceServiceRequest.getDetail().getBatch() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
			.setBatchId(leaveOfAbsenceServiceRequest.getDetail().getBatch().getId());
		}

		if (leaveOfAbsenceServiceRequest.getDetail().getPeriod() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setPeriodId(leaveOfAbsenceServiceRequest.getDetail().getPeriod().getId());
		}
		if (leaveOfAbsenceServiceRequest.getDetail().getAcademyLocation() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setAcademyLocationId(leaveOfAbsenceServiceRequest.getDetail().getAcademyLocation().getId());
		}
		if (leaveOfAbsenceServiceRequest.getDetail().getAcademicTerm() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setAcademicTermId(leaveOfAbsenceServiceRequest.getDetail().getAcademicTerm().getId());
		}
		if (leaveOfAbsenceServiceRequest.getDetail().getStartAcademicTerm() != null) {
			wsLeaveOfAbsenceServiceRequest.getDetail()
					.setStartAcademicTermId(leaveOfAbsenceServiceRequest.getDetail().getStartAcademicTerm().getId());
		}
		LeaveOfAbsenceRequestDetail detail = leaveOfAbsenceServiceRequest.getDetail();
		// Reasons are loaded separately by detail id and returned as objects carrying only ids and
		// remark; the reason id is left empty when the reason is missing.
		List<LeaveOfAbsenceMultipleReason> loaMultipleReasonList = leaveOfAbsenceMultipleReasonService.findByLeaveOfAbsenceRequestDetailId(detail.getId());
		Set<WSLeaveOfAbsenceRequestMultipleReason> loaMultipleReasonSet = new HashSet<>();
		if(loaMultipleReasonList != null && !loaMultipleReasonList.isEmpty()){
			loaMultipleReasonList.stream().forEach(loaRequestMultipleReason ->{
				WSLeaveOfAbsenceRequestMultipleReason wsLeaveOfAbsenceRequestMultipleReason = new WSLeaveOfAbsenceRequestMultipleReason();
				wsLeaveOfAbsenceRequestMultipleReason.setId(loaRequestMultipleReason.getId());
				wsLeaveOfAbsenceRequestMultipleReason.setReasonRemark(loaRequestMultipleReason.getReasonRemark());
				
				WSNameValue loaRequestDetail = new WSNameValue();
				loaRequestDetail.setId(loaRequestMultipleReason.getLeaveOfAbsenceRequestDetail().getId());
				
				wsLeaveOfAbsenceRequestMultipleReason.setLeaveOfAbsenceRequestDetail(loaRequestDetail);
				
				WSNameValue loaRequestReason = new WSNameValue();
				if(loaRequestMultipleReason.getLeaveOfAbsenceReason() != null) {
					loaRequestReason.setId(loaRequestMultipleReason.getLeaveOfAbsenceReason().getId());
				}
				
				wsLeaveOfAbsenceRequestMultipleReason.setLeaveOfAbsenceRequestReason(loaRequestReason);
				
				loaMultipleReasonSet.add(wsLeaveOfAbsenceRequestMultipleReason);
				
			});
		}
		
		
		wsLeaveOfAbsenceServiceRequest.getDetail().setLeaveOfAbsenceRequestMultipleReason(loaMultipleReasonSet);

		// parentsId carries the admission's program-batch-seat configuration id. It is always set,
		// with a null id when the request has no admission.
		Long programBatchConfigId = null;
		if (leaveOfAbsenceServiceRequest.getDetail().getAdmission() != null) {
			programBatchConfigId = leaveOfAbsenceServiceRequest.getDetail().getAdmission()
					.getProgramBatchSeatConfiguration().getId();
		}

		WSNameValue valueObj = new WSNameValue();
		valueObj.setId(programBatchConfigId);
		wsLeaveOfAbsenceServiceRequest.setParentsId(valueObj);

		populateDocuments(leaveOfAbsenceServiceRequest, wsLeaveOfAbsenceServiceRequest);
		return wsLeaveOfAbsenceServiceRequest;
	}

	/**
	 * Maps and saves each execution detail in turn, using the current time when no execution date
	 * is given. Returns "SUCCESS" if the returned ids, combined across all details, contain at
	 * least one id; otherwise it returns null, including for an empty list.
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetails(List<WSExecutionDetail> wsExecutionDetailList) {

		Set<Long> pbsIds = new HashSet<>();
		for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailList) {
			ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
			if (wsExecutionDetail.getExecutionDate() == null) {
				executionDetail.setExecutionDate(new Date());
			}
			pbsIds.addAll(leaveOfAbsenceServiceRequestService.saveExecutionDetails(executionDetail));
		}
		if (pbsIds != null && !pbsIds.isEmpty()) {
			return "SUCCESS";
		}
		return null;
	}

	/**
	 * Used by save when no period-level setup row matched. It acts only when the loaded setting
	 * has no assignee. First it copies the assignee and approver from the setting still on the
	 * request (the one mapped from the client, since it is replaced only after this call), then
	 * lets program-group configuration overwrite both. The approver is not seeded when
	 * auto-approve is true. Nothing is looked up when the request has no requester.
	 */
	private void setServiceRequestProgramGroupConfiguration(
			ServiceRequestSetting serviceRequestSetting,
			LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest, Long programGroupId) {

		Staff defaultAssignee = leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = leaveOfAbsenceServiceRequest.getServiceRequestSetting().getDefaultApprover();

		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (defaultAssignee != null) {
				serviceRequestSetting
						.setDefaultAssignee(defaultAssignee);
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {

				if (defaultApprover != null) {

					serviceRequestSetting
							.setDefaultApprover(defaultApprover);
				}
			}

			if (leaveOfAbsenceServiceRequest.getDetail().getServiceRequest()
					.getRequester() != null) {

				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(
						serviceRequestSetting, leaveOfAbsenceServiceRequest, programGroupId);

				// Each configuration overwrites the previous one, so the last entry wins,
				// including a null approver.
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting
							.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting
							.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				serviceRequestSetting
						.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}

	}

	/**
	 * When isProgramLevel is set and not false, configuration is looked up by the detail's program
	 * id; otherwise by the program group id from the admission lookup, which may be null.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			ServiceRequestSetting serviceRequestSetting,
			LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest, Long programGroupId) {
		if (serviceRequestSetting.getIsProgramLevel() != null
				&& serviceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {

			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(
					serviceRequestSetting.getId(), null, leaveOfAbsenceServiceRequest.getDetail().getProgram().getId());
		}
		return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(
				serviceRequestSetting.getId(), programGroupId, null);
	}

}
