/*
 * Loads lack-of-attendance service requests together with their setting, approval details and
 * follow-up details, and closes a request when its execution detail is recorded. findByRequestId
 * fetches the request, swaps in a freshly fetched setting and attaches the approvals and
 * follow-ups as sets. saveExecutionDetails sets the referenced request to closed in both stage and
 * status, updates it, then creates the execution detail. Both steps run in one transaction.
 * getBaseDAO supplies the request DAO to the generic id-generating base service for its inherited
 * operations.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.LackOfAttendanceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.LackOfAttendanceServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lackOfAttendanceServiceRequestService")
public class LackOfAttendanceServiceRequestServiceImpl extends GenericIDGenServiceImpl<LackOfAttendanceServiceRequest>
		implements LackOfAttendanceServiceRequestService {
	/**
	 * The qualifier picks the DAO bean registered as lackOfAttendanceServiceRequestDAO, so it
	 * stays unambiguous if several beans share the type.
	 */
	@Autowired
	@Qualifier(value = "lackOfAttendanceServiceRequestDAO")
	private LackOfAttendanceServiceRequestDAO lackOfAttendanceServiceRequestDAO;

	@Autowired
	private ExecutionDetailDAO executionDetailDAO;

	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;

	@Autowired
	private FollowupDetailDAO followupDetailDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	/**
	 * The inherited generic operations of the base service all go through the DAO returned here.
	 */
	@Override
	public GenericIDGenDAO<LackOfAttendanceServiceRequest, Long> getBaseDAO() {
		return lackOfAttendanceServiceRequestDAO;
	}

	/**
	 * Read-only transaction that joins a caller's transaction or opens a new one; it only reads,
	 * so it fits a read-only context.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public LackOfAttendanceServiceRequest findByRequestId(Long requestId) {
		// The request must exist: the next line reads its setting without a null check.
		LackOfAttendanceServiceRequest lackOfAttendanceServiceRequest = lackOfAttendanceServiceRequestDAO
				.findByRequestId(requestId);

		// Only the setting's id is taken from the loaded request; the full setting is fetched
		// again by that id and replaces the original reference.
		Long settingId = lackOfAttendanceServiceRequest.getServiceRequestSetting().getId();
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		lackOfAttendanceServiceRequest.setServiceRequestSetting(serviceRequestSetting);

		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Copying into a HashSet collapses any entries that are equal by equals(), so two equal
		// approval rows end up as one.
		lackOfAttendanceServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));

		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);

		lackOfAttendanceServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));

		return lackOfAttendanceServiceRequest;
	}

	/**
	 * Writable transaction, so the request update and the execution-detail insert commit or roll
	 * back together.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		// The execution detail must carry its service request with an id; that id is the request's
		// primary key for findById.
		Long requestId = executionDetail.getServiceRequest().getId();
		LackOfAttendanceServiceRequest lackOfAttendanceServiceRequest = lackOfAttendanceServiceRequestDAO
				.findById(requestId);
		lackOfAttendanceServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// A new status object with only its id set points the request at the CLOSED status row.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		lackOfAttendanceServiceRequest.setRequestStatus(requestStatus);
		// The request is updated before the detail is created. The caller receives the execution
		// detail's new id, not the request id.
		lackOfAttendanceServiceRequestDAO.update(lackOfAttendanceServiceRequest);
		return executionDetailDAO.create(executionDetail);
	}
}
