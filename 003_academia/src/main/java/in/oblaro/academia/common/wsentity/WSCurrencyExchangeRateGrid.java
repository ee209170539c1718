/*
 * Flat row of a currency exchange grid, bound by JAXB as a root element: names and codes of both
 * currencies, a rate, an applicable date range and a status. When Jackson reads JSON, the two
 * range dates go through DateDeserializer, and the other fields use default handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCurrencyExchangeRateGrid extends  WSBaseEntity{

	private String fromCurrencyName;
	private String formCurrencyCode;
	private String toCurrencyName;
	private String toCurrencyCode;
	/**
	 * Single-precision Float with roughly seven significant digits; it is independent of the
	 * Double exchange field, and setting one leaves the other unchanged.
	 */
	private Float exchangeRate;
	private Date applicableFrom;
	private Date applicableTill;
	private Boolean status;
	private Double exchange;

	public String getFromCurrencyName() {
		return fromCurrencyName;
	}

	public void setFromCurrencyName(String fromCurrencyName) {
		this.fromCurrencyName = fromCurrencyName;
	}

	public String getFormCurrencyCode() {
		return formCurrencyCode;
	}

	public void setFormCurrencyCode(String formCurrencyCode) {
		this.formCurrencyCode = formCurrencyCode;
	}

	public String getToCurrencyName() {
		return toCurrencyName;
	}

	public void setToCurrencyName(String toCurrencyName) {
		this.toCurrencyName = toCurrencyName;
	}

	public String getToCurrencyCode() {
		return toCurrencyCode;
	}

	public void setToCurrencyCode(String toCurrencyCode) {
		this.toCurrencyCode = toCurrencyCode;
	}

	public Float getExchangeRate() {
		return exchangeRate;
	}



	public void setExchangeRate(Float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Date getApplicableFrom() {
		return applicableFrom;
	}

	/**
	 * DateDeserializer applies only on input, so applicableFrom and applicableTill are written out
	 * with default Date serialization; neither setter checks that from precedes till.
	 */
	@JsonDeserialize(using =  DateDeserializer.class)
	public void setApplicableFrom(Date applicableFrom) {
		this.applicableFrom = applicableFrom;
	}

	public Date getApplicableTill() {
		return applicableTill;
	}

	@JsonDeserialize(using =  DateDeserializer.class)
	public void setApplicableTill(Date applicableTill) {
		this.applicableTill = applicableTill;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * @return the exchange
	 */
	public Double getExchange() {
		return exchange;
	}

	/**
	 * @param exchange the exchange to set
	 */
	public void setExchange(Double exchange) {
		this.exchange = exchange;
	}
	
	
}
