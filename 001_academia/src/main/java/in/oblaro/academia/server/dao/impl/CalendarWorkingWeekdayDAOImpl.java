/*
 * Reads CalendarWorkingWeekday rows of calendars through Hibernate Criteria. The paged list runs
 * two queries: first the ids of one page, then those rows with their breaks joined, sorted back
 * into page order. Other methods filter by one or several calendars, by active status and weekday,
 * or pass id and weekday to DAOUtil with NameValueModel as the target class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.entity.CalendarWeekday;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarWorkingWeekdayDAO")
public class CalendarWorkingWeekdayDAOImpl extends GenericDAOImpl<CalendarWorkingWeekday, Long>
        implements CalendarWorkingWeekdayDAO {

	public CalendarWorkingWeekdayDAOImpl() {
		super(CalendarWorkingWeekday.class);
	}

	@Override
	public Long findTotalCount() {
		// Counts the working weekdays of all calendars, with no calendar filter, by loading every
		// row and taking the list size.
		Criteria criteria = this.getCriteria();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<CalendarWorkingWeekday> list = criteria.list();
		return Long.valueOf(list.size());
	}

	@Override
	public List<CalendarWorkingWeekday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		// Ordering by weekday is added before DAOUtil so each page is cut from a fixed order. A
		// null dataListCriteria returns all days of the calendar.
		criteria.addOrder(Order.asc("weekday"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Only ids are selected, so the page limit counts days rather than day-and-break rows. An
		// empty page returns a new empty list without running the second query.
		criteria.setProjection(Projections.id());
		List<Long> idList = criteria.list();
		if (idList.isEmpty()) {
			return new ArrayList<CalendarWorkingWeekday>();
		}

		// The days of the page are loaded with their breaks; distinct folds the repeated days.
		Criteria breaksCriteria = this.getCriteria();
		breaksCriteria.createAlias("breaks", "breaks", JoinType.LEFT_OUTER_JOIN);
		breaksCriteria.add(Restrictions.in("id", idList));
		breaksCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List<CalendarWorkingWeekday> days = this.executeCriteria(breaksCriteria);
		// The page keeps the order of the paged query, requested sorters included.
		days.sort(Comparator.comparingInt(day -> idList.indexOf(day.getId())));
		return days;
	}

	@Override
	public List<CalendarWorkingWeekday> findAllByCalendar(Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllWorkingWeekDays(Long calendarId) {
		Criteria criteria = this.getCriteria(CalendarWorkingWeekday.class);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		// The map from DAOUtil receives id and weekday, which are passed with NameValueModel as
		// the target class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("weekday", "weekday");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarWorkingWeekday> findAllByCalendarIdList(List<Long> calendarIdList) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("calendar.id", calendarIdList));
		return criteria.list();
	}

	@Override
	public CalendarWorkingWeekday findByDateByDay(String dayNameByDate, Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// Only ACTIVE calendars are searched, and each null argument drops its own filter.
		criteria.add(Restrictions.eq("calendar.status", CalendarStatus.ACTIVE));
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		if (dayNameByDate != null) {
			// The day name is upper-cased before Weekday.fromCodeName, so "monday" and "Monday"
			// give the same weekday. uniqueResult returns null when no row matches and throws
			// Hibernate's NonUniqueResultException when several do, for example when calendarId is
			// null and two active calendars work that day.
			criteria.add(Restrictions.eq("weekday", Weekday.fromCodeName(dayNameByDate.toUpperCase())));
		}
		return (CalendarWorkingWeekday) criteria.uniqueResult();
	}

	@Override
	public List<CalendarWeekday> findCalendarWeekdayByCalendarId(Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// Same active-calendar filter as above; a null calendarId returns the days of all active
		// calendars.
		criteria.add(Restrictions.eq("calendar.status", CalendarStatus.ACTIVE));
		if (calendarId != null) {
			criteria.add(Restrictions.eq("calendar.id", calendarId));
		}
		return criteria.list();
	}
}
