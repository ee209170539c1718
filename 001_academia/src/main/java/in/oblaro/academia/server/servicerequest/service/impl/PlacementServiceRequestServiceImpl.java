/*
 * Handles placement service requests through the generic base service. create stores a request,
 * saves its document and bills it when the setting bills on submission. saveExecutionDetails
 * closes a request and records its execution, and findByRequestId loads a request with its full
 * setting, approvals and follow-ups. Each method runs in a Spring transaction, read-only for the
 * lookup.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.PlacementServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.PlacementServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "placementServiceRequestService")
public class PlacementServiceRequestServiceImpl extends GenericServiceImpl<PlacementServiceRequest> implements PlacementServiceRequestService {

	/**
	 * Returned by getBaseDAO, so super.create in create persists through this DAO.
	 */
	@Autowired
	@Qualifier(value = "placementServiceRequestDAO")
	private PlacementServiceRequestDAO placementServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Override
	public GenericDAO<PlacementServiceRequest, Long> getBaseDAO() {
		return placementServiceRequestDAO;
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(PlacementServiceRequest placementServiceRequest, ServiceRequestSetting serviceRequestSetting)
			throws ValidationException {
		
		// The id from the base create is set on the entity before the document and bill are
		// produced, so both work with the stored request; here the document is saved before
		// billing.
		Long id = super.create(placementServiceRequest);
		placementServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(placementServiceRequest);
		// Billing happens at creation only for the REQUEST_SUBMISSION preference.
		if(serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting,placementServiceRequest);
		}
		return id;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		
		Long requestId = executionDetail.getServiceRequest().getId();
		placementServiceRequestDAO.findDetailsByServiceRequest(requestId);
		// The request is loaded by id, marked CLOSED in both stage and status, and updated before
		// the execution detail is created; the value returned is the execution detail's id.
		PlacementServiceRequest placementServiceRequest = placementServiceRequestDAO.findById(requestId);
		placementServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		RequestStatus requestStatus = new RequestStatus();
		// A new status object holding only the CLOSED id serves as the reference stored on the
		// request.
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		placementServiceRequest.setRequestStatus(requestStatus);
		placementServiceRequestDAO.update(placementServiceRequest);
		return executionDetailDAO.create(executionDetail);
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PlacementServiceRequest findByRequestId(Long requestId) {

		// Assumes the request exists, since a null here fails on getServiceRequestSetting. The
		// setting is swapped for the one loaded by its id, and the approval and follow-up lists
		// become sets, so entries equal to each other collapse to one.
		PlacementServiceRequest placementServiceRequest = placementServiceRequestDAO.findByRequestId(requestId);

		Long settingId = placementServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		placementServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		placementServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
		
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		placementServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));
		
		return placementServiceRequest;
	}

}
