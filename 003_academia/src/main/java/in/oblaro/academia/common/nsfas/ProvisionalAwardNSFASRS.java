/*
 * ProvisionalAward element holding a currency code, a decimal-places count kept as text and an
 * amount, all bound by private field access.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ProvisionalAward")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalAwardNSFASRS {

	@XmlElement(name = "CurrencyCode")
	private String currencyCode;

	/**
	 * Stored as a String, so any numeric use needs parsing by the caller; the field name is
	 * singular while the element name is DecimalPlaces.
	 */
	@XmlElement(name = "DecimalPlaces")
	private String decimalPlace;

	/**
	 * A Double, so fractional amounts carry binary floating-point rounding.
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
