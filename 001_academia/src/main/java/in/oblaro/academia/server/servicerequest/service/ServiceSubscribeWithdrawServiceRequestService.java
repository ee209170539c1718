/*
 * Declares operations for ServiceSubscribeWithdrawServiceRequest on top of GenericIDGenService:
 * creation against a ServiceRequestSetting, lookup by request id, and saving an ExecutionDetail
 * that yields a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;

public interface ServiceSubscribeWithdrawServiceRequestService
        extends GenericIDGenService<ServiceSubscribeWithdrawServiceRequest> {

    public Long saveExecutionDetails(ExecutionDetail executionDetail);

    ServiceSubscribeWithdrawServiceRequest findByRequestId(Long requestId);

    /**
     * Needs both the request and the setting it belongs to; returns a Long.
     */
    Long create(ServiceSubscribeWithdrawServiceRequest request, ServiceRequestSetting setting);
}
