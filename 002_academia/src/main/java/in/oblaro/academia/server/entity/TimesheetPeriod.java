/*
 * Defines a named timesheet period with optional start and end days, a day count and a period
 * type. Envers keeps history in the table named on the class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.HRMTimesheetPeriodTypeEnum;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A timesheet period of employees: a fixed number of days or a dynamic period between its dates.
 */
@Audited
@AuditTable("timesheet_period_history")
@Entity
@Table(name = "timesheet_period")
@SequenceGenerator(name = "generator", sequenceName = "timesheet_period_seq")
public class TimesheetPeriod extends BaseEntity {

	private String name;
	private Date startDate;
	private Date endDate;
	private Integer days;
	/**
	 * Stored by constant name, so reordering HRMTimesheetPeriodTypeEnum is harmless, but renaming
	 * a constant leaves existing rows unreadable.
	 */
	private HRMTimesheetPeriodTypeEnum timesheetPeriodType;

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Only the day is stored; a 14:30 value reads back at 00:00 of the same day.
	 */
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
	 * Nothing in the entity ties days to the span between startDate and endDate; both are stored
	 * as given.
	 */
	public Integer getDays() {
		return this.days;
	}

	public void setDays(final Integer days) {
		this.days = days;
	}

	@Enumerated(EnumType.STRING)
	public HRMTimesheetPeriodTypeEnum getTimesheetPeriodType() {
		return this.timesheetPeriodType;
	}

	public void setTimesheetPeriodType(final HRMTimesheetPeriodTypeEnum timesheetPeriodType) {
		this.timesheetPeriodType = timesheetPeriodType;
	}
}
