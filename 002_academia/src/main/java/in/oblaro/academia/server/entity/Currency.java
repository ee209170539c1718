/*
 * Audited, soft-deletable currency master holding a name, a currency code and a region code, all
 * required columns, plus an active flag. Most of the class is inverse one-to-many collections:
 * organizations, units, bills, academy locations, fee plans, exchange rates, exchanges and
 * settlements all point at a currency. This class only reads those links and never owns their
 * keys. Exchange-rate histories, exchanges and settlements are cascaded, so persisting, merging or
 * removing a currency carries them along.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "currency_history")
@Entity
@Table(name = "currency")
@SequenceGenerator(name = "generator", sequenceName = "currency_seq")
public class Currency extends SoftDeletableVersionableEntity {

	private String name;
	private String currencyCode;
	private String regionCode;
	/**
	 * Starts as an empty set, so a new currency can take history rows at once. The fields below
	 * that have no initialiser are null on a fresh instance until a setter or Hibernate fills
	 * them.
	 */
	private Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories = new HashSet<CurrencyExchangeRateHistory>(0);

	private Set<BillHeader> billHeaders = new HashSet<BillHeader>(0);
	private Set<CurrencyExchangeRate> currencyExchangeRates;
	private Set<Organization> organizations = new HashSet<Organization>(0);
	private Set<OrganizationUnit> organizationUnits = new HashSet<OrganizationUnit>(0);
	private Set<CurrencyExchange> currencyExchanges;
	private Set<CurrencySettlement> currencySettlements;
	/**
	 * Defaults to TRUE, so a new currency passes the status NotNull check unless a caller sets it
	 * to null.
	 */
	private Boolean status = Boolean.TRUE;
	private Set<AcademyLocation> academyLocations;
	private Set<FeePlan> feePlans;

	/**
	 * Excluded from Envers auditing, which Envers requires here because
	 * CurrencyExchangeRateHistory is not an audited entity. The cascade still removes these rows
	 * when the currency is removed.
	 */
	@NotAudited
	@OneToMany(mappedBy = "currency", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<CurrencyExchangeRateHistory> getCurrencyExchangeRateHistories() {
		return currencyExchangeRateHistories;
	}

	public void setCurrencyExchangeRateHistories(Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories) {
		this.currencyExchangeRateHistories = currencyExchangeRateHistories;
	}
	
	/**
	 * Inverse side: each organization's own currency field sets the key, so adding to this set
	 * alone stores nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<Organization> getOrganizations() {
		return organizations;
	}

	public void setOrganizations(Set<Organization> organizations) {
		this.organizations = organizations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<OrganizationUnit> getOrganizationUnits() {
		return organizationUnits;
	}

	public void setOrganizationUnits(Set<OrganizationUnit> organizationUnits) {
		this.organizationUnits = organizationUnits;
	}

	@Column(name = "currencyName", nullable = false, length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "currencyCode", nullable = false, length = 10)
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@Column(name = "regionCode", nullable = false, length = 10)
	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<CurrencyExchangeRate> getCurrencyExchangeRates() {
		return this.currencyExchangeRates;
	}

	public void setCurrencyExchangeRates(Set<CurrencyExchangeRate> currencyExchangeRates) {
		this.currencyExchangeRates = currencyExchangeRates;
	}
	
	/**
	 * Mapped by invoiceCurrency, so this set holds only settlements where this currency is the
	 * invoice currency.
	 */
	@OneToMany(mappedBy = "invoiceCurrency", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<CurrencySettlement> getCurrencySettlements() {
		return currencySettlements;
	}

	public void setCurrencySettlements(Set<CurrencySettlement> currencySettlements) {
		this.currencySettlements = currencySettlements;
	}

	/**
	 * Mapped by fromCurrency only, so exchanges where this currency is the target do not appear
	 * here. Cascade ALL still deletes every exchange that is listed.
	 */
	@OneToMany(mappedBy = "fromCurrency", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<CurrencyExchange> getCurrencyExchanges() {
		return currencyExchanges;
	}

	public void setCurrencyExchanges(Set<CurrencyExchange> currencyExchanges) {
		this.currencyExchanges = currencyExchanges;
	}
	
	/**
	 * Checked only when a validator runs with CreateGroup or UpdateGroup; a default-group
	 * validation ignores this constraint.
	 */
	@Column(name = "status", nullable = false)
	@NotNull(message = "generic_status_null", payload = Severity.Error.class, groups = { CreateGroup.class, UpdateGroup.class })
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<AcademyLocation> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(Set<AcademyLocation> academyLocations) {
		this.academyLocations = academyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "currency")
	public Set<FeePlan> getFeePlans() {
		return feePlans;
	}

	public void setFeePlans(Set<FeePlan> feePlans) {
		this.feePlans = feePlans;
	}
}
