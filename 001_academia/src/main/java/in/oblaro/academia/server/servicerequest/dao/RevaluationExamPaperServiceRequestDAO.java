package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.RevaluationExamPaperServiceRequest;

/**
 * Data access for revaluation exam paper requests, keyed by Long ids.
 */
public interface RevaluationExamPaperServiceRequestDAO extends GenericDAO<RevaluationExamPaperServiceRequest, Long> {
    RevaluationExamPaperServiceRequest findByRequestId(Long requestId);
}
