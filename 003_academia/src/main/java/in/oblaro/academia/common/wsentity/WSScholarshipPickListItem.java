/*
 * Gives a one-scholarship summary for a pick list: name, amount, amount type, validity in months,
 * currency, disbursement mode and payment type. It is a JAXB root element with bean accessors.
 * Values are held exactly as set, and nothing here checks them or derives one from another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPaymentTypeEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipPickListItem extends WSBaseEntity {
	private String scholarshipName;
	/**
	 * Typed Integer, unlike the Double amounts of the other scholarship entities, so a fractional
	 * amount cannot be held here and any Double copied in must first be rounded or cut.
	 */
	private Integer amount;
	/**
	 * Stored alongside amount, but the class never applies it to amount.
	 */
	private ScholarshipAmountTypeEnum scholarshipAmountType;
	private Long validityInMonth;
	/**
	 * Only the currency id is held here, with no code or name, so anything shown to a user needs a
	 * separate lookup.
	 */
	private Long currencyId;
	private ScholarshipDisbursementModeEnum disbursementMode;
	private ScholarshipPaymentTypeEnum paymentType;
	
	public ScholarshipDisbursementModeEnum getDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(ScholarshipDisbursementModeEnum disbursementMode) {
		this.disbursementMode = disbursementMode;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getValidityInMonth() {
		return validityInMonth;
	}

	public void setValidityInMonth(Long validityInMonth) {
		this.validityInMonth = validityInMonth;
	}

	/**
	 * @return the scholarshipName
	 */
	public String getScholarshipName() {
		return scholarshipName;
	}

	/**
	 * @param scholarshipName the scholarshipName to set
	 */
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	/**
	 * @return the amount
	 */
	public Integer getAmount() {
		return amount;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	/**
	 * @return the scholarshipAmountType
	 */
	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	/**
	 * @param scholarshipAmountType the scholarshipAmountType to set
	 */
	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	/**
	 * @return the paymentType
	 */
	public ScholarshipPaymentTypeEnum getPaymentType() {
		return paymentType;
	}

	/**
	 * @param paymentType the paymentType to set
	 */
	public void setPaymentType(ScholarshipPaymentTypeEnum paymentType) {
		this.paymentType = paymentType;
	}
	
}
