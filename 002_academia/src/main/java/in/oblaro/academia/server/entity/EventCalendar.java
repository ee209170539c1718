/*
 * A revision-audited calendar with a required name and status, an optional description, an
 * optional validity window and two visibility flags, plus the resource bookings that point to it.
 * Dynamic insert makes Hibernate write only non-null columns on insert, and dynamic update writes
 * only changed columns on update. A class-level constraint declares that name must be unique. It
 * is checked in both the create and update validation groups and reported as
 * calendar_name_not_unique at Error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CalendarStatus;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("event_calendar_history")
@Entity
@Table(name = "event_calendar")
@SequenceGenerator(name="generator", sequenceName = "event_calendar_seq")
@DynamicInsert
@DynamicUpdate
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "name" }, message = "calendar_name_not_unique", groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class EventCalendar extends BaseEntity {

	private String name;
	private String description;
	private Date validFrom;
	private Date validTo;
	private CalendarStatus status;
	private Boolean displayToStudent;
	private Boolean displayToEmployee;

	private Set<ResourceBooking> resourceBookings = new HashSet<ResourceBooking>(0);

	// The name property maps to column calendarName, capped at 150 characters and NOT NULL, so
	// saving without a name fails at the database.
	@Column(name = "calendarName", length = 150, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String calenderName) {
		this.name = calenderName;
	}
	
	@Column(name = "calendarDesc", nullable = true)
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String calendarDesc) {
		this.description = calendarDesc;
	}

	// Stored as the constant's name text. Renaming a CalendarStatus constant stops existing rows
	// that hold the old name from loading.
	@Column(name = "status", nullable = false)
	@Enumerated(EnumType.STRING)
	public CalendarStatus getStatus() {
		return this.status;
	}

	public void setStatus(final CalendarStatus status) {
		this.status = status;
	}

	// TIMESTAMP keeps the time of day as well as the date. Both bounds may be null, and this class
	// does not compare validFrom with validTo.
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "validFrom", nullable = true)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "validTo", nullable = true)
	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}

	// These flags are boxed and have no default, so they can be null. Under DynamicInsert a null
	// flag is left out of the INSERT statement.
	@Column(name = "displayToStudent")
	public Boolean getDisplayToStudent() {
		return displayToStudent;
	}

	public void setDisplayToStudent(Boolean displayToStudent) {
		this.displayToStudent = displayToStudent;
	}

	@Column(name = "displayToEmployee")
	public Boolean getDisplayToEmployee() {
		return displayToEmployee;
	}

	public void setDisplayToEmployee(Boolean displayToEmployee) {
		this.displayToEmployee = displayToEmployee;
	}

	// Inverse side: ResourceBooking.eventCalendar holds the foreign key and decides the link.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "eventCalendar")
	public Set<ResourceBooking> getResourceBookings() {
		return resourceBookings;
	}

	public void setResourceBookings(Set<ResourceBooking> resourceBookings) {
		this.resourceBookings = resourceBookings;
	}
}
