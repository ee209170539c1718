package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.CalendarSlot;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders calendar slots by weekday code, then start time, then end time.
 */
public class CalendarSlotsCoparator implements Comparator<CalendarSlot> {

    @Override
    public int compare(CalendarSlot o1, CalendarSlot o2) {
        // Delegates to compareWithDOBCheck, which holds the whole ordering.
        return new CalendarSlotsCoparator().compareWithDOBCheck(o1, o2);
    }

    /**
     * Compare the first slot with the second by weekday code, then by start time and end time.
     *
     * @param o1 : Slot 1
     * @param o2 : Slot 2
     * @return Comparison indicator
     */
    public int compareWithDOBCheck(CalendarSlot o1, CalendarSlot o2) {
        String o1weekDay = o1.getWeekday().getCodeValue();
        String o2weekDay = o2.getWeekday().getCodeValue();
        // Weekday codes compare as text, so the order follows the codes' lexical order, not
        // calendar order, unless the codes sort that way. A null weekday or code value throws
        // NullPointerException.
        int weekDayComparison = o1weekDay.compareTo(o2weekDay);
        if (weekDayComparison < 0) {
            return -1;
        } else if (weekDayComparison == 0) {
            return compareStartTime(o1, o2);
        }
        return 1;
    }

    /**
     * Compare the start time of Slot1 and Slot 2, and if both start time is same than compare with end time
     *
     * @param o1 : Slot 1
     * @param o2 : Slot 2
     * @return Comparison indicator
     */
    private int compareStartTime(CalendarSlot o1, CalendarSlot o2) {
        Date obj1StartTime = o1.getStartTime();
        Date obj2StartTime = o2.getStartTime();
        // A slot with no start time sorts after one that has it.
        if (obj1StartTime == null) {
            return obj2StartTime == null ? compareEndTime(o1, o2) : 1;
        } else if (obj2StartTime == null) {
            return -1;
        } else if (obj1StartTime.before(obj2StartTime)) {
            return -1;
        } else if (obj1StartTime.after(obj2StartTime)) {
            return 1;
        } else {
            return compareEndTime(o1, o2);
        }
    }

    /**
     * Compare the end time of Slot1 and Slot 2
     *
     * @param o1 : Slot 1
     * @param o2 : Slot 2
     * @return Comparison indicator
     */
    private int compareEndTime(CalendarSlot o1, CalendarSlot o2) {
        Date obj1EndTime = o1.getEndTime();
        Date obj2EndTime = o2.getEndTime();
        // A slot with no end time sorts after one that has it.
        if (obj1EndTime == null) {
            return obj2EndTime == null ? 0 : 1;
        } else if (obj2EndTime == null) {
            return -1;
        } else if (obj1EndTime.before(obj2EndTime)) {
            return -1;
        } else if (obj1EndTime.after(obj2EndTime)) {
            return 1;
        }
        // Equal weekday, start and end make the slots tie, so a stable sort keeps them in input
        // order.
        return 0;
    }

}
