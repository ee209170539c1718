/*
 * Maps the accounting setup of a scholarship for one accounting year: a budget and a balance
 * amount, an optional fee plan rule and stage, two enum settings and two child collections. Both
 * child sets are the inverse side of a scholarshipAccountingSetup association on the child and
 * cascade every operation, so persisting, merging or removing a setup carries through to its
 * cost-centre lines and allowed scholarships. Envers records changes into
 * scholarship_accounting_setup_audit.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AwardWithOtherEnum;
import in.oblaro.academia.common.enumeration.BasedTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
@AuditTable(value = "scholarship_accounting_setup_audit")
@Entity
@Table(name = "scholarship_accounting_setup")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_accounting_setup_seq")
public class ScholarshipAccountingSetup extends BaseEntity {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Scholarship scholarship;
	private AccountingYear accountingYear;
	private Double scholarshipBudgetAmount;
	private Double scholarshipBalanceAmount;
	private BasedTypeEnum basedType;
	/**
	 * Not initialised, so it stays null on a new instance until a set is assigned or Hibernate
	 * loads one, while allowedScholarship below starts empty.
	 */
	private Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails;
	private FeePlanRule feePlanRule;
	private FeePlanRuleStage feePlanRuleStage;
	private AwardWithOtherEnum awardWithOther;

	/**
	 * Starts as an empty set, so callers can add to it on a new setup before it is saved.
	 */
	private Set<AllowedScholarship> allowedScholarship = new HashSet<AllowedScholarship>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId", nullable = false)
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	/**
	 * Together with scholarshipId, one of two required foreign keys: a setup can't be stored
	 * without both a scholarship and an accounting year.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingYearId", nullable = false)
	public AccountingYear getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(AccountingYear accountingYear) {
		this.accountingYear = accountingYear;
	}

	@Column(name = "scholarshipBudgetAmount", precision = 20, scale = 2, nullable = false)
	public Double getScholarshipBudgetAmount() {
		return scholarshipBudgetAmount;
	}

	public void setScholarshipBudgetAmount(Double scholarshipBudgetAmount) {
		this.scholarshipBudgetAmount = scholarshipBudgetAmount;
	}

	/**
	 * Both amounts are non-nullable, so a new setup needs a balance as well as a budget before it
	 * is flushed. Nothing in this entity keeps the balance in step with the budget.
	 */
	@Column(name = "scholarshipBalanceAmount", precision = 20, scale = 2, nullable = false)
	public Double getScholarshipBalanceAmount() {
		return scholarshipBalanceAmount;
	}

	public void setScholarshipBalanceAmount(Double scholarshipBalanceAmount) {
		this.scholarshipBalanceAmount = scholarshipBalanceAmount;
	}

	/**
	 * Stored as the constant's name, so renaming a BasedTypeEnum constant breaks rows that already
	 * hold the old name, while reordering the constants does not. No column name is given, so it
	 * follows the property name under the configured naming strategy.
	 */
	@Enumerated(EnumType.STRING)
	public BasedTypeEnum getBasedType() {
		return basedType;
	}

	public void setBasedType(BasedTypeEnum basedType) {
		this.basedType = basedType;
	}

	/**
	 * Because of mappedBy, only each line's own scholarshipAccountingSetup reference writes the
	 * foreign key; the set does not own it. With no orphanRemoval, taking a line out of this set
	 * leaves its row in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipAccountingSetup", cascade = CascadeType.ALL)
	public Set<ScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostCentrePoetDetails() {
		return scholarshipAccountingCostCentrePoetDetails;
	}

	public void setScholarshipAccountingCostCentrePoetDetails(
			Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails) {
		this.scholarshipAccountingCostCentrePoetDetails = scholarshipAccountingCostCentrePoetDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "awardWithOther")
	public AwardWithOtherEnum getAwardWithOther() {
		return awardWithOther;
	}

	public void setAwardWithOther(AwardWithOtherEnum awardWithOther) {
		this.awardWithOther = awardWithOther;
	}

	/**
	 * Same inverse, cascading mapping as the cost-centre lines, so an AllowedScholarship must
	 * reference this setup itself to be linked to it.
	 */
	@OneToMany(mappedBy = "scholarshipAccountingSetup", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<AllowedScholarship> getAllowedScholarship() {
		return allowedScholarship;
	}

	public void setAllowedScholarship(Set<AllowedScholarship> allowedScholarship) {
		this.allowedScholarship = allowedScholarship;
	}
}
