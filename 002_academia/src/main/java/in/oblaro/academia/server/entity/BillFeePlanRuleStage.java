/*
 * Maps one row of bill_fee_plan_rule_stage: a fee line with fee, discount, billable, adjusted,
 * balance and concession amounts, plus the same figures in two converted currencies. It owns lazy
 * many-to-one links to the bill, student, configuration, installment, schedule, scholarship and
 * sponsorship installment, and can point at other rows of its own table for late fee and discount.
 * Child sets are mapped by their billFeePlanRuleStage field, so each child owns its key. Envers
 * keeps every revision in bill_fee_plan_rule_stage_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator name 'generator' is reused by the sibling entities, each bound to its own
 * sequence; here it draws from bill_fee_plan_rule_stage_seq.
 */
@Audited
@AuditTable(value="bill_fee_plan_rule_stage_history")
@Entity
@Table(name="bill_fee_plan_rule_stage")
@SequenceGenerator(name = "generator", sequenceName = "bill_fee_plan_rule_stage_seq")
public class BillFeePlanRuleStage extends BaseEntity {


	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private BillHeader billHeader;
	private Double feeAmount;
	/**
	 * Starts at 0.0 so a new stage has a zero discount rather than null; a loaded row replaces it
	 * with the column value, which may be null.
	 */
	private Double discountAmount = 0.0;
	private Double billableAmount;
	private InstallmentDetail installmentDetail;
	private Student student;
	private Double adjustedAmount;
	private Double balanceAmount;
	/**
	 * Like discountAmount, a new object begins at zero concession, and the column value overrides
	 * it on load.
	 */
	private Double concessionAmount=0.0;
	
	private Scholarship scholarship; 
	
	private Long parentFeeHeadId;
	/**
	 * The sets start empty, not null, so children can be added to a new instance before saving;
	 * the setters can still replace a set with null.
	 */
	private Set<BillFeeConcession> billFeeConcessions = new HashSet<BillFeeConcession>(0);
	private Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
	private Set<FeeRelatedRequestDetail> feeRelatedRequestDetails = new HashSet<>(0);
	private Set<BillDependantDetails> billDependantDetails = new HashSet<BillDependantDetails>(0);
	private SponsorshipInstallment sponsorshipInstallment;
	
	private FeePlanSubmissionSchedule feePlanSubmissionSchedule;
	

	
	/**
	 * Every many-to-one here is lazy: only the foreign key is read with the row, and the target
	 * loads on first access, which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanSubmissionScheduleId")
	public FeePlanSubmissionSchedule getFeePlanSubmissionSchedule() {
		return feePlanSubmissionSchedule;
	}
	public void setFeePlanSubmissionSchedule(FeePlanSubmissionSchedule feePlanSubmissionSchedule) {
		this.feePlanSubmissionSchedule = feePlanSubmissionSchedule;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorshipInstallmentId")
	public SponsorshipInstallment getSponsorshipInstallment() {
		return sponsorshipInstallment;
	}
	public void setSponsorshipInstallment(SponsorshipInstallment sponsorshipInstallment) {
		this.sponsorshipInstallment = sponsorshipInstallment;
	}
	/**
	 * Scholarship and sponsorship installment links set no nullable=false, so either may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}
	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}
	/**
	 * billId is the same column name BillFeeInstallment uses for its header link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}
	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}
	
	/**
	 * The money columns here and below share precision 20, scale 2: up to 18 digits before the
	 * point and 2 after, so 1234.5 is stored as 1234.50.
	 */
	@Column(name = "feeAmount" 
			, precision = 20
			, scale = 2)
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	@Column(name = "discountAmount" 
			, precision = 20
			, scale = 2)
	public Double getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}
	@Column(name = "billableAmount" 
			, precision = 20
			, scale = 2)
	public Double getBillableAmount() {
		return billableAmount;
	}
	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}
	/**
	 * The InstallmentDetail key lives in installmentRef; the column name differs from the
	 * property, so native SQL must use installmentRef.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "installmentRef")
	public InstallmentDetail getInstallmentDetail() {
		return installmentDetail;
	}
	public void setInstallmentDetail(InstallmentDetail installmentDetail) {
		this.installmentDetail = installmentDetail;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}
	public void setStudent(Student student) {
		this.student = student;
	}
	/**
	 * mappedBy makes BillFeeConcession.billFeePlanRuleStage the owner: adding a concession here
	 * without setting that field on the concession writes nothing to billFeeRuleStageId.
	 */
	@OneToMany(mappedBy = "billFeePlanRuleStage", fetch = FetchType.LAZY)
	public Set<BillFeeConcession> getBillFeeConcessions() {
		return billFeeConcessions;
	}
	public void setBillFeeConcessions(Set<BillFeeConcession> billFeeConcessions) {
		this.billFeeConcessions = billFeeConcessions;
	}
	
	/**
	 * No cascade: saving or deleting this stage does not save or delete its adjustment details.
	 */
	@OneToMany(mappedBy = "billFeePlanRuleStage", fetch = FetchType.LAZY)
	public Set<FeeAdjustmentDetails> getFeeAdjustmentDetails() {
		return feeAdjustmentDetails;
	}
	public void setFeeAdjustmentDetails(Set<FeeAdjustmentDetails> feeAdjustmentDetails) {
		this.feeAdjustmentDetails = feeAdjustmentDetails;
	}
	@Column(name = "adjustedAmount" 
			, precision = 20
			, scale = 2)
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}
	@Column(name = "balanceAmount" 
			, precision = 20
			, scale = 2)
	public Double getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	/**
	 * Same as adjustments: lazy, no cascade, and the request detail's own field owns the key.
	 */
	@OneToMany(mappedBy = "billFeePlanRuleStage", fetch = FetchType.LAZY)
	public Set<FeeRelatedRequestDetail> getFeeRelatedRequestDetails() {
		return feeRelatedRequestDetails;
	}
	public void setFeeRelatedRequestDetails(Set<FeeRelatedRequestDetail> feeRelatedRequestDetails) {
		this.feeRelatedRequestDetails = feeRelatedRequestDetails;
	}
	/**
	 * This stage-level concession is its own column; nothing in this class sums billFeeConcessions
	 * into it.
	 */
	@Column(name = "concessionAmount"
			, precision = 20
			, scale = 2)
	public Double getConcessionAmount() {
		return concessionAmount;
	}
	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}
	/**
	 * The only eager set: dependant details load with every stage, and CascadeType.ALL persists,
	 * merges, refreshes, detaches and deletes them along with it.
	 */
	@OneToMany(mappedBy = "billFeePlanRuleStage", fetch = FetchType.EAGER, cascade = {CascadeType.ALL})
	public Set<BillDependantDetails> getBillDependantDetails() {
		return billDependantDetails;
	}
	public void setBillDependantDetails(Set<BillDependantDetails> billDependantDetails) {
		this.billDependantDetails = billDependantDetails;
	}
	/**
	 * Transient: no column backs this value, so it is null on every instance loaded from the
	 * database until code sets it.
	 */
	@Transient
	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}
	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}
	
	private Set<BillDiscountDetails> billDiscountDetails = new HashSet<>(0);
	/**
	 * Cascade ALL: persisting or deleting the stage does the same to each discount detail in the
	 * set; removing one from the set alone does not delete it, as orphanRemoval is not set.
	 */
	@OneToMany(fetch = FetchType.LAZY,
		cascade = { CascadeType.ALL }, mappedBy = "billFeePlanRuleStage")
	public Set<BillDiscountDetails> getBillDiscountDetails() {
		return billDiscountDetails;
	}
	
	public void setBillDiscountDetails(Set<BillDiscountDetails> billDiscountDetails) {
		this.billDiscountDetails = billDiscountDetails;
	}
	private BillFeePlanRuleStage billFeePlanRuleStageForLateFee;
	/**
	 * Points at another row of this same table through billFeePlanRuleStageForLateFeeId; being
	 * lazy, following a chain of these loads one row per step.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeePlanRuleStageForLateFeeId")
	public BillFeePlanRuleStage getBillFeePlanRuleStageForLateFee() {
		return billFeePlanRuleStageForLateFee;
	}
	public void setBillFeePlanRuleStageForLateFee(BillFeePlanRuleStage billFeePlanRuleStageForLateFee) {
		this.billFeePlanRuleStageForLateFee = billFeePlanRuleStageForLateFee;
	}
	private Double amountForLateFeeCreation;
	/**
	 * No precision or scale is given, so this column takes the provider's default type for a
	 * Double, unlike the scale-2 amounts.
	 */
	@Column(name = "amountForLateFeeCreation")
	public Double getAmountForLateFeeCreation() {
		return amountForLateFeeCreation;
	}
	public void setAmountForLateFeeCreation(Double amountForLateFeeCreation) {
		this.amountForLateFeeCreation = amountForLateFeeCreation;
	}
	private BillFeePlanRuleStage billFeePlanRuleStageForDiscount;
	/**
	 * A second self-reference in its own column, so one stage can link one row for late fee and a
	 * different row for discount.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeePlanRuleStageForDiscountId")
	public BillFeePlanRuleStage getBillFeePlanRuleStageForDiscount() {
		return billFeePlanRuleStageForDiscount;
	}
	public void setBillFeePlanRuleStageForDiscount(BillFeePlanRuleStage billFeePlanRuleStageForDiscount) {
		this.billFeePlanRuleStageForDiscount = billFeePlanRuleStageForDiscount;
	}
	private Set<VoucherDetail> voucherDetail = new HashSet<>(0);
	/**
	 * Same cascade as discount details: voucher details are saved and deleted with the stage, and
	 * are not deleted merely by leaving the set.
	 */
	@OneToMany(fetch = FetchType.LAZY,
			cascade = { CascadeType.ALL }, mappedBy = "billFeePlanRuleStage")
	public Set<VoucherDetail> getVoucherDetail() {
		return voucherDetail;
	}
	public void setVoucherDetail(Set<VoucherDetail> voucherDetail) {
		this.voucherDetail = voucherDetail;
	}
	
	//currency conversion for billing
	private CurrencyExchangeHistory acadLocCurrencyConvertion;
	/**
	 * The two exchange-history links use separate columns, acadLocCurrencyConvertionId and
	 * orgCurrencyConvertionId, and may reference different rows.
	 */
	private CurrencyExchangeHistory orgCurrencyConvertion;
	/**
	 * Each base amount above has an acadLoc and an org counterpart here, with the same scale-2
	 * columns; as with the base fields, only discount and concession start at 0.0.
	 */
	private Double acadLocCurrCovertedFeeAmount;
	private Double acadLocCurrCovertedDiscountAmount = 0.0;
	private Double acadLocCurrCovertedBillableAmount;
	private Double acadLocCurrCovertedAdjustedAmount;
	private Double acadLocCurrCovertedbalanceAmount;
	private Double acadLocCurrConcessionAmount = 0.0;
	private Double orgCurrCovertedFeeAmount;
	private Double orgCurrCovertedDiscountAmount = 0.0;
	private Double orgCurrCovertedBillableAmount;
	private Double orgCurrCovertedAdjustedAmount;
	private Double orgCurrCovertedbalanceAmount;
	private Double orgCurrConcessionAmount = 0.0;	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyConvertionId")
	public CurrencyExchangeHistory getAcadLocCurrencyConvertion() {
		return acadLocCurrencyConvertion;
	}
	public void setAcadLocCurrencyConvertion(CurrencyExchangeHistory acadLocCurrencyConvertion) {
		this.acadLocCurrencyConvertion = acadLocCurrencyConvertion;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyConvertionId")
	public CurrencyExchangeHistory getOrgCurrencyConvertion() {
		return orgCurrencyConvertion;
	}
	public void setOrgCurrencyConvertion(CurrencyExchangeHistory orgCurrencyConvertion) {
		this.orgCurrencyConvertion = orgCurrencyConvertion;
	}
	@Column(name = "orgCurrCovertedFeeAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrCovertedFeeAmount() {
		return orgCurrCovertedFeeAmount;
	}
	public void setOrgCurrCovertedFeeAmount(Double orgCurrCovertedFeeAmount) {
		this.orgCurrCovertedFeeAmount = orgCurrCovertedFeeAmount;
	}
	@Column(name = "orgCurrCovertedDiscountAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrCovertedDiscountAmount() {
		return orgCurrCovertedDiscountAmount;
	}
	public void setOrgCurrCovertedDiscountAmount(Double orgCurrCovertedDiscountAmount) {
		this.orgCurrCovertedDiscountAmount = orgCurrCovertedDiscountAmount;
	}
	@Column(name = "orgCurrCovertedBillableAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrCovertedBillableAmount() {
		return orgCurrCovertedBillableAmount;
	}
	public void setOrgCurrCovertedBillableAmount(Double orgCurrCovertedBillableAmount) {
		this.orgCurrCovertedBillableAmount = orgCurrCovertedBillableAmount;
	}
	@Column(name = "orgCurrCovertedAdjustedAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrCovertedAdjustedAmount() {
		return orgCurrCovertedAdjustedAmount;
	}
	public void setOrgCurrCovertedAdjustedAmount(Double orgCurrCovertedAdjustedAmount) {
		this.orgCurrCovertedAdjustedAmount = orgCurrCovertedAdjustedAmount;
	}
	/**
	 * The name attributes repeat the getters' spelling, including the lower-case b in the balance
	 * columns, so native SQL must use these exact names.
	 */
	@Column(name = "orgCurrCovertedbalanceAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrCovertedbalanceAmount() {
		return orgCurrCovertedbalanceAmount;
	}
	public void setOrgCurrCovertedbalanceAmount(Double orgCurrCovertedbalanceAmount) {
		this.orgCurrCovertedbalanceAmount = orgCurrCovertedbalanceAmount;
	}
	@Column(name = "orgCurrConcessionAmount"
			, precision = 20
			, scale = 2)
	public Double getOrgCurrConcessionAmount() {
		return orgCurrConcessionAmount;
	}
	public void setOrgCurrConcessionAmount(Double orgCurrConcessionAmount) {
		this.orgCurrConcessionAmount = orgCurrConcessionAmount;
	}
	@Column(name = "acadLocCurrCovertedFeeAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrCovertedFeeAmount() {
		return acadLocCurrCovertedFeeAmount;
	}
	public void setAcadLocCurrCovertedFeeAmount(Double acadLocCurrCovertedFeeAmount) {
		this.acadLocCurrCovertedFeeAmount = acadLocCurrCovertedFeeAmount;
	}
	@Column(name = "acadLocCurrCovertedDiscountAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrCovertedDiscountAmount() {
		return acadLocCurrCovertedDiscountAmount;
	}
	public void setAcadLocCurrCovertedDiscountAmount(Double acadLocCurrCovertedDiscountAmount) {
		this.acadLocCurrCovertedDiscountAmount = acadLocCurrCovertedDiscountAmount;
	}
	@Column(name = "acadLocCurrCovertedBillableAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrCovertedBillableAmount() {
		return acadLocCurrCovertedBillableAmount;
	}
	public void setAcadLocCurrCovertedBillableAmount(Double acadLocCurrCovertedBillableAmount) {
		this.acadLocCurrCovertedBillableAmount = acadLocCurrCovertedBillableAmount;
	}
	@Column(name = "acadLocCurrCovertedAdjustedAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrCovertedAdjustedAmount() {
		return acadLocCurrCovertedAdjustedAmount;
	}
	public void setAcadLocCurrCovertedAdjustedAmount(Double acadLocCurrCovertedAdjustedAmount) {
		this.acadLocCurrCovertedAdjustedAmount = acadLocCurrCovertedAdjustedAmount;
	}
	@Column(name = "acadLocCurrCovertedbalanceAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrCovertedbalanceAmount() {
		return acadLocCurrCovertedbalanceAmount;
	}
	public void setAcadLocCurrCovertedbalanceAmount(Double acadLocCurrCovertedbalanceAmount) {
		this.acadLocCurrCovertedbalanceAmount = acadLocCurrCovertedbalanceAmount;
	}
	/**
	 * Like orgCurrConcessionAmount, this starts at 0.0, so a new stage carries zero concession in
	 * both converted sets until one is set.
	 */
	@Column(name = "acadLocCurrConcessionAmount"
			, precision = 20
			, scale = 2)
	public Double getAcadLocCurrConcessionAmount() {
		return acadLocCurrConcessionAmount;
	}
	public void setAcadLocCurrConcessionAmount(Double acadLocCurrConcessionAmount) {
		this.acadLocCurrConcessionAmount = acadLocCurrConcessionAmount;
	}


	
}
