/*
 * Declares the persistence contract for exam withdrawal service requests keyed by Long. It pairs a
 * detail lookup by service request id with a request lookup by request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamWithdrawalServiceRequest;

public interface ExamWithdrawalServiceRequestDAO extends GenericDAO<ExamWithdrawalServiceRequest, Long> {

    /**
     * Returns the ExamWithdrawalRequestDetail type, not the request entity.
     */
    ExamWithdrawalRequestDetail findDetailsByServiceRequest(Long serviceRequestId);
    ExamWithdrawalServiceRequest findByRequestId(Long requestId);

}
