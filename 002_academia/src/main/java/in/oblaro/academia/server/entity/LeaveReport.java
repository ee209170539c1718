/*
 * Persists one recorded absence as a row of leave_report, with Envers copying every change into
 * leave_report_history. The entity links the absence to an academy location, program, batch,
 * period, course, section and course component, to a user and a users group, to a status row and
 * to a leave request detail. Its getters carry the mapping and the validation. Every association
 * is a lazy many-to-one joined by a foreign-key column. Three values, attendance type, leave
 * status and academy location, must be non-null before a save validated under the create or update
 * groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;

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

@Audited
@AuditTable("leave_report_history")
@Entity
@Table(name = "leave_report")
@SequenceGenerator(name = "generator", sequenceName = "leave_report_seq")
public class LeaveReport extends BaseEntity {
	private AcademyLocation academyLocation;
	private Program program;
	private Batch batch;
	/**
	 * Stored in the periodId column, although the property itself is named period.
	 */
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	private Section section;
	private Date dateOfAbsence;
	private AttendanceType attendanceType;
	private Date fromTime;
	private Date toTime;
	private LeaveStatus leaveStatus;
	private User user;
	private UsersGroup usersGroup;
	private LeaveRequestDetail leaveRequestDetail;
	private CourseComponent courseComponent;

	/**
	 * Lazy fetch means this getter may return an uninitialised proxy, so reading the program's own
	 * fields needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	/**
	 * TemporalType.DATE keeps only the day part, so a value set at 14:30 on some day reads back as
	 * midnight of that same day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAbsence", length = 10)
	public Date getDateOfAbsence() {
		return dateOfAbsence;
	}

	public void setDateOfAbsence(Date dateOfAbsence) {
		this.dateOfAbsence = dateOfAbsence;
	}

	/**
	 * Stored as the enum constant's name in a 35-character column. Renaming a constant leaves
	 * existing rows holding a name the enum no longer has. A null value fails create and update
	 * validation with the key attendanceType_null.
	 */
	@Column(name = "attendanceType", length = 35)
	@NotNull(message = "attendanceType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@Enumerated(EnumType.STRING)
	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * fromTime and toTime keep the full date and time, unlike dateOfAbsence, which keeps the day
	 * only.
	 */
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

	/**
	 * The status is a separate lookup row referenced through leaveStatusId; it must be non-null on
	 * create and update.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveStatusId")
	@NotNull(message = "leaveStatus_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public LeaveStatus getLeaveStatus() {
		return leaveStatus;
	}

	public void setLeaveStatus(LeaveStatus leaveStatus) {
		this.leaveStatus = leaveStatus;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userGroupId")
	public UsersGroup getUsersGroup() {
		return usersGroup;
	}

	public void setUsersGroup(UsersGroup usersGroup) {
		this.usersGroup = usersGroup;
	}

	/**
	 * Joined through the leaveRequestDetailsId column; this class puts no null check on it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveRequestDetailsId")
	public LeaveRequestDetail getLeaveRequestDetail() {
		return leaveRequestDetail;
	}

	public void setLeaveRequestDetail(LeaveRequestDetail leaveRequestDetail) {
		this.leaveRequestDetail = leaveRequestDetail;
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

}
