package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Repeats the fields of WSCurrencyExchange and adds changedTime and a link to a
 * WSCurrencyExchange. Nothing here keeps the copied fields in step with the linked object.
 */
@XmlRootElement
public class WSCurrencyExchangeHistory extends WSBaseEntity {
	
	private WSNameValue fromCurrency;
	private WSNameValue toCurrency;
	private Double exchangeRate;
	/**
	 * The three applicable* dates are read through DateDeserializer via their setters. The getters
	 * have no serializer annotation.
	 */
	private Date applicableFrom;
	private Date applicableTill;
	private Date applicableDate;
	private Boolean status;
	/**
	 * changedTime has no DateDeserializer, unlike the applicable* dates, so JSON input for it uses
	 * the mapper's default Date handling.
	 */
	private Date changedTime;
	/**
	 * The reference is stored as given, not copied. This entry and any other holder of the same
	 * WSCurrencyExchange share one instance.
	 */
	private WSCurrencyExchange currencyExchange;
	
	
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
	/**
	 * @return the changedTime
	 */
	public Date getChangedTime() {
		return changedTime;
	}
	/**
	 * @param changedTime the changedTime to set
	 */
	public void setChangedTime(Date changedTime) {
		this.changedTime = changedTime;
	}
	/**
	 * @return the currencyExchange
	 */
	public WSCurrencyExchange getCurrencyExchange() {
		return currencyExchange;
	}
	/**
	 * @param currencyExchange the currencyExchange to set
	 */
	public void setCurrencyExchange(WSCurrencyExchange currencyExchange) {
		this.currencyExchange = currencyExchange;
	}
	

}
