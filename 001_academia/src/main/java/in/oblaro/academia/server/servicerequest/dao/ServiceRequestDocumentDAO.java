/*
 * Declares document access for service requests on the generic Long-keyed DAO. Three lookups each
 * take a service request id and return a list.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;

import java.util.List;

public interface ServiceRequestDocumentDAO extends GenericDAO<ServiceRequestDocument, Long> {
    List<ServiceRequestDocument> findByServiceRequestId(Long serviceRequestId);
    /**
     * Unlike findByServiceRequestId, returns WSDocument objects instead of ServiceRequestDocument
     * entities. The method below returns WSNameValue pairs for the same id.
     */
    List<WSDocument> findServiceRequestDocumentByServiceRequestId(Long serviceRequestId);

    List<WSNameValue> findDocumentByServiceReqId(Long serviceRequestId);
}
