/*
 * One row per attendance-taking session: location, program, batch, period, section, date, type,
 * faculty and optional start and end times. One StudentProgramAttendanceDetail per student hangs
 * off it. The details own the link through their attendance property, and every persistence
 * operation on this header cascades to them. Most references must be non-null when validated in
 * the create or update groups. Envers records each revision in the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_program_attendance_history")
@Entity
@Table(name = "student_program_attendance")
@SequenceGenerator(name = "generator", sequenceName = "student_program_attendance_seq")
public class StudentProgramAttendance extends BaseEntity {
	private AcademyLocation academyLocation;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private Section section;
	private Date dateOfAttendance;
	private AttendanceType attendanceType;
	private Date fromTime;
	private Date toTime;

	private Staff faculty;
	/**
	 * This column is nullable and has no validation. The detail entity has a transient field of
	 * the same name that is never stored.
	 */
	private Integer sessionNo;
	/**
	 * Both flags start false, so new rows satisfy the non-null columns without the caller setting
	 * them. Passing null through a setter makes the flush fail.
	 */
	private Boolean readByDashboard = false;
	private Boolean updatedAfterRead = false;
	/**
	 * Starts as an empty set so details can be added straight away. The setter replaces the set
	 * reference itself rather than copying into it.
	 */
	private Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetails = new HashSet<StudentProgramAttendanceDetail>();
	private String attendanceQRCode;
	private String duration;
	

	private String qrCodeExpiryTime;
	private String qrGenerationTime;


	@Column(name = "sessionNo")
	public Integer getSessionNo() {
		return sessionNo;
	}
	
	public void setSessionNo(Integer sessionNo) {
		this.sessionNo = sessionNo;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	@NotNull(message = "program_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Program getProgram() {
		return program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	@NotNull(message = "batch_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Batch getBatch() {
		return batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	@NotNull(message = "period_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	@NotNull(message = "section_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Section getSection() {
		return section;
	}

	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day in the Date passed in
	 * is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAttendance", length = 10)
	@NotNull(message = "dateOfAttendance_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	@Column(name = "attendanceType", length = 20)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "attendanceType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	/**
	 * fromTime and toTime keep the full timestamp but carry no validation, so either may be null
	 * and nothing checks their order.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fromTime")
	public Date getFromTime() {
		return fromTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "toTime")
	public Date getToTime() {
		return toTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	@NotNull(message = "facultyId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Staff getFaculty() {
		return faculty;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	/**
	 * mappedBy makes StudentProgramAttendanceDetail.attendance the owning side. Adding a detail to
	 * this set without also calling setAttendance on it leaves its attendanceId unset.
	 * CascadeType.ALL persists, merges and removes the details together with this header.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "attendance", cascade = CascadeType.ALL)
	public Set<StudentProgramAttendanceDetail> getStudentProgramAttendanceDetails() {
		return studentProgramAttendanceDetails;
	}

	public void setStudentProgramAttendanceDetails(
			Set<StudentProgramAttendanceDetail> studentProgramAttendanceDetails) {
		this.studentProgramAttendanceDetails = studentProgramAttendanceDetails;
	}

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "readByDashboard", nullable = false)
	public Boolean getReadByDashboard() {
		return readByDashboard;
	}

	public void setReadByDashboard(Boolean readByDashboard) {
		this.readByDashboard = readByDashboard;
	}

	@Column(name = "updatedAfterRead", nullable = false)
	public Boolean getUpdatedAfterRead() {
		return updatedAfterRead;
	}

	public void setUpdatedAfterRead(Boolean updatedAfterRead) {
		this.updatedAfterRead = updatedAfterRead;
	}

	public String getAttendanceQRCode() {
		return attendanceQRCode;
	}

	public void setAttendanceQRCode(String attendanceQRCode) {
		this.attendanceQRCode = attendanceQRCode;
	}

	/**
	 * Duration is free text; nothing here derives it from fromTime and toTime.
	 */
	@Column(name = "duration")
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Both QR times are stored as strings, so this entity does no date parsing and no ordering
	 * check against qrGenerationTime.
	 */
	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}

	public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}

	public String getQrGenerationTime() {
		return qrGenerationTime;
	}

	public void setQrGenerationTime(String qrGenerationTime) {
		this.qrGenerationTime = qrGenerationTime;
	}
}
