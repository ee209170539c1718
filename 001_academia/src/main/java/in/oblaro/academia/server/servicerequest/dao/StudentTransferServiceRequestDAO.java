/*
 * Declares access to student transfer service requests keyed by Long, built on GenericIDGenDAO.
 * Methods fetch a request or its detail by id and check for an existing valid request. Others run
 * paged, filtered listings through DataListCriteria for staff and portal views, and look up
 * transfer requests by admission and period sets.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferRequestModel;
import in.oblaro.academia.server.report.model.StudentPortalRequestModel;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface StudentTransferServiceRequestDAO extends GenericIDGenDAO<StudentTransferServiceRequest, Long> {

    /**
     * findALByRequestId has the same signature and returns the same type, so callers choose
     * between them by name.
     */
    StudentTransferServiceRequest findByRequestId(Long requestId);

    StudentTransferRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    /**
     * Returns a primitive boolean, unlike the termination and transfer DAOs, whose equivalent
     * returns a boxed Boolean.
     */
    boolean validateValidRequestExist(StudentTransferServiceRequest request);

    StudentTransferServiceRequest findALByRequestId(Long requestId);

    /**
     * Resolves one request from admission, academic term, program and batch ids.
     */
    StudentTransferServiceRequest findForStudentJourneyCheck(Long admissionId, Long academicTerm, Long programId, Long batchId);

    /**
     * fromDate and toDate are java.util.Date values, and status and requestType are Strings, not
     * enumerations.
     */
    List<StudentTransferRequestModel> findByCriteria(DataListCriteria criteria, List<Long> admissionIds, Long academicTermId,
                                                     String status, String requestType, Long programId, Long batchId, Long periodId, Date fromDate, Date toDate);

    /**
     * orderByColumn is a Long rather than a column name, and group is a String filter.
     */
    List<StudentPortalRequestModel> findStudentRequestsForStudentPortal(DataListCriteria dataListCriteria, Long studentId,
                                                                        String status, String type, Long programId, Long batchId, Long periodId, String group, Long orderByColumn, Date fromDate, Date toDate);

    List<NameValueModel> findAcademyLocationByacademicTermId(Long academicTermId);

    /**
     * Both set arguments are matched against one request type id. findRequestByAdmIdsAndPeriodIds
     * takes the same three inputs but returns only a Boolean.
     */
    List<ServiceRequestsDetailModel> findStudentTransferRequestDetailByAdmId(Set<Long> study_ids, Set<Long> tillPeriodId, Long reqTypeId);

    /**
     * The single list argument, named valueOf, yields hostel room allocation models rather than
     * transfer entities.
     */
    List<WSHostelRoomAllocation> getAllStudentAcademyLocationTransferRequestForPromotion(List<Long> valueOf);

    /**
     * Unlike the other portal listing, it has no status, type, group, ordering or date filters.
     */
    List<StudentPortalRequestModel> findStudentRequestsForAngularPortal(DataListCriteria dataListCriteria, Long studentId, Long programId, Long batchId, Long periodId);

    Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> studyIds, Set<Long> tillPeriodId, Long reqTypeId);
}
