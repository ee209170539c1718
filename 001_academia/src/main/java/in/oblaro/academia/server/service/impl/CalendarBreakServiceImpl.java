/*
 * Read-only calendar-break service. Each query is passed straight to the injected CalendarBreakDAO
 * inside a Spring read-only transaction, and that same DAO is handed to the generic base class as
 * its base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarBreakDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CalendarBreak;
import in.oblaro.academia.server.service.CalendarBreakService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("calendarBreakService")
public class CalendarBreakServiceImpl extends GenericServiceImpl<CalendarBreak> implements CalendarBreakService {

	/**
	 * Picks the bean named calendarBreakDAO, so a second CalendarBreakDAO implementation would not
	 * make injection ambiguous.
	 */
	@Autowired
	@Qualifier("calendarBreakDAO")
	CalendarBreakDAO calendarBreakDAO;

	CalendarBreakServiceImpl() {

	}

	/**
	 * Joins the caller's transaction if one is active, otherwise opens a read-only one; the DAO's
	 * count is returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount(String searchtext, Long weekdayId) {

		return calendarBreakDAO.findTotalCount(searchtext, weekdayId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarBreak> findCalendarByWeekDay(String searchText, DataListCriteria dataListCriteria, Long weekDayId) {

		return calendarBreakDAO.findCalendarByWeekDay(searchText, dataListCriteria, weekDayId);
	}

	/**
	 * Carries no transaction annotation; it only exposes the field, which field injection sets
	 * after construction.
	 */
	@Override
	public GenericDAO<CalendarBreak, Long> getBaseDAO() {
		return calendarBreakDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarBreak> findAllByCalendarWeekDayId(Long calendarWeekdayId) {
		return calendarBreakDAO.findAllByCalendarWeekDayId(calendarWeekdayId);
	}
}
