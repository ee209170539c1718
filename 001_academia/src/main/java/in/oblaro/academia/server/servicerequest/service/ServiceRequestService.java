package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.common.wsentity.WSMyRequestMobileDashlet;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface to provide services related to Service Requests
 * 
 *
 */
public interface ServiceRequestService extends GenericIDGenService<ServiceRequest> {

  /**
   * add follow-up details
   * 
   * @param followupDetail
   * @param stepsSequence
   * @param isLeaver 
   */
  void saveFollowUpDetails(FollowupDetail followupDetail, Long stepsSequence, Boolean isLeaver);

 
  /**
   * add approval detail in serviceRequest
   * 
   * @param approvalDetail
   * @return
   */
   Long saveApprovalDetails(final ApprovalDetail approvalDetail, final ServiceRequestSetting serviceRequestSetting);
  
  /**
   * add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
   Long saveExecutionDetails(final ExecutionDetail executionDetail);
  
  /**
   * find all documents which are mandatory in service request 
   * 
   * @param id
   * @return
   */
   List<ServiceRequestDocument> findMandatoryDocumentsByServiceRequest(Long id);
  
  /***
   * Find all service requests using request id
   * 
   * @param requestId
   */
   ServiceRequest findByRequestId(Long requestId);

   /**
    * Find all student transfer report corresponding to given parameters
    * 
    * @param dataListCriteria
    * @param employeeId
    * @param subEmployeeId
    * @param leaverRequestId
    * @param transferRequestId
    * @param programId
    * @param admissionId
    * @param finalStatus
    * @param status
    * @param priority
    * @param withdrawalRequestId 
    * @param studentId 
    * @return
    */
  List<StudentTransferReportModel> getStudentTransferReport(DataListCriteria dataListCriteria, Long employeeId, Long subEmployeeId,
      Long leaverRequestId, Long transferRequestId, Long programId, Long admissionId, Long finalStatus, Date fromDate, Date toDate,
      List<Long> status, Long priority, String sortOrder, List<Long> withdrawalRequestId, Long studentId);

  /**
   * Find all documents corresponding to given service request id
   * 
   * @param serviceRequestId - service request id
   * @return - list of documents
   */
  List<WSDocument> findServiceRequestDocumentByByServiceRequestId(Long serviceRequestId);

  /**
   * In this leaver report, priority is a list of ids, whereas getStudentTransferReport takes a
   * single Long. The date range comes as startOfDate and endOfDate, and studentLeaverStatus is a
   * String filter.
   */
  List<StudentTransferReportModel> getStudentLeaverReport(DataListCriteria dataCriteria, Long employeeId, Long subEmployeeId,
      String studentLeaverStatus, Long admissionId, Long leaverRequestId, Long finalStatus, Long serviceProviderId, Long programId,
      List<Long> priority, Date startOfDate, Date endOfDate);

  /**
   * Takes the same leaver filters as getStudentLeaverReport, plus accountEmployeeId and
   * semesterIds. These are inserted after programId, so the priority list and the dates shift
   * position relative to that method.
   */
  List<StudentTransferReportModel> getStudentTransferReportLeaver(DataListCriteria dataCriteria, Long employeeId, Long subEmployeeId,
      String status, Long admissionId, Long leaverRequestId, Long finalStatus, Long serviceProviderId, Long programId,
      Long accountEmployeeId, List<Long> priority, List<Long> semesterIds, Date startOfDate, Date endOfDate);

  /**
   * Takes a request code rather than a numeric request id, and limits results to the given regular
   * admission ids. findServiceByRequestIdThroughAdmission takes the same three arguments.
   */
  List<ServiceRequestModel> findServiceByRequestId(String code, Long studemtId, List<Long> regularAdmissions);

  /**
   * Returns raw Map rows, so callers read values by key. Priority is a String here, while most
   * other finders take it as a Long.
   */
  List<Map> findStudentDetailsForStudentRequest(String serviceRequestcode, Long finalStatusId, String priority);

  /**
   * Takes no filters. getStudentSchoolLeavingRequestForPromotion returns the same model but only
   * for a given set of student ids.
   */
  List<StudentTransferModel> getStudentSchoolLeavingRequest();

  /**
   * find the drop down value to apply leave of absence request
   * 
   * @param id student id
   * @return drop down object
   */
  WSMyRequestMobileDashlet findLeaveRequestTypeByStudentId(Long id);

  /**
   * DateParam is used for both the from and to bounds here, whereas getStudentTransferReport takes
   * plain Date values. totalLoggedUsersId is a primitive int, so unlike the other filters it can
   * never be null.
   */
  List<ServiceRequestModel> findAllTransferRequestsByCriteria(DataListCriteria dataListCriteria, List<Long> user, String program,
      String transferRequestCode, Long transferRequestId, Long stage, Long finalStatus, DateParam dateParam, DateParam toDate,
      Long priority, Long admissionId, int totalLoggedUsersId);

  /**
   * Changes the service request identified by serviceRequestID to reqStatus and returns a Long.
   */
  Long updateServiceRequest(Long serviceRequestID, RequestStatus reqStatus);

  /**
   * find all approved leave of absence request which is approved for the requested admissionId and student id
   * 
   * @param admissionId admissionId
   * @param studentId studentId
   * @return List of {@link LeaveOfAbsenceRequestDetail}
   */
  List<LeaveOfAbsenceRequestDetail> findByAdmissionAndStudentId(Long admissionId, Long studentId);

  /**
   * find all requests individually listed for employee, Registrar, Applicants and Associated Companies
   * 
   * @param dataCriteria
   * @param user
   * @param program
   * @param transferRequestCode
   * @param transferRequestId
   * @param stage
   * @param finalStatus
   * @param priority
   * @param toDate
   * @param dateParam
   * @param admissionId
   * @param totalLoggedUsersId
   * @return List of {@link ServiceRequestDeatailsModel}
   */
  List<ServiceRequestDeatailsModel> findAllRequestsForApplicant(DataListCriteria dataCriteria, List<Long> user, String program,
      String transferRequestCode, Long transferRequestId, Long stage, Long finalStatus, DateParam dateParam, DateParam toDate,
      Long priority, Long admissionId, int totalLoggedUsersId, Long programId, Long studentId, Boolean isPortal);

  /**
   * find all active service requests belongs to Student's admission Id and for the requested program(and its program admission related) id
   * sorted by active priority (high to low) and request Number (low to high)
   * @param dataCriteria
   * @param countingEmployeeId  - needed in search criteria checking as admission can be employee as well (e.g. parent id) (not allowed for Portal)
   * @param countingAdmissionId   - needed in search criteria checking as with admissionId older requests can be returned so need to filter them out. (not allowed for portal)
   * @param countingProgramId  -  needed in search criteria checking as with programId other program related requests can be returned so need to filter them out. (alloed for MY-C Student portal and Mobile student app. but not allowed for ngFlaunt Applicant portal)
   * @param commencementLevelFlag  - (allowed for MY-C Student portal and Mobile student app. but not allowed for ngFlaunt Applicant portal)
   * @param isForApplicant  - (allowed for ngFlaunt Applicant portal)
   * @param isParent - 
   * @return
   * @throws ParseException
   */
  List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(DataListCriteria dataCriteria, Long countingEmployeeId, Long countingAdmissionId,
      String countingProgramId, String commencementLevelFlag, Long countingProgramGroupId, String isForApplicant, String isParent) throws ParseException;


  /**
   * Debarment details for one admission and student pair.
   * findAllDebarmentRaiseRequestByAdmissiobId takes the same pair of ids.
   */
  List<DebarmentRequestDetail> findDebarSRByAdmissionAndStudentId(Long admissionId, Long studentId);

  /**
   * Takes the same admission and student id pair as findDebarSRByAdmissionAndStudentId, but is
   * declared as a separate lookup.
   */
  List<DebarmentRequestDetail> findAllDebarmentRaiseRequestByAdmissiobId(Long admissiobId, Long studentId);

  Boolean findLoaDebarExchSemSR(Long admissionId, Long studentId);

  /**
   * Find free form service requests by service request setting
   * 
   * @param loggedInEmployeeId
   * @param programId
   * @param endOfDay
   * @return
   */
  List<FreeFormServiceRequest> findAllFreeFormServiceRequestByServiceRequestSetting(Long loggedInEmployeeId, Long programId, Long endOfDay);
  
  /**
   * Find service requests by code through admission
   * @param code
   * @param studemtId
   * @param regularAdmissions
   * @return
   */
  List<ServiceRequestModel> findServiceByRequestIdThroughAdmission(String code, Long studemtId, List<Long> regularAdmissions);

  /**
   * Find student details for service request through admission
   * @param serviceRequestcode
   * @param finalStatusId
   * @param priority
   * @return
   */
  List<Map> findStudentDetailsForServiceRequestThroughAdmission(String serviceRequestcode, Long finalStatusId, String priority);

  /**
   * Check if request is of AppealSR and LoaF then OK button is not shown unless last reason
   * @param srId
   * @return
   */
  String checkValidationAndReturnReason(Long srId,String currentFormType);

  /**
   * find Associated companies request for the id
   * 
   * @param angularEndpoint
   * @param srRequestNo
   * @return
   */
  ServiceRequest findNotClosedByCode(String angularEndpoint, String srRequestNo);

  NameValueModel getServiceRequestForMultipleReason(Long selectedServiceRequestID);

  /**
   * Schedular to Update all Promotion Related student's which are was eligiblePromotionDegraded, eligiblePromotionFlunkedForRegister, 
   * eligiblePromotionPromoted. On PortalAngular
   * 
   * @param programId
   * @param studentId
   * @param schedulerUserId
   * @param enrolledSectionId
   */
  void findAllServiceRequestByStudentIdAndProgramId(Long programId, Long studentId, Long schedulerUserId, Long enrolledSectionId);

  /**
   * Limits the school leaving lookup to the given student ids, unlike the unfiltered
   * getStudentSchoolLeavingRequest.
   */
  List<StudentTransferModel> getStudentSchoolLeavingRequestForPromotion(Set<Long> studentIds);

  /**
   * Takes a request code and a list of service request group ids, and returns
   * ServiceRequestTypeModel entries.
   */
  List<ServiceRequestTypeModel> findProgramMapping(String code, List<Long> serviceRequestGroupId);
 
  /**
   * find Total Associated companies request for the id
   * 
   * @return
   */
  Integer findAllRequestsForApplicantCount(DataListCriteria dataCriteria, List<Long> user, String program,
      String transferRequestCode, Long transferRequestId, Long stage, Long finalStatus, DateParam dateParam, DateParam toDate,
      Long priority, Long admissionId, int totalLoggedUsersId, Long programId, Long studentId, Boolean isPortal);

  /**
   * Check if the Student have requested ACR for the selected Admission
   * @param admissionId
   * @param serviceRequestGroup
   * @return
   */
  Boolean isAdditionalCourseServiceRequestExist(Long admissionId, Long serviceRequestGroup);
  
}
