/*
 * Declares data access for ReadmissionServiceRequest on the ID-generating DAO. It offers a boolean
 * validity check and two single-request lookups.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;

public interface ReadmissionServiceRequestDAO extends GenericIDGenDAO<ReadmissionServiceRequest, Long> {
    boolean validateValidRequestExist(ReadmissionServiceRequest serviceRequest);

    ReadmissionServiceRequest findByRequestId(Long requestId);
    /**
     * Returns the ReadmissionServiceRequest itself, not a document type, for a service request id.
     */
    ReadmissionServiceRequest findDocumentByServiceReqIdForReAdmission(Long serviceRequestId);
}
