/*
 * Manages exam withdrawal service requests in three ways: creating one along with its document
 * and, depending on the setting, its bill; closing one when execution details are recorded; and
 * loading one with its setting, approvals and follow-ups filled in. Generic persistence is
 * inherited from GenericServiceImpl, which works through the DAO returned by getBaseDAO. Each
 * public transactional method runs in a Spring transaction and joins the caller's if there is one,
 * so the writes inside create or saveExecutionDetails commit or roll back together.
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
import in.oblaro.academia.server.servicerequest.dao.ExamWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamWithdrawalServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examWithdrawalServiceRequestService")
public class ExamWithdrawalServiceRequestServiceImpl extends GenericServiceImpl<ExamWithdrawalServiceRequest> implements ExamWithdrawalServiceRequestService {

	/**
	 * The qualifier picks this DAO bean by name, and it also backs every inherited generic
	 * operation through getBaseDAO.
	 */
	@Autowired
	@Qualifier("examWithdrawalServiceRequestDAO")
	private ExamWithdrawalServiceRequestDAO examWithdrawalServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	/**
	 * Used for saving the request's document and for generating its bill.
	 */
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Override
	public GenericDAO<ExamWithdrawalServiceRequest, Long> getBaseDAO() {
		return this.examWithdrawalServiceRequestDAO;
	}

	/**
	 * Persists the request first, so the generated id exists before the document and bill that
	 * refer to it are produced, and returns that id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ExamWithdrawalServiceRequest examWithdrawalServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		Long id = super.create(examWithdrawalServiceRequest);

		// Puts the generated id on the entity so the helper calls below work with a saved request.
		examWithdrawalServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(examWithdrawalServiceRequest);
		// A bill is raised here only when the setting bills at request submission. Any other
		// preference, including null, generates no bill.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(serviceRequestSetting, examWithdrawalServiceRequest);
		}
		return id;
	}

	/**
	 * Closes the request and then records how it was carried out, returning the new execution
	 * detail's id. The request must exist, since a null from findById throws NullPointerException
	 * at the stage update.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();

		// Close the service request
		this.examWithdrawalServiceRequestDAO.findDetailsByServiceRequest(requestId);

		ExamWithdrawalServiceRequest examWithdrawalServiceRequest = this.examWithdrawalServiceRequestDAO.findById(requestId);

		examWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status is attached as a new RequestStatus carrying only the CLOSED status id, so it
		// refers to that status by key alone.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		examWithdrawalServiceRequest.setRequestStatus(requestStatus);

		// The close is written before the execution detail is created. Both share one transaction,
		// so under Spring's default rules an unchecked exception from the create also undoes the
		// close.
		this.examWithdrawalServiceRequestDAO.update(examWithdrawalServiceRequest);

		// Save execution detail
		return this.executionDetailDAO.create(executionDetail);
	}

	/**
	 * Loads the request and replaces its associations with separately queried data: the full
	 * setting by its id, and the approvals and follow-ups for the request id. A missing request
	 * gives a NullPointerException on the setting lookup.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamWithdrawalServiceRequest findByRequestId(Long requestId) {
		ExamWithdrawalServiceRequest examWithdrawalServiceRequest = this.examWithdrawalServiceRequestDAO.findByRequestId(requestId);
		// Update Setting
		Long settingId = examWithdrawalServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
		examWithdrawalServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		// Update Approval Detail
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		// The lists are copied into HashSets, so entries equal under their equals method collapse
		// into one. An empty query result gives an empty set.
		examWithdrawalServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		// Update Followup Detail
		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		examWithdrawalServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return examWithdrawalServiceRequest;
	}

}
