/*
 * Serves Calendar entities on GenericIDGenService. It looks calendars up by academy location,
 * name, code or search text, and answers Boolean weekly-off and holiday checks for a date range or
 * day name. It also creates, updates and deletes events described by GoogleCalendarModel or
 * identified by event id strings, and includes two checks of that configuration.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCalendarIdName;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.CalendarWeeklyOff;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.CalendarModel;
import in.oblaro.academia.server.model.GoogleCalendarModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface CalendarService extends GenericIDGenService<Calendar> {

    List<Calendar> findByAcademyLocationId(long academyLocationId);

    List<Calendar> findAll(String name, DataListCriteria criteria);

    Long findAllCount(String name);

    List<Calendar> findAllActive();

    Calendar findAllById(Long calendarId);

    List<Calendar> findBySearchCriteria(String calendarName, String calendarCode);

    /**
     * Redeclares the inherited update so that ValidationException appears in its signature, which
     * callers must allow for.
     */
    @Override
    Calendar update(Calendar o) throws ValidationException;

    List<Calendar> findAllAccessible();

    List<Calendar> findMappedCalendars(Long academyLocationId);

    Calendar findByName(String calendarName);

    Calendar findCalendarByAcademyLocation(String calendarType, Long academyLocationId);

    List<Calendar> findStaffCalendars();

    List<Calendar> findAllMappedCalendarByAcademyLocationIDs(List<Long> academyLocationId);

    List<CalendarWeeklyOff> findStaffWeeklOffCalByCalId(List<Long> staffCalendarIds);

    /**
     * Takes a day name string, not a Date, so callers convert a date to its day name before
     * asking.
     */
    boolean isWeeklyOff(Long calendarId, String dayName);

    Integer getDayPerCycle(Long programPlanId);

    List<CalendarWeeklyOff> findStaffWeeklOffCalendarsByCalendarId(List<Long> calendarId);

    List<Calendar> findAllCalendarsSmartSearch(String searchText, List<Long> LocationIds);

    Calendar findCalendarDetails(Long calendarId);

    CalendarModel findHolidayCalendarDetailsByStartDateAndEndDate(Long calendarId, Date startDate, Date endDate, Boolean isAll);

    /**
     * Returns a plain Object that callers must cast, whereas the multi-event create and the update
     * variants return a Map<String, Object>.
     */
    Object createSingleCalendarEvent(GoogleCalendarModel googleCalendarModel);

    Map<String, Object> createMultipleCalendarEvent(List<GoogleCalendarModel> googleCalendarModels);

    Map<String, Object> updateCalendarEvent(List<GoogleCalendarModel> googleCalendarModels);

    Object deleteCalendarEvent(String eventId);

    Object deleteMultipleCalendarEvent(List<String> eventId);

    List<NameValueModel> findMappedCalByAcademyLocationIdLoader(List<Long> locationIds);

    List<String> findCalendarWeekStartDayTimeSlotByCalendarId(Long calendarId);

    Boolean findHolidayCalendar(Long calendarId, Date sD, Date eD);

    Boolean findHolidayCalendarWithWeeklyDayOffCheck(Long calendarId, Date sD, Date eD, String day);

    String checkGoogleCalendarService();

    Boolean checkGoogleCalendraConfiguration();

    List<WSCalendarIdName> findAllCalendarIdName();
}
