/*
 * Reads placement job application resumes through the criteria helpers of GenericDAOImpl. It
 * offers a grid of all resumes, larger ids first, and the resumes of one application with each
 * linked document fetched in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementJobApplicationResumeDAO;
import in.oblaro.academia.server.entity.PlacementJobApplicationResume;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Resumes attached to placement job applications.
 */
@Repository("placementJobApplicationResumeDAO")
public class PlacementJobApplicationResumeDAOImpl extends GenericDAOImpl<PlacementJobApplicationResume, Long> implements PlacementJobApplicationResumeDAO {

	public PlacementJobApplicationResumeDAOImpl() {
		super(PlacementJobApplicationResume.class);
	}

	@Override
	public List<PlacementJobApplicationResume> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(PlacementJobApplicationResume.class);
		// A null list criteria skips paging and returns every resume.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Descending id is added on both paths, so the grid lists larger ids first.
		criteria.addOrder(Order.desc("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Resumes of one application, with the document loaded.
	 */
	@Override
	public List<PlacementJobApplicationResume> findRecordByAppId(Long appId) {
		Criteria criteria = getCriteria(PlacementJobApplicationResume.class);
		criteria.createAlias("placementJobApplication", "placementJobApplication", JoinType.INNER_JOIN);
		// The left join keeps resumes that have no document. The inner join on the application
		// drops resumes that are not tied to one.
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("placementJobApplication.id", appId));
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}
}
