/*
 * Binds an EFC element as a currency code, a decimal-place count and an amount, each read and
 * written field by field by JAXB.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EFC")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProvisionalFundEFCDetailNSFASRS {
	
	@XmlElement(name = "CurrencyCode")
    private String currencyCode;
	
	/**
	 * Held as text; nothing in this type applies it to amount, so any scaling by it is left to
	 * callers.
	 */
	@XmlElement(name = "DecimalPlaces")
    private String decimalPlace;
	
	/**
	 * A boxed Double, so a missing Amount element leaves null rather than 0.0.
	 */
	@XmlElement(name = "Amount")
    private Double amount;
	
	public ProvisionalFundEFCDetailNSFASRS() {
	}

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
