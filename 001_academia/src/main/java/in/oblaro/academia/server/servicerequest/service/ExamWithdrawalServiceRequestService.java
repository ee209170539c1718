/*
 * Declares the operations for ExamWithdrawalServiceRequest entities over GenericService: lookup by
 * request id, creation from the entity and its ServiceRequestSetting, and saving an
 * ExecutionDetail. Creation and the execution save both answer with a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

public interface ExamWithdrawalServiceRequestService extends GenericService<ExamWithdrawalServiceRequest> {
    Long saveExecutionDetails(ExecutionDetail executionDetail);

    ExamWithdrawalServiceRequest findByRequestId(Long requestId);
    Long create(ExamWithdrawalServiceRequest examWithdrawalServiceRequest, ServiceRequestSetting serviceRequestSetting);

}
