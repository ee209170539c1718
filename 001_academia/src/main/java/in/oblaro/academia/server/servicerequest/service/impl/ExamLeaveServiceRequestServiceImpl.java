/*
 * Creates, closes and loads exam leave service requests. create stores the request through the
 * generic base and saves its documents. It raises a bill at once only when the setting's billing
 * preference is REQUEST_SUBMISSION; under any other preference no bill is made here.
 * saveExecutionDetails marks the request closed and inserts the execution detail. findByRequestId
 * returns the request with its full setting and its approval and follow-up details.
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
import in.oblaro.academia.server.servicerequest.dao.ExamLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ExamLeaveServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examLeaveServiceRequestService")
public class ExamLeaveServiceRequestServiceImpl extends GenericServiceImpl<ExamLeaveServiceRequest>
		implements ExamLeaveServiceRequestService {

	/**
	 * The qualifier picks the bean named examLeaveServiceRequestDAO, which getBaseDAO also hands
	 * to the generic base.
	 */
	@Autowired
	@Qualifier("examLeaveServiceRequestDAO")
	private ExamLeaveServiceRequestDAO examLeaveServiceRequestDAO;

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

	@Override
	public GenericDAO<ExamLeaveServiceRequest, Long> getBaseDAO() {

		return examLeaveServiceRequestDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ExamLeaveServiceRequest examLeaveServiceRequest, ServiceRequestSetting serviceRequestSetting)
			throws ValidationException {
		// The id is set on the entity before saveDocument and generateBill, so both see the stored
		// request.
		Long id = super.create(examLeaveServiceRequest);
		examLeaveServiceRequest.setId(id);
		serviceRequestHelper.saveDocument(examLeaveServiceRequest);
		if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
			serviceRequestHelper.generateBill(serviceRequestSetting, examLeaveServiceRequest);
		}
		return id;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {

		Long requestId = executionDetail.getServiceRequest().getId();

		examLeaveServiceRequestDAO.findDetailsByServiceRequest(requestId);

		// Stage and status are both set to CLOSED, the status by id only, and the update comes
		// before the insert of the execution detail. REQUIRED propagation keeps both writes in one
		// transaction, and the method returns the new execution detail id.
		ExamLeaveServiceRequest examLeaveServiceRequest = examLeaveServiceRequestDAO.findById(requestId);
		examLeaveServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		examLeaveServiceRequest.setRequestStatus(requestStatus);

		examLeaveServiceRequestDAO.update(examLeaveServiceRequest);

		return executionDetailDAO.create(executionDetail);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamLeaveServiceRequest findByRequestId(Long requestId) {

		// The setting is reloaded by its id. The approval and follow-up lists are copied into
		// HashSets, so entries that are equal under equals are kept once.
		ExamLeaveServiceRequest examLeaveServiceRequest = examLeaveServiceRequestDAO.findByRequestId(requestId);
		Long settingId = examLeaveServiceRequest.getServiceRequestSetting().getId();

		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		examLeaveServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		examLeaveServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		examLeaveServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return examLeaveServiceRequest;
	}
}
