/*
 * Manages employee leave service requests: creating them with a check against existing leave,
 * loading them with their setting, approval and follow-up records, and moving the underlying
 * service request through its stages as approvals, follow-ups and execution details are saved.
 * Each write method looks up the leave rows for a request id through the leave DAO, takes the
 * service request reached through the last row's detail, changes its stage and status, and saves
 * it through the shared service request DAO. Billing happens at submission or at approval
 * depending on the setting's billing preference, and approval or auto-approval passes the request
 * to the completion service for a type-specific follow-on action.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.CompletionService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.EmployeeLeaveRequestDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.EmployeeLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.EmployeeLeaveServiceRequestService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name employeeLeaveServiceRequestService; the ID-generating generic
 * operations come from GenericIDGenServiceImpl, which reaches the database through getBaseDAO.
 */
@Service(value = "employeeLeaveServiceRequestService")
public class EmployeeLeaveServiceRequestServiceImpl extends GenericIDGenServiceImpl<EmployeeLeaveServiceRequest>
		implements EmployeeLeaveServiceRequestService {

	/**
	 * Qualified by bean name so the leave-specific DAO is injected; it backs the inherited generic
	 * operations and the leave lookups that every method here starts from.
	 */
	@Autowired
	@Qualifier(value = "employeeLeaveServiceRequestDAO")
	private EmployeeLeaveServiceRequestDAO employeeLeaveServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private ServiceRequestDAO serviceRequestDao;
	
	@Autowired
	private EmployeeLeaveRequestDetailDAO employeeLeaveRequestDetailDAO;
	
	/**
	 * Used only in findEmployeeLeaveByReqId, to copy a loaded leave row into a fresh object for
	 * each detail row.
	 */
	@Autowired
	private DozerBeanMapper mapper;

    @Autowired
    private CompletionService completionService;
	
	EmployeeLeaveServiceRequestServiceImpl() {
		// make it package access
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GenericIDGenDAO<EmployeeLeaveServiceRequest, Long> getBaseDAO() {
		// Handed to the generic base class, so super.create in create persists through the leave
		// DAO.
		return this.employeeLeaveServiceRequestDAO;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeLeaveServiceRequest findByRequestId(Long requestId) {
		EmployeeLeaveServiceRequest leaveServiceRequest = this.employeeLeaveServiceRequestDAO
				.findByRequestId(requestId);
		
		// The request id must match a leave request, since the result is dereferenced here; its
		// attached setting is replaced with the one loaded by the setting's id.
		Long settingId = leaveServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
		leaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// Approval and follow-up records are loaded by the same request id and wrapped in
		// HashSets, so entries equal by equals collapse into one.
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		leaveServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		
		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		leaveServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));

		return leaveServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(EmployeeLeaveServiceRequest leaveServiceRequest, ServiceRequestSetting serviceRequestSetting, Long Id) 
			throws ValidationException {
		// Nothing is written when the DAO reports an existing valid leave for this request; the
		// failure is an AcademiaApplicationException with message key leave_already_exist and the
		// VALIDATION_EXCEPTION code.
		boolean isLeaveApplied = employeeLeaveServiceRequestDAO.whetherValidLeaveExist(leaveServiceRequest);
		if(isLeaveApplied) {
			throw new AcademiaApplicationException("leave_already_exist",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// With no id, the whole leave request is persisted through the generic base and the
		// generated id is used; with an id, the service request already exists, so only the detail
		// row is linked to that id and created.
		if (Id == null) {
			Id = super.create(leaveServiceRequest);
		} else {
			EmployeeLeaveRequestDetail detail = leaveServiceRequest.getDetail();
           //create emp leave request
			detail.getServiceRequest().setId(Id);
			employeeLeaveRequestDetailDAO.create(detail);

		}
		// Set in both branches, so the billing and document helpers below receive a request
		// carrying the same id that is returned.
		leaveServiceRequest.setId(Id);

		// Generate Bill
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			// Only the REQUEST_SUBMISSION preference bills here; REQUEST_APPROVAL is billed in
			// saveApprovalDetails once the status becomes approved.
			serviceRequestHelper.generateBill(serviceRequestSetting, leaveServiceRequest);
		}
		
		// Persist documents
        serviceRequestHelper.saveDocument(leaveServiceRequest);
		return Id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeLeaveServiceRequest> findEmployeeLeaveByReqId(Long requestId) {
		// Leave rows and leave detail rows are both loaded for the same request id; the result has
		// one entry per detail row, not per leave row.
		List<EmployeeLeaveServiceRequest> leaveServiceRequest = this.employeeLeaveServiceRequestDAO
				.findEmployeeLeaveByReqId(requestId);
		List<EmployeeLeaveRequestDetail> details = employeeLeaveRequestDetailDAO
				.findByRequestId(requestId);
		
		List<EmployeeLeaveServiceRequest> employeeLeaveServiceRequests = new ArrayList<>(leaveServiceRequest.size());
		for(EmployeeLeaveRequestDetail detail : details) {
		          // Stays an empty request when no leave row was found, and that empty object is
		          // what gets added for this detail.
		          EmployeeLeaveServiceRequest setDetails = new EmployeeLeaveServiceRequest();
		          // Only the first leave request is copied for each detail
		          Iterator<EmployeeLeaveServiceRequest> iterator = leaveServiceRequest.iterator();
		          // A new iterator is taken on every pass, so with 3 details and 2 leave rows all
		          // 3 results are copied from the first leave row and differ only in the detail
		          // set at the end.
		          if (iterator.hasNext()) {
		          EmployeeLeaveServiceRequest employeeLeaveServiceRequest = iterator.next();
					// Dozer builds a separate object, so setting the detail below does not replace
					// the detail on the loaded leave row that every pass copies from.
					setDetails = mapper.map(employeeLeaveServiceRequest, EmployeeLeaveServiceRequest.class);
		         
		        Long settingId = employeeLeaveServiceRequest.getServiceRequestSetting().getId();
				ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
				setDetails.setServiceRequestSetting(serviceRequestSetting);

				// Approvals and follow-ups are queried again for each detail with the same request
				// id, so every result receives equal sets.
				List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
				setDetails.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));

				List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);

				setDetails.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));

				setDetails.setDetail(detail);
		         
		          }
		          employeeLeaveServiceRequests.add(setDetails); 
		         }
		
		return employeeLeaveServiceRequests;
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Messaging(eventCode = "SERVICE_REQUEST_STATUS_CHANGED")
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveApprovalDetails(ApprovalDetail approvalDetail, ServiceRequestSetting serviceRequestSetting) {
		// Set not latest for previous approval details if any
		List<EmployeeLeaveServiceRequest> serviceRequests = this.employeeLeaveServiceRequestDAO
				.findEmployeeLeaveByReqId(approvalDetail.getServiceRequest().getId());
		
		// If the lookup returns no rows this stays a new, unsaved ServiceRequest; otherwise the
		// loop leaves the service request reached through the last row's detail.
		ServiceRequest serviceRequest = new ServiceRequest();
		for (EmployeeLeaveServiceRequest request : serviceRequests) {
			serviceRequest = request.getDetail().getServiceRequest();
		}
		// Existing approvals are marked not latest before the new approval detail is created, so
		// the new record is not touched by this loop.
		for (ApprovalDetail approvalDetails : serviceRequest.getApprovalDetails()) {
			approvalDetails.setWhetherLatest(false);
		}

		// Persist approval detail
		Long approvalDetailId = this.approvalDetailDAO.create(approvalDetail);

		// Update Service Request
		Long requestStatusId = approvalDetail.getRequestStatus().getId();
		// Only APPROVED, ESCALATED and REJECTED change the service request; any other status id
		// just records the approval detail. Approved moves to CLOSURE, escalated keeps the current
		// stage, rejected moves to PRECLOSURE.
		if (requestStatusId.longValue() == ServiceRequestStatusEnum.APPROVED.getId()) {
			// Approved
			if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_APPROVAL) {
				// Bills the service request found above, whereas submission-time billing in create
				// bills the leave request passed in.
				serviceRequestHelper.generateBill(serviceRequestSetting, serviceRequest);
			}

			serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSURE);
			serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
			// The stage and status are saved before the completion step runs, which receives the
			// approving user.
			serviceRequestDao.update(serviceRequest);

			// Generate Completion Request
            populateCompletionRequest(serviceRequest, approvalDetail.getUser());

		} else if (requestStatusId.longValue() == ServiceRequestStatusEnum.ESCALATED.getId()) {
			serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
			serviceRequestDao.update(serviceRequest);

		} else if (requestStatusId.longValue() == ServiceRequestStatusEnum.REJECTED.getId()) {
			serviceRequest.setServiceRequestStage(ServiceRequestStage.PRECLOSURE);
			serviceRequest.setRequestStatus(approvalDetail.getRequestStatus());
			serviceRequestDao.update(serviceRequest);
		}
		return approvalDetailId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveFollowUpDetails(FollowupDetail followupDetail, Long requestStatusId, Boolean isAutoApprove) {
		List<EmployeeLeaveServiceRequest> serviceRequests = this.employeeLeaveServiceRequestDAO
				.findEmployeeLeaveByReqId(followupDetail.getServiceRequest().getId());
		
		// Same lookup as in saveApprovalDetails: the last leave row's service request, or a blank
		// one when none is found.
		ServiceRequest serviceRequest = new ServiceRequest();
		for (EmployeeLeaveServiceRequest request : serviceRequests) {
			serviceRequest = request.getDetail().getServiceRequest();
		}

		// Update Service Request Status
		RequestStatus requestStatus = new RequestStatus();
		// The caller's status id is kept unless the auto-approve branch below replaces it with
		// APPROVED.
		requestStatus.setId(requestStatusId);

		// Auto-approve with send-for-approval closes at once: the assignee becomes the approver
		// and completion runs with no user. Auto-approve without it leaves the stage unchanged and
		// only applies the given status. Otherwise the stage becomes PRECLOSURE when sent for
		// approval and INPROGRESS when not.
		if (isAutoApprove) {
			if (followupDetail.getIsSendForApproval()) {
				serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSURE);
				requestStatus.setId(ServiceRequestStatusEnum.APPROVED.getId());
				followupDetail.setApprover(followupDetail.getAssignee());
				populateCompletionRequest(serviceRequest, null);
			}
		} else {
			if (followupDetail.getIsSendForApproval()) {
				serviceRequest.setServiceRequestStage(ServiceRequestStage.PRECLOSURE);
			} else {
				serviceRequest.setServiceRequestStage(ServiceRequestStage.INPROGRESS);
			}
		}

		// Update the flag for previous followup details
		Set<FollowupDetail> followupDetails = serviceRequest.getFollowupDetails();
		// Previous follow-ups are marked not latest before the new one is added, so the loop never
		// touches the new follow-up.
		for (FollowupDetail serviceRequestFollowupDetail : followupDetails) {
			serviceRequestFollowupDetail.setWhetherLatest(false);
		}
		followupDetails.add(followupDetail);
		serviceRequest.setRequestStatus(requestStatus);
		serviceRequestDao.update(serviceRequest);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// Closing does not depend on the current stage or status: the request always ends with
		// stage CLOSED and status CLOSED.
		Long requestId = executionDetail.getServiceRequest().getId();
		List<EmployeeLeaveServiceRequest> serviceRequests = this.employeeLeaveServiceRequestDAO
				.findEmployeeLeaveByReqId(requestId);
		ServiceRequest serviceRequest = new ServiceRequest();
		for (EmployeeLeaveServiceRequest request : serviceRequests) {
			serviceRequest = request.getDetail().getServiceRequest();
			
		}
		
		// Update ServiceRequest
		serviceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		serviceRequest.setRequestStatus(requestStatus);

		// The service request is updated before the execution detail is created, and the id
		// returned is that of the new execution detail.
		serviceRequestDao.update(serviceRequest);
		// Save execution details
		return executionDetailDAO.create(executionDetail);
	}
    /**
     * Dispatches on the runtime type of the service request to the matching completion action; a
     * request of any other type, including a plain ServiceRequest, triggers nothing. The user is
     * null when called from the auto-approve path in saveFollowUpDetails.
     */
    private void populateCompletionRequest(ServiceRequest serviceRequest, User user) {
    if (serviceRequest instanceof TerminationServiceRequest) {
        completionService.performTermination(serviceRequest.getId(), user);
    } else if (serviceRequest instanceof DebarmentServiceRequest) {
        completionService.performTemporaryTermination(serviceRequest.getId(), user);
    } else if (serviceRequest instanceof TransferServiceRequest) {
        completionService.performTransfer(serviceRequest.getId(), user);
    } else if (serviceRequest instanceof ProgramWithdrawalServiceRequest) {
        completionService.performProgramWithdrawal(serviceRequest.getId(), user);
    }
}
}
