/*
 * Records a deficit credit amount for one admission, tied to an evaluation sequence and its
 * detail, a course, a course component, a section and a program batch period configuration. Every
 * reference is a lazy many-to-one, so loading a transaction reads only its own row. Related
 * entities are fetched on first access, which needs an open session. Changes are audited into
 * deficit_credit_transaction_history.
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
@AuditTable("deficit_credit_transaction_history")
@Entity
@Table(name = "deficit_credit_transaction")
@SequenceGenerator(name = "generator", sequenceName = "deficit_credit_transaction_seq")
public class DeficitCreditTransaction extends BaseEntity{

	/**
	 * None of the seven join columns is declared non-null, so any of these references may be
	 * absent.
	 */
	private EvaluationSequence evaluationSequence;
	private Admission admission;
	private Course course;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Section section;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private CourseComponent courseComponent;
	/**
	 * Integer wrapper, so an unset value is stored as null rather than zero, and nothing here
	 * keeps it non-negative.
	 */
	private Integer deficitCredited;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}
	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="courseId")
	public Course getCourse() {
		return course;
	}
	public void setCourse(Course course) {
		this.course = course;
	}
	
	/**
	 * Stored in evalDetailSequenceId, separate from evalSequenceId, so the detail and its sequence
	 * are two independent foreign keys. This class does not check that they belong together.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evalDetailSequenceId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}
	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="sectionId")
	public Section getSection() {
		return section;
	}
	public void setSection(Section section) {
		this.section = section;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}
	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}
	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}
	
	/**
	 * Mapped to a camel-case column whose name matches the property.
	 */
	@Column(name="deficitCredited")
	public Integer getDeficitCredited() {
		return deficitCredited;
	}
	public void setDeficitCredited(Integer deficitCredited) {
		this.deficitCredited = deficitCredited;
	}

	
}
