/*
 * Exposes termination service requests as a JSON web resource: creating a request, reading one
 * back, and saving execution and approval details in batches, each endpoint gated by the COREERP
 * authority. Saving first runs student-journey checks, then fills program, section, admission and
 * batch from the student's current enrollment, and enforces any period-level date window for the
 * caller's portal. It then resolves the assignee and approver in a fixed order: stored setting,
 * then payload, then program-group config, then period setup dates. Only then does it persist the
 * request, its reasons and an optional auto follow-up. Reading repeats the same assignee and
 * approver resolution so the response shows who will act on the request.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTerminationRequestMultipleReason;
import in.oblaro.academia.common.wsentity.servicerequest.ApprovalDetailTerminationRequestModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSApprovalDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSTerminationServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.TemporaryTermination;
import in.oblaro.academia.server.entity.TerminationReason;
import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.TemporaryTerminationService;
import in.oblaro.academia.server.service.TerminationRequestMultipleReasonService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSettingStatus;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.service.DebarmentServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.TerminationServiceRequestService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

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

@Component
@Path("/terminationServiceRequest")
public class TerminationServiceRequestResource extends BaseServiceRequestResource {

	/**
	 * Services are injected by Spring; the mapper, the setting service and the populate helpers
	 * used below come from the parent resource class.
	 */
	@Autowired
	private TerminationServiceRequestService terminationServiceRequestService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	
	@Autowired
	private ProgramService programService; 
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private TerminationRequestMultipleReasonService terminationRequestMultipleReasonService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ServiceRequestService serviceRequestService;
	
	@Autowired
	private DebarmentServiceRequestService debarmentServiceRequestService;
	
	@Autowired
	private TemporaryTerminationService tempTerminationService;

	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;
	 
	@Autowired
	private ExecutionDetailService executionDetailService;
	
	@Autowired
	private StudentJourneyService studentJourneyService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	/**
	 * Logger resolved by category name, so its output follows whatever appender is configured for
	 * that name rather than this class's package.
	 */
	private final static Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSTerminationServiceRequest wsTerminationServiceRequest) {
		TerminationServiceRequest terminationServiceRequest = mapper.map(wsTerminationServiceRequest,
				TerminationServiceRequest.class);
		// Holds only the id of the first incoming reason, so the detail's single reason field
		// mirrors the first entry of the reason collection; an empty collection leaves that field
		// unset.
		TerminationReason terminationReasonFirstElementId = new TerminationReason();
		// Default requester type; it is replaced further down when the payload carries its own
		// requester type.
		terminationServiceRequest.setRequesterType(RequesterType.STAFF);
		final TerminationRequestDetail terminationRequestDetail = terminationServiceRequest.getDetail();
	   	// The reason collection must be non-null here, since stream() is called on it directly.
	   	WSTerminationRequestMultipleReason wsTerminationRequestMultipleReason = wsTerminationServiceRequest.getDetail().getTerminationRequestMultipleReason().stream().findFirst().orElse(null);
	   	if (wsTerminationRequestMultipleReason != null) {
	   		terminationReasonFirstElementId.setId(wsTerminationRequestMultipleReason.getTerminationReason().getId());
	   		terminationServiceRequest.getDetail().setTerminationReason(terminationReasonFirstElementId);
	   	}
		Set<TerminationRequestMultipleReason> terminationRequestMultipleReasonSet = new HashSet<>();
		// The presence of this drop-down entry acts as a switch: when no entry of this type and
		// name exists, both student-journey checks below are skipped entirely.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		Long studentId = wsTerminationServiceRequest.getRequester().getId();
		if (dropDown != null) {
	        	// The flag is unboxed in the test that follows, so the service must return a
	        	// non-null Boolean.
	        	Boolean inactiveAdmissionFlag = admissionService
                             .findInactiveAdmissionThroughProgramTransferForTermination(wsTerminationServiceRequest.getDetail().getAdmissionId());
		if (inactiveAdmissionFlag) {
			throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                        }
		String msg = "";
		    
        	    // The returned code names a conflicting request type. Only the three codes tested
        	    // below block the save; any other code, including an empty one, lets it continue.
        	    // The result must not be null, because methods are called on it.
        	    msg = studentJourneyService.isAllowedToRaiseServiceRequest(wsTerminationServiceRequest.getDetail().getAdmissionId(),
        			    wsTerminationServiceRequest.getRequester().getId(), wsTerminationServiceRequest.getDetail().getProgramId(), wsTerminationServiceRequest.getDetail().getProgramId(), null, "Termination");
		// This code is compared ignoring case, while the two codes after it must match exactly.
		if (msg.equalsIgnoreCase("STUDENT_TRANSFER")) {
			throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (msg.equals("EXCHANGE_SEMESTER")) {
			throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (msg.equals("PROGRAM_TRANSFER")) {
			throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		}
	        if (dropDown != null) {
		// The exchange check runs only when the student has at least one journey row; with no
		// rows, termination is allowed.
		List<StudentJourney> studentJourneyList = studentJourneyService.findAllStudentDetailByStudentId(studentId);
		if (studentJourneyList != null && !studentJourneyList.isEmpty()
				&& studentJourneyService.validateIsExchangeAvailableFromTermination(studentId, studentJourneyList)
			) {
			throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
                }
		// Turns each incoming reason into an unsaved entity. A reason reference is attached only
		// when its id is present, while the remark is always copied. The set is held until the
		// request detail has been created.
		if (wsTerminationServiceRequest.getDetail() != null
				&& !wsTerminationServiceRequest.getDetail().getTerminationRequestMultipleReason().isEmpty()) {

			// Each incoming reason's termination reason must be non-null, because getId() is
			// called on it without a check.
			wsTerminationServiceRequest.getDetail().getTerminationRequestMultipleReason().forEach(multipleReason -> {
				TerminationRequestMultipleReason terminationRequestMultipleReason =  new TerminationRequestMultipleReason();
				WSNameValue terminationReason = multipleReason.getTerminationReason();
				if (terminationReason.getId() != null) {
					TerminationReason reason = new TerminationReason();
					reason.setId(terminationReason.getId());
					terminationRequestMultipleReason.setTerminationReason(reason);
				}
				terminationRequestMultipleReason.setReasonRemark(multipleReason.getReasonRemark());
				terminationRequestMultipleReasonSet.add(terminationRequestMultipleReason);
				});
		}
		// Back-links the detail to its parent request so that they are persisted together.
		if (terminationRequestDetail != null) {
			terminationRequestDetail.setServiceRequest(terminationServiceRequest);
		}
		// The setting is reloaded by id. The payload's own setting is consulted only as a fallback
		// for the assignee and approver further down.
		Long settingId = terminationServiceRequest.getServiceRequestSetting().getId();
		
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findById(settingId);
		List<Map> programAndSectionMap = null;
		// Prefers the student's active enrollment rows; if there are none, it falls back to the
		// inactive lookup keyed by the detail's admission, which then must be non-null.
		programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
		if (programAndSectionMap == null || programAndSectionMap.isEmpty()) {
			programAndSectionMap = studentService.findCurrentProgramBatchSectionOfInactiveStudentByStudentId(
					terminationServiceRequest.getDetail().getAdmission().getId());
		}
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		if (programAndSectionMap != null) {
			Long programid = null;
			Long sectionId = null;
			Long admissionId = null;
			Long batchId = null;
			Long periodId = null;
			// Keeps the values from the last row whose program id matches the detail's program. If
			// several rows match, the last one wins; if none match, all five stay null and nothing
			// below is overwritten.
			for (Map programAndSection : programAndSectionMap) {
				if (terminationServiceRequest.getDetail().getProgram().getId()
						.equals((Long) programAndSection.get("programId"))) {
					programid = (Long) programAndSection.get("programId");
					sectionId = (Long) programAndSection.get("sectionId");
					admissionId = (Long) programAndSection.get("admissionId");
					batchId = (Long) programAndSection.get("batchId");
					periodId = (Long) programAndSection.get("programPeriodId");
				}

			}
			// Each value found is set as an id-only reference on the request, replacing whatever
			// the mapper had produced.
			if (programid != null) {
				Program program = new Program();
				program.setId(programid);
				terminationServiceRequest.getDetail().getServiceRequest().setProgram(program);
			}
			if (sectionId != null) {
				Section section = new Section();
				section.setId(sectionId);
				terminationServiceRequest.getDetail().getServiceRequest().setSection(section);
			}
			if (admissionId != null) {
				Admission admission = new Admission();
				admission.setId(admissionId);
				terminationServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
			}
			if (batchId != null) {
				Batch batch = new Batch();
				batch.setId(batchId);
				terminationServiceRequest.getDetail().getServiceRequest().setBatch(batch);
			}
			// Setup dates are looked up only for the matched row's period. The flag records that
			// some setup row has the same request-type code as the setting, which later makes that
			// row decide the assignee and approver.
			if (periodId != null) {
				serviceRequestSetupDatesList = serviceRequestSetupDatesService
						.findServiceRequestSetupDatesByPeriodId(periodId, null);
				if(serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
					serviceRequestSetupDatesList.forEach( (setupDates) -> {
						if(setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
							isPeriodLevelServiceRequestConfig.set(true);
							// A request at instant T passes when start < T < end, or when T equals
							// start or end to the millisecond. Otherwise it throws. The window is
							// checked only when both ends are set.
							Date requestDate = new Date();
							String portalId = wsTerminationServiceRequest.getDetail().getPortalId();
							// Portal ids "3" and "7" are checked against the student window and
							// "1" against the admin window; any other id skips the date check.
							// portalId must be non-null.
							if(portalId.equals("3") || portalId.equals("7")) {
								if(setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null) {
									if(!(requestDate.after(setupDates.getStudentStartDate()) && requestDate.before(setupDates.getStudentEndDate())))
										if(!(requestDate.equals(setupDates.getStudentStartDate()) || requestDate.equals(setupDates.getStudentEndDate()))) {
											throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
													ErrorCodeEnum.VALIDATION_EXCEPTION);
										}
								}
							}
							else if(portalId.equals("1")) {
								if(setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null) {
									if(!(requestDate.after(setupDates.getAdminStartDate()) && requestDate.before(setupDates.getAdminEndDate()))) 
										if(!(requestDate.equals(setupDates.getAdminStartDate()) || requestDate.equals(setupDates.getAdminEndDate()))) {
											throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
													ErrorCodeEnum.VALIDATION_EXCEPTION);
										}
								}
							}
						}
					});
				}
		    }
		}
		// The stored setting counts as complete when it has an assignee and either an approver or
		// auto-approve set to TRUE. Only an incomplete setting takes values from the payload and
		// then from the program-group config.
		if (!(serviceRequestSetting.getDefaultAssignee()!=null && ( serviceRequestSetting.getDefaultApprover()!=null ||  Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))
				)) {
			if(terminationServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null ) {
				serviceRequestSetting.setDefaultAssignee(terminationServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			// A payload approver is taken only when the stored setting has no approver and is not
			// auto-approving, so an auto-approve setting never gains an approver this way.
			if(serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()) && terminationServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting.setDefaultApprover(terminationServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
			
			if (terminationServiceRequest.getDetail().getProgram()!= null) {
				// The program returned by this lookup must be non-null, because its group is read
				// without a check.
				Program program = programService.findProgramGroupByProrgam(terminationServiceRequest.getDetail().getProgram().getId());

				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg=null;
					// A TRUE program-level flag selects config rows by program id; otherwise the
					// rows are selected by program group id. The service must return a non-null
					// set.
					if (serviceRequestSetting.getIsProgramLevel() !=null  && serviceRequestSetting.getIsProgramLevel()) {
						srProgGrpGnfg = srProgramGroupConfigService
						.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
						}
							else {
								srProgGrpGnfg = srProgramGroupConfigService
						     .findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);

							}

						// When several configs match, each loop pass overwrites the pair, so the
						// last config iterated supplies both approver and assignee. The set is
						// attached only when it is non-empty, and the follow-up step reads it back
						// from the setting.
						if (srProgGrpGnfg.size() >0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());

							}
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
					
						}
					}
					

				}
			}
			
// Period-level setup dates override every earlier choice, including with nulls. For example, a
// matching setup row with no approver leaves the setting with no default approver.
if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
			
			serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
				if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())){
					
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					serviceRequestSetting.setDefaultApprover(defaultApprover);

				}
			});
		}
		// The resolved setting is attached before the stage-status and document helpers run, and
		// its auto-follow-up flag is copied onto the request.
		terminationServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		terminationServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
		populateServiceRequestStageStatus(serviceRequestSetting, terminationServiceRequest);
		populateDocumentToSave(wsTerminationServiceRequest, terminationServiceRequest);
		terminationServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		if (wsTerminationServiceRequest.getRequesterType() != null) {
			terminationServiceRequest.setRequesterType(wsTerminationServiceRequest.getRequesterType());
		}
		// create returns the new id, and the request is then reloaded by that id to obtain its
		// persisted detail for linking the reasons.
		Long id = terminationServiceRequestService.create(terminationServiceRequest, serviceRequestSetting);
		
		TerminationServiceRequest terminationServiceRequestNew= terminationServiceRequestService.findByServiceRequestId(id);

		TerminationRequestDetail requestDetail=terminationServiceRequestNew.getDetail();

		 // Every pending reason is pointed at the persisted detail and then saved in a single
		 // batch; an empty set results in an empty batch.
		 terminationRequestMultipleReasonSet
			.stream()
			.forEach(terminationRequestMultipleReason ->  terminationRequestMultipleReason.setTerminationRequestDetail(requestDetail));
		
		List<TerminationRequestMultipleReason> terminationRequestMultipleReasonList = new ArrayList<>(terminationRequestMultipleReasonSet);
		terminationRequestMultipleReasonService.createAll(terminationRequestMultipleReasonList);
		// The flag is unboxed, so the setting must carry a non-null auto-follow-up value. Assignee
		// and approver are copied into fresh Staff objects by id and code, leaving them with null
		// ids when no source supplies a value.
		if (serviceRequestSetting.getIsAutoFollowUp()) {
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
			ServiceRequest serviceRequest = new ServiceRequest();
			Staff user = new Staff();
			Staff defaultAssignee = new Staff();
			Staff defaultApprover = new Staff();
			
			// Uses the same source as the earlier override: matching period setup rows when the
			// flag is set, otherwise the program-group configs stored on the setting.
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				
				serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
					if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())){
						
						Staff defaultAssignee1 = setupDatesConfig.getAssignee();
						Staff defaultApprover1 = setupDatesConfig.getApprover();
						if (defaultAssignee1 != null) {
							defaultAssignee.setId(defaultAssignee1.getId());
							defaultAssignee.setCode(defaultAssignee1.getCode());
						}
						if (defaultApprover1 != null) {
							defaultApprover.setId(defaultApprover1.getId());
							defaultApprover.setCode(defaultApprover1.getCode());
						}
					}
				});
			}
			else {
				// This branch requires the setting's config set to be non-null, and each config to
				// have a non-null assignee; a missing approver is skipped. As before, the last
				// config iterated wins.
				Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting
						.getServiceRequestProgramGroupConfig();
				serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
					if (srpg.getDefaultApprover() != null) {
						Staff defaultApprovers = srpg.getDefaultApprover();
						defaultApprover.setId(defaultApprovers.getId());
						defaultApprover.setCode(defaultApprovers.getCode());
					}

					Staff defaultAssignees = srpg.getDefaultAssignee();
					defaultAssignee.setId(defaultAssignees.getId());
					defaultAssignee.setCode(defaultAssignees.getCode());

				});
			}

			// All references are id-only; the user and location ids come from the security context
			// of the current call.
			academyLocation.setId(academyLocationId);
			user.setId(userId);
			serviceRequest.setId(id);
			// The follow-up is dated now for both planned and actual dates, marked as the latest
			// entry and sent for approval.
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
			Set<ServiceRequestSettingStatus> serviceRequestSettingStatus = serviceRequestSetting
					.getServiceRequestSettingStatus();
			// Requires the setting to have at least one status, because get() throws on an empty
			// stream.
			ServiceRequestSettingStatus serviceRequestSettingStatusFirst = serviceRequestSettingStatus.stream()
					.findFirst().get();
			// The follow-up is saved with SUBMITTED status, and the setting's auto-approve flag is
			// passed to the save.
			serviceRequestService.saveFollowUpDetails(followUpDetail,
					ServiceRequestStatusEnum.SUBMITTED.getId(), serviceRequestSetting.getIsAutoApprove());
		}
                return id;
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSTerminationServiceRequest findByRequestId(@QueryParam("requestId") Long id) {
		// Builds the response from the stored request, then applies the same assignee and approver
		// resolution as save so that the response shows the effective values. The request must
		// exist, because its detail is dereferenced straight away.
		TerminationServiceRequest terminationServiceRequest = terminationServiceRequestService.findByRequestId(id);
		Long terminationDetailId = terminationServiceRequest.getDetail().getId();
		List<TerminationRequestMultipleReason> terminationRequestMultipleReasonList = terminationRequestMultipleReasonService.findByTerminationRequestDetailId(terminationDetailId);
		// The comparator orders reasons by id and also de-duplicates on it, so two reasons with
		// the same id collapse into one entry.
		SortedSet<WSTerminationRequestMultipleReason> wsTerminationRequestMultipleReasonSet = new TreeSet<>(
				Comparator.comparing(WSBaseEntity::getId));
				if(terminationRequestMultipleReasonList!=null && !terminationRequestMultipleReasonList.isEmpty()) {
					terminationRequestMultipleReasonList.stream().forEach(terminationRequestMultipleReason-> {
						WSTerminationRequestMultipleReason wsTerminationRequestMultipleReason =  new WSTerminationRequestMultipleReason();
						wsTerminationRequestMultipleReason.setId(terminationRequestMultipleReason.getId());
						wsTerminationRequestMultipleReason.setReasonRemark(terminationRequestMultipleReason.getReasonRemark());
						WSNameValue terminationRequestDetail = new WSNameValue();
						terminationRequestDetail.setId(terminationRequestMultipleReason.getTerminationRequestDetail().getId());
						wsTerminationRequestMultipleReason.setTerminationRequestDetail(terminationRequestDetail);
						WSNameValue terminationReason = new WSNameValue();
						// A reason with no termination reason still gets an empty name-value
						// object rather than null.
						if (terminationRequestMultipleReason.getTerminationReason() != null) {
							terminationReason.setId(terminationRequestMultipleReason.getTerminationReason().getId());
							terminationReason.setCode(terminationRequestMultipleReason.getTerminationReason().getCode());
							terminationReason.setValue(terminationRequestMultipleReason.getTerminationReason().getValue());
						}
						wsTerminationRequestMultipleReason.setTerminationReason(terminationReason);
						wsTerminationRequestMultipleReasonSet.add(wsTerminationRequestMultipleReason);
					});
				}
				ServiceRequestSetting serviceRequestSetting = terminationServiceRequest.getServiceRequestSetting();
				Long studentId = terminationServiceRequest.getDetail().getServiceRequest().getRequester().getId();
				// Unlike save, only active enrollment rows are consulted here; with no rows, no
				// period-level override applies.
				List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
				AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
				List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
				AtomicBoolean isAutoApprove = new AtomicBoolean(false);
				Long periodId = null;
				if (programAndSectionMap != null) {
					for (Map programAndSection : programAndSectionMap) {
						// Rows for other programs are skipped. When the detail has no program,
						// every row is processed: the setup list ends up holding the last row's
						// period, while both flags accumulate across all rows.
						if (terminationServiceRequest.getDetail().getProgram() != null && !terminationServiceRequest.getDetail()
								.getProgram().getId().equals((Long) programAndSection.get("programId"))) {
							continue;
						}
						periodId = ((Long) programAndSection.get("programPeriodId"));
						if (periodId != null) {
							serviceRequestSetupDatesList = serviceRequestSetupDatesService
									.findServiceRequestSetupDatesByPeriodId(periodId, null);
							if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
								serviceRequestSetupDatesList.forEach((setupDates) -> {
									if (setupDates.getRequestType().getCode()
											.equals(serviceRequestSetting.getRequestType().getCode())) {
										isPeriodLevelServiceRequestConfig.set(true);
										// an approver id of 1 marks the request as auto-approved
										Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
										if (approverId != null && approverId.equals(1l)) {
											isAutoApprove.set(true);
										}

									}
								});
							}
						}
				
					}
				}
				// Same completeness rule as in save, but here the setting is the request's own
				// setting object rather than a freshly loaded one.
				if (!(serviceRequestSetting.getDefaultAssignee() != null && (serviceRequestSetting.getDefaultApprover() != null || Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())))) {
					if (terminationServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
						serviceRequestSetting.setDefaultAssignee(
								terminationServiceRequest.getServiceRequestSetting().getDefaultAssignee());
					}
					if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
							&& terminationServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
						serviceRequestSetting.setDefaultApprover(
								terminationServiceRequest.getServiceRequestSetting().getDefaultApprover());
					}

					
					
					if (terminationServiceRequest.getDetail().getProgram() != null) {
						Program program = programService.findProgramGroupByProrgam(
								terminationServiceRequest.getDetail().getProgram().getId());

						if (program.getProgramGroup() != null) {
							Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
							// In the program-level case the configs are attached unchanged; only
							// the group-level case below clears data before attaching.
							if (terminationServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && 
									terminationServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
								srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
										serviceRequestSetting.getId(), null, program.getId());

								if (srProgGrpGnfg.size() > 0) {
									for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
										serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
										serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
									}
								}
							} else {
								srProgGrpGnfg = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
										serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
								if (srProgGrpGnfg.size() > 0) {
									for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
										// Clears the principal on each config's program-group
										// details before the set is attached to the setting and
										// later mapped into the response.
										serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
										serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
										serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
									}
								}
							}
							// Unlike save, the set is attached even when it is empty.
							serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
						}
					}
				}
			
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
			
			serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
				if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())){
					
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					// If any matching setup row had approver id 1, every matching row clears the
					// approver and switches the setting to auto-approve. Otherwise the row's
					// approver, which may be null, is used.
					if(isAutoApprove.get()) {
						serviceRequestSetting.setDefaultApprover(null);
						serviceRequestSetting.setIsAutoApprove(true);
					}
					else { 
					   serviceRequestSetting.setDefaultApprover(defaultApprover);
					}
				}
			});
		}
		terminationServiceRequest.setServiceRequestSetting(serviceRequestSetting);
				
		// Mapping happens after all the adjustments, so the response carries the resolved setting.
		// The mapped reason collection is then replaced by the sorted set built above.
		WSTerminationServiceRequest wsTerminationServiceRequest = mapper.map(terminationServiceRequest, WSTerminationServiceRequest.class);
		wsTerminationServiceRequest.getDetail().setTerminationRequestMultipleReason(wsTerminationRequestMultipleReasonSet);
		Long programBatchConfigId = null;
		// parentsId is set to the admission's program batch seat configuration id only when both
		// the admission and that configuration are present.
		if(terminationServiceRequest.getDetail().getAdmission() != null) {
			if(terminationServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration() != null) {
			programBatchConfigId = terminationServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration().getId();
			WSNameValue valueObj = new WSNameValue();
			valueObj.setId(programBatchConfigId);
			 wsTerminationServiceRequest.setParentsId(valueObj);
	    	}
		}
		
		populateDocuments(terminationServiceRequest, wsTerminationServiceRequest);
		
		return wsTerminationServiceRequest;
	}
	@POST
	@Path("/saveExecutionDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetails(List<WSExecutionDetail> wsExecutionDetailList) {
		
	StringBuffer msg = new StringBuffer();
		List<String> serviceRequestIdLst = new ArrayList<>();

		for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailList) {
			ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
			
		// The default date only matters on the create path, because the update path replaces this
		// object with the stored record.
		if (wsExecutionDetail.getExecutionDate() == null) {
				executionDetail.setExecutionDate(new Date());
			}
			// The mapped detail must reference a service request, since its id is read directly.
			List<ExecutionDetail> executionDetailList = executionDetailService.findByServiceRequestId(executionDetail.getServiceRequest().getId());
			if(!executionDetailList.isEmpty() && executionDetailList.get(0)!= null) {
				    // When a record exists, only its remarks and closure reason are updated, taken
				    // from the first record found; every other incoming field is discarded.
				    executionDetail = executionDetailList.get(0);
			        executionDetail.setRemarks(wsExecutionDetail.getRemark());
			        ClosureReason closureReason = new ClosureReason();
			        // The closure reason is an id-only reference, so a null id in the payload
			        // produces a reference with a null id.
			        closureReason.setId(wsExecutionDetail.getClosureReasonId());
			        executionDetail.setClosureReason(closureReason);
			        executionDetailService.update(executionDetail);
			}
			else {
				// The shared buffer and id list are passed in so that messages from all items
				// accumulate into the single return value.
				terminationServiceRequestService.saveExecutionDetailsNew(executionDetail, msg, serviceRequestIdLst);
			}
		}	
			
		if (msg.length() > 0) {
			return msg.toString();
		}
		return "SUCCESS";
		}		
	

	
	
	@POST
	@Path("/saveApprovalDetailsForTermination")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveApprovalDetailsForTermination(
			ApprovalDetailTerminationRequestModel approvalDetailTerminationRequestModel) {
		for (WSApprovalDetail approvalDetailModel : approvalDetailTerminationRequestModel.getApprovalDetailList()) {
			// The setting is mapped again on each pass, so every approval is saved with its own
			// fresh copy.
			ServiceRequestSetting serviceRequestSetting = mapper.map(approvalDetailTerminationRequestModel.getServiceRequestSetting(),
					ServiceRequestSetting.class);
			ApprovalDetail approvalDetail = mapper.map(approvalDetailModel, ApprovalDetail.class);
			// Each saved approval is flagged as the latest one for its request.
			approvalDetail.setWhetherLatest(true);
			serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);

			// The branch is chosen by the request type's display value, compared exactly against
			// this literal.
			if("Debarment Request".equals(approvalDetailTerminationRequestModel.getServiceRequestSetting().getRequestType().getValue()))
			{
				DebarmentServiceRequest debarmentServiceRequest = debarmentServiceRequestService
						.findByRequestId(approvalDetailModel.getServiceRequestId());
				// Both a found debarment request and a TRUE skip flag are required; a null flag
				// counts as false.
				if (debarmentServiceRequest != null && debarmentServiceRequest.getDetail().getWhetherCompletionProcessSkip()!= null
						&& debarmentServiceRequest.getDetail().getWhetherCompletionProcessSkip()) {
					TemporaryTermination temporaryTermination = tempTerminationService
							.findByServiceRequestId(approvalDetailModel.getServiceRequestId());
					if (temporaryTermination != null) {
						// The temporary termination takes effect from the debarment's start date
						// and is marked completed; if none exists for the request, nothing
						// changes.
						temporaryTermination.setEffectiveDate(debarmentServiceRequest.getDetail().getFromDate());
						temporaryTermination.setStatus(CompletionStatus.COMPLETED);
						tempTerminationService.update(temporaryTermination);
					}
				}
			}
		}
		return "SUCCESS";
	}
}
