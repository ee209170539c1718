/*
 * Reads CalendarHoliday rows of one calendar or of several calendars through Hibernate Criteria,
 * filtering on the holiday's fromDate and toDate properties. Each method builds a fresh Criteria
 * from getCriteria, joins the calendar association and returns a list, a count, a yes/no answer or
 * one holiday. No state is kept between calls; FROM_DATE is the only shared value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarHolidayDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarHolidayDAO")
public class CalendarHolidayDAOImpl extends GenericDAOImpl<CalendarHoliday, Long> implements CalendarHolidayDAO {

	/**
	 * Property name of the holiday's start date, used by each start-date filter and by the
	 * ordering below.
	 */
	private static final String FROM_DATE = "fromDate";

	public CalendarHolidayDAOImpl() {
		super(CalendarHoliday.class);
	}

	@Override
	public Long findTotalCount(Long calendarId) {
		// The count is taken by loading every matching holiday and using the list size, so the
		// cost grows with the calendar's holidays; the distinct transformer keeps each holiday
		// once.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "cal");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("cal.id", calendarId));
		List<CalendarHoliday> list = criteria.list();
		return Long.valueOf(list.size());
	}

	@Override
	public List<CalendarHoliday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId, Date fromDate,
	        Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		// Both optional bounds test only the start date and are inclusive. With fromDate day 5 and
		// toDate day 20, a holiday running from day 18 to day 25 is returned, and one running from
		// day 2 to day 6 is not. A null bound leaves that side open.
		if (null != fromDate) {
			criteria.add(Restrictions.ge(FROM_DATE, fromDate));
		}
		if (null != toDate) {
			criteria.add(Restrictions.le(FROM_DATE, toDate));
		}
		criteria.addOrder(Order.asc(FROM_DATE));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarHoliday> findAllByCalendar(Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarHoliday> findAllByCalendarIds(List<Long> calendarIdList) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("calendar.id", calendarIdList));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarHoliday> findCalendarHolidayByDateAndCalId(List<Long> calIDs, Date fromDate, Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("calendar.id", calIDs));
		// between is inclusive at both ends and, as in the paged method above, tests only the
		// holiday's start date.
		criteria.add(Restrictions.between(FROM_DATE, fromDate, toDate));
		return this.executeCriteria(criteria);
	}

	@Override
	public Boolean isHoldiay(Long calendarId, Date currentDate) {
		Criteria criteria = this.getCriteria();
		// The inner join drops holidays that have no calendar, and the id equality keeps only the
		// one calendar.
		criteria.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		// holiday range must contain the current date
		criteria.add(Restrictions.le(FROM_DATE, currentDate));
		criteria.add(Restrictions.ge("toDate", currentDate));
		List<CalendarHoliday> list = this.executeCriteria(criteria);
		// One or several matching holidays give true; an empty or null list gives false.
		return list != null && list.size() > 0;
	}

	@Override
	public CalendarHoliday findHolidayByCalendarAndDate(Date workingDate, Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.INNER_JOIN);
		// Only holidays of ACTIVE calendars are searched, and each null argument drops its own
		// filter, so with both arguments null a holiday of any active calendar can be returned.
		criteria.add(Restrictions.eq("calendar.status", CalendarStatus.ACTIVE));
		if (null != calendarId) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (null != workingDate) {
			// holiday range must contain the working date
			criteria.add(Restrictions.le(FROM_DATE, workingDate));
			criteria.add(Restrictions.ge("toDate", workingDate));
		}
		// With at most one row, uniqueResult returns the first of several overlapping holidays
		// instead of failing, or null when none match. No ordering is set, so which one comes back
		// is left to the database.
		criteria.setMaxResults(1);
		return (CalendarHoliday) criteria.uniqueResult();
	}
}
