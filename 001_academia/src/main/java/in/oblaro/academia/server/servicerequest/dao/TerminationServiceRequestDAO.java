/*
 * Declares access to termination service requests keyed by Long, built on GenericIDGenDAO. It
 * reads a request or its detail record by request id or by service request id, and it checks
 * whether a valid request already exists.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.TerminationRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TerminationServiceRequest;

public interface TerminationServiceRequestDAO extends GenericIDGenDAO<TerminationServiceRequest, Long> {

    TerminationRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    TerminationServiceRequest findByRequestId(Long requestId);

    /**
     * Takes the same Long as findByServiceRequestId and returns the same type, so the two differ
     * only by name.
     */
    TerminationServiceRequest findTerminationRequestById(Long serviceRequestId);

    TerminationServiceRequest findByServiceRequestId(Long serviceRequestId);

    /**
     * Returns a boxed Boolean, so a caller that uses the result directly as a condition gets a
     * NullPointerException if an implementation returns null.
     */
    Boolean validateValidRequestExist(TerminationServiceRequest request);
}
