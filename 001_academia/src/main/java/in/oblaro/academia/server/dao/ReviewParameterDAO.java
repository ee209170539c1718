/*
 * Declares a DAO for ReviewParameter with Long keys and no extra queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ReviewParameter;

public interface ReviewParameterDAO extends GenericDAO<ReviewParameter, Long>{

	
}
