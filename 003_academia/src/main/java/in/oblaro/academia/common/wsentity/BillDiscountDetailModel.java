/*
 * Holds one discount on a bill: the discount code, amount and reason, the plan stage, the date,
 * two users, and currency data in both entity and flat form. The class only stores values. No
 * setter converts amounts or checks that related fields agree, so a caller that changes one
 * currency field must update the others itself.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.User;

import java.util.Date;

public class BillDiscountDetailModel extends BaseEntity {

	private DiscountCode discountCode;
	/**
	 * Stored as given. Nothing here derives it from convertedDiscountAmount or the reverse, so
	 * changing either one leaves the other stale.
	 */
	private Double discountAmount;
	private String reasonForDiscount;
	private BillFeePlanRuleStage billFeePlanRuleStage;
	private Date discountDate;
	/**
	 * These are two separate User references. The same user may be set in both, and nothing here
	 * compares them.
	 */
	private User discountGivenBy;
	private User discountEntryBy;
	/**
	 * The id of this Currency entity is not kept in step with currencyId, so both must be set when
	 * the currency changes.
	 */
	private Currency billCurrency;
	/**
	 * Both rates are Double wrappers that may be null. No method here multiplies them into
	 * convertedDiscountAmount.
	 */
	private Double acadLocExchangeRate;
	private Double orgExchangeRate;
	private Double convertedDiscountAmount;
	/**
	 * Free text with no allowed values enforced here, and the class itself never reads it.
	 */
	private String conversionType;
	private Long baseCurrencyId;
	private Long currencyId;
	/**
	 * Held as a String, unlike the two Double rates above. A caller must parse it before any
	 * arithmetic, and a non-numeric value is accepted unchanged.
	 */
	private String currencyExchangeRate;
	private String currencyName;
	private String currencyCode;

	public DiscountCode getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(DiscountCode discountCode) {
		this.discountCode = discountCode;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getReasonForDiscount() {
		return reasonForDiscount;
	}

	public void setReasonForDiscount(String reasonForDiscount) {
		this.reasonForDiscount = reasonForDiscount;
	}

	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public Date getDiscountDate() {
		return discountDate;
	}

	/**
	 * Keeps the Date reference passed in, so later changes made to that Date object show up here
	 * too.
	 */
	public void setDiscountDate(Date discountDate) {
		this.discountDate = discountDate;
	}

	public User getDiscountGivenBy() {
		return discountGivenBy;
	}

	public void setDiscountGivenBy(User discountGivenBy) {
		this.discountGivenBy = discountGivenBy;
	}

	public User getDiscountEntryBy() {
		return discountEntryBy;
	}

	public void setDiscountEntryBy(User discountEntryBy) {
		this.discountEntryBy = discountEntryBy;
	}

	public Currency getBillCurrency() {
		return billCurrency;
	}

	public void setBillCurrency(Currency billCurrency) {
		this.billCurrency = billCurrency;
	}

	public Double getAcadLocExchangeRate() {
		return acadLocExchangeRate;
	}

	public void setAcadLocExchangeRate(Double acadLocExchangeRate) {
		this.acadLocExchangeRate = acadLocExchangeRate;
	}

	public Double getOrgExchangeRate() {
		return orgExchangeRate;
	}

	public void setOrgExchangeRate(Double orgExchangeRate) {
		this.orgExchangeRate = orgExchangeRate;
	}

	public Double getConvertedDiscountAmount() {
		return convertedDiscountAmount;
	}

	public void setConvertedDiscountAmount(Double convertedDiscountAmount) {
		this.convertedDiscountAmount = convertedDiscountAmount;
	}

	public String getConversionType() {
		return conversionType;
	}

	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}

	/**
	 * @return the baseCurrencyId
	 */
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	/**
	 * @param baseCurrencyId the baseCurrencyId to set
	 */
	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	/**
	 * @return the currencyId
	 */
	public Long getCurrencyId() {
		return currencyId;
	}

	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * @return the currencyExchangeRate
	 */
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	/**
	 * @param currencyExchangeRate the currencyExchangeRate to set
	 */
	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	/**
	 * @return the currencyName
	 */
	public String getCurrencyName() {
		return currencyName;
	}

	/**
	 * @param currencyName the currencyName to set
	 */
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

}
