package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "transfer_credit_status_history")
@Entity
@Table(name = "transfer_credit_status")
@SequenceGenerator(name = "generator", sequenceName = "transfer_credit_status_seq")
public class TransferCreditStatus extends BaseEntity {

	/**
	 * These many-to-one links have no fetch setting, so they default to eager. Loading a status
	 * also loads the rank and both courses.
	 */
	private EvaluationPlanRank evaluationPlanRank;

	/**
	 * The main and equivalent courses both reference Course through separate join columns.
	 */
	private Course mainCourse;

	private Course equivalenceCourse;
	
	/**
	 * Status is free text under default mapping, with no length or nullability set here.
	 */
	private String status;

	/**
	 * @return the evaluationPlanRank
	 */
	@ManyToOne
	@JoinColumn(name = "evaluationPlanRankId")
	public EvaluationPlanRank getEvaluationPlanRank() {
		return evaluationPlanRank;
	}

	/**
	 * @param evaluationPlanRank the evaluationPlanRank to set
	 */
	public void setEvaluationPlanRank(EvaluationPlanRank evaluationPlanRank) {
		this.evaluationPlanRank = evaluationPlanRank;
	}

	/**
	 * @return the mainCourse
	 */
	@ManyToOne
	@JoinColumn(name = "mainCourseId")
	public Course getMainCourse() {
		return mainCourse;
	}

	/**
	 * @param mainCourse the mainCourse to set
	 */
	public void setMainCourse(Course mainCourse) {
		this.mainCourse = mainCourse;
	}

	/**
	 * @return the equivalenceCourse
	 */
	@ManyToOne
	@JoinColumn(name = "equivalenceCourseId")
	public Course getEquivalenceCourse() {
		return equivalenceCourse;
	}

	/**
	 * @param equivalenceCourse the equivalenceCourse to set
	 */
	public void setEquivalenceCourse(Course equivalenceCourse) {
		this.equivalenceCourse = equivalenceCourse;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
