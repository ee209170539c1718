/*
 * Declares data access for CalendarSlot entries keyed by Long, mostly filtered by a calendar id
 * together with a Weekday. Other variants filter by a section, a variant and faculty pair, lists
 * of time slot ids, an academy location or a master time id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.entity.CalendarSlot;

import java.util.List;

public interface CalendarSlotDAO extends GenericDAO<CalendarSlot, Long> {

    List<CalendarSlot> findByCalendarIdWeekday(Long calendarId, Weekday weekday);
    List<CalendarSlot> findByCalendarSectionId(Long calendarSectionId, Weekday weekday);

    List<CalendarSlot> findCalendarSlotsByCalendarId(Long calendarId);

    /**
     * The Weekday parameter is named m, and active is a boxed Boolean, so null can be passed.
     */
    List<CalendarSlot> findByVariantAndFaculty(Long variantId, Weekday m, Long facultyId, Boolean active);
    List<CalendarSlot> getTimeSlot(Long calendarId, Weekday weekday, List<Long> timesSlotIds);

    List<CalendarSlot> findTimeSlotsBycalendarAndPeriodBased(Long calendarId, Long id);

    /**
     * Unlike findByVariantAndFaculty, active is a primitive boolean here, so it cannot be null.
     */
    List<CalendarSlot> getTimeSlotIdsInMasterTime(Long calendarId, Weekday weekday, List<Long> timesSlotIds, boolean active, Long academyLocationId, Long masterTimeId);

    List<CalendarSlot> getTimeSlotIdsInMasterTimeNotInCalender(Long masterBasedCalendarId, Long academyLocationId, Long calendarId, Weekday weekday, Long masterTimeId);

    List<CalendarSlot> getCalendarTimeSlot(Long academyLocationId, Weekday weekday, Long timeSlotId);

    /**
     * Returns only slot ids as Long values, not entities.
     */
    List<Long> getCalendarSlotsByCalendarId(Long calendarId);
}
