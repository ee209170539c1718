/*
 * Generic data access for AggregationCsm entities with Long keys; it adds no methods.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AggregationCsm;

public interface AggregationCsmDAO extends GenericDAO<AggregationCsm, Long> {

}
