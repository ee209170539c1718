/*
 * Joins one evaluation plan to one program batch period, with one row per pairing and no other
 * data. Both links are lazily loaded foreign keys on this table, and Envers records changes in
 * evaluation_plan_programs_history.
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

@Audited
@AuditTable(value = "evaluation_plan_programs_history")
@Entity  
@Table(name = "evaluation_plan_programs")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_programs_seq")
public class EvaluationPlanPrograms extends BaseEntity 
{  
	private EvaluationPlan evaluationPlan;
	private ProgramBatchPeriodConfiguration period;
	
	/**
	 * Joined through evaluationPlanId. Nothing here stops the same plan and period from being
	 * paired twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	 @JoinColumn(name="evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}
	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	
}
