/*
 * Lists mobile application feedback entries, each with its email, item code, status, id and name.
 * The list can be limited to one academy location reached through the parent feedback record. Rows
 * are projected and transformed through DAOUtil before the query is run.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSMobileApplicationFeedBack;
import in.oblaro.academia.server.dao.MobileApplicationFeedBackDAO;
import in.oblaro.academia.server.entity.MobileApplicationFeedBack;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobileApplicationFeedBackDAO")
public class MobileApplicationFeedBackDAOImp extends GenericDAOImpl<MobileApplicationFeedBack, Long>
		implements MobileApplicationFeedBackDAO {

	public MobileApplicationFeedBackDAOImp() {
		super(MobileApplicationFeedBack.class);
	}

	@Override
	public List<WSMobileApplicationFeedBack> getMobileFeedbackEmails(Long academyLocationIds) {

		final Criteria criteria = this.getCriteria();
		criteria.createAlias("mobileFeedBack", "mobileFeedBack", JoinType.LEFT_OUTER_JOIN);
		// The location is reached by going through mobileFeedBack; both joins are left outer, so
		// entries without a parent or location survive when no location filter applies.
		criteria.createAlias("mobileFeedBack.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// The filter applies only to a positive id; null, zero or negative values return entries
		// from every location.
		if (academyLocationIds != null && academyLocationIds > 0) {

			criteria.add(Restrictions.eq("academyLocation.id", academyLocationIds));
		}

		// Each key is an entity property and each value is the alias passed to DAOUtil for the
		// transformed row.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("emailAddress", "emailAddress");
		projections.put("itemCode", "itemCode");
		projections.put("status", "status");
		projections.put("id", "id");
		projections.put("name", "name");

		// The projection and transformation are set before executeCriteria runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, MobileApplicationFeedBack.class);

		return executeCriteria(criteria);
	}

}
