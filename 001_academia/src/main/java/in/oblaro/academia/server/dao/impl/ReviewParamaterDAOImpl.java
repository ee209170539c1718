package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReviewParameterDAO;
import in.oblaro.academia.server.entity.ReviewParameter;

import org.springframework.stereotype.Repository;

/**
 * The Class ReviewParamaterDAOImpl.
 */
@Repository("ReviewParamaterDAO")
public class ReviewParamaterDAOImpl extends GenericDAOImpl<ReviewParameter, Long> implements ReviewParameterDAO {

	/**
	 * Instantiates a new review paramater DAO impl.
	 */
	public ReviewParamaterDAOImpl() {
		// Binds the generic DAO to ReviewParameter, so inherited lookups and saves work on that
		// entity.
		super(ReviewParameter.class);
	}

}
