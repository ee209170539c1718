/*
 * Handles service requests to change an exam centre. Creating one saves the request with its
 * document and, when billing is due on submission, a bill. Loading one assembles it with its
 * reloaded setting, approvals and follow-ups. Recording execution details closes the request. This
 * service extends the plain generic service rather than the id-generating one, so new requests go
 * through the inherited create using the DAO that getBaseDAO returns. Every public method is
 * transactional, so the close update and the execution detail insert commit together.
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
import in.oblaro.academia.server.servicerequest.dao.ChangeExamCentreServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ChangeExamCentreServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("changeExamCentreServiceRequestService")
public class ChangeExamCentreServiceRequestServiceImpl extends GenericServiceImpl<ChangeExamCentreServiceRequest> implements ChangeExamCentreServiceRequestService {

	/**
	 * The qualifier binds this field to the change-exam-centre DAO bean by name; getBaseDAO hands
	 * the same DAO to the inherited operations.
	 */
	@Autowired
	@Qualifier("changeExamCentreServiceRequestDAO")
	private ChangeExamCentreServiceRequestDAO changeExamCentreServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	
	/**
	 * Settings are read through the general ServiceRequestSettingDAO, not a certificate-specific
	 * one.
	 */
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Override
	public GenericDAO<ChangeExamCentreServiceRequest, Long> getBaseDAO() {
		return this.changeExamCentreServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ChangeExamCentreServiceRequest changeExamCentreServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		// The inherited create persists the request and returns its id, which is set on the entity
		// so saveDocument and generateBill both see it.
		Long id = super.create(changeExamCentreServiceRequest);
		changeExamCentreServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(changeExamCentreServiceRequest);
		// A bill is raised here only under the REQUEST_SUBMISSION preference; no notification
		// events fire when this request type is created.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, changeExamCentreServiceRequest);
		}
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		Long requestId = executionDetail.getServiceRequest().getId();
		this.changeExamCentreServiceRequestDAO.findDetailsByServiceRequest(requestId);
		// The request to close is found by the id the execution detail references; unlike
		// certificate requests, no default execution date is applied and no event fires.
		ChangeExamCentreServiceRequest changeExamCentreServiceRequest = this.changeExamCentreServiceRequestDAO.findById(requestId);
		
		// Both the stage enum and a RequestStatus holding only the CLOSED id are set before the
		// single update call.
		changeExamCentreServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		
		RequestStatus requestStatus=new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		
		changeExamCentreServiceRequest.setRequestStatus(requestStatus);
		this.changeExamCentreServiceRequestDAO.update(changeExamCentreServiceRequest);

		// Returns the new execution detail's id; the insert runs after the update in the same
		// transaction.
		return this.executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ChangeExamCentreServiceRequest findByRequestId(Long requestId) {

		// If the DAO returns null here, reading the setting id on the next line throws
		// NullPointerException.
		ChangeExamCentreServiceRequest changeExamCentreServiceRequest = this.changeExamCentreServiceRequestDAO.findByRequestId(requestId);

		// Only the id of the attached setting is used; the full setting is reloaded by that id and
		// replaces it on the request.
		Long settingId = changeExamCentreServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);

		changeExamCentreServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// Approvals and follow-ups are fetched by request id and copied into HashSets, which drops
		// equal duplicates and the DAO's ordering.
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		changeExamCentreServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		changeExamCentreServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return changeExamCentreServiceRequest;
	}

}
