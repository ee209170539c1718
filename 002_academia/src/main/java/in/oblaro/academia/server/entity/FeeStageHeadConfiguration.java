/*
 * Persists one fee configuration row in table fee_stage_head_config. Each row links a FeeHead to a
 * FeePlanRuleStage and an OrganizationUnit and carries that head's amount, split-payment, prorata,
 * late-fee, refund, discount, grouping and payment-term settings. Two self-references,
 * parentFeeHead and feeHeadForPercentage, point at other rows of the same table. Most collections
 * are inverse one-to-many sides owned by the child entities, and a few of them cascade every
 * operation. The class meets the CustomField contract by handing back its eagerly loaded custom
 * field data set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.ProrataPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;
import in.oblaro.academia.server.entity.customfields.FeeStageHeadConfigurationCustomFieldData;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers records each insert, update and delete of this entity as a revision row in
 * fee_stage_head_config_history. The sequence generator is registered under the name generator and
 * draws from fee_stage_head_config_seq.
 */
@Audited
@AuditTable(value = "fee_stage_head_config_history")
@Entity
@Table(name = "fee_stage_head_config")
@SequenceGenerator(name = "generator", sequenceName = "fee_stage_head_config_seq")
public class FeeStageHeadConfiguration extends BaseEntity implements CustomField<FeeStageHeadConfigurationCustomFieldData>{
	
	
	/**
	 * Only plain backing state lives here; the mapping annotations sit on the getters. Under
	 * property access, a getter without annotations (refundDrool, lateFeePercentage,
	 * paymentTermWeightage, serialNo) is still persisted as a basic column with its default name.
	 */
	private FeeHead feeHead;
    private FeePlanRuleStage feePlanRuleStageByFeePlanRuleStageId;
    private OrganizationUnit organizationUnit;
    private Double feeAmount;
    /**
     * This flag and whetherInstallPostDated, whetherRefundAvailable and whetherProrataBilling have
     * no initial value, yet their columns are declared not null, so each must be set before the
     * row is saved.
     */
    private Boolean whetherSplitPayment;
    private PaymentPeriod paymentPeriod;
    private Boolean whetherInstallPostDated;
    private String remark;
    private AmountType amountType;
    private String formulaForPercentage;
    private Integer noOfFeePayment;
    private Boolean whetherProrataBilling;
    private ProrataPeriod prorataPeriod;
    private LateFeeType lateFeeType;
    private Boolean whetherRefundAvailable;
    private DiscountType discountType;
    private RefundableNature refundableNature;
    /**
     * Points at another row of this same table, joined through parentFeeHeadId; nothing here stops
     * a chain from looping back to itself.
     */
    private FeeStageHeadConfiguration parentFeeHead;
    private Long feeHeadSequence;
    /**
     * Another row of this table that serves as the base for a percentage, paired with
     * feeHeadPercentageValue.
     */
    private FeeStageHeadConfiguration feeHeadForPercentage;
    /**
     * Held as an Integer, so only whole percentages fit. For example 12 can be stored, but 12.5
     * cannot be set through this type.
     */
    private Integer feeHeadPercentageValue; 
    private EffectiveEnrollmentDate effectiveEnrollmentDate;
    private Boolean whetherLateFee;
    private Double lateFeeAmount;
    private Double lateFeePercentage;
    private LateFeePeriodicityEnum lateFeePeriodicity;
    private String ruleApplicable;
    private FeeHead lateFeeHead;
    /**
     * Every collection starts as an empty set on a new instance, so getters return an empty set
     * rather than null until a setter replaces it. Hibernate swaps in its own persistent
     * collections when a row is loaded.
     */
    private Set<BillFeeInstallment> billFeeInstallments = new HashSet<>(0);
    private Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = new HashSet<>(0);
	private Set<FeeDiscount> feeDiscounts = new HashSet<>(0);
    private Set<LateFee> lateFees = new HashSet<>(0);
    private Set<FeeConfigurationMode> feeConfigurationModes = new HashSet<>(0);
    private Set<FeeRefund> feeRefunds = new HashSet<>(0);
    private Set<FeePayment> feePayments = new HashSet<>(0);
    private Set<FeeDependantHeadConfig> feeDependantHeadConfig = new HashSet<>(0);
    private Set<FeeStageHeadConfigurationCustomFieldData> feeStageHeadConfigurationCustomFieldDatas = new HashSet<>(0);
    private Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<>(0);
    /**
     * Starts false so that a new instance already satisfies the not-null column declared on its
     * getter.
     */
    private Boolean whetherPayableDiscount = false;
    private FeeHead payableDiscountFeehead;
    /**
     * Starts true on a new instance. The column is not null, and nothing in this class filters
     * rows by this flag.
     */
    private Boolean isActive=true;
    private Double maximumLateFeeAmount;
    private Set<FeePlanTypeStage> feePlanTypeStages = new HashSet<>(0);
    private Set<FeeRelatedRequestDetail> feeRelatedRequestDetail = new HashSet<>(0);
    private CostCentre costCentre;
    /**
     * Starts false only on new instances, while its column allows null, so a loaded row can still
     * yield null here.
     */
    private Boolean whetherGroupingFeeHead=false;
    private FeeHead groupingFeeHead;
    private Long groupingFeeHeadSequence;
    private Boolean includeForBill = Boolean.TRUE;
    private CostCentre discountCostCentre;
	private Set<ExamLateFeeConfiguration> examLateFeeConfig = new HashSet<>(0);
	private String refundDrool;
	/**
	 * The field shares its name with its element type FeeStageHeadConfigDayWise; inside this class
	 * the bare name refers to the field.
	 */
	private Set<FeeStageHeadConfigDayWise> FeeStageHeadConfigDayWise = new HashSet<>(0);
	private Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails = new HashSet<>(0);
	private Set<CostCenterAndPoetDetail> costCenterAndPoetDetail = new HashSet<>(0);
	private POETMasterDetails poetMasterDetails;
	private MerchantItemCode merchantItemCode;
	/**
	 * Despite the Id suffix, this holds the PaymentTerm entity itself, joined through column
	 * paymentTermId, and the same goes for paymentGroupId.
	 */
	private PaymentTerm paymentTermId;
	private PaymentGroup paymentGroupId;
	private Long paymentTermWeightage;
	private Long serialNo;
	

	/**
	 * Has no mapping annotation, so under property access it is a plain string column named after
	 * the property.
	 */
	public String getRefundDrool() {
		return refundDrool;
	}

	public void setRefundDrool(String refundDrool) {
		this.refundDrool = refundDrool;
	}

	/**
	 * Lazily loaded, so the POETMasterDetails row is fetched on first access, which needs an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "poetMasterdetailId")
	 public POETMasterDetails getPoetMasterDetails() {
		return poetMasterDetails;
	}

	public void setPoetMasterDetails(POETMasterDetails poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}
    /**
     * Self-join on column feeHeadForPercentage, loaded lazily; it returns another configuration
     * row, not a FeeHead.
     */
    @ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "feeHeadForPercentage")
	 public FeeStageHeadConfiguration getFeeHeadForPercentage() {
		return feeHeadForPercentage;
	}
	public void setFeeHeadForPercentage(FeeStageHeadConfiguration feeHeadForPercentage) {
		this.feeHeadForPercentage = feeHeadForPercentage;
	}
	@Column(name = "feeHeadPercentageValue")
	public Integer getFeeHeadPercentageValue() {
		return feeHeadPercentageValue;
	}
	public void setFeeHeadPercentageValue(Integer feeHeadPercentageValue) {
		this.feeHeadPercentageValue = feeHeadPercentageValue;
	}
	@ManyToOne(fetch=FetchType.LAZY)
  	@JoinColumn(name = "parentFeeHeadId")
	public FeeStageHeadConfiguration getParentFeeHead() {
		return parentFeeHead;
	}
	public void setParentFeeHead(FeeStageHeadConfiguration parentFeeHead) {
		this.parentFeeHead = parentFeeHead;
	}
	@ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="feeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}
	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}
	/**
	 * Eager, so loading any configuration also loads its rule stage, whether by join or by a
	 * separate select.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStageByFeePlanRuleStageId() {
		return feePlanRuleStageByFeePlanRuleStageId;
	}
	/**
	 * The parameter name starts with a capital letter, which is why the assignment writes
	 * this.feePlanRuleStageByFeePlanRuleStageId explicitly.
	 */
	public void setFeePlanRuleStageByFeePlanRuleStageId(FeePlanRuleStage FeePlanRuleStageByFeePlanRuleStageId) {
		this.feePlanRuleStageByFeePlanRuleStageId = FeePlanRuleStageByFeePlanRuleStageId;
	}
	/**
	 * The organization unit is joined through the column iauId, not a column named after the
	 * property.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="iauId")
	public OrganizationUnit getOrganizationUnit() {
		return organizationUnit;
	}
	public void setOrganizationUnit(OrganizationUnit organizationUnit) {
		this.organizationUnit = organizationUnit;
	}
	/**
	 * Precision 20 and scale 2 only shape the column when Hibernate generates the schema. On the
	 * Java side the value is a binary Double, so sums such as 0.1 + 0.2 are not exact.
	 */
	@Column(name= "feeAmount", precision = 20, scale = 2)
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	@Column(name = "whetherSplitPayment", nullable = false)
	public Boolean getWhetherSplitPayment() {
		return whetherSplitPayment;
	}
	public void setWhetherSplitPayment(Boolean whetherSplitPayment) {
		this.whetherSplitPayment = whetherSplitPayment;
	}
	@Enumerated(EnumType.STRING)
	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}
	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}
	@Enumerated(EnumType.STRING)
	public EffectiveEnrollmentDate getEffectiveEnrollmentDate() {
		return effectiveEnrollmentDate;
	}
	public void setEffectiveEnrollmentDate(EffectiveEnrollmentDate effectiveEnrollmentDate) {
		this.effectiveEnrollmentDate = effectiveEnrollmentDate;
	}
	@Enumerated(EnumType.STRING)
   public RefundableNature getRefundableNature() {
		return refundableNature;
	}
	public void setRefundableNature(RefundableNature refundableNature) {
		this.refundableNature = refundableNature;
	}
	@Enumerated(EnumType.STRING)
	public AmountType getAmountType() {
		return amountType;
	}
	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}
	/**
	 * Kept as free text; this class neither parses nor evaluates the formula.
	 */
	@Column(name="formulaForPercentage")
	public String getFormulaForPercentage() {
		return formulaForPercentage;
	}
	public void setFormulaForPercentage(String formulaForPercentage) {
		this.formulaForPercentage = formulaForPercentage;
	}
	@Column(name= "noOfFeePayment")
	public Integer getNoOfFeePayment() {
		return noOfFeePayment;
	}
	public void setNoOfFeePayment(Integer noOfFeePayment) {
		this.noOfFeePayment = noOfFeePayment;
	}
	@Enumerated(EnumType.STRING)
	public ProrataPeriod getProrataPeriod() {
		return prorataPeriod;
	}
	public void setProrataPeriod(ProrataPeriod prorataPeriod) {
		this.prorataPeriod = prorataPeriod;
	}
	@Column(name= "whetherInstallPostDated", nullable = false)
	public Boolean getWhetherInstallPostDated() {
		return whetherInstallPostDated;
	}
	public void setWhetherInstallPostDated(Boolean whetherInstallPostDated) {
		this.whetherInstallPostDated = whetherInstallPostDated;
	}
	@Column(name= "remark")
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Enumerated(EnumType.STRING)
	public LateFeeType getLateFeeType() {
		return lateFeeType;
	}
	public void setLateFeeType(LateFeeType lateFeeType) {
		this.lateFeeType = lateFeeType;
	}
	@Column(name = "whetherRefundAvailable", nullable = false)
	public Boolean getWhetherRefundAvailable() {
		return whetherRefundAvailable;
	}
	public void setWhetherRefundAvailable(Boolean whetherRefundAvailable) {
		this.whetherRefundAvailable = whetherRefundAvailable;
	}
	/**
	 * Plain numeric column with no uniqueness rule here, so two rows may share a sequence value.
	 */
	@Column(name= "feeHeadSequence")
	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}
	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}
	
	@Enumerated(EnumType.STRING)
	public DiscountType getDiscountType() {
		return discountType;
	}
	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}
	/**
	 * Inverse side: BillFeeInstallment.feeStageHeadConfiguration owns the foreign key. Adding an
	 * installment to this set alone writes nothing; the installment must reference this
	 * configuration itself.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<BillFeeInstallment> getBillFeeInstallments() {
		return billFeeInstallments;
	}
	public void setBillFeeInstallments(Set<BillFeeInstallment> billFeeInstallments) {
		this.billFeeInstallments = billFeeInstallments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<FeePlanSubmissionSchedule> getFeePlanSubmissionSchedules() {
		return feePlanSubmissionSchedules;
	}

	public void setFeePlanSubmissionSchedules(
			Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules) {
		this.feePlanSubmissionSchedules = feePlanSubmissionSchedules;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<FeeDiscount> getFeeDiscounts() {
		return feeDiscounts;
	}
	public void setFeeDiscounts(Set<FeeDiscount> feeDiscounts) {
		this.feeDiscounts = feeDiscounts;
	}
	
	/**
	 * CascadeType.ALL carries persist, merge, remove, refresh and detach to each LateFee, so
	 * deleting this configuration deletes its late fees. Without orphanRemoval, dropping an
	 * element from the set does not delete that row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration", cascade=CascadeType.ALL)
	 public Set<LateFee> getLateFees() {
		return lateFees;
	}
	public void setLateFees(Set<LateFee> lateFees) {
		this.lateFees = lateFees;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration" )
    public Set<FeeConfigurationMode> getFeeConfigurationModes() {
		return feeConfigurationModes;
	}
	public void setFeeConfigurationModes(Set<FeeConfigurationMode> feeConfigurationModes) {
		this.feeConfigurationModes = feeConfigurationModes;
	}
	/**
	 * Cascades every operation like lateFees, so removing this configuration also removes its
	 * refunds.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration", cascade = CascadeType.ALL)
    public Set<FeeRefund> getFeeRefunds() {
		return feeRefunds;
	}
	public void setFeeRefunds(Set<FeeRefund> feeRefunds) {
		this.feeRefunds = feeRefunds;
	}
	
	/**
	 * Cascades every operation to FeePayment rows; a merge of this entity merges the loaded
	 * payments as well.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="feeStageHeadConfiguration", cascade = CascadeType.ALL )
	public Set<FeePayment> getFeePayments() {
		return feePayments;
	}
	public void setFeePayments(Set<FeePayment> feePayments) {
		this.feePayments = feePayments;
	}
	/**
	 * Cascading here means dependant-head rows are saved and deleted together with this
	 * configuration.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="feeStageHeadConfiguration", cascade = CascadeType.ALL )
	public Set<FeeDependantHeadConfig> getFeeDependantHeadConfig() {
		return feeDependantHeadConfig;
	}
	public void setFeeDependantHeadConfig(
			Set<FeeDependantHeadConfig> feeDependantHeadConfig) {
		this.feeDependantHeadConfig = feeDependantHeadConfig;
	}
	@Column(name= "whetherProrataBilling", nullable = false)
	public Boolean getWhetherProrataBilling() {
		return whetherProrataBilling;
	}
	public void setWhetherProrataBilling(Boolean whetherProrataBilling) {
		this.whetherProrataBilling = whetherProrataBilling;
	}
	/**
	 * The only eager collection, and it also cascades every operation, so each load pulls in all
	 * custom field rows.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "feeStageHeadConfiguration", cascade = CascadeType.ALL)
	public Set<FeeStageHeadConfigurationCustomFieldData> getFeeStageHeadConfigurationCustomFieldDatas() {
		return feeStageHeadConfigurationCustomFieldDatas;
	}
	public void setFeeStageHeadConfigurationCustomFieldDatas(
			Set<FeeStageHeadConfigurationCustomFieldData> feeStageHeadConfigurationCustomFieldDatas) {
		this.feeStageHeadConfigurationCustomFieldDatas = feeStageHeadConfigurationCustomFieldDatas;
	}
	/**
	 * Returns the same live set the getter holds, so changes made by callers act on this entity's
	 * collection directly.
	 */
	@Override
	public Set<FeeStageHeadConfigurationCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getFeeStageHeadConfigurationCustomFieldDatas();

	}
	

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<BillFeePlanRuleStage> getBillFeePlanRuleStages() {
		return billFeePlanRuleStages;
	}
	public void setBillFeePlanRuleStages(
			Set<BillFeePlanRuleStage> billFeePlanRuleStages) {
		this.billFeePlanRuleStages = billFeePlanRuleStages;
	}
	/**
	 * No not-null constraint and no initial value, so this can be null; unboxing it straight into
	 * a boolean throws a NullPointerException.
	 */
	@Column(name="whetherLateFee")
	public Boolean getWhetherLateFee() {
		return whetherLateFee;
	}
	public void setWhetherLateFee(Boolean whetherLateFee) {
		this.whetherLateFee = whetherLateFee;
	}
	@Column(name="lateFeeAmount")
	public Double getLateFeeAmount() {
		return lateFeeAmount;
	}
	/**
	 * Unannotated getter; under property access it maps to a column named lateFeePercentage.
	 */
	public Double getLateFeePercentage() {
		return lateFeePercentage;
	}

	/**
	 * Stored by constant name in column lateFeePeriodicity, so renaming a LateFeePeriodicityEnum
	 * constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
    @Column(name="lateFeePeriodicity")
    public LateFeePeriodicityEnum getLateFeePeriodicity() {
		return lateFeePeriodicity;
	}
    @Column(name="ruleApplicable")
    public String getRuleApplicable() {
		return ruleApplicable;
	}
    /**
     * The late-fee head is a separate FeeHead reference from feeHead, joined on lateFeeHeadId and
     * loaded lazily.
     */
    @ManyToOne(fetch= FetchType.LAZY)
    @JoinColumn(name = "lateFeeHeadId")
	public FeeHead getLateFeeHead() {
		return lateFeeHead;
	}
	/**
	 * These setters pair with the late-fee getters above and only assign the fields.
	 */
	public void setLateFeeAmount(Double lateFeeAmount) {
		this.lateFeeAmount = lateFeeAmount;
	}
	public void setLateFeePercentage(Double lateFeePercentage) {
		this.lateFeePercentage = lateFeePercentage;
	}
	public void setLateFeePeriodicity(LateFeePeriodicityEnum lateFeePeriodicity) {
		this.lateFeePeriodicity = lateFeePeriodicity;
	}
	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}
	public void setLateFeeHead(FeeHead lateFeeHead) {
		this.lateFeeHead = lateFeeHead;
	}
	/**
	 * Not null in the database; the field's false default covers new instances.
	 */
	@Column(name = "whetherPayableDiscount", nullable = false)
	public Boolean getWhetherPayableDiscount() {
		return whetherPayableDiscount;
	}
	public void setWhetherPayableDiscount(Boolean whetherPayableDiscount) {
		this.whetherPayableDiscount = whetherPayableDiscount;
	}
	/**
	 * Lazily joined on payableDiscountFeeHeadId and independent of whetherPayableDiscount; this
	 * class does not check the two against each other.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="payableDiscountFeeHeadId")
	public FeeHead getPayableDiscountFeehead() {
		return payableDiscountFeehead;
	}
	public void setPayableDiscountFeehead(FeeHead payableDiscountFeehead) {
		this.payableDiscountFeehead = payableDiscountFeehead;
	}
	/**
	 * The flag is stored and must not be null; setting null fails on save.
	 */
	@Column(name="isActive",nullable= false)
	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	@Column(name="maximumLateFeeAmount")
	public Double getMaximumLateFeeAmount() {
		return maximumLateFeeAmount;
	}
	public void setMaximumLateFeeAmount(Double maximumLateFeeAmount) {
		this.maximumLateFeeAmount = maximumLateFeeAmount;
	}
	/**
	 * The owning property on FeePlanTypeStage is feeStageHeadConfig, unlike the
	 * feeStageHeadConfiguration name that the other collections use.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfig")
	public Set<FeePlanTypeStage> getFeePlanTypeStages() {
		return feePlanTypeStages;
	}
	public void setFeePlanTypeStages(Set<FeePlanTypeStage> feePlanTypeStages) {
		this.feePlanTypeStages = feePlanTypeStages;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<FeeRelatedRequestDetail> getFeeRelatedRequestDetail() {
		return feeRelatedRequestDetail;
	}
	public void setFeeRelatedRequestDetail(Set<FeeRelatedRequestDetail> feeRelatedRequestDetail) {
		this.feeRelatedRequestDetail = feeRelatedRequestDetail;
	}
	/**
	 * Eager, like discountCostCentre and groupingFeeHead, so each of these is read whenever a
	 * configuration is loaded.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}
	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}
	@Column(name="whetherGroupingFeeHead")
	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}
	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}
	/**
	 * The grouping head is loaded eagerly together with its ordering value in
	 * groupingFeeHeadSequence.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "groupingFeeHeadId")
	public FeeHead getGroupingFeeHead() {
		return groupingFeeHead;
	}
	public void setGroupingFeeHead(FeeHead groupingFeeHead) {
		this.groupingFeeHead = groupingFeeHead;
	}
	@Column(name= "groupingFeeHeadSequence")
	public Long getGroupingFeeHeadSequence() {
		return groupingFeeHeadSequence;
	}
	public void setGroupingFeeHeadSequence(Long groupingFeeHeadSequence) {
		this.groupingFeeHeadSequence = groupingFeeHeadSequence;
	}
	@Transient
	public Boolean getIncludeForBill() {
		return includeForBill;
	}
	public void setIncludeForBill(Boolean includeForBill) {
		this.includeForBill = includeForBill;
	}
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "discountCostCentreId")
	public CostCentre getDiscountCostCentre() {
		return discountCostCentre;
	}
	public void setDiscountCostCentre(CostCentre discountCostCentre) {
		this.discountCostCentre = discountCostCentre;
	}
	/**
	 * No cascade, so exam late fee configurations must be saved and deleted on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<ExamLateFeeConfiguration> getExamLateFeeConfig() {
		return examLateFeeConfig;
	}
	public void setExamLateFeeConfig(Set<ExamLateFeeConfiguration> examLateFeeConfig) {
		this.examLateFeeConfig = examLateFeeConfig;
	}
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "paymentTermId")
	public PaymentTerm getPaymentTermId() {
		return paymentTermId;
	}
	public void setPaymentTermId(PaymentTerm paymentTermId) {
		this.paymentTermId = paymentTermId;
	}
	/**
	 * Unannotated, so under property access it is a default-named numeric column.
	 */
	public Long getPaymentTermWeightage() {
		return paymentTermWeightage;
	}
	public void setPaymentTermWeightage(Long paymentTermWeightage) {
		this.paymentTermWeightage = paymentTermWeightage;
	}
	/**
	 * Unannotated like paymentTermWeightage, so it is stored under the default column name
	 * serialNo.
	 */
	public Long getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}
	/**
	 * Holds the PaymentGroup entity, joined lazily on paymentGroupId.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "paymentGroupId")
	public PaymentGroup getPaymentGroupId() {
		return paymentGroupId;
	}
	public void setPaymentGroupId(PaymentGroup paymentGroupId) {
		this.paymentGroupId = paymentGroupId;
	}
	/**
	 * Cascades every operation, so day-wise rows follow this configuration through save and
	 * delete.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration",cascade=CascadeType.ALL)
	public Set<FeeStageHeadConfigDayWise> getFeeStageHeadConfigDayWise() {
		return FeeStageHeadConfigDayWise;
	}
	public void setFeeStageHeadConfigDayWise(
			Set<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWise) {
		// With no this qualifier, the bare capitalised name resolves to the field, because the
		// parameter is spelled in lower case.
		FeeStageHeadConfigDayWise = feeStageHeadConfigDayWise;
	}

	/**
	 * Lazily loaded; reading it outside a session needs it to have been initialised first.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "merchantItemCodeId")
	public MerchantItemCode getMerchantItemCode() {
		return merchantItemCode;
	}

	public void setMerchantItemCode(MerchantItemCode merchantItemCode) {
		this.merchantItemCode = merchantItemCode;
	}
	/**
	 * Inverse side with no cascade, so these rows are written through
	 * ScholarshipAccountingCostCentrePoetDetails itself.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<ScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostCentrePoetDetails() {
		return scholarshipAccountingCostCentrePoetDetails;
	}
	public void setScholarshipAccountingCostCentrePoetDetails(
			Set<ScholarshipAccountingCostCentrePoetDetails> scholarshipAccountingCostCentrePoetDetails) {
		this.scholarshipAccountingCostCentrePoetDetails = scholarshipAccountingCostCentrePoetDetails;
	}
	/**
	 * Inverse side with no cascade, so changes to this set are not written unless each
	 * CostCenterAndPoetDetail sets its own feeStageHeadConfiguration.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeStageHeadConfiguration")
	public Set<CostCenterAndPoetDetail> getCostCenterAndPoetDetail() {
		return costCenterAndPoetDetail;
	}
	public void setCostCenterAndPoetDetail(Set<CostCenterAndPoetDetail> costCenterAndPoetDetail) {
		this.costCenterAndPoetDetail = costCenterAndPoetDetail;
	}
}
