/*
 * Declares queries over staff work-hour calendars: grid listings, work hours by staff or by
 * calendar, date-range lookups and per-weekday lookups. Dates arrive as java.util.Date and
 * weekdays as String values.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.model.StaffCalendarListModel;
import in.oblaro.academia.server.model.StaffCalendarModel;

import java.util.Date;
import java.util.List;

public interface StaffCalendarDAO extends GenericDAO<StaffCalendar, Long> {



	List<StaffCalendarListModel> workHourgridData(DataListCriteria dataListCriteria, Long academyId, Long brandId);

	List<StaffCalendarModel> findWorkHourBystaffId(DataListCriteria dataListCriteria, Long staffId);

	/**
	 * Takes a calendar id with a staff id and a from/to range, where findStaffsOverlappedCalendars
	 * takes a list of staff ids, a range and one id.
	 */
	List<StaffCalendarListModel> findExistingCalendarDate(Long calendarId, Long staffId, Date fromDate, Date toDate);

	List<StaffCalendarModel> findWorkHourByCalendarId(Long calendarId, Long staffId);

	/**
	 * The weekday comes as a String, and findWorkHourBystaffIdAndWeekDayList takes a list of staff
	 * ids with the same kind of String.
	 */
	StaffCalendarModel findWorkHourBystaffIdAndWeekDay(Long staffId, Date date, String dayEnum);

	Long findCalenderIdByEmpIDAndDate(Long staffId, Date date);

	List<StaffCalendar> getCalendars(Long calendarId, Date date, Date toDate);

	List<StaffCalendar> findWorkHourByALId(String code, Long id, Long staffId, Long academyId);

	List<StaffCalendar> findStaffsOverlappedCalendars(List<Long> staffIds, Date fromDateParse, Date toDateParse, Long id);

	List<StaffCalendarModel> findWorkHourBystaffIdAndWeekDayList(List<Long> staffIdList, Date preDate,
			String name);

}
