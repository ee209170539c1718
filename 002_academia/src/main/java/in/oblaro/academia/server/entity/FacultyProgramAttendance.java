/*
 * Records one faculty member's attendance at an academy location on a date, with its type, its
 * status and an optional time span. The @NotNull rules on date, type, faculty, status and location
 * apply only when validation runs with CreateGroup or UpdateGroup. Each failure carries a message
 * key such as attendanceType_null and an Error severity payload. Two Boolean flags start false and
 * map to plain columns with no validation.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Column;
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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This FacultyProgramAttendance Entity class is used to store attendance
 * details of a faculty for a particular date and time.
 * <li>This entity have reference of "academyLocationId", "faculty".</li>
 * 
 *
 */
@Audited
@AuditTable("faculty_program_attendance_history")
@Entity
@Table(name = "faculty_program_attendance")
@SequenceGenerator(name = "generator", sequenceName = "faculty_program_attendance_seq")
public class FacultyProgramAttendance extends BaseEntity {

	/**
	 * Required under both validation groups and mapped lazily through the academyLocationId
	 * column.
	 */
	private AcademyLocation academyLocation;
	/**
	 * Stored in a DATE column, so any time-of-day part of the value set here is dropped. Times of
	 * day go in fromTime and toTime.
	 */
	private Date dateOfAttendance;
	/**
	 * Saved as the enum constant's name in a column of up to 20 characters.
	 */
	private AttendanceType attendanceType;
	/**
	 * Full timestamps with no validation attached. Nothing here checks their order or that they
	 * fall on dateOfAttendance.
	 */
	private Date fromTime;
	private Date toTime;
	private Staff faculty;
	/**
	 * Saved as the enum name in a column of up to 25 characters. A constant name longer than that
	 * will not fit.
	 */
	private AttendanceStatus attendanceStatus;
	/**
	 * Both flags start false on a new object. No nullable constraint is declared, so a setter can
	 * still store null.
	 */
	private Boolean readByDashboard = false;
	private Boolean updatedAfterRead = false;

	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAttendance", length = 10)
	@NotNull(message = "dateOfAttendance_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	@Column(name = "attendanceType", length = 20)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "attendanceType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fromTime")
	public Date getFromTime() {
		return fromTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "toTime")
	public Date getToTime() {
		return toTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	@NotNull(message = "facultyId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@Column(name = "attendanceStatus", length = 25)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "attendanceStatus_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "readByDashboard")
	public Boolean getReadByDashboard() {
		return readByDashboard;
	}

	public void setReadByDashboard(Boolean readByDashboard) {
		this.readByDashboard = readByDashboard;
	}

	@Column(name = "updatedAfterRead")
	public Boolean getUpdatedAfterRead() {
		return updatedAfterRead;
	}

	public void setUpdatedAfterRead(Boolean updatedAfterRead) {
		// Stores the value as given. Nothing in this entity changes either flag automatically when
		// other fields are updated.
		this.updatedAfterRead = updatedAfterRead;
	}
}
