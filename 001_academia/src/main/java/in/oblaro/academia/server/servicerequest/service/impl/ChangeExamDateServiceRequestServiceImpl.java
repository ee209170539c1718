/*
 * Handles service requests to change an exam date, built on the id-generating generic service.
 * Creating one saves the request, its document and, if billing is due on submission, a bill.
 * Looking one up assembles the request with its reloaded setting, approvals and follow-ups.
 * Recording execution details marks the request closed. Every public method runs in a Spring
 * transaction, read-only for the lookup, so the close update and the execution detail insert
 * succeed or roll back as one.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ChangeExamDateServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ChangeExamDateServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("changeExamDateServiceRequestService")
public class ChangeExamDateServiceRequestServiceImpl extends GenericIDGenServiceImpl<ChangeExamDateServiceRequest>
		implements ChangeExamDateServiceRequestService {

	/**
	 * Chosen by bean name; the same DAO serves the queries below and, through getBaseDAO, the
	 * inherited id-generating operations.
	 */
	@Autowired
	@Qualifier("changeExamDateServiceRequestDAO")
	private ChangeExamDateServiceRequestDAO changeExamDateServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	/**
	 * Settings come from the general ServiceRequestSettingDAO.
	 */
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	/**
	 * Supplies the id-generating DAO that the inherited create works on.
	 */
	@Override
	public GenericIDGenDAO<ChangeExamDateServiceRequest, Long> getBaseDAO() {
		return this.changeExamDateServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ChangeExamDateServiceRequest changeExamDateServiceRequest,
			ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		// The id returned by the inherited create is copied onto the entity before the document is
		// saved and the bill raised, so both helper calls see it.
		Long id = super.create(changeExamDateServiceRequest);
		changeExamDateServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(changeExamDateServiceRequest);
		// Billing happens here only when the setting's preference is REQUEST_SUBMISSION; no
		// notification events are fired for this request type.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, changeExamDateServiceRequest);
		}
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		// The execution detail must carry its service request; if getServiceRequest returns null,
		// this line throws NullPointerException.
		Long requestId = executionDetail.getServiceRequest().getId();
		this.changeExamDateServiceRequestDAO.findDetailsByServiceRequest(requestId);
		// The execution date is not defaulted here, so whatever date the caller set, including
		// null, is stored with the detail.
		ChangeExamDateServiceRequest changeExamDateServiceRequest = this.changeExamDateServiceRequestDAO
				.findById(requestId);

		// The request is marked closed in two places, the stage enum and a RequestStatus carrying
		// only the CLOSED id, then written with one update.
		changeExamDateServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		changeExamDateServiceRequest.setRequestStatus(requestStatus);
		this.changeExamDateServiceRequestDAO.update(changeExamDateServiceRequest);

		// The execution detail is inserted after the request update, in the same transaction, and
		// its new id is returned.
		return this.executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ChangeExamDateServiceRequest findByRequestId(Long requestId) {

		// If the DAO returns null here, reading the setting id on the next line throws
		// NullPointerException.
		ChangeExamDateServiceRequest changeExamDateServiceRequest = this.changeExamDateServiceRequestDAO
				.findByRequestId(requestId);

		// The setting attached to the loaded request supplies only its id; the full setting is
		// reloaded by that id and replaces it.
		Long settingId = changeExamDateServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);

		changeExamDateServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// Approvals and follow-ups are fetched by request id and copied into HashSets, so elements
		// equal under equals collapse and the DAO's order is lost.
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		changeExamDateServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		changeExamDateServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return changeExamDateServiceRequest;
	}

}
