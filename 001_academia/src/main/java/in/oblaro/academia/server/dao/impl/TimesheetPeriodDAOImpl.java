/*
 * Reads TimesheetPeriod rows: all of them with the latest start date first, one by name, or those
 * whose date range covers any of a list of dates.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TimesheetPeriodDAO;
import in.oblaro.academia.server.entity.TimesheetPeriod;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("timesheetPeriodDAO")
public class TimesheetPeriodDAOImpl extends GenericDAOImpl<TimesheetPeriod, Long> implements TimesheetPeriodDAO {

	public TimesheetPeriodDAOImpl() {
		super(TimesheetPeriod.class);
	}

	@Override
	public List<TimesheetPeriod> findAllTimeSheetPeriod() {
		Criteria criteria = getCriteria(TimesheetPeriod.class);
		criteria.addOrder(Order.desc("startDate"));
		return criteria.list();
	}

	@Override
	public TimesheetPeriod getDetailsByName(String name) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("name", name));
		// Capping the result at one row makes uniqueResult return a match instead of throwing when
		// several periods share a name; no order is set, so which one is not defined, and null
		// comes back when none match.
		criteria.setMaxResults(1);
		return (TimesheetPeriod) criteria.uniqueResult();
	}

	@Override
	public List<TimesheetPeriod> findAll() {
		Criteria criteria = getCriteria(TimesheetPeriod.class);
		// Same query and ordering as findAllTimeSheetPeriod.
		criteria.addOrder(Order.desc("startDate"));
		return criteria.list();
	}

	@Override
	public List<TimesheetPeriod> findByDate(List<Date> dates) {
		Criteria criteria = getCriteria();
		// Builds one OR of per-date range tests with inclusive bounds; for dates d1 and d2 a
		// period matches if startDate <= d1 <= endDate or startDate <= d2 <= endDate.
		final Disjunction disjunction = Restrictions.disjunction();
		for (final Date date : dates) {
			final Conjunction conjunction = Restrictions.conjunction();
			conjunction.add(Restrictions.le("startDate", date));
			conjunction.add(Restrictions.ge("endDate", date));
			disjunction.add(conjunction);
		}
		criteria.add(disjunction);
		return criteria.list();
	}
}
