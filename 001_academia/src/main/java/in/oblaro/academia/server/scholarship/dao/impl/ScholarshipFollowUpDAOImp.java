/*
 * Spring repository bean for ScholarshipFollowUpDetails that adds no queries of its own. It binds
 * the entity class into GenericDAOImpl, which supplies every operation.
 */
package in.oblaro.academia.server.scholarship.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ScholarshipFollowUpDetails;
import in.oblaro.academia.server.scholarship.dao.ScholarshipFollowUpDAO;

import org.springframework.stereotype.Repository;

@Repository("scholarshipFollowUpDAO")
public class ScholarshipFollowUpDAOImp extends GenericDAOImpl<ScholarshipFollowUpDetails, Long>
		implements ScholarshipFollowUpDAO {

	/**
	 * Passing the entity class tells GenericDAOImpl which mapped type its criteria and lookups
	 * target.
	 */
	public ScholarshipFollowUpDAOImp() {
		super(ScholarshipFollowUpDetails.class);
	}
}
