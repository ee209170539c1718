/*
 * Holds one flat record of a fee stage head: stage, fee plan, fee head, bill number, amounts and
 * currency. Ids are kept as Long values and names as Strings instead of WSNameValue pairs, so it
 * serializes with no nested objects. Each method only reads or replaces one field, and nothing is
 * computed here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentPeriod;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB root element, named after the class because no name is given.
 */
@XmlRootElement
public class WSFeeStageHeadConfigurationGrid extends WSBaseEntity {

	private Long stageId;
	/**
	 * Read back by two getters below, getFeeStageHeadConfigurationId and the longer-named one,
	 * which both return this same field.
	 */
	private Long feeStageHeadConfigurationId;
	/**
	 * Distinct from the String feePlanId further down; the two names differ only in the case of
	 * one letter, so the right accessor must be chosen with care.
	 */
	private Long feeplanId;
	private String feeHeadName;
	/**
	 * Held as a Double, while newFeeAmount below is a String, so comparing them needs a parse or a
	 * format step first.
	 */
	private Double feeAmount;
	private PaymentPeriod paymentPeriod;
	private Integer feePlanSequence;
	private String feePlanName;
	/**
	 * A String, unlike the Long feeplanId above; the two are never copied into each other here.
	 */
	private String feePlanId;
	private String billNo;
	private String stageName;
	private Long feeHeadId;
	private Long feePlanRuleStageId;
	private Double discountValue;
	private Long currencyId;
	private String currencyName;
	/**
	 * Kept as text, so parsing any number from it is left to the caller.
	 */
	private String newFeeAmount;
	private Double newLateFee;
	/**
	 * Stored as given and never computed from feeAmount, discountValue or newLateFee here.
	 */
	private Double totalAmount;
	private Long courseFeeDefinitionId;
	private Long courseFeeRepId;
	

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

	public Double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(Double discountValue) {
		this.discountValue = discountValue;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public Long getFeeStageHeadConfigurationId() {
		return feeStageHeadConfigurationId;
	}

	public Long getStageId() {
		return stageId;
	}

	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}
	
	

	/**
	 * Returns feeStageHeadConfigurationId, the same value getFeeStageHeadConfigurationId returns,
	 * so one setter call changes what both report.
	 */
	public Long getFeeStageHeadConfigurationfeePlanRuleStageByFeePlanRuleStageIdId() {
		return feeStageHeadConfigurationId;
	}

	public void setFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId) {
		this.feeStageHeadConfigurationId = feeStageHeadConfigurationId;
	}

	public Long getFeeplanId() {
		return feeplanId;
	}

	public void setFeeplanId(Long feeplanId) {
		this.feeplanId = feeplanId;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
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

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getNewFeeAmount() {
		return newFeeAmount;
	}

	public void setNewFeeAmount(String newFeeAmount) {
		this.newFeeAmount = newFeeAmount;
	}

	public Double getNewLateFee() {
		return newLateFee;
	}

	public void setNewLateFee(Double newLateFee) {
		this.newLateFee = newLateFee;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}
	
	
	
	
}
