/*
 * Finds alumni donation ranges by the id of their linked alumni fund.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AlumniDonationRangeDAO;
import in.oblaro.academia.server.entity.AlumniDonationRange;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("alumniDonationRangeDAO")
public class AlumniDonationRangeDAOImpl extends GenericDAOImpl<AlumniDonationRange, Long>
		implements AlumniDonationRangeDAO {

	public AlumniDonationRangeDAOImpl() {
		super(AlumniDonationRange.class);
	}

	@Override
	public List<AlumniDonationRange> findAlumniDonationRangeById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("alumniFunds", "alumniFunds", JoinType.LEFT_OUTER_JOIN);
		// A null id returns every range; otherwise only ranges joined to that fund id match, so
		// ranges with no fund drop out despite the left join.
		if(id != null) {
			criteria.add(Restrictions.eq("alumniFunds.id", id));
		}
		return executeCriteria(criteria);
	}
}
