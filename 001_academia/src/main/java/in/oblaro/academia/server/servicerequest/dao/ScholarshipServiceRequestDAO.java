/*
 * Declares data access for ScholarshipServiceRequest on the ID-generating DAO. It provides a
 * detail lookup by service request id, a request lookup by request id, and a validity check
 * answered as a boxed Boolean.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;

public interface ScholarshipServiceRequestDAO extends GenericIDGenDAO<ScholarshipServiceRequest, Long> {
    ScholarshipRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    ScholarshipServiceRequest findByRequestId(Long requestId);

    Boolean validateValidRequestExist(ScholarshipServiceRequest serviceRequest);
}
