/*
 * Records one enrollment preference of a student: which location, admission, program, batch,
 * period, course, variant and section, with a priority and an enroll flag. Each link is a lazy
 * many-to-one with its own foreign key column, and none is declared non-null, so a row may carry
 * any subset of them. Envers keeps every change in the history table named on the class.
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

@Audited
@AuditTable("student_preference_enrollment_history")
@Entity
@Table(name = "student_preference_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_preference_enrollment_seq")
public class StudentPreferenceEnrollment extends BaseEntity {

	/**
	 * The entity does not check that these links agree with each other, for instance that the
	 * section belongs to the course; the mapping itself accepts any combination.
	 */
	private AcademyLocation academyLocation;
	private Admission admission;
	private Student student;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	private CourseVariant courseVariant;
	private Section section;
	/**
	 * Stored as a plain number; the entity neither orders nor deduplicates preferences, so two
	 * rows for the same student may share a priority.
	 */
	private Long priority;
	/**
	 * Boolean wrapper, so besides true and false the value may be null; a test such as if
	 * (getIsEnroll()) then throws a NullPointerException.
	 */
	private Boolean isEnroll;

	/**
	 * Lazy like the other links here: reading a field of the returned object after the session has
	 * closed can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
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
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@Column(name = "priority")
	public Long getPriority() {
		return priority;
	}

	public void setPriority(Long priority) {
		this.priority = priority;
	}

	@Column(name = "isEnroll")
	public Boolean getIsEnroll() {
		return isEnroll;
	}

	public void setIsEnroll(Boolean isEnroll) {
		this.isEnroll = isEnroll;
	}
}
