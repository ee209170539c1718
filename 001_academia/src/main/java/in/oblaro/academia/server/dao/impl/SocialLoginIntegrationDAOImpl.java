/*
 * Reads the SocialLoginIntegration rows flagged whetherPrimaryEmailSave. It returns either the
 * newest such id or a small WSSocialLoginIntegration bean built through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSSocialLoginIntegration;
import in.oblaro.academia.server.dao.SocialLoginIntegrationDAO;
import in.oblaro.academia.server.entity.SocialLoginIntegration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("socialLoginIntegrationDAO")
public class SocialLoginIntegrationDAOImpl extends GenericDAOImpl<SocialLoginIntegration, Long>
		implements SocialLoginIntegrationDAO {

	public SocialLoginIntegrationDAOImpl() {
		super(SocialLoginIntegration.class);

	}

	/**
	 * Sorts by id, descending, and keeps one row, so the highest flagged id wins: ids 3 and 7 give
	 * 7. Returns null when no row is flagged.
	 */
	@Override
	public Long findSocialLoginIntegrationId() {
		Criteria criteria = getCriteria(SocialLoginIntegration.class);
		criteria.add(Restrictions.eq("whetherPrimaryEmailSave", Boolean.TRUE));
		criteria.addOrder(Order.desc("id"));
		return (Long) criteria.setProjection(Projections.property("id")).setMaxResults(1).uniqueResult();

	}

	/**
	 * Unlike the method above, this one sets no ordering, so when several rows are flagged the one
	 * returned is not fixed. setMaxResults(1) stops uniqueResult from throwing. The ProjectionList
	 * holds a group-by on id next to the mapped id and autoUpdateEmail columns.
	 */
	@Override
	public WSSocialLoginIntegration getSocialLoginIntegration() {
		Criteria criteria = getCriteria(SocialLoginIntegration.class);
		criteria.add(Restrictions.eq("whetherPrimaryEmailSave", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("autoUpdateEmail", "autoUpdateEmail");
		criteria.setMaxResults(1);
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSocialLoginIntegration.class);
		return (WSSocialLoginIntegration) criteria.uniqueResult();
	}
}
