/*
 * Declares data access for SchoolLeavingServiceRequest on the ID-generating DAO. It provides
 * request and detail lookups, a boolean validity check, and two parameterless queries.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;

import java.util.List;

public interface SchoolLeavingServiceRequestDAO extends GenericIDGenDAO<SchoolLeavingServiceRequest, Long> {
    SchoolLeavingServiceRequest findByRequestId(Long requestId);

    SchoolLeavingRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    boolean validateValidRequestExist(SchoolLeavingServiceRequest serviceRequest);

    /**
     * This query and the one below both take no arguments. This one returns full entities, and the
     * next returns only their Long ids.
     */
    List<SchoolLeavingServiceRequest> findAllApprovedAndClosed();
    List<Long> findAllServiceIdByApprovedAndClosed();
}
