/*
 * Declares the persistence contract for FeeRelatedExecutionDetail entities keyed by Long, with no
 * extra queries.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedExecutionDetail;

public interface FeeRelatedExecutionDetailDAO extends GenericDAO<FeeRelatedExecutionDetail, Long> {

}
