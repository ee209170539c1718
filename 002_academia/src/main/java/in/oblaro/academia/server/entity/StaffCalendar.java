/*
 * Maps the assignment of a calendar to a staff member over a date range with a status, and Envers
 * audits it into staff_calendar_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * The working calendar assigned to a staff member between two dates.
 */
@Audited
@AuditTable("staff_calendar_history")
@Entity
@Table(name = "staff_calendar")
@SequenceGenerator(name = "generator", sequenceName = "staff_calendar_seq")
public class StaffCalendar extends BaseEntity {

	private Staff staff;
	private Calendar calendar;
	private Date startDate;
	private Date endDate;
	private Status status;

	/**
	 * These are lazy associations. Calendar resolves to the class of that name in this package,
	 * since java.util.Calendar is not imported.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return this.staff;
	}

	public void setStaff(final Staff staff) {
		this.staff = staff;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return this.calendar;
	}

	public void setCalendar(final Calendar calendar) {
		this.calendar = calendar;
	}

	@Temporal(TemporalType.DATE)
	public Date getStartDate() {
		return this.startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(final Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * The status is stored as the constant's name. Reordering the Status constants leaves existing
	 * rows intact, but renaming one breaks loading of any row that holds the old name.
	 */
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return this.status;
	}

	public void setStatus(final Status status) {
		this.status = status;
	}
}
