/*
 * Declares the operations for StaffCalendar entities and staff work-hour schedules. They cover
 * grids and lookups by staff, calendar, weekday or academy location, report queries including a
 * punch-log report, a bulk create-or-update and an export. Work-hour views return
 * StaffCalendarModel or StaffCalendarListModel, reports return StaffCalendarReportModel, and the
 * export returns raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStaffCalendar;
import in.oblaro.academia.server.entity.StaffCalendar;
import in.oblaro.academia.server.model.StaffCalendarListModel;
import in.oblaro.academia.server.model.StaffCalendarModel;
import in.oblaro.academia.server.model.StaffCalendarReportModel;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public interface StaffCalendarService extends GenericService<StaffCalendar>{

	public List<StaffCalendarListModel> workHourgridData(DataListCriteria criteria, Long staffId, Long academyLocationId);

	public List<StaffCalendarModel> findWorkHourBystaffId(DataListCriteria criteria, Long staffId);

	/**
	 * Takes a start and end date, a Boolean flag and an academy location, and returns a String
	 * rather than an entity.
	 */
	public String findExistingCalendarDate(Long staffId, Long calendarId, Date startDate, Date endDate,  Boolean flag,Long academyLocationId);

	public List<StaffCalendarModel> findWorkHourByCalendarId(Long calendarId, Long staffId);

	public StaffCalendarModel findWorkHourBystaffIdAndWeekDay(Long staffId, Date dateTime, String weekday);

	public List<StaffCalendarReportModel> findWorkHourByALId(String search, Long staffId, Long academyLocationId,Long programId, Boolean active);

	public List<StaffCalendarReportModel> findAttendancePunchLogReport(String searchText, Long empLocId, Long empId,Long payGId, Date fromDate, Date toDate);

	/**
	 * Declares java.text.ParseException, a checked exception, so every caller must catch or
	 * declare it.
	 */
	public void createAndUpdateStaffCalendar(List<WSStaffCalendar> staffCalendars) throws ParseException;

	public byte[] generateEmployeeWorkHourReportXcel(ExportDocumentData exportDocumentData);

	public Long findCalenderIdByEmpIDAndDate(Long academyLocationId, Date appointmentDate);

	/**
	 * List form of findWorkHourBystaffIdAndWeekDay: it takes many staff ids with the same date and
	 * day-name arguments and returns a list of models.
	 */
	public List<StaffCalendarModel> findWorkHourBystaffIdAndWeekDayList(List<Long> assignStaff, Date dateTime, String dayName);

}
