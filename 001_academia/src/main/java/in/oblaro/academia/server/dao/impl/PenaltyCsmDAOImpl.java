/*
 * Looks up PenaltyCSM entries by their value column.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PenaltyCsmDAO;
import in.oblaro.academia.server.entity.PenaltyCSM;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Implementation class for {@link PenaltyCsmDAO}.
 * 
 *
 */
@Repository("penaltyCsmDAO")
public class PenaltyCsmDAOImpl extends GenericDAOImpl<PenaltyCSM, Long> implements PenaltyCsmDAO {

	public PenaltyCsmDAOImpl() {
		super(PenaltyCSM.class);
	}

	@Override
	public PenaltyCSM findPenaltyByValue(String value) {
		Criteria criteria = getCriteria();
		// Exact match on value. The one-row limit makes uniqueResult return the first match or
		// null rather than throw on duplicates.
		criteria.add(Restrictions.eq("value", value));
		criteria.setMaxResults(1);
		return (PenaltyCSM) criteria.uniqueResult();
	}

}
