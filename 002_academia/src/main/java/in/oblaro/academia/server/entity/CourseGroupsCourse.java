/*
 * Join entity between Course and CourseGroup that also carries per-link data: whether the course
 * is mandatory in the group, an enrollment criteria string, a cluster id and a major flag.
 * CourseGroup.courseGroupsCourse maps back through courseGroup with CascadeType.ALL, so these rows
 * are persisted, merged and removed together with their group. Envers records each change in
 * course_groups_course_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * <p>
 * This is the Entity class for "course_groups_course" database table.
 * 
 * <p>
 * using this table, many to many relationship between course and course group
 * is maintained.
 * 
 *
 */
@SequenceGenerator(name = "generator", sequenceName = "course_groups_course_seq")
@javax.persistence.Table(name = "course_groups_course")
@Entity
@AuditTable("course_groups_course_history")
@Audited
public class CourseGroupsCourse extends BaseEntity {

	private Course course;
	private CourseGroup courseGroup;
	/**
	 * Maps to a nullable = false column with no default, so it must be set before insert.
	 */
	private Boolean whetherMandatory;

	/**
	 * Plain string column with JPA's default length, stored as given and not parsed here.
	 */
	private String enrollmentCriteria;

	/**
	 * Held as a String column, not as a relation to another entity.
	 */
	private String courseClusterId;

	private Boolean whetherMajor;

	public CourseGroupsCourse() {

	}

	@Column(name = "enrollmentCriteria")
	public String getEnrollmentCriteria() {
		return enrollmentCriteria;
	}

	public void setEnrollmentCriteria(String enrollmentCriteria) {
		this.enrollmentCriteria = enrollmentCriteria;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * This side owns courseGroupId; setting it is what ties the row to a group's
	 * courseGroupsCourse set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return this.courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	/**
	 * Null here fails the insert because the column is declared non-nullable.
	 */
	@Column(name = "whetherMandatory", nullable = false)
	public Boolean getWhetherMandatory() {
		return this.whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	@Column(name = "courseClusterId")
	public String getCourseClusterId() {
		return courseClusterId;
	}

	public void setCourseClusterId(String courseClusterId) {
		this.courseClusterId = courseClusterId;
	}

	/**
	 * Mapped to its own nullable column, separate from the whetherMajor property on CourseGroup.
	 */
	@Column(name = "whetherMajor")
	public Boolean getWhetherMajor() {
		return whetherMajor;
	}

	public void setWhetherMajor(Boolean whetherMajor) {
		this.whetherMajor = whetherMajor;
	}
}
