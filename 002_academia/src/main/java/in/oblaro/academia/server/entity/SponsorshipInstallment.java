/*
 * Holds one installment of a sponsorship award. It belongs to a SponsorshipAwardedItem, is tied to
 * a FeePlanSubmissionSchedule entry, and carries an amount type, an amount, a percentage and a
 * billing-done flag. Unlike the other sponsor entities, it does not extend BaseEntity and declares
 * its own id, which comes from sponsorship_installments_seq. BillFeePlanRuleStage rows refer back
 * to it through their sponsorshipInstallment property. Revisions go to
 * sponsorship_installments_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AmountType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sponsorship_installments_history")
@Entity
@Table(name = "sponsorship_installments")
@SequenceGenerator(name = "generator", sequenceName = "sponsorship_installments_seq")
public class SponsorshipInstallment {

	/**
	 * Stays null until Hibernate assigns a value from this class's sequence generator when the
	 * installment is first persisted.
	 */
	protected Long id;
	private AmountType amountType;
	private Float amount;
	private Float sponsorshipPercentage;
	private FeePlanSubmissionSchedule feePlanSubmissionSchedule;
	private SponsorshipAwardedItem sponsorshipAwardedItem;
	/**
	 * Starts empty with capacity 0. Because mappedBy names the bill stage's property, adding to
	 * this set alone does not link a BillFeePlanRuleStage, and no cascade is declared for it.
	 */
	private Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(0);
	private Boolean whetherBillingDone;
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsorshipInstallment")
	public Set<BillFeePlanRuleStage> getBillFeePlanRuleStages() {
		return billFeePlanRuleStages;
	}

	public void setBillFeePlanRuleStages(Set<BillFeePlanRuleStage> billFeePlanRuleStages) {
		this.billFeePlanRuleStages = billFeePlanRuleStages;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorshipAwardedItemId", nullable = false)
	public SponsorshipAwardedItem getSponsorshipAwardedItem() {
		return sponsorshipAwardedItem;
	}

	public void setSponsorshipAwardedItem(SponsorshipAwardedItem sponsorshipAwardedItem) {
		this.sponsorshipAwardedItem = sponsorshipAwardedItem;
	}

	/**
	 * Stored as the enum constant's name, so renaming an AmountType constant leaves existing rows
	 * that hold the old name unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "amountType")
	public AmountType getAmountType() {
		return amountType;
	}

	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	/**
	 * Amount and sponsorshipPercentage map by default to columns with the same names. Nothing in
	 * this class computes one from the other or from amountType.
	 */
	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public Float getSponsorshipPercentage() {
		return sponsorshipPercentage;
	}

	public void setSponsorshipPercentage(Float sponsorshipPercentage) {
		this.sponsorshipPercentage = sponsorshipPercentage;
	}

	/**
	 * This is the only eager join here: the schedule entry is loaded with every installment, and
	 * its feeplanSubSchedId column must not be null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feeplanSubSchedId", nullable = false)
	public FeePlanSubmissionSchedule getFeePlanSubmissionSchedule() {
		return feePlanSubmissionSchedule;
	}

	public void setFeePlanSubmissionSchedule(FeePlanSubmissionSchedule feePlanSubmissionSchedule) {
		this.feePlanSubmissionSchedule = feePlanSubmissionSchedule;
	}

	/**
	 * This is a Boolean wrapper, so a row can hold null as a third state besides true and false.
	 */
	@Column(name = "whetherBillingDone")
	public Boolean getWhetherBillingDone() {
		return whetherBillingDone;
	}

	public void setWhetherBillingDone(Boolean whetherBillingDone) {
		this.whetherBillingDone = whetherBillingDone;
	}
}
