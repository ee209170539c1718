/*
 * Manages re-exam service requests on top of the generic service. It creates a request together
 * with its documents and, when the billing preference asks for it, a bill. It loads a request with
 * its full setting, approvals and follow-ups. It closes a request by setting CLOSED stage and
 * status before storing the execution detail. Unlike the withdrawal flow, creation here has no
 * duplicate check and raises no events.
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
import in.oblaro.academia.server.servicerequest.dao.ReExamServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ReExamServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "reExamServiceRequestService")
public class ReExamServiceRequestServiceImpl extends GenericServiceImpl<ReExamServiceRequest>
    implements ReExamServiceRequestService {
  /**
   * Injected by the bean name reExamServiceRequestDAO; getBaseDAO also hands it to the generic
   * parent.
   */
  @Autowired
  @Qualifier("reExamServiceRequestDAO")
  private ReExamServiceRequestDAO reExamServiceRequestDAO;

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

  /**
   * Package-private no-argument constructor; Spring creates the bean and fills the fields by
   * injection.
   */
  ReExamServiceRequestServiceImpl() {}

  /**
   * Supplies the DAO that the inherited create and other generic operations persist through.
   */
  @Override
  public GenericDAO<ReExamServiceRequest, Long> getBaseDAO() {
    return reExamServiceRequestDAO;
  }

  /**
   * To create new service request.
   * <p>
   * {@inheritDoc}
   *
   * @see ReExamServiceRequestService#create(ReExamServiceRequest, ServiceRequestSetting)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public Long create(ReExamServiceRequest reExamServiceRequest,
      ServiceRequestSetting serviceRequestSetting) throws ValidationException {
    // The id from the generic create is set back on the request before the documents are saved, so
    // they refer to the stored request.
    final Long id = super.create(reExamServiceRequest);
    reExamServiceRequest.setId(id);

    /* Saving Document */
    serviceRequestHelper.saveDocument(reExamServiceRequest);

    // A bill is generated here only for the REQUEST_SUBMISSION preference; other preferences
    // create no bill at submission.
    if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
      serviceRequestHelper.generateBill(serviceRequestSetting, reExamServiceRequest);
    }

    return id;
  }

  /**
   * To get details of a particular Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ReExamServiceRequestService#findByRequestId(Long)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public ReExamServiceRequest findByRequestId(Long requestId) {
    // requestId must match a stored request, because the result is dereferenced at once; the full
    // setting is fetched by id and replaces the reference loaded with the request.
    ReExamServiceRequest reExamServiceRequest = reExamServiceRequestDAO.findByRequestId(requestId);
    Long settingId = reExamServiceRequest.getServiceRequestSetting().getId();
    ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
    reExamServiceRequest.setServiceRequestSetting(serviceRequestSetting);
    List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(requestId);
    // The approval and follow-up lists are turned into HashSets to fit the entity's set fields, so
    // their order is not kept.
    reExamServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
    List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(requestId);
    reExamServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
    return reExamServiceRequest;
  }

  /**
   * To save Execution details for a Service Request.
   * <p>
   * {@inheritDoc}
   *
   * @see ReExamServiceRequestService#saveExecutionDetails(ExecutionDetail)
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public Long saveExecutionDetails(ExecutionDetail executionDetail) {
    // 1. Update the Service request object with CLOSED status.
    final Long requestId = executionDetail.getServiceRequest().getId();
    reExamServiceRequestDAO.findDetailsByServiceRequest(requestId);
    // The request is reloaded by id, given CLOSED stage and a CLOSED status that carries only the
    // id, and updated before the execution detail is created and its id returned.
    ReExamServiceRequest reExamServiceRequest = reExamServiceRequestDAO.findById(requestId);
    reExamServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
    RequestStatus requestStatus = new RequestStatus();
    requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
    reExamServiceRequest.setRequestStatus(requestStatus);
    reExamServiceRequestDAO.update(reExamServiceRequest);

    // 2. Save the Execution Details.
    return executionDetailDAO.create(executionDetail);
  }

}
