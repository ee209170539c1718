/*
 * A plain mutable holder for one student's fee bill. It carries summary counts, per-bill amounts
 * and dates, currency and conversion values, fee-head grouping, course data and cost-centre data.
 * Every field is private and reached only through a matching getter and setter pair, and no method
 * reads one field to fill another. Each value therefore stays null until a caller sets it. Keeping
 * related amounts consistent is left to whoever fills the object, since the class itself never
 * checks or derives anything.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * Extending BaseEntity means instances also carry whatever that base class declares. No
 * constructor is written, so the implicit no-argument one is used, and objects are built empty and
 * filled through the setters.
 */
public class StudentBillDetails extends BaseEntity {
	
	/**
	 * These three summary values and the per-bill fields below have no link in code, so setting
	 * one never updates or clears another.
	 */
	private Integer noOfPendingBills;
	/**
	 * pendingAmount, amountPending and balanceAmount are three separate fields, and no method
	 * keeps them equal, so a reader must pick the one its producer actually set.
	 */
	private Double pendingAmount;
	private Integer noOfPdcDueToSubmission;
	
	/**
	 * The bill number is held as text while billId is a separate Long, and nothing checks that the
	 * two refer to the same bill.
	 */
	private String billNo;
	private RaiseBillType raiseBillType;
	private String feePlan;
	private String feeHead;
	private Double feeAmount;
	/**
	 * The discount value sits apart from discountType further down, so how the number is to be
	 * read depends on a field the class never consults.
	 */
	private Double discount;
	private Double amountPaid;
	private Double amountPending;
	/**
	 * Both Date fields keep the very object passed to their setter, so a caller that later changes
	 * that Date also changes what this object reports.
	 */
	private Date billDate;
	private Date dueDate;
	private Long noOfSession;
	private Long billId;
	private BillGenerationType billGenerationType;
	private String currencyName;
	
	/**
	 * None of these amounts is computed here. For example, setting billAmount to 100 and
	 * concessionAmount to 10 leaves netAmount and balanceAmount null until each is set on its own.
	 */
	private Double billAmount;
	private String billCurrency;
	private Double adjustedAmount;
	private Double balanceAmount;
	private Long currencyId;
	private Double concessionAmount;
	private String stageName;
	private String billView;
	private String feeRuleDesc;
	private Double netAmount;
	private String cancellationNarration;
	private BillStatus billStatus;
	/**
	 * convertedAmount, currconvertedAmount and convertedBalanceAmount are independent fields, so
	 * changing the exchange rate does not recompute any of them.
	 */
	private Double convertedAmount;
	private String baseCurrencyName;
	private String baseCurrencyCode;
	private Double billableAmount;
	private Double currconvertedAmount;
	/**
	 * exchangeRate is numeric while currencyExchangeRate is a String. They are stored apart and
	 * never synchronised, so updating one leaves the other as it was.
	 */
	private Double exchangeRate;
	private String currencyExchangeRate;
	private Double convertedBalanceAmount;
	/**
	 * This and the other Boolean fields are wrapper objects, so they can be null, and unboxing a
	 * null one in a condition throws NullPointerException. Use Boolean.TRUE.equals(...) when the
	 * value may be unset.
	 */
	private Boolean whetherDisplayTotal;
    private Long baseCurrencyId;
    private String conversionType;
    /**
     * Sequence and id values are Long objects. Comparing two of them with == compares references,
     * which is only reliable inside the small cached range -128 to 127, so equals should be used.
     */
    private Long feeHeadSequence;
    private Boolean whetherGroupingFeeHead;
    private Long groupingFeeHeadId;
    private String groupingFeeHeadName;
    private Long groupingFeeHeadSequence;
    
    private Long feePlanRuleId;
    private DiscountType discountType;

    /**
     * Bill category, raise type, generation type, discount type and bill status are enums, so only
     * their declared constants or null can be stored.
     */
    private RaiseBillCategory raiseBillCategory;
    
    private String courseName;
    
    private String courseCodeName;
    private String currencyCode;
    
    private String costCenterName;
    private Long costCenterId;
    /**
     * The cost-centre count and the restriction flag are plain stored values, and nothing here
     * compares the count against the flag.
     */
    private Long countOfCostCenter;
    private Boolean restrictPaymentForMultipleCostCenters;
    
    /**
     * Settlement status is free text rather than an enum, so any string, including an empty one,
     * is accepted.
     */
    private String settlementStatus;
    
	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public Long getBillId() {
		return billId;
	}
	
	/**
	 * Like every setter in this class, this assigns the argument unchanged, with no null or range
	 * check.
	 */
	public void setBillId(Long billId) {
		this.billId = billId;
	}
	
	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}
	
	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}
	
	public String getCurrencyName() {
		return currencyName;
	}
	
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	
	public Long getNoOfSession() {
		return noOfSession;
	}
	
	public void setNoOfSession(Long noOfSession) {
		this.noOfSession = noOfSession;
	}
	
	public String getBillNo() {
		return billNo;
	}
	
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	
	public String getFeePlan() {
		return feePlan;
	}
	
	public void setFeePlan(String feePlan) {
		this.feePlan = feePlan;
	}
	
	public String getFeeHead() {
		return feeHead;
	}
	
	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}
	
	public Double getFeeAmount() {
		return feeAmount;
	}
	
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	
	public Double getDiscount() {
		return discount;
	}
	
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	
	public Double getAmountPaid() {
		return amountPaid;
	}
	
	public void setAmountPaid(Double amountPaid) {
		this.amountPaid = amountPaid;
	}
	
	public Double getAmountPending() {
		return amountPending;
	}
	
	public void setAmountPending(Double amountPending) {
		this.amountPending = amountPending;
	}
	
	public Date getBillDate() {
		return billDate;
	}
	
	/**
	 * The reference is stored as given, so callers who need an independent value must pass their
	 * own copy.
	 */
	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}
	
	public Date getDueDate() {
		return dueDate;
	}
	
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	public Integer getNoOfPendingBills() {
		return noOfPendingBills;
	}
	
	public void setNoOfPendingBills(Integer noOfPendingBills) {
		this.noOfPendingBills = noOfPendingBills;
	}
	
	public Double getPendingAmount() {
		return pendingAmount;
	}
	
	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public Integer getNoOfPdcDueToSubmission() {
		return noOfPdcDueToSubmission;
	}
	
	public void setNoOfPdcDueToSubmission(Integer noOfPdcDueToSubmission) {
		this.noOfPdcDueToSubmission = noOfPdcDueToSubmission;
	}

	public Double getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(Double billAmount) {
		this.billAmount = billAmount;
	}

	public String getBillCurrency() {
		return billCurrency;
	}

	public void setBillCurrency(String billCurrency) {
		this.billCurrency = billCurrency;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Double getConcessionAmount() {
		return concessionAmount;
	}

	public void setConcessionAmount(Double concessionAmount) {
		this.concessionAmount = concessionAmount;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getBillView() {
		return billView;
	}

	public void setBillView(String billView) {
		this.billView = billView;
	}

	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}
	
	public Double getNetAmount() {
		return netAmount;
	}

	public void setNetAmount(Double netAmount) {
		this.netAmount = netAmount;
	}

	public String getCancellationNarration() {
		return cancellationNarration;
	}

	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public Double getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(Double convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public Double getCurrconvertedAmount() {
		return currconvertedAmount;
	}

	public void setCurrconvertedAmount(Double currconvertedAmount) {
		this.currconvertedAmount = currconvertedAmount;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Double getConvertedBalanceAmount() {
		return convertedBalanceAmount;
	}

	public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
		this.convertedBalanceAmount = convertedBalanceAmount;
	}

	/**
	 * For a Boolean wrapper, JavaBeans introspection recognises the get prefix, not is, so these
	 * accessors are found as ordinary properties.
	 */
	public Boolean getWhetherDisplayTotal() {
		return whetherDisplayTotal;
	}

	public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
		this.whetherDisplayTotal = whetherDisplayTotal;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getConversionType() {
		return conversionType;
	}

	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}

	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}

	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}

	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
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

	public Long getGroupingFeeHeadSequence() {
		return groupingFeeHeadSequence;
	}

	public void setGroupingFeeHeadSequence(Long groupingFeeHeadSequence) {
		this.groupingFeeHeadSequence = groupingFeeHeadSequence;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}

	public DiscountType getDiscountType() {
		return discountType;
	}

	public void setDiscountType(DiscountType discountType) {
		this.discountType = discountType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCostCenterName() {
		return costCenterName;
	}

	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}

	public Long getCostCenterId() {
		return costCenterId;
	}

	public void setCostCenterId(Long costCenterId) {
		this.costCenterId = costCenterId;
	}

	/**
	 * The count is a Long that may be null, so arithmetic or comparisons on it must handle the
	 * unset case before unboxing.
	 */
	public Long getCountOfCostCenter() {
		return countOfCostCenter;
	}

	public void setCountOfCostCenter(Long countOfCostCenter) {
		this.countOfCostCenter = countOfCostCenter;
	}

	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}

}
