/*
 * Loads every AlumniNewsAndFeedsMapping row that belongs to one news item, as whole entities with
 * outer joins to the news item, user restrictions, academy location, program and batch, so
 * mappings lacking any of these still appear.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniNewsAndFeedsMappingDAO;
import in.oblaro.academia.server.entity.AlumniNewsAndFeedsMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * 
 * The AlumniNewsAndFeedsMapping model DAO implementation.
 *
 */
@Repository("alumniNewsAndFeedsMappingDAO")
public class AlumniNewsAndFeedsMappingDAOImpl extends GenericDAOImpl<AlumniNewsAndFeedsMapping, Long> implements AlumniNewsAndFeedsMappingDAO {

	public AlumniNewsAndFeedsMappingDAOImpl() {
		super(AlumniNewsAndFeedsMapping.class);
	}

	@Override
	public List<AlumniNewsAndFeedsMapping> findAllRecordsFromAlumniNews(Long newsId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniNewsAndFeeds", "alumniNewsAndFeeds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniUserNewsFeedsRestrictions", "alumniUserNewsFeedsRestrictions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Filters on the parent news id through the alias; an id that does not exist returns an
		// empty list.
		criteria.add(Restrictions.eq("alumniNewsAndFeeds.id", newsId));
		return executeCriteria(criteria);
	}

}
