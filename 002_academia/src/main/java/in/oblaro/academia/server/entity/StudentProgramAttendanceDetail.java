/*
 * One student's mark within a StudentProgramAttendance session. It names the admission, a
 * free-text status, the marking type and an optional comment. It is the owning side of the
 * header's detail set through attendanceId and has its own pair of dashboard flags.
 * dateOfAttendance and sessionNo exist only in memory and are not stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_program_attendance_details_history")
@Entity
@Table(name = "student_program_attendance_details")
@SequenceGenerator(name = "generator", sequenceName = "student_program_attendance_details_seq")
public class StudentProgramAttendanceDetail extends BaseEntity {

	/**
	 * This must be set for attendanceId to be written, because the header's collection is mapped
	 * by this property and does not fill the column.
	 */
	private StudentProgramAttendance attendance;
	private Admission admission;
	/**
	 * The status is a plain string up to the 25-character column, with no enum restricting its
	 * values.
	 */
	private String attendanceStatus;
	private Boolean readByDashboard = false;
	private Boolean updatedAfterRead = false;
	private AttendanceMarkingType attendanceMarkingType;
	private String attendanceComment;
	private Date dateOfAttendance;

	private Integer sessionNo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	@NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public StudentProgramAttendance getAttendance() {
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

	public void setAttendance(StudentProgramAttendance attendance) {
		this.attendance = attendance;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	@Column(name = "readByDashboard", nullable = false)
	public Boolean getReadByDashboard() {
		return readByDashboard;
	}

	public void setReadByDashboard(Boolean readByDashboard) {
		this.readByDashboard = readByDashboard;
	}

	/**
	 * The stored column is named updateAfterRead, unlike the header's updatedAfterRead. SQL must
	 * use that column name, while JPQL uses the property name.
	 */
	@Column(name = "updateAfterRead", nullable = false)
	public Boolean getUpdatedAfterRead() {
		return updatedAfterRead;
	}

	public void setUpdatedAfterRead(Boolean updatedAfterRead) {
		this.updatedAfterRead = updatedAfterRead;
	}

	/**
	 * A lazily loaded reference that must be present under create and update validation, reported
	 * as attendanceMarkingTypeId_null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceMarkingTypeId")
	@NotNull(message = "attendanceMarkingTypeId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public AttendanceMarkingType getAttendanceMarkingType() {
		return attendanceMarkingType;
	}

	public void setAttendanceMarkingType(AttendanceMarkingType attendanceMarkingType) {
		this.attendanceMarkingType = attendanceMarkingType;
	}

	public String getAttendanceComment() {
		return attendanceComment;
	}

	public void setAttendanceComment(String attendanceComment) {
		this.attendanceComment = attendanceComment;
	}

	@Transient
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	@Transient
	public Integer getSessionNo() {
		return sessionNo;
	}

	public void setSessionNo(Integer sessionNo) {
		this.sessionNo = sessionNo;
	}

}
