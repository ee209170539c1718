/*
 * Audited snapshot of a CurrencyExchange at one change. It copies the currency pair, the rate and
 * the from/till window, then adds an applicable date and the time of the change. It links back to
 * the exchange it came from and has its own audit table, currency_exchange_history_audit.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "currency_exchange_history_audit")
@Entity
@Table(name = "currency_exchange_history")
@SequenceGenerator(name = "generator", sequenceName = "currency_exchange_history_seq")
public class CurrencyExchangeHistory extends BaseEntity {

	/**
	 * These mirror the parent exchange's fields but are separate columns. Nothing in this class
	 * copies them, so whoever creates a history row must fill them.
	 */
	private Currency fromCurrency;
	private Currency toCurrency;
	private Double exchangeRate;
	private Date applicableFrom;
	private Date applicableTill;
	private Date applicableDate;
	/**
	 * Required timestamp of the change. Unlike the DATE columns it keeps the time of day, so two
	 * changes made on the same day stay ordered.
	 */
	private Date changedTime;
	private CurrencyExchange currencyExchange;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromCurrencyId")
	public Currency getFromCurrency() {
		return fromCurrency;
	}

	public void setFromCurrency(Currency fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toCurrencyId")
	public Currency getToCurrency() {
		return toCurrency;
	}

	public void setToCurrency(Currency toCurrency) {
		this.toCurrency = toCurrency;
	}

	@Column(name = "exchangeRate", nullable = false)
	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "applicableFrom", length = 10)
	public Date getApplicableFrom() {
		return applicableFrom;
	}

	public void setApplicableFrom(Date applicableFrom) {
		this.applicableFrom = applicableFrom;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "applicableTill", length = 10)
	public Date getApplicableTill() {
		return applicableTill;
	}

	public void setApplicableTill(Date applicableTill) {
		this.applicableTill = applicableTill;
	}

	/**
	 * Date-only, like applicableFrom and applicableTill. It is the one date field that the parent
	 * exchange does not carry.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "applicableDate", length = 10)
	public Date getApplicableDate() {
		return applicableDate;
	}

	public void setApplicableDate(Date applicableDate) {
		this.applicableDate = applicableDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "changedTime", nullable = false, length = 19)
	public Date getChangedTime() {
		return changedTime;
	}

	public void setChangedTime(Date changedTime) {
		this.changedTime = changedTime;
	}
	
	/**
	 * Owning side of CurrencyExchange's history set. This key decides which exchange lists the
	 * row, and the parent's cascade persists it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyExchangeId")
	public CurrencyExchange getCurrencyExchange() {
		return currencyExchange;
	}

	public void setCurrencyExchange(CurrencyExchange currencyExchange) {
		this.currencyExchange = currencyExchange;
	}
}
