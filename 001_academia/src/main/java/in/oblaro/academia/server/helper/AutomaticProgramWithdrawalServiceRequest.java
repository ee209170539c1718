/*
 * Spring bean that withdraws a student's admission from its program by creating a
 * program-withdrawal service request that is already closed, then recording a follow-up and an
 * approval against it and completing the linked ProgramWithdrawal. withdrawAdmission drives the
 * sequence: it looks up the request setting, builds the request with
 * getProgramWithdrawalServiceRequest, skips everything when an existing valid request is reported,
 * and otherwise creates, follows up, approves and updates in that order. The setting's default
 * approver and default assignee supply the staff set on these records, and the request, follow-up,
 * approval and withdrawal all carry the remark "Auto updated by Daily Job".
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramWithdrawalService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ProgramWithdrawalServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestSettingService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("automaticProgramWithdrawalServiceRequest")
public class AutomaticProgramWithdrawalServiceRequest {
	
	@Autowired
	private ServiceRequestService serviceRequestService;
	
	@Autowired
	private ServiceRequestSettingService serviceRequestSettingService;
	
	@Autowired
	private ProgramWithdrawalServiceRequestService programWithdrawalServiceRequestService;
	
	@Autowired
	private ProgramWithdrawalService programWithdrawalService;
	
	/**
	 * Request-status id passed to saveFollowUpDetails for the automatic follow-up.
	 */
	final static Long INPROGRSS_REQUEST_DONE = 8L;
	/**
	 * Request-status id given to the automatic approval detail.
	 */
	final static Long INPROGRSS_REQUEST_APPROVED = 4L;
	
	/**
	 * Creates service request for withdraw admission
	 * @param admission
	 */
	public void withdrawAdmission(Admission admission) {
		// Setting for request type id 6 at the admission's academy location in the student-request
		// category; its defaults drive the whole request.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingService.findIdByRequestTypeId(6L, admission.getAcademyLocation().getId(), ServiceRequestCategory.STUDENT_REQUEST);
		if (serviceRequestSetting != null ) {
			ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = getProgramWithdrawalServiceRequest(serviceRequestSetting, admission);
			// When an existing valid request is reported, the method returns without creating or
			// changing anything and without an exception.
			if (!programWithdrawalServiceRequestService.validateValidRequestExist(programWithdrawalServiceRequest)) {
				// The steps below look records up by this request's getId(), so they rely on
				// create having run first.
				programWithdrawalServiceRequestService.create(programWithdrawalServiceRequest, serviceRequestSetting);
				FollowupDetail followupDetail = getFollowUpDetails(serviceRequestSetting, programWithdrawalServiceRequest);
				serviceRequestService.saveFollowUpDetails(followupDetail, INPROGRSS_REQUEST_DONE, false);
				ApprovalDetail approvalDetail = getApprovalDetail(serviceRequestSetting,programWithdrawalServiceRequest);
				serviceRequestService.saveApprovalDetails(approvalDetail, serviceRequestSetting);
				// The ProgramWithdrawal tied to the new request is completed in memory here and
				// written by update below.
				ProgramWithdrawal programWithdrawal = programWithdrawalService.findByServiceRequestId(programWithdrawalServiceRequest.getId());
				// The approver is the default approver with no fallback to the assignee, unlike
				// the follow-up and approval details.
				programWithdrawal.setApprovedBy(serviceRequestSetting.getDefaultApprover());
				programWithdrawal.setEffectiveDate(new Date());
				programWithdrawal.setRemark("Auto updated by Daily Job");
				programWithdrawal.setStatus(CompletionStatus.COMPLETED);
				programWithdrawalServiceRequest.getDetail().setWhetherCompleted(true);
				// Both objects take the version just read back from their services, so update runs
				// against the stored version rather than the one held in memory since creation.
				ProgramWithdrawalServiceRequest progWithServiceRequest = programWithdrawalServiceRequestService.findById(programWithdrawalServiceRequest.getId());
				programWithdrawalServiceRequest.setVersion(progWithServiceRequest.getVersion());
				ProgramWithdrawal ProWithdrawal = programWithdrawalService.findById(programWithdrawal.getId());
				programWithdrawal.setVersion(ProWithdrawal.getVersion());
				programWithdrawalService.update(programWithdrawal, programWithdrawalServiceRequest);
			}
		}else {
			// Without a setting for this location the admission cannot be withdrawn automatically;
			// the error key names the missing setting.
			throw new AcademiaApplicationException("SERVICE_REQUEST_SETTING_NOT_DONE_FOR_WITHDRAW_FROM_PROGRAM", ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
	}

	/**
	 * It will give approval detail
	 * @param serviceRequestSetting
	 * @param serviceRequest
	 * @return
	 */
	private ApprovalDetail getApprovalDetail(ServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		// Builds the latest approval for the request, by the default approver or else the default
		// assignee, with status id INPROGRSS_REQUEST_APPROVED and the current time.
		ApprovalDetail approvalDetail = new ApprovalDetail();
		approvalDetail.setServiceRequest(serviceRequest);
		approvalDetail.setUser(serviceRequestSetting.getDefaultApprover());
		if(approvalDetail.getUser()==null) {
			approvalDetail.setUser(serviceRequestSetting.getDefaultAssignee());
		}
		approvalDetail.setActionDate(new Date());
		approvalDetail.setRemarks("Auto updated by Daily Job");
		RequestStatus requestStatus=new RequestStatus();
		requestStatus.setId(INPROGRSS_REQUEST_APPROVED );
		approvalDetail.setRequestStatus(requestStatus);
		approvalDetail.setWhetherLatest(true);
		return approvalDetail;
	}

	/**
	 * Builds a closed service request for withdraw admission
	 * @param serviceRequestSetting
	 * @param admission
	 * @return
	 */
	public ProgramWithdrawalServiceRequest getProgramWithdrawalServiceRequest(ServiceRequestSetting serviceRequestSetting, Admission admission) {
		// Builds the request in the CLOSED stage with the CLOSED status id, dated and due now,
		// requested by the admission's student and entered by the default assignee.
		ProgramWithdrawalServiceRequest programWithdrawalServiceRequest = new ProgramWithdrawalServiceRequest();
		programWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		ProgramWithdrawalRequestDetail detail = new ProgramWithdrawalRequestDetail();
		detail.setAdmission(admission);
		detail.setProgram(admission.getProgram());
		detail.setVersion(0L);
		// The detail and the request point at each other, and the detail starts at version 0 for
		// the admission and its program.
		detail.setServiceRequest(programWithdrawalServiceRequest);
		programWithdrawalServiceRequest.setEnteredBy(serviceRequestSetting.getDefaultAssignee());
		programWithdrawalServiceRequest.setIsWithdrawn(Boolean.FALSE);
		programWithdrawalServiceRequest.setRemarks("Auto updated by Daily Job");
		programWithdrawalServiceRequest.setRequestDate(new Date());
		programWithdrawalServiceRequest.setDueDate(new Date());
		programWithdrawalServiceRequest.setRequester(admission.getStudent());
		programWithdrawalServiceRequest.setRequesterType(RequesterType.STUDENT);
		programWithdrawalServiceRequest.setDetail(detail);
		RequestStatus requestStatus=new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId() );
		programWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		programWithdrawalServiceRequest.setRequestStatus(requestStatus);
		Staff defaultAssignee = serviceRequestSetting.getDefaultAssignee();
		if(defaultAssignee!=null) {
			// The assignee is a fresh Staff carrying only the default assignee's id; with no
			// default assignee none is set.
			Staff staff=new Staff();
			staff.setId(defaultAssignee.getId());
			programWithdrawalServiceRequest.setAssignee(staff);
		}
		// Requester type is STUDENT unless the setting's category is FACULTY_REQUEST.
		if(serviceRequestSetting.getServiceRequestCategory()==ServiceRequestCategory.FACULTY_REQUEST) {
			programWithdrawalServiceRequest.setRequesterType(RequesterType.FACULTY);
		}
		
		return programWithdrawalServiceRequest;
	}
	
	public FollowupDetail getFollowUpDetails(ServiceRequestSetting serviceRequestSetting, ServiceRequest serviceRequest) {
		// Approver and user both fall back from the default approver to the default assignee,
		// while the assignee is the default assignee as is; both follow-up dates are now, proof is
		// GIVEN, and the follow-up is marked sent for approval and latest.
		FollowupDetail followupDetail = new FollowupDetail();
		followupDetail.setApprover(serviceRequestSetting.getDefaultApprover());
		if(followupDetail.getApprover()==null) {
			followupDetail.setApprover(serviceRequestSetting.getDefaultAssignee());
		}
		followupDetail.setActualFollowupDate(new Date());
		followupDetail.setPlannedFollowupDate(new Date());
		followupDetail.setAssignee(serviceRequestSetting.getDefaultAssignee());
		followupDetail.setDocumentProofStatus(DocumentProofStatus.GIVEN);
		followupDetail.setIsSendForApproval(Boolean.TRUE);
		followupDetail.setRemarks("Auto updated by Daily Job");
		followupDetail.setServiceRequest(serviceRequest);
		followupDetail.setUser(serviceRequestSetting.getDefaultApprover());
		if(followupDetail.getUser()==null) {
			followupDetail.setUser(serviceRequestSetting.getDefaultAssignee());
		}
		followupDetail.setWhetherLatest(true);
		return followupDetail;
	}


}
