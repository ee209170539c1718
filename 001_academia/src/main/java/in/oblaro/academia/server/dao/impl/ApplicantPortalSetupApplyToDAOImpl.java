/*
 * Reads and deletes ApplicantPortalApplyTo rows, which link an applicant portal setup to a
 * program-batch-seat configuration and an academy location. isDuplicatePBS reports which setups
 * already use a configuration. getListOfPBSIds lists configuration ids, optionally for one batch.
 * unmappApplicantPortalSetup removes all links of one setup in a single statement. The reads pass
 * DAOUtil a map from property path to bean property, and DAOUtil shapes each row into a
 * WSApplicantPortalMappingModel.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSApplicantPortalApplyTo;
import in.oblaro.academia.common.wsentity.WSApplicantPortalMappingModel;
import in.oblaro.academia.server.dao.ApplicantPortalSetupApplyToDAO;
import in.oblaro.academia.server.entity.ApplicantPortalApplyTo;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * @Seat Applicant-Portal Module
 *
 */
@Repository("applicantPortalSetupApplyToDAO")
public class ApplicantPortalSetupApplyToDAOImpl extends GenericDAOImpl<ApplicantPortalApplyTo, Long> implements ApplicantPortalSetupApplyToDAO {

	public ApplicantPortalSetupApplyToDAOImpl() {
		super(ApplicantPortalApplyTo.class);
	}

	@Override
	public List<WSApplicantPortalMappingModel> isDuplicatePBS(Long programBatchSeatConfingId) {
		Criteria criteria = getCriteria(ApplicantPortalApplyTo.class);
		// All joins here are inner, so a link appears only when its configuration, batch, seat
		// type, program, location, academy and setup all exist.
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
		// A null id drops the filter and returns every complete link. A configuration used by two
		// setups yields two rows, one per setup.
		if (programBatchSeatConfingId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfingId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("applicantPortalSetup.id", "id");
		projections.put("program.programShortName", "program");
		projections.put("batch.printName", "batch");
		projections.put("seatType.seatName", "seatType");
		projections.put("academy.academyName", "academy");
		projections.put("academyLocation.locationName", "location");
		projections.put("applicantPortalSetup.setupName", "setupName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantPortalMappingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSApplicantPortalMappingModel> getListOfPBSIds(WSApplicantPortalApplyTo wsApplicantPortalApplyToDetail) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		// The left join keeps configurations that have no batch, but only while no batch filter is
		// set.
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The argument itself must be non-null because getBatch() is called on it; only its batch
		// may be null.
		if(wsApplicantPortalApplyToDetail.getBatch() != null) {
			criteria.add(Restrictions.eq("batch.id", wsApplicantPortalApplyToDetail.getBatch().getId()));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "pbsId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicantPortalMappingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public void unmappApplicantPortalSetup(Long setupId) {
		/* Hard delete of the mapping rows through a bulk HQL delete */
		if(setupId != null) {
			// A bulk HQL delete runs in the database without loading the rows, cascading, or
			// updating ApplicantPortalApplyTo objects already held in the session.
			final String hql = "DELETE FROM ApplicantPortalApplyTo E1  WHERE E1.applicantPortalSetup.id =:applicantPortalSetupId ";
			final Query query = getCrntSession().createQuery(hql);
			query.setParameter("applicantPortalSetupId", setupId);
			// A null setupId skips the delete, so nothing is removed.
			query.executeUpdate();
		}
	}
}
