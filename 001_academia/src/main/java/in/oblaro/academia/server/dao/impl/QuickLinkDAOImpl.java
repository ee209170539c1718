/*
 * Reads quick links, always loading each link's portal and docId associations through left outer
 * joins so that links without them are still returned.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.QuickLinkDAO;
import in.oblaro.academia.server.entity.QuickLink;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("quickLinkeDAO")
public class QuickLinkDAOImpl extends GenericDAOImpl<QuickLink, Long> implements QuickLinkDAO {

	
	public QuickLinkDAOImpl() {
		super(QuickLink.class);
	}
	
	@Override
	public List<QuickLink> findAll() {
		Criteria criteria = getCriteria();
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("docId", "docId", JoinType.LEFT_OUTER_JOIN);
		return executeCriteria(criteria);
	}

	@Override
	public List<QuickLink> findAllQuickLinkDataByPortalId(Long portalId) {
		Criteria criteria = getCriteria(QuickLink.class);
		criteria.createAlias("portal", "portal", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("docId", "docId", JoinType.LEFT_OUTER_JOIN);
		if (portalId != null) {
			criteria.add(Restrictions.eq("portal.id", portalId));
		}
		criteria.addOrder(Order.asc("sequenceNo"));
		criteria.add(Restrictions.eq("whetherActive", Boolean.TRUE));
		return executeCriteria(criteria);
	}
	

}
