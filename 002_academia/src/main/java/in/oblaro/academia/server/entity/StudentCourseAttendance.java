/*
 * Persists one attendance session as a JPA entity. It records the course, section, variant,
 * location, faculty and marking user the session belongs to, plus its date and time span. It also
 * holds the per-student detail rows and covered topics attached to it. Mapping annotations sit on
 * the getters, and Envers records each change in a history table. Detail and topic rows own their
 * link through their attendance property and are saved along with this entity by cascading.
 * Coverage plans are linked but not cascaded. Required references are checked only when validation
 * runs with the create or update group.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * Envers writes a revision row for each insert, update or delete of this entity into
 * student_course_attendance_history. The sequence generator declared here is named "generator" and
 * draws from student_course_attendance_seq.
 */
@Audited
@AuditTable(value = "student_course_attendance_history")
@Entity
@Table(name = "student_course_attendance")
@SequenceGenerator(name = "generator", sequenceName = "student_course_attendance_seq")
public class StudentCourseAttendance extends BaseEntity {

	private AcademyLocation academyLocation;

	private Course course;

	private CourseComponent courseComponent;

	private Section section;

	private CourseVariant courseVariant;

	private Date dateOfAttendance;

	private Date fromTime;

	private Date toTime;

	private Staff faculty;

	private User attendanceMarkedBy;

	/**
	 * Both flags start false and their columns are declared nullable = false, so passing null to
	 * either setter makes the row fail when it is flushed.
	 */
	private Boolean readByDashboard = false;

	private Boolean updatedAfterRead = false;
	
	/**
	 * The three sets start empty, so a new instance never returns null from these getters. The
	 * setters replace the whole set rather than merging into it.
	 */
	private Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails = new HashSet<>();

	private Set<StudentCourseAttendanceTopic> studentCourseAttendanceTopics = new HashSet<>();

	private Set<CourseCoveragePlan> courseCoveragePlan = new HashSet<>();

	private Date slotFrom;
	
	private Date slotTo;

	/**
	 * This field, qrCodeExpiryTime, adhocSlot and qrGenerationTime carry no mapping annotation, so
	 * JPA persists them as basic columns under default names. The two times are held as plain
	 * strings, not dates.
	 */
	private String attendanceQRCode;

	private String duration;

	private String qrCodeExpiryTime;

	/**
	 * adhocSlot starts false, but unlike the two dashboard flags its column is not declared
	 * non-null.
	 */
	private Boolean adhocSlot  = false;

	private String qrGenerationTime;

	@Column(name ="duration")
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	@NotNull(message = "courseId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Course getCourse() {
		return course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	@NotNull(message = "sectionId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Section getSection() {
		return section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "variantId")
	@NotNull(message = "variantId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time part on this Date is dropped on
	 * save. fromTime and toTime below use TIMESTAMP and keep the time of day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAttendance", length = 10)
	@NotNull(message = "dateOfAttendance_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "fromTime")
	@NotNull(message = "fromTime_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Date getFromTime() {
		return fromTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "toTime")
	@NotNull(message = "toTime_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Date getToTime() {
		return toTime;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	@NotNull(message = "facultyId_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Staff getFaculty() {
		return faculty;
	}
	/**
	 * mappedBy makes each detail's attendance property own the attendanceId foreign key, so every
	 * detail must have setAttendance called with this entity or the link is not written.
	 * CascadeType.ALL carries persist, merge and remove on to the details.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "attendance", cascade = javax.persistence.CascadeType.ALL)
	public Set<StudentCourseAttendanceDetail> getStudentCourseAttendanceDetails() {
		return studentCourseAttendanceDetails;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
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
	 * This swaps in the caller's collection object. Details left out of the new set are not
	 * deleted from the database, because orphanRemoval is not set.
	 */
	public void setStudentCourseAttendanceDetails(Set<StudentCourseAttendanceDetail> studentCourseAttendanceDetails) {
		this.studentCourseAttendanceDetails = studentCourseAttendanceDetails;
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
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

	/**
	 * Same ownership and cascade rules as the detail set: each topic must point back to this
	 * entity through its own attendance property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "attendance", cascade = javax.persistence.CascadeType.ALL)
	public Set<StudentCourseAttendanceTopic> getStudentCourseAttendanceTopics() {
		return studentCourseAttendanceTopics;
	}

	public void setStudentCourseAttendanceTopics(Set<StudentCourseAttendanceTopic> studentCourseAttendanceTopics) {
		this.studentCourseAttendanceTopics = studentCourseAttendanceTopics;
	}

	/**
	 * No cascade is declared here, so coverage plans must be saved on their own. The link is
	 * stored through each plan's studentCourseAttendance property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentCourseAttendance")
	public Set<CourseCoveragePlan> getCourseCoveragePlan() {
		return courseCoveragePlan;
	}

	public void setCourseCoveragePlan(Set<CourseCoveragePlan> courseCoveragePlan) {
		this.courseCoveragePlan = courseCoveragePlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "attendanceMarkedBy")
	@NotNull(message = "attendanceMarkedBy_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public User getAttendanceMarkedBy() {
		return attendanceMarkedBy;
	}

	public void setAttendanceMarkedBy(User attendanceMarkedBy) {
		this.attendanceMarkedBy = attendanceMarkedBy;
	}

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
	public String getAttendanceQRCode() {
		return attendanceQRCode;
	}

	public void setAttendanceQRCode(String attendanceQRCode) {
		this.attendanceQRCode = attendanceQRCode;
	}

	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}

	public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}

	public Boolean getAdhocSlot() {
		return adhocSlot;
	}

	public void setAdhocSlot(Boolean adhocSlot) {
		this.adhocSlot = adhocSlot;
	}

	public String getQrGenerationTime() {
		return qrGenerationTime;
	}

	public void setQrGenerationTime(String qrGenerationTime) {
		this.qrGenerationTime = qrGenerationTime;
	}
}
