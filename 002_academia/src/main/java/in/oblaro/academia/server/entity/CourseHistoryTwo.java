/*
 * Persists one row of course counters and mark ranges in course_history_two: request, enrolment
 * and pass counts, plus lowest and highest marks and grades, each held as a nullable column behind
 * a plain getter and setter. The row links to a CourseVariant and a CourseHistoryOne through lazy
 * many-to-one foreign keys. The three faculty values are stored as bare Long numbers with no
 * association behind them. Envers copies every insert, update and delete into
 * course_history_two_history, so changing a mapping here also changes the shape of the audit
 * table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Registers the sequence course_history_two_seq under the generator name generator, so an id
 * mapping in the hierarchy that asks for that name takes its values from this table's own
 * sequence.
 */
@Audited
@AuditTable(value = "course_history_two_history")

@Entity
@Table(name = "course_history_two")
@SequenceGenerator(name = "generator", sequenceName = "course_history_two_seq")
public class CourseHistoryTwo extends BaseEntity {

	private CourseVariant courseVariant;
	private CourseHistoryOne courseHistoryOne;
	/**
	 * Unlike the two links above, the faculty columns hold raw numbers with no foreign key or
	 * association mapped. Nothing here loads or checks the referenced record, and any number
	 * passed in is stored as given.
	 */
	private Long faculty1;
	private Long faculty2;
	private Long faculty3;

	/**
	 * The counts are nullable Integers with no range checks. A null means unset, not zero, and
	 * nothing here keeps rejected or passed counts at or below the related totals.
	 */
	private Integer enrolmentReqReceived;
	private Integer enrolmentReqRejected;
	private Integer studentEnrolled;
	private Integer studentPassed;
	private Integer minMarkOfAny;
	private Integer maxMarkOfAny;
	private String minGradeOfAny;
	private String maxGradeOfAny;
	private Integer minMarkForCourse;
	private Integer maxMarkForCourse;
	private String minGradeForCourse;
	private String maxGradeForCourse;

	/**
	 * Lazy fetch hands back an uninitialised proxy, and reading its fields after the Hibernate
	 * session has closed throws LazyInitializationException, so load or join-fetch it inside the
	 * transaction that needs it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * The same lazy proxy rule applies here, and the foreign key lives in column
	 * courseHistoryOneId of this table.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseHistoryOneId")
	public CourseHistoryOne getCourseHistoryOne() {
		return courseHistoryOne;
	}

	public void setCourseHistoryOne(CourseHistoryOne courseHistoryOne) {
		this.courseHistoryOne = courseHistoryOne;
	}

	@Column(name = "faculty1")
	public Long getFaculty1() {
		return faculty1;
	}

	public void setFaculty1(Long faculty1) {
		this.faculty1 = faculty1;
	}

	@Column(name = "faculty2")
	public Long getFaculty2() {
		return faculty2;
	}

	public void setFaculty2(Long faculty2) {
		this.faculty2 = faculty2;
	}

	@Column(name = "faculty3")
	public Long getFaculty3() {
		return faculty3;
	}

	public void setFaculty3(Long faculty3) {
		this.faculty3 = faculty3;
	}

	@Column(name = "enrolmentReqReceived")
	public Integer getEnrolmentReqReceived() {
		return enrolmentReqReceived;
	}

	public void setEnrolmentReqReceived(Integer enrolmentReqReceived) {
		this.enrolmentReqReceived = enrolmentReqReceived;
	}

	@Column(name = "enrolmentReqRejected")
	public Integer getEnrolmentReqRejected() {
		return enrolmentReqRejected;
	}

	public void setEnrolmentReqRejected(Integer enrolmentReqRejected) {
		this.enrolmentReqRejected = enrolmentReqRejected;
	}

	@Column(name = "studentEnrolled")
	public Integer getStudentEnrolled() {
		return studentEnrolled;
	}

	public void setStudentEnrolled(Integer studentEnrolled) {
		this.studentEnrolled = studentEnrolled;
	}

	@Column(name = "studentPassed")
	public Integer getStudentPassed() {
		return studentPassed;
	}

	public void setStudentPassed(Integer studentPassed) {
		this.studentPassed = studentPassed;
	}

	/**
	 * No code orders the minimum against the maximum, so storing 80 as the minimum and 40 as the
	 * maximum is accepted as is.
	 */
	@Column(name = "minMarkOfAny")
	public Integer getMinMarkOfAny() {
		return minMarkOfAny;
	}

	public void setMinMarkOfAny(Integer minMarkOfAny) {
		this.minMarkOfAny = minMarkOfAny;
	}

	@Column(name = "maxMarkOfAny")
	public Integer getMaxMarkOfAny() {
		return maxMarkOfAny;
	}

	public void setMaxMarkOfAny(Integer maxMarkOfAny) {
		this.maxMarkOfAny = maxMarkOfAny;
	}

	/**
	 * The length of 6 only shapes the column definition; the setter neither trims nor checks the
	 * grade text.
	 */
	@Column(name = "minGradeOfAny", length = 6)
	public String getMinGradeOfAny() {
		return minGradeOfAny;
	}

	public void setMinGradeOfAny(String minGradeOfAny) {
		this.minGradeOfAny = minGradeOfAny;
	}

	@Column(name = "maxGradeOfAny", length = 6)
	public String getMaxGradeOfAny() {
		return maxGradeOfAny;
	}

	public void setMaxGradeOfAny(String maxGradeOfAny) {
		this.maxGradeOfAny = maxGradeOfAny;
	}

	/**
	 * The ForCourse pair is stored apart from the OfAny pair above, and neither is derived from
	 * the other, so each must be set explicitly.
	 */
	@Column(name = "minMarkForCourse")
	public Integer getMinMarkForCourse() {
		return minMarkForCourse;
	}

	public void setMinMarkForCourse(Integer minMarkForCourse) {
		this.minMarkForCourse = minMarkForCourse;
	}

	@Column(name = "maxMarkForCourse")
	public Integer getMaxMarkForCourse() {
		return maxMarkForCourse;
	}

	public void setMaxMarkForCourse(Integer maxMarkForCourse) {
		this.maxMarkForCourse = maxMarkForCourse;
	}

	@Column(name = "minGradeForCourse", length = 6)
	public String getMinGradeForCourse() {
		return minGradeForCourse;
	}

	public void setMinGradeForCourse(String minGradeForCourse) {
		this.minGradeForCourse = minGradeForCourse;
	}

	@Column(name = "maxGradeForCourse", length = 6)
	public String getMaxGradeForCourse() {
		return maxGradeForCourse;
	}

	public void setMaxGradeForCourse(String maxGradeForCourse) {
		this.maxGradeForCourse = maxGradeForCourse;
	}

}
