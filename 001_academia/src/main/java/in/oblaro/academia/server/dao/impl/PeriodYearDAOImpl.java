/*
 * Looks up a period year by an exact match on itemValue. uniqueResult returns null when nothing
 * matches and throws when more than one row matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PeriodYearDAO;
import in.oblaro.academia.server.entity.PeriodYear;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("periodYearDAO")
public class PeriodYearDAOImpl extends GenericDAOImpl<PeriodYear, Long> implements PeriodYearDAO {
	public PeriodYearDAOImpl() {
		super(PeriodYear.class);
	}

	@Override
	public PeriodYear findPeriodYearId(String periodYearFromFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", periodYearFromFS));
		return (PeriodYear) criteria.uniqueResult();
	}

}
