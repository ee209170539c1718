/*
 * Reads news-and-feeds restriction rows for alumni users.
 * findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId returns every restriction linked to one
 * alumniNewsAndFeedsMapping id, with no further filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniUserNewsFeedsRestrictionDAO;
import in.oblaro.academia.server.entity.AlumniUserNewsFeedsRestriction;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniUserNewsFeedsRestrictionDAO")
public class AlumniUserNewsFeedsRestrictionDAOImpl extends GenericDAOImpl<AlumniUserNewsFeedsRestriction, Long>
implements AlumniUserNewsFeedsRestrictionDAO{

	public AlumniUserNewsFeedsRestrictionDAOImpl() {
		super(AlumniUserNewsFeedsRestriction.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AlumniUserNewsFeedsRestriction> findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(
			Long newsMappingId) {
		Criteria criteria =getCriteria();
		// The join is declared as a left outer join, but the equality on the joined id below keeps
		// only rows linked to the given mapping. Rows with no mapping never match.
		criteria.createAlias("alumniNewsAndFeedsMapping","alumniNewsAndFeedsMapping",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("alumniNewsAndFeedsMapping.id", newsMappingId));
		return (List<AlumniUserNewsFeedsRestriction>) executeCriteria(criteria);
	}

}
