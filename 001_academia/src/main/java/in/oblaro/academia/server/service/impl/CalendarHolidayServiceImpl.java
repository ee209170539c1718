package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CalendarDAO;
import in.oblaro.academia.server.dao.CalendarHolidayDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StaffCalendarDAO;
import in.oblaro.academia.server.entity.CalendarHoliday;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.service.CalendarHolidayService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Calendar holiday service. Holiday lookups resolve the employee's calendar through
 * StaffCalendarDAO for the given date.
 */
@Service("calendarHolidayService")
public class CalendarHolidayServiceImpl extends GenericServiceImpl<CalendarHoliday> implements CalendarHolidayService {

	@Autowired
	CalendarHolidayDAO calendarHolidayDAO;

	@Autowired
	StaffCalendarDAO staffCalendarDAO;

	@Autowired
	@Qualifier("calendarDAO")
	private CalendarDAO calendarDAO;
	
	CalendarHolidayServiceImpl() {

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCount(Long calendar_id) {

		return calendarHolidayDAO.findTotalCount(calendar_id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarHoliday> findAllByCalendar(DataListCriteria dataListCriteria, Long calendar_id, Date fromDate, Date toDate) {

		return calendarHolidayDAO.findAllByCalendar(dataListCriteria, calendar_id, fromDate, toDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GenericDAO<CalendarHoliday, Long> getBaseDAO() {
		return calendarHolidayDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarHoliday> findAllByCalendar(Long calendar_id) {

		return calendarHolidayDAO.findAllByCalendar(calendar_id);
	}


	/**
	 * Returns the first holiday of the employee's calendar in force on date whose from/to range
	 * covers date. Returns null when no calendar is found or no holiday covers the date.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CalendarHoliday findByDateAndEmpId(Long empId, Date date)
	{
		List<CalendarHoliday> calHolidayList = new ArrayList<>();

		// Step-1 Get calID from the Emp Id and Date
		Long calId = staffCalendarDAO.findCalenderIdByEmpIDAndDate(empId, date);

		if(calId != null) {
			// Step-2 Using cal Id --> get the all calender holidays and calendar weekly of
			// that cal id
			calHolidayList = calendarHolidayDAO.findAllByCalendar(calId);
			if (calHolidayList != null && !calHolidayList.isEmpty()) {
				// Holiday is exist for the calender, so now check whether the given date lies
				// ?
				for (CalendarHoliday calendarHoliday : calHolidayList) {
					// Both bounds are inclusive. Date.compareTo works to the millisecond, so a
					// date whose time of day is later than toDate's falls outside the range on its
					// last day.
					if (calendarHoliday.getFromDate().compareTo(date) <= 0 && calendarHoliday.getToDate().compareTo(date) >= 0) {
						// Holiday for the date is exist
						return calendarHoliday;
					}
				}
			}			
		}

		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarHoliday> findCalendarHolidayByDateAndCalId(List<Long> calIDs, Date fromDate, Date toDate) {
		return calendarHolidayDAO.findCalendarHolidayByDateAndCalId(calIDs, fromDate, toDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isHoldiay(Long calId, Date currentDate) {
		return calendarHolidayDAO.isHoldiay(calId, currentDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CalendarHoliday> findAllByCalendarIds(List<Long> calIdList) {
		return calendarHolidayDAO.findAllByCalendarIds(calIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CalendarHoliday findHolidayByCalendarAndDate(Date workingDate, Long calendarId) {
		return calendarHolidayDAO.findHolidayByCalendarAndDate(workingDate, calendarId);
	}

	/**
	 * True when the date lies in a holiday of the employee's calendar or falls on one of its
	 * weekly-off weekdays. False when the employee has no calendar for that date.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkHoliDayForEmpLeaveReq(Long empId, Date date) {
		List<CalendarHoliday> calHolidayList = new ArrayList<CalendarHoliday>();

		// Step-1 Get calID from the Emp Id and Date
		Long calId = staffCalendarDAO.findCalenderIdByEmpIDAndDate(empId, date);
		if(calId!=null) {
			// Step-2 Using cal Id --> get the all calender holidays and calendar weekly of
			// that cal id
			calHolidayList = calendarHolidayDAO.findAllByCalendar(calId);
			if (calHolidayList != null && !calHolidayList.isEmpty()) {
				// Holiday is exist for the calender, so now check whether the given date lies
				// ?
				for (CalendarHoliday calendarHoliday : calHolidayList) {
					if (calendarHoliday.getFromDate().compareTo(date) <= 0
							&& calendarHoliday.getToDate().compareTo(date) >= 0) {
						// Holiday for the date is exist
						return true;
					}

					// Step-3 If no holiday found for that date then check whether the Calender
					// weekly has that week day
					String dayWeekText = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
					List<Long> calendarIds = new ArrayList<Long>();
					calendarIds.add(calId);
					List<CalendarWeeklyOff> calendarWeeklyOffList = calendarDAO.findStaffWeeklOffCalendarsByCalendarId(calendarIds);
					if (calendarWeeklyOffList != null && !calendarWeeklyOffList.isEmpty()) {
						for (CalendarWeeklyOff calendarWeekly : calendarWeeklyOffList) {
							if (calendarWeekly.getWeekday().getCodeValue().equalsIgnoreCase(dayWeekText)) {
								return true;
							}
						}
					}
				}
			
			}else {
				// Step-3 If no holiday found for that date then check whether the Calender
				// weekly has that week day
				String dayWeekText = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
				List<Long> calendarIds = new ArrayList<Long>();
				calendarIds.add(calId);
				List<CalendarWeeklyOff> calendarWeeklyOffList = calendarDAO.findStaffWeeklOffCalendarsByCalendarId(calendarIds);
				if (calendarWeeklyOffList != null && !calendarWeeklyOffList.isEmpty()) {
					for (CalendarWeeklyOff calendarWeekly : calendarWeeklyOffList) {
						if (calendarWeekly.getWeekday().getCodeValue().equalsIgnoreCase(dayWeekText)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
