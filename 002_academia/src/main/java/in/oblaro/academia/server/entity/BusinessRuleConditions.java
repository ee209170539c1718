/*
 * Stores one condition of a business rule: the attribute it tests, an attribute rule, optional
 * links into evaluation plans at plan, first-level, second-level and sequence depth, and two
 * free-text fields. The businessRule reference owns the businessRuleId foreign key behind
 * BusinessRule's conditions set, which cascades every operation, so conditions are saved and
 * removed along with their rule. All references load lazily and, as the JPA default for
 * many-to-one, are optional, so any of them may be null. Changes are audited into
 * business_rule_conditions_history.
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
@AuditTable(value = "business_rule_conditions_history")
@Entity
@Table(name = "business_rule_conditions")
@SequenceGenerator(name = "generator", sequenceName = "business_rule_conditions_seq")
public class BusinessRuleConditions extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private BusinessRule businessRule;
	
	private BusinessRuleConditionsAttribute businessRuleConditionsAttribute;
	
	private BusinessAttributeRule businessAttributeRule;
	
	private EvaluationPlan evaluationPlan;
	
	/**
	 * Plain string column; nothing in this entity checks it against the evaluation plan references
	 * below.
	 */
	private String evaluationPlanType;
	
	private EvaluationPlanLevelOne evaluationPlanLevelOne;
		
	private EvaluationPlanLevelTwo evaluationPlanLevelTwo;
	
	private EvaluationSequence evaluationSequence;
	
	/**
	 * Stored as given, with no check or default in this class.
	 */
	private String ruleApplicable;
	
	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	/**
	 * This is the property BusinessRule's mappedBy names; a condition left with a null rule here
	 * is not found in any rule's set once reloaded, even if it was added to one in memory.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessRuleId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessAttributeRuleId")
	public BusinessAttributeRule getBusinessAttributeRule() {
		return businessAttributeRule;
	}

	public void setBusinessAttributeRule(BusinessAttributeRule businessAttributeRule) {
		this.businessAttributeRule = businessAttributeRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessRuleConditionsAttributeId")
	public BusinessRuleConditionsAttribute getBusinessRuleConditionsAttribute() {
		return businessRuleConditionsAttribute;
	}

	public void setBusinessRuleConditionsAttribute(
			BusinessRuleConditionsAttribute businessRuleConditionsAttribute) {
		this.businessRuleConditionsAttribute = businessRuleConditionsAttribute;
	}

	/**
	 * Level one and level two are separate nullable foreign keys, and nothing here ties them to
	 * the evaluation plan set above.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelOneId")
	public EvaluationPlanLevelOne getEvaluationPlanLevelOne() {
		return evaluationPlanLevelOne;
	}

	public void setEvaluationPlanLevelOne(EvaluationPlanLevelOne evaluationPlanLevelOne) {
		this.evaluationPlanLevelOne = evaluationPlanLevelOne;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanLevelTwoId")
	public EvaluationPlanLevelTwo getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}

	public void setEvaluationPlanLevelTwo(EvaluationPlanLevelTwo evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}

	/**
	 * The sequence link lives in its own evaluationSequenceId column, independent of the plan
	 * links.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	public String getRuleApplicable() {
		return ruleApplicable;
	}

	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}

}
