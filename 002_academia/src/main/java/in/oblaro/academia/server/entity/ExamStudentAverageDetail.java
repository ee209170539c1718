package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Audited into exam_student_average_detail_history. Each row needs its parent average; every
 * evaluation link is optional.
 */
@Audited
@AuditTable("exam_student_average_detail_history")
@Entity
@Table(name = "exam_student_average_detail")
@SequenceGenerator(name = "generator", sequenceName = "exam_student_average_detail_seq")
public class ExamStudentAverageDetail extends BaseEntity {

	/** The exam student average. */
	private ExamStudentAverage examStudentAverage;
	
	/** The evaluation plan level two. */
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	
	/** The evaluation plan level one. */
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
	
	/** The evaluation plan. */
	private EvaluationPlan evaluationPlan;
	
	/** The evaluation sequence. */
	private EvaluationSequence evaluationSequence;

	/**
	 * Gets the exam student average.
	 *
	 * @return the exam student average
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examStudentAverageId", nullable = false)
	public ExamStudentAverage getExamStudentAverage() {
		// The examStudentAverageId column is not null, and this is the owning side of
		// ExamStudentAverage.examStudentAverageDetails. Set it before saving.
		return examStudentAverage;
	}

	/**
	 * Sets the exam student average.
	 *
	 * @param examStudentAverage the new exam student average
	 */
	public void setExamStudentAverage(ExamStudentAverage examStudentAverage) {
		this.examStudentAverage = examStudentAverage;
	}

	/**
	 * Gets the evaluation plan level two.
	 *
	 * @return the evaluation plan level two
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subTypeId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		// Column names differ from property names: level two is stored in subTypeId. Native SQL
		// and history queries must use the column names.
		return evaluationPlanLevelTwo;
	}

	/**
	 * Sets the evaluation plan level two.
	 *
	 * @param evaluationPlanLevelTwo the new evaluation plan level two
	 */
	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	/**
	 * Gets the evaluation plan.
	 *
	 * @return the evaluation plan
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "planId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	/**
	 * Sets the evaluation plan.
	 *
	 * @param evaluationPlan the new evaluation plan
	 */
	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	/**
	 * Gets the evaluation plan level one.
	 *
	 * @return the evaluation plan level one
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "typeId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		// Level one is stored in typeId.
		return evaluationPlanLevelOne;
	}

	/**
	 * Sets the evaluation plan level one.
	 *
	 * @param evaluationPlanLevelOne the new evaluation plan level one
	 */
	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}

	/**
	 * Gets the evaluation sequence.
	 *
	 * @return the evaluation sequence
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "methodId")
	public EvaluationSequence getEvaluationSequence() {
		// The evaluation sequence is stored in methodId.
		return evaluationSequence;
	}

	/**
	 * Sets the evaluation sequence.
	 *
	 * @param evaluationSequence the new evaluation sequence
	 */
	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	
}
