/*
 * Declares access to ServiceRequestVoluntaryDocument records keyed by Long, plus one lookup that
 * returns a service request's voluntary documents as WSNameValue pairs.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestVoluntaryDocument;

import java.util.List;

public interface ServiceRequestVoluntaryDocumentDAO extends GenericDAO<ServiceRequestVoluntaryDocument, Long> {

    List<WSNameValue> findValDocumentByServiceReqId(Long serviceRequestId);
}
