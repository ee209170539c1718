/*
 * Declares the operations for LeaveOfAbsenceServiceRequest entities over GenericIDGenService:
 * lookup by request id, creation with a ServiceRequestSetting, saving an ExecutionDetail, and a
 * list of LeaveOfAbsenceModel rows.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;
import java.util.Set;

public interface LeaveOfAbsenceServiceRequestService extends GenericIDGenService<LeaveOfAbsenceServiceRequest> {
    LeaveOfAbsenceServiceRequest findByRequestId(Long requestId);

    /**
     * It answers with a Set of Long values, so the result holds no duplicates.
     */
    Set<Long> saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest, ServiceRequestSetting setting);

    public List<LeaveOfAbsenceModel> getAllStudentLeaveOfAbseneceRequest();

}
