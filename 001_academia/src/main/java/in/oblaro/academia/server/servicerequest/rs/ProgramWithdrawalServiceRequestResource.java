/*
 * Exposes REST endpoints, guarded by the COREERP authority, for raising, reading and executing
 * program withdrawal service requests. save checks the incoming request against the student's
 * current program rows, the period-level request windows and, when the student-journey flag is on,
 * any existing transfer or exchange requests. It then resolves the default assignee and approver
 * from either the period setup dates or the program group configuration, persists the request,
 * stores the withdrawal reasons and may record an automatic follow-up. findByRequestId reloads a
 * request and fills in missing assignee and approver defaults from the same two sources before
 * mapping it back to the web entity. The mapper, serviceRequestSettingService and
 * serviceRequestService used here are inherited from BaseServiceRequestResource.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.CompletionCheckListService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.service.ProgramWithdrawlMultipleReasonService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

/**
 * Spring component registered as a JAX-RS resource under /programWithdrawalServiceRequest; it
 * holds no per-request state, so every value it works with is local to each call.
 */
@Component
@Path("/programWithdrawalServiceRequest")
public class ProgramWithdrawalServiceRequestResource extends BaseServiceRequestResource {

	@Autowired
	private ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Persists the withdrawal reasons; save can only use it after the request itself has been
	 * created, because each reason must point to the stored request detail.
	 */
	@Autowired
	ProgramWithdrawlMultipleReasonService programWithdrawlMultipleReasonService;

	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgramWithdrawalService programWithdrawalService;

	@Autowired
	private CompletionCheckListService completionCheckListService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private StudentJourneyService studentJourneyService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Accepts a withdrawal request as JSON and returns the id of the created service request. It
	 * throws AcademiaApplicationException for a request date outside the configured window, a
	 * missing student-journey period, a conflicting transfer or exchange request, or a missing
	 * completion checklist when auto-approve is set.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSProgramWithdrawalServiceRequest wsProgramWithdrawalServiceRequest) {

		// Looks up the student-journey period for the client's academic term and admission id; the
		// admission id is read here, before the fallback below can fill it in.
		StudentJourney studentJournyPeriod = studentJourneyService.findStudentJouneryByProgramAndBatchAndAcademicTermId(
				null, null,
				wsProgramWithdrawalServiceRequest.getDetail().getAcademicTermId() != null
						? wsProgramWithdrawalServiceRequest.getDetail().getAcademicTermId()
						: null,
				wsProgramWithdrawalServiceRequest.getDetail().getAdmissionId());
		
		// When the client sends no admission id, it is taken from the requester's program-batch
		// record for the from-program, so the active-status lookup and the auto-approve lookups
		// later have an admission to work with.
		if(wsProgramWithdrawalServiceRequest.getDetail().getAdmissionId()==null) {
			ProgramBatchStudent pbsCurrentRecords=programBatchStudentService.findByStudentProgram(wsProgramWithdrawalServiceRequest.getRequester().getId(), wsProgramWithdrawalServiceRequest.getDetail().getFromProgramId());
			if(pbsCurrentRecords!=null) {
				wsProgramWithdrawalServiceRequest.getDetail().setAdmissionId(pbsCurrentRecords.getAdmission().getId());
			}
		}

		// Everything below changes this mapped entity. The web object is read again only for the
		// portal id, the reason list and the ids used by the auto-approve lookups.
		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = mapper
				.map(wsProgramWithdrawalServiceRequest, ProgramWithdrawalServiceRequest.class);

		Boolean activeStatus = admissionService
				.findActiveStatusByAdmissionId(wsProgramWithdrawalServiceRequest.getDetail().getAdmissionId());
		// The detail stores the inverse of the admission's active flag. The auto-approve branch
		// later uses it to choose between the inactive-record and current-record lookups.
		programWithdrawalServiceRequest.getDetail().setIsInactiveStudent(!activeStatus);

		if (studentJournyPeriod != null) {
			programWithdrawalServiceRequest.getDetail().setProgramBatchPeriodConfiguration(studentJournyPeriod.getPeriod());
		}

		// Builds the reasons as detached entities: each copies only the reason id, wrapped in a
		// ReasonForWithdrawalFromProgram stub, and the remark. A reason without an id keeps its
		// remark but has no reason entity.
		Set<ProgramWithdrawlMultipleReason> programWithdrawlMultipleReasonSet= new HashSet<ProgramWithdrawlMultipleReason>();
		if(wsProgramWithdrawalServiceRequest.getDetail() != null && !wsProgramWithdrawalServiceRequest.getDetail().getProgramWithdrawlRequestMultipleReason().isEmpty()) {
			wsProgramWithdrawalServiceRequest.getDetail().getProgramWithdrawlRequestMultipleReason().forEach(multipleReason->{
				ProgramWithdrawlMultipleReason programWithdrawlMultipleReasonNew=new ProgramWithdrawlMultipleReason();
				WSNameValue terminationReason = multipleReason.getProgramWithdrawalReason();
		    if (terminationReason.getId() != null) {
		    	ReasonForWithdrawalFromProgram reason=new ReasonForWithdrawalFromProgram();
		    	reason.setId(terminationReason.getId());
		    	programWithdrawlMultipleReasonNew.setProgramWithdrawalReason(reason);
		    }
		    	programWithdrawlMultipleReasonNew.setReasonRemark(multipleReason.getReasonRemark());
		    	programWithdrawlMultipleReasonSet.add(programWithdrawlMultipleReasonNew);
		    });
		}
		Long programid=null;
		Long sectionId =null;
		Long periodId=null;
		// The program the student is withdrawing from: fromProgramId when present, otherwise the
		// id of the detail's program. It is used to pick the matching current-program row and,
		// later, the completion checklist.
		Long reqProgramId=wsProgramWithdrawalServiceRequest.getDetail().getFromProgramId()!=null?wsProgramWithdrawalServiceRequest.getDetail().getFromProgramId():wsProgramWithdrawalServiceRequest.getDetail().getProgram().getId();
		// Sets the back-reference so the getDetail().getServiceRequest() chains below reach the
		// same request object that is passed to create.
		programWithdrawalServiceRequest.getDetail().setServiceRequest(programWithdrawalServiceRequest);
		// Reloads the full setting by its id, because the mapped request carries only a reference.
		// The default assignee, approver and auto flags applied later all come from this loaded
		// copy.
		Long settingId=programWithdrawalServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findByServiceRequestSettingId(settingId);		
		// Returns one map per current program, batch and section of the requester. Its keys
		// programId, sectionId, programGroupId, admissionId, batchId and periodId are read below.
		List<Map> programAndSectionMap=studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(programWithdrawalServiceRequest.getDetail().getServiceRequest().getRequester().getId());


		Long programGroupId=null;
		AtomicBoolean isPeriodLevelServiceRequestConfig=new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList=new ArrayList<ServiceRequestSetupDates>();
		if(programAndSectionMap!=null)
		{
			Long admissionId=null;
			Long batchId=null;
			// Only rows whose programId equals reqProgramId are taken. If several rows match, the
			// values from the last one overwrite the earlier ones.
			for(Map programAndSection:programAndSectionMap) {

				if(reqProgramId.equals((Long)programAndSection.get("programId"))) {
					programid=(Long) programAndSection.get("programId");
					sectionId=(Long) programAndSection.get("sectionId");
					programGroupId=(Long) programAndSection.get("programGroupId");
					admissionId=(Long) programAndSection.get("admissionId");
					batchId=(Long) programAndSection.get("batchId");
					periodId=(Long) programAndSection.get("periodId");
				}
			}
				// The program stub is placed on both the service request and the detail. If no row
				// matched, reqProgramId is used instead, so both still carry the requested
				// program.
				if(programid!=null) {
					Program program =new Program();
					program.setId(programid);
					programWithdrawalServiceRequest.getDetail().getServiceRequest().setProgram(program);
					programWithdrawalServiceRequest.getDetail().setProgram(program);
				}
				else if(reqProgramId!=null) {
					Program program =new Program();
					program.setId(reqProgramId);
					programWithdrawalServiceRequest.getDetail().getServiceRequest().setProgram(program);
					programWithdrawalServiceRequest.getDetail().setProgram(program);
				}
				// Section, admission and batch are set as id-only stubs, and only when the
				// matching row supplied them; otherwise any value from the mapping is left
				// unchanged.
				if(sectionId!=null)
				{
					Section section = new Section();
					section.setId(sectionId);
					programWithdrawalServiceRequest.getDetail().getServiceRequest().setSection(section);
				}
				
				if(admissionId!=null)
				{
					Admission admission=new Admission();
					admission.setId(admissionId);
					programWithdrawalServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
				}
				if(batchId!=null)
				{
					Batch batch=new Batch();
					batch.setId(batchId);
					programWithdrawalServiceRequest.getDetail().getServiceRequest().setBatch(batch);
				}
				
				// Date-window checks apply only when the matching row has a period with setup
				// dates. Without a period, isPeriodLevelServiceRequestConfig stays false and
				// program group configuration is used instead.
				if(periodId!=null)
				{
					
					serviceRequestSetupDatesList=serviceRequestSetupDatesService.findServiceRequestSetupDatesByPeriodId(periodId, null);
					
					if(serviceRequestSetupDatesList!=null && !serviceRequestSetupDatesList.isEmpty())
					{
						// Reject the request when its date lies outside the window configured for the portal
						serviceRequestSetupDatesList.forEach(setupDates -> {
							// Only setup dates for the same request type as this setting count.
							// Any such row turns on period-level configuration, even if the portal
							// id below leads to no date check.
							if(setupDates.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
									isPeriodLevelServiceRequestConfig.set(true);
									Date requestDate = programWithdrawalServiceRequest.getDetail().getServiceRequest().getRequestDate();
									String portalId = wsProgramWithdrawalServiceRequest.getDetail().getPortalId();
									// Portals 3 and 7 are checked against the student window and
									// portal 1 against the admin window; any other portal id skips
									// the date check. A window is enforced only when both of its
									// ends are set.
									if((portalId.equals("3") || portalId.equals("7"))) {
										if(setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null) {
											// Throws when the date is not strictly inside the
											// window and also equals neither end, so both ends are
											// allowed. With a window from day 10 to day 20, day 10
											// passes through the equality test and day 15 is
											// inside, while day 21 is not before the end, equals
											// neither end, and throws.
											if((!requestDate.after(setupDates.getStudentStartDate()) || !requestDate.before(setupDates.getStudentEndDate()))
													&& (!requestDate.equals(setupDates.getStudentStartDate()) && !requestDate.equals(setupDates.getStudentEndDate()))) {
												throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
											}
										}
									}
									
									if(portalId.equals("1")) {
										if(setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null) {
											if((!requestDate.after(setupDates.getAdminStartDate()) || !requestDate.before(setupDates.getAdminEndDate())) 
													&& (!requestDate.equals(setupDates.getAdminStartDate()) 
															&& !requestDate.equals(setupDates.getAdminEndDate()))) {
												throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
											}
										}
									}
							}
						});
					}
				}

		}
		
		// A dropdown entry of type IsStudentJourneyImplemented named true turns on the
		// student-journey checks; when no such entry exists, both blocks below are skipped.
		DropDown dropDown = dropDownService
				.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if(dropDown!=null){
		// Looks up the journey period again, this time from the mapped entity's academic term and
		// admission. The admission must be set by now, either by mapping or from the matched row,
		// or getId fails.
		StudentJourney studentJourneyRelatedPeriod = studentJourneyService
				.findStudentJouneryByProgramAndBatchAndAcademicTermId(null, null,
						programWithdrawalServiceRequest.getDetail().getAcademicTerm() != null
								? programWithdrawalServiceRequest.getDetail().getAcademicTerm().getId()
								: null,
						programWithdrawalServiceRequest.getDetail().getAdmission().getId());
		
		// With student journeys on, a request cannot be raised without a period.
		if (studentJourneyRelatedPeriod == null) {
			throw new AcademiaApplicationException("Period not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		String msgifAlreadyRaised = "";
		// The service returns a marker string naming any request already raised for the current
		// academic term. An exchange semester or student transfer marker, matched ignoring case,
		// blocks the withdrawal.
		msgifAlreadyRaised = studentJourneyService.isCheckingRaisedRequest(
				programWithdrawalServiceRequest.getDetail().getAdmission().getId(),
				programWithdrawalServiceRequest.getRequester().getId(),
				programWithdrawalServiceRequest.getProgram().getId(),
				programWithdrawalServiceRequest.getDetail().getProgram().getId(),
				studentJourneyRelatedPeriod.getPeriod() != null ? studentJourneyRelatedPeriod.getPeriod().getId()
						: null,
						PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());
		
		if(msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER")) {
			throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if(msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER")) {
			throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		}
		if(dropDown!=null){
			// The period is fetched again because the variable from the previous block is out of
			// scope here; it has the same arguments, so it resolves the same period.
			StudentJourney studentJourneyRelatedPeriod = studentJourneyService
					.findStudentJouneryByProgramAndBatchAndAcademicTermId(null, null,
							programWithdrawalServiceRequest.getDetail().getAcademicTerm() != null
									? programWithdrawalServiceRequest.getDetail().getAcademicTerm().getId()
									: null,
							programWithdrawalServiceRequest.getDetail().getAdmission().getId());
			// Rejects the request when the admission was made inactive by a program transfer.
			if (admissionService.findInactiveAdmissionThroughProgramTransferForTermination(programWithdrawalServiceRequest.getDetail().getAdmission().getId())) {
				throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			String msg="";
			// Checks for conflicting requests in the current or future periods. STUDENT_TRANSFER
			// is matched ignoring case, while EXCHANGE_SEMESTER and PROGRAM_TRANSFER must match
			// exactly; any other result, including an empty string, lets the request through.
			msg = studentJourneyService.isAllowedToRaiseServiceRequest(
					programWithdrawalServiceRequest.getDetail().getAdmission().getId(),
					programWithdrawalServiceRequest.getRequester().getId(),
					programWithdrawalServiceRequest.getProgram().getId(),
					programWithdrawalServiceRequest.getDetail().getProgram().getId(),
					studentJourneyRelatedPeriod.getPeriod() != null ? studentJourneyRelatedPeriod.getPeriod().getId()
							: null,
					PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName());


			if(msg.equalsIgnoreCase("STUDENT_TRANSFER")) {
				throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if(msg.equals("EXCHANGE_SEMESTER")) {
				throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if(msg.equals("PROGRAM_TRANSFER")) {
				throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			}
			// For period-level configuration, the assignee and approver of each matching
			// setup-dates row replace the setting's defaults, null values included; if several
			// rows match, the last one wins. Otherwise, the program group configuration fills them
			// in.
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
						if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.
							getRequestType().getCode())) {
							Staff defaultAssignee= setupDatesConfig.getAssignee();
							Staff defaultApprover= setupDatesConfig.getApprover();
							serviceRequestSetting.setDefaultAssignee(defaultAssignee);
							serviceRequestSetting.setDefaultApprover(defaultApprover);
						}
				});
			} else {
			setServiceRequestProgramGroupConfiguration(serviceRequestSetting, programWithdrawalServiceRequest, programGroupId);
			}
		// The auto-follow-up flag, stage status and documents are applied after the assignee and
		// approver are resolved, so populateServiceRequestStageStatus sees the final setting.
		programWithdrawalServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
		populateServiceRequestStageStatus(serviceRequestSetting, programWithdrawalServiceRequest);
		populateDocumentToSave(wsProgramWithdrawalServiceRequest, programWithdrawalServiceRequest);
		// An auto-approved request must have a completion checklist for the logged-in location,
		// the requested program, and the student's batch and seat type. Without one, nothing is
		// created.
		if(Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
			ProgramBatchStudent pbsCurrentRecord=null;
			// Inactive students are looked up by admission, program and period from the client
			// request; active students are looked up by their current record for the admission.
			if(Boolean.TRUE.equals(programWithdrawalServiceRequest.getDetail().getIsInactiveStudent())) {
				pbsCurrentRecord=programBatchStudentService.findInActiveStudentRecord(wsProgramWithdrawalServiceRequest.getDetail().getAdmissionId(),
						wsProgramWithdrawalServiceRequest.getDetail().getProgram().getId(), 
						null,
						wsProgramWithdrawalServiceRequest.getDetail().getPeriodId());
			}else {
				pbsCurrentRecord=programBatchStudentService.findCurrentRecordByAdmissionId(wsProgramWithdrawalServiceRequest.getDetail().getAdmissionId());
			}
			CompletionCheckList completionCheckList=completionCheckListService.findAllByCriteria(
					academiaHelper.getLoggedInAcademyLocationId(), 
					reqProgramId,
					pbsCurrentRecord.getBatch().getId(),pbsCurrentRecord.getProgramBatchSeatConfiguration().getSeatType().getId()!=null?pbsCurrentRecord.getProgramBatchSeatConfiguration().getSeatType().getId():null);
			if(completionCheckList==null) {
				throw new AcademiaApplicationException("complete_completion_setting",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// The create call uses the resolved setting. The request is then reloaded by id so the
		// reasons can be linked to the persisted detail rather than to the unsaved one.
		Long id = programWithdrawalServiceRequestService.create(programWithdrawalServiceRequest,
				serviceRequestSetting);
		
		ProgramWithdrawalServiceRequest programWithdrawalServiceRequestNew=programWithdrawalServiceRequestService.findByRequestId(id);
		ProgramWithdrawalRequestDetail requestDetail=programWithdrawalServiceRequestNew.getDetail();
		programWithdrawlMultipleReasonSet.stream().forEach(programWithdrawlMultipleReason->{
			programWithdrawlMultipleReason.setProgramWithdrawalRequestDetail(requestDetail);
		});
		
		// The reasons are saved in one batch after they are copied into a list; an empty set still
		// results in a createAll call with an empty list.
		List<ProgramWithdrawlMultipleReason> programWithdrawlMultipleReasonList= new ArrayList<>(programWithdrawlMultipleReasonSet);
		programWithdrawlMultipleReasonService.createAll(programWithdrawlMultipleReasonList);
		
		// Records an automatic follow-up that is sent for approval with the SUBMITTED status. Its
		// assignee and approver are resolved again here because the follow-up needs its own Staff
		// copies holding just the id and code.
		if (serviceRequestSetting.getIsAutoFollowUp()) {
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			// The follow-up user is the logged-in staff member when that id resolves to a Staff
			// record; otherwise it falls back to the default assignee's id set in the loops below.
			Staff staff = staffService.findById(userId);
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
			ServiceRequest serviceRequest = new ServiceRequest();
			Staff user = new Staff();
			Staff defaultAssignee = new Staff();
			Staff defaultApprover = new Staff();
			// Mirrors the assignee and approver choice made before create: setup-dates rows for
			// period-level configuration, otherwise every program group config on the setting,
			// with the last one overwriting earlier ones.
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.
						getRequestType().getCode())) {
						Staff defaultAssignee1= setupDatesConfig.getAssignee();
						Staff defaultApprover1= setupDatesConfig.getApprover();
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
				Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting.getServiceRequestProgramGroupConfig();
				serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
					// The approver is copied only when the config has one, while the assignee is
					// copied from every config.
					if(srpg.getDefaultApprover() != null) {
						Staff defaultApprovers= srpg.getDefaultApprover();
						defaultApprover.setId(defaultApprovers.getId()); 
						defaultApprover.setCode(defaultApprovers.getCode());
					}	
					Staff defaultAssignees = srpg.getDefaultAssignee();
					defaultAssignee.setId(defaultAssignees.getId());
					defaultAssignee.setCode(defaultAssignees.getCode());
					
					if (staff == null) {
						user.setId(defaultAssignees.getId());
					}
				});
			}
			academyLocation.setId(academyLocationId);
			if (staff != null) {
				user.setId(userId);
			}
			serviceRequest.setId(id);
			followUpDetail.setActualFollowupDate(new Date());
			followUpDetail.setPlannedFollowupDate(new Date());
			followUpDetail.setWhetherLatest(true);
			followUpDetail.setIsSendForApproval(true);
			followUpDetail.setRemarks("Auto follow-up");
			followUpDetail.setServiceRequest(serviceRequest);
			// An approver that received no id is sent as null, so a follow-up without a resolved
			// approver carries none.
			followUpDetail.setApprover(defaultApprover.getId() != null ? defaultApprover : null);
			followUpDetail.setAssignee(defaultAssignee);
			followUpDetail.setUser(user);
			followUpDetail.setAcademyLocation(academyLocation);

			// The auto-approve flag is passed on so the service can decide whether the follow-up
			// also approves the request.
			serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),
					serviceRequestSetting.getIsAutoApprove());
		}

		return id;
	}

	/**
	 * Returns a stored withdrawal request as its web entity, after filling in any default assignee
	 * or approver that the stored setting lacks.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramWithdrawalServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = programWithdrawalServiceRequestService
				.findByRequestId(requestId);
		// This is the request's own setting object, so the changes below are made on the instance
		// that gets mapped out.
		ServiceRequestSetting serviceRequestSetting = programWithdrawalServiceRequest.getServiceRequestSetting();
		List<Map> programAndSectionMap = studentService.findCurrentProgramBatchSectionOfSRStudentByStudentId(
				programWithdrawalServiceRequest.getDetail().getServiceRequest().getRequester().getId());
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<ServiceRequestSetupDates>();
		AtomicBoolean isAutoApprove = new AtomicBoolean(false);
		Long periodId = null;
		if (programAndSectionMap != null) {
			// Rows for the request's program supply a period. The setup dates of a matching
			// request type turn on period-level configuration, and an approver with id 1 turns on
			// isAutoApprove.
			for (Map programAndSection : programAndSectionMap) {
				if (programWithdrawalServiceRequest.getDetail().getProgram().getId()
						.equals((Long) programAndSection.get("programId"))) {
					periodId = (Long) programAndSection.get("periodId");
					if (periodId != null) {

						serviceRequestSetupDatesList = serviceRequestSetupDatesService
								.findServiceRequestSetupDatesByPeriodId(periodId, null);

						if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
							serviceRequestSetupDatesList.forEach(setupDates -> {
								if (setupDates.getRequestType().getCode()
										.equals(serviceRequestSetting.getRequestType().getCode())) {
									isPeriodLevelServiceRequestConfig.set(true);
									Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
									if (approverId != null) {
										if (approverId.equals(Long.valueOf(1))) {
											isAutoApprove.set(true);
										}
									}
								}
							});
						}
					}
				}
			}
		}

		// Defaults are resolved only when the setting has no assignee, or has no approver and is
		// not auto-approve; a setting that already has both is returned as stored.
		if (serviceRequestSetting.getDefaultAssignee() == null
				|| (serviceRequestSetting.getDefaultApprover() == null
						&& !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if (programWithdrawalServiceRequest
					.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting.setDefaultAssignee(programWithdrawalServiceRequest
						.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null
					&& !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (programWithdrawalServiceRequest
						.getServiceRequestSetting().getDefaultApprover() != null) {
					serviceRequestSetting.setDefaultApprover(programWithdrawalServiceRequest
							.getServiceRequestSetting().getDefaultApprover());
				}
			}

			if (programWithdrawalServiceRequest.getDetail().getProgram() != null) {
				// Loads the program together with its program group. Configs are then looked up by
				// program id when the setting is program-level, or by program group id otherwise,
				// and the last config found sets the assignee and approver.
				Program program = programService.findProgramGroupByProrgam(
						programWithdrawalServiceRequest.getDetail().getProgram().getId());
				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()){
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null,program.getId());
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					} else {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						if (srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// Clears the principal on each config's program group details
								// before the config set is stored on the setting and mapped out.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			// Period-level setup dates take precedence over the program group result. When
			// isAutoApprove was set in the scan above, the approver is cleared and the setting is
			// marked auto-approve; otherwise the row's approver is used.
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
						if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.
							getRequestType().getCode())) {
							Staff defaultAssignee= setupDatesConfig.getAssignee();
							Staff defaultApprover= setupDatesConfig.getApprover();
							serviceRequestSetting.setDefaultAssignee(defaultAssignee);
							if(isAutoApprove.get()) {
								serviceRequestSetting.setDefaultApprover(null);
								serviceRequestSetting.setIsAutoApprove(true);
							} else {
							serviceRequestSetting.setDefaultApprover(defaultApprover);
							}
						}
				});
			}
			programWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}
		WSProgramWithdrawalServiceRequest wsProgramWithdrawalServiceRequest = mapper
				.map(programWithdrawalServiceRequest, WSProgramWithdrawalServiceRequest.class);
		// parentsId holds the admission's program batch seat configuration id, or an id of null
		// when the detail has no admission.
		Long programBatchConfigId=null;
		if(programWithdrawalServiceRequest.getDetail().getAdmission()!=null) {
			programBatchConfigId=programWithdrawalServiceRequest.getDetail().getAdmission().getProgramBatchSeatConfiguration().getId();
		}
		WSNameValue valueObj=new WSNameValue();
		valueObj.setId(programBatchConfigId);
		wsProgramWithdrawalServiceRequest.setParentsId(valueObj);
		// fromProgramId is filled from the detail's program so the client gets back the same field
		// it sends to save.
		wsProgramWithdrawalServiceRequest.getDetail().setFromProgramId(programWithdrawalServiceRequest.getDetail().getProgram().getId());
		populateDocuments(programWithdrawalServiceRequest, wsProgramWithdrawalServiceRequest);
		return wsProgramWithdrawalServiceRequest;
	}

	/**
	 * Saves a batch of execution details and returns either the combined message built by the
	 * service or SUCCESS; an empty list returns SUCCESS.
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetails(List<WSExecutionDetail> wsExecutionDetailList) {
		List<String> serviceRequestIdLst = new ArrayList<String>();
		// The message buffer and the id list are shared across all items, so the service can add
		// to them as each detail is saved. Any text in the buffer after the loop is returned in
		// place of SUCCESS.
		StringBuffer msg = new StringBuffer();
		for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailList) {
			ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
			// A missing execution date defaults to the current time.
			if (wsExecutionDetail.getExecutionDate() == null) {
				executionDetail.setExecutionDate(new Date());
			}
			programWithdrawalServiceRequestService.saveExecutionDetailsNew(executionDetail, msg, serviceRequestIdLst);
		}
		if (msg.length() > 0) {
			return msg.toString();
		}
		return "SUCCESS";
	}


	/**
	 * Fills the loaded setting's defaults from the request's own setting and then from the program
	 * group configuration. It does nothing when the loaded setting already has a default assignee,
	 * so an approver is then never added this way.
	 */
	private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting,
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest, Long programGroupId) {

		Staff defaultAssignee = programWithdrawalServiceRequest
				.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = programWithdrawalServiceRequest
				.getServiceRequestSetting().getDefaultApprover();
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if (defaultAssignee != null) {
				serviceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			// An approver is copied from the request's setting only when the loaded setting has
			// none and is not auto-approve.
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if (defaultApprover != null) {
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			}
			// With a requester, the program group configs override both defaults; the last config
			// in the set wins, and the whole set is stored on the setting for the auto-follow-up
			// in save.
			if (programWithdrawalServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(
						serviceRequestSetting, programWithdrawalServiceRequest, programGroupId);
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}
	}

	/**
	 * Selects which configuration rows apply: when isProgramLevel is null or Boolean.FALSE, rows
	 * are found by the program group id from the student's current program row; otherwise, by the
	 * service request's program id.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			ServiceRequestSetting serviceRequestSetting,
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest, Long programGroupId) {
		if (serviceRequestSetting.getIsProgramLevel() == null
				|| serviceRequestSetting.getIsProgramLevel() == Boolean.FALSE) {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					programGroupId, null);
		}
		return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(), null,
				programWithdrawalServiceRequest.getProgram().getId());
	}
}
