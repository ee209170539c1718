/*
 * Declares the service for course withdrawal requests: creating one against a setting, fetching it
 * by request id and recording execution details.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Inherits id generation from GenericIDGenService.
 */
public interface CourseWithdrawalServiceRequestService extends GenericIDGenService<CourseWithdrawalServiceRequest> {
    CourseWithdrawalServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);

    Long create(CourseWithdrawalServiceRequest detail, ServiceRequestSetting serviceRequestSetting);
}
