/*
 * Declares data access for ProgramWithdrawalServiceRequest on the ID-generating DAO. It provides
 * two lookups of the request, one of its ProgramWithdrawalRequestDetail, and a check answered as a
 * primitive boolean.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;

public interface ProgramWithdrawalServiceRequestDAO extends GenericIDGenDAO<ProgramWithdrawalServiceRequest, Long> {
    ProgramWithdrawalServiceRequest findByRequestId(Long requestId);

    ProgramWithdrawalRequestDetail findDetailsByServiceRequest(Long valueOf);

    /**
     * Looks up by the entity id, whereas findByRequestId above takes a request id.
     */
    ProgramWithdrawalServiceRequest findProgramWithdrawalRequestById(Long id);

    boolean validateValidRequestExist(ProgramWithdrawalServiceRequest serviceRequest);
}
