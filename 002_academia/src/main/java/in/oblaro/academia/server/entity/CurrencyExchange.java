/*
 * Audited exchange rate between two currencies, with an optional date window and an active flag,
 * recorded in currency_exchange_audit. Both currency links are owning many-to-one keys into the
 * same currency table, and Currency lists an exchange only under its fromCurrency side. Change
 * snapshots are CurrencyExchangeHistory rows that point back here and are cascaded with this
 * entity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "currency_exchange_audit")
@Entity
@Table(name = "currency_exchange")
@SequenceGenerator(name = "generator", sequenceName = "currency_exchange_seq")
public class CurrencyExchange extends BaseEntity {

	private Currency fromCurrency;
	private Currency toCurrency;
	/**
	 * Boxed Double, so an unset rate is null. The mapping declares the column non-null, so a rate
	 * must be set before the entity is saved.
	 */
	private Double exchangeRate;
	private Date applicableFrom;
	private Date applicableTill;
	private Set<CurrencyExchangeHistory> currencyExchangeHistories = new HashSet<CurrencyExchangeHistory>(0);
	/**
	 * Defaults to TRUE, so the status NotNull check passes for a newly built exchange.
	 */
	private Boolean status = Boolean.TRUE;
	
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

	/**
	 * Stored as a DATE, so the time of day is dropped: a value at 18:30 reads back as midnight of
	 * the same day.
	 */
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
	 * Inverse of CurrencyExchangeHistory.currencyExchange. Cascade ALL saves new history rows
	 * placed in this set, provided each row has its currencyExchange set, and removing the
	 * exchange removes its history.
	 */
	@OneToMany(mappedBy = "currencyExchange", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<CurrencyExchangeHistory> getCurrencyExchangeHistories() {
		return currencyExchangeHistories;
	}

	public void setCurrencyExchangeHistories(Set<CurrencyExchangeHistory> currencyExchangeHistories) {
		this.currencyExchangeHistories = currencyExchangeHistories;
	}
	
	@Column(name = "status", nullable = false)
	@NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
}
