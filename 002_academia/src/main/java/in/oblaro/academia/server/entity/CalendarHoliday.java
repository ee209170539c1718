/*
 * Persists a holiday of a calendar in calendar_holidays: a lazy link to the calendar, a from date,
 * a to date and a reason, audited in calendar_holidays_history.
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
 * A holiday of a calendar, from one date to another, with its reason.
 */
@Audited
@AuditTable("calendar_holidays_history")
@Entity
@Table(name = "calendar_holidays")
@SequenceGenerator(name = "generator", sequenceName = "calendar_holidays_seq")
public class CalendarHoliday extends VersionableEntity {

    private Calendar calendar;
    private Date fromDate;
    private Date toDate;
    private String holidayReason;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the Date passed in is
     * lost when the row is saved.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "toDate")
    public Date getToDate() {
        return toDate;
    }

    /**
     * This class does not check that toDate is on or after fromDate.
     */
    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    @Column(name = "holidayReason")
    public String getHolidayReason() {
        return holidayReason;
    }

    public void setHolidayReason(String holidayReason) {
        this.holidayReason = holidayReason;
    }
}
