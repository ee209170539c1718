/*
 * Declares the service for course transfer requests: creating one against a setting, fetching it
 * by request id and recording execution details.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Inherits id generation from GenericIDGenService.
 */
public interface CourseTransferServiceRequestService extends GenericIDGenService<CourseTransferServiceRequest> {
    CourseTransferServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(CourseTransferServiceRequest detail, ServiceRequestSetting serviceRequestSetting);
}
