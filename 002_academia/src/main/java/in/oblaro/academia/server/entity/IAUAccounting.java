/*
 * Stores an accounting configuration for one organisation unit. It links an account configuration
 * and an accounting year, holds a start and end date, and has two flags. Faculty course account
 * details and control accounts refer back to it through a property called IAUAccounting. Neither
 * collection cascades, so children are saved and deleted separately. Changes go to an Envers
 * history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The table name iau_accounting_config differs from the class name, so native SQL must use the
 * table name.
 */
@Audited
@AuditTable("iau_accounting_config_history")
@Entity
@Table(name = "iau_accounting_config")
@SequenceGenerator(name = "generator", sequenceName = "iau_accounting_config_seq")
public class IAUAccounting extends BaseEntity {

	/**
	 * The three many-to-one links load lazily and can come back as proxies that need an open
	 * session.
	 */
	private AccountConfig accountConfig;

	private OrganizationUnit organizationUnit;

	/**
	 * startDate and tillDate mark the span of the configuration; nothing here checks that
	 * startDate comes before tillDate.
	 */
	private Date startDate;
	private Date tillDate;
	private AccountingYear accountingYear;
	private Boolean whetherSubLedgerAccounting;
	private Boolean whetherSales;
	/**
	 * Both sets start empty, so they can be walked on a new entity without a null check.
	 */
	private Set<FacultyCourseAccountDetail> facultyCourseAccountDetails = new HashSet<FacultyCourseAccountDetail>(0);
	private Set<ConfigurationControlAccount> configurationControlAccounts = new HashSet<ConfigurationControlAccount>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountConfigId")
	public AccountConfig getAccountConfig() {
		return accountConfig;
	}

	public void setAccountConfig(AccountConfig accountConfig) {
		this.accountConfig = accountConfig;
	}

	/**
	 * Joined on the iauId column, the same column name that IauBatchImport and IauBatchPosting use
	 * for their organisation unit.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(OrganizationUnit organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "accountingYearId")
	public AccountingYear getAccountingYear() {
		return accountingYear;
	}

	public void setAccountingYear(AccountingYear accountingYear) {
		this.accountingYear = accountingYear;
	}

	/**
	 * TemporalType.DATE keeps only the calendar day, so a time of day set on the Date is lost when
	 * the row is saved and read back.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", length = 10)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	/**
	 * mappedBy must exactly match the property name IAUAccounting on FacultyCourseAccountDetail.
	 * With no cascade, saving this entity does not save the children, and the child side sets the
	 * link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "IAUAccounting")
	public Set<FacultyCourseAccountDetail> getFacultyCourseAccountDetails() {
		return facultyCourseAccountDetails;
	}

	public void setFacultyCourseAccountDetails(Set<FacultyCourseAccountDetail> facultyCourseAccountDetails) {
		this.facultyCourseAccountDetails = facultyCourseAccountDetails;
	}

	/**
	 * Same mapping as above for ConfigurationControlAccount: the child owns the link, and nothing
	 * cascades.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "IAUAccounting")
	public Set<ConfigurationControlAccount> getConfigurationControlAccounts() {
		return configurationControlAccounts;
	}

	public void setConfigurationControlAccounts(Set<ConfigurationControlAccount> configurationControlAccounts) {
		this.configurationControlAccounts = configurationControlAccounts;
	}

	/**
	 * A nullable Boolean, so a row can hold null as well as true or false.
	 */
	@Column(name = "whetherSubLedgerAccounting")
	public Boolean getWhetherSubLedgerAccounting() {
		return whetherSubLedgerAccounting;
	}

	public void setWhetherSubLedgerAccounting(Boolean whetherSubLedgerAccounting) {
		this.whetherSubLedgerAccounting = whetherSubLedgerAccounting;
	}

	@Column(name = "whetherSales")
	public Boolean getWhetherSales() {
		return whetherSales;
	}

	public void setWhetherSales(Boolean whetherSales) {
		this.whetherSales = whetherSales;
	}
}
