/*
 * Runs as a Quartz job that never overlaps itself and settles each admission returned by the
 * expired-provision query. For an admission with an application admission detail, a confirmed
 * detail moves both records to ADMISSION_CONFIRMED, raises the admission bill, resets the
 * student's password and sends the completion message with it. A denied detail moves both records
 * to WITHDRAW_AFTER_PROVISION, and withdrawAdmission files and completes a program withdrawal
 * request using the three builder methods below. Ids of admissions whose status changed are sent
 * in one event after the loop. The run's start and end go to the job log, and any exception ends
 * the run and is logged instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

/**
 * Quartz will not start a second run of this job while one is still running, so two runs never
 * settle the same admission at once.
 */
@DisallowConcurrentExecution
public class UpdateProvisionalAdmissionsJob extends AbstractAcademiaJob {


	/**
	 * Request status id passed to saveFollowUpDetails for the follow-up that withdrawAdmission
	 * records on the request it creates.
	 */
	static final Long INPROGRSS_REQUEST_DONE = 8L;
	/**
	 * Request status id put on the approval detail built by getApprovalDetail.
	 */
	static final Long INPROGRSS_REQUEST_APPROVED = 4L;
    /**
     * Remark written on every withdrawal request, follow-up, approval and withdrawal record this
     * job creates or completes.
     */
    private static final String AUTO_UPDATED_BY_DAILY_JOB = "Auto updated by Daily Job";

	@Override
	protected void executeInternal(JobExecutionContext context) {

		// One start time is used for both job log calls and for the exception log, so all three
		// refer to the same run.
		final Date startDateTime = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// The job name is looked up from this class's name, so the job must be registered under
		// this class for the lookup to return a value.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		UserService userService = (UserService) ServerApplicationContextUtil.getBeanById("userService");
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// The start entry is written before any work, and the returned log object is reused at
			// the end or in the catch block to close the same entry.
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

			ApplicationAdmissionDetailService applicationAdmissionDetailService = (ApplicationAdmissionDetailService) ServerApplicationContextUtil
					.getBeanById("applicationAdmissionDetailService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil
					.getBeanById("feePlanService");
			AcademiaHelper academiaHelper = (AcademiaHelper) ServerApplicationContextUtil
					.getBeanById("academiaHelper");
			OrganizationService organizationService = (OrganizationService) ServerApplicationContextUtil
					.getBeanById("organizationService");

			// Each admission returned is handled once. A confirmed one becomes a confirmed
			// admission, a denied one is withdrawn, and any other is only saved again.
			List<Admission> admissions = admissionService.findByExpiredProvision();

			// Reset to null for each admission, so a status never carries over from the previous
			// one.
			AdmissionStatusType admissionStatusType = null;
			// A set, so an admission id is sent at most once in the final event.
			Set<Long> admissionIds = new HashSet<Long>();
			Organization organization = organizationService.findOrganization();
			// Boolean.TRUE.equals treats a null flag as false, so fee plans default to seat-level
			// mapping without a period id.
			Boolean mappingAtPeriodLevel = Boolean.TRUE.equals(organization.getWhetherFeePlanMappingAtPeriodLevel());

			for (Admission admission : admissions) {
				admissionStatusType = null;

				ApplicationAdmissionDetail applicationAdmissionDetail = admission.getApplicationAdmissionDetail();
				if (applicationAdmissionDetail != null) {
					if (admission.getApplicationAdmissionDetail() != null) {
						if (applicationAdmissionDetail.getWhetherConfirmed() != null && admission.getApplicationAdmissionDetail().getWhetherConfirmed()) {
							admissionStatusType = AdmissionStatusType.ADMISSION_CONFIRMED;
							applicationAdmissionDetail.setStatus(admissionStatusType);
							admission.setStatus(admissionStatusType);

							// With period-level mapping the bill is raised with both the seat and
							// the period configuration ids. Otherwise the overload below takes
							// only the seat configuration id. Without a student, no bill is
							// raised.
							if (admission.getStudent() != null && mappingAtPeriodLevel) {

								feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
										admission.getStudent().getId(), "STUDENT", "Program",
										applicationAdmissionDetail.getProgramBatchSeatConfiguration()
												.getId(),
										applicationAdmissionDetail.getProgramBatchPeriodConfiguration()
												.getId(),
										"Admission after provisional");

							} else if (admission.getStudent() != null) {
							
							feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
									admission.getStudent().getId(), "STUDENT", "Program",
									applicationAdmissionDetail.getProgramBatchSeatConfiguration()
											.getId(),
									"Admission after provisional");
							}

							// Sets a new random password for the student's user and sends it in
							// the completion message.
							if (admission.getStudent() != null) {
								User user = userService.findById(admission.getStudent().getId());

								ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
								// Eight characters drawn from letters and digits over the whole
								// character range, using a SecureRandom source.
								String password = RandomStringUtils.random(8, 0, 0, true, true, null, new SecureRandom());
								// Hashed with SHA-256 and the user's existing salt, so the stored
								// hash can be checked against the plain password sent below.
								String newPassword = shaPasswordEncoder.encodePassword(password, user.getSalt());

								user.setPassword(newPassword);
								user.setPasswordLastUpdated(new Date());
								// The reset flag is cleared along with the new password and its
								// update time.
								user.setWhetherPasswordReset(false);
								// When the storeBase64 property is "true" in any case, a Base64
								// form of the plain password is kept. Otherwise that field is
								// cleared, so no value from an earlier password remains.
								if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
										.equalsIgnoreCase("true")) {
									user.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
								} else {
									user.setPasswordBase64(null);
								}

								User userResetPass = userService.update(user);

								// The message carrying the plain password goes out only if the
								// user update returned a user and the detail is linked to an
								// application program.
								if (userResetPass != null && applicationAdmissionDetail.getApplicationProgram() != null) {
									admissionService.completeAdmissionMsgEvent(applicationAdmissionDetail.getApplicationProgram(), password);
								}

							}
							
							// Only confirmed and denied admissions are added, so admissions left
							// unchanged are not in the status event.
							admissionIds.add(admission.getId());
						} else if (applicationAdmissionDetail.getWhetherDenied() != null && admission.getApplicationAdmissionDetail().getWhetherDenied()) {
							admissionStatusType = AdmissionStatusType.WITHDRAW_AFTER_PROVISION;
							applicationAdmissionDetail.setStatus(admissionStatusType);
							admission.setStatus(admissionStatusType);
							// Runs after the status change is made in memory but before the two
							// records are saved below.
							withdrawAdmission(admission);

							admissionIds.add(admission.getId());

						}

						// Both records are saved for every admission that has a detail, whether or
						// not its status changed.
						applicationAdmissionDetailService.update(applicationAdmissionDetail);
						admissionService.update(admission);

					}

                    StudentProgramWithdrawalJob programWithdrawalJob = new StudentProgramWithdrawalJob();
                    programWithdrawalJob.execute(context);

                }

			}

			List<Long> admissionIdList = new ArrayList<>(admissionIds);
			// Sent once after the whole loop with every collected id. An exception earlier in the
			// run skips this event and the end log entry.
			admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList,"CREATE_UPDATED_STUDENT_STATUS_EVENT");
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// Any exception from the loop ends the run, so admissions after the failing one wait
			// until the next run.
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Files a program withdrawal request for the admission and completes it at once. If the
	 * service already reports a valid request for this admission, nothing is changed. The request
	 * type id and the student-request category pick the service request setting for the
	 * admission's academy location.
	 */
	public void withdrawAdmission(Admission admission) {
		ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil.getBeanById("serviceRequestService");
		ServiceRequestSettingService serviceRequestSettingService = (ServiceRequestSettingService) ServerApplicationContextUtil.getBeanById("serviceRequestSettingService");
		ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService = (ProgramWithdrawalServiceRequestService) ServerApplicationContextUtil.getBeanById("programWithdrawalServiceRequestService");
		ProgramWithdrawalService programWithdrawalService = (ProgramWithdrawalService) ServerApplicationContextUtil.getBeanById("programWithdrawalService");
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findIdByRequestTypeId(6L, admission.getAcademyLocation().getId(), ServiceRequestCategory.STUDENT_REQUEST);

		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = getProgramWithdrawalServiceRequest(serviceRequestSetting, admission);

		// Creation, follow-up, approval and completion run in this order, and only when the
		// service reports no valid request already exists.
		if (!programWithdrawalServiceRequestService.validateValidRequestExist(programWithdrawalServiceRequest)) {
			programWithdrawalServiceRequestService.create(programWithdrawalServiceRequest, serviceRequestSetting);
			FollowupDetail followupDetail = getFollowUpDetails(serviceRequestSetting, programWithdrawalServiceRequest);
			serviceRequestService.saveFollowUpDetails(followupDetail, INPROGRSS_REQUEST_DONE, false);

			ApprovalDetail approvalDetail = getApprovalDetail(serviceRequestSetting, programWithdrawalServiceRequest);
			serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
			// The withdrawal record is found by the id of the request created above, so this
			// lookup must come after create.
			ProgramWithdrawal programWithdrawal = programWithdrawalService.findByServiceRequestId(programWithdrawalServiceRequest.getId());
			programWithdrawal.setApprovedBy(serviceRequestSetting.getDefaultApprover());
			programWithdrawal.setEffectiveDate(new Date());
			programWithdrawal.setRemark(AUTO_UPDATED_BY_DAILY_JOB);
			programWithdrawal.setStatus(CompletionStatus.COMPLETED);
			programWithdrawalServiceRequest.getDetail().setWhetherCompleted(true);
			// Stored version numbers are read again and copied onto the in-memory request and
			// withdrawal, because the saves above may have changed them since these objects were
			// built.
			ProgramWithdrawalServiceRequest progWithServiceRequest = programWithdrawalServiceRequestService.findById(programWithdrawalServiceRequest.getId());
			programWithdrawalServiceRequest.setVersion(progWithServiceRequest.getVersion());
			ProgramWithdrawal ProWithdrawal = programWithdrawalService.findById(programWithdrawal.getId());
			programWithdrawal.setVersion(ProWithdrawal.getVersion());
			programWithdrawalService.update(programWithdrawal, programWithdrawalServiceRequest);

		}

	}

	/**
	 * Builds an approved, latest approval detail dated now. The setting's default approver is the
	 * approving user, or the default assignee when no approver is set.
	 */
	private ApprovalDetail getApprovalDetail(ServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		ApprovalDetail approvalDetail = new ApprovalDetail();
		approvalDetail.setServiceRequest(serviceRequest);
		approvalDetail.setUser(serviceRequestSetting.getDefaultApprover());
		if (approvalDetail.getUser() == null) {
			approvalDetail.setUser(serviceRequestSetting.getDefaultAssignee());

		}
		approvalDetail.setActionDate(new Date());
		approvalDetail.setRemarks(AUTO_UPDATED_BY_DAILY_JOB);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(INPROGRSS_REQUEST_APPROVED);
		approvalDetail.setRequestStatus(requestStatus);
		approvalDetail.setWhetherLatest(true);
		return approvalDetail;
	}

	/**
	 * Builds an unsaved withdrawal request for the admission's program, entered and requested
	 * today and due today, at the INITIATED stage with ASSIGNED status. The detail and the request
	 * point at each other before it is returned.
	 */
	public ProgramWithdrawalServiceRequest getProgramWithdrawalServiceRequest(ServiceRequestSetting serviceRequestSetting, Admission admission) {

		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = new ProgramWithdrawalServiceRequest();
		programWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		ProgramWithdrawalRequestDetail detail = new ProgramWithdrawalRequestDetail();
		detail.setAdmission(admission);
		detail.setProgram(admission.getProgram());
		detail.setVersion(0L);
		detail.setServiceRequest(programWithdrawalServiceRequest);
		programWithdrawalServiceRequest.setEnteredBy(serviceRequestSetting.getDefaultAssignee());
		programWithdrawalServiceRequest.setIsWithdrawn(Boolean.FALSE);
		programWithdrawalServiceRequest.setRemarks(AUTO_UPDATED_BY_DAILY_JOB);

		programWithdrawalServiceRequest.setRequestDate(new Date());
		programWithdrawalServiceRequest.setDueDate(new Date());

		programWithdrawalServiceRequest.setRequester(admission.getStudent());
		programWithdrawalServiceRequest.setRequesterType(RequesterType.STUDENT);
		programWithdrawalServiceRequest.setDetail(detail);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
		programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
		programWithdrawalServiceRequest.setRequestStatus(requestStatus);
		// The assignee is a new Staff holding only the default assignee's id, and it is left unset
		// when the setting has no default assignee.
		Staff defaultAssignee = serviceRequestSetting.getDefaultAssignee();
		if (defaultAssignee != null) {

			Staff staff = new Staff();
			staff.setId(defaultAssignee.getId());
			programWithdrawalServiceRequest.setAssignee(staff);
		}

		// The requester type starts as STUDENT and becomes FACULTY only for a faculty-request
		// setting.
		if (serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
			programWithdrawalServiceRequest.setRequesterType(RequesterType.FACULTY);
		}

		return programWithdrawalServiceRequest;
	}

	/**
	 * Builds a latest follow-up marked as sent for approval with its document proof given, planned
	 * and done today.
	 */
	public FollowupDetail getFollowUpDetails(ServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		FollowupDetail followupDetail = new FollowupDetail();
		followupDetail.setApprover(serviceRequestSetting.getDefaultApprover());
		// Approver and user both fall back to the default assignee when the setting has no default
		// approver.
		if (followupDetail.getApprover() == null) {
			followupDetail.setApprover(serviceRequestSetting.getDefaultAssignee());

		}
		followupDetail.setActualFollowupDate(new Date());
		followupDetail.setPlannedFollowupDate(new Date());

		followupDetail.setAssignee(serviceRequestSetting.getDefaultAssignee());
		followupDetail.setDocumentProofStatus(DocumentProofStatus.GIVEN);
		followupDetail.setIsSendForApproval(Boolean.TRUE);
		followupDetail.setRemarks(AUTO_UPDATED_BY_DAILY_JOB);
		followupDetail.setServiceRequest(serviceRequest);
		followupDetail.setUser(serviceRequestSetting.getDefaultApprover());

		if (followupDetail.getUser() == null) {
			followupDetail.setUser(serviceRequestSetting.getDefaultAssignee());
		}

		followupDetail.setWhetherLatest(true);

		return followupDetail;
	}

}
