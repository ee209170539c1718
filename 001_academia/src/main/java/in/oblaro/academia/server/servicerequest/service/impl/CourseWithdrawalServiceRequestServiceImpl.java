/*
 * Handles course-withdrawal service requests through their life: create stores a new request once
 * no matching valid one exists, saves its documents, may bill it and raises an assignee-creation
 * event; findByRequestId loads one request with its full setting, approvals and follow-ups;
 * saveExecutionDetails closes the request, withdraws the student from the listed courses and
 * records the execution. The request itself is persisted through the inherited ID-generating
 * generic service, which reaches the withdrawal DAO via getBaseDAO. Each public method runs in a
 * REQUIRED transaction, so its steps join a caller's transaction or share one new transaction.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.CourseWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CourseWithdrawalServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseWithdrawalServiceRequestService")
public class CourseWithdrawalServiceRequestServiceImpl extends GenericIDGenServiceImpl<CourseWithdrawalServiceRequest> implements CourseWithdrawalServiceRequestService {
    
    /**
     * Also returned by getBaseDAO, so the inherited create used below writes through this DAO.
     */
    @Autowired
    @Qualifier("courseWithdrawalServiceRequestDAO")
    private CourseWithdrawalServiceRequestDAO courseWithdrawalServiceRequestDAO;
    
    @Autowired
    private CourseService courseService;
    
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
    
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    
    CourseWithdrawalServiceRequestServiceImpl() {

    }

    @Override
    public GenericIDGenDAO<CourseWithdrawalServiceRequest, Long> getBaseDAO() {
        return this.courseWithdrawalServiceRequestDAO;
    }

    /**
     * Precondition: serviceRequestSetting must be non-null, since its billing preference is read
     * on every call that passes the duplicate check.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(CourseWithdrawalServiceRequest entity, ServiceRequestSetting serviceRequestSetting) throws ValidationException {
        // The duplicate check runs before any insert, so a second matching request stops here and
        // nothing is written.
        if (this.courseWithdrawalServiceRequestDAO.validateValidRequestExist(entity)) {
            throw new AcademiaApplicationException("course_withdrawal_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        Long id = super.create(entity);
        
        // The id from the inherited create is copied back onto the entity so that saveDocument and
        // generateBill below work with the persisted id.
        entity.setId(id);
        
        this.serviceRequestHelper.saveDocument(entity);
        
        /**
         * If Billing Preference is REQUEST_SUBMISSION Then Generate Bill Item Here.
         */
        if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION) {
            this.serviceRequestHelper.generateBill(serviceRequestSetting, entity);
        }
        // Fired last, after the document and any bill are saved, with the new request id as its
        // only context value.
        Object contextData[] = { id };
        this.userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);
        
        return id;
        
    }
    
    /**
     * The DAO must find the request, because its setting is dereferenced at once and a missing
     * request fails there.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public CourseWithdrawalServiceRequest findByRequestId(Long requestId) {
        CourseWithdrawalServiceRequest findByRequestId = this.courseWithdrawalServiceRequestDAO.findByRequestId(requestId);
        
        Long settingId = findByRequestId.getServiceRequestSetting().getId();
        
        // The setting attached to the loaded request supplies only its id; the setting is reloaded
        // by that id and swapped in, so callers get it as the setting DAO returns it.
        ServiceRequestSetting serviceRequestSetting = this.serviceRequestSettingDAO.findBySettingId(settingId);
        
        findByRequestId.setServiceRequestSetting(serviceRequestSetting);
        /** -- Approval Details --*/
        List<ApprovalDetail> approvalDetails = this.approvalDetailDAO.findByRequestId(requestId);
        // Wrapping the lists in HashSets collapses entries that are equal under their equals and
        // drops list order; the same holds for follow-ups below.
        findByRequestId.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));
        
        /** -- Followup Details -- */
        List<FollowupDetail> followupDetails = this.followupDetailDAO.findByRequestId(requestId);
        findByRequestId.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));
        
        return findByRequestId;
    }
    
    /**
     * The execution detail must reference an existing request, because its id drives the detail
     * lookup, the request lookup and the withdrawal.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long saveExecutionDetails(ExecutionDetail executionDetail) {
        Long requestId = executionDetail.getServiceRequest().getId();
        
        CourseWithdrawalRequestDetail courseWithdrawalRequestDetail = this.courseWithdrawalServiceRequestDAO.findDetailsByServiceRequest(requestId);
        
        CourseWithdrawalServiceRequest courseWithdrawalServiceRequest = this.courseWithdrawalServiceRequestDAO.findById(requestId);
        
        courseWithdrawalServiceRequest.setServiceRequestStage(ServiceRequestStage.CLOSED);

        RequestStatus requestStatus = new RequestStatus();
        // The status is a new RequestStatus carrying only the CLOSED id, a reference by key rather
        // than a row loaded from the database.
        requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
        courseWithdrawalServiceRequest.setRequestStatus(requestStatus);

        // Requester, program and course set come from the stored withdrawal detail, together with
        // the execution date and the COURSE_WITHDRAWAL reason code; the withdrawal runs before the
        // request update and the event.
        this.courseService.withdraw(courseWithdrawalServiceRequest.getRequester().getId(), courseWithdrawalRequestDetail.getProgram().getId(), courseWithdrawalRequestDetail.getCourses(), requestId, executionDetail.getExecutionDate(), StudentUnenrollmentReasonEnum.COURSE_WITHDRAWAL.getCodeName());

        this.courseWithdrawalServiceRequestDAO.update(courseWithdrawalServiceRequest);

        // The status-change event gets the request id; the execution detail is persisted last and
        // its generated id is returned.
        Object contextData[] = { executionDetail.getServiceRequest().getId() };
        this.userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);
        
        return this.executionDetailDAO.create(executionDetail);
    }

}
