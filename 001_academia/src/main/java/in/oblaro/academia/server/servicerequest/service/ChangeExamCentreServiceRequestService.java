/*
 * Declares the service for change-exam-centre requests: creating one against a setting, fetching
 * it by request id and recording execution details.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;

/**
 * Extends GenericService, where the change-exam-date service extends GenericIDGenService.
 */
public interface ChangeExamCentreServiceRequestService extends GenericService<ChangeExamCentreServiceRequest> {

    Long saveExecutionDetails(ExecutionDetail detail);

    ChangeExamCentreServiceRequest findByRequestId(Long id);

    Long create(ChangeExamCentreServiceRequest request, ServiceRequestSetting serviceRequestSetting);
}
