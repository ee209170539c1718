package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * A special day (or range of days) of a calendar with its own hours and breaks, e.g. an exam day.
 * Like CalendarWorkingWeekday it shares its key with the parent CalendarWeekday row through
 * calendarWeekdayId; the weekday hours (start and end time) come from there.
 */
@Audited
@AuditTable(value = "calendar_special_days_history")
@Entity
@Table(name = "calendar_special_days")
@PrimaryKeyJoinColumn(name = "calendarWeekdayId")
public class CalendarSpecialDay extends CalendarWeekday {

    private Calendar calendar;
    private String description;
    private Date startDate;
    private Date endDate;

    @NotAudited
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
