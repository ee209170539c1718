/*
 * Adds two lookups to the generic Long-keyed DAO for PlacementServiceRequest. One returns a
 * PlacementRequestDetail for an id, and the other returns the request itself for a request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.PlacementRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.PlacementServiceRequest;

public interface PlacementServiceRequestDAO extends GenericDAO<PlacementServiceRequest, Long> {
    PlacementRequestDetail findDetailsByServiceRequest(Long id);

    PlacementServiceRequest findByRequestId(Long requestId);
}
