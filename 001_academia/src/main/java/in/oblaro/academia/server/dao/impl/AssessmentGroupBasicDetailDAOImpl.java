/*
 * Registers the Spring repository bean assessmentGroupBasicDetailDAO for
 * AssessmentGroupBillDetails keyed by Long, served through GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AssessmentGroupBasicDetailDAO;
import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;

import org.springframework.stereotype.Repository;

/**
 * Assessment group bill details; only the inherited generic operations.
 */
@Repository("assessmentGroupBasicDetailDAO")
public class AssessmentGroupBasicDetailDAOImpl extends GenericDAOImpl<AssessmentGroupBillDetails, Long> implements AssessmentGroupBasicDetailDAO {

	/**
	 * Passes the entity class to GenericDAOImpl, since the generic type argument alone is erased
	 * at run time.
	 */
	public AssessmentGroupBasicDetailDAOImpl() {
		super(AssessmentGroupBillDetails.class);
	}

}
