/*
 * Once per run, loads the admissions whose trial has expired and settles each one from its
 * application admission detail. A confirmed detail makes the admission ADMISSION_CONFIRMED. A
 * withdrawal flag makes it WITHDRAW_AFTER_TRIAL and hands it to withdrawAdmission, which builds a
 * program withdrawal service request and then creates, follows up, approves and completes it in
 * one pass. The three builder methods fill the request, follow-up and approval records from the
 * service request setting's default approver and assignee. Ids of changed admissions are collected
 * and sent in a single status event after the loop, and the run is bracketed by the inherited
 * job-log calls.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Quartz will not start a second execution of this job detail while one is still running.
 */
@DisallowConcurrentExecution
public class UpdateTrialAdmissionsJob extends AbstractAcademiaJob {

	/**
	 * Request-status id passed to saveFollowUpDetails when the auto-created withdrawal request is
	 * followed up.
	 */
	static final Long INPROGRSS_REQUEST_DONE = 8L;

	/**
	 * Request-status id set on the approval record built by getApprovalDetail.
	 */
	static final Long INPROGRSS_REQUEST_APPROVED = 4L;

	@Override
	protected void executeInternal(JobExecutionContext context) {
		Date startDateTime = new Date();
		String jobClassName = getClass().getName().toString();
		// These lookups sit outside the try block, so an exception from them leaves
		// executeInternal without reaching logJobException.
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// The log record returned here is passed on to the completion call and to
			// logJobException, so both write against the same record.
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

			ApplicationAdmissionDetailService applicationAdmissionDetailService = (ApplicationAdmissionDetailService) ServerApplicationContextUtil
					.getBeanById("applicationAdmissionDetailService");
			AdmissionService admissionService = (AdmissionService) ServerApplicationContextUtil
					.getBeanById("admissionService");

			List<Admission> admissions = admissionService.findByExpiredTrial();

			AdmissionStatusType admissionStatusType = null;
			Set<Long> admissionIds = new HashSet<>();

			for (Admission admission : admissions) {
				// Reset for each admission so a status from the previous iteration never carries
				// over.
				admissionStatusType = null;
				ApplicationAdmissionDetail applicationAdmissionDetail = admission.getApplicationAdmissionDetail();

				if (applicationAdmissionDetail != null) {
					// Confirmation is checked first. If both flags are true, for example, the
					// admission becomes ADMISSION_CONFIRMED and no withdrawal request is raised.
					if (applicationAdmissionDetail.getWhetherConfirmed() != null
							&& Boolean.TRUE.equals(applicationAdmissionDetail.getWhetherConfirmed())) {
						admissionStatusType = AdmissionStatusType.ADMISSION_CONFIRMED;
						applicationAdmissionDetail.setStatus(admissionStatusType);
						admission.setStatus(admissionStatusType);
						// Only this branch persists the admission through admissionService.update.
						// The withdrawal branch passes the admission to withdrawAdmission instead.
						admissionService.update(admission);
						admissionIds.add(admission.getId());
					} else if (applicationAdmissionDetail.getWhetherWithdrawl() != null
							&& Boolean.TRUE.equals(applicationAdmissionDetail.getWhetherWithdrawl())) {
						admissionStatusType = AdmissionStatusType.WITHDRAW_AFTER_TRIAL;
						applicationAdmissionDetail.setStatus(admissionStatusType);
						admission.setStatus(admissionStatusType);
						withdrawAdmission(admission);
						admissionIds.add(admission.getId());
					} 
					// Runs whenever a detail exists, including when neither flag is set and its
					// status was left unchanged.
					applicationAdmissionDetailService.update(applicationAdmissionDetail);
				}
				// Runs once per expired admission, with or without a detail, and reuses this job's
				// execution context.
				StudentProgramWithdrawalJob programWithdrawalJob = new StudentProgramWithdrawalJob();
				programWithdrawalJob.execute(context);
			}

			// The set removes duplicate ids. The list built from it has no guaranteed order.
			List<Long> admissionIdList = new ArrayList<>(admissionIds);

			// Sent once per run, even when no admission changed and the list is empty.
			admissionService.admissionAndStudentInactiveSqsEvent(admissionIdList, "CREATE_UPDATED_STUDENT_STATUS_EVENT");

			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception exception) {
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

	public void withdrawAdmission(Admission admission) {

		// Services are fetched from the application context on each call, not injected.
		ServiceRequestService serviceRequestService = (ServiceRequestService) ServerApplicationContextUtil
				.getBeanById("serviceRequestService");

		ServiceRequestSettingService serviceRequestSettingService = (ServiceRequestSettingService) ServerApplicationContextUtil
				.getBeanById("serviceRequestSettingService");

		ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService = (ProgramWithdrawalServiceRequestService) ServerApplicationContextUtil
				.getBeanById("programWithdrawalServiceRequestService");

		ProgramWithdrawalService programWithdrawalService = (ProgramWithdrawalService) ServerApplicationContextUtil
				.getBeanById("programWithdrawalService");
		// request type of the program withdrawal request
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService
				.findIdByRequestTypeId(6L,
						admission.getAcademyLocation().getId(), ServiceRequestCategory.STUDENT_REQUEST);
		// Builds the request in memory only. Nothing is saved until the existence check below
		// passes.
		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = getProgramWithdrawalServiceRequest(
				serviceRequestSetting, admission);

		// Every step below is skipped when the service reports that a valid request already exists
		// for this one.
		if (!programWithdrawalServiceRequestService.validateValidRequestExist(programWithdrawalServiceRequest)) {

			programWithdrawalServiceRequestService.create(programWithdrawalServiceRequest, serviceRequestSetting);

			FollowupDetail followupDetail = getFollowUpDetails(serviceRequestSetting, programWithdrawalServiceRequest);

			// The follow-up is saved with INPROGRSS_REQUEST_DONE as its status id.
			serviceRequestService.saveFollowUpDetails(followupDetail, INPROGRSS_REQUEST_DONE, false);

			ApprovalDetail approvalDetail = getApprovalDetail(serviceRequestSetting, programWithdrawalServiceRequest);

			serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);

			// Uses the id of the request created above to find its program withdrawal record, then
			// marks that record completed, effective now and approved by the default approver.
			ProgramWithdrawal programWithdrawal = programWithdrawalService
					.findByServiceRequestId(programWithdrawalServiceRequest.getId());
			programWithdrawal.setApprovedBy(serviceRequestSetting.getDefaultApprover());
			programWithdrawal.setEffectiveDate(new Date());
			programWithdrawal.setRemark("Auto updated by Daily Job");
			programWithdrawal.setStatus(CompletionStatus.COMPLETED);
			programWithdrawalServiceRequest.getDetail().setWhetherCompleted(true);

			// The current versions are read back from storage, because the create and save calls
			// above may have changed the stored rows since these objects were built.
			ProgramWithdrawalServiceRequest progWithServiceRequest = programWithdrawalServiceRequestService
					.findById(programWithdrawalServiceRequest.getId());
			programWithdrawalServiceRequest.setVersion(progWithServiceRequest.getVersion());

			ProgramWithdrawal ProWithdrawal = programWithdrawalService.findById(programWithdrawal.getId());
			programWithdrawal.setVersion(ProWithdrawal.getVersion());

			// Saves the completed withdrawal together with the request, whose detail is now marked
			// completed.
			programWithdrawalService.update(programWithdrawal, programWithdrawalServiceRequest);
		}
	}

	/**
	 * Builds the latest approval entry. The default approver acts as user, falling back to the
	 * default assignee. If both are null, the user stays null.
	 */
	private ApprovalDetail getApprovalDetail(ServiceRequestSetting serviceRequestSetting,
			ServiceRequest serviceRequest) {
		ApprovalDetail approvalDetail = new ApprovalDetail();
		approvalDetail.setServiceRequest(serviceRequest);
		approvalDetail.setUser(serviceRequestSetting.getDefaultApprover());
		if (approvalDetail.getUser() == null) {
			approvalDetail.setUser(serviceRequestSetting.getDefaultAssignee());
		}
		approvalDetail.setActionDate(new Date());
		approvalDetail.setRemarks("Auto updated by Daily Job");
		RequestStatus requestStatus = new RequestStatus();
		// A RequestStatus carrying only an id stands for the status row.
		requestStatus.setId(INPROGRSS_REQUEST_APPROVED);
		approvalDetail.setRequestStatus(requestStatus);
		approvalDetail.setWhetherLatest(true);
		return approvalDetail;
	}

	/**
	 * Builds an unsaved withdrawal request for the admission's student and program, with stage
	 * INITIATED and status ASSIGNED. The detail and the request point at each other.
	 */
	public ProgramWithdrawalServiceRequest getProgramWithdrawalServiceRequest(
			ServiceRequestSetting serviceRequestSetting, Admission admission) {

		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = new ProgramWithdrawalServiceRequest();
		programWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		ProgramWithdrawalRequestDetail detail = new ProgramWithdrawalRequestDetail();
		detail.setAdmission(admission);
		detail.setProgram(admission.getProgram());
		// The new detail starts at version 0.
		detail.setVersion(0L);
		detail.setServiceRequest(programWithdrawalServiceRequest);

		programWithdrawalServiceRequest.setEnteredBy(serviceRequestSetting.getDefaultAssignee());
		programWithdrawalServiceRequest.setIsWithdrawn(false);
		programWithdrawalServiceRequest.setRemarks("Auto updated by Daily Job");
		programWithdrawalServiceRequest.setRequestDate(new Date());
		programWithdrawalServiceRequest.setRequester(admission.getStudent());

		programWithdrawalServiceRequest.setRequesterType(RequesterType.STUDENT);
		programWithdrawalServiceRequest.setDetail(detail);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.ASSIGNED.getId());
		programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.INITIATED);
		programWithdrawalServiceRequest.setRequestStatus(requestStatus);

		// The assignee is a new Staff object that carries only the default assignee's id. With no
		// default assignee, the assignee is left unset.
		Staff defaultAssignee = serviceRequestSetting.getDefaultAssignee();
		if (defaultAssignee != null) {
			Staff staff = new Staff();
			staff.setId(defaultAssignee.getId());
			programWithdrawalServiceRequest.setAssignee(staff);
		}
		// The requester type stays STUDENT unless the setting's category is FACULTY_REQUEST.
		if (serviceRequestSetting
				.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
			programWithdrawalServiceRequest.setRequesterType(RequesterType.FACULTY);
		}
		return programWithdrawalServiceRequest;
	}

	/**
	 * Builds the latest follow-up entry, marked as sent for approval with document proof GIVEN.
	 */
	public FollowupDetail getFollowUpDetails(ServiceRequestSetting serviceRequestSetting,
			ServiceRequest serviceRequest) {

		FollowupDetail followupDetail = new FollowupDetail();
		followupDetail.setApprover(serviceRequestSetting.getDefaultApprover());
		// Approver and user each use the default approver and fall back to the default assignee.
		// The assignee field always takes the default assignee, even when that is null.
		if (followupDetail.getApprover() == null) {
			followupDetail.setApprover(serviceRequestSetting.getDefaultAssignee());
		}
		followupDetail.setAssignee(serviceRequestSetting.getDefaultAssignee());
		followupDetail.setDocumentProofStatus(DocumentProofStatus.GIVEN);
		followupDetail.setIsSendForApproval(Boolean.TRUE);
		followupDetail.setRemarks("Auto updated by Daily Job");
		followupDetail.setServiceRequest(serviceRequest);
		followupDetail.setUser(serviceRequestSetting.getDefaultApprover());

		if (followupDetail.getUser() == null) {
			followupDetail.setUser(serviceRequestSetting.getDefaultAssignee());
		}
		followupDetail.setWhetherLatest(true);

		return followupDetail;

	}
}
