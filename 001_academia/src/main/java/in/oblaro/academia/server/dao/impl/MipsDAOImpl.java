/*
 * Finds the first Mips record for an academy location, optionally narrowed by currency. Each
 * filter is skipped when its argument is missing.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MipsDAO;
import in.oblaro.academia.server.entity.Mips;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("mipsDAO")
public class MipsDAOImpl extends GenericDAOImpl<Mips, Long> implements MipsDAO {

	public MipsDAOImpl() {
		super(Mips.class);
	}

	@Override
	public Mips findByAcademyLocationId(Long academyLocationId, String currencyCode) {
		Criteria criteria = this.getCriteria(Mips.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null or empty currency code adds no filter. ilike without wildcards acts as a
		// case-insensitive equality, so "usd" matches "USD".
		if (currencyCode != null && !currencyCode.isEmpty()) {
			criteria.add(Restrictions.ilike("currency", currencyCode));
		}
		// Capping at one row keeps uniqueResult from throwing when several records match, for
		// example when no filter was applied.
		criteria.setMaxResults(1);
		return (Mips) criteria.uniqueResult();
	}
}
