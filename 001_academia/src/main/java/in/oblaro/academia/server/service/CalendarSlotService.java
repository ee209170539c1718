/*
 * Reads CalendarSlot time slots of a calendar, filtered by combinations of section, program,
 * batch, faculty, program plan, period and weekday. Results come back as CalendarSlot entities,
 * slot strings, web-service slot models or bare slot ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.wsentity.WSCalendarSlotDetails;
import in.oblaro.academia.common.wsentity.WSTimeSlotModel;
import in.oblaro.academia.server.entity.CalendarSlot;

import java.util.Date;
import java.util.List;

public interface CalendarSlotService extends GenericService<CalendarSlot> {

    List<CalendarSlot> findByCalendarSectionId(Long calendarId, Long sectionId,Long programId,Long batchId, Weekday weekday);

    List<CalendarSlot> findCalendarSlotsByCalendarId(Long id);

    List<CalendarSlot> findCalendarSlotsByCalendarIdAndWeekDay(Long id, String weekDay);

    List<CalendarSlot> findByVariantAndFaculty(Long calendarId, Long facultyId, Long programId, Weekday weekday, Long batchId);

    /**
     * Returns slot strings for a Date, while the other getTimeSlot overload takes a Weekday and
     * section ids and returns CalendarSlot entities.
     */
    List<String> getTimeSlot(Long calendarId, Date weekday);

    List<CalendarSlot> findTimeSlotsBycalendarAndPeriodBased(Long academiaCalendarId, Long programPlanId);

    List<CalendarSlot> getTimeSlot(Long academiaCalendarId, Weekday weekDay, List<Long> sectionIds);

    /**
     * Is the only slot query with a boolean filter, notUseGroupClass, passed together with the
     * program and batch ids.
     */
    List<CalendarSlot> getTimeSlotIdsInMasterTime(Long academiaCalendarId, Weekday weekDay,List<Long> sectionIds, boolean notUseGroupClass,Long programId, Long batchId);

    List<CalendarSlot> getTimeSlotIdsInMasterTimeNotInCalender(Long academiaCalendarId, Long programPlanId, Long periodId, Weekday weekDay,Long sectionId);

    /**
     * Takes the weekday as a String here, unlike the Weekday enum used by most other slot queries,
     * plus a Long calendarTab.
     */
    List<WSCalendarSlotDetails> findCalendarSlotsAndBreaks(Long academiaCalendarId, Long calendarTab, String weekDay);

    List<CalendarSlot> getCalendarTimeSlot(Long calIdVal, Weekday selectedValue, Long academiaBatchId);

    List<WSTimeSlotModel> getCalendarTimeSlots(Long calendarId,Date date);

    List<Long> getCalendarSlotsByCalendarId(Long id);

}
