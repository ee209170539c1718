/*
 * Reads the per-parameter ratings that reviewers record on applications. Each query left-joins the
 * reviewer, the review parameter and the rating. The queries filter by reviewer and application,
 * by an exact reviewer, parameter and rating triple, or by application alone.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationReviewerDetailDAO;
import in.oblaro.academia.server.entity.ApplicationReviewerDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationReviewerDetailDAO")
public class ApplicationReviewerDetailDAOImpl extends GenericDAOImpl<ApplicationReviewerDetail, Long> implements ApplicationReviewerDetailDAO {

	public ApplicationReviewerDetailDAOImpl() {
		super(ApplicationReviewerDetail.class);
	}

	@Override
	public List<ApplicationReviewerDetail> findApplicationReviewDetails(Long reviewerId, Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationReviewer", "applicationReviewer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReviewer.users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReviewer.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameter", "reviewParameter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameterRating", "reviewParameterRating", JoinType.LEFT_OUTER_JOIN);
		// The reviewer id filters the details directly, while the application id is checked
		// through the reviewer's application, so a row matches only when both belong together.
		criteria.add(Restrictions.eq("applicationReviewer.id", reviewerId));
		criteria.add(Restrictions.eq("application.id", applicationId));
		return criteria.list();
	}

	@Override
	public ApplicationReviewerDetail findReviewerByDetails(ApplicationReviewerDetail applicationReviewerDetail) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationReviewer", "applicationReviewer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameter", "reviewParameter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameterRating", "reviewParameterRating", JoinType.LEFT_OUTER_JOIN);
		// The detail's reviewer, review parameter and rating must all be non-null, because their
		// ids are read directly. uniqueResult throws if more than one detail matches the triple.
		criteria.add(Restrictions.eq("applicationReviewer.id", applicationReviewerDetail.getApplicationReviewer().getId()));
		criteria.add(Restrictions.eq("reviewParameter.id", applicationReviewerDetail.getReviewParameter().getId()));
		criteria.add(Restrictions.eq("reviewParameterRating.id", applicationReviewerDetail.getReviewParameterRating().getId()));
		
		return (ApplicationReviewerDetail) criteria.uniqueResult();
	}

	@Override
	public List<ApplicationReviewerDetail> findReviewerDetailByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationReviewer", "applicationReviewer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReviewer.users", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReviewer.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameter", "reviewParameter", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reviewParameterRating", "reviewParameterRating", JoinType.LEFT_OUTER_JOIN);
		// A null application id drops the filter, so details of every application are listed along
		// with their joined reviewer, user, parameter and rating.
		if(applicationId!=null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		return criteria.list();
		
	}
}
