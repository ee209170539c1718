/*
 * Persists one Course attached to one EvaluationPlan, with a flag for whether it is the plan's
 * primary course. Envers records each change in evaluation_plan_courses_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "evaluation_plan_courses")
@AuditTable(value = "evaluation_plan_courses_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_courses_seq")
public class EvaluationPlanCourses extends BaseEntity {

	private EvaluationPlan evaluationPlan;
	private Course course;
	/**
	 * False for instances built with new. The wrapper still accepts null, and unboxing that null
	 * throws NullPointerException.
	 */
	private Boolean isPrimaryCourse = false;

	/**
	 * Nullable and lazy like the course link below, so a row can be saved with either link empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public Boolean getIsPrimaryCourse() {
		return isPrimaryCourse;
	}

	public void setIsPrimaryCourse(Boolean isPrimaryCourse) {
		this.isPrimaryCourse = isPrimaryCourse;
	}
}
