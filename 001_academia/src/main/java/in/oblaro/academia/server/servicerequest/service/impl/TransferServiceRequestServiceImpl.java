/*
 * Manages transfer service requests. It creates a request only after the DAO reports no existing
 * one, stores its document and may bill it at once. When execution details are saved, it checks
 * that the transfer is complete, closes the request and records the execution. It also reads
 * requests back with their setting, approvals and follow-ups attached. Write methods join or open
 * a read-write transaction, so their steps commit or roll back together. Reads run in read-only
 * transactions.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.TransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.TransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;
import in.oblaro.academia.server.servicerequest.service.TransferServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "transferServiceRequestService". The generic create it inherits
 * works through the DAO that getBaseDAO returns.
 */
@Service("transferServiceRequestService")
public class TransferServiceRequestServiceImpl extends GenericIDGenServiceImpl<TransferServiceRequest> implements TransferServiceRequestService {

    @Autowired
    @Qualifier("transferServiceRequestDAO")
    private TransferServiceRequestDAO transferServiceRequestDAO;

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

    TransferServiceRequestServiceImpl() {
    }

    @Override
    public GenericIDGenDAO<TransferServiceRequest, Long> getBaseDAO() {
        // The inherited generic operations, including the super.create call below, use this DAO.
        return this.transferServiceRequestDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(TransferServiceRequest transferServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {

        Boolean whetherRequestExist = this.transferServiceRequestDAO.validateValidRequestExist(transferServiceRequest);
        // check if any pending/on-going request exist
        // throw error if exists
        if (whetherRequestExist) {
            throw new AcademiaApplicationException("complete_existing_transfer", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        // The id comes from the generic base create. It is written back onto the same object, so
        // the document and bill helpers below receive a request that already carries its stored
        // id.
        Long id = super.create(transferServiceRequest);
        transferServiceRequest.setId(id);

        this.serviceRequestHelper.saveDocument(transferServiceRequest);

        // A bill is made here only when the setting's preference is REQUEST_SUBMISSION. Under any
        // other preference, create makes no bill.
        if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION)
            this.serviceRequestHelper.generateBill(serviceRequestSetting, transferServiceRequest);

        return id;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveExecutionDetails(ExecutionDetail executionDetail) {
        // The execution detail must reference a request that already has an id. That id is used
        // both to find the transfer detail and to load the request itself.
        final Long requestId = executionDetail.getServiceRequest().getId();
        TransferRequestDetail transferRequestDetail = this.transferServiceRequestDAO.findDetailsByServiceRequest(requestId);
        // The check runs before any write. A rejected call throws "complete_completion_process"
        // and leaves the request's stage and status unchanged.
        if(!transferRequestDetail.getWhetherCompleted()){
            throw new AcademiaApplicationException("complete_completion_process", ErrorCodeEnum.GENERIC_ERROR);
        }
        TransferServiceRequest transferServiceRequest = transferServiceRequestDAO.findById(requestId);
        transferServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);
        // This status object holds only the CLOSED id and acts as a reference to that status row.
        // No other fields are filled.
        RequestStatus requestStatus = new RequestStatus();
        requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
        transferServiceRequest.setRequestStatus(requestStatus);
        // The request is updated before the execution detail is stored. Both writes share the
        // transaction, so a failure in the create rolls back the closing too.
        transferServiceRequestDAO.update(transferServiceRequest);
        // Returns the id of the new execution detail, not the request id.
        return this.executionDetailDAO.create(executionDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public TransferServiceRequest findByRequestId(Long requestId) {
        // The request is enriched in three steps. Its setting is replaced by a full copy fetched
        // by the setting's id. Then approvals and follow-ups for the same request id are attached.
        TransferServiceRequest transferServiceRequest = transferServiceRequestDAO.findByRequestId(requestId);
        Long settingId = transferServiceRequest.getServiceRequestSetting().getId();
        ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
        transferServiceRequest.setServiceRequestSetting(serviceRequestSetting);
        List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
        // Copying the list into a HashSet drops list order and merges entries that are equal under
        // the entity's equals.
        transferServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
        List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
        transferServiceRequest.setFollowupDetails(new HashSet<>(followupDetails));
        return transferServiceRequest;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public TransferServiceRequest findTransferRequestById(Long transferServiceRequestId) {
        // Returns the DAO result as it comes, without the setting, approvals or follow-ups that
        // findByRequestId attaches.
        return this.transferServiceRequestDAO.findTransferRequestById(transferServiceRequestId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public TransferServiceRequest findByServiceRequestId(Long serviceRequestId) {
        // Find transfer request
        TransferServiceRequest transferServiceRequest = transferServiceRequestDAO.findByServiceRequestId(serviceRequestId);
        // The service request id is passed to the same approval lookup that findByRequestId uses
        // with a request id. Only approvals are attached; setting and follow-ups are left as the
        // DAO loaded them.
        List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(serviceRequestId);
        transferServiceRequest.setApprovalDetails(new HashSet<>(approvalDetails));
        return  transferServiceRequest;
    }
}
