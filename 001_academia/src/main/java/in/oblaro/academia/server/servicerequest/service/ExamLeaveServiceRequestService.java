/*
 * Declares the operations for ExamLeaveServiceRequest entities, extending GenericService rather
 * than GenericIDGenService. It covers lookup by request id, creation with a ServiceRequestSetting,
 * and saving an ExecutionDetail, each keyed or answered by a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

public interface ExamLeaveServiceRequestService extends GenericService<ExamLeaveServiceRequest> {
    Long saveExecutionDetails(ExecutionDetail executionDetail);

    ExamLeaveServiceRequest findByRequestId(Long id);

    Long  create(ExamLeaveServiceRequest examLeaveServiceRequest, ServiceRequestSetting serviceRequestSetting);

}
