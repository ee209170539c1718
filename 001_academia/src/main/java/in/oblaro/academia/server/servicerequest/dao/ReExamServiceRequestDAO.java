/*
 * Adds two lookups to the generic Long-keyed DAO for ReExamServiceRequest. They return the request
 * for a request id and its ReExamRequestDetail for a service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ReExamRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ReExamServiceRequest;

public interface ReExamServiceRequestDAO extends GenericDAO<ReExamServiceRequest, Long> {
    ReExamServiceRequest findByRequestId(Long requestId);

    ReExamRequestDetail findDetailsByServiceRequest(Long serviceRequestId);
}
