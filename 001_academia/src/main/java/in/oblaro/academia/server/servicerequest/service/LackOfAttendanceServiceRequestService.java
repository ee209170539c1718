/*
 * Declares the operations for LackOfAttendanceServiceRequest entities over GenericIDGenService:
 * lookup by request id and saving an ExecutionDetail, which answers with a Long.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;

public interface LackOfAttendanceServiceRequestService extends GenericIDGenService<LackOfAttendanceServiceRequest> {

    LackOfAttendanceServiceRequest findByRequestId(Long requestId);

    Long saveExecutionDetails(ExecutionDetail executionDetail);
}
