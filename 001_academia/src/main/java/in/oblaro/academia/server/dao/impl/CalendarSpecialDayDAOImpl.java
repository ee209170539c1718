/*
 * Reads the CalendarSpecialDay rows of one calendar through Hibernate Criteria: a count, a paged
 * list and a full unpaged list. Each call builds its own Criteria, and no state is shared.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarSpecialDayDAO;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarSpecialDayDAO")
public class CalendarSpecialDayDAOImpl extends GenericDAOImpl<CalendarSpecialDay, Long>
        implements CalendarSpecialDayDAO {

	public CalendarSpecialDayDAOImpl() {
		super(CalendarSpecialDay.class);
	}

	@Override
	public Long findTotalCount(Long calendarId) {
		Criteria criteria = this.getCriteria();
		// The count is the size of the fully loaded list of the calendar's special days; the
		// distinct transformer keeps each day once.
		criteria.createAlias("calendar", "cal");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("cal.id", calendarId));
		List<CalendarSpecialDay> list = criteria.list();
		return Long.valueOf(list.size());
	}

	@Override
	public List<CalendarSpecialDay> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		// The breaks are loaded by a separate select. Pagination from DAOUtil is then applied to
		// one SQL row per special day.
		criteria.setFetchMode("breaks", FetchMode.SELECT);
		criteria.add(Restrictions.eq("calendar.id", calendarId));

		// DAOUtil applies the paging from dataListCriteria to this criteria after the calendar
		// filter is in place.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<CalendarSpecialDay> findAllByCalendar(Long calendarId) {
		Criteria criteria = this.getCriteria();
		// Filters on the calendar path without an alias or a fetch setting, and applies no paging.
		criteria.add(Restrictions.eq("calendar.id", calendarId));
		return this.executeCriteria(criteria);
	}
}
