/*
 * Reads the calendar breaks of a week day: a paged, name-filtered list, its total count, and a
 * plain list of all breaks for the week day. The first two apply the same filters, which keeps the
 * count in step with the pages the list returns.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarBreakDAO;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarBreakDAO")
public class CalendarBreakDAOImpl extends GenericDAOImpl<CalendarBreak, Long> implements CalendarBreakDAO {

    public CalendarBreakDAOImpl() {
        super(CalendarBreak.class);
    }

    @Override
    public List<CalendarBreak> findCalendarByWeekDay(final String searchText, final DataListCriteria dataListCriteria, final Long weekDayId) {
        // A non-null searchText is a case-insensitive prefix match on breakName, so "lun" finds
        // "Lunch". An empty string still adds the restriction but matches every name.
        final Criteria c = this.getCriteria();
        if (searchText != null)
        {
            c.add(Restrictions.ilike("breakName", searchText + "%"));
        }
        c.createAlias("calendarWeekDay", "calendarWeekday", JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("calendarWeekday.id", weekDayId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, c);
        return this.executeCriteria(c);
    }

    @Override
    public Long findTotalCount(final String searchText, final Long weekdayId) {
        final Criteria c = this.getCriteria();
        if (searchText != null)
        {
            c.add(Restrictions.ilike("breakName", searchText + "%"));
        }
        c.createAlias("calendarWeekDay", "calendarWeekday", JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("calendarWeekday.id", weekdayId));
        // The count comes from loading the matching breaks with duplicate root entities removed
        // and taking the list size, not from a count query.
        c.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        List list = c.list();
        return (long) list.size();

    }

    @Override
    public List<CalendarBreak> findAllByCalendarWeekDayId(final Long calendarWeekdayId) {
        Criteria c = this.getCriteria();
        c.createAlias("calendarWeekDay", "calendarWeekDay", JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("calendarWeekDay.id", calendarWeekdayId));
        // Runs c.list() directly rather than executeCriteria, with no name filter and no paging.
        return c.list();
    }
}
