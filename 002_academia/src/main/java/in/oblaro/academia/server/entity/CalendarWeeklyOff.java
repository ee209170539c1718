/*
 * Records one weekday that a Calendar treats as a weekly off, as a row in calendar_weeklyoffs with
 * Envers history kept in calendar_weeklyoffs_history. Each row points back to its calendar through
 * calendarId, so a calendar with two off days has two rows.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Weekday;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * 1. This entity identifies weekly off for the Calendar. 
 * 2. It contains the weekday (one of the weekdays defined in {@link Weekday}).
 *
 * @see Weekday
 *
 */
@Audited
@AuditTable(value="calendar_weeklyoffs_history")
@Entity
@Table(name = "calendar_weeklyoffs")
@SequenceGenerator(name = "generator", sequenceName = "calendar_weeklyoffs_seq")
public class CalendarWeeklyOff extends VersionableEntity {
	private Calendar calendar;
	private Weekday weekday; 

	@NotAudited
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return calendar;
	}
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * The constant's name is stored as text rather than its ordinal, so reordering Weekday does
	 * not change the meaning of stored rows; the column holds at most 10 characters.
	 */
	@Column(name="weekday", length = 10)
	@Enumerated(EnumType.STRING)
	public Weekday getWeekday() {
		return weekday;
	} 
	public void setWeekday(Weekday weekday) {
		this.weekday = weekday;
	}
	
	
}
