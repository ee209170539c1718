package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.StudentLeaverModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;
import java.util.Set;

/**
 * Interface containing services definition related to SchoolLeavingServiceRequest
 * 
 *
 */
public interface SchoolLeavingServiceRequestService extends GenericIDGenService<SchoolLeavingServiceRequest> {

  /***
   * Function to find SchoolLeavingServiceRequest by requestId
   * 
   * @param requestId
   * @return
   */
  SchoolLeavingServiceRequest findByRequestId(Long requestId);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * Creates the request from the entity and its setting, and returns the new id. The parameter is
   * named student but carries the SchoolLeavingServiceRequest. Billing is a separate step:
   * approveSchoolLeavingServiceRequest approves and bills, while
   * generateBillsForApprovedSchoolLeavingRequest bills an existing ServiceRequest.
   * findAllApprovedAndClosed returns entities, and findAllApprovedAndClosedNew returns only ids
   * for the same statuses. studentUnEnrollAndInactive and studentUpdateUnEnrollAndInactive share a
   * javadoc but take different models.
   */
  Long create(SchoolLeavingServiceRequest student, ServiceRequestSetting setting);
  
  
  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  ExecutionDetail updateExecutionDetails(final ExecutionDetail executionDetail);

  /**
   * unEnroll students from course and section in which they are formerly registered and make them inactive
   * 
   * @param studentTransferModel
   */
  Set<Long> studentUnEnrollAndInactive(List<StudentTransferModel> studentTransferModel);
  
  /**
   * approve SR and create bill for student
   * 
   * @param approvalDetail
   * @param serviceRequestSetting
   * @return serviceRequest id
   */
  Long approveSchoolLeavingServiceRequest(ApprovalDetail approvalDetail, ServiceRequestSetting serviceRequestSetting);

  /**
   * retrieve {@link SchoolLeavingServiceRequest} for which request status is APPROVED and REQUEST_CLOSED
   * 
   * @return List of {@link SchoolLeavingServiceRequest}
   */
  List<SchoolLeavingServiceRequest> findAllApprovedAndClosed();
  
  /**
   * retrieve {@link SchoolLeavingServiceRequest} for which request status is APPROVED and REQUEST_CLOSED
   * 
   * @return List of {@link SchoolLeavingServiceRequest}
   */
  List<Long> findAllApprovedAndClosedNew();

  /**
   * create bill for school leaving service requests
   * 
   * @param serviceRequest
   */
  void generateBillsForApprovedSchoolLeavingRequest(ServiceRequest serviceRequest);

  /**
   * unEnroll students from course and section in which they are formerly registered and make them inactive
   * 
   * @param studentTransferModel
   */
  Set<Long> studentUpdateUnEnrollAndInactive(List<StudentLeaverModel> studentTransferModel);

}
