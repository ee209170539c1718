/*
 * Data access for CertificateServiceRequest with generated ids. It declares one lookup by request
 * id and one that returns the CertificateRequestDetail for a service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.CertificateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequest;

public interface CertificateServiceRequestDAO extends GenericIDGenDAO<CertificateServiceRequest, Long> {

	CertificateServiceRequest findByRequestId(Long requestId);

	CertificateRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

}
