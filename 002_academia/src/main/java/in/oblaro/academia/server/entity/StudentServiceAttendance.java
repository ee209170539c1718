/*
 * Persists one attendance-taking session for a service: its location, program, batch, service,
 * date, type, optional faculty and time span. Per-student entries and coordinators hang off it as
 * child rows. Each child set is the inverse side of a many-to-one held by the child, so a child is
 * linked only when its own back-reference points at this record; adding it to the set alone writes
 * no foreign key. Saving, merging or deleting this record cascades to the children, and Envers
 * copies every change into the history table. The not-null rules fire only when validation runs
 * with the create or update group.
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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_service_attendance_history")
@Entity
@Table(name = "student_service_attendance")
@SequenceGenerator(name = "generator", sequenceName = "student_service_attendance_seq")
public class StudentServiceAttendance extends BaseEntity {

	private AcademyLocation academyLocation;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private Service service;
	private Date dateOfAttendance;
	private AttendanceType attendanceType;
	private Staff faculty;

	/**
	 * Starts as an empty set so callers can add details straight away on a new record. The
	 * coordinator set below has no initializer and stays null until it is set or loaded.
	 */
	private Set<StudentServiceAttendanceDetail> studentServiceAttendanceDetails = new HashSet<>();
	private Set<StudentServiceAttendanceCoordinatorDtls> studentServiceAttendanceCoordinatorDtls;
	
	private Date fromTime;
	private Date toTime;

	/*---------transient properties ------- */
	private Date slotFrom;
	/**
	 * Like period, slotFrom and slotTo are never written to the table; fromTime and toTime are the
	 * stored times.
	 */
	private Date slotTo;

	/**
	 * This link is lazy, so the getter may hand back an uninitialized proxy, and reading its
	 * fields after the persistence session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	@NotNull(message = "program_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Program getProgram() {
		return program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	@NotNull(message = "batch_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Batch getBatch() {
		return batch;
	}

	@Transient
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	/**
	 * Stored as a date only, so any time of day in the value is dropped: a value at 14:30 comes
	 * back with no time part.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAttendance", length = 10)
	@NotNull(message = "dateOfAttendance_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	/**
	 * Kept as the enum constant's name, not its ordinal, so reordering constants leaves stored
	 * rows readable but renaming one does not. Every name must fit in 20 characters.
	 */
	@Column(name = "attendanceType", length = 20)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "attendanceType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	/**
	 * The only to-one link without a not-null rule, so a session may be saved with no faculty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	@NotNull(message = "service_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Service getService() {
		return service;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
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

	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	/**
	 * mappedBy names the attendance property on the detail, which owns the attendanceId foreign
	 * key column.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "attendance", cascade = CascadeType.ALL)
	public Set<StudentServiceAttendanceDetail> getStudentServiceAttendanceDetails() {
		return studentServiceAttendanceDetails;
	}

	public void setStudentServiceAttendanceDetails(Set<StudentServiceAttendanceDetail> studentServiceAttendanceDetails) {
		this.studentServiceAttendanceDetails = studentServiceAttendanceDetails;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setService(Service service) {
		this.service = service;
	}

	/**
	 * Owned by the coordinator row's studentServiceAttendance property. This may return null on a
	 * new instance, since the field is never initialized.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentServiceAttendance", cascade = CascadeType.ALL)
	public Set<StudentServiceAttendanceCoordinatorDtls> getStudentServiceAttendanceCoordinatorDtls() {
		return studentServiceAttendanceCoordinatorDtls;
	}

	public void setStudentServiceAttendanceCoordinatorDtls(
			Set<StudentServiceAttendanceCoordinatorDtls> studentServiceAttendanceCoordinatorDtls) {
		this.studentServiceAttendanceCoordinatorDtls = studentServiceAttendanceCoordinatorDtls;
	}

	/**
	 * Unlike the attendance date, fromTime and toTime keep both the date and the time.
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

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}
	
	/*-----------------Getters and Setter for transient value---------------------- */

	@Transient
	public Date getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}

	@Transient
	public Date getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}
}
