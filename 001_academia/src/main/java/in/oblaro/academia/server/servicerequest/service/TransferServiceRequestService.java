/*
 * Declares the TransferServiceRequest contract on GenericIDGenService: saving an ExecutionDetail,
 * lookups by request id, transfer request id and service request id, and creation against a
 * ServiceRequestSetting that returns a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;

public interface TransferServiceRequestService extends GenericIDGenService<TransferServiceRequest> {

    Long saveExecutionDetails(ExecutionDetail byId);

    TransferServiceRequest findByRequestId(Long id);

    TransferServiceRequest findTransferRequestById(Long id);

    Long create(TransferServiceRequest req, ServiceRequestSetting byServiceRequestSettingId);

    /**
     * Like the two lookups above it, this takes one Long and returns a single
     * TransferServiceRequest rather than a list.
     */
    public TransferServiceRequest findByServiceRequestId(Long serviceRequestId);
}
