/*
 * Exposes REST endpoints for program transfer service requests: raising one, reading one back for
 * display, and closing a batch of them by saving execution details. Raising a request runs hold
 * checks, student-journey conflict checks and period-level date-window checks. It then picks the
 * default assignee and approver, from period setup dates when a matching entry exists and
 * otherwise from program or program-group configuration, and creates the request with its reasons
 * and an optional auto follow-up. Closing can first build a transfer-credit model through
 * tranferCreditMethod when the automaticTransferCredit property is true. The
 * "IsStudentJourneyImplemented" drop-down acts as a switch that changes validation in save and the
 * closing path in saveExecutionDetails.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramTransferRequestMultipleReason;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramTransferRequestDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSProgramTransferServiceRequest;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollMarkModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ProgramTransferMultipleReasonService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ProgramTransferServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ReasonForProgramTransferService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring registers this class as a component and JAX-RS serves it under
 * /programTransferServiceRequest; every endpoint requires the COREERP authority. The mapper,
 * serviceRequestSettingService and serviceRequestService used below are not declared here and come
 * from BaseServiceRequestResource.
 */
@Component
@Path("/programTransferServiceRequest")
public class ProgramTransferServiceRequestResource extends BaseServiceRequestResource {

	/**
	 * Each collaborator is injected by Spring field injection and is shared by every request this
	 * resource handles.
	 */
	@Autowired
	private ProgramTransferServiceRequestService programTransferServiceRequestService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
	@Autowired
	private CourseVariantService courseVariantService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
	@Autowired
	private ProgramTransferMultipleReasonService programTransferMultipleReasonService;
	@Autowired
	private StaffService staffService;
	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;
	@Autowired
	private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Autowired
	private StudentJourneyDAO studentJorneyDAO;
	@Autowired
	private StandardMasterService standardMastersService;
	@Autowired
	private StudentJourneyService studentJourneyService;
	@Autowired
	private ReasonForProgramTransferService reasonForProgramTransferService;
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	/**
	 * Used only by saveExecutionDetails, to log any exception thrown while closing requests on the
	 * non-journey path before it returns a failure message.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;
	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;

	/**
	 * Suffix added after trim() to the code, description and short description of each course
	 * variant and section that tranferCreditMethod creates; for example, a code "MATH101" becomes
	 * "MATH101/Transfer".
	 */
	private static final String TRANSFER = "/Transfer";
	
	/**
	 * Read as text and enabled only when Boolean.parseBoolean gives true, that is, "true" in any
	 * letter case; null, empty or any other text leaves automatic transfer credit off.
	 */
	@Value("${ms.automaticTransferCredit}")
	private String automaticTransferCredit;

	/**
	 * Returns the new service request id, or -2 when a hold blocks the requester; conflicts with
	 * other journey requests and request dates outside the configured window throw
	 * AcademiaApplicationException with a VALIDATION_EXCEPTION code.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSProgramTransferServiceRequest wsProgramTransferServiceRequest) {
		Long settingId;
		ProgramTransferServiceRequest programTransferServiceRequest;
		programTransferServiceRequest = mapper.map(wsProgramTransferServiceRequest, ProgramTransferServiceRequest.class);
		// Links the detail back to its parent, so every later detail.getServiceRequest() call
		// returns this same request object.
		programTransferServiceRequest.getDetail().setServiceRequest(programTransferServiceRequest);
		settingId = programTransferServiceRequest.getServiceRequestSetting().getId();
		// Loads the full setting by id because the hold flag, request type code, defaults and auto
		// flags used below are all read from this loaded instance.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findByServiceRequestSettingId(settingId);
		
		Long studentId = wsProgramTransferServiceRequest.getRequester().getId();
		// Both lookups return an id when a hold exists and null otherwise.
		Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId);
		Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
		// Because && binds tighter than ||, this reads as (manage hold and setting applies holds)
		// or (finance hold and setting applies holds); a hold has no effect when the setting's
		// whetherHoldApplicable flag is false.
		if ((isHoldApplicable != null) && serviceRequestSetting.getWhetherHoldApplicable()
				|| (isFinanaceHoldApplicable != null) && serviceRequestSetting.getWhetherHoldApplicable()) {
			// A sentinel return rather than an exception, so nothing is created and the caller
			// must treat -2 as "hold applied".
			return -2l;
		}
		
		ProgramGroup programGroup = new ProgramGroup();
		// A bare id-only ProgramGroup is attached when an id is given; otherwise null is set so
		// the detail carries no group.
		if (wsProgramTransferServiceRequest.getDetail().getProgramGroupId()!=null) {
			programGroup.setId(wsProgramTransferServiceRequest.getDetail().getProgramGroupId());
		} else {
			programGroup=null;
		}
		programTransferServiceRequest.getDetail().setProgramGroup(programGroup);
		// The from batch and admission are set on both the detail and the parent request, while
		// the academic term is set only on the detail.
		if(wsProgramTransferServiceRequest.getDetail().getFromBatchId()!=null) {
			Batch fromBatch = new Batch();
			fromBatch.setId(wsProgramTransferServiceRequest.getDetail().getFromBatchId());
			programTransferServiceRequest.getDetail().setFromBatch(fromBatch);
			programTransferServiceRequest.getDetail().getServiceRequest().setBatch(fromBatch);
		}
		if(wsProgramTransferServiceRequest.getDetail().getAdmissionId()!=null) {
			Admission admission = new Admission();
			admission.setId(wsProgramTransferServiceRequest.getDetail().getAdmissionId());
			programTransferServiceRequest.getDetail().setAdmission(admission);
			programTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
		}
		if(wsProgramTransferServiceRequest.getDetail().getAcademicTermId() != null) {
			AcademicTerm academicTerm = new AcademicTerm();
			academicTerm.setId(wsProgramTransferServiceRequest.getDetail().getAcademicTermId());
			programTransferServiceRequest.getDetail().setAcademicTerm(academicTerm);
		}
		
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if (dropDown != null) {
			String msgifAlreadyRaised = "";
			// Looks for a journey request already raised for the current academic term; only the
			// codes EXCHANGE_SEMESTER and STUDENT_TRANSFER block, and any other value lets the
			// save continue.
			msgifAlreadyRaised = studentJourneyService.isCheckingRaisedRequest(
					wsProgramTransferServiceRequest.getDetail().getAdmissionId(), wsProgramTransferServiceRequest.getRequester().getId(),
					wsProgramTransferServiceRequest.getDetail().getFromProgramId(),
					wsProgramTransferServiceRequest.getDetail().getToProgramId(),
					wsProgramTransferServiceRequest.getDetail().getAcademicTermId(), "Program Transfer");
			if (msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER"))
				throw new AcademiaApplicationException(
						"EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			else if (msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER"))
				throw new AcademiaApplicationException(
						"STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if (dropDown != null) {

			// Refuses the request when the admission was made inactive by a program transfer for
			// termination.
			if (admissionService.findInactiveAdmissionThroughProgramTransferForTermination(
					wsProgramTransferServiceRequest.getDetail().getAdmissionId()))
				throw new AcademiaApplicationException(
						"TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			String msg = "";
			// Second journey check, covering requests for the current or a future term; a code of
			// STUDENT_TRANSFER, EXCHANGE_SEMESTER or PROGRAM_TRANSFER each throws its own message.
			msg = studentJourneyService.isAllowedToRaiseServiceRequest(
					wsProgramTransferServiceRequest.getDetail().getAdmissionId(), wsProgramTransferServiceRequest.getRequester().getId(),
					wsProgramTransferServiceRequest.getDetail().getFromProgramId(),
					wsProgramTransferServiceRequest.getDetail().getToProgramId(),
					wsProgramTransferServiceRequest.getDetail().getAcademicTermId(), "Program Transfer");

			if (msg.equalsIgnoreCase("STUDENT_TRANSFER"))
				throw new AcademiaApplicationException(
						"STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			else if (msg.equals("EXCHANGE_SEMESTER"))
				throw new AcademiaApplicationException(
						"EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			else if (msg.equals("PROGRAM_TRANSFER"))
				throw new AcademiaApplicationException(
						"PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// AtomicBoolean is used because the forEach lambda below cannot assign a local variable;
		// it becomes true when any period setup entry matches this setting's request type code.
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		// Starts empty, so the later forEach calls run over nothing when no period is found.
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		WSProgramTransferRequestDetail wsdetail = wsProgramTransferServiceRequest.getDetail();
		Long programGroupId = null;
		if (wsdetail != null) {
			Long admissionId = wsdetail.getAdmissionId();
			Long fromBatchId = wsdetail.getFromBatchId();
			// Both ids are needed to find the student's program batch record; without them the
			// program, section and group id stay unset and programGroupId stays null.
			if (admissionId != null && fromBatchId != null) {
				NameValueModel model = programBatchStudentService.findByAdmissionIdAndBatchId(admissionId,
						fromBatchId);
				// On the journey path, when no program batch record exists for the from batch, the
				// model is looked up by admission and academic term instead.
				if((dropDown!=null) && (model == null)) {
					model = studentJourneyService.findByAdmissionIdAtId(admissionId, wsdetail.getAcademicTermId());
				}
				if (model != null && model.getPeriodYearId() !=null) {
					// The second argument is passed as null; the list holds every setup-date entry
					// for the period year.
					serviceRequestSetupDatesList = serviceRequestSetupDatesService
							.findServiceRequestSetupDatesByPeriodId(model.getPeriodYearId(),null);
					if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
						// Every entry whose request type code matches is validated, so the request
						// must fall inside the window of each matching entry.
						serviceRequestSetupDatesList.forEach(setupDates -> {
							if (setupDates.getRequestType().getCode()
									.equals(serviceRequestSetting.getRequestType().getCode())) {
								isPeriodLevelServiceRequestConfig.set(true);
								
								Date requestDate = programTransferServiceRequest.getDetail().getServiceRequest().getRequestDate();
								String portalId = wsProgramTransferServiceRequest.getDetail().getPortalId();
								// For portal ids "3" and "7", only when both student bounds are
								// set, the request date must lie within them inclusively: strictly
								// after the start and strictly before the end, or equal to either
								// instant. For example, with start at day 10 and end at day 20, a
								// day-20 request at the same instant passes and a day-21 request
								// throws REQUEST_CANT_RAISED.
								if ((portalId.equals("3") || portalId.equals("7")) && ((setupDates.getStudentStartDate() != null
										&& setupDates.getStudentEndDate() != null) && (setupDates.getStudentStartDate() != null
										|| setupDates.getStudentEndDate() != null))
										&& !(requestDate.after(setupDates.getStudentStartDate()) && requestDate.before(setupDates.getStudentEndDate()))
										&& !((requestDate.equals(setupDates.getStudentStartDate())) || (requestDate.equals(setupDates.getStudentEndDate()))))
								{
									throw new AcademiaApplicationException(
											"REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
								// Portal id "1" gets the same inclusive check against the admin
								// bounds; any other portal id skips both date checks.
								if ((portalId.equals("1")) && ((setupDates.getAdminStartDate() != null
										&& setupDates.getAdminEndDate() != null))
										&& !(requestDate.after(setupDates.getAdminStartDate()) && requestDate.before(setupDates.getAdminEndDate()))
										&& !((requestDate.equals(setupDates.getAdminStartDate())) || (requestDate.equals(setupDates.getAdminEndDate()))))
								{
									throw new AcademiaApplicationException(
											"REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
							}
						});
					}
				}
				
				// From the model, id gives the program, secondId the section and longValue the
				// program group id used for the group-level configuration lookup; each is null
				// when no model was found.
				Long programid = (model != null) ? model.getId() : null;
				Long sectionId = (model != null && model.getSecondId() != null) ? (model.getSecondId()) : null;
				programGroupId = (model != null) ? model.getLongValue() : null;
				if (programid != null) {
					Program program = new Program();
					program.setId(programid);
					// Set on the parent request, which is the object getServiceRequestPGConfig
					// later reads through getProgram().
					programTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);
				}
				if (sectionId != null) {
					Section section = new Section();
					section.setId(sectionId);
					programTransferServiceRequest.getDetail().getServiceRequest().setSection(section);
				}
			}
		}
		// The period-level setup takes priority: each matching entry writes its assignee and
		// approver, even null ones, over the loaded setting, so the last matching entry wins.
		// Without a match, the program or program-group configuration decides instead.
		if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
			serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
				if (setupDatesConfig.getRequestType().getCode()
						.equals(serviceRequestSetting.getRequestType().getCode())) {
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			});
		} else {
			setServiceRequestProgramGroupConfiguration(serviceRequestSetting, programTransferServiceRequest,
					programGroupId);
		}
		// From here the request carries the loaded setting with the defaults resolved above.
		programTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		programTransferServiceRequest.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp());
		// Both run before create, so the request passed to create already carries the stage status
		// and documents.
		populateServiceRequestStageStatus(serviceRequestSetting, programTransferServiceRequest);
		populateDocumentToSave(wsProgramTransferServiceRequest, programTransferServiceRequest);
		
		Long serviceRequestId;
		ProgramTransferRequestDetail detail = programTransferServiceRequest.getDetail();
		// Locks on this resource instance, which Spring holds as a single shared bean by default,
		// so creating the request, its reasons and the auto follow-up never overlap between
		// concurrent save calls.
		synchronized (this) {
			serviceRequestId = programTransferServiceRequestService.create(programTransferServiceRequest, serviceRequestSetting);
		
			// When multiple reasons are off, one placeholder reason row is stored using the first
			// active reason in the order returned, with a fixed remark; when they are on, one row
			// is built per reason sent by the client.
			Boolean isMultipleReason = standardMastersService.getMultipleReason();
			ProgramTransferMultipleReason programTransferMultipleReason = null;
			List<ProgramTransferMultipleReason> lstOfProgramTransferMultipleReason = new ArrayList<>();
			if (!isMultipleReason) {
				List<ReasonForProgramTransfer> lstOfDropDown = reasonForProgramTransferService
						.findAllActiveReasonForProgramTransfer();
				if (lstOfDropDown != null && !lstOfDropDown.isEmpty()) {
					programTransferMultipleReason = new ProgramTransferMultipleReason();
					// get(0) is reached only when the list is non-empty.
					ReasonForProgramTransfer reason = lstOfDropDown.get(0);
					programTransferMultipleReason.setProgramTransferRequestDetail(detail);
					programTransferMultipleReason.setProgramTransferReason(reason);
					programTransferMultipleReason.setReasonRemark("Multiple Reason not Required");
					lstOfProgramTransferMultipleReason.add(programTransferMultipleReason);
				}
			} else {
				Set<WSProgramTransferRequestMultipleReason> programWithdrawlRequestMultipleReasonLst = wsProgramTransferServiceRequest
						.getDetail().getProgramTransferMultipleReason();

				if (programWithdrawlRequestMultipleReasonLst != null
						&& !programWithdrawlRequestMultipleReasonLst.isEmpty()) {
					for (WSProgramTransferRequestMultipleReason wsProgramTransferRequestMultipleReasonModel : programWithdrawlRequestMultipleReasonLst) {
						programTransferMultipleReason = new ProgramTransferMultipleReason();
						ReasonForProgramTransfer reason = new ReasonForProgramTransfer();
						programTransferMultipleReason.setProgramTransferRequestDetail(detail);
						// Only the reason id is copied; the reason entity is a bare reference.
						reason.setId(wsProgramTransferRequestMultipleReasonModel.getProgramTransferReason().getId());
						programTransferMultipleReason.setProgramTransferReason(reason);
						programTransferMultipleReason
								.setReasonRemark(wsProgramTransferRequestMultipleReasonModel.getReasonRemark());
						lstOfProgramTransferMultipleReason.add(programTransferMultipleReason);
					}
				}
			}
			// createAll runs only when at least one reason row was built, so an empty client set
			// with multiple reasons on stores no reasons.
			if (lstOfProgramTransferMultipleReason != null && !lstOfProgramTransferMultipleReason.isEmpty()) {
				programTransferMultipleReasonService.createAll(lstOfProgramTransferMultipleReason);
			}
			// Boolean.TRUE.equals treats a null flag as false, so no follow-up is written unless
			// auto follow-up is explicitly on.
			if (Boolean.TRUE.equals(serviceRequestSetting.getIsAutoFollowUp())) {

				Long userId = academiaHelper.getUserIdFromTheSecurityContext();
				// A null staff here means the logged-in user has no staff record, and the
				// follow-up user id then falls back to the default assignee's id.
				Staff staff = staffService.findById(userId);
				Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
				AcademyLocation academyLocation = new AcademyLocation();
				FollowupDetail followUpDetail = new FollowupDetail();
				ServiceRequest serviceRequest = new ServiceRequest();
				Staff user = new Staff();
				// The lambdas below cannot reassign locals, so these empty Staff objects are
				// created up front and filled in place with the chosen id and code.
				Staff defaultAssignee = new Staff();
				Staff defaultApprover = new Staff();
				if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
					serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
						if (setupDatesConfig.getRequestType().getCode()
								.equals(serviceRequestSetting.getRequestType().getCode())) {
							Staff defaultAssignee1 = setupDatesConfig.getAssignee();
							Staff defaultApprover1 = setupDatesConfig.getApprover();
							if (defaultAssignee1 != null) {
								defaultAssignee.setId(defaultAssignee1.getId());
								defaultAssignee.setCode(defaultAssignee1.getCode());
								if (staff == null)
									user.setId(defaultAssignee1.getId());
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
					// Each config overwrites the previous one, so the result depends on the set's
					// iteration order; the approver is copied only when present, while the
					// assignee is read from every config.
					serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
						if (srpg.getDefaultApprover() != null) {
							Staff defaultApprovers = srpg.getDefaultApprover();
							defaultApprover.setId(defaultApprovers.getId());
							defaultApprover.setCode(defaultApprovers.getCode());
						}
						Staff defaultAssignees = srpg.getDefaultAssignee();
						if (staff == null) {
							user.setId(defaultAssignees.getId());
						}
						defaultAssignee.setId(defaultAssignees.getId());
						defaultAssignee.setCode(defaultAssignees.getCode());
					});
				}
				academyLocation.setId(academyLocationId);
				// A logged-in staff member always becomes the follow-up user, replacing any
				// assignee id set in the lambdas above.
				if (staff != null)
					user.setId(userId);
				
				serviceRequest.setId(serviceRequestId);
				// Planned and actual dates are both now, marked latest and sent for approval.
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
				
				// Records the follow-up at SUBMITTED status and passes the setting's auto-approve
				// flag through.
				serviceRequestService.saveFollowUpDetails(followUpDetail, ServiceRequestStatusEnum.SUBMITTED.getId(),
						serviceRequestSetting.getIsAutoApprove());
			}
		}
		return serviceRequestId;
	}

	/**
	 * Loads a request and, when the setting has no default assignee, works out the assignee and
	 * approver in the same order as save (program or group config, then period-level entries)
	 * before mapping to the web form and flattening names and ids.
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramTransferServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		
		ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestService
				.findByRequestId(requestId);
		ServiceRequestSetting serviceRequestSetting = programTransferServiceRequest.getServiceRequestSetting();
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		AtomicBoolean isAutoApprove = new AtomicBoolean(false);
		// Looked up only when both admission and from batch are present; otherwise period-level
		// configuration is never considered.
		NameValueModel model = (programTransferServiceRequest.getDetail().getAdmission() != null
				&& programTransferServiceRequest.getDetail().getFromBatch() != null)
						? programBatchStudentService.findByAdmissionIdAndBatchId(
								programTransferServiceRequest.getDetail().getAdmission().getId(),
								programTransferServiceRequest.getDetail().getFromBatch().getId())
						: null;
		if (model != null && model.getPeriodYearId() !=null) {
			serviceRequestSetupDatesList = serviceRequestSetupDatesService
					.findServiceRequestSetupDatesByPeriodId(model.getPeriodYearId(),null);
			if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				serviceRequestSetupDatesList.forEach(setupDates -> {
					if (setupDates.getRequestType().getCode()
							.equals(serviceRequestSetting.getRequestType().getCode())) {
						isPeriodLevelServiceRequestConfig.set(true);
						Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
						if ((approverId != null) && (approverId.equals(1l))) {
							isAutoApprove.set(true);
						}
					}
				});
			}
		}
		// The whole derivation is skipped when the setting already has a default assignee, and the
		// setting is then returned as stored.
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if(programTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee()!=null) {
				serviceRequestSetting.setDefaultAssignee(programTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) 
			{
				if(programTransferServiceRequest.getServiceRequestSetting().getDefaultApprover()!=null) {
					serviceRequestSetting.setDefaultApprover(programTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
				}
			}
			if (programTransferServiceRequest.getDetail().getFromProgram() != null) {
				// The program is reloaded with its group; the config lookup is done only when that
				// group is non-null.
				Program program = programService.findProgramGroupByProrgam(programTransferServiceRequest.getDetail().getFromProgram().getId());
				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look up configs by program id; otherwise they look up
					// by program group id. Each config found overwrites the approver and assignee,
					// so the last one iterated wins.
					if (programTransferServiceRequest.getServiceRequestSetting().getIsProgramLevel() != null && programTransferServiceRequest.getServiceRequestSetting().getIsProgramLevel()) {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), null, program.getId());
						if(srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}
					}
					else {
						srProgGrpGnfg = srProgramGroupConfigService
								.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						if(srProgGrpGnfg.size() > 0) {
							for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
								// Clears the principal on each config's program group details, so
								// the mapped response carries none.
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);	
								serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
								serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
							}
						}}
					// Attaches the configs found, possibly an empty set, so they appear in the
					// response.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			// Period-level entries override the program or group choice; with auto-approve the
			// approver is cleared and the setting is marked auto-approve, and otherwise the
			// entry's approver is used.
			if (isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get()) {
				serviceRequestSetupDatesList.forEach((setupDatesConfig) -> {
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
			programTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}

		WSProgramTransferServiceRequest wsProgramTransferServiceRequest = mapper.map(programTransferServiceRequest,
				WSProgramTransferServiceRequest.class);
		// These ids and names are set by hand from the entity references, each null when its
		// reference is missing.
		wsProgramTransferServiceRequest.getDetail().setProgramGroupId((programTransferServiceRequest.getDetail().getProgramGroup()!=null)?programTransferServiceRequest.getDetail().getProgramGroup().getId():null);
		Long programBatchConfigId = null;
		if (programTransferServiceRequest.getDetail().getAdmission() != null) {
			wsProgramTransferServiceRequest.getDetail().setAdmissionId(programTransferServiceRequest.getDetail().getAdmission().getId());
			// parentsId carries the admission's program batch seat configuration id, or null when
			// there is no admission.
			programBatchConfigId = programTransferServiceRequest.getDetail().getAdmission()
					.getProgramBatchSeatConfiguration().getId();
		}
		wsProgramTransferServiceRequest.getDetail().setAcademicTermId((programTransferServiceRequest.getDetail().getAcademicTerm() != null)
						? programTransferServiceRequest.getDetail().getAcademicTerm().getId()
						: null);
		WSNameValue valueObj = new WSNameValue();
		valueObj.setId(programBatchConfigId);
		wsProgramTransferServiceRequest.setParentsId(valueObj);
		populateDocuments(programTransferServiceRequest, wsProgramTransferServiceRequest);
		wsProgramTransferServiceRequest.getDetail().setAcademicTermCode((programTransferServiceRequest.getDetail().getAcademicTerm()!=null)?programTransferServiceRequest.getDetail().getAcademicTerm().getCode():null);
		wsProgramTransferServiceRequest.getDetail().setProgramGroupName((programTransferServiceRequest.getDetail().getProgramGroup() != null)?programTransferServiceRequest.getDetail().getProgramGroup().getGroupName():null);
		wsProgramTransferServiceRequest.getDetail().setFromProgramName((programTransferServiceRequest.getDetail().getFromProgram() != null)?programTransferServiceRequest.getDetail().getFromProgram().getProgramName():null);
		wsProgramTransferServiceRequest.getDetail().setToProgramName((programTransferServiceRequest.getDetail().getToProgram() != null)?programTransferServiceRequest.getDetail().getToProgram().getProgramName():null);
		wsProgramTransferServiceRequest.getDetail().setToBatchName((programTransferServiceRequest.getDetail().getToBatch() != null)?programTransferServiceRequest.getDetail().getToBatch().getBatchName():null);
		wsProgramTransferServiceRequest.getDetail().setToPeriodName((programTransferServiceRequest.getDetail().getToPeriod() != null)?programTransferServiceRequest.getDetail().getToPeriod().getProgramPeriodName():null);
		wsProgramTransferServiceRequest.getDetail().setToSeatTypename((programTransferServiceRequest.getDetail().getToSeatType() != null)?programTransferServiceRequest.getDetail().getToSeatType().getSeatCode():null);
		
		return wsProgramTransferServiceRequest;
	}

	/**
	 * Returns "HOLD_APPLIED", "SUCCESS", "Current Period Not available" or "Unable to Close
	 * Request"; only the non-journey path can give the last two.
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveExecutionDetails(List<WSExecutionDetail> wsExecutionDetailLst) {
		
		// Every item is checked for holds before any is saved, so one held requester ends the
		// whole call with nothing closed.
		for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailLst) {
			ProgramTransferServiceRequest programTransferServiceRequest = programTransferServiceRequestService
					.findByRequestId(wsExecutionDetail.getServiceRequestId());
			
			Long studentId = programTransferServiceRequest.getRequester().getId();
			Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId);
			Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
			if ((isHoldApplicable != null) && programTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable()
					|| (isFinanaceHoldApplicable != null) && programTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable()) {
				return "HOLD_APPLIED";
			}
		}
		
		ExecutionDetail executionDetail;
		// A set, so program batch student ids returned for several requests are passed on once
		// each.
		Set<Long> pbsIds = new HashSet<>();
		
		// The journey switch picks the closing path: journey closes each request on its own, and
		// non-journey also refreshes period enrollment for all affected students at the end.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		if (dropDown != null) {
			
			for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailLst) {

				executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
				// A missing execution date defaults to the time of closing.
				if (wsExecutionDetail.getExecutionDate() == null) {
					executionDetail.setExecutionDate(new Date());
				}

				TransferCreditBuzzModel transferCreditBuzzModel = null;
				// Transfer credit is built per request only when the property is on and the
				// request has transfer rows; otherwise null is passed and no credit is built.
				if (automaticTransferCredit != null && !(automaticTransferCredit.isEmpty())
						&& Boolean.parseBoolean(automaticTransferCredit)) {
					List<StudentTransferModel> serviceRequests = programTransferServiceRequestService
							.getStudentTransferDetailForTransferCredit(executionDetail.getServiceRequest().getId());
					if (serviceRequests != null && !serviceRequests.isEmpty()) {
						transferCreditBuzzModel = tranferCreditMethod(serviceRequests);
					}
				}

				// Takes the client's flag as sent, which may itself be null.
				Boolean isCalculateSeparateCGPAndSGPA = false;
				if (wsExecutionDetail != null) {
					isCalculateSeparateCGPAndSGPA = wsExecutionDetail.getIsCalculateSeparateCGPAndSGPA();
				}

				// Journey path: each request is closed in turn, and the method returns "SUCCESS"
				// at the end without collecting program batch student ids.
				programTransferServiceRequestService.saveExecutionDetailsAndCloseProgramtransferRequest(executionDetail,
						transferCreditBuzzModel, isCalculateSeparateCGPAndSGPA);
			}
		} else {
			// Any exception in this loop is logged and reported as "Unable to Close Request"
			// instead of being thrown.
			try {
				for (WSExecutionDetail wsExecutionDetail : wsExecutionDetailLst) {

					executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
					if (wsExecutionDetail.getExecutionDate() == null) {
						executionDetail.setExecutionDate(new Date());
					}
					Long requestId = executionDetail.getServiceRequest().getId();

					ServiceRequest sr = serviceRequestService.findById(requestId);
					ProgramTransferRequestDetail programTransferRequestDetail = programTransferServiceRequestService
							.findDetailsByServiceRequest(requestId);
					// The target batch must have a current period; if not, the method returns at
					// once, and items before this one in the list have already been saved.
					ProgramBatchPeriodConfiguration periods = programBatchPeriodConfigurationService
							.getCurrentPeriodByBatch(programTransferRequestDetail.getToBatch().getId());
					if (periods == null) {
						return "Current Period Not available";
					}

					TransferCreditBuzzModel transferCreditBuzzModel = null;
					if (automaticTransferCredit != null && !(automaticTransferCredit.isEmpty())
							&& Boolean.parseBoolean(automaticTransferCredit)) {
						List<StudentTransferModel> serviceRequests = programTransferServiceRequestService
								.getStudentTransferDetailForTransferCredit(requestId);
						if (serviceRequests != null && !serviceRequests.isEmpty()) {
							transferCreditBuzzModel = tranferCreditMethod(serviceRequests);
						}
					}

					Boolean isCalculateSeparateCGPAndSGPA = false;
					if (wsExecutionDetail != null) {
						isCalculateSeparateCGPAndSGPA = wsExecutionDetail.getIsCalculateSeparateCGPAndSGPA();
					}

					// Program batch student ids are collected across all requests
					pbsIds.addAll(programTransferServiceRequestService.saveExecutionDetails(executionDetail,
							transferCreditBuzzModel, isCalculateSeparateCGPAndSGPA));
				}
				// Period enrollment is refreshed once, in "TRANSFER" mode, for every collected id;
				// when no request returned an id, the call reports failure.
				if (!(pbsIds.isEmpty())) {
					programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds, "TRANSFER");
					return "SUCCESS";
				}
				return "Unable to Close Request";
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(e);
				return "Unable to Close Request";
			}
		}
		// Reached only by the journey path.
		return "SUCCESS";
	}

	/**
	 * Fills in defaults when the loaded setting has no default assignee. It first copies the
	 * assignee, and the approver unless auto-approve is on, from the mapped request's own setting.
	 * It then lets each program or program-group config, when a requester exists, overwrite both,
	 * null values included. An empty config set leaves the copied defaults in place.
	 */
	private void setServiceRequestProgramGroupConfiguration(ServiceRequestSetting serviceRequestSetting,
			ProgramTransferServiceRequest programTransferServiceRequest, Long programGroupId) {
		Staff defaultAssignee = programTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee();
		Staff defaultApprover = programTransferServiceRequest.getServiceRequestSetting().getDefaultApprover();
		if (serviceRequestSetting.getDefaultAssignee() == null) {
			if(defaultAssignee!=null) {
				serviceRequestSetting.setDefaultAssignee(defaultAssignee);
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())) {
				if(defaultApprover!=null) {
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			}
			if (programTransferServiceRequest.getDetail().getServiceRequest().getRequester() != null) {
				
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = getServiceRequestPGConfig(serviceRequestSetting,
						programTransferServiceRequest, programGroupId);
				for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
					serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
					serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
				}
				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
			}
		}
	}

	/**
	 * Treated as program level when the flag is non-null and not the Boolean.FALSE constant; a
	 * program-level request without a program gets an empty set, and group level queries by
	 * programGroupId, which may be null.
	 */
	private Set<ServiceRequestProgramGroupConfig> getServiceRequestPGConfig(
			ServiceRequestSetting serviceRequestSetting, ProgramTransferServiceRequest programTransferServiceRequest,
			Long programGroupId) {
		if (serviceRequestSetting.getIsProgramLevel() != null
				&& serviceRequestSetting.getIsProgramLevel() != Boolean.FALSE) {
			if (programTransferServiceRequest.getProgram() == null) {
				return new HashSet<>();
			}
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					null, programTransferServiceRequest.getProgram().getId());
		} else {
			return srProgramGroupConfigService.findSRProgramGroupDetailsBySettingId(serviceRequestSetting.getId(),
					programGroupId, null);
		}
	}

	/**
	 * Builds the transfer-credit model for a set of transfer rows. Along the way it creates any
	 * course variants, sections and batch course parameterizations the target batch lacks, and it
	 * only collects the credit details and enrollments for the caller to save. Requests whose
	 * target period has no evaluation plan, or whose admission has no enrolled courses, add
	 * nothing.
	 */
	private TransferCreditBuzzModel tranferCreditMethod(List<StudentTransferModel> serviceRequests) {
		// Groups from-admission ids by from-period id; rows (period 5, adm 11), (5, 12), (6, 13)
		// give {5=[11,12], 6=[13]}. groupingBy throws on a null period id.
		Map<Long, List<Long>> periodAdmissionIds = serviceRequests.stream().collect(Collectors.groupingBy(
				StudentTransferModel::getFromProgBatchPeriodConfigId,
				Collectors.mapping(StudentTransferModel::getFromAdmissionId, Collectors.toList())));
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
		List<AddTransferCreditDetails> addTransferCreditDetailsList = new ArrayList<>();
		// Inside academy_location find evaluation plan
		Map<Long, Long> toPeriodIdAcademyLocationIdMap = new HashMap<>();
		for (StudentTransferModel studentTransferModel : serviceRequests) {
			toPeriodIdAcademyLocationIdMap.put(studentTransferModel.getToProgBatchPeriodConfigId(),
					studentTransferModel.getToALId());
		}
		// May be null, in which case every credit detail below gets a null credit type.
		DropDown dd = dropDownService.findInsuranceTypeByNameValue("EC", "Credit Type");
		Map<Long, Long> periodEvaluationPlanId = new HashMap<>();
		// Takes the first evaluation plan found for each target period's academy location; periods
		// without one get no entry and their requests are skipped.
		for (Map.Entry<Long, Long> entry : toPeriodIdAcademyLocationIdMap.entrySet()) {
			Long academyLocationId = entry.getValue();
			List<NameValueModel> courses = evaluationPlanService.findTransferCreditEvalPlan("ACADEMICS", true, null,
					true, "MARK", academyLocationId);
			Long evalPlanId = null;
			if (courses != null && !courses.isEmpty()) {
				evalPlanId = courses.get(0).getId();
				periodEvaluationPlanId.put(entry.getKey(), evalPlanId);
			}
		}
		TransferCreditBuzzModel transferCreditBuzzModel = new TransferCreditBuzzModel();
		if (periodAdmissionIds != null && !periodAdmissionIds.isEmpty()) {
			// Enrollments, marks and course equivalences are fetched once for all admissions and
			// read per request below.
			StudentCourseEnrollMarkModel studentCourseEnrollMarkModel = studentCourseEnrollmentService
					.findStudentCourseEnrollmentForTransferCredit(periodAdmissionIds);
			Map<Long, Map<Long, List<Long>>> admissionPeriodCourseIdsMap = studentCourseEnrollMarkModel
					.getAdmissionPeriodCourseIdsMap();
			Map<Long, Map<Long, String>> admissionCourseIdMarKsMap = studentCourseEnrollMarkModel
					.getAdmissionCourseIdMarKsMap();
			Map<Long, Set<Long>> courseCourseEquivalenceIdsMap = studentCourseEnrollMarkModel
					.getCourseCourseEquivalenceIdsMap();

			// Only the keys of the equivalence map are kept, meaning the courses that have
			// equivalents.
			Set<Long> equivalanceCourseIds = new HashSet<>();
			if (courseCourseEquivalenceIdsMap != null) {
				for (Map.Entry<Long, Set<Long>> entry : courseCourseEquivalenceIdsMap.entrySet()) {
					equivalanceCourseIds.add(entry.getKey());
				}
			}
			serviceRequests.stream().forEach(transferRequest -> {
				// A request proceeds only when its target period has an evaluation plan id above 0
				// and its from-admission has enrolled courses.
				if (periodEvaluationPlanId.containsKey(transferRequest.getToProgBatchPeriodConfigId())
						&& (periodEvaluationPlanId.get(transferRequest.getToProgBatchPeriodConfigId()) != null)
						&& (periodEvaluationPlanId.get(transferRequest.getToProgBatchPeriodConfigId()) > 0l)
						&& (admissionPeriodCourseIdsMap != null)
						&& admissionPeriodCourseIdsMap.containsKey(transferRequest.getFromAdmissionId())) {

					Long toBatchId = transferRequest.getToBatchId();
					Integer periodSequence = transferRequest.getToProgramPeriodSeq();
					Map<Long, List<Long>> periodCourseIdsMap = admissionPeriodCourseIdsMap
							.get(transferRequest.getFromAdmissionId());
					if (periodCourseIdsMap != null && !periodCourseIdsMap.isEmpty()) {
						// Flattens the admission's course ids from all of its from-periods into
						// one set.
						Set<Long> courseIds = new HashSet<>();
						for (Map.Entry<Long, List<Long>> entry : periodCourseIdsMap.entrySet()) {
							if (entry.getValue() != null && !entry.getValue().isEmpty()) {
								courseIds.addAll(entry.getValue());
							}
						}
						// Parameterization rows of the target batch at the target period sequence;
						// when none exist the request adds nothing.
						List<TransferCreditParamModel> parameterizationList = programBatchCourseParamameterService
								.findParameterizationForTransferCredit(toBatchId, periodSequence);
						// Per-request "periodId courseId" keys such as "7 42", used to credit each
						// course at most once per period.
						Set<String> periodCourseSet = new HashSet<>();
						if (parameterizationList != null && !parameterizationList.isEmpty()) {
							Map<Long, Set<Long>> parameterizedAcademicTermIdCourseIds = parameterizationList.stream()
									.collect(Collectors.groupingBy(TransferCreditParamModel::getAcademicTermId,
											Collectors.mapping(TransferCreditParamModel::getCourseId,
													Collectors.toSet())));
							// Rows already flagged for transfer credit; their courses are enrolled
							// in the existing variant and section with no new records.
							List<Long> transferCreditCourseIds = parameterizationList.stream()
									.filter(model -> (model.getWhetherTransferCredits() != null)
											&& model.getWhetherTransferCredits())
									.map(pm -> pm.getCourseId()).collect(Collectors.toList());
							// Ranks plain courses 1 and courses with equivalents 2, so within one
							// period sequence plain courses sort first and claim their
							// period/course key before an equivalent does.
							for (TransferCreditParamModel transferCreditParamModel : parameterizationList) {
								if (equivalanceCourseIds.contains(transferCreditParamModel.getCourseId())) {
									transferCreditParamModel.setSortingValue(2);
								} else {
									transferCreditParamModel.setSortingValue(1);
								}
							}
							/*
							 * Sort the parameterizationList based period Sequence and whether Equivalence
							 * Course Or Not
							 */

							Comparator<TransferCreditParamModel> comparator = Comparator
									.comparing(TransferCreditParamModel::getProgramPeriodSeq)
									.thenComparing(TransferCreditParamModel::getSortingValue);
							List<TransferCreditParamModel> parameterizationListSorted = parameterizationList.stream()
									.sorted(comparator).collect(Collectors.toList());
							Map<Long, List<AttendanceCourseVariantModel>> transferCreditCouseVariantsmap = courseVariantService
									.getTransferCreditCourseVariants(parameterizedAcademicTermIdCourseIds);
							parameterizationListSorted.stream().forEach(record -> {
								// A row qualifies when the student took that course or the course
								// has equivalents.
								if ((courseIds.contains(record.getCourseId())) || (courseCourseEquivalenceIdsMap != null
										&& (courseCourseEquivalenceIdsMap.containsKey(record.getCourseId())))) {
									// Marks stay null when the admission or course has no entry in
									// the marks map.
									String marksObtained = null;
									if (admissionCourseIdMarKsMap != null && !admissionCourseIdMarKsMap.isEmpty()
											&& admissionCourseIdMarKsMap
													.containsKey(transferRequest.getFromAdmissionId())) {
										Map<Long, String> courseIdMarKsMap = admissionCourseIdMarKsMap
												.get(transferRequest.getFromAdmissionId());
										if (courseIdMarKsMap != null && !courseIdMarKsMap.isEmpty()
												&& courseIdMarKsMap.containsKey(record.getCourseId())) {
											marksObtained = courseIdMarKsMap.get(record.getCourseId());
										}
									}
									if (!(periodCourseSet
											.contains(record.getPeriodId() + " " + record.getCourseId()))) {
										if (transferCreditCourseIds.contains(record.getCourseId())) {
											Course course = new Course();
											course.setId(record.getCourseId());
											EvaluationPlan evaluationPlan = new EvaluationPlan();
											evaluationPlan.setId(periodEvaluationPlanId
													.get(transferRequest.getToProgBatchPeriodConfigId()));
											Batch batch = new Batch();
											batch.setId(record.getBatchId());
											ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
											period.setId(record.getPeriodId());

											CourseVariant courseVariant = new CourseVariant();
											courseVariant.setId(record.getCourseVariantId());

											Section section = new Section();
											section.setId(record.getSectionId());
											// Entry added in AddTransfer credit details Table
											AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
											addTransferCreditDetails.setCourse(course);
											addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
											if (dd != null) {
												DropDown creditType = new DropDown();
												creditType.setId(dd.getId());
												addTransferCreditDetails.setCreditType(creditType);
											} else {
												addTransferCreditDetails.setCreditType(null);
											}
											addTransferCreditDetails.setPeriod(period);
											addTransferCreditDetails
													.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
											addTransferCreditDetailsList.add(addTransferCreditDetails);
											// Entry added in Student Course Enrollment Table
											StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
											studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
											studentCourseEnrollment.setEnrollmentDate(new Date());
											studentCourseEnrollment.setSectionType("CourseSection");
											studentCourseEnrollment.setWhetherOptional(record.getWhetherOptional());
											studentCourseEnrollment.setCourseVariant(courseVariant);
											studentCourseEnrollment.setSection(section);
											studentCourseEnrollment
													.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
											studentCourseEnrollment.setMarksObtained(marksObtained);
											studentCourseEnrollment
													.setFeePlanRuleIdTransient(transferRequest.getFromAdmissionId());
											studentCourseEnrollments.add(studentCourseEnrollment);
										} else {
											/*
											 * Check whether transfer variants are already created for the Academic
											 * Term this course belongs to
											 */
											List<AttendanceCourseVariantModel> alreadyCreatedVariantList = transferCreditCouseVariantsmap
													.get(record.getAcademicTermId());
											ProgramBatchCourseParam param = programBatchCourseParamameterService
													.findById(record.getId());
											if (alreadyCreatedVariantList != null
													&& !alreadyCreatedVariantList.isEmpty()) {
												/*
												 * If a variant is already created for this course, reuse its
												 * course variant and section, then create entries in
												 * 1.Program_Batch_Course_Parameterization 2.Student_Course_Enrollment
												 * 3.Add transfer courses details
												 */
												Map<Long, AttendanceCourseVariantModel> courseMap = alreadyCreatedVariantList
														.stream()
														.collect(Collectors.toMap(
																AttendanceCourseVariantModel::getCourseId,
																Function.identity()));
												// Reuse branch: the term's existing transfer variant
												// and section for this course are used, and only a
												// new parameterization row is saved, without grading
												// fields.
												if (courseMap.containsKey(record.getCourseId())) {
													AttendanceCourseVariantModel attendanceCourseVariantModel = courseMap
															.get(record.getCourseId());
													Course course = new Course();
													course.setId(record.getCourseId());
													EvaluationPlan evaluationPlan = new EvaluationPlan();
													evaluationPlan.setId(periodEvaluationPlanId
															.get(transferRequest.getToProgBatchPeriodConfigId()));
													Batch batch = new Batch();
													batch.setId(record.getBatchId());
													ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
													period.setId(record.getPeriodId());
													CourseVariant courseVariant = new CourseVariant();
													courseVariant
															.setId(attendanceCourseVariantModel.getCourseVariantId());

													Section section = new Section();
													section.setId(attendanceCourseVariantModel.getSectionId());

													// Entry added in Program_Batch_Course_Parameterization Table
													ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
													programBatchCourseParamnew.setCourseVariant(courseVariant);
													programBatchCourseParamnew.setSection(section);
													programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
													programBatchCourseParamnew.setCourse(course);
													programBatchCourseParamnew.setBatch(batch);
													programBatchCourseParamnew.setParameterizationDate(new Date());
													programBatchCourseParamnew.setAssignSectionType("CourseSection");
													programBatchCourseParamameterService
															.create(programBatchCourseParamnew);

													// Entry added in AddTransfer credit details Table
													AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
													addTransferCreditDetails.setCourse(course);
													addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
													addTransferCreditDetails.setPeriod(period);
													if (dd != null) {
														DropDown creditType = new DropDown();
														creditType.setId(dd.getId());
														addTransferCreditDetails.setCreditType(creditType);
													} else {
														addTransferCreditDetails.setCreditType(null);
													}

													addTransferCreditDetails
															.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
													addTransferCreditDetailsList.add(addTransferCreditDetails);

													// Entry added in Student Course Enrollment Table
													StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
													studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
													studentCourseEnrollment.setCourseVariant(courseVariant);
													studentCourseEnrollment.setSection(section);
													studentCourseEnrollment.setEnrollmentDate(new Date());
													studentCourseEnrollment.setSectionType("CourseSection");
													studentCourseEnrollment.setWhetherOptional(record.getWhetherOptional());
													studentCourseEnrollment
															.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
													studentCourseEnrollment.setMarksObtained(marksObtained);
													studentCourseEnrollment
															.setFeePlanRuleIdTransient(transferRequest.getFromAdmissionId());
													studentCourseEnrollments.add(studentCourseEnrollment);

												} else {
													/*
													 * Variants exist for the term but not for this course: create a new
													 * course variant, section and program batch course parameterization,
													 * then the transfer credit and student course enrollment entries
													 */

													Course course = new Course();
													course.setId(record.getCourseId());
													EvaluationPlan evaluationPlan = new EvaluationPlan();
													evaluationPlan.setId(periodEvaluationPlanId
															.get(transferRequest.getToProgBatchPeriodConfigId()));
													Batch batch = new Batch();
													batch.setId(record.getBatchId());
													ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
													period.setId(record.getPeriodId());
													// The description, short description and code must
													// be non-null, since each is trimmed before the
													// suffix is added.
													CourseVariant courseVariant = new CourseVariant();
													courseVariant.setId(null);
													courseVariant.setCourse(course);
													courseVariant.setCourseVariantDescription(
															record.getCourseVariantDescription().trim() + TRANSFER);
													courseVariant.setCourseVariantShortDescription(
															record.getCourseVariantShortDescription().trim() + TRANSFER);
													courseVariant.setCourseVariantCode(
															record.getCourseVariantCode().trim() + TRANSFER);
													courseVariant.setWhetherTransferCredits(true);
													// Created before the section and parameterization
													// that refer to it.
													courseVariantService.create(courseVariant);

													Section section = new Section();
													section.setId(null);

													section.setClassRoom(null);
													section.setClassTeacher(null);
													section.setIsShowOnCourseRegistration(false);
													// The alternate name gets the suffix when present;
													// otherwise it is the fixed text "Transfer".
													if (record.getAlternateName() != null) {
														section.setAlternateName(record.getAlternateName().trim() + TRANSFER);
													} else {
														section.setAlternateName("Transfer");
													}
													section.setSectionCode(record.getSectionCode().trim() + TRANSFER);
													if (section.getCourseVariant() == null) {
														section.setSectionCustomFieldDatas(null);
														section.setSectionGroupCourseVariants(null);
														section.setSectionGroupPeriods(null);
														section.setResourceBookingPrograms(null);
													}
													section.setCourseVariant(courseVariant);
													section.setIsShowOnCourseRegistration(false);
													AcademicTerm at = new AcademicTerm();
													at.setId(record.getAcademicTermId());
													section.setAcademicTerm(at);
													sectionService.create(section);

													ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
													programBatchCourseParamnew.setCourseVariant(courseVariant);
													programBatchCourseParamnew.setSection(section);
													programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
													programBatchCourseParamnew.setCourse(course);
													programBatchCourseParamnew.setBatch(batch);
													programBatchCourseParamnew.setParameterizationDate(new Date());
													programBatchCourseParamnew.setAssignSectionType("CourseSection");
													// Grading, credit and billing fields are copied from
													// the existing parameterization so the transfer row
													// grades like the original.
													programBatchCourseParamnew.setWhetherOptional(param.getWhetherOptional());
													programBatchCourseParamnew.setCourseMarksGrades(param.getCourseMarksGrades());
													programBatchCourseParamnew.setCourseGradeType(param.getCourseGradeType());
													programBatchCourseParamnew.setCourseCutOff(param.getCourseCutOff());
													programBatchCourseParamnew.setCourseMaxMark(param.getCourseMaxMark());
													programBatchCourseParamnew.setCourseCredits(param.getCourseCredits());
													programBatchCourseParamnew.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
													programBatchCourseParamnew.setBillingCreditHours(param.getBillingCreditHours());
													programBatchCourseParamameterService
															.create(programBatchCourseParamnew);
													// Entry added in AddTransfer credit details Table
													AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
													addTransferCreditDetails.setCourse(course);
													addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
													addTransferCreditDetails.setPeriod(period);
													if (dd != null) {
														DropDown creditType = new DropDown();
														creditType.setId(dd.getId());
														addTransferCreditDetails.setCreditType(creditType);
													} else {
														addTransferCreditDetails.setCreditType(null);
													}
													addTransferCreditDetails
															.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
													addTransferCreditDetailsList.add(addTransferCreditDetails);
													// Entry added in Student Course Enrollment Table
													StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
													studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
													studentCourseEnrollment.setCourseVariant(courseVariant);
													studentCourseEnrollment.setSection(section);
													studentCourseEnrollment.setEnrollmentDate(new Date());
													studentCourseEnrollment.setSectionType("CourseSection");
													studentCourseEnrollment.setWhetherOptional(record.getWhetherOptional());
													studentCourseEnrollment
															.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
													studentCourseEnrollment.setMarksObtained(marksObtained);
													studentCourseEnrollment
															.setFeePlanRuleIdTransient(transferRequest.getFromAdmissionId());
													studentCourseEnrollments.add(studentCourseEnrollment);

												}

											} else {
												/*
												 * No transfer variant exists for the term: create a new course variant
												 * (with calendar and academy location), section and program batch course
												 * parameterization, then the transfer credit and student course
												 * enrollment entries
												 */
												Course course = new Course();
												course.setId(record.getCourseId());
												EvaluationPlan evaluationPlan = new EvaluationPlan();
												evaluationPlan.setId(periodEvaluationPlanId
														.get(transferRequest.getToProgBatchPeriodConfigId()));
												Batch batch = new Batch();
												batch.setId(record.getBatchId());
												ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
												period.setId(record.getPeriodId());
												CourseVariant courseVariant = new CourseVariant();
												courseVariant.setId(null);
												courseVariant.setCourse(course);
												courseVariant.setCourseVariantDescription(
														record.getCourseVariantDescription().trim() + TRANSFER);
												courseVariant.setCourseVariantShortDescription(
														record.getCourseVariantShortDescription().trim() + TRANSFER);
												courseVariant
														.setCourseVariantCode(record.getCourseVariantCode().trim() + TRANSFER);
												courseVariant.setWhetherTransferCredits(true);
												// With no transfer variant in the term, the variant
												// also takes the row's statuses, calendar and
												// academy location.
												courseVariant.setCourseStatus(record.getCourseStatus());
												courseVariant.setCourseVariantStatus(record.getCourseVariantStatus());
												Calendar cal = new Calendar();
												cal.setId(record.getCalendarId());
												courseVariant.setCalendar(cal);
												AcademyLocation al = new AcademyLocation();
												al.setId(record.getAcademyLocationId());
												courseVariant.setAcademyLocation(al);
												courseVariantService.create(courseVariant);

												Section section = new Section();
												section.setId(null);
												section.setClassRoom(null);
												section.setClassTeacher(null);
												section.setIsShowOnCourseRegistration(false);
												// New sections here are single, non-group sections
												// with capacity 0 to 1000 that are hidden from
												// course registration.
												section.setWhetherSectionGroup(false);
												section.setMinCapacity(0);
												section.setMaxCapacity(1000);
												section.setStudentCourseEnrollmentCriteria(
														record.getStudentCourseEnrollmentCriteria());
												if (record.getAlternateName() != null) {
													section.setAlternateName(record.getAlternateName().trim() + TRANSFER);
												} else {
													section.setAlternateName("Transfer");
												}
												section.setSectionCode(record.getSectionCode().trim() + TRANSFER);
												if (section.getCourseVariant() == null) {
													section.setSectionCustomFieldDatas(null);
													section.setSectionGroupCourseVariants(null);
													section.setSectionGroupPeriods(null);
													section.setResourceBookingPrograms(null);
												}
												section.setCourseVariant(courseVariant);
												section.setIsShowOnCourseRegistration(false);
												sectionService.create(section);

												ProgramBatchCourseParam programBatchCourseParamnew = new ProgramBatchCourseParam();
												programBatchCourseParamnew.setCourseVariant(courseVariant);
												programBatchCourseParamnew.setSection(section);
												programBatchCourseParamnew.setProgramBatchPeriodConfiguration(period);
												programBatchCourseParamnew.setCourse(course);
												programBatchCourseParamnew.setBatch(batch);
												programBatchCourseParamnew.setParameterizationDate(new Date());
												programBatchCourseParamnew.setAssignSectionType("CourseSection");
												programBatchCourseParamnew.setWhetherOptional(param.getWhetherOptional());
												programBatchCourseParamnew.setCourseMarksGrades(param.getCourseMarksGrades());
												programBatchCourseParamnew.setCourseGradeType(param.getCourseGradeType());
												programBatchCourseParamnew.setCourseCutOff(param.getCourseCutOff());
												programBatchCourseParamnew.setCourseMaxMark(param.getCourseMaxMark());
												programBatchCourseParamnew.setCourseCredits(param.getCourseCredits());
												programBatchCourseParamnew.setIsEnrollmentBasedOnCourseCategory(param.getIsEnrollmentBasedOnCourseCategory());
												programBatchCourseParamnew.setBillingCreditHours(param.getBillingCreditHours());
												programBatchCourseParamameterService.create(programBatchCourseParamnew);

												// Entry added in AddTransfer credit details Table
												AddTransferCreditDetails addTransferCreditDetails = new AddTransferCreditDetails();
												addTransferCreditDetails.setCourse(course);
												addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
												addTransferCreditDetails.setPeriod(period);
												if (dd != null) {
													DropDown creditType = new DropDown();
													creditType.setId(dd.getId());
													addTransferCreditDetails.setCreditType(creditType);
												} else {
													addTransferCreditDetails.setCreditType(null);
												}

												addTransferCreditDetails
														.setAdmissionIdTransiant(transferRequest.getFromAdmissionId());
												addTransferCreditDetailsList.add(addTransferCreditDetails);

												// Entry added in Student Course Enrollment Table
												StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
												studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
												studentCourseEnrollment.setCourseVariant(courseVariant);
												studentCourseEnrollment.setSection(section);
												studentCourseEnrollment.setEnrollmentDate(new Date());
												studentCourseEnrollment.setSectionType("CourseSection");
												studentCourseEnrollment.setWhetherOptional(record.getWhetherOptional());
												studentCourseEnrollment
														.setTransferCreditStatus(TransferCreditsStatusEnum.ENROLLED);
												studentCourseEnrollment.setMarksObtained(marksObtained);
												studentCourseEnrollment
														.setFeePlanRuleIdTransient(transferRequest.getFromAdmissionId());
												studentCourseEnrollments.add(studentCourseEnrollment);
											}
										}
										// Marks the pair as handled, and also marks each
										// equivalent course in the same period: with course 42
										// having equivalents {43} in period 7, "7 42" and "7 43"
										// are added, so a later row for 43 in period 7 is skipped.
										periodCourseSet.add(record.getPeriodId() + " " + record.getCourseId());
										if (courseCourseEquivalenceIdsMap != null
												&& (courseCourseEquivalenceIdsMap.containsKey(record.getCourseId()))) {
											Set<Long> equivalanceCourses = courseCourseEquivalenceIdsMap
													.get(record.getCourseId());
											if (equivalanceCourses != null && !equivalanceCourses.isEmpty()) {
												for (Long equivalanceId : equivalanceCourses) {
													periodCourseSet.add(record.getPeriodId() + " " + equivalanceId);
												}
											}
										}
									}
								}
							});
						}

					}
				}
			});
			// Set only when there were transfer rows; otherwise an empty model is returned.
			transferCreditBuzzModel.setAddTransferCreditDetailsList(addTransferCreditDetailsList);
			transferCreditBuzzModel.setStudentCourseEnrollments(studentCourseEnrollments);
			transferCreditBuzzModel.setPeriodEvaluationPlanId(periodEvaluationPlanId);
		}
		return transferCreditBuzzModel;
	}

}
