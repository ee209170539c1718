/*
 * Looks up OutcomeCSM records by their value column on top of the generic DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OutcomeCsmDAO;
import in.oblaro.academia.server.entity.OutcomeCSM;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("outcomeCsmDAO")
public class OutcomeCsmDAOImpl extends GenericDAOImpl<OutcomeCSM, Long> implements OutcomeCsmDAO {


    public OutcomeCsmDAOImpl() {
        super(OutcomeCSM.class);
    }

	/**
	 * setMaxResults(1) caps the query at one row, so uniqueResult returns that row even when
	 * several records share the value, and null when none does.
	 */
	@Override
	public OutcomeCSM findOutcomeByValue(String value) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", value));
		criteria.setMaxResults(1);
		return (OutcomeCSM) criteria.uniqueResult();
	}
}
