/*
 * Records one teaching session for attendance: the location, course, component, section and
 * variant it belongs to, the calendar date, and optional start and end times. It owns two child
 * collections, per-faculty attendance details and topic coverages, and cascades every entity
 * operation to them. Two Boolean flags are stored with the row and are false on creation. Changes
 * are audited into faculty_course_attendance_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity representing the Faculty Course Attendance.
 *
 */
@Entity
@Audited
@AuditTable("faculty_course_attendance_history")
@Table(name = "faculty_course_attendance")
@SequenceGenerator(name = "generator", sequenceName = "faculty_course_attendance_seq")
public class FacultyCourseAttendance extends BaseEntity {

	private AcademyLocation academyLocation;
	private Course course;
	/**
	 * This is the only association here without a NotNull constraint, so a session may be recorded
	 * without a course component.
	 */
	private CourseComponent courseComponent;
	private Section section;
	private CourseVariant courseVariant;
	private Date dateOfAttendance;
	/**
	 * The times are full timestamps, kept apart from the date-only dateOfAttendance. Neither time
	 * is required.
	 */
	private Date fromTime;
	private Date toTime;

	/**
	 * The flag starts false for new instances. As a Boolean it can still be set to null, and its
	 * column does not forbid that.
	 */
	private Boolean readByDashboard = false;

	private Boolean updatedAfterRead = false;

	private Set<CourseTopicCoverage> courseTopicCoverages = new HashSet<CourseTopicCoverage>();

	private Set<FacultyCourseAttendanceDetails> facultyCourseAttendanceDetails = new HashSet<FacultyCourseAttendanceDetails>();

	/**
	 * NotNull applies only under the create and update validation groups. The join column itself
	 * is nullable, so nothing in the mapping blocks a save that skips validation.
	 */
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
	 * Only the date is stored; any time part on the supplied Date is not kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateOfAttendance", length = 10)
	@NotNull(message = "dateOfAttendance_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	@Column(name = "fromTime")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	public Date getFromTime() {
		return fromTime;
	}

	@Column(name = "toTime")
	@Temporal(javax.persistence.TemporalType.TIMESTAMP)
	public Date getToTime() {
		return toTime;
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

	/**
	 * Cascade ALL carries persist, merge, remove, refresh and detach to each coverage, so deleting
	 * a session deletes its coverages. The child's facultyCourseAttendance owns the foreign key,
	 * so each coverage must also point back to this session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyCourseAttendance", cascade = CascadeType.ALL)
	public Set<CourseTopicCoverage> getCourseTopicCoverages() {
		return courseTopicCoverages;
	}

	public void setCourseTopicCoverages(Set<CourseTopicCoverage> courseTopicCoverages) {
		this.courseTopicCoverages = courseTopicCoverages;
	}

	/**
	 * The details use the same cascade and ownership as the coverages. Each detail added here must
	 * also have its facultyCourseAttendance set to this session, or its foreign key stays empty.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "facultyCourseAttendance", cascade = CascadeType.ALL)
	public Set<FacultyCourseAttendanceDetails> getFacultyCourseAttendanceDetails() {
		return facultyCourseAttendanceDetails;
	}

	public void setFacultyCourseAttendanceDetails(Set<FacultyCourseAttendanceDetails> facultyCourseAttendanceDetails) {
		this.facultyCourseAttendanceDetails = facultyCourseAttendanceDetails;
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
	@JoinColumn(name = "componentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

	@Column(name = "readByDashboard")
	public Boolean getReadByDashboard() {
		return readByDashboard;
	}

	public void setReadByDashboard(Boolean readByDashboard) {
		this.readByDashboard = readByDashboard;
	}

	/**
	 * This defaults to false like readByDashboard. Nothing in this class changes either flag, so
	 * callers set them explicitly.
	 */
	@Column(name = "updatedAfterRead")
	public Boolean getUpdatedAfterRead() {
		return updatedAfterRead;
	}

	public void setUpdatedAfterRead(Boolean updatedAfterRead) {
		this.updatedAfterRead = updatedAfterRead;
	}

}
