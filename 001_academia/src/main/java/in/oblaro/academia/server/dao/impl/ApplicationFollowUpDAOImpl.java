/*
 * Reads an application's follow-up records: the full list in date order, one record by id with its
 * linked priority, assignee and user joined, and the latest open follow-up.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationFollowUpDAO;
import in.oblaro.academia.server.entity.ApplicationFollowUp;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationFollowUpDAO")
public class ApplicationFollowUpDAOImpl extends GenericDAOImpl<ApplicationFollowUp, Long>
		implements ApplicationFollowUpDAO {

	public ApplicationFollowUpDAOImpl() {
		super(ApplicationFollowUp.class);
	}
	/**
	 * Returns every follow-up of the application, oldest followUpDate first; the outer joins let
	 * follow-ups lacking a priority, assignee, reason, activity type or status still appear.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationFollowUp> getFolloupGridByApplicationId(Long applicationId) {
		Criteria criteria=getCriteria(ApplicationFollowUp.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userByAssignTo", "userByAssignTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("application.id", applicationId));
		criteria.addOrder(Order.asc("followUpDate"));
		return criteria.list();
		
	}
	/**
	 * Logs the id, then loads that follow-up with its application, priority, assignee and user
	 * outer-joined; returns null when no row has that id.
	 */
	@Override
	public ApplicationFollowUp findById(Long id) {
        LogManager.getLogger().info("inside " + this.getClass() + " - findById() id is:" + id );

        Criteria criteria=getCriteria(ApplicationFollowUp.class);
        criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userByAssignTo", "userByAssignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        return (ApplicationFollowUp) criteria.uniqueResult();
    }

	/**
	 * Returns a list with zero or one element: the application's follow-up that is flagged latest
	 * and whose status is exactly Open.
	 */
	@Override
	public List<ApplicationFollowUp> getLastFollowUpByApplicationId(Long applicationId) {
		
		    Criteria criteria=getCriteria();
		    criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
			criteria.add(Restrictions.eq("isLatestFollowUp", Boolean.TRUE));
			criteria.add(Restrictions.eq("status", "Open"));
			// Sorting by id descending before the one-row limit keeps the highest-id match when
			// more than one row is flagged latest.
			criteria.addOrder(Order.desc("id"));
			criteria.setMaxResults(1);
			return criteria.list();
	}

}
