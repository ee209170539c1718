/*
 * Declares data access for SectionTransferServiceRequest on the ID-generating DAO. It provides a
 * detail lookup, a request lookup by request id, and a primitive boolean validity check.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SectionTransferServiceRequest;

public interface SectionTransferServiceRequestDAO extends GenericIDGenDAO<SectionTransferServiceRequest, Long> {
    SectionTransferRequestDetail findDetailsByServiceRequest(Long id);

    SectionTransferServiceRequest findByRequestId(Long requestId);

    boolean validateValidRequestExist(SectionTransferServiceRequest serviceRequest);
}
