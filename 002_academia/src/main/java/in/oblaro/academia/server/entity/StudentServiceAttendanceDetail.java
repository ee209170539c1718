/*
 * Holds one admitted student's attendance entry for a session recorded in
 * StudentServiceAttendance. The attendance back-reference owns the attendanceId foreign key that
 * the parent's detail set is mapped by, and saving the parent cascades to rows linked this way.
 * Admission, seat configuration and marking type are required when validated with the create or
 * update group, while status and comment are optional free text.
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
@AuditTable(value = "student_service_attendance_details_history")
@Entity
@Table(name = "student_service_attendance_details")
@SequenceGenerator(name = "generator", sequenceName = "student_program_attendance_details_seq")
public class StudentServiceAttendanceDetail extends BaseEntity {
	private StudentServiceAttendance attendance;
	private Admission admission;
	private ProgramBatchSeatConfiguration seatConfig;
	/**
	 * Free text up to 25 characters, not an enum, so no fixed set of values is enforced here.
	 */
	private String attendanceStatus;
	private AttendanceMarkingType attendanceMarkingType;
	private String attendanceComment;
	private Date dateOfAttendance;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceId")
	@NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public StudentServiceAttendance getAttendance() {
		return attendance;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	@NotNull(message = "admissionId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Admission getAdmission() {
		return admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatConfigId")
	@NotNull(message = "seatConfig_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public ProgramBatchSeatConfiguration getSeatConfig() {
		return seatConfig;
	}

	@Column(name = "attendanceStatus", length = 25)
	public String getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendance(StudentServiceAttendance attendance) {
		this.attendance = attendance;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public void setSeatConfig(ProgramBatchSeatConfiguration seatConfig) {
		this.seatConfig = seatConfig;
	}

	public void setAttendanceStatus(String attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	/**
	 * Unlike the status string, the marking type is a reference to another entity and is required
	 * for create and update.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceMarkingTypeId")
	@NotNull(message = "attendanceMarkingTypeId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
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
}
