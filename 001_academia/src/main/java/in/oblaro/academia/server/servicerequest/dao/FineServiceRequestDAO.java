/*
 * Declares the persistence contract for FineServiceRequest entities keyed by Long, with no extra
 * queries.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FineServiceRequest;

public interface FineServiceRequestDAO extends GenericDAO<FineServiceRequest, Long> {

}
