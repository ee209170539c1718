/*
 * Declares access to subscribe/withdraw service requests keyed by Long, built on GenericIDGenDAO
 * rather than GenericDAO. It reads a request or its detail record by id, and it checks whether a
 * valid request already exists.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;

public interface ServiceSubscribeWithdrawServiceRequestDAO extends GenericIDGenDAO<ServiceSubscribeWithdrawServiceRequest, Long> {

    ServiceSubscribeWithdrawRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    ServiceSubscribeWithdrawServiceRequest findByRequestId(Long requestId);

    /**
     * Returns a primitive boolean, so every implementation must answer true or false for the given
     * request.
     */
    boolean validateValidRequestExist(ServiceSubscribeWithdrawServiceRequest request);
}
