/*
 * Manages certificate service requests. Creating one saves it with its document, may raise a bill
 * and may fire notification events. Loading one fills in its setting, approvals and follow-ups.
 * Recording execution details closes the request. Each public method runs in a Spring transaction,
 * so the entity updates, event calls and DAO writes inside one method commit or roll back
 * together. New requests are persisted through the inherited id-generating create, which works on
 * the DAO that getBaseDAO supplies.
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
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.CertificateServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.CertificateServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("certificateServiceRequestService")
public class CertificateServiceRequestServiceImpl extends GenericIDGenServiceImpl<CertificateServiceRequest> implements CertificateServiceRequestService {

	/**
	 * The qualifier selects the certificate request DAO bean by name; the same DAO serves the
	 * queries here and, through getBaseDAO, the inherited generic operations.
	 */
	@Autowired
	@Qualifier("certificateServiceRequestDAO")
	private CertificateServiceRequestDAO certificateServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ServiceRequestHelper serviceRequestHelper;

	@Autowired
	private CertificateServiceRequestSettingDAO certificateServiceRequestSettingDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Package-private, so code outside the package gets the bean through Spring injection; Spring
	 * can still call this constructor by reflection.
	 */
	CertificateServiceRequestServiceImpl() {
		super();
	}

	/**
	 * Supplies the DAO that the inherited generic operations, including the create used below, act
	 * on.
	 */
	@Override
	public GenericIDGenDAO<CertificateServiceRequest, Long> getBaseDAO() {
		return this.certificateServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CertificateServiceRequest findByRequestId(Long requestId) {
		// If the DAO returns null here, reading the setting on the next line throws
		// NullPointerException.
		CertificateServiceRequest certificateServiceRequest = this.certificateServiceRequestDAO.findByRequestId(requestId);

		// Only the id is taken from the setting attached to the loaded request; the full
		// certificate setting is read again by that id and replaces it.
		Long settingId = certificateServiceRequest.getServiceRequestSetting().getId();
		CertificateServiceRequestSetting serviceRequestSetting = this.certificateServiceRequestSettingDAO.findBySettingId(settingId);

		certificateServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		// The DAO lists are copied into new HashSets, so elements equal under their equals method
		// collapse to one and the DAO's order is not kept; a null list would throw.
		List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
		certificateServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
		certificateServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return certificateServiceRequest;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		// The execution detail must already reference its service request, whose id selects the
		// request to close.
		Long requestId = executionDetail.getServiceRequest().getId();
		CertificateServiceRequest certificateServiceRequest = this.certificateServiceRequestDAO.findById(requestId);

		// A missing execution date defaults to the current time; a date that is supplied is kept
		// unchanged.
		if (executionDetail.getExecutionDate() == null) {
			executionDetail.setExecutionDate(new Date());
		}

		// Closing sets both the stage enum and a RequestStatus that carries only the CLOSED id,
		// with no other fields filled, before the single update call.
		certificateServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());

		certificateServiceRequest.setRequestStatus(requestStatus);
		this.certificateServiceRequestDAO.update(certificateServiceRequest);

		// The event gets the request id as its only context value; it fires after the request
		// update and before the execution detail is inserted, all in the same transaction.
		Object contextData[] = new Object[] { requestId };
		this.userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

		// Returns the id of the new execution detail, not the request id.
		return this.executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(CertificateServiceRequest certificateServiceRequest, CertificateServiceRequestSetting certificateServiceRequestSetting) throws ValidationException {
		// The inherited create persists the request and returns the id that the events and helper
		// calls below use.
		Long id = super.create(certificateServiceRequest);

		String certificateCategory = certificateServiceRequest.getDetail().getCertificateCategory().getCodeName();

		// Events fire only for the PROGRAM and COURSES category code names; any other code name
		// skips both, and a null code name throws at equals.
		if (certificateCategory.equals("PROGRAM") || certificateCategory.equals("COURSES")) {
			final Object[] contextData = new Object[] { id };
			this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_STUDENT_CREATION", contextData);
			this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
		}

		// The id is set on the entity before saveDocument and generateBill so both helper calls
		// see the persisted request's id.
		certificateServiceRequest.setId(id);
		this.serviceRequestHelper.saveDocument(certificateServiceRequest);
		// A bill is generated at this point only when the setting's billing preference is
		// REQUEST_SUBMISSION; the enum is compared by identity.
		if (certificateServiceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			this.serviceRequestHelper.generateBill(certificateServiceRequestSetting, certificateServiceRequest);
		}
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CertificateRequestDetail findDetailsByServiceRequest(Long serviceRequestId) {
		// Pure delegation; it joins a caller's transaction if one is open, otherwise it runs in
		// its own read-only transaction.
		return this.certificateServiceRequestDAO.findDetailsByServiceRequest(serviceRequestId);
	}

}
