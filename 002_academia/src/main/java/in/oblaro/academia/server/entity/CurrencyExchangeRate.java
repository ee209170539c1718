/*
 * Audited exchange rate from a base currency to a target currency, valid between two dates, with a
 * required active flag and a non-audited trail of CurrencyExchangeRateHistory rows. Unlike the
 * other entities here, it declares its own id, drawn from currency_exchange_rate_seq through the
 * generator named on the class. The target currency is kept twice: as the toCurrency link and as
 * plain name and code columns.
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
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "currency_exchange_rate_audit")
@Entity
@Table(name = "currency_exchange_rate")
@SequenceGenerator(name = "generator", sequenceName = "currency_exchange_rate_seq")
public class CurrencyExchangeRate {

	protected Long id;
	private Currency currency;
	private String toCurrencyName;
	private String toCurrencyCode;
	private Currency toCurrency;
	/**
	 * Float keeps about seven significant digits, so a rate such as 83.123456 is held only
	 * approximately, unlike the Double used by CurrencyExchange.
	 */
	private Float exchangeRate;
	private Date validFrom;
	private Date validTill;
	/**
	 * No default, so a new rate fails the status NotNull check under CreateGroup or UpdateGroup
	 * until a value is set.
	 */
	private Boolean status;
	private Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories = new HashSet<CurrencyExchangeRateHistory>(0);

	/**
	 * AUTO with the named generator takes ids from currency_exchange_rate_seq. The id stays null
	 * until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Owning side of Currency.getCurrencyExchangeRates, keyed by currencyId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	@Column
	public void setCurrency(Currency currency) {
		this.currency = currency;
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

	@Column(name = "status", nullable = false)
	@NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Excluded from auditing because the history entity is not audited. Cascade ALL saves and
	 * removes history rows with this rate, and each row must point back here through its
	 * currencyExchange field.
	 */
	@NotAudited
	@OneToMany(mappedBy = "currencyExchange", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<CurrencyExchangeRateHistory> getCurrencyExchangeRateHistories() {
		return currencyExchangeRateHistories;
	}

	public void setCurrencyExchangeRateHistories(Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories) {
		this.currencyExchangeRateHistories = currencyExchangeRateHistories;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "validFrom", length = 10)
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toCurrencyId")
	public Currency getToCurrency() {
		return toCurrency;
	}

	public void setToCurrency(Currency toCurrency) {
		this.toCurrency = toCurrency;
	}

	@Column(name = "toCurrencyName", nullable = false, length = 100)
	public String getToCurrencyName() {
		return toCurrencyName;
	}

	public void setToCurrencyName(String toCurrencyName) {
		this.toCurrencyName = toCurrencyName;
	}

	/**
	 * Required and limited to 10 characters. It is set separately from toCurrency, and nothing in
	 * this class keeps the two in step.
	 */
	@Column(name = "toCurrencyCode", nullable = false, length = 10)
	public String getToCurrencyCode() {
		return toCurrencyCode;
	}

	public void setToCurrencyCode(String toCurrencyCode) {
		this.toCurrencyCode = toCurrencyCode;
	}
}
