/*
 * Stores one evaluation rule in evaluation_rule: a name, a free-text description, a business rule
 * string, the owning evaluation plan and a derived sequence id. Two parallel sets of references,
 * named For and On, point into the plan hierarchy level by level. Level zero is an EvaluationPlan,
 * levels one and two are the plan level entities, level three is an EvaluationSequence and level
 * four is an EvaluationSequenceDetail; the On set covers levels one to four only. All references
 * are lazy many-to-one links, and Envers records each change in evaluation_rule_history.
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
 * Ids are drawn from evaluation_rule_seq under the generator name 'generator', the same name the
 * other entities here bind to their own sequences.
 */
@Audited
@AuditTable(value = "evaluation_rule_history")
@Entity
@Table(name = "evaluation_rule")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_rule_seq")
public class EvaluationRule extends BaseEntity {

	/**
	 * Only ruleName has an explicit length of 45; description and businessRule take the JPA
	 * default length of 255 when the schema is generated from these mappings.
	 */
	private String ruleName; 
	private String description; 
	private String businessRule;

	/**
	 * Each reference has its own join column named after the property, and none is marked optional
	 * = false, so any combination of them may be null.
	 */
	private EvaluationPlanLevelOne ruleAppliedForLevelOne;
	private EvaluationPlanLevelTwo ruleAppliedForLevelTwo;
	private EvaluationSequence ruleAppliedForLevelThree;
	private EvaluationSequenceDetail ruleAppliedForLevelFour;
	private EvaluationPlanLevelOne ruleAppliedOnLevelOne;
	private EvaluationPlanLevelTwo ruleAppliedOnLevelTwo;
	private EvaluationSequence ruleAppliedOnLevelThree;
	private EvaluationSequenceDetail ruleAppliedOnLevelFour;
	private EvaluationPlan evaluationPlan;
	/**
	 * Level zero points to an EvaluationPlan through its own column, separate from
	 * evaluationPlanId, so the two may hold different plans.
	 */
	private EvaluationPlan ruleAppliedForLevelZero;
	/**
	 * Plain Long column with no association mapping, so this entity implies no foreign key to a
	 * sequence row.
	 */
	private Long sequenceIdDerived;

	@Column(name = "ruleName", length = 45)
	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "businessRule")
	public String getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(String businessRule) {
		this.businessRule = businessRule;
	}

	/**
	 * Reading any of these lazy references loads its row on first access, which needs an open
	 * Hibernate session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedForLevelOne")
	public EvaluationPlanLevelOne getRuleAppliedForLevelOne() {
		return ruleAppliedForLevelOne;
	}

	public void setRuleAppliedForLevelOne(
			EvaluationPlanLevelOne ruleAppliedForLevelOne) {
		this.ruleAppliedForLevelOne = ruleAppliedForLevelOne;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedForLevelTwo")
	public EvaluationPlanLevelTwo getRuleAppliedForLevelTwo() {
		return ruleAppliedForLevelTwo;
	}

	public void setRuleAppliedForLevelTwo(
			EvaluationPlanLevelTwo getRuleAppliedForLevelTwo) {
		this.ruleAppliedForLevelTwo = getRuleAppliedForLevelTwo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedForLevelThree")
	public EvaluationSequence getRuleAppliedForLevelThree() {
		return ruleAppliedForLevelThree;
	}

	public void setRuleAppliedForLevelThree(
			EvaluationSequence ruleAppliedForLevelThree) {
		this.ruleAppliedForLevelThree = ruleAppliedForLevelThree;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedForLevelFour")
	public EvaluationSequenceDetail getRuleAppliedForLevelFour() {
		return ruleAppliedForLevelFour;
	}

	public void setRuleAppliedForLevelFour(
			EvaluationSequenceDetail ruleAppliedForLevelFour) {
		this.ruleAppliedForLevelFour = ruleAppliedForLevelFour;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedOnLevelOne")
	public EvaluationPlanLevelOne getRuleAppliedOnLevelOne() {
		return ruleAppliedOnLevelOne;
	}

	public void setRuleAppliedOnLevelOne(
			EvaluationPlanLevelOne ruleAppliedOnLevelOne) {
		this.ruleAppliedOnLevelOne = ruleAppliedOnLevelOne;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedOnLevelTwo")
	public EvaluationPlanLevelTwo getRuleAppliedOnLevelTwo() {
		return ruleAppliedOnLevelTwo;
	}

	public void setRuleAppliedOnLevelTwo(
			EvaluationPlanLevelTwo getRuleAppliedOnLevelTwo) {
		this.ruleAppliedOnLevelTwo = getRuleAppliedOnLevelTwo;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedOnLevelThree")
	public EvaluationSequence getRuleAppliedOnLevelThree() {
		return ruleAppliedOnLevelThree;
	}

	public void setRuleAppliedOnLevelThree(
			EvaluationSequence ruleAppliedOnLevelThree) {
		this.ruleAppliedOnLevelThree = ruleAppliedOnLevelThree;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ruleAppliedOnLevelFour")
	public EvaluationSequenceDetail getRuleAppliedOnLevelFour() {
		return ruleAppliedOnLevelFour;
	}

	public void setRuleAppliedOnLevelFour(
			EvaluationSequenceDetail ruleAppliedOnLevelFour) {
		this.ruleAppliedOnLevelFour = ruleAppliedOnLevelFour;
	}

	/**
	 * The owning plan, joined on evaluationPlanId.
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
	@JoinColumn(name = "ruleAppliedForLevelZero")
	public EvaluationPlan getRuleAppliedForLevelZero() {
		return ruleAppliedForLevelZero;
	}

	public void setRuleAppliedForLevelZero(
			EvaluationPlan ruleAppliedForLevelZero) {
		this.ruleAppliedForLevelZero = ruleAppliedForLevelZero;
	}
	
	@Column(name = "sequenceIdDerived")
	public Long getSequenceIdDerived() {
		return sequenceIdDerived;
	}

	public void setSequenceIdDerived(Long sequenceIdDerived) {
		this.sequenceIdDerived = sequenceIdDerived;
	}
}
