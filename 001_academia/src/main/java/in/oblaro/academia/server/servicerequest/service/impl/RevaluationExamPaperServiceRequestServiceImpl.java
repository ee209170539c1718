/*
 * Spring service for exam paper revaluation requests. findByRequestId loads a request and fills in
 * its full setting, approval details and follow-up details with separate DAO queries.
 * saveExecutionDetails closes the request's stage and status and then stores the execution detail,
 * both in one read-write transaction. getBaseDAO gives the revaluation DAO to the generic base.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.RevaluationExamPaperServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.RevaluationExamPaperServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("revaluationExamPaperServiceRequestService")
public class RevaluationExamPaperServiceRequestServiceImpl extends GenericServiceImpl<RevaluationExamPaperServiceRequest>
		implements RevaluationExamPaperServiceRequestService {

	/**
	 * Bound by the bean name revaluationExamPaperServiceRequestDAO. It loads, updates and, through
	 * getBaseDAO, backs the inherited operations.
	 */
	@Autowired
	@Qualifier("revaluationExamPaperServiceRequestDAO")
	private RevaluationExamPaperServiceRequestDAO revaluationExamPaperServiceRequestDAO;
	/**
	 * Creates the execution detail row once the request has been closed.
	 */
	@Autowired
	private ExecutionDetailDAO executionDetailDAO;
	@Autowired
	private ApprovalDetailDAO approvalDetailDAO;
	@Autowired
	private FollowupDetailDAO followupDetailDAO;
	/**
	 * Loads the full service request setting that replaces the one on the fetched request.
	 */
	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;

	RevaluationExamPaperServiceRequestServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<RevaluationExamPaperServiceRequest, Long> getBaseDAO() {
		return revaluationExamPaperServiceRequestDAO;
	}

	/**
	 * If no request has this id, the DAO result is null and reading its setting throws
	 * NullPointerException. A request without a setting fails the same way.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public RevaluationExamPaperServiceRequest findByRequestId(Long requestId) {
		RevaluationExamPaperServiceRequest revaluationExamPaperServiceRequest = this.revaluationExamPaperServiceRequestDAO
				.findByRequestId(requestId);
		Long settingId = revaluationExamPaperServiceRequest.getServiceRequestSetting().getId();
		// The setting is loaded again by its id and then put back on the request, so callers
		// receive the object from this query.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
		revaluationExamPaperServiceRequest.setServiceRequestSetting(serviceRequestSetting);
		List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
		// Lists are turned into sets, so entries that are equal under the entity's equals collapse
		// into one.
		revaluationExamPaperServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
		List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
		revaluationExamPaperServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
		return revaluationExamPaperServiceRequest;
	}

	/**
	 * The execution detail must carry a service request with an id. That id is looked up as a
	 * revaluation request, so it must identify one, or the DAO result is null and the next call
	 * fails.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long saveExecutionDetails(ExecutionDetail executionDetail) {
		Long requestId = executionDetail.getServiceRequest().getId();

		RevaluationExamPaperServiceRequest revaluationExamPaperServiceRequest = this.revaluationExamPaperServiceRequestDAO
				.findById(requestId);
		// Update Service Request Stage and Status
		revaluationExamPaperServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
		// A status built with only an id refers to the existing CLOSED status. Its other fields
		// stay empty.
		RequestStatus requestStatus = new RequestStatus();
		requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
		revaluationExamPaperServiceRequest.setRequestStatus(requestStatus);
		// The stage and status are saved before the execution detail is created. A failure in the
		// create then rolls back within the same transaction, under Spring's default rollback on
		// runtime exceptions.
		this.revaluationExamPaperServiceRequestDAO.update(revaluationExamPaperServiceRequest);

		// Returns the id that the execution detail DAO reports for the new row.
		return executionDetailDAO.create(executionDetail);
	}

}
