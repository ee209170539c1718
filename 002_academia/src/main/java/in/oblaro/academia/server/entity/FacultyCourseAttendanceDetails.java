/*
 * Records one faculty member's attendance status for a single course attendance session, linking
 * back to that session and to a Staff row. Both links and the status are required under the create
 * and update validation groups. Changes are audited into
 * faculty_course_attendance_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity representing the Faculty Course Attendance Details.
 * 
 */
@Entity
@Audited
@AuditTable("faculty_course_attendance_details_history")
@Table(name = "faculty_course_attendance_details")
@SequenceGenerator(name = "generator", sequenceName = "faculty_course_attendance_details_seq")
public class FacultyCourseAttendanceDetails extends BaseEntity {

	/**
	 * This is the owning side of the parent's facultyCourseAttendanceDetails set. The attendanceId
	 * foreign key is written from this field, not from the parent's collection.
	 */
	private FacultyCourseAttendance facultyCourseAttendance;
	private Staff faculty;
	private AttendanceStatus attendanceStatus;

	/**
	 * New details start with both flags false. The parent session carries its own copies of the
	 * same two flags, and nothing here keeps the two in step.
	 */
	private Boolean readByDashboard = false;

	private Boolean updatedAfterRead = false;

	/**
	 * The link is lazy: loading a detail does not load its session until this getter is called
	 * while a persistence session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	@NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public FacultyCourseAttendance getFacultyCourseAttendance() {
		return facultyCourseAttendance;
	}

	public void setFacultyCourseAttendance(FacultyCourseAttendance facultyCourseAttendance) {
		this.facultyCourseAttendance = facultyCourseAttendance;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	@NotNull(message = "facultyId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	/**
	 * The status is stored as the enum constant's name in a column of up to 45 characters.
	 * Renaming a constant makes existing rows fail to load, while reordering constants does no
	 * harm.
	 */
	@Column(name = "attendanceStatus", length = 45)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "attendanceStatus_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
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
		this.updatedAfterRead = updatedAfterRead;
	}

}
