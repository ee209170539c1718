/*
 * Persists a named break in calendar_breaks with a start and end time and a lazy link to a
 * calendar weekday row through calendarWeekdayId; Envers audits each change in
 * calendar_breaks_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A break (e.g. lunch) within the hours of a calendar weekday or special day.
 */
@Audited
@AuditTable("calendar_breaks_history")
@Entity
@Table(name = "calendar_breaks")
@SequenceGenerator(name = "generator", sequenceName = "calendar_breaks_seq")
public class CalendarBreak extends VersionableEntity {

    /**
     * The property is calendarWeekDay with a capital D while the column is calendarWeekdayId, so
     * queries must use the property spelling.
     */
    private CalendarWeekday calendarWeekDay;
    private String breakName;
    private Date startTime;
    private Date endTime;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "calendarWeekdayId")
    public CalendarWeekday getCalendarWeekDay() {
        return calendarWeekDay;
    }

    public void setCalendarWeekDay(CalendarWeekday calendarWeekDay) {
        this.calendarWeekDay = calendarWeekDay;
    }

    @Column(name = "breakName")
    public String getBreakName() {
        return breakName;
    }

    public void setBreakName(String breakName) {
        this.breakName = breakName;
    }

    /**
     * TIMESTAMP keeps the date as well as the time, so comparing stored times also compares their
     * date part.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "startTime")
    public Date getStartTime() {
        return startTime;
    }

    /**
     * This class does not check that startTime comes before endTime or that the break falls within
     * the weekday hours.
     */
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
}
