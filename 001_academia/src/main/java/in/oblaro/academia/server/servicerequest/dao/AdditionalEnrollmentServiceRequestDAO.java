/*
 * Data access for AdditionalEnrollmentServiceRequest with generated ids, adding a lookup that
 * returns a single request for a request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.AdditionalEnrollmentServiceRequest;

public interface AdditionalEnrollmentServiceRequestDAO extends GenericIDGenDAO<AdditionalEnrollmentServiceRequest, Long>{

	AdditionalEnrollmentServiceRequest findByRequestId(Long requestId);

}
