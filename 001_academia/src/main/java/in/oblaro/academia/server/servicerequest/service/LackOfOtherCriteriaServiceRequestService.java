/*
 * Declares the operations for LackOfOtherCriteriaServiceRequest entities over GenericService:
 * lookup by request id, creation with a ServiceRequestSetting, and saving an ExecutionDetail.
 * Creation and the execution save each answer with a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

public interface LackOfOtherCriteriaServiceRequestService extends GenericService<LackOfOtherCriteriaServiceRequest> {
    Long saveExecutionDetails(ExecutionDetail executionDetail);

    LackOfOtherCriteriaServiceRequest findByRequestId(Long id);

    Long create(LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest, ServiceRequestSetting serviceRequestSetting);
}
