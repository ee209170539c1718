/*
 * Data access for review parameter ratings, adding to the inherited entity operations one lookup
 * of the ratings attached to a single review parameter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReviewRatingDAO;
import in.oblaro.academia.server.entity.ReviewParameterRating;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ReviewRatingDAOImpl.
 */
@Repository("ReviewRatingDAO")
public class ReviewRatingDAOImpl extends GenericDAOImpl<ReviewParameterRating, Long> implements ReviewRatingDAO {

	/**
	 * Instantiates a new review rating DAO impl.
	 */
	public ReviewRatingDAOImpl() {
		super(ReviewParameterRating.class);
	}

	@Override
	public List<ReviewParameterRating> findAllRatingByParamater(Long reviewParamaterId) {
		Criteria criteria = getCriteria();
		// The alias makes "reviewParameter.id" addressable, so the filter can be written against
		// it. Because that id must equal the argument, ratings with no parameter never match even
		// though the join is outer.
		criteria.createAlias("reviewParameter", "reviewParameter", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("reviewParameter.id", reviewParamaterId));
		return executeCriteria(criteria);
	}
}
