/*
 * Queries the links between calendars and academy locations: all links of a calendar, the single
 * link for a calendar and location pair, and all links of a location. Each method builds a
 * criteria on CalendarAcademyLocation, then either lists it through executeCriteria or takes a
 * unique result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CalendarAcademyLocationDAO;
import in.oblaro.academia.server.entity.CalendarAcademyLocation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("calendarAcademyLocationDAO")
public class CalendarAcademyLocationDAOImpl extends GenericDAOImpl<CalendarAcademyLocation, Long> implements CalendarAcademyLocationDAO {

    public CalendarAcademyLocationDAOImpl() {
        super(CalendarAcademyLocation.class);
    }

    @Override
    public List<CalendarAcademyLocation> findByCalendarId(final Long calendarId) {
        // The academy location is outer-joined, so a link of this calendar without a location is
        // still returned.
        final Criteria c = this.getCriteria();
        c.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        c.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("calendar.id", calendarId));
        return this.executeCriteria(c);
    }

    @Override
    public CalendarAcademyLocation findByCalAndAL(final Long calendarId, final Long academyLocationId) {
        final Criteria c = this.getCriteria();
        c.add(Restrictions.eq("calendar.id", calendarId));
        c.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // uniqueResult returns null when no link exists, and Hibernate throws when the pair
        // matches more than one row.
        return (CalendarAcademyLocation) c.uniqueResult();
    }

    @Override
    public List<CalendarAcademyLocation> findByAcademyLocation(final Long academyLocationId) {
        final Criteria c = this.getCriteria();
        c.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
        c.add(Restrictions.eq("academyLocation.id", academyLocationId));
        return this.executeCriteria(c);
    }
    
    
}
