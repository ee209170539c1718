package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * JAXB root element. The currencies are WSNameValue references, and every field may be null until
 * set.
 */
@XmlRootElement
public class WSCurrencyExchange extends WSBaseEntity {
	
	private WSNameValue fromCurrency;
	private WSNameValue toCurrency;
	/**
	 * Boxed Double, so a missing rate stays null rather than becoming 0.0.
	 */
	private Double exchangeRate;
	/**
	 * applicableFrom, applicableTill and applicableDate are all read through DateDeserializer via
	 * their setters. The getters carry no serializer, so output uses the mapper's default Date
	 * form.
	 */
	private Date applicableFrom;
	/**
	 * Nothing here checks that applicableTill is not before applicableFrom.
	 */
	private Date applicableTill;
	private Date applicableDate;
	/**
	 * Boxed Boolean: null, true or false. Unboxing null throws NullPointerException.
	 */
	private Boolean status;
	/**
	 * @return the fromCurrency
	 */
	public WSNameValue getFromCurrency() {
		return fromCurrency;
	}
	/**
	 * @param fromCurrency the fromCurrency to set
	 */
	public void setFromCurrency(WSNameValue fromCurrency) {
		this.fromCurrency = fromCurrency;
	}
	/**
	 * @return the toCurrency
	 */
	public WSNameValue getToCurrency() {
		return toCurrency;
	}
	/**
	 * @param toCurrency the toCurrency to set
	 */
	public void setToCurrency(WSNameValue toCurrency) {
		this.toCurrency = toCurrency;
	}
	/**
	 * @return the exchangeRate
	 */
	public Double getExchangeRate() {
		return exchangeRate;
	}
	/**
	 * @param exchangeRate the exchangeRate to set
	 */
	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	/**
	 * @return the applicableFrom
	 */
	public Date getApplicableFrom() {
		return applicableFrom;
	}
	/**
	 * @param date the applicableFrom to set
	 */
	@JsonDeserialize(using =  DateDeserializer.class)
	public void setApplicableFrom(Date date) {
		this.applicableFrom = date;
	}
	/**
	 * @return the applicableTill
	 */
	public Date getApplicableTill() {
		return applicableTill;
	}
	/**
	 * @param date the applicableTill to set
	 */
	@JsonDeserialize(using =  DateDeserializer.class)
	public void setApplicableTill(Date date) {
		this.applicableTill = date;
	}
	/**
	 * @return the applicableDate
	 */
	public Date getApplicableDate() {
		return applicableDate;
	}
	/**
	 * @param date the applicableDate to set
	 */
	@JsonDeserialize(using =  DateDeserializer.class)
	public void setApplicableDate(Date date) {
		this.applicableDate = date;
	}
	/**
	 * @return the status
	 */
	public Boolean getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(Boolean status) {
		this.status = status;
	}
	
}
