/*
 * Declares the operations for HostelLeaveServiceRequest entities over GenericIDGenService: lookup
 * by request id, creation with a ServiceRequestSetting, and saving an ExecutionDetail.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

public interface HostelLeaveServiceRequestService extends GenericIDGenService<HostelLeaveServiceRequest> {

    HostelLeaveServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(HostelLeaveServiceRequest hostelLeaveServiceRequest, ServiceRequestSetting serviceRequestSetting);

    /**
     * It returns a HostelLeaveRequestDetail rather than the request entity, even though its
     * parameter is named requestId like the one in findByRequestId.
     */
    HostelLeaveRequestDetail findByServiceRequestId(Long requestId);
}
