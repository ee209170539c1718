/*
 * Persists one student's entry within an attendance session: the session and admission it belongs
 * to, a status string, the marking type and an optional comment. Envers copies each change to a
 * history table. This entity is the owning side of the session's detail set, so its attendance
 * reference supplies the attendanceId foreign key.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_course_attendance_details_history")
@Entity
@Table(name = "student_course_attendance_details")
@SequenceGenerator(name = "generator", sequenceName = "student_course_attendance_details_seq")
public class StudentCourseAttendanceDetail extends BaseEntity{


	/**
	 * Must be set to the parent session before saving; adding this object to the parent's
	 * collection does not write the link by itself.
	 */
	private StudentCourseAttendance attendance;
	
	private Admission admission;
	
	/**
	 * The column definition limits the status to 25 characters.
	 */
	private String attendanceStatus;

	/**
	 * Defaults to false. Both flag columns are non-null, so neither flag may be set to null before
	 * saving.
	 */
	private Boolean readByDashboard = false;

	private Boolean updatedAfterRead = false;

	private AttendanceMarkingType attendanceMarkingType;

	private String attendanceComment;
	
	/**
	 * The attendance, admission and marking type references are checked for null only when
	 * validation runs with CreateGroup or UpdateGroup; other validation groups let a null through.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	@NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public StudentCourseAttendance getAttendance() {
		return attendance;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	@NotNull(message = "admissionId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Admission getAdmission() {
		return admission;
	}

	@Column(name = "attendanceStatus", length = 25)
	public String getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendance(StudentCourseAttendance attendance) {
		this.attendance = attendance;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	@Column(name="readByDashboard", nullable = false)
	public Boolean getReadByDashboard() {
		return readByDashboard;
	}

	public void setReadByDashboard(Boolean readByDashboard) {
		this.readByDashboard = readByDashboard;
	}

	@Column(name="updatedAfterRead", nullable = false)
	public Boolean getUpdatedAfterRead() {
		return updatedAfterRead;
	}

	public void setUpdatedAfterRead(Boolean updatedAfterRead) {
		this.updatedAfterRead = updatedAfterRead;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceMarkingTypeId")
	@NotNull(message = "attendanceMarkingTypeId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public AttendanceMarkingType getAttendanceMarkingType() {
		return attendanceMarkingType;
	}

	public void setAttendanceMarkingType(AttendanceMarkingType attendanceMarkingType) {
		this.attendanceMarkingType = attendanceMarkingType;
	}

	/**
	 * With no annotation, the comment is persisted under a default column name and the provider's
	 * default length.
	 */
	public String getAttendanceComment() {
		return attendanceComment;
	}

	public void setAttendanceComment(String attendanceComment) {
		this.attendanceComment = attendanceComment;
	}
}
