/*
 * Lists report ratings through the inherited getCriteria and executeCriteria helpers, adding no
 * filter or ordering of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReportRatingDAO;
import in.oblaro.academia.server.entity.ReportRating;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("reportRatingDAO")
public class ReportRatingDAOImpl extends GenericDAOImpl<ReportRating, Long> implements ReportRatingDAO {

	public ReportRatingDAOImpl() {
		super(ReportRating.class);
	}

	@Override
	public List<ReportRating> findAllReportRating() {
		// This method adds no restriction or order, so the rows come back in whatever order the
		// database returns them.
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

}
