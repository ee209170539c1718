/*
 * Looks up the academy-location mappings of one alumni fund, with the fund and the location joined
 * in the same query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniFundsAcademyLocationMappingDAO;
import in.oblaro.academia.server.entity.AlumniFundsAcademyLocationMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniFundsAcademyLocationMappingDAO")
public class AlumniFundsAcademyLocationMappingDAOImpl
		extends GenericDAOImpl<AlumniFundsAcademyLocationMapping, Long>
		implements AlumniFundsAcademyLocationMappingDAO {

	public AlumniFundsAcademyLocationMappingDAOImpl() {
		super(AlumniFundsAcademyLocationMapping.class);
	}

	@Override
	public List<AlumniFundsAcademyLocationMapping> findAcademyLocationByAlumniIds(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniFunds", "alumniFunds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Unlike the optional filters in the sibling finders, the fund id restriction is always
		// added, so the result holds only mappings of the given fund; a fund mapped to three
		// locations yields three mappings.
		criteria.add(Restrictions.eq("alumniFunds.id", id));
		return executeCriteria(criteria);
	}
}
