/*
 * Declares the StudentTransferServiceRequest contract on top of GenericIDGenService. It has two
 * creation paths against a ServiceRequestSetting and methods that save and update ExecutionDetail
 * records. Batch transfer methods take StudentTransferModel lists with a TransferCreditBuzzModel
 * and return either a Set<Long> or a Map<String, Set<Long>>. Searches built on DataListCriteria
 * serve listing and portal views.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.StudentTransferRequestModel;
import in.oblaro.academia.server.model.TransferCreditBuzzModel;
import in.oblaro.academia.server.report.model.StudentPortalRequestModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentTransferServiceRequestService extends GenericIDGenService<StudentTransferServiceRequest> {

    public StudentTransferServiceRequest findByRequestId(Long id);

    /**
     * Returns a Long, whereas updateExecutionDetails returns the ExecutionDetail itself.
     */
    Long saveExecutionDetails(ExecutionDetail executionDetail);

    /**
     * create and createForStudentTransfer take identical parameter types and both return a Long;
     * callers choose between them by name alone.
     */
    Long create(StudentTransferServiceRequest req, ServiceRequestSetting byServiceRequestSettingId);

    Long createForStudentTransfer(StudentTransferServiceRequest req, ServiceRequestSetting byServiceRequestSettingId);

    ExecutionDetail updateExecutionDetails(ExecutionDetail entity);

    public Set<Long> studentAlTransfer(List<StudentTransferModel> studentTransferModels, TransferCreditBuzzModel creditBuzzModel);

    StudentTransferServiceRequest findALByRequestId(Long key);

	List<StudentTransferModel> getStudentLocationTransferRequest();

	/**
	 * Takes a Set<Long> of service request ids as input and returns a map whose values are sets of
	 * Long under String keys.
	 */
	public Map<String,Set<Long>> studentAcademyLocationTransfer(List<StudentTransferModel> studentTransferModels, TransferCreditBuzzModel creditBuzzModel, Set<Long> serviceRequestIds);

	List<StudentTransferModel> getAllStudentAcademyLocationTransferRequest();

	/**
	 * academyLocationId is a List despite its singular name, and academicTermId is a String while
	 * the other ids are Long; fromDate and toDate use java.util.Date.
	 */
	List<StudentTransferRequestModel> findByCriteria(DataListCriteria dataListCriteria, List<Long> academyLocationId,
			Long requestTypeId, String academicTermId, String status, Long admissionId, Long programId,
			Long requestId, Date fromDate, Date toDate);

	/**
	 * Declares both a String servicerequestId and a Long serviceRequestId, and several String
	 * parameters sit next to each other, so argument order must be watched.
	 */
	List<StudentPortalRequestModel> findStudentRequestsForStudentPortal(DataListCriteria dataListCriteria,
			Long admissionId,String servicerequestId, String serviceRequestType, Long academicTermId, Long programId,
			Long requestTypeId, String status, Long serviceRequestId, Date fromDate, Date toDate);

	List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId);

	List<StudentTransferModel> getStudentLocationTransferRequestForInactiveStudent();

	/**
	 * Same inputs as studentAcademyLocationTransfer plus a list of ProgramBatchStudent records.
	 */
	Map<String, Set<Long>> studentAcademyLocationTransferForStudentJourney(List<StudentTransferModel> studentTransferModels,
			TransferCreditBuzzModel creditBuzzModel, Set<Long> serviceRequestIds,
			List<ProgramBatchStudent> preProgramBatchStudents);

	List<WSHostelRoomAllocation> getAllStudentAcademyLocationTransferRequestForPromotion(List<Long> serviceRequestIds);

	/**
	 * Narrower than findStudentRequestsForStudentPortal: one request id, admission, request type
	 * and academic term, with no status or date range.
	 */
	List<StudentPortalRequestModel> findStudentRequestsForAngularPortal(DataListCriteria dataListCriteria,
			Long serviceRequestId, Long admissionId, Long requestTypeId, Long academicTermId);

	/**
	 * Returns void for a whole set of service request ids.
	 */
	public void updateServiceRequestStatusForNREHold(Set<Long> serviceRequestIds);
	
}
