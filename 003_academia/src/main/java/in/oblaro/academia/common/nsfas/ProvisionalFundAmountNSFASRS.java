/*
 * Amount element with the same three parts as ProvisionalAwardNSFASRS: a currency code, decimal
 * places as text and a numeric amount.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Amount")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundAmountNSFASRS {

	@XmlElement(name = "CurrencyCode")
	private String currencyCode;

	/**
	 * Held as text, so it must be parsed before any arithmetic.
	 */
	@XmlElement(name = "DecimalPlaces")
	private String decimalPlace;

	/**
	 * A nested Amount element inside the Amount root; as a Double wrapper it is null when the
	 * element is absent.
	 */
	@XmlElement(name = "Amount")
	private Double amount;

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getDecimalPlace() {
		return decimalPlace;
	}

	public void setDecimalPlace(String decimalPlace) {
		this.decimalPlace = decimalPlace;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}
}
