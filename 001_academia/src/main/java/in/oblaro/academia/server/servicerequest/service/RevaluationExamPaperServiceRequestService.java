package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;

/**
 * Service for Revaluation Exam Paper
 * 
 *
 */
public interface RevaluationExamPaperServiceRequestService extends GenericService<RevaluationExamPaperServiceRequest> {

  /**
   * Find Revaluation Exam Paper Service Request By request id
   * 
   * @param requestId
   * @return
   */
  RevaluationExamPaperServiceRequest findByRequestId(final Long requestId);

  /**
   * Add approved or not approved information for the service request
   * 
   * @param executionDetail
   * @return
   */
  Long saveExecutionDetails(ExecutionDetail executionDetail);

}
