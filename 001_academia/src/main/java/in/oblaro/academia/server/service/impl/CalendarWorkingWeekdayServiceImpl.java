/*
 * Serves the working weekdays of calendars by passing each call to the working-weekday DAO inside
 * a read-only transaction. That DAO is also given to GenericServiceImpl through getBaseDAO. No
 * state is kept besides the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarWorkingWeekdayDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CalendarWorkingWeekday;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CalendarWorkingWeekdayService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("calendarWorkingWeekdayService")
public class CalendarWorkingWeekdayServiceImpl extends GenericServiceImpl<CalendarWorkingWeekday>
		implements CalendarWorkingWeekdayService {

	@Autowired
	@Qualifier("calendarWorkingWeekdayDAO")
	CalendarWorkingWeekdayDAO calendarWorkingWeekdayDAO;

	CalendarWorkingWeekdayServiceImpl() {
	}

	@Override
	public GenericDAO<CalendarWorkingWeekday, Long> getBaseDAO() {
		return calendarWorkingWeekdayDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount() {
		return calendarWorkingWeekdayDAO.findTotalCount();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarWorkingWeekday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendarId) {
		return calendarWorkingWeekdayDAO.findAllByCalendar(dataListCriteria, calendarId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarWorkingWeekday> findAllByCalendar(Long calendarId) {
		return calendarWorkingWeekdayDAO.findAllByCalendar(calendarId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllWorkingWeekDays(Long calendarId) {
		return calendarWorkingWeekdayDAO.findAllWorkingWeekDays(calendarId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CalendarWorkingWeekday findByDateByDay(String dayNameByDate, Long calendarId) {
		return calendarWorkingWeekdayDAO.findByDateByDay(dayNameByDate, calendarId);
	}
}
