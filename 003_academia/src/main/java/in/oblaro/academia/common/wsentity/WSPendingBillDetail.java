/*
 * Carries one pending bill's identifiers, amounts, due and block dates, currency and
 * payment-permission flags as a mutable bean for JSON and JAXB binding, with no logic of its own.
 * Every field is a wrapper type, so null stands for a value that was never set; only
 * isonlinePaymentDocAvailable starts non-null. The three Date setters route incoming JSON through
 * DateDeserializer, while their getters are unannotated. Fields declared below the first methods
 * are ordinary bean properties like the rest, since Java places no order on member declarations.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPendingBillDetail {
    private Long billId;
    private String billNo;
    /**
     * Balance, adjusted and billable amounts are stored exactly as given; the bean computes none
     * of them from each other or from totalAmount, discountAmount and settledAmount.
     */
    private Double adjustedAmount;
    private Double balanceAmount;
    private Double billableAmount;
    private Boolean whetherOLPaymentAvailable;
    private Boolean whetherPaymentAtBillLevel;
    /**
     * Independent of allowPartialPaymentThroughMobileApp; setting one flag leaves the other
     * unchanged, so callers must read the one that fits the channel.
     */
    private Boolean allowPartialPayment;
    /**
     * whetherPaymentBlockAtBillDate, dueDaysForPaymentBlock and blockPaymentAfterDate are separate
     * values; the bean neither derives the date from the day count nor checks that they agree.
     */
    private Boolean whetherPaymentBlockAtBillDate;
    private Long dueDaysForPaymentBlock;
    private Date blockPaymentAfterDate;
    private Boolean whetherDueDateApplicableForOLPayment;
    private Long feePlanRuleId;
    private Date billHeaderDueDate;
    private Date billHeaderBillingDate;
    private Boolean whetherMandatoryToPay;
    private String currencyName;
    private Long currencyId;
    private Boolean whetherActive;
    private Boolean whetherChecked;
    private Double totalAmount;
    private Double discountAmount;
    private Double settledAmount;
    private Long academyLocationId;
    private String schoolTypeCode;

    /**
     * Boolean getters can return null; unboxing the result, as in if (getWhetherActive()), throws
     * NullPointerException when unset, so callers should test for null or compare with
     * Boolean.TRUE.
     */
    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    public Boolean getWhetherChecked() {
        return whetherChecked;
    }

    public void setWhetherChecked(Boolean whetherChecked) {
        this.whetherChecked = whetherChecked;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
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

    public Boolean getWhetherOLPaymentAvailable() {
        return whetherOLPaymentAvailable;
    }

    public void setWhetherOLPaymentAvailable(Boolean whetherOLPaymentAvailable) {
        this.whetherOLPaymentAvailable = whetherOLPaymentAvailable;
    }

    public Boolean getWhetherPaymentAtBillLevel() {
        return whetherPaymentAtBillLevel;
    }

    public void setWhetherPaymentAtBillLevel(Boolean whetherPaymentAtBillLevel) {
        this.whetherPaymentAtBillLevel = whetherPaymentAtBillLevel;
    }

    public Boolean getWhetherPaymentBlockAtBillDate() {
        return whetherPaymentBlockAtBillDate;
    }

    public void setWhetherPaymentBlockAtBillDate(Boolean whetherPaymentBlockAtBillDate) {
        this.whetherPaymentBlockAtBillDate = whetherPaymentBlockAtBillDate;
    }

    public Long getDueDaysForPaymentBlock() {
        return dueDaysForPaymentBlock;
    }

    public void setDueDaysForPaymentBlock(Long dueDaysForPaymentBlock) {
        this.dueDaysForPaymentBlock = dueDaysForPaymentBlock;
    }

    public Date getBlockPaymentAfterDate() {
        return blockPaymentAfterDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setBlockPaymentAfterDate(Date blockPaymentAfterDate) {
        this.blockPaymentAfterDate = blockPaymentAfterDate;
    }

    public Boolean getWhetherDueDateApplicableForOLPayment() {
        return whetherDueDateApplicableForOLPayment;
    }

    public void setWhetherDueDateApplicableForOLPayment(Boolean whetherDueDateApplicableForOLPayment) {
        this.whetherDueDateApplicableForOLPayment = whetherDueDateApplicableForOLPayment;
    }

    public Long getFeePlanRuleId() {
        return feePlanRuleId;
    }

    public void setFeePlanRuleId(Long feePlanRuleId) {
        this.feePlanRuleId = feePlanRuleId;
    }

    public Date getBillHeaderDueDate() {
        return billHeaderDueDate;
    }

    /**
     * Read through the same DateDeserializer; only JSON input is affected, since the getter has no
     * annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillHeaderDueDate(Date billHeaderDueDate) {
        this.billHeaderDueDate = billHeaderDueDate;
    }

    public Date getBillHeaderBillingDate() {
        return billHeaderBillingDate;
    }

    /**
     * Same read-side handling as the due date; the billing date and due date are stored
     * independently and never compared here.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setBillHeaderBillingDate(Date billHeaderBillingDate) {
        this.billHeaderBillingDate = billHeaderBillingDate;
    }

    public Boolean getWhetherMandatoryToPay() {
        return whetherMandatoryToPay;
    }

    public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
        this.whetherMandatoryToPay = whetherMandatoryToPay;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public Double getBillableAmount() {
        return billableAmount;
    }

    public void setBillableAmount(Double billableAmount) {
        this.billableAmount = billableAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Boolean getAllowPartialPayment() {
        return allowPartialPayment;
    }

    public void setAllowPartialPayment(Boolean allowPartialPayment) {
        this.allowPartialPayment = allowPartialPayment;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public Double getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(Double settledAmount) {
        this.settledAmount = settledAmount;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getSchoolTypeCode() {
        return schoolTypeCode;
    }

    public void setSchoolTypeCode(String schoolTypeCode) {
        this.schoolTypeCode = schoolTypeCode;
    }

    /**
     * Declared mid-class but bound like any other property; it stays null until set, as nothing
     * here sums it from the bill amounts.
     */
    private Double totalTempBalanceAmount;

    public Double getTotalTempBalanceAmount() {
        return totalTempBalanceAmount;
    }

    public void setTotalTempBalanceAmount(Double totalTempBalanceAmount) {
        this.totalTempBalanceAmount = totalTempBalanceAmount;
    }

    private Boolean whetherDisplayTotal;

    public Boolean getWhetherDisplayTotal() {
        return whetherDisplayTotal;
    }

    public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
        this.whetherDisplayTotal = whetherDisplayTotal;
    }

    private Boolean allowPartialPaymentThroughMobileApp;

    public Boolean getAllowPartialPaymentThroughMobileApp() {
        return allowPartialPaymentThroughMobileApp;
    }

    public void setAllowPartialPaymentThroughMobileApp(Boolean allowPartialPaymentThroughMobileApp) {
        this.allowPartialPaymentThroughMobileApp = allowPartialPaymentThroughMobileApp;
    }

    public Boolean getWhetherPaymentAtBillLevelMobile() {
        return whetherPaymentAtBillLevelMobile;
    }

    public void setWhetherPaymentAtBillLevelMobile(Boolean whetherPaymentAtBillLevelMobile) {
        this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
    }

    /**
     * The field follows its accessors, which Java allows; like the other wrappers it is null until
     * a setter runs.
     */
    private Boolean whetherPaymentAtBillLevelMobile;

    /**
     * The accessor names spell the property isonlinePaymentDocAvailable, lowercase o included, so
     * any binding name must match that exact spelling.
     */
    public Boolean getIsonlinePaymentDocAvailable() {
        return isonlinePaymentDocAvailable;
    }

    public void setIsonlinePaymentDocAvailable(Boolean isonlinePaymentDocAvailable) {
        this.isonlinePaymentDocAvailable = isonlinePaymentDocAvailable;
    }

    /**
     * The only field with a default: a bean built by a deserializer that omits this property reads
     * FALSE here rather than null, so it can be unboxed without a check.
     */
    private Boolean isonlinePaymentDocAvailable = Boolean.FALSE;

    private Boolean isHostelFee;
    /**
     * getIsHostelFee and setIsHostelFee make the property isHostelFee rather than hostelFee; the
     * setter sitting above the getter has no effect on binding.
     */
    public void setIsHostelFee (Boolean isHostelFee){
        this.isHostelFee = isHostelFee;
    }

    public Boolean getIsHostelFee() {
        return isHostelFee;
    }

    /**
     * Holds a BillStatus constant, or null when no status was set.
     */
    private BillStatus billStatus;

    public BillStatus getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(BillStatus billStatus) {
        this.billStatus = billStatus;
    }

	/**
	 * An ordinary property despite the different indentation; null until set, so callers should
	 * null-check before unboxing.
	 */
	private Boolean restrictPaymentForMultipleCostCenters;

	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}
}
