/*
 * Records one student's allocation to a course within a course group, with lazy many-to-one links
 * to the admission, course variant, period configuration, program and batch. Beside these links it
 * keeps a priority, an enrolment flag and the enrolment date. Envers copies each change into
 * final_student_course_allocation_history. Every association loads only when its getter is first
 * read in an open session, so code running outside a transaction must fetch them first.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("final_student_course_allocation_history")
@Entity
@Table(name = "final_student_course_allocation")
@SequenceGenerator(name = "generator", sequenceName = "final_student_course_allocation_seq")
public class FinalStudentCourseAllocation extends BaseEntity {

	private CourseGroup courseGroup;
	private Admission admission;
	private Student student;
	private Course course;
	private CourseVariant courseVariant;
	/**
	 * Typed as ProgramBatchPeriodConfiguration but mapped through the periodId column.
	 */
	private ProgramBatchPeriodConfiguration period;
	/**
	 * A Long wrapper, so null means no priority is stored, and code that unboxes it for ordering
	 * must guard against null.
	 */
	private Long priority;
	/**
	 * The Boolean wrapper gives three states: true, false, and null when never set.
	 */
	private Boolean isEnrolled;
	private Date dateOfEnrollment;
	private Program program;
	private Batch batch;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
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
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@Column(name = "priority")
	public Long getPriority() {
		return priority;
	}

	public void setPriority(Long priority) {
		this.priority = priority;
	}

	@Column(name = "isEnrolled")
	public Boolean getIsEnrolled() {
		return isEnrolled;
	}

	public void setIsEnrolled(Boolean isEnrolled) {
		this.isEnrolled = isEnrolled;
	}

	/**
	 * TemporalType.DATE stores only the calendar day, so any time of day is dropped on save. For
	 * example, a Date of 14:30 on some day reads back as midnight of that day.
	 */
	@Column(name = "dateOfEnrollment")
	@Temporal(TemporalType.DATE)
	public Date getDateOfEnrollment() {
		return dateOfEnrollment;
	}

	public void setDateOfEnrollment(Date dateOfEnrollment) {
		this.dateOfEnrollment = dateOfEnrollment;
	}

	/**
	 * Program and batch are held directly here, and nothing in this class keeps them consistent
	 * with the admission or the period.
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
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}
