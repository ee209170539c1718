/*
 * Carries the inputs of one billing request between callers as a plain mutable bean. Every field
 * is an object type, so any value left unset reads as null; nothing is checked or defaulted on set
 * or get. The lists and the nested AutoBillingParameterUtils are stored and returned by reference,
 * so changes a caller makes after setting them remain visible through this model.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;

import java.util.Date;
import java.util.List;

public class AutoBillModel {

	/**
	 * Identifiers are Long wrappers, so null, not zero, marks a value that was never set.
	 */
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private Long feeHeadId;
	private String stageName;
	private RaiseBillType raiseBillType;
	private Long id;
	private String billFor;
	/**
	 * Stored as a Double, so the amount may be null and keeps binary floating-point precision.
	 */
	private Double amount;
	private String feePlanType;
	private RaiseBillCategory raiseBillCategory;
	private Long iauId;
	private Long currencyId;
	private Long billForId;
	private Date billingDate;						//on which date bill raised
	/**
	 * Kept as the caller's own list reference, neither copied nor checked for duplicates.
	 */
	private List<Long> feeStageHeadConfigIds;
	private Long serviceRequestId;
	private Long sponsorStudentId;
	private Long sponsorInstallmentId;
	/**
	 * Nested holder of further ids and a hostel-bill flag; null until a caller sets it.
	 */
	private AutoBillingParameterUtils autoBillingParameterUtils;
	/**
	 * A Boolean wrapper, so unboxing it in a condition throws NullPointerException when it was
	 * never set.
	 */
	private Boolean billFromSchedular;
	private String reasonForManualBill;
	/**
	 * Like feeStageHeadConfigIds, this list is held by reference and may be null.
	 */
	private List<Long> feePlanSubmissionScheduleIds;
	
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}
	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}
	public Long getFeeHeadId() {
		return feeHeadId;
	}
	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getBillFor() {
		return billFor;
	}
	public void setBillFor(String billFor) {
		this.billFor = billFor;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}
	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	public Long getIauId() {
		return iauId;
	}
	public void setIauId(Long iauId) {
		this.iauId = iauId;
	}
	public Long getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	public Long getBillForId() {
		return billForId;
	}
	public void setBillForId(Long billForId) {
		this.billForId = billForId;
	}
	public Date getBillingDate() {
		return billingDate;
	}
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	/**
	 * Returns the stored reference itself, so adding to the returned list changes this model's
	 * contents.
	 */
	public List<Long> getFeeStageHeadConfigIds() {
		return feeStageHeadConfigIds;
	}
	public void setFeeStageHeadConfigIds(List<Long> feeStageHeadConfigIds) {
		this.feeStageHeadConfigIds = feeStageHeadConfigIds;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Long getSponsorStudentId() {
		return sponsorStudentId;
	}
	public void setSponsorStudentId(Long sponsorStudentId) {
		this.sponsorStudentId = sponsorStudentId;
	}
	public Long getSponsorInstallmentId() {
		return sponsorInstallmentId;
	}
	public void setSponsorInstallmentId(Long sponsorInstallmentId) {
		this.sponsorInstallmentId = sponsorInstallmentId;
	}
	/**
	 * Returns the same nested object that was set, so edits through it change this model too.
	 */
	public AutoBillingParameterUtils getAutoBillingParameterUtils() {
		return autoBillingParameterUtils;
	}
	public void setAutoBillingParameterUtils(AutoBillingParameterUtils autoBillingParameterUtils) {
		this.autoBillingParameterUtils = autoBillingParameterUtils;
	}
	/**
	 * May return null; callers testing it directly should treat null as a distinct case.
	 */
	public Boolean getBillFromSchedular() {
		return billFromSchedular;
	}
	public void setBillFromSchedular(Boolean billFromSchedular) {
		this.billFromSchedular = billFromSchedular;
	}
	public String getReasonForManualBill() {
		return reasonForManualBill;
	}
	public void setReasonForManualBill(String reasonForManualBill) {
		this.reasonForManualBill = reasonForManualBill;
	}
	public List<Long> getFeePlanSubmissionScheduleIds() {
		return feePlanSubmissionScheduleIds;
	}
	public void setFeePlanSubmissionScheduleIds(List<Long> feePlanSubmissionScheduleIds) {
		this.feePlanSubmissionScheduleIds = feePlanSubmissionScheduleIds;
	}
}
