/*
 * Carries one discount applied to a bill, together with the data needed to show it in other
 * currencies. The plain discountAmount sits beside three converted copies and three matching
 * exchange rates, and each is stored exactly as set. Nothing here computes one value from another,
 * so whoever fills the object must keep amounts and rates consistent.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSBillDiscountDetails extends WSBaseEntity {

	private WSNameValue discountCode;

	/**
	 * A boxed Double: null marks an absent amount. As a binary double it cannot hold a decimal
	 * such as 0.1 exactly, so sums of many discounts can drift by tiny fractions.
	 */
	private Double discountAmount;

	private String reasonForDiscount;

	private WSNameValue billFeePlanRuleStage;

	private Date discountDate;

	private WSNameValue discountGivenBy;

	private WSNameValue discountEntryBy;

	private String conversionType;
	
	/**
	 * Kept as text, unlike the Double rate fields below, so it is neither parsed nor range-checked
	 * here; a value such as "1.25" stays a string.
	 */
	private String currencyExchangeRate;
	
	/**
	 * baseCurrencyId and currencyId are separate boxed Longs; setting one does not touch the
	 * other, and both stay null until set.
	 */
	private Long baseCurrencyId;
	
	private String currencyName;

	/**
	 * Text form of the converted amount, held apart from the two Double conversions below; setting
	 * one of them does not update the others.
	 */
	private String convertedDiscountAmount;

	/**
	 * Each converted amount is set independently. No code here derives it from discountAmount and
	 * a rate, so a stale value stays until it is overwritten.
	 */
	private Double acadLocCurrConvertedDiscountAmount;

	private Double orgCurrConvertedDiscountAmount;

	private Double exchangeRate;

	private Double acadLocExchangeRate;

	private Double orgExchangeRate;
	
	private Long currencyId;

	private String currencyCode;

	public WSNameValue getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(WSNameValue discountCode) {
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

	public WSNameValue getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(WSNameValue billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	public Date getDiscountDate() {
		return discountDate;
	}

	/**
	 * JSON for discountDate goes through DateDeserializer; the getter has no matching annotation,
	 * so output uses Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDiscountDate(Date discountDate) {
		this.discountDate = discountDate;
	}

	public WSNameValue getDiscountGivenBy() {
		return discountGivenBy;
	}

	public void setDiscountGivenBy(WSNameValue discountGivenBy) {
		this.discountGivenBy = discountGivenBy;
	}

	public WSNameValue getDiscountEntryBy() {
		return discountEntryBy;
	}

	public void setDiscountEntryBy(WSNameValue discountEntryBy) {
		this.discountEntryBy = discountEntryBy;
	}

	public String getConversionType() {
		return conversionType;
	}

	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getConvertedDiscountAmount() {
		return convertedDiscountAmount;
	}

	public void setConvertedDiscountAmount(String convertedDiscountAmount) {
		this.convertedDiscountAmount = convertedDiscountAmount;
	}

	public Double getAcadLocCurrConvertedDiscountAmount() {
		return acadLocCurrConvertedDiscountAmount;
	}

	public void setAcadLocCurrConvertedDiscountAmount(Double acadLocCurrConvertedDiscountAmount) {
		this.acadLocCurrConvertedDiscountAmount = acadLocCurrConvertedDiscountAmount;
	}

	public Double getOrgCurrConvertedDiscountAmount() {
		return orgCurrConvertedDiscountAmount;
	}

	public void setOrgCurrConvertedDiscountAmount(Double orgCurrConvertedDiscountAmount) {
		this.orgCurrConvertedDiscountAmount = orgCurrConvertedDiscountAmount;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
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

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
