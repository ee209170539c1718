/*
 * Declares the central data access for ServiceRequest on the ID-generating DAO keyed by Long. It
 * groups request lookups by id or code, status updates and StudentTransferReportModel report
 * queries. It also holds per-admission detail lookups for leave of absence, debarment and exchange
 * semester requests, and Boolean checks. Report methods share a DataListCriteria plus program,
 * period, category, group, status, admission, student and date filters.
 * findAllRequestsForApplicant and findAllRequestsForApplicantCount take identical arguments, so a
 * listed page and its Integer total come from the same filter.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.wsentity.WSMobileServiceRequest;
import in.oblaro.academia.common.wsentity.WSMyRequestMobileDashlet;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.report.model.ServiceRequestDeatailsModel;
import in.oblaro.academia.server.report.model.ServiceRequestModel;
import in.oblaro.academia.server.report.model.StudentTransferReportModel;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.util.DateParam;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ServiceRequestDAO extends GenericIDGenDAO<ServiceRequest, Long> {
    ServiceRequest findByRequestId(Long requestId);

    /**
     * Returns a List rather than one ServiceRequest for the same request id, so callers of
     * findByRequestId and this method get different shapes.
     */
    List<ServiceRequest> findAllByRequestId(Long requestId);


    /**
     * The widest report signature takes lists of admission ids and student ids as well as a single
     * studentId, with fromDate and toDate as java.util.Date.
     */
    List<StudentTransferReportModel> getStudentTransferReport(DataListCriteria criteria, Long programId, Long periodId, Long admissionId, Long id, Long categoryId, Long groupId, Long typeId, Date fromDate, Date toDate, Long statusId, List<Long> admissionIds, Long requestTypeId, String searchValue, List<Long> studentIds, Long studentId);

    /**
     * This method shares one parameter order with getStudentProgramWithDrawlReport,
     * getStudentValidTill, getStudentTermination and getStudentAdmissionCancellation: criteria,
     * program, period, search, programMapId, four leaver filters, requestTypeId, admission and
     * student lists, then two dates.
     */
    List<StudentTransferReportModel> getStudentTransferLeaverReport(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionIds, List<Long> studentId, Date fromDatee, Date toDatee);

    /**
     * Takes only a list of admission ids, with no criteria, filters or date range.
     */
    List<StudentTransferReportModel> getStudentTransferLeaverReportAdmssionId(List<Long> admissionId);

    List<StudentTransferReportModel> getStudentProgramWithDrawlReport(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionId, List<Long> studentId, Date fromDatee, Date toDatee);

    List<StudentTransferReportModel> getStudentValidTill(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionId, List<Long> studentId, Date fromDatee, Date toDatee);

    List<StudentTransferReportModel> getStudentTermination(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionId, List<Long> studentId, Date fromDatee, Date toDatee);

    /**
     * Follows the leaver report parameter order but adds a leaverType list just before the two
     * dates.
     */
    List<StudentTransferReportModel> getStudentLeaver(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionId, List<Long> studentId, List<Long> leaverType, Date fromDatee, Date toDate);

    List<StudentTransferReportModel> getStudentAdmissionCancellation(DataListCriteria criteria, Long programId, Long periodId, String searchValue, Long programMapId, Long leaverCategory, Long leaverGroup, Long reqType, Long leaverStatus, Long requestTypeId, List<Long> admissionId, List<Long> studentId, Date fromDatee, Date toDatee);

    /**
     * Both this query and the next take no arguments and return StudentTransferModel lists.
     */
    List<StudentTransferModel> getStudentLocationTransferRequest();

    List<StudentTransferModel> getStudentSchoolLeavingRequest();

    /**
     * Takes the same searchText, programId and student list as
     * findServiceByRequestIdThroughAdmission.
     */
    List<ServiceRequestModel> findServiceByRequestId(String searchText, Long programId, List<Long> allStudents);

    /**
     * Returns raw Map rows, and period is passed as a String here rather than as a Long id.
     */
    List<Map> findStudentDetailsForStduentRequst(String searchText, Long programId, String period);
    
    List<Map> findStudentDetailsForStduentRequstForServiceRequest(String searchText, Long programId, String period);

    ServiceRequestModel findServiceRequestTypeById(Long srRequestTypeId);

    /**
     * Applies one RequestStatus to a whole Set of request ids and returns nothing.
     * updateServiceRequest below handles a single id and returns a Long.
     */
    void updateServiceRequestBYIds(Set<Long> requestIds, RequestStatus requestStatus);

    List<ServiceRequest> findByRequestIds(Set<Long> ids);

    Long updateServiceRequest(Long id, RequestStatus requestStatus);

    Long findIdByCode(String code);

    List<StudentTransferModel> getAllStudentAcademyLocationTransferRequest();

    Long findRequestIdForTransferdStudent(Long admissionId);

    /**
     * Takes a single Long admission id. The repeat-course query below takes a List of them plus a
     * coursePlanId.
     */
    List<Long> findAllPassedCoursesIdsForTransferdStudent(Long admissionIds);

    List<Long> findAllRepeatCoursesIdsForTransferdStudent(List<Long> admissionIds, Long coursePlanId);

    List<Map> findAllrepeatCoursesIdsAndPeriodName(Long coursePlanId);

    WSMyRequestMobileDashlet findLeaveRequestTypeByStudentId(Long studentId);

    /**
     * The dates come as DateParam rather than Date, and the trailing int i is passed through as
     * given.
     */
    List<ServiceRequestModel> findAllTransferRequestsByCriteria(DataListCriteria criteria, List<Long> allStudents, String searchText, String status, Long program, Long period, Long requestType, DateParam dateFrom, DateParam dateTo, Long categoryId, Long groupId, int i);

    /**
     * Extends the parameter list of findAllTransferRequestsByCriteria with academicTerm,
     * admissionAppId and a Boolean named coursePlanId.
     */
    List<ServiceRequestDeatailsModel> findAllRequestsForApplicant(DataListCriteria criteria, List<Long> allStudents, String searchText, String status, Long program, Long period, Long requestType, DateParam dateFrom, DateParam dateTo, Long categoryId, Long groupId, int i, Long academicTerm, Long admissionAppId, Boolean coursePlanId);

    public Integer findAllRequestsForApplicantCount(DataListCriteria criteria, List<Long> allStudents, String searchText, String status, Long program, Long period, Long requestType, DateParam dateFrom, DateParam dateTo, Long categoryId, Long groupId, int i, Long academicTerm, Long admissionAppId, Boolean coursePlanId);

    List<LeaveOfAbsenceRequestDetail> findByAdmissionAndStudentId(Long admissionIds, Long studentId);

    /**
     * Selects one LeaveOfAbsenceRequestDetail by admission, student and academic term, and also
     * takes termfrom and termTo. findDebarByAdmissionIdStudentIdAndAcademicTermId has the same
     * parameters.
     */
    LeaveOfAbsenceRequestDetail findByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long termfrom, Long termTo);

    /**
     * Declares ParseException, so callers must catch or rethrow it. fromDate and toDate arrive as
     * Strings, unlike the Date and DateParam used elsewhere.
     */
    List<WSMobileServiceRequest> findAllServiceRequestByStudentIdAndALId(DataListCriteria criteria, Long student, Long applicantId, String id, String code, Long studentId, String fromDate, String toDate, List<Long> allStudents) throws ParseException;

    List<LeaveOfAbsenceRequestDetail> findAllRaiseRequestByAdmissionAndStudentId(Long admissionId);

    List<DebarmentRequestDetail> findDebarSRByAdmissionAndStudentId(Long admissionIds, Long student);

    List<DebarmentRequestDetail> findAllDebarmentRaiseRequestByAdmissiobId(Long admissionId, Long student);

    DebarmentRequestDetail findDebarByAdmissionIdStudentIdAndAcademicTermId(Long admissionId, Long studentId, Long academicTermId, Long termfrom, Long termTo);

    List<ExchangeSemesterRequestDetail> findAllExchSemRaiseRequestByAdmissiobId(Long id, Long studentId);

    /**
     * Returns one ServiceRequestsDetailModel for a request id and a group given as a String.
     */
    ServiceRequestsDetailModel findLOARequestDetailByServiceRequestIdAndRequestType(Long requestId, String group);

    List<FreeFormServiceRequest> findAllFreeFormServiceRequestByServiceRequestSetting(Long settingId, Long programId, Long admissionId);

    /**
     * Like the other boxed-Boolean checks here, the wrapper type permits null, and unboxing null
     * throws NullPointerException.
     */
    Boolean isStudentEligibleToRaiseRequest(Long studentId, String code);
    
    List<ServiceRequestModel> findServiceByRequestIdThroughAdmission(String searchText, Long programId, List<Long> allStudents);

    List<Map> findStudentDetailsForServiceRequestThroughAdmission(String searchText, Long programId, String period);
    
    List<ServiceRequestsDetailModel> findExchangeSemRequestDetailByAdmId(Long admissionId);
    
    List<StudentTransferModel> getStudentLocationTransferRequestForInactiveStudent();

    /**
     * Combines a request type, a student, two reason ids, an academic term and a code into one
     * Boolean answer.
     */
    Boolean findByStudentIdAndProgramId(Long requestType, Long finalStudentId, Long reason, Long financeReason, Long academaicTerm, String code);

    /**
     * Looks up a single ServiceRequest by a code and an admission number string together.
     */
    ServiceRequest findNotClosedByCode(String code,String AdmissionNumber);

	NameValueModel getServiceRequestForMultipleReason(Long serviceRequestId);

    /**
     * Takes lists for the students, request types and expiryDate, all as Long ids, with a single
     * term and a code.
     */
    Boolean findByStudentIdAndProgramIdAndPeriodId(List<Long> allStudents, Long term, List<Long> requestType, List<Long> expiryDate, String code);
    
    Boolean findByStudentIdAndProgramIdforCurrentPeriod(List<Long> admissionId, Long period, Long program, Long studentId, Long requestTypeId, String code);

	Boolean findAllServiceRequestByStudentIdAndProgramId(Long studentId, Set<Long> programIds, Set<Long> periods, Long admissionId);

    /**
     * Extends the admission-and-period check with a Set of course ids and a code.
     */
    Boolean findRequestByAdmIdsAndPeriodIdsForExempt(Set<Long> admissionIds, Set<Long> periodIds, Long programId, Set<Long> courseIds, String code);

	/**
	 * Returns a single ProgramTransferServiceRequest even though admission, program and student
	 * are each passed as lists.
	 */
	ProgramTransferServiceRequest findByStudentIdAndProgramIdForProgramTransfer(List<Long> admissionId,  Long period, List<Long> program, List<Long> studentId);
	
	/**
	 * Takes a Set of transferred admission ids, whereas getStudentSchoolLeavingRequest takes none.
	 */
	List<StudentTransferModel> getStudentSchoolLeavingRequestForPromotion(Set<Long> transferredAdmissionIds);
	/**
	 * This method returns bare Long ids for one programId. findProgramMappingNew below takes a
	 * list of program ids and returns ServiceRequestTypeModel rows.
	 */
	List<Long> findProgramMapping(String searchText, Long programId);

    List<ServiceRequestTypeModel> findProgramMappingNew(String searchText, List<Long> programId);


    /**
     * Checks one admission id against a list of academic term ids and answers with a boxed
     * Boolean.
     */
    Boolean findByAdmIdesAndAcademicTermId(Long admissionId, List<Long> academicTermId);

    Boolean isAdditionalCourseServiceRequestExist(Long admissionId, Long academicTerm);
}
