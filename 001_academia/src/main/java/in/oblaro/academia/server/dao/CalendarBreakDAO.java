/*
 * Data access for CalendarBreak entries keyed by Long. findTotalCount and the paged
 * findCalendarByWeekDay take the same name and id filters, while findAllByCalendarWeekDayId lists
 * breaks for one id without paging criteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CalendarBreak;

import java.util.List;

public interface CalendarBreakDAO extends GenericDAO<CalendarBreak, Long> {
    Long findTotalCount(String name, Long id);

    List<CalendarBreak> findCalendarByWeekDay(String name, DataListCriteria listCriteria, Long id);

    List<CalendarBreak> findAllByCalendarWeekDayId(Long id);
}
