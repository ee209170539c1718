/*
 * Declares the operations for EmployeeLeaveServiceRequest entities on top of GenericIDGenService.
 * A request is created with its ServiceRequestSetting and an approval authority id, and fetched by
 * request id either singly or as a list. It then moves along through saved follow-up, approval and
 * execution records, and the approval save also takes the setting.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

import java.util.List;

public interface EmployeeLeaveServiceRequestService extends GenericIDGenService<EmployeeLeaveServiceRequest> {

    EmployeeLeaveServiceRequest findByRequestId(Long requestId);

    Long create(EmployeeLeaveServiceRequest employeeltServiceRequest , ServiceRequestSetting serviceRequestSetting ,Long approvalAuthorityId);
    List<EmployeeLeaveServiceRequest> findEmployeeLeaveByReqId(Long requestId);

    /**
     * Unlike the other two save methods here it returns nothing, and it takes an employee id and a
     * Boolean mobile-app flag alongside the follow-up record.
     */
    void saveFollowUpDetails(FollowupDetail followupDetail,Long empployeeId,Boolean isFromMobileApp);
    Long saveApprovalDetails(ApprovalDetail approvalDetail,ServiceRequestSetting serviceRequestSetting);
    Long saveExecutionDetails(ExecutionDetail executionDetail);

}
