/*
 * Persists one slot of a calendar in calendar_slots: a weekday stored by enum name, a period
 * number and start and end times, plus the master timetable rows that point to it. Slots implement
 * Comparable on their times, so Collections.sort and sorted collections order them by start time,
 * then by end time. Envers audits the table in calendar_slots_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Weekday;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A teaching slot of a calendar: weekday, period number and its start and end time.
 */
@Audited
@AuditTable("calendar_slots_history")
@Entity
@Table(name = "calendar_slots")
@SequenceGenerator(name = "generator", sequenceName = "calendar_slots_seq")
public class CalendarSlot extends BaseEntity implements Comparable<CalendarSlot> {

    private Calendar calendar;
    private Weekday weekday;
    private Integer period;
    private Date startTime;
    private Date endTime;
    private Set<MasterTimeTable> masterTimeTables = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * EnumType.STRING writes the Weekday constant's name, so renaming a constant leaves existing
     * rows unreadable, while reordering constants does not matter.
     */
    @Column(name = "weekday")
    @Enumerated(EnumType.STRING)
    public Weekday getWeekday() {
        return weekday;
    }

    public void setWeekday(Weekday weekday) {
        this.weekday = weekday;
    }

    @Column(name = "period")
    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "startTime")
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "endTime")
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Slots order by start time, then end time; a slot without a time sorts after one with it.
     */
    @Override
    public int compareTo(CalendarSlot other) {
        // Example: two slots both starting at 09:00 fall through to the end times, so 09:00–09:45
        // sorts before 09:00–10:00. Weekday and period are not compared, so slots on different
        // days with equal times return 0, and a TreeSet would keep only one of them.
        int byStart = compareTimes(startTime, other.getStartTime());
        return byStart != 0 ? byStart : compareTimes(endTime, other.getEndTime());
    }

    /**
     * Null-aware comparison: two nulls are equal, a null first value returns 1 and a null second
     * value returns -1, so a slot with no start time sorts after one starting at 08:00.
     */
    private static int compareTimes(Date first, Date second) {
        if (first == null) {
            return second == null ? 0 : 1;
        }
        return second == null ? -1 : first.compareTo(second);
    }

    /**
     * Inverse side of MasterTimeTable.calendarSlot: the link column is written from each
     * MasterTimeTable, so adding to this set alone saves nothing. The set loads lazily.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "calendarSlot")
    public Set<MasterTimeTable> getMasterTimeTables() {
        return masterTimeTables;
    }

    public void setMasterTimeTables(Set<MasterTimeTable> masterTimeTables) {
        this.masterTimeTables = masterTimeTables;
    }
}
