/*
 * Carries the settings of one fee head within a fee plan rule stage as a JAXB-annotated bean.
 * These cover the amount and how it is derived, the split into payments, proration, discount,
 * refund and late-fee rules, plus grouping, cost-centre and other accounting references. Every
 * method here only reads or replaces one field, so the bean applies none of these rules itself.
 * Links to other records are held as WSNameValue pairs or bare Long ids, not full objects. The
 * four collections start as empty sets, so a new instance can be filled without null checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.EffectiveEnrollmentDate;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.ProrataPeriod;
import in.oblaro.academia.common.enumeration.RefundableNature;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal and unmarshal an instance as a top-level XML element; with no name given, the
 * element name comes from the class name.
 */
@XmlRootElement
public class WSFeeStageHeadConfiguration extends WSCustomFieldVersionableEntity {
	/**
	 * Fee head this configuration is for, held as a name/value reference; feeHeadName further down
	 * is a separate field and nothing here keeps the two in step.
	 */
	private WSNameValue feeHead;
	/**
	 * Owning stage of the fee plan rule, again held only as a name/value reference.
	 */
	private WSNameValue feePlanRuleStageByFeePlanRuleStageId;
	private WSNameValue organizationUnit;
	/**
	 * Boxed, so an amount that was never set reads as null rather than 0.0; arithmetic on the
	 * getter result unboxes it and throws NullPointerException until a value is set.
	 */
	private Double feeAmount;
	/**
	 * Like every Boolean flag here except the two bill flags further down, this starts null, so if
	 * (getWhetherSplitPayment()) throws until it is set; Boolean.TRUE.equals(...) treats null as
	 * false.
	 */
	private Boolean whetherSplitPayment;
	private PaymentPeriod paymentPeriod;
	private Boolean whetherInstallPostDated;
	private String remark;
	/**
	 * Amount type, formulaForPercentage, feeHeadForPercentage and feeHeadPercentageValue are
	 * stored side by side with no check that they agree with each other or with feeAmount.
	 */
	private AmountType amountType;
	private String formulaForPercentage;
	/**
	 * Stored as given; nothing here ties this count to the size of the feePayments set.
	 */
	private Integer noOfFeePayment;
	private Boolean whetherProrataBilling;
	private ProrataPeriod prorataPeriod;
	private LateFeeType lateFeeType;
	private Boolean whetherRefundAvailable;
	private DiscountType discountType;
	private RefundableNature refundableNature;
	private EffectiveEnrollmentDate effectiveEnrollmentDate;
	/**
	 * Discount amount is kept apart from feeAmount; the class subtracts nothing, so netAmount
	 * below does not follow from it.
	 */
	private Double discountAmount;
	private  Integer noOfSession;
	private  Integer noOfConfiguration;
	
	/**
	 * Net, concession and summed amounts are plain stored values, not computed from feeAmount or
	 * discountAmount here, so whoever sets one must keep the rest consistent.
	 */
	private Double netAmount;
	private String feeHeadName;
	private Double concessionAmount;
	private Long parentFeeHeadId;
	private Long feeHeadSequence;
	private WSNameValue feeHeadForPercentage;
	/**
	 * A whole-number percentage: an Integer cannot hold a value such as 12.5, unlike
	 * lateFeePercentage, which is a Double.
	 */
	private Integer feeHeadPercentageValue;
	
	/**
	 * Starting with empty HashSets means a fresh instance never returns null for these sets.
	 * Membership follows the element types' equals and hashCode, so two equal entries collapse
	 * into one.
	 */
	private Set<WSFeePayment> feePayments = new HashSet<WSFeePayment>(0);
	private Set<WSFeeRefund> feeRefunds = new HashSet<WSFeeRefund>(0);
	private Set<WSLateFee> lateFees = new HashSet<WSLateFee>(0);
	
	private Long currencyId;
	/**
	 * Stored total; nothing in this bean adds up head amounts to produce it.
	 */
	private Double sumofFeeStageHeadAmount;
	
	/**
	 * Late-fee head, fixed amount, percentage, periodicity and the cap in maximumLateFeeAmount are
	 * held together; which of them lateFeeType and whetherLateFee select is not decided in this
	 * class.
	 */
	private WSNameValue lateFeeHead;
	private Double lateFeeAmount;
	private Double lateFeePercentage;
	private LateFeePeriodicityEnum lateFeePeriodicity;
	private String ruleApplicable;
	private Boolean whetherLateFee;
	/**
	 * These two flags are the only scalars given a default: a new instance reads false, not null.
	 * Passing null to the setter still stores null.
	 */
	private Boolean whetherBillGenerated= false;
	private Boolean whetherDiscountBillGenerated= false;
	
	/**
	 * Payable-discount flag and its target fee head are set independently; a true flag with a null
	 * payableDiscountFeehead is not rejected here.
	 */
	private Boolean whetherPayableDiscount;
	
	private WSNameValue payableDiscountFeehead;
	
	private Double maximumLateFeeAmount;
	
	private WSNameValue costCentre;
	
	/**
	 * Grouping is held twice: as a WSNameValue reference and as the flat id, name and
	 * sequence-name fields below. Updating one form leaves the other unchanged.
	 */
	private Boolean whetherGroupingFeeHead;
	private WSNameValue groupingFeeHead;
	
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private String groupingFeeHeadSequenceName;
	
	/**
	 * Separate from costCentre above, so a discount can be booked to a different cost centre than
	 * the fee itself.
	 */
	private WSNameValue discountCostCentre;
	private Set<WSExamLateFeeConfiguration> examLateFeeConfig = new HashSet<WSExamLateFeeConfiguration>(0);
	
	/**
	 * Held as plain text; this class neither parses nor runs it.
	 */
	private String refundDrool;
	
	private Long paymentTermId;
	/**
	 * A Long, so any weightage is a whole number.
	 */
	private Long paymentTermWeightage;
	
	private Long serialNo;
	
	private Long paymentGroupId;
	
	private WSNameValue merchantItemCode;
	
	private Long courseFeeDefinitionId;
	
	private Long courseFeeRepId;
	
	private WSNameValue poetMasterDetails;
	

	public WSNameValue getPoetMasterDetails() {
		return poetMasterDetails;
	}

	public void setPoetMasterDetails(WSNameValue poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}

	public Long getCourseFeeDefinitionId() {
		return courseFeeDefinitionId;
	}

	public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
		this.courseFeeDefinitionId = courseFeeDefinitionId;
	}

	public Long getCourseFeeRepId() {
		return courseFeeRepId;
	}

	public void setCourseFeeRepId(Long courseFeeRepId) {
		this.courseFeeRepId = courseFeeRepId;
	}

	public String getRefundDrool() {
		return refundDrool;
	}

	public void setRefundDrool(String refundDrool) {
		this.refundDrool = refundDrool;
	}
	
	/**
	 * Returns null on a new instance, because this flag has no default.
	 */
	public Boolean getWhetherLateFee() {
		return whetherLateFee;
	}

	public void setWhetherLateFee(Boolean whetherLateFee) {
		this.whetherLateFee = whetherLateFee;
	}

	public WSNameValue getFeeHeadForPercentage() {
		return feeHeadForPercentage;
	}

	public void setFeeHeadForPercentage(WSNameValue feeHeadForPercentage) {
		this.feeHeadForPercentage = feeHeadForPercentage;
	}

	public Integer getFeeHeadPercentageValue() {
		return feeHeadPercentageValue;
	}

	public void setFeeHeadPercentageValue(Integer feeHeadPercentageValue) {
		this.feeHeadPercentageValue = feeHeadPercentageValue;
	}

	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}

	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}

	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}

	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}

	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(Double netAmount) {
		this.netAmount = netAmount;
	}

	public WSNameValue getFeeHead() {
		return this.feeHead;
	}

	public WSNameValue getFeePlanRuleStageByFeePlanRuleStageId() {
		return this.feePlanRuleStageByFeePlanRuleStageId;
	}

	public WSNameValue getOrganizationUnit() {
		return this.organizationUnit;
	}

	public Double getFeeAmount() {
		return this.feeAmount;
	}

	public Boolean getWhetherSplitPayment() {
		return this.whetherSplitPayment;
	}

	public PaymentPeriod getPaymentPeriod() {
		return this.paymentPeriod;
	}

	public Boolean getWhetherInstallPostDated() {
		return this.whetherInstallPostDated;
	}

	public String getRemark() {
		return this.remark;
	}

	public AmountType getAmountType() {
		return this.amountType;
	}

	public String getFormulaForPercentage() {
		return this.formulaForPercentage;
	}

	public Integer getNoOfFeePayment() {
		return this.noOfFeePayment;
	}

	public Boolean getWhetherProrataBilling() {
		return this.whetherProrataBilling;
	}

	public ProrataPeriod getProrataPeriod() {
		return this.prorataPeriod;
	}

	public LateFeeType getLateFeeType() {
		return this.lateFeeType;
	}

	public Boolean getWhetherRefundAvailable() {
		return this.whetherRefundAvailable;
	}

	public DiscountType getDiscountType() {
		return this.discountType;
	}

	public RefundableNature getRefundableNature() {
		return this.refundableNature;
	}

	/**
	 * Returns the stored set itself, not a copy, so adding to or removing from the result changes
	 * this bean's contents directly.
	 */
	public Set<WSFeePayment> getFeePayments() {
		return this.feePayments;
	}

	public Set<WSFeeRefund> getFeeRefunds() {
		return this.feeRefunds;
	}

	public Set<WSLateFee> getLateFees() {
		return this.lateFees;
	}

	public void setFeeHead(WSNameValue feeHead) {
		this.feeHead = feeHead;
	}

	public void setFeePlanRuleStageByFeePlanRuleStageId(WSNameValue feePlanRuleStageByFeePlanRuleStageId) {
		this.feePlanRuleStageByFeePlanRuleStageId = feePlanRuleStageByFeePlanRuleStageId;
	}

	public void setOrganizationUnit(WSNameValue organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public void setWhetherSplitPayment(Boolean whetherSplitPayment) {
		this.whetherSplitPayment = whetherSplitPayment;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod =  paymentPeriod;
	}

	public void setWhetherInstallPostDated(Boolean whetherInstallPostDated) {
		this.whetherInstallPostDated = whetherInstallPostDated;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	public void setFormulaForPercentage(String formulaForPercentage) {
		this.formulaForPercentage = formulaForPercentage;
	}

	public void setNoOfFeePayment(Integer noOfFeePayment) {
		this.noOfFeePayment = noOfFeePayment;
	}

	public void setWhetherProrataBilling(Boolean whetherProrataBilling) {
		this.whetherProrataBilling = whetherProrataBilling;
	}

	public void setProrataPeriod(ProrataPeriod prorataPeriod) {
		this.prorataPeriod = prorataPeriod;
	}

	public void setLateFeeType(LateFeeType lateFeeType) {
		this.lateFeeType = lateFeeType;
	}

	public void setWhetherRefundAvailable(Boolean whetherRefundAvailable) {
		this.whetherRefundAvailable = whetherRefundAvailable;
	}

	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}

	public void setRefundableNature(RefundableNature refundableNature) {
		this.refundableNature = refundableNature;
	}

	/**
	 * Keeps the caller's set reference, so later changes the caller makes show up here; passing
	 * null replaces the initial empty set with null.
	 */
	public void setFeePayments(Set<WSFeePayment> feePayments) {
		this.feePayments = feePayments;
	}

	public void setFeeRefunds(Set<WSFeeRefund> feeRefunds) {
		this.feeRefunds = feeRefunds;
	}

	public void setLateFees(Set<WSLateFee> lateFees) {
		this.lateFees = lateFees;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Integer getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Integer noOfSession) {
		this.noOfSession = noOfSession;
	}

	public Integer getNoOfConfiguration() {
		return noOfConfiguration;
	}

	public void setNoOfConfiguration(Integer noOfConfiguration) {
		this.noOfConfiguration = noOfConfiguration;
	}

	public EffectiveEnrollmentDate getEffectiveEnrollmentDate() {
		return effectiveEnrollmentDate;
	}

	public void setEffectiveEnrollmentDate(EffectiveEnrollmentDate effectiveEnrollmentDate) {
		this.effectiveEnrollmentDate = effectiveEnrollmentDate;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Double getSumofFeeStageHeadAmount() {
		return sumofFeeStageHeadAmount;
	}

	public void setSumofFeeStageHeadAmount(Double sumofFeeStageHeadAmount) {
		this.sumofFeeStageHeadAmount = sumofFeeStageHeadAmount;
	}

	public WSNameValue getLateFeeHead() {
		return lateFeeHead;
	}

	public void setLateFeeHead(WSNameValue lateFeeHead) {
		this.lateFeeHead = lateFeeHead;
	}

	public Double getLateFeeAmount() {
		return lateFeeAmount;
	}

	public void setLateFeeAmount(Double lateFeeAmount) {
		this.lateFeeAmount = lateFeeAmount;
	}

	public Double getLateFeePercentage() {
		return lateFeePercentage;
	}

	public void setLateFeePercentage(Double lateFeePercentage) {
		this.lateFeePercentage = lateFeePercentage;
	}

	public LateFeePeriodicityEnum getLateFeePeriodicity() {
		return lateFeePeriodicity;
	}

	public void setLateFeePeriodicity(LateFeePeriodicityEnum lateFeePeriodicity) {
		this.lateFeePeriodicity = lateFeePeriodicity;
	}

	public String getRuleApplicable() {
		return ruleApplicable;
	}

	public void setRuleApplicable(String ruleApplicable) {
		this.ruleApplicable = ruleApplicable;
	}

	/**
	 * Reads false on a new instance because of the field initialiser, unlike the other flags.
	 */
	public Boolean getWhetherBillGenerated() {
		return whetherBillGenerated;
	}

	public void setWhetherBillGenerated(Boolean whetherBillGenerated) {
		this.whetherBillGenerated = whetherBillGenerated;
	}

	public Boolean getWhetherPayableDiscount() {
		return whetherPayableDiscount;
	}

	public void setWhetherPayableDiscount(Boolean whetherPayableDiscount) {
		this.whetherPayableDiscount = whetherPayableDiscount;
	}

	public WSNameValue getPayableDiscountFeehead() {
		return payableDiscountFeehead;
	}

	public void setPayableDiscountFeehead(WSNameValue payableDiscountFeehead) {
		this.payableDiscountFeehead = payableDiscountFeehead;
	}

	public Double getMaximumLateFeeAmount() {
		return maximumLateFeeAmount;
	}

	public void setMaximumLateFeeAmount(Double maximumLateFeeAmount) {
		this.maximumLateFeeAmount = maximumLateFeeAmount;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}

	public WSNameValue getGroupingFeeHead() {
		return groupingFeeHead;
	}

	public void setGroupingFeeHead(WSNameValue groupingFeeHead) {
		this.groupingFeeHead = groupingFeeHead;
	}

	public Long getGroupingFeeHeadId() {
		return groupingFeeHeadId;
	}

	public void setGroupingFeeHeadId(Long groupingFeeHeadId) {
		this.groupingFeeHeadId = groupingFeeHeadId;
	}

	public String getGroupingFeeHeadName() {
		return groupingFeeHeadName;
	}

	public void setGroupingFeeHeadName(String groupingFeeHeadName) {
		this.groupingFeeHeadName = groupingFeeHeadName;
	}

	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}

	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
	}

	public WSNameValue getDiscountCostCentre() {
		return discountCostCentre;
	}

	public void setDiscountCostCentre(WSNameValue discountCostCentre) {
		this.discountCostCentre = discountCostCentre;
	}

	/**
	 * Returns the stored set itself; callers mutate this bean's contents through it.
	 */
	public Set<WSExamLateFeeConfiguration> getExamLateFeeConfig() {
		return examLateFeeConfig;
	}

	/**
	 * Replaces the set reference outright; a null argument undoes the empty-set default.
	 */
	public void setExamLateFeeConfig(Set<WSExamLateFeeConfiguration> examLateFeeConfig) {
		this.examLateFeeConfig = examLateFeeConfig;
	}

	public Long getPaymentTermId() {
		return paymentTermId;
	}

	public void setPaymentTermId(Long paymentTermId) {
		this.paymentTermId = paymentTermId;
	}

	public Long getPaymentTermWeightage() {
		return paymentTermWeightage;
	}

	public void setPaymentTermWeightage(Long paymentTermWeightage) {
		this.paymentTermWeightage = paymentTermWeightage;
	}

	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public Long getPaymentGroupId() {
		return paymentGroupId;
	}

	public void setPaymentGroupId(Long paymentGroupId) {
		this.paymentGroupId = paymentGroupId;
	}

	public WSNameValue getMerchantItemCode() {
		return merchantItemCode;
	}

	public void setMerchantItemCode(WSNameValue merchantItemCode) {
		this.merchantItemCode = merchantItemCode;
	}

	/**
	 * Like getWhetherBillGenerated, starts as false rather than null.
	 */
	public Boolean getWhetherDiscountBillGenerated() {
		return whetherDiscountBillGenerated;
	}

	public void setWhetherDiscountBillGenerated(Boolean whetherDiscountBillGenerated) {
		this.whetherDiscountBillGenerated = whetherDiscountBillGenerated;
	}
	
	
	

}
