/*
 * Serves the student transfer service request over REST: creating a request, reading one back,
 * recording execution details, updating its reason and remarks, and paged listings. Creation maps
 * the JSON payload to an entity and fills program, section, admission and batch ids from the
 * student's records. It then stops on holds, out-of-window dates and overlapping requests, and
 * resolves assignee and approver from the stored setting, the payload, the program group config
 * and finally any matching period-level setup dates, before creating the request, its reasons and
 * an optional auto follow-up. Reading a request repeats that resolution on the loaded entity
 * before mapping it back. Listings run each query twice, once paged and once with null criteria to
 * count, and no mutable state is kept between calls beyond the injected services.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentTransferRequestMultipleReason;
import in.oblaro.academia.common.wsentity.servicerequest.WSExecutionDetail;
import in.oblaro.academia.common.wsentity.servicerequest.WSStudentTransferServiceRequest;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.ServiceRequestSetupDates;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.StudentTransferMultipleReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferRequestModel;
import in.oblaro.academia.server.report.model.StudentPortalRequestModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ServiceRequestSetupDatesService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentTransferMultipleReasonService;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.ReasonForStudentTransferService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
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
 * Spring-managed JAX-RS resource. Every endpoint accepts the COREERP authority, and findByCriteria
 * and findStudentRequestsForAngularPortal also accept PUBLIC. The mapper, the setting and service
 * request services and the populate helpers used below are inherited from
 * BaseServiceRequestResource.
 */
@Component
@Path(value = "/studentTransferServiceRequest")
public class StudentTransferServiceRequestResource extends BaseServiceRequestResource {

	/**
	 * Persistence and query entry point used by every endpoint in this resource.
	 */
	@Autowired
	private StudentTransferServiceRequestService studentTransferServiceRequestService;

	@Autowired
	private ExecutionDetailService executionDetailService;

	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	@Autowired
	private ProgramService programService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	/**
	 * Supplies per-period request windows and a period-level assignee and approver, which override
	 * the setting's defaults whenever a row's request type code matches the setting's.
	 */
	@Autowired
	private ServiceRequestSetupDatesService serviceRequestSetupDatesService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StaffService staffService;

	@Autowired
	private StandardMasterService standardMastersService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private StudentTransferMultipleReasonService studentTransferMultipleReasonService;

	/**
	 * Checks for overlapping transfer, exchange semester or program transfer requests; consulted
	 * only when the IsStudentJourneyImplemented drop-down entry exists.
	 */
	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private ReasonForStudentTransferService reasonForStudentTransferService;
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	/**
	 * A non-null result from either hold service means a hold of that kind exists for the student;
	 * save and saveExecutionDetails return -2 when one exists and the setting has holds enabled.
	 */
	@Autowired
	private StudentApplyManageHoldService studentApplyManageHoldService;

	@Autowired
	private StudentFinanceHoldService studentFinanceHoldService;
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/* Creates a Student Transfer Request */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentTransferServiceRequest wsStudenTransferServiceRequest) {
		// Returns the new service request id, or -2 when a hold blocks the request, and throws a
		// validation exception when the date window, overlap or assignee checks fail. The payload
		// is mapped to one entity first, and every later step edits that object.
		StudentTransferServiceRequest studentTransferServiceRequest = mapper.map(wsStudenTransferServiceRequest,
				StudentTransferServiceRequest.class);
		// Points the detail back at its parent, so detail.getServiceRequest() below returns this
		// same object and setters called through it change the request being saved.
		studentTransferServiceRequest.getDetail().setServiceRequest(studentTransferServiceRequest);

		Long settingId = studentTransferServiceRequest.getServiceRequestSetting().getId();
		// The setting is reloaded by id rather than taken from the payload; the payload's copy is
		// still consulted below for a fallback assignee and approver.
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingService.findById(settingId);

		Long stuId = wsStudenTransferServiceRequest.getRequester().getId();
		Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(stuId);
		Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(stuId);
		// Either the general hold or the finance hold is enough, but only when the setting's
		// whetherHoldApplicable flag is on. The -2 sentinel is returned without throwing, so
		// nothing is saved.
		if ((isHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable())
				|| (isFinanaceHoldApplicable != null && serviceRequestSetting.getWhetherHoldApplicable())) {
			return -2L;
		}

		// Current program, batch and section rows of the requester; this method reads only their
		// periodId.
		List<Map> programAndSectionMapList = studentService
				.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentTransferServiceRequest.getDetail()
						.getServiceRequest().getRequester().getId());
		// Rows for the requester in the request's from-program; the branch for portals other than
		// 1 reads its ids from the first row.
		List<Map> models = programBatchStudentService.findByProgramId(wsStudenTransferServiceRequest.getRequester().getId(),
				studentTransferServiceRequest.getDetail().getFromProgram().getId());

		// AtomicBoolean rather than boolean because it is set inside forEach lambdas, which can
		// only capture effectively final locals. It records whether any setup-dates row matched
		// the request type, and later decides whether the period-level assignee and approver
		// override the setting.
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		Long periodId = null;
		
		// The period comes from the current program rows only when both lists exist and the
		// from-program rows are non-empty; with several rows the loop leaves the last row's
		// periodId. Otherwise the payload detail's from-period id is used.
		if (programAndSectionMapList != null && models != null && !models.isEmpty()) {
			for (Map programAndSection : programAndSectionMapList) {
				periodId = (Long) programAndSection.get("periodId");
			}
		} 
		
		else {
			periodId = wsStudenTransferServiceRequest.getDetail().getFromPeriodId();
		}

		// A top-level portal id of 1 takes the ids from the program-batch-student record that
		// matches the payload's from-admission and from-batch; any other value takes them from the
		// first row of models. Only this branch sets admission and batch on the request itself.
		// The other branch sets them as the detail's from-admission and from-batch.
		if (wsStudenTransferServiceRequest.getPortalId().equals(1L)) {
			StudentTransferRequestDetail detail = studentTransferServiceRequest.getDetail();
			if (detail != null && detail.getFromAdmission() != null && detail.getFromBatch() != null) {
				Long fromAdmissionId = detail.getFromAdmission().getId();
				Long fromBatchId = detail.getFromBatch().getId();

				if (fromAdmissionId != null && fromBatchId != null) {
					// The returned name-value carries the program id in id and the section id in
					// secondId.
					NameValueModel model = programBatchStudentService.findByAdmissionIdAndBatchId(fromAdmissionId,
							fromBatchId);
					if (model != null) {
						Long programId = model.getId();
						Long sectionId = model.getSecondId();

						if (programId != null) {
							Program program = new Program();
							program.setId(programId);
							studentTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);
						}

						if (sectionId != null) {
							Section section = new Section();
							section.setId(sectionId);
							studentTransferServiceRequest.getDetail().getServiceRequest().setSection(section);

						}
						if (fromAdmissionId != null) {
							Admission admission = new Admission();
							admission.setId(fromAdmissionId);
							studentTransferServiceRequest.getDetail().getServiceRequest().setAdmission(admission);
						}
						if (fromBatchId != null) {
							Batch batch = new Batch();
							batch.setId(fromBatchId);

							studentTransferServiceRequest.getDetail().getServiceRequest().setBatch(batch);

						}
						// The window checks sit inside this branch, so for portal 1 a missing
						// from-admission or from-batch, or no matching program-batch-student
						// record, skips them entirely.
						if (periodId != null) {
							serviceRequestSetupDatesList = serviceRequestSetupDatesService
									.findServiceRequestSetupDatesByPeriodId(periodId, null);
							if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
								serviceRequestSetupDatesList.forEach(setupDates -> {
									// Only setup rows whose request type code equals the setting's
									// are considered. Each match sets the period-level flag, and
									// when several rows match, the window check runs once for
									// each.
									if (setupDates.getRequestType().getCode()
											.equals(serviceRequestSetting.getRequestType().getCode())) {

										isPeriodLevelServiceRequestConfig.set(true);

										Date requestDate = studentTransferServiceRequest.getDetail().getServiceRequest()
												.getRequestDate();
										// The window rule keys on the detail's string portal id,
										// not on the top-level numeric one that chose this branch.
										String portalId = wsStudenTransferServiceRequest.getDetail().getPortalId();

										// Throws when the request date lies strictly outside the
										// student window; both boundary instants are accepted.
										// With a window from the 10th to the 20th, the 5th is
										// neither after nor equal to the start, so it throws. The
										// 15th passes, and exactly the end instant equals the end
										// date and passes. No check is made unless both student
										// dates are set.
										if ((portalId.equals("3") || portalId.equals("7"))
												&& (setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null)
								                    && ((!requestDate.after(setupDates.getStudentStartDate()) || !requestDate.before(setupDates.getStudentEndDate())) 
								                    && (!requestDate.equals(setupDates.getStudentStartDate())) && !requestDate.equals(setupDates.getStudentEndDate()))) {
						                    throw new AcademiaApplicationException("REQUEST_CANT_RAISED", ErrorCodeEnum.VALIDATION_EXCEPTION);
								        }

										// Same rule for portal id "1" against the admin window; a
										// detail portal id other than "1", "3" or "7" is checked
										// against neither window.
										if (portalId.equals("1") && (setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null)
												&& ((!requestDate.after(setupDates.getAdminStartDate())
														|| !requestDate.before(setupDates.getAdminEndDate()))
														&& (!requestDate.equals(setupDates.getAdminStartDate()))
														&& !requestDate.equals(setupDates.getAdminEndDate()))) {
											throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
													ErrorCodeEnum.VALIDATION_EXCEPTION);
										}
									}
								});
							}
						}
					}
				}
			}
		}

		else {
			studentTransferServiceRequest.getDetail().getServiceRequest().getRequester().getId();
			// Ids come from the first row only; a missing key leaves that field as mapped from the
			// payload.
			if (models != null && !models.isEmpty()) {
				Long programId = (Long) models.get(0).get("programId");
				Long sectionId = (Long) models.get(0).get("sectionId");
				Long batchId = (Long) models.get(0).get("batchId");
				Long admissionId = (Long) models.get(0).get("admissionId");

				if (programId != null) {
					Program program = new Program();
					program.setId(programId);
					studentTransferServiceRequest.getDetail().getServiceRequest().setProgram(program);
				}

				if (sectionId != null) {
					Section section = new Section();
					section.setId(sectionId);
					studentTransferServiceRequest.getDetail().getServiceRequest().setSection(section);

				}
				if (admissionId != null) {
					Admission admission = new Admission();
					admission.setId(admissionId);
					studentTransferServiceRequest.getDetail().setFromAdmission(admission);
				}
				if (batchId != null) {
					Batch batch = new Batch();
					batch.setId(batchId);

					studentTransferServiceRequest.getDetail().setFromBatch(batch);

				}
				// Same per-period window validation as in the portal-1 branch. The parentheses
				// differ, but every clause is joined by &&, so the outcome is identical.
				if (periodId != null) {
					serviceRequestSetupDatesList = serviceRequestSetupDatesService
							.findServiceRequestSetupDatesByPeriodId(periodId, null);
					if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
						serviceRequestSetupDatesList.forEach(setupDates -> {
							if (setupDates.getRequestType().getCode()
									.equals(serviceRequestSetting.getRequestType().getCode())) {
								isPeriodLevelServiceRequestConfig.set(true);

								Date requestDate = studentTransferServiceRequest.getDetail().getServiceRequest()
										.getRequestDate();
								String portalId = wsStudenTransferServiceRequest.getDetail().getPortalId();

								if ((portalId.equals("3") || portalId.equals("7"))
										&& (setupDates.getStudentStartDate() != null && setupDates.getStudentEndDate() != null)
										&& (((!requestDate.after(setupDates.getStudentStartDate())
												|| !requestDate.before(setupDates.getStudentEndDate())))
												&& (!requestDate.equals(setupDates.getStudentStartDate())))
												&& !requestDate.equals(setupDates.getStudentEndDate())) {
									throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
											ErrorCodeEnum.VALIDATION_EXCEPTION);
								}

								if (portalId.equals("1")
										&& (setupDates.getAdminStartDate() != null && setupDates.getAdminEndDate() != null)
										&& (((!requestDate.after(setupDates.getAdminStartDate())
										|| !requestDate.before(setupDates.getAdminEndDate())))
										&& (!requestDate.equals(setupDates.getAdminStartDate())))
										&& !requestDate.equals(setupDates.getAdminEndDate())) {
									throw new AcademiaApplicationException("REQUEST_CANT_RAISED",
											ErrorCodeEnum.VALIDATION_EXCEPTION);
								}
							}
						});
					}
				}

			}

		}
		// The presence of this drop-down entry switches the student-journey checks on; when it is
		// absent, both overlap checks below are skipped.
		DropDown dropDown = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
	    
		if (dropDown != null) {
			String msgifAlreadyRaised="";
			// Requires the detail's from-admission, from-program, to-program and from-period to be
			// set. A result of EXCHANGE_SEMESTER or STUDENT_TRANSFER, compared ignoring case,
			// blocks the new request, and any other result lets it through.
			msgifAlreadyRaised= studentJourneyService.isCheckingRaisedRequest(
			studentTransferServiceRequest.getDetail().getFromAdmission().getId(),studentTransferServiceRequest.getRequester().getId(), 
			studentTransferServiceRequest.getDetail().getFromProgram().getId(),
			studentTransferServiceRequest.getDetail().getToProgram().getId(),
			studentTransferServiceRequest.getDetail().getFromPeriodId().getId(),
			PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName() );
			if(msgifAlreadyRaised.equalsIgnoreCase("EXCHANGE_SEMESTER")){
				throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			if(msgifAlreadyRaised.equalsIgnoreCase("STUDENT_TRANSFER")){
				throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_ACADEMIC_TERM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		if (dropDown != null) {
			// Rejects the request when the admission service reports the from-admission as
			// inactive through a program transfer.
			if (admissionService
					.findInactiveAdmissionThroughProgramTransferForTermination(
							studentTransferServiceRequest.getDetail().getFromAdmission().getId())) {
				throw new AcademiaApplicationException("TERMINATION_CAN_NOT_RAISED_PROGRAM_TRANSFER_IS_DONE_FOR_CURRENT_PROGRAM",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			String msg="";
			// Second overlap check, reported as current-or-future. STUDENT_TRANSFER is compared
			// ignoring case, while EXCHANGE_SEMESTER and PROGRAM_TRANSFER must match exactly.
			msg= studentJourneyService.isAllowedToRaiseServiceRequest(studentTransferServiceRequest.getDetail().getFromAdmission().getId(), 
					studentTransferServiceRequest.getRequester().getId(), 
					studentTransferServiceRequest.getDetail().getFromProgram().getId(), 
					studentTransferServiceRequest.getDetail().getToProgram().getId(), 
					studentTransferServiceRequest.getDetail().getFromPeriodId().getId(), 
					"STUDENT_TRANSFER");
		if(msg.equalsIgnoreCase("STUDENT_TRANSFER")	) {
			throw new AcademiaApplicationException("STUDENT_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if(msg.equals("EXCHANGE_SEMESTER")) {		
			throw new AcademiaApplicationException("EXCHANGE_SEMESTER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		if(msg.equals("PROGRAM_TRANSFER")) {
			throw new AcademiaApplicationException("PROGRAM_TRANSFER_REQUEST_EXIST_FOR_CURRENT_OR_FUTURE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	   }
		  dropDown=null;
		// Fallback resolution runs when the setting has no default assignee, or has no default
		// approver and is not auto-approve. Values from the payload's setting fill the gaps first,
		// and a program group config found below then overwrites both.
		if (serviceRequestSetting.getDefaultAssignee() == null
				|| (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if (studentTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting
						.setDefaultAssignee(studentTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& studentTransferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting
						.setDefaultApprover(studentTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}
			if (studentTransferServiceRequest.getDetail().getFromProgram() != null) {
				// The program is looked up by the from-program id; when it has no program group,
				// the payload values from above are kept.
				Program program = this.programService.findProgramGroupByProrgam(studentTransferServiceRequest//NOSONAR
						.getDetail().getFromProgram().getId());
				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
					// Program-level settings look up config by program id, and others by program
					// group id. An empty result throws, so in this path a request cannot be
					// created without a matching config. When several configs come back, the last
					// one iterated supplies the approver and assignee.
					if (Boolean.TRUE.equals(serviceRequestSetting.getIsProgramLevel())) {
						srProgGrpGnfg = this.srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), null, program.getId());
					} else {
						srProgGrpGnfg = this.srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
					}
					if (srProgGrpGnfg.size() > 0) {
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
					} else {
						throw new AcademiaApplicationException(
								"Default assignee is not added for student's program group in service request settings",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}

					// The config set is kept on the setting because the auto follow-up step reads
					// it back when no period-level row matched.
					serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
		}
		// Runs after the fallback, so a matching period-level setup row always wins over the
		// setting and the program group config. It assigns the row's assignee and approver even
		// when they are null.
		if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get() ) {
			serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
				if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
					Staff defaultAssignee = setupDatesConfig.getAssignee();
					Staff defaultApprover = setupDatesConfig.getApprover();
					serviceRequestSetting.setDefaultAssignee(defaultAssignee);
					serviceRequestSetting.setDefaultApprover(defaultApprover);
				}
			});	
		}
		// The request carries the resolved setting and its auto-follow-up flag into stage
		// population and creation.
		studentTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		studentTransferServiceRequest
		.setIsAutofollowUp(serviceRequestSetting.getIsAutoFollowUp().booleanValue());
		
		populateServiceRequestStageStatus(serviceRequestSetting, studentTransferServiceRequest);
		populateDocumentToSave(wsStudenTransferServiceRequest, studentTransferServiceRequest);

		//If ADMISSION is null from WS, then setting Admission,Id and ProgramId to Main Request
		if (studentTransferServiceRequest.getAdmission() == null) {
			wsStudenTransferServiceRequest.getDetail().getFromAdmissionId();
			Admission adm = new Admission();
			adm.setId(wsStudenTransferServiceRequest.getDetail().getFromAdmissionId());
			studentTransferServiceRequest.setAdmission(adm);

			Program prgm = new Program();
			prgm.setId(wsStudenTransferServiceRequest.getDetail().getFromProgramId());
			studentTransferServiceRequest.setProgram(prgm);
		}
		
		//Creating Service Request Object here
		Long serviceRequestId = this.studentTransferServiceRequestService.createForStudentTransfer(studentTransferServiceRequest,
				serviceRequestSetting);

		// With multiple reasons disabled, one reason row is stored using the first active transfer
		// reason and a fixed remark. With them enabled, one row is built per payload reason, each
		// carrying only its reason id. With no active reasons or no payload reasons, nothing is
		// stored, and reasons are written only after the request has been created.
		Boolean isMultipleReason = standardMastersService.getMultipleReason();
		StudentTransferMultipleReason studentTransferMultipleReason=null;
		List<StudentTransferMultipleReason>  lstOfStudentTransferMultipleReason=new ArrayList<>();
		if(!isMultipleReason) {	
			List<ReasonForStudentTransfer> lstOfDropDown = reasonForStudentTransferService.findAllActiveReasonForStudentTransfer();
			if(lstOfDropDown != null && !lstOfDropDown.isEmpty()) {
				studentTransferMultipleReason= new StudentTransferMultipleReason();
				ReasonForStudentTransfer reason = lstOfDropDown.get(0);
				studentTransferMultipleReason.setStudentTransferRequestDetail(studentTransferServiceRequest.getDetail());
				studentTransferMultipleReason.setStudentTransferReason(reason);
				studentTransferMultipleReason.setReasonRemark("Multiple Reason not Required");
				lstOfStudentTransferMultipleReason.add(studentTransferMultipleReason);
			}
		}else {
			Set<WSStudentTransferRequestMultipleReason> WSStudentTransferRequestMultipleReasonLst=wsStudenTransferServiceRequest.getDetail().getWsStudentTransferRequestMultipleReason();
			if(WSStudentTransferRequestMultipleReasonLst != null && !WSStudentTransferRequestMultipleReasonLst.isEmpty()) {
			for(WSStudentTransferRequestMultipleReason wsStudentTransferRequestMultipleReasonModel : WSStudentTransferRequestMultipleReasonLst) {
				studentTransferMultipleReason= new StudentTransferMultipleReason();
				ReasonForStudentTransfer reason= new ReasonForStudentTransfer();
				studentTransferMultipleReason.setStudentTransferRequestDetail(studentTransferServiceRequest.getDetail());
				reason.setId(wsStudentTransferRequestMultipleReasonModel.getStudentTransferReason().getId());
				studentTransferMultipleReason.setStudentTransferReason(reason);
				studentTransferMultipleReason.setReasonRemark(wsStudentTransferRequestMultipleReasonModel.getReasonRemark());
				lstOfStudentTransferMultipleReason.add(studentTransferMultipleReason);
			}
		 }
		}
		if(lstOfStudentTransferMultipleReason !=null && !lstOfStudentTransferMultipleReason.isEmpty()) {
			studentTransferMultipleReasonService.createAll(lstOfStudentTransferMultipleReason);
		}
		// Auto follow-up records an initial follow-up on the new request, sent for approval with
		// SUBMITTED status and the setting's auto-approve flag. The Staff objects are created up
		// front and filled inside lambdas, which cannot reassign captured locals.
		if(serviceRequestSetting.getIsAutoFollowUp() != null && serviceRequestSetting.getIsAutoFollowUp() ) {
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			// A null staff means the logged-in user has no staff record, which decides who becomes
			// the follow-up user and assignee below.
			Staff staff = staffService.findById(userId);
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = new AcademyLocation();
			FollowupDetail followUpDetail = new FollowupDetail();
			ServiceRequest serviceRequest = new ServiceRequest();
			Staff user = new Staff();
			Staff defaultAssignee = new Staff();
			Staff defaultApprover = new Staff();
			// With a matching period-level row, the follow-up takes the assignee and approver id
			// and code from that row; a null staff on the row leaves the corresponding object
			// without an id.
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get() ) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						Staff defaultAssigneea = setupDatesConfig.getAssignee();
						Staff defaultApprovera = setupDatesConfig.getApprover();
						if (defaultAssigneea != null) {
							defaultAssignee.setId(defaultAssigneea.getId());
							defaultAssignee.setCode(defaultAssigneea.getCode());
						}
						if (defaultApprovera != null) {
							defaultApprover.setId(defaultApprovera.getId());
							defaultApprover.setCode(defaultApprovera.getCode());
						}
						
					}
				});
			}else
			{
				// Otherwise the config set stored on the setting is used, and the approver comes
				// from the config. The assignee is the config assignee only when the user has no
				// staff record, and that assignee also becomes the follow-up user; in every other
				// case the assignee is the logged-in user id.
				Set<ServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig = serviceRequestSetting
						.getServiceRequestProgramGroupConfig();
				serviceRequestProgramGroupConfig.stream().forEach(srpg -> {
					if (srpg.getDefaultApprover() != null) {
						Staff defaultApprovers = srpg.getDefaultApprover();
						defaultApprover.setId(defaultApprovers.getId());
						defaultApprover.setCode(defaultApprovers.getCode());
					}
					Staff defaultAssignees = srpg.getDefaultAssignee();

					if (staff == null && defaultAssignees != null) {
						user.setId(defaultAssignees.getId());
						defaultAssignee.setId(defaultAssignees.getId());
						defaultAssignee.setCode(defaultAssignees.getCode());
					} else {
						defaultAssignee.setId(userId);
					}
				});
			}
			

		

		
		academyLocation.setId(academyLocationId);
		// A user with a staff record is always the follow-up user; without one, the user keeps
		// whatever id the config branch gave it, possibly none.
		if (staff != null) {
			user.setId(userId);
		}

		serviceRequest.setId(serviceRequestId);

		// Planned and actual follow-up dates are both the current time, and the entry is marked as
		// the latest.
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
		
			serviceRequestService.saveFollowUpDetails(followUpDetail,
					ServiceRequestStatusEnum.SUBMITTED.getId(), serviceRequestSetting.getIsAutoApprove());
	
			}
		// Returns the id from createForStudentTransfer whether or not a follow-up was saved.
		return serviceRequestId;
	}

	/**
	 * To find Student Transfer Request Details to be viewed in AL
	 * 
	 * @param requestId
	 * @return WSStudentTransferServiceRequest
	 */
	@GET
	@Path("/findByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentTransferServiceRequest findByRequestId(@QueryParam("requestId") Long requestId) {
		// Loads one transfer request and returns it as a web entity, with assignee and approver
		// resolved much as on creation, plus reasons, documents, display names and the
		// seat-configuration id.
		StudentTransferServiceRequest studentTransferServiceRequest = this.studentTransferServiceRequestService
				.findByRequestId(requestId);
		ServiceRequestSetting serviceRequestSetting = studentTransferServiceRequest.getServiceRequestSetting();
		
		List<Map> programAndSectionMapList = studentService
				.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentTransferServiceRequest.getDetail()
						.getServiceRequest().getRequester().getId());
		AtomicBoolean isPeriodLevelServiceRequestConfig = new AtomicBoolean(false);
		List<ServiceRequestSetupDates> serviceRequestSetupDatesList = new ArrayList<>();
		Long periodId = null;
		
		// Unlike save, the period comes only from the requester's current program rows, again
		// taking the last row's periodId; with no rows, no period-level config applies.
		if (programAndSectionMapList != null) {
			for (Map programAndSection : programAndSectionMapList) {
				periodId = (Long) programAndSection.get("periodId");
			}
		} 
		// Set when a matching setup row's approver has id 1. The resolution below then clears the
		// default approver and marks the setting auto-approve. For example, a row approver with id
		// 1 gives a null approver and isAutoApprove true, while id 42 simply becomes the approver.
		AtomicBoolean isAutoApprove = new AtomicBoolean(false);
		if(periodId != null) {
			serviceRequestSetupDatesList = serviceRequestSetupDatesService
					.findServiceRequestSetupDatesByPeriodId(periodId, null);
			if (serviceRequestSetupDatesList != null && !serviceRequestSetupDatesList.isEmpty()) {
				serviceRequestSetupDatesList.forEach(setupDates -> {
					if (setupDates.getRequestType().getCode()
							.equals(serviceRequestSetting.getRequestType().getCode())) {
						isPeriodLevelServiceRequestConfig.set(true);
						
						Long approverId = setupDates.getApprover() != null ? setupDates.getApprover().getId() : null;
						if(approverId != null && approverId.equals(1L)) {
							isAutoApprove.set(true);
						}
					}
				});
			}
		}
		// Same fallback as in save, with two differences. An empty program group config does not
		// throw, and the period-level override sits inside this block, so it applies only when the
		// stored setting lacked an assignee or a non-auto-approve approver.
		if (serviceRequestSetting.getDefaultAssignee() == null
				|| (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove()))) {
			if (studentTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee() != null) {
				serviceRequestSetting
						.setDefaultAssignee(studentTransferServiceRequest.getServiceRequestSetting().getDefaultAssignee());
			}
			if (serviceRequestSetting.getDefaultApprover() == null && !Boolean.TRUE.equals(serviceRequestSetting.getIsAutoApprove())
					&& studentTransferServiceRequest.getServiceRequestSetting().getDefaultApprover() != null) {
				serviceRequestSetting
						.setDefaultApprover(studentTransferServiceRequest.getServiceRequestSetting().getDefaultApprover());
			}

			if (studentTransferServiceRequest.getDetail().getFromProgram() != null) {
				Program program = this.programService.findProgramGroupByProrgam(studentTransferServiceRequest//NOSONAR
						.getDetail().getFromProgram().getId());
				if (program.getProgramGroup() != null) {
					Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg =null;
					if (Boolean.TRUE.equals(serviceRequestSetting.getIsProgramLevel())) {
						srProgGrpGnfg = this.srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), null, program.getId());
						if(srProgGrpGnfg.size()>0) {
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
						}
					} else {
						srProgGrpGnfg = this.srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(
								serviceRequestSetting.getId(), program.getProgramGroup().getId(), null);
						if(srProgGrpGnfg.size()>0) {
						for (ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
							serviceRequestSetting.setDefaultApprover(serviceRequestProgramGroupConfig.getDefaultApprover());
							serviceRequestSetting.setDefaultAssignee(serviceRequestProgramGroupConfig.getDefaultAssignee());
						}
						}
					}

				serviceRequestSetting.setServiceRequestProgramGroupConfig(srProgGrpGnfg);
				}
			}
			if(isPeriodLevelServiceRequestConfig != null && isPeriodLevelServiceRequestConfig.get() ) {
				serviceRequestSetupDatesList.forEach(setupDatesConfig -> {
					if(setupDatesConfig.getRequestType().getCode().equals(serviceRequestSetting.getRequestType().getCode())) {
						Staff defaultAssignee = setupDatesConfig.getAssignee();
						Staff defaultApprover = setupDatesConfig.getApprover();
						serviceRequestSetting.setDefaultAssignee(defaultAssignee);
						if(isAutoApprove.get()) {
							serviceRequestSetting.setDefaultApprover(null);
							serviceRequestSetting.setIsAutoApprove(true);
						}else
						{
						serviceRequestSetting.setDefaultApprover(defaultApprover);
						}
					}
				});	
			}
			// The resolved setting is put back on the request so that the mapping below includes
			// it.
			studentTransferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		}

		WSStudentTransferServiceRequest wsStudentTransferServiceRequests = mapper.map(studentTransferServiceRequest,
				WSStudentTransferServiceRequest.class);
		// Reasons are copied by hand into name-value form (reason id and value) with the remark
		// and row id. The result is a HashSet, so order is not kept.
		Set<StudentTransferMultipleReason> studentTransferMultipleReason = studentTransferServiceRequest.getDetail().getStudentTransferMultipleReason();
		Set<WSStudentTransferRequestMultipleReason> wsStudentTransferRequestMultipleReasonLst = new HashSet<WSStudentTransferRequestMultipleReason>();
		WSStudentTransferRequestMultipleReason multipleReason = null;
		WSNameValue nameValueObject = null;
		for (StudentTransferMultipleReason resoanModel : studentTransferMultipleReason) {
			multipleReason = new WSStudentTransferRequestMultipleReason();
			multipleReason.setReasonRemark(resoanModel.getReasonRemark());
			nameValueObject = new WSNameValue();
			nameValueObject.setValue(resoanModel.getStudentTransferReason().getValue());
			nameValueObject.setId(resoanModel.getStudentTransferReason().getId());
			multipleReason.setStudentTransferReason(nameValueObject);
			multipleReason.setId(resoanModel.getId());
			wsStudentTransferRequestMultipleReasonLst.add(multipleReason);
		}
		wsStudentTransferServiceRequests.getDetail().setWsStudentTransferRequestMultipleReason(wsStudentTransferRequestMultipleReasonLst);
		
		
		// populateDocuments and populateMandatoryDocument are inherited helpers; the latter's
		// result, built from the request's stored documents, becomes the response's document set.
		populateDocuments(studentTransferServiceRequest,wsStudentTransferServiceRequests);
		
		/*
		 * Checking whether the mandatory documents are uploaded or not
		 */
		Set<WSExtendedDocument> wsDocumentTypes = populateMandatoryDocument(studentTransferServiceRequest.getDocuments());
		wsStudentTransferServiceRequests.setDocuments(wsDocumentTypes);

		// Each display name is null when its source reference is absent. The seat type uses its
		// seat code, and locations use academyName, whereas findALByRequestId uses
		// academyLocationName.
		wsStudentTransferServiceRequests.getDetail()
				.setFromALName(studentTransferServiceRequest.getDetail().getFromAL() != null
						? studentTransferServiceRequest.getDetail().getFromAL().getAcademyName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setToALName(studentTransferServiceRequest.getDetail().getToAL() != null
						? studentTransferServiceRequest.getDetail().getToAL().getAcademyName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setAcademicTermCode(studentTransferServiceRequest.getDetail().getAcademicTermId() != null
						? studentTransferServiceRequest.getDetail().getAcademicTermId().getCode()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setFromProgramName(studentTransferServiceRequest.getDetail().getFromProgram() != null
						? studentTransferServiceRequest.getDetail().getFromProgram().getProgramName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setToProgramName(studentTransferServiceRequest.getDetail().getToProgram() != null
						? studentTransferServiceRequest.getDetail().getToProgram().getProgramName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setFromBatchName(studentTransferServiceRequest.getDetail().getFromBatch() != null
						? studentTransferServiceRequest.getDetail().getFromBatch().getBatchName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setToBatchName(studentTransferServiceRequest.getDetail().getToBatch() != null
						? studentTransferServiceRequest.getDetail().getToBatch().getBatchName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setFromPeriodName(studentTransferServiceRequest.getDetail().getFromPeriodId() != null
						? studentTransferServiceRequest.getDetail().getFromPeriodId().getProgramPeriodName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setToPeriodName(studentTransferServiceRequest.getDetail().getToPeriod() != null
						? studentTransferServiceRequest.getDetail().getToPeriod().getProgramPeriodName()
						: null);
		wsStudentTransferServiceRequests.getDetail()
				.setToSeatTypeName(studentTransferServiceRequest.getDetail().getToSeatType() != null
						? studentTransferServiceRequest.getDetail().getToSeatType().getSeatCode()
						: null);
		Long programBatchConfigId = null;
		// The from-admission's seat configuration id is returned as parentsId; without one,
		// parentsId stays as mapped.
		if (studentTransferServiceRequest.getDetail().getFromAdmission() != null
				&& studentTransferServiceRequest.getDetail().getFromAdmission()
						.getProgramBatchSeatConfiguration() != null) {
			programBatchConfigId = studentTransferServiceRequest.getDetail().getFromAdmission()
					.getProgramBatchSeatConfiguration().getId();
			WSNameValue valueObj = new WSNameValue();
			valueObj.setId(programBatchConfigId);
			wsStudentTransferServiceRequests.setParentsId(valueObj);
		}
		return wsStudentTransferServiceRequests;
	}

	/**
	 * To save the Execution Details in Student Transfer Request
	 * 
	 * @param wsExecutionDetail
	 * @return Long
	 */
	@POST
	@Path("/saveExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// Returns the new or updated execution detail id, -2 when a hold blocks it, or 0 when a
		// detail already exists and no effective transfer date is supplied.
		Long saveExecutionDetails = 0L;
		ExecutionDetail executionDetail = mapper.map(wsExecutionDetail, ExecutionDetail.class);
		StudentTransferServiceRequest studentTransferServiceRequest = studentTransferServiceRequestService
				.findByRequestId(wsExecutionDetail.getServiceRequestId());
		Long studentId = studentTransferServiceRequest.getRequester().getId();
		Long isHoldApplicable = studentApplyManageHoldService.getIsHoldAppliedOnServiceRequest(studentId);
		Long isFinanaceHoldApplicable = studentFinanceHoldService.getIsFinanaceHoldAppliedOnServiceRequest(studentId);
		// Same hold rule as save, but the flag is read from the stored request's setting.
		if ((isHoldApplicable != null && studentTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable())
				|| (isFinanaceHoldApplicable != null	&& studentTransferServiceRequest.getServiceRequestSetting().getWhetherHoldApplicable())) {
			return -2L;
		}
		// Missing execution and effective dates default to now. These defaults only reach a newly
		// saved detail, because an existing detail is used as loaded.
		if (wsExecutionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}
		if (wsExecutionDetail.getEffectiveTransferDate() == null) {
			executionDetail.setEffectiveTransferDate(new Date());
		}
		List<ExecutionDetail> executionDetailList = executionDetailService
				.findByServiceRequestId(wsExecutionDetail.getServiceRequestId());
		// Only the first stored execution detail is considered. If none exists, the mapped payload
		// is saved; otherwise only its effective transfer date is updated, and only when the
		// payload supplies one. For example, an existing detail plus a new date returns the
		// updated detail's id, while the same detail with no date returns 0.
		if (executionDetailList.isEmpty() || executionDetailList.get(0) == null) {
			saveExecutionDetails = this.studentTransferServiceRequestService.saveExecutionDetails(executionDetail);
		} else {
			executionDetail = executionDetailList.get(0);
			if (wsExecutionDetail.getEffectiveTransferDate() != null) {
				executionDetail.setEffectiveTransferDate(wsExecutionDetail.getEffectiveTransferDate());
				ExecutionDetail updateExecutionDetails = this.studentTransferServiceRequestService
						.updateExecutionDetails(executionDetail);
				saveExecutionDetails = updateExecutionDetails.getId();
			}
		}
		return saveExecutionDetails;
	}
	
	/**
	 * To update the Execution Details of Student Transfer Request
	 * 
	 * @param wsExecutionDetail
	 */
	@POST
	@Path("/updateExecutionDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateExecutionDetails(WSExecutionDetail wsExecutionDetail) {
		// Updates only the effective transfer date of the first stored execution detail, and does
		// nothing when none exists or the payload has no date. Unlike saveExecutionDetails, no
		// hold check is made.
		List<ExecutionDetail> executionDetailList = executionDetailService
				.findByServiceRequestId(wsExecutionDetail.getServiceRequestId());
		ExecutionDetail executionDetail = null;
		if (!(executionDetailList.isEmpty()) && executionDetailList.get(0) != null) {
			executionDetail = executionDetailList.get(0);
			if (wsExecutionDetail.getEffectiveTransferDate() != null) {
				executionDetail.setEffectiveTransferDate(wsExecutionDetail.getEffectiveTransferDate());
				this.studentTransferServiceRequestService.updateExecutionDetails(executionDetail);
			}
		}
	}

	/**
	 * To get from and to ALs of a student transfer request
	 * 
	 * @param requestId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findALByRequestId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findALByRequestId(@QueryParam("requestId") Long requestId) {
		// Returns exactly two entries, from-location first and to-location second, so callers can
		// rely on position; the names use academyLocationName.
		List<WSNameValue> wsNameValues = new ArrayList<>();
		StudentTransferServiceRequest studentTransferServiceRequest = this.studentTransferServiceRequestService
				.findALByRequestId(requestId);

		WSNameValue wsNameValue1 = new WSNameValue();
		wsNameValue1.setId(studentTransferServiceRequest.getDetail().getFromAL().getId());
		wsNameValue1.setValue(studentTransferServiceRequest.getDetail().getFromAL().getAcademyLocationName());

		WSNameValue wsNameValue2 = new WSNameValue();
		wsNameValue2.setId(studentTransferServiceRequest.getDetail().getToAL().getId());
		wsNameValue2.setValue(studentTransferServiceRequest.getDetail().getToAL().getAcademyLocationName());

		wsNameValues.add(wsNameValue1);
		wsNameValues.add(wsNameValue2);

		return wsNameValues;
	}

	/**
	 * To find the list of student transfer requests based on input parameters
	 * 
	 * @param fromALIds
	 * @param ALId
	 * @param requestId
	 * @param requesterType
	 * @param studentId
	 * @param assigneeID
	 * @param requestStatus
	 * @param fromDate
	 * @param toDate
	 * @param page
	 * @param limit
	 * @param sort
	 * @return GridData<StudentTransferRequestModel>
	 */
	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
	public GridData<StudentTransferRequestModel> findByCriteria(@QueryParam("fromALIds") String fromALIds,
			@QueryParam("ALId") Long ALId, @QueryParam("requestId") String requestId,
			@QueryParam("requesterType") String requesterType, @QueryParam("studentId") Long studentId,
			@QueryParam("assigneeID") Long assigneeID, @QueryParam("requestStatus") Long requestStatus,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {

		// Criteria built from sort, page and limit apply only to the first, paged query.
		DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// Comma-separated ids, skipping empty segments, so "3,,5" gives [3, 5]. Segments are not
		// trimmed and Long.parseLong rejects spaces, so "3, 5" throws NumberFormatException.
		List<Long> fromAlIdList = new ArrayList<>();
		if (fromALIds != null && !fromALIds.isEmpty()) {
			String[] temp = fromALIds.split(",");
			List<String> alList = Arrays.asList(temp);
			alList.stream().forEach(al -> {
				if (al != null && !al.isEmpty()) {
					fromAlIdList.add(Long.parseLong(al));
				}

			});
		}

		// Implimenting Application level Pagination
		List<StudentTransferRequestModel> list = studentTransferServiceRequestService.findByCriteria(criteria,
				fromAlIdList, ALId, requestId, requesterType, studentId, assigneeID, requestStatus,
				fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null);
		// The total count reruns the same query with null criteria and takes the size of the full
		// result, so both calls must receive identical filters for the count to match the page.
		Long totalCount = Long
				.valueOf(this.studentTransferServiceRequestService.findByCriteria(null, fromAlIdList, ALId, requestId,
						requesterType, studentId, assigneeID, requestStatus, fromDate != null ? fromDate.getDate() : null,
						toDate != null ? toDate.getDate() : null).size());
		return new GridData<>(page, totalCount, list, limit);
	}
	
	/**
	 * To find the list of student transfer requests for student portal
	 * 
	 * @param ALId
	 * @param requestId
	 * @param requestCategory
	 * @param requesterType
	 * @param studentId
	 * @param assigneeID
	 * @param requestTypeId
	 * @param requestStatus
	 * @param fromDate
	 * @param toDate
	 * @param page
	 * @param limit
	 * @param sort
	 * @return GridData<StudentPortalRequestModel>
	 */
	@GET
	@Path("/findStudentRequestsForStudentPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentPortalRequestModel> findStudentRequestsForStudentPortal(@QueryParam("ALId") Long ALId,
			@QueryParam("requestId") String requestId, @QueryParam("requestCategory") String requestCategory,
			@QueryParam("requesterType") String requesterType, @QueryParam("studentId") Long studentId,
			@QueryParam("assigneeID") Long assigneeID, @QueryParam("requestTypeId") Long requestTypeId,
			@QueryParam("requestStatus") Long requestStatus, @QueryParam("fromDate") DateParam fromDate,
			@QueryParam("toDate") DateParam toDate, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Page and total follow the same two-query pattern as findByCriteria, with null criteria
		// on the counting call.
		DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentPortalRequestModel> list = studentTransferServiceRequestService
				.findStudentRequestsForStudentPortal(criteria, ALId, requestId, requesterType, studentId, assigneeID,
						requestStatus, requestCategory, requestTypeId, fromDate != null ? fromDate.getDate() : null,
						toDate != null ? toDate.getDate() : null);
		Long totalCount = Long
				.valueOf(this.studentTransferServiceRequestService.findStudentRequestsForStudentPortal(null, ALId, requestId,
						requesterType, studentId, assigneeID, requestStatus, requestCategory, requestTypeId,
						fromDate != null ? fromDate.getDate() : null, toDate != null ? toDate.getDate() : null).size());
		return new GridData<>(page, totalCount, list, limit);
	}

	/**
	 * To update the reason of leaving and reason remarks for student transfer
	 * service request
	 * 
	 * @param requestId
	 * @param reasonForLeavingId
	 * @param reasonRemarks
	 */
	@POST
	@Path("/updateReasonRemarksInStudentTransferServiceRequest")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateReasonRemarksInStudentTransferServiceRequest(@FormParam("requestId") Long requestId,
			@FormParam("reasonForLeaving") Long reasonForLeavingId, @FormParam("reasonRemarks") String reasonRemarks) {
		// Loads by primary id. Reason and remarks change only when the detail has a linked service
		// request id, but update runs either way. The reason is sent as a DropDown holding only
		// its id, and the remarks go on the request, not the detail.
		StudentTransferServiceRequest studentTransferServiceRequest = this.studentTransferServiceRequestService
				.findById(requestId);
		StudentTransferRequestDetail detail = studentTransferServiceRequest.getDetail();
		Long sRequestId = detail.getServiceRequest().getId();
		if (sRequestId != null) {
			DropDown reasonForLeaving = new DropDown();
			reasonForLeaving.setId(reasonForLeavingId);
			detail.setReasonForLeaving(reasonForLeaving);
			studentTransferServiceRequest.setDetail(detail);
			studentTransferServiceRequest.setRemarks(reasonRemarks);
		}
		this.studentTransferServiceRequestService.update(studentTransferServiceRequest);

	}

	@GET
	@Path("/findStudentRequestsForAngularPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<StudentPortalRequestModel> findStudentRequestsForAngularPortal(
			@QueryParam("locationId") Long locationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("studentId") Long studentId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Besides ResourceUtils, the criteria get sorters, record count and page number set
		// directly from the raw query values before the paged query; the count then reruns the
		// query with null criteria.
		DataListCriteria criteria = ResourceUtils.getDataListCriteria(sort, page, limit);  
		criteria.setSorters(sort);
		criteria.setRecordPerPage(Long.valueOf(limit));
		criteria.setPageNo(page);
		List<StudentPortalRequestModel> list = studentTransferServiceRequestService.findStudentRequestsForAngularPortal(criteria,
				locationId, programId, batchId, studentId);
		Long totalCount = Long
				.valueOf(this.studentTransferServiceRequestService.findStudentRequestsForAngularPortal(null,
						locationId, programId, batchId, studentId).size());
		return new GridData<>(page, totalCount, list, limit);
	}
}
