/*
 * Holds one row of bill and fee-adjustment data: bill header, fee head and fee-plan identifiers,
 * amounts in the bill currency and in a base currency, payment-permission flags, service-request
 * state and contact details. The class is a plain bean marked for JAXB, and each accessor reads or
 * writes only its own field, so nothing is validated, derived or kept in step here. Every Date
 * setter is annotated so that Jackson reads JSON dates through DateDeserializer. Two Boolean flags
 * start as false, and every other field starts as null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * With JAXB's default access the private fields are not bound directly; each public getter and
 * setter pair becomes a property named after the accessor, so renaming an accessor renames the
 * element.
 */
@XmlRootElement
public class WSBillAdjustmentGrid {

	/**
	 * feeAdjustmentDetailsId, billHeaderId, billFeePlanRuleStageId and id are nullable Long keys,
	 * so a row built without them reports null rather than zero.
	 */
	private Long feeAdjustmentDetailsId;
	private String billNo;
	private Date billingDate;
	/**
	 * The four bill totals are independent Doubles and setting one never recalculates another:
	 * changing totalAmount to 500.0 leaves totalBalanceAmount and totalAdjustedAmount as they
	 * were.
	 */
	private Double totalAdjustedAmount;
	private Double totalBalanceAmount;	
	private Double totalTempBalanceAmount;
	private Double totalAmount;
	private String feeHeadName;
	private Long billFeePlanRuleStageId;
	private Long billHeaderId;
	private String printName;
	private String code;
	/**
	 * Unlike the other amounts, discountAmount is a String, so no numeric check happens here and
	 * any text sent is kept as given.
	 */
	private String discountAmount;
	/**
	 * admissionId and feePlanId are Strings while most other identifiers are Long, so they keep
	 * whatever text arrives and are not parsed as numbers.
	 */
	private String admissionId;
	private Integer feePlanSequence;
	private String feePlanName;
	private String feePlanId;
	private String stageName;
	private Long serviceRequestId;
	private Double waiverAmountRequested;
	private Date dueDate;
	/**
	 * Jackson reads the enum-typed fields (billType, serviceRequestStage, raiseBillCategory,
	 * voucherType, voucherMode) from the constant's name by default, and a name that matches no
	 * constant makes reading fail.
	 */
	private RaiseBillType billType;
	private Long currencyId;
	private Long feeStageHeadConfigId;
	private Long feePlanSubmissionScheduleId;
	private Long id;
	/**
	 * requestId is text and serviceRequestId is a Long; the class does not tie them together, so
	 * each must be set on its own.
	 */
	private String requestId;
	private ServiceRequestStage serviceRequestStage;
	private String remarks;
	private RaiseBillCategory raiseBillCategory;
	
	private VoucherType voucherType;
	private VoucherMode voucherMode;
	/**
	 * The whether-flags are Boolean wrappers that start null; unboxing one in a plain if throws
	 * NullPointerException, while Boolean.TRUE.equals(flag) treats null as false.
	 */
	private Boolean whetherActive;
	private Boolean whetherChecked;
	private Boolean whetherOLPaymentAvailable;
	private Boolean whetherPaymentAtBillLevel;
	private Boolean allowPartialPayment;
	private Boolean whetherFullPayment;
	private Boolean whetherPaymentBlockAtBillDate;
	/**
	 * dueDaysForPaymentBlock and blockPaymentAfterDate are stored side by side and nothing
	 * computes one from the other; setting a due-day count of 10 does not move
	 * blockPaymentAfterDate.
	 */
	private Long dueDaysForPaymentBlock;
	private Date blockPaymentAfterDate;
	private Boolean whetherDueDateApplicableForOLPayment;
	private Long feePlanRuleId;
	private Date billHeaderDueDate;
	private Date billHeaderBillingDate;
	private Boolean whetherMandatoryToPay;
	/**
	 * Row-level amounts are kept apart from the bill totals above, and no sum of rows is written
	 * into the totals.
	 */
	private Double billableAmount;
	private Double balanceAmount;
	private Double adjustedAmount;
	private String academyLocationCode;
	private Long academyLocationId;
	private String schoolTypeCode;
	private Long onlinePaymentMasterId;
	private String emailId;
	/**
	 * currencyId, currencyCode and currencyName describe the bill currency, and baseCurrencyId and
	 * baseCurrencyName describe the base one; none of them is looked up from another here.
	 */
	private String currencyCode;
	private String mobileNumber;
	private String mobileCountryCode;
	/**
	 * No currency conversion happens in this class. The base-currency and converted amounts hold
	 * whatever was set, so setting exchangeRate to 2.0 leaves convertedBalanceAmount and
	 * baseCurrencyCovertedbalanceAmount unchanged.
	 */
	private Double baseCurrencyCovertedbalanceAmount;
	private Double baseCurrencyCovertedAdjustedAmount;
	private Long baseCurrencyId;
	private String baseCurrencyName;
	private String currencyName;
	/**
	 * currencyExchangeRate is text and exchangeRate is a Double; they are separate fields, so one
	 * may be filled while the other stays null.
	 */
	private String currencyExchangeRate;
	private Double exchangeRate;
	private Double convertedBalanceAmount;
	private Double  tempBaseCurrencyCovertedbalanceAmount; 
	private Double  baseCurrencyCovertedTotalAmount; 
	private Boolean whetherDisplayTotal;
	/**
	 * The grouping fee head fields are only stored here, and no rows are ordered by
	 * groupingFeeHeadSequence or feeHeadSequence.
	 */
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private String groupingFeeHeadSequenceName;
	private Long feeHeadSequence;
	private Boolean whetherGroupingFeeHead;
	private Boolean allowPartialPaymentThroughMobileApp;
	private Boolean whetherPaymentAtBillLevelMobile;
	/**
	 * Display names for program, batch and fee heads are plain Strings; singleFeeHeadName and
	 * billFeeHeadName are separate from feeHeadName and are never copied from it.
	 */
	private String programName;
	private String batchName;
	private String singleFeeHeadName;
	private String billFeeHeadName;
	/**
	 * These two flags start as false, so Jackson leaves them false when the JSON omits them, but
	 * passing null to their setters still makes the getters return null.
	 */
	private Boolean isonlinePaymentDocAvailable = false;
	private Boolean isHostelFee = false;
	private Boolean restrictPaymentForMultipleCostCenters;

	public Date getBillHeaderDueDate() {
		return billHeaderDueDate;
	}
	
	/**
	 * Jackson uses this setter annotation when reading JSON, so incoming date text must suit
	 * DateDeserializer; the getter has no serializer, so writing uses the mapper's own date
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillHeaderDueDate(Date billHeaderDueDate) {
		this.billHeaderDueDate = billHeaderDueDate;
	}
	
	public Date getBillHeaderBillingDate() {
		return billHeaderBillingDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillHeaderBillingDate(Date billHeaderBillingDate) {
		this.billHeaderBillingDate = billHeaderBillingDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public RaiseBillType getBillType() {
		return billType;
	}
	public void setBillType(RaiseBillType billType) {
		this.billType = billType;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Double getWaiverAmountRequested() {
		return waiverAmountRequested;
	}
	public void setWaiverAmountRequested(Double waiverAmountRequested) {
		this.waiverAmountRequested = waiverAmountRequested;
	}
	public Integer getFeePlanSequence() {
		return feePlanSequence;
	}
	public void setFeePlanSequence(Integer feePlanSequence) {
		this.feePlanSequence = feePlanSequence;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public String getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	
	public String getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}
	public Double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	/**
	 * @return the feeAdjustmentDetailsId
	 */
	public Long getFeeAdjustmentDetailsId() {
		return feeAdjustmentDetailsId;
	}
	/**
	 * @param feeAdjustmentDetailsId the feeAdjustmentDetailsId to set
	 */
	public void setFeeAdjustmentDetailsId(Long feeAdjustmentDetailsId) {
		this.feeAdjustmentDetailsId = feeAdjustmentDetailsId;
	}
	/**
	 * @return the billNo
	 */
	public String getBillNo() {
		return billNo;
	}
	/**
	 * @param billNo the billNo to set
	 */
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	/**
	 * @return the billingDate
	 */
	public Date getBillingDate() {
		return billingDate;
	}
	
	/**
	 * The annotation still attaches to setBillingDate even though a comment sits between them,
	 * because comments do not separate an annotation from its declaration.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	/**
	 * @param billingDate the billingDate to set
	 */
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	/**
	 * @return the totalAdjustedAmount
	 */
	public Double getTotalAdjustedAmount() {
		return totalAdjustedAmount;
	}
	/**
	 * @param totalAdjustedAmount the totalAdjustedAmount to set
	 */
	public void setTotalAdjustedAmount(Double totalAdjustedAmount) {
		this.totalAdjustedAmount = totalAdjustedAmount;



	}
	/**
	 * @return the totalBalanceAmount
	 */
	public Double getTotalBalanceAmount() {
		return totalBalanceAmount;
	}
	/**
	 * @param totalBalanceAmount the totalBalanceAmount to set
	 */
	public void setTotalBalanceAmount(Double totalBalanceAmount) {
		this.totalBalanceAmount = totalBalanceAmount;
	}
	/**
	 * @return the feeHeadName
	 */
	public String getFeeHeadName() {
		return feeHeadName;
	}
	/**
	 * @param feeHeadName the feeHeadName to set
	 */
	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}
	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}
	public Long getBillHeaderId() {
		return billHeaderId;
	}
	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Returns the discount as stored text rather than a number, so arithmetic on it needs parsing
	 * first.
	 */
	public String getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}
	
	public Long getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	public Double getTotalTempBalanceAmount() {
		return totalTempBalanceAmount;
	}

	public void setTotalTempBalanceAmount(Double totalTempBalanceAmount) {
		this.totalTempBalanceAmount = totalTempBalanceAmount;
	}
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}
	public Long getFeePlanSubmissionScheduleId() {
		return feePlanSubmissionScheduleId;
	}

	public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
		this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
	}
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public ServiceRequestStage getServiceRequestStage() {
		return serviceRequestStage;
	}

	public void setServiceRequestStage(ServiceRequestStage serviceRequestStage) {
		this.serviceRequestStage = serviceRequestStage;
	}
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	/**
	 * whetherFullPayment and allowPartialPayment are independent flags, and the bean does not stop
	 * both from being true at once.
	 */
	public Boolean getWhetherFullPayment() {
		return whetherFullPayment;
	}
	
	public void setWhetherFullPayment(Boolean whetherFullPayment) {
		this.whetherFullPayment = whetherFullPayment;
	}
	
    public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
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

	public Boolean getWhetherChecked() {
		return whetherChecked;
	}

	public void setWhetherChecked(Boolean whetherChecked) {
		this.whetherChecked = whetherChecked;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	
	 public Boolean getWhetherMandatoryToPay() {
		return whetherMandatoryToPay;
	}

	public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
		this.whetherMandatoryToPay = whetherMandatoryToPay;
	}
	
	
	/**
	 * The getters for the three row amounts come first and their setters follow; each returns the
	 * stored Double, or null when it was never set, never a default zero.
	 */
	public Double getBillableAmount() {
				return billableAmount;
	}
	public Double getBalanceAmount() {
					return balanceAmount;
	}
	public Double getAdjustedAmount() {
					return adjustedAmount;
	}
	
	public void setBillableAmount(Double billableAmount) {
					this.billableAmount = billableAmount;
	}
	public void setBalanceAmount(Double balanceAmount) {
					this.balanceAmount = balanceAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
					this.adjustedAmount = adjustedAmount;
	}
	
	public String getAcademyLocationCode() {
		return academyLocationCode;
	}
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
	public void setAcademyLocationCode(String academyLocationCode) {
		this.academyLocationCode = academyLocationCode;
	}
	
	public String getSchoolTypeCode() {
		return schoolTypeCode;
	}
	
	public void setSchoolTypeCode(String schoolTypeCode) {
		this.schoolTypeCode = schoolTypeCode;
	}

	public Boolean getAllowPartialPayment() {
		return allowPartialPayment;
	}

	public void setAllowPartialPayment(Boolean allowPartialPayment) {
		this.allowPartialPayment = allowPartialPayment;
	}
	
	public Long getOnlinePaymentMasterId() {
		return onlinePaymentMasterId;
	}

	public void setOnlinePaymentMasterId(Long onlinePaymentMasterId) {
		this.onlinePaymentMasterId = onlinePaymentMasterId;
	}

	/**
	 * Contact details are stored as plain text, and this bean does no format check on the email,
	 * mobile number or country code.
	 */
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getCurrencyCode() {
	return currencyCode;
	} 	

	public void setCurrencyCode(String currencyCode) {
	this.currencyCode = currencyCode;
	}
	
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public Double getBaseCurrencyCovertedAdjustedAmount() {
		return baseCurrencyCovertedAdjustedAmount;
	}

	public void setBaseCurrencyCovertedAdjustedAmount(Double baseCurrencyCovertedAdjustedAmount) {
		this.baseCurrencyCovertedAdjustedAmount = baseCurrencyCovertedAdjustedAmount;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	/**
	 * Returns the exchange rate as text, independent of getExchangeRate, which holds it as a
	 * Double.
	 */
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Double getConvertedBalanceAmount() {
		return convertedBalanceAmount;
	}

	public void setConvertedBalanceAmount(Double convertedBalanceAmount) {
		this.convertedBalanceAmount = convertedBalanceAmount;
	}
	
	public Double getTempBaseCurrencyCovertedbalanceAmount() {
		return tempBaseCurrencyCovertedbalanceAmount;
	}

	public void setTempBaseCurrencyCovertedbalanceAmount(Double tempBaseCurrencyCovertedbalanceAmount) {
		this.tempBaseCurrencyCovertedbalanceAmount = tempBaseCurrencyCovertedbalanceAmount;
	}

	public Double getBaseCurrencyCovertedbalanceAmount() {
		return baseCurrencyCovertedbalanceAmount;
	}

	public void setBaseCurrencyCovertedbalanceAmount(Double baseCurrencyCovertedbalanceAmount) {
		this.baseCurrencyCovertedbalanceAmount = baseCurrencyCovertedbalanceAmount;
	}

	public Double getBaseCurrencyCovertedTotalAmount() {
		return baseCurrencyCovertedTotalAmount;
	}

	public void setBaseCurrencyCovertedTotalAmount(Double baseCurrencyCovertedTotalAmount) {
		this.baseCurrencyCovertedTotalAmount = baseCurrencyCovertedTotalAmount;
	}

	public Boolean getWhetherDisplayTotal() {
		return whetherDisplayTotal;
	}

	public void setWhetherDisplayTotal(Boolean whetherDisplayTotal) {
		this.whetherDisplayTotal = whetherDisplayTotal;
	}
	
	/**
	 * The mobile-app flags sit beside whetherPaymentAtBillLevel and allowPartialPayment with no
	 * link between them, so each pair must be set on its own.
	 */
	public Boolean getWhetherPaymentAtBillLevelMobile() {
		return whetherPaymentAtBillLevelMobile;
	}

	public void setWhetherPaymentAtBillLevelMobile(Boolean whetherPaymentAtBillLevelMobile) {
		this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
	}

	public Boolean getAllowPartialPaymentThroughMobileApp() {
		return allowPartialPaymentThroughMobileApp;
	}

	public void setAllowPartialPaymentThroughMobileApp(Boolean allowPartialPaymentThroughMobileApp) {
		this.allowPartialPaymentThroughMobileApp = allowPartialPaymentThroughMobileApp;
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
	
	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}

	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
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

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getSingleFeeHeadName() {
		return singleFeeHeadName;
	}

	public void setSingleFeeHeadName(String singleFeeHeadName) {
		this.singleFeeHeadName = singleFeeHeadName;
	}

	public String getBillFeeHeadName() {
		return billFeeHeadName;
	}

	public void setBillFeeHeadName(String billFeeHeadName) {
		this.billFeeHeadName = billFeeHeadName;
	}
	
	/**
	 * Jackson forms the JSON name by dropping "get" and lowering the first letter, which gives
	 * isonlinePaymentDocAvailable; the "is" stays part of the name, so renaming this getter
	 * changes the key.
	 */
	public Boolean getIsonlinePaymentDocAvailable() {
		return isonlinePaymentDocAvailable;
	}

	public void setIsonlinePaymentDocAvailable(Boolean isonlinePaymentDocAvailable) {
		this.isonlinePaymentDocAvailable = isonlinePaymentDocAvailable;
	}
	
	/**
	 * In the same way this property is named isHostelFee, with the "is" kept.
	 */
	public Boolean getIsHostelFee() {
		return isHostelFee;
	}

	public void setIsHostelFee(Boolean isHostelFee) {
		this.isHostelFee = isHostelFee;
	}

	/**
	 * Unlike the two flags that default to false, this one has no default and stays null until it
	 * is set.
	 */
	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}
}
