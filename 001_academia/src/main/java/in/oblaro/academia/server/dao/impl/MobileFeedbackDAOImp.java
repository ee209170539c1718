/*
 * Looks up one MobileFeedBack by its linked application id and academy location id. Each filter is
 * optional, and at most one row is returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MobileFeedbackDAO;
import in.oblaro.academia.server.entity.MobileFeedBack;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mobilefeedbackdao")
public class MobileFeedbackDAOImp extends GenericDAOImpl<MobileFeedBack, Long> implements MobileFeedbackDAO {

	public MobileFeedbackDAOImp() {
		super(MobileFeedBack.class);
	}

	@Override
	public MobileFeedBack findByFeedBackIdALoactiontId(Long applicationId, Long academyId) {

		final Criteria criteria = this.getCriteria(MobileFeedBack.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationId", "applicationId", JoinType.LEFT_OUTER_JOIN);
		// Only a positive academy id filters; null, zero or a negative id searches all locations.
		if (academyId != null && academyId > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", academyId));
		}
		if (applicationId != null) {
			// applicationId is an association here, so its id is matched through the left-joined
			// alias.
			criteria.add(Restrictions.eq("applicationId.id", applicationId));
		}
		// Limiting to one row lets uniqueResult return the first match instead of throwing. With
		// both filters skipped, it returns an arbitrary row.
		criteria.setMaxResults(1);
		final Object obj = criteria.uniqueResult();
		if (obj != null) {
			return (MobileFeedBack) obj;
		}
		return null;
	}

}
