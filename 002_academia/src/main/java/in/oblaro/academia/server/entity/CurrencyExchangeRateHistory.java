/*
 * Non-audited snapshot row of a CurrencyExchangeRate. It repeats the rate, status, validity window
 * and target currency name and code, and adds a currentDate timestamp. Each row points both at its
 * parent rate and at the base currency, so it appears in the history sets of both
 * CurrencyExchangeRate and Currency. Because this entity has no @Audited annotation, both of those
 * collections are marked @NotAudited.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "currency_exchange_rate_history")
@SequenceGenerator(name = "generator", sequenceName = "currency_exchange_rate_history_seq")
public class CurrencyExchangeRateHistory extends BaseEntity {

	private Float exchangeRate;
	private Currency currency;
	private Date validTill;
	/**
	 * Full timestamp, unlike the date-only validity columns. It is nullable, so a row can be saved
	 * without it.
	 */
	private Date currentDate;
	/**
	 * No default: a history row built without copying the parent's status fails its NotNull check
	 * in CreateGroup or UpdateGroup.
	 */
	private Boolean status;
	private CurrencyExchangeRate currencyExchange;
	/**
	 * Plain required text columns, so a history row keeps these values even if the target
	 * currency's own name or code later changes.
	 */
	private String toCurrencyName;
	private String toCurrencyCode;
	private Date validFrom;

	/**
	 * Owning key behind Currency's exchange-rate history set. It is independent of the currency
	 * held by the parent rate, and nothing here checks that the two agree.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CurrencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Column(name = "status", nullable = false)
	@NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Boolean getStatus() {
		return status;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "currentDate", length = 19)
	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "exchangeRate", nullable = false)
	@NotNull(message = "generic_exchangeRate_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Float getExchangeRate() {
		return this.exchangeRate;
	}

	public void setExchangeRate(Float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validTill", length = 10)
	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * Owning side of CurrencyExchangeRate's history set. This key, not membership in the parent's
	 * set, decides which rate lists the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyExchangeId")
	public CurrencyExchangeRate getCurrencyExchange() {
		return currencyExchange;
	}

	public void setCurrencyExchange(CurrencyExchangeRate currencyExchange) {
		this.currencyExchange = currencyExchange;
	}
	
	@Column(name = "toCurrencyName", nullable = false, length = 100)
	public String getToCurrencyName() {
		return toCurrencyName;
	}

	public void setToCurrencyName(String toCurrencyName) {
		this.toCurrencyName = toCurrencyName;
	}

	@Column(name = "toCurrencyCode", nullable = false, length = 10)
	public String getToCurrencyCode() {
		return toCurrencyCode;
	}

	public void setToCurrencyCode(String toCurrencyCode) {
		this.toCurrencyCode = toCurrencyCode;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validFrom", length = 10)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

}
