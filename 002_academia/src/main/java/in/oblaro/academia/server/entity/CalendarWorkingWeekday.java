/*
 * Marks one weekday as a working day of a Calendar. It extends CalendarWeekday, and its
 * calendar_working_weekdays row shares its primary key with the parent row through the column
 * calendarWeekdayId.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/** 
 * This entity identifies the weekdays which are marked as working days for a calendar.
 *
 */
@Audited
@AuditTable(value = "calendar_working_weekdays_history")
@Entity
@Table(name = "calendar_working_weekdays")
@PrimaryKeyJoinColumn(name="calendarWeekdayId")
public class CalendarWorkingWeekday extends CalendarWeekday {
	private Calendar calendar;

	@NotAudited
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return calendar;
	}
	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}
}
