/*
 * Stores a marks value, a grade string and a grade point for a course. Each record is tied to an
 * evaluation plan, its level-one and level-two entries, an evaluation sequence and a period
 * configuration, with Envers history in exam_course_grade_average_history. Every link is a lazy
 * many-to-one with a nullable join column. The entity only holds the values it is given; nothing
 * here computes an average.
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

@Entity
@Audited
@AuditTable(value = "exam_course_grade_average_history")
@Table(name = "exam_course_grade_average")
@SequenceGenerator(name = "generator", sequenceName = "exam_course_grade_average_seq")
public class ExamCourseGradeAverage extends BaseEntity {

	/**
	 * Join column names differ from the property names: evaluationPlan uses planId,
	 * evaluationPlanLevelOne uses typeId, evaluationPlanLevelTwo uses subTypeId,
	 * evaluationSequence uses methodId and period uses periodId. Native SQL must follow these
	 * names.
	 */
	private EvaluationPlan evaluationPlan;
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	private EvaluationSequence evaluationSequence;
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	/**
	 * marks and gradePoint are Double wrappers, so an unscored row keeps null rather than 0.0.
	 * Callers must check for null before unboxing.
	 */
	private Double marks;
	private String grade;
	private Double gradePoint;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subTypeId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}

	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "planId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "typeId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}

	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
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
	@JoinColumn(name = "methodId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@Column(name = "marks")
	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	@Column(name = "grade")
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	@Column(name = "gradePoint")
	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	/**
	 * Lazy like the other links, so reading course or the evaluation entities outside an open
	 * session throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

}
