/*
 * Declares the service for change-exam-date requests, with the same three operations as the
 * exam-centre service.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Inherits id generation from GenericIDGenService.
 */
public interface ChangeExamDateServiceRequestService extends GenericIDGenService<ChangeExamDateServiceRequest> {

    Long saveExecutionDetails(ExecutionDetail detail);

    ChangeExamDateServiceRequest findByRequestId(Long id);

    Long create(ChangeExamDateServiceRequest request, ServiceRequestSetting serviceRequestSetting);
}
