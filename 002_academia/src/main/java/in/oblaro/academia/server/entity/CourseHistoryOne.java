/*
 * Holds enrollment count and minimum and maximum capacity for a course within a course group,
 * under one program batch period configuration. The three many-to-one references are lazy. Child
 * CourseHistoryTwo rows map back through courseHistoryOne with no cascade, so they must be saved
 * and deleted on their own. Envers records changes in course_history_one_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * <p>
 * This is the entity class for "course_history_one" database table.
 * 
 * <P>
 * Enrollment count and capacity of a course in a specific course group, for a
 * given program batch period configuration, is maintained in this table.
 * 
 * <p>
 * Entity is 'envers enabled' and audit table information is stored in
 * "course_history_one_history" audit table
 * 
 *
 */
@Entity
@SequenceGenerator(name = "generator", sequenceName = "course_history_one_seq")
@javax.persistence.Table(name = "course_history_one")
@AuditTable("course_history_one_history")
@Audited
public class CourseHistoryOne extends BaseEntity {

	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Course course;
	private CourseGroup courseGroup;
	/**
	 * Boxed Integer and possibly null after load: incrementing a null count, as in
	 * noOfStudentEnrolled + 1, throws NullPointerException, so callers must treat null first.
	 */
	private Integer noOfStudentEnrolled;
	/**
	 * minCapacity is Integer while maxCapacity is Long. Comparing them unboxes and widens the int,
	 * so 30 against 40L compares as 30L < 40L, and a null on either side throws
	 * NullPointerException.
	 */
	private Integer minCapacity;
	private Long maxCapacity;
	private Set<CourseHistoryTwo> courseHistoryTwos = new HashSet<CourseHistoryTwo>(0);

	public CourseHistoryOne() {
	}

	/**
	 * The column name progBatchPeriodConfigId differs from the property name, so queries on raw
	 * SQL must use the column name.
	 */
	@JoinColumn(name = "progBatchPeriodConfigId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return this.programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return this.courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@Column(name = "noOfStudentEnrolled")
	public Integer getNoOfStudentEnrolled() {
		return this.noOfStudentEnrolled;
	}

	public void setNoOfStudentEnrolled(Integer noOfStudentEnrolled) {
		this.noOfStudentEnrolled = noOfStudentEnrolled;
	}

	@Column(name = "minCapacity")
	public Integer getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}

	@Column(name = "maxCapacity")
	public Long getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Long maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	/**
	 * No cascade is declared, so saving or removing this row does nothing to its CourseHistoryTwo
	 * children; the mapping is owned by their courseHistoryOne field.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseHistoryOne")
	public Set<CourseHistoryTwo> getCourseHistoryTwos() {
		return this.courseHistoryTwos;
	}

	public void setCourseHistoryTwos(Set<CourseHistoryTwo> courseHistoryTwos) {
		this.courseHistoryTwos = courseHistoryTwos;
	}
}
