/*
 * Manages lack-of-other-criteria service requests: it creates them with a duplicate check,
 * document save and optional billing, loads them with their setting, approvals and follow-ups, and
 * closes them when execution is recorded. create rejects a request the DAO reports as already
 * valid, persists it, stores the generated id back on the entity and then passes the entity to the
 * helper. saveExecutionDetails marks the request closed in stage and status before it inserts the
 * execution detail. findByRequestId attaches the related data as sets. Each public operation runs
 * in a Spring transaction that joins an existing one.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.LackOfOtherCriteriaServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LackOfOtherCriteriaServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends the plain generic service base, and getBaseDAO returns a GenericDAO for it.
 */
@Service("lackOfOtherCriteriaServiceRequestService")
public class LackOfOtherCriteriaServiceRequestServiceImpl
		extends GenericServiceImpl<LackOfOtherCriteriaServiceRequest> implements LackOfOtherCriteriaServiceRequestService {

	@Autowired
	@Qualifier(value = "lackOfOtherCriteriaServiceRequestDAO")
	private LackOfOtherCriteriaServiceRequestDAO lackOfOtherCriteriaServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	
	/**
	 * Helper used by create to save the request's document and, when billing applies, to generate
	 * its bill.
	 */
	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	/**
	 * The inherited generic operations, including super.create in create, run through this DAO.
	 */
	@Override
	public GenericDAO<LackOfOtherCriteriaServiceRequest, Long> getBaseDAO() {
		return lackOfOtherCriteriaServiceRequestDAO;
	}

	/**
	 * Writable transaction: closing the request and inserting the execution detail succeed or fail
	 * as one unit.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// The execution detail's service request id is the request's primary key; the request must
		// exist, because the next lines dereference it.
		Long requestId = executionDetail.getServiceRequest().getId();
		LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest = lackOfOtherCriteriaServiceRequestDAO.findById(requestId);
		lackOfOtherCriteriaServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// The status holds only an id, which is enough to point the request at the CLOSED status
		// row.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		lackOfOtherCriteriaServiceRequest.setRequestStatus(requestStatus);
		lackOfOtherCriteriaServiceRequestDAO.update(lackOfOtherCriteriaServiceRequest);
		// Returns the new execution detail's id, created after the request update.
		return executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public LackOfOtherCriteriaServiceRequest findByRequestId(Long requestId) {
		// The request must exist for this id, since its setting is read right away without a null
		// check.
		LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest = lackOfOtherCriteriaServiceRequestDAO.findByRequestId(requestId);

		// The setting reference on the loaded request supplies only its id; the complete setting
		// is fetched by that id and set in its place.
		Long settingId = lackOfOtherCriteriaServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		lackOfOtherCriteriaServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Approvals and follow-ups are loaded by the same request id and wrapped in HashSets, so
		// entries equal by equals() appear once.
		lackOfOtherCriteriaServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		lackOfOtherCriteriaServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		
		return lackOfOtherCriteriaServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest,ServiceRequestSetting serviceRequestSetting) throws ValidationException {
		
		// When the DAO reports a valid request already present, creation stops with an
		// AcademiaApplicationException that carries a message key and a validation error code.
		// Nothing is persisted in that case.
		if (lackOfOtherCriteriaServiceRequestDAO.validateValidRequestExist(lackOfOtherCriteriaServiceRequest)) {
			throw new AcademiaApplicationException("lack_of_other_criteria_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		// The id from the base create is set back on the entity so the document save and bill
		// generation below see a persisted request.
		Long id = super.create(lackOfOtherCriteriaServiceRequest);
		lackOfOtherCriteriaServiceRequest.setId(id);
		
		// The document is saved before any bill is generated.
		serviceRequestHelper.saveDocument(lackOfOtherCriteriaServiceRequest);
		
		// A bill is generated only when the setting's billing preference is REQUEST_SUBMISSION.
		// Any other preference, including null, skips billing here.
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, lackOfOtherCriteriaServiceRequest);
		}
		// Returns the id produced by the base create.
		return id;
	}

}
