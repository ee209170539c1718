/*
 * Serves the special days of a calendar, passing each query to the special-day DAO inside a
 * read-only transaction. The same DAO is given to GenericServiceImpl through getBaseDAO for the
 * generic entity operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarSpecialDayDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CalendarSpecialDay;
import in.oblaro.academia.server.service.CalendarSpecialDayService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("calendarSpecialDayService")
public class CalendarSpecialdayServiceImpl extends GenericServiceImpl<CalendarSpecialDay>
		implements CalendarSpecialDayService {

	@Autowired
	CalendarSpecialDayDAO calendarSpecialDayDAO;

	CalendarSpecialdayServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount(Long calendarId) {
		return calendarSpecialDayDAO.findTotalCount(calendarId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarSpecialDay> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId) {
		return calendarSpecialDayDAO.findAllByCalendar(dataListCriteria, calendarId);
	}

	@Override
	public GenericDAO<CalendarSpecialDay, Long> getBaseDAO() {
		return calendarSpecialDayDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarSpecialDay> findAllByCalendar(Long calendarId) {
		return calendarSpecialDayDAO.findAllByCalendar(calendarId);
	}
}
