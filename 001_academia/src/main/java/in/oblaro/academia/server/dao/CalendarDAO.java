/*
 * Declares data access for Calendar entities keyed by Long, built on GenericIDGenDAO rather than
 * GenericDAO. Its queries list and search calendars, relate them to academy locations, and read
 * their slots and weekly-off entries. Results come back as entities, NameValueModel pairs,
 * WSCalendarIdName objects, or boxed Boolean answers from the holiday and configuration checks.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCalendarIdName;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarSlot;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface CalendarDAO extends GenericIDGenDAO<Calendar, Long> {
    /**
     * Takes a primitive long, so a caller holding a null Long gets a NullPointerException when it
     * is unboxed.
     */
    List<Calendar> findByAcademyLocationId(long academyLocationId);
    /**
     * findAll and findAllCount take the same name filter; only the list query also takes
     * DataListCriteria.
     */
    List<Calendar> findAll(String name, DataListCriteria listCriteria);
    Long findAllCount(String name);
    List<Calendar> findAllActive();
    Calendar findAllById(Long id);

    List<Calendar> findBySearchCriteria(String name,String code);

    List<Calendar> findMappedCalendars(Long academyLocationId);

    Calendar findByName(String calName);
    Calendar findCalendarByAcademyLocation(String calendarName, Long academyLocationId);

    List<Calendar> findStaffCalendars();

    /**
     * Filters by a list of academy location ids and a single Weekday value.
     */
    List<Calendar> findAllMappedCalendarByAcademyLocationIDs(List<Long> alIdList, Weekday weekday);

    List<CalendarWeeklyOff> findStaffWeeklOffCalByCalId(List<Long> alIds);

    /**
     * Takes the date as a String, unlike the Date parameters of the holiday checks below, so this
     * signature does not fix the text format.
     */
    boolean isWeeklyOff(Long alId, String date);

    Integer getDayPerCycle(Long id);

    List<CalendarWeeklyOff> findStaffWeeklOffCalendarsByCalendarId(List<Long> calendarIds);

    List<Calendar> findAllCalendarsSmartSearch(String key, List<Long> alIds);

    Calendar findCalendarDetails(Long id);

    Calendar findHolidayCalendarDetailsByStartDateAndEndDate(Long holidayCalendarId, Date holidayCalendarStartDate, Date holidayCalendarEndDate);

    List<NameValueModel> findMappedCalByAcademyLocationIdLoader(List<Long> alIdList);

    List<CalendarSlot> findCalendarWeekStartDayTimeSlotByCalendarId(Long startTimeSlotCalendarId);

    List<CalendarSlot> findByCalendarId(Long calendarId);

    /**
     * Returns a boxed Boolean, so unboxing a null result would throw NullPointerException.
     */
    Boolean findHolidayCalendar(Long calendarId, Date attendanceDate, Date attendanceStartDate);

    /**
     * Adds a weekday string to the parameters of findHolidayCalendar.
     */
    Boolean findHolidayCalendarWithWeeklyDayOffCheck(Long calendarId, Date attendanceDate, Date attendanceStartDate, String staffWeelklyDay);

    /**
     * Takes the calendar id as a String, unlike the Long ids used elsewhere here.
     */
    Boolean checkGoogleCalendraConfiguration(String calendarId);

    List<WSCalendarIdName> findAllCalendarIdName();

    /**
     * Accepts any Collection of ids, whereas the other academy location lookups here take a List.
     */
    List<Calendar> findCalendarByAcademyLocationForLegacy(Collection<Long> alIdList);
}
