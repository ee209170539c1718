/*
 * Maps one rule of an examination revaluation to table examination_revaluation_rules, with Envers
 * history in examination_revaluation_rules_history. Each rule belongs to one
 * ExaminationRevaluation through column examRevaluationId. It carries the revaluation type, fee
 * plan and fee stage links, a fee amount, a revaluer count, its own application limit and a text
 * applicability value. Its rule mappings hang off it as an inverse one-to-many.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RevaluationType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("examination_revaluation_rules_history")
@Entity
@Table(name = "examination_revaluation_rules")
@SequenceGenerator(name = "generator", sequenceName = "examination_revaluation_rules_seq")
public class ExaminationRevaluationRules extends BaseEntity {

	private ExaminationRevaluation examinationRevaluation;
	private RevaluationType revaluationType;
	private FeePlan feePlan;
	private FeePlanRuleStage feePlanRuleStage;
	private Double feeAmount;
	private Integer noOfRevaluers;
	private Integer maxRevaluationToApply;
	private String ruleApplicable;
	private Set<ExamRevaluationRuleMapping> examRevaluationRuleMappings = new HashSet<ExamRevaluationRuleMapping>(0);

	/**
	 * This side owns the link, so setting the parent here is what writes examRevaluationId. The
	 * parent's in-memory rule set reflects the change only if the caller also adds the rule there,
	 * or after a reload.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examRevaluationId")
	public ExaminationRevaluation getExaminationRevaluation() {
		return examinationRevaluation;
	}

	public void setExaminationRevaluation(ExaminationRevaluation examinationRevaluation) {
		this.examinationRevaluation = examinationRevaluation;
	}

	/**
	 * Held by constant name under EnumType.STRING. Renaming a RevaluationType constant breaks
	 * loading of rows that store the old name.
	 */
	@Enumerated(EnumType.STRING)
	public RevaluationType getRevaluationType() {
		return revaluationType;
	}

	public void setRevaluationType(RevaluationType revaluationType) {
		this.revaluationType = revaluationType;
	}

	/**
	 * Both fee links are lazy, and neither is marked required. Nothing here checks that the stage
	 * belongs to the chosen plan, and feeAmount is stored independently of both.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	/**
	 * No bound is applied, so zero, a negative count or null is stored as given. The same holds
	 * for maxRevaluationToApply.
	 */
	public Integer getNoOfRevaluers() {
		return noOfRevaluers;
	}

	public void setNoOfRevaluers(Integer noOfRevaluers) {
		this.noOfRevaluers = noOfRevaluers;
	}

	public Integer getMaxRevaluationToApply() {
		return maxRevaluationToApply;
	}

	public void setMaxRevaluationToApply(Integer maxRevaluationToApply) {
		this.maxRevaluationToApply = maxRevaluationToApply;
	}

	public String getRuleApplicable() {
		return ruleApplicable;
	}

	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}

	/**
	 * The inverse side, owned by the mapping entity's examinationRevaluationRules property. The
	 * set starts empty, and changes to it are not written unless the owning side is updated.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examinationRevaluationRules")
	public Set<ExamRevaluationRuleMapping> getExamRevaluationRuleMappings() {
		return examRevaluationRuleMappings;
	}

	public void setExamRevaluationRuleMappings(Set<ExamRevaluationRuleMapping> examRevaluationRuleMappings) {
		this.examRevaluationRuleMappings = examRevaluationRuleMappings;
	}

}
