/*
 * Ties one admission's sponsorship to a single fee head of a fee plan. It records the sponsor,
 * awardee, plan rule, stage and stage-head configuration, the award date and two totals. It owns a
 * set of SponsorshipInstallment rows that each point back to it, and every relation is lazily
 * loaded. Changes are audited into sponsorship_awarded_items_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sponsorship_awarded_items_history")
@Entity
@Table(name = "sponsorship_awarded_items")
@SequenceGenerator(name = "generator", sequenceName = "sponsorship_awarded_items_seq")
public class SponsorshipAwardedItem extends BaseEntity {

	private Admission admission;
	private Program program;
	private Sponsor sponsor;
	private Date awardedDate;
	private FeeHead feeHead;
	private SponsorshipAwardee sponsorshipAwardee;
	private FeePlan feePlan;
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private FeePlanRule feePlanRule;
	private Float totalFeeHeadAmount;
	private Float totalSponsoredAmount;
	/**
	 * Starts as an empty set, so a new item can take installments without a null check. The
	 * installment side owns the foreign key, so each added installment must also get
	 * setSponsorshipAwardedItem with this item, or its link column stays unset.
	 */
	private Set<SponsorshipInstallment> sponsorshipInstallments = new HashSet<>();
	private FeeStageMaster feePlanRuleStageId;
	private ProgramBatchSeatConfiguration programBatchSeatConfig;
	private FeePlanType feePlanType;

	/**
	 * Despite its name, this property holds a FeeStageMaster entity rather than an id; the id is
	 * kept in the non-null join column feePlanRuleStageId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId", nullable = false)
	public FeeStageMaster getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(FeeStageMaster feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	/**
	 * This join and those for the stage, admission, sponsor, fee head, awardee, fee plan and
	 * stage-head configuration are declared non-null, so all eight must be set before the item is
	 * saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId", nullable = false)
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	/**
	 * Neither total has an annotation, so each is mapped by default to a column named after its
	 * property. Nothing here checks the sponsored total against the fee-head total.
	 */
	public Float getTotalFeeHeadAmount() {
		return totalFeeHeadAmount;
	}

	public void setTotalFeeHeadAmount(Float totalFeeHeadAmount) {
		this.totalFeeHeadAmount = totalFeeHeadAmount;
	}

	public Float getTotalSponsoredAmount() {
		return totalSponsoredAmount;
	}

	public void setTotalSponsoredAmount(Float totalSponsoredAmount) {
		this.totalSponsoredAmount = totalSponsoredAmount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId", nullable = false)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId", nullable = false)
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	/**
	 * The property is awardedDate but the column is awardDate, and only the day part of the date
	 * is kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "awardDate", nullable = true, length = 10)
	public Date getAwardedDate() {
		return awardedDate;
	}

	public void setAwardedDate(Date awardedDate) {
		this.awardedDate = awardedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId", nullable = false)
	public FeeHead getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorshipAwardeeId", nullable = false)
	public SponsorshipAwardee getSponsorshipAwardee() {
		return sponsorshipAwardee;
	}

	public void setSponsorshipAwardee(SponsorshipAwardee sponsorshipAwardee) {
		this.sponsorshipAwardee = sponsorshipAwardee;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId", nullable = false)
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId", nullable = false)
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * CascadeType.ALL makes persisting, merging or removing this item do the same to its
	 * installments, and mappedBy makes the installment's sponsorshipAwardedItem property the side
	 * Hibernate writes.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsorshipAwardedItem", cascade = CascadeType.ALL)
	public Set<SponsorshipInstallment> getSponsorshipInstallments() {
		return sponsorshipInstallments;
	}

	/**
	 * This replaces the whole collection reference. Installments left out of the new set are not
	 * deleted, because no orphan removal is configured.
	 */
	public void setSponsorshipInstallments(Set<SponsorshipInstallment> sponsorshipInstallments) {
		this.sponsorshipInstallments = sponsorshipInstallments;
	}

	/**
	 * Program, seat configuration and fee plan type are the only joins with no nullable flag, so
	 * these three may stay null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
		return programBatchSeatConfig;
	}

	public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanTypeId")
	public FeePlanType getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(FeePlanType feePlanType) {
		this.feePlanType = feePlanType;
	}
}
