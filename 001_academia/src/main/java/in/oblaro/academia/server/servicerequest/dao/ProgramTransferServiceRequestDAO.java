/*
 * Declares data access for ProgramTransferServiceRequest on the ID-generating DAO. It covers
 * request and detail lookups, a validity check, per-student transfer data for credit and CGPA use,
 * and queries that take admission and period id sets.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.StudentTransferForCGPA;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;

import java.util.List;
import java.util.Set;

public interface ProgramTransferServiceRequestDAO extends GenericIDGenDAO<ProgramTransferServiceRequest, Long> {
    ProgramTransferServiceRequest findByRequestId(Long requestId);

    ProgramTransferRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    boolean validateValidRequestExist(ProgramTransferServiceRequest serviceRequest);

    /**
     * Takes a single Long named purecId and returns a ProgramTransferRequestDetail, like
     * findDetailsByServiceRequest above.
     */
    ProgramTransferRequestDetail findFromBatchByServiceRequest(Long purecId);

    List<StudentTransferModel> getStudentTransferDetailForTransferCredit(Long studentId);

    /**
     * Period ids arrive as a Set of Long, while academicTerms is one String.
     */
    List<StudentTransferForCGPA> getStudentTransferDetailForCGPA(Long studentId, Set<Long> periodIds, String academicTerms);

    List<ProgramTransferRequestDetail> getProgramTransferRequestStudents();

    /**
     * Takes the same parameter types as findProgramTransferRequestDetailByAdmId. This method
     * answers with a boxed Boolean, and that one returns ServiceRequestsDetailModel rows.
     */
    Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> admissionIds, Set<Long> periodIds, Long programId);

    List<ServiceRequestsDetailModel> findProgramTransferRequestDetailByAdmId(Set<Long> admissionIds, Set<Long> periodId, Long programId);
}
