/*
 * Serves reviewer data for application reviews. One query searches active, non-deleted users who
 * hold the reviewer role, optionally filtered by location and text. The others work on
 * ApplicationReview rows: they detect a repeated application-and-user pairing, list an
 * application's reviewers as models, and pick the most recently added reviewer. Results are
 * projected into lightweight beans rather than returned as entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSApplicationReview;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationReviewDAO;
import in.oblaro.academia.server.entity.ApplicationReview;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicationReviewModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationReviewDAO")
public class ApplicationReviewDAOImpl extends GenericDAOImpl<ApplicationReview, Long> implements ApplicationReviewDAO {

	public ApplicationReviewDAOImpl() {
		super(ApplicationReview.class);
	}
	
	@Override
	public List<WSNameValue> findReviewersByAcdLoc(List<Long> academyLocationIds,String qry) {
		// Queries users rather than reviews. The chain of left joins reaches each user's location
		// roles and academy location so the role and location filters can apply.
		Criteria criteria = getCriteria(User.class);
		criteria.createAlias("userAcademyLocation", "userAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		String role = "Application Reviewer";
		// Without wildcards, like behaves as an exact match on this role name.
		criteria.add(Restrictions.like("role.roleName", role));
		if(qry!=null && !qry.isEmpty()){
			// The text is matched case-insensitively anywhere in either the user's code or print
			// name.
			criteria.add(Restrictions.or(Restrictions.ilike("code", qry, MatchMode.ANYWHERE), Restrictions.ilike("printName", qry, MatchMode.ANYWHERE)));
		}
		// The list must be non-null. An empty list adds no location filter, so reviewers from all
		// locations are returned.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on user id collapses the duplicate rows produced when a user has several
		// matching location roles, leaving one entry per user.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public Boolean isDuplicateReviewer(WSApplicationReview wsApplicationReview) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("application.id", wsApplicationReview.getApplication().getId()));
		criteria.add(Restrictions.eq("users.id", wsApplicationReview.getUsers().getId()));
		// Any row with the same application id and user id counts as a duplicate. The request's
		// application and users must both be non-null, because their ids are read directly.
		List<WSApplicationReview> executeCriteria = executeCriteria(criteria);

		if(executeCriteria!=null && !executeCriteria.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public List<ApplicationReviewModel> findApplicationReviewers(Long applicationId, String qry) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id",applicationId));
		// Null, empty or whitespace-only text all skip the name filter.
		if (StringUtils.isNotBlank(qry)) {
			criteria.add(Restrictions.ilike("users.printName", qry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		projections.put("id", "id");
		projections.put("application.id", "applicationId");
		projections.put("application.applicationOwner.id", "applicationOwnerId");
		projections.put("users.id", "userId");
		projections.put("users.printName", "userName");
		projections.put("users.code", "userCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationReviewModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public WSNameValue findLatestApplicationReviewer(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		// The highest review id is taken as the latest reviewer. The one-row cap keeps
		// uniqueResult from throwing when an application has several reviewers.
		criteria.addOrder(Order.desc("this.id"));
		criteria.setMaxResults(1);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("users.id", "id");
		projections.put("users.code", "code");
		projections.put("users.printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}
	
}
