/*
 * Declares access to transfer service requests keyed by Long, built on GenericIDGenDAO. It fetches
 * a request or its detail by request or service request id, and it checks whether a valid request
 * already exists.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.TransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.TransferServiceRequest;

public interface TransferServiceRequestDAO extends GenericIDGenDAO<TransferServiceRequest, Long> {

    TransferRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    TransferServiceRequest findByRequestId(Long requestId);

    /**
     * Same parameter and return type as findByServiceRequestId, so callers distinguish the two
     * only by name.
     */
    TransferServiceRequest findTransferRequestById(Long serviceRequestId);

    TransferServiceRequest findByServiceRequestId(Long serviceRequestId);

    /**
     * Boxed Boolean result: unboxing a null return in a condition throws NullPointerException.
     */
    Boolean validateValidRequestExist(TransferServiceRequest request);
}
