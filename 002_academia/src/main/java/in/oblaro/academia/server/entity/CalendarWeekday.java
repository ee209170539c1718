/*
 * Abstract base for weekday schedule rows: a weekday, start and end timestamps, a slot label, a
 * night-shift flag, attendance time limits and a set of breaks. JOINED inheritance stores these
 * columns in calendar_weekdays and each concrete subclass's own columns in a separate table joined
 * by id. Loading a subclass therefore reads both tables.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Weekday;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "calendar_weekdays_history")
@Entity
@Table(name = "calendar_weekdays")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "calendar_weekdays_seq")
public abstract class CalendarWeekday extends VersionableEntity {

	private Weekday weekday;

	private Date startTime;

	private Date endTime;

	private String slot;
	/**
	 * A nullable Boolean, so null (not set) is kept apart from false.
	 */
	private Boolean isNightShift;
	
	/**
	 * The TIME columns below keep only the time of day, and any date part of the Date is dropped
	 * when saved. A value read back carries no meaningful date, so compare these by time of day
	 * only.
	 */
	private Date lateComingAllowedTill;

	private Date earlyGoingAllowedAfter;

	/**
	 * totalHours and the two minimum-hours fields are also TIME values, held as times of day like
	 * the limits above rather than as numbers.
	 */
	private Date totalHours;

	private Date minHoursOfFullDay;

	private Date minHoursOfHalfDay;


	@Column(name = "isNightShift")
	public Boolean getIsNightShift() {
		return isNightShift;
	}

	public void setIsNightShift(Boolean isNightShift) {
		this.isNightShift = isNightShift;
	}

	@Temporal(TemporalType.TIME)
	@Column(name = "lateComingAllowedTill", length = 8)
	public Date getLateComingAllowedTill() {
		return lateComingAllowedTill;
	}

	public void setLateComingAllowedTill(Date lateComingAllowedTill) {
		this.lateComingAllowedTill = lateComingAllowedTill;
	}

	@Temporal(TemporalType.TIME)
	@Column(name = "earlyGoingAllowedAfter", length = 8)
	public Date getEarlyGoingAllowedAfter() {
		return earlyGoingAllowedAfter;
	}

	public void setEarlyGoingAllowedAfter(Date earlyGoingAllowedAfter) {
		this.earlyGoingAllowedAfter = earlyGoingAllowedAfter;
	}

	@Temporal(TemporalType.TIME)
	@Column(name = "totalHours", length = 8)
	public Date getTotalHours() {
		return totalHours;
	}

	public void setTotalHours(Date totalHours) {
		this.totalHours = totalHours;
	}

	@Temporal(TemporalType.TIME)
	@Column(name = "minHoursOfFullDay", length = 8)
	public Date getMinHoursOfFullDay() {
		return minHoursOfFullDay;
	}

	public void setMinHoursOfFullDay(Date minHoursOfFullDay) {
		this.minHoursOfFullDay = minHoursOfFullDay;
	}

	@Temporal(TemporalType.TIME)
	@Column(name = "minHoursOfHalfDay", length = 8)
	public Date getMinHoursOfHalfDay() {
		return minHoursOfHalfDay;
	}

	public void setMinHoursOfHalfDay(Date minHoursOfHalfDay) {
		this.minHoursOfHalfDay = minHoursOfHalfDay;
	}

	private Set<CalendarBreak> breaks = new HashSet<>(0);

	@Column(name = "weekDay", length = 10)
	@Enumerated(EnumType.STRING)
	public Weekday getWeekday() {
		return weekday;
	}
	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}

	/**
	 * Unlike the fields above, startTime and endTime are TIMESTAMP columns and keep both date and
	 * time.
	 */
	@Column(name = "startTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@Column(name = "endTime")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getEndTime() {
		return endTime;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	@Column(name = "slot", length = 10)
	public String getSlot() {
		return slot;
	}
	public void setSlot(String slot) {
		this.slot = slot;
	}

	/**
	 * The breaks are owned by CalendarBreak's calendarWeekDay reference, so a break is linked by
	 * setting that reference. Cascade ALL saves and deletes breaks together with their weekday
	 * row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "calendarWeekDay", cascade = CascadeType.ALL)
	public Set<CalendarBreak> getBreaks() {
		return breaks;
	}
	public void setBreaks(Set<CalendarBreak> calendarBreaks) {
		this.breaks = calendarBreaks;
	}
}
