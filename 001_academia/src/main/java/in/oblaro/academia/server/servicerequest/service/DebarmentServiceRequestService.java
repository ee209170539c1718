/*
 * Declares the operations on DebarmentServiceRequest entities, on top of the generic ones
 * inherited from GenericIDGenService typed to that entity. Callers look requests up by several
 * Long keys, create one against a ServiceRequestSetting, record an ExecutionDetail, list
 * LeaveOfAbsenceModel rows, check whether a request exists for a student, and remove a student
 * from a course variant.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

public interface DebarmentServiceRequestService extends GenericIDGenService<DebarmentServiceRequest> {
    Long saveExecutionDetails(ExecutionDetail executionDetail);

    DebarmentServiceRequest findByRequestId(Long id);

    DebarmentServiceRequest findDebarmentRequestById(Long id);

    Long create(DebarmentServiceRequest debarmentServiceRequest, ServiceRequestSetting serviceRequestSetting);
    DebarmentServiceRequest findByServiceRequestId(Long id);
    public List<LeaveOfAbsenceModel> getStudentStudentDebarmentRequest() ;

    /**
     * The return type is a boxed Boolean, so a caller can receive null, and unboxing it without a
     * check can throw a NullPointerException.
     */
    Boolean isLOAOrDebartmentRequestAvailableForStudent(Long studentProgramId,Long sessionId,Long studentId,Boolean isLoa);

    void unEnrollStudentFromCourseVarient(Long studentId,Long barredCourseVarientId);
}
