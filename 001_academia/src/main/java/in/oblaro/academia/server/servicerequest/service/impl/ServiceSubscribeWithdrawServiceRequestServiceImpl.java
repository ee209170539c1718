/*
 * Creates subscribe/withdraw service requests and closes them once execution is recorded, each
 * call in one writable transaction. Creation refuses a request when the DAO reports a valid one
 * already exists. It then persists the request, stores its documents, bills it when the setting
 * bills on submission, and raises an assignee-creation event. Recording execution first checks
 * that the requester's active service opt-ins already match what was asked. It then marks the
 * request closed, raises a status-change event and saves the execution detail. Reading a request
 * reloads its setting and attaches the approval and follow-up history.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.ServiceRequestHelper;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.impl.GenericIDGenServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ExecutionDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceSubscribeWithdrawServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;
import in.oblaro.academia.server.servicerequest.service.ServiceSubscribeWithdrawServiceRequestService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as "serviceSubscribeWithdrawServiceRequestService"; the ID-generating base class
 * supplies create through getBaseDAO.
 */
@Service("serviceSubscribeWithdrawServiceRequestService")
public class ServiceSubscribeWithdrawServiceRequestServiceImpl extends GenericIDGenServiceImpl<ServiceSubscribeWithdrawServiceRequest> implements ServiceSubscribeWithdrawServiceRequestService {

    @Autowired
    @Qualifier("serviceSubscribeWithdrawServiceRequestDAO")
    private ServiceSubscribeWithdrawServiceRequestDAO serviceSubscribeWithdrawServiceRequestDAO;

    @Autowired
    private ExecutionDetailDAO executionDetailDAO;

    @Autowired
    private StaffService staffService;

    @Autowired
    private ServiceRequestSettingDAO serviceRequestSettingDAO;

    @Autowired
    private PersonServiceOptedDAO personServiceOptedDAO;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private ApprovalDetailDAO approvalDetailDAO;

    @Autowired
    private FollowupDetailDAO followupDetailDAO;

    @Autowired
    private ServiceRequestHelper serviceRequestHelper;
    
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    ServiceSubscribeWithdrawServiceRequestServiceImpl() {

    }

    @Override
    public GenericIDGenDAO<ServiceSubscribeWithdrawServiceRequest, Long> getBaseDAO() {
	return serviceSubscribeWithdrawServiceRequestDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest, ServiceRequestSetting serviceRequestSetting) throws ValidationException {

	// AcademiaApplicationException is unchecked, as saveExecutionDetails throws it without a
	// throws clause. Spring therefore rolls this transaction back on it, or on any unchecked
	// failure in the later steps.
	Boolean isPresent = serviceSubscribeWithdrawServiceRequestDAO.validateValidRequestExist(serviceSubscribeWithdrawServiceRequest);
	if (isPresent)
	    throw new AcademiaApplicationException("subscribe_withdrawal_request_already_present", ErrorCodeEnum.VALIDATION_EXCEPTION);

	// The base class generates and returns the new id.
	Long id = super.create(serviceSubscribeWithdrawServiceRequest);
	// The id is copied back before the document and bill helpers run, so they work with the
	// persisted request's id.
	serviceSubscribeWithdrawServiceRequest.setId(id);
	serviceRequestHelper.saveDocument(serviceSubscribeWithdrawServiceRequest);

	// Bills only for REQUEST_SUBMISSION; any other preference, or null, skips billing in this
	// method.
	if (serviceRequestSetting.getBillingPreference() == BillingPreference.REQUEST_SUBMISSION)
	    serviceRequestHelper.generateBill(serviceRequestSetting, serviceSubscribeWithdrawServiceRequest);

	// The event handler gets the new request id as its only context value.
	Object[] contextData = { id };
	userTriggeredEventProcessorService.processEvent("SERVICE_REQUEST_ASSINEE_CREATION", contextData);

	return id;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long saveExecutionDetails(ExecutionDetail executionDetail) {

	// The execution detail carries only the request reference. The full request and its setting
	// are loaded to learn the category and the requested services.
	ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest = serviceSubscribeWithdrawServiceRequestDAO.findByRequestId(executionDetail.getServiceRequest().getId());
	ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findById(serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getId());
	ServiceSubscribeWithdrawRequestDetail detail = serviceSubscribeWithdrawServiceRequest.getDetail();

	// Only student and faculty categories are checked; any other category goes straight to closing
	// the request.
	if (serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST) {
	    Student student = studentDAO.findById(serviceSubscribeWithdrawServiceRequest.getRequester().getId());
	    // Execution is accepted only once the opt-ins are already in place. Each subscribed
	    // service needs an active record for the student's person, and each withdrawn service must
	    // have none. Example: subscribing to services 3 and 5 with only 3 active throws
	    // student_subscribe_operation_pending. A null or empty list skips its loop.
	    if (detail.getSubscribedServices() != null && detail.getSubscribedServices().size() > 0) {
		for (in.oblaro.academia.server.entity.Service service : detail.getSubscribedServices()) {
		    PersonServiceOpted personServiceOpted = personServiceOptedDAO.findActiveServiceByPersonAndService(student.getPerson().getId(), service.getId());
		    if (personServiceOpted == null)
			throw new AcademiaApplicationException("student_subscribe_operation_pending", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	    }
	    // A withdrawn service that is still active means the withdrawal has not been carried out
	    // yet.
	    if (detail.getWithdrawnServices() != null && detail.getWithdrawnServices().size() > 0) {
		for (in.oblaro.academia.server.entity.Service service : detail.getWithdrawnServices()) {
		    PersonServiceOpted personServiceOpted = personServiceOptedDAO.findActiveServiceByPersonAndService(student.getPerson().getId(), service.getId());
		    if (personServiceOpted != null)
			throw new AcademiaApplicationException("student_withdraw_operation_pending", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	    }
	} else if (serviceRequestSetting.getServiceRequestCategory() == ServiceRequestCategory.FACULTY_REQUEST) {
	    // Same two checks against the staff member's person, with staff-specific error keys; the
	    // staff record comes through StaffService, not a DAO.
	    Staff staff = staffService.findById(serviceSubscribeWithdrawServiceRequest.getRequester().getId());
	    if (detail.getSubscribedServices() != null && detail.getSubscribedServices().size() > 0) {
		for (in.oblaro.academia.server.entity.Service service : detail.getSubscribedServices()) {
		    PersonServiceOpted personServiceOpted = personServiceOptedDAO.findActiveServiceByPersonAndService(staff.getPerson().getId(), service.getId());
		    if (personServiceOpted == null)
			throw new AcademiaApplicationException("staff_subscribe_operation_pending", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	    }
	    if (detail.getWithdrawnServices() != null && detail.getWithdrawnServices().size() > 0) {
		for (in.oblaro.academia.server.entity.Service service : detail.getWithdrawnServices()) {
		    PersonServiceOpted personServiceOpted = personServiceOptedDAO.findActiveServiceByPersonAndService(staff.getPerson().getId(), service.getId());
		    if (personServiceOpted != null)
			throw new AcademiaApplicationException("staff_withdraw_operation_pending", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	    }
	}

	// All checks passed and nothing has been written yet; the request is loaded again by the same
	// id and closed.
	Long requestId = executionDetail.getServiceRequest().getId();
	ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest1 = serviceSubscribeWithdrawServiceRequestDAO.findById(requestId);
	serviceSubscribeWithdrawServiceRequest1.setServiceRequestStage(ServiceRequestStage.CLOSED);
	RequestStatus requestStatus = new RequestStatus();
	// A new RequestStatus holding only the CLOSED enum's id refers to that status without loading
	// it.
	requestStatus.setId(ServiceRequestStatusEnum.CLOSED.getId());
	serviceSubscribeWithdrawServiceRequest1.setRequestStatus(requestStatus);
	serviceSubscribeWithdrawServiceRequestDAO.update(serviceSubscribeWithdrawServiceRequest1);

	// The status-change event fires before the execution detail is created, and both sit in this
	// one transaction.
	Object[] contextData = { requestId };
	userTriggeredEventProcessorService.processEvent("GENERIC_SERVICE_REQUEST_STATUS_CHANGE", contextData);

	// Returns the id the DAO assigns to the new execution detail.
	return executionDetailDAO.create(executionDetail);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ServiceSubscribeWithdrawServiceRequest findByRequestId(Long id) {
	ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest = serviceSubscribeWithdrawServiceRequestDAO.findByRequestId(id);

	// The setting on the loaded request is replaced by the one findBySettingId returns for the
	// same id.
	Long settingId = serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getId();
	ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO.findBySettingId(settingId);
	serviceSubscribeWithdrawServiceRequest.setServiceRequestSetting(serviceRequestSetting);

	// Approval and follow-up lists are copied into new HashSets, so list order is lost and entries
	// that are equal collapse into one.
	List<ApprovalDetail> approvalDetails = approvalDetailDAO.findByRequestId(id);
	serviceSubscribeWithdrawServiceRequest.setApprovalDetails(new HashSet<ApprovalDetail>(approvalDetails));

	List<FollowupDetail> followupDetails = followupDetailDAO.findByRequestId(id);
	serviceSubscribeWithdrawServiceRequest.setFollowupDetails(new HashSet<FollowupDetail>(followupDetails));
	return serviceSubscribeWithdrawServiceRequest;

    }
}
