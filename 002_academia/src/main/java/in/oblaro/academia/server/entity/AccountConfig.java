/*
 * Persistent accounting configuration: one row per named configuration, holding its creator,
 * currency, validity date, transaction mode, batch and import switches and an error log path. It
 * also holds inverse collections of the detail, plan, account and schedule rows that point back to
 * it through their own accountConfig property. Mapping is declared on the getters, each backed by
 * a plain field. Every to-one link and collection loads lazily, so reading one needs an open
 * persistence session. Only the two schedule collections cascade operations from this entity;
 * changes to the other collections are not written from this side.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ModeOfTransaction;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Envers writes each committed insert, update and delete of this entity as a revision in
 * accounting_config_history; the sequence generator registered here under the name generator draws
 * from accounting_config_seq.
 */
@Audited
@AuditTable("accounting_config_history")
@Entity
@Table(name = "accounting_config")
@SequenceGenerator(name = "generator", sequenceName = "accounting_config_seq")
public class AccountConfig extends BaseEntity {

	/**
	 * The configuration's creator, stored through the createdBy foreign key rather than a column
	 * named after the field.
	 */
	private User user;
	private Date createdDate;
	private Currency currency;
	private String configName;
	private String configDesc;
	private Date validTill;
	private ModeOfTransaction modeOfTransaction;
	/**
	 * Boxed flags, like whetherDataImportEnable below, so they can be null in memory even though
	 * both columns are mapped as non-null; set them before saving a new instance.
	 */
	private Boolean whetherBatch;
	private BatchMode batchMode;
	private Boolean whetherDataImportEnable;
	private String errorLogPath;
	/**
	 * Every collection starts as an empty set, so a fresh instance can be iterated without a null
	 * check; a setter can still replace it with null or any other set.
	 */
	private Set<FacultyTypeAccountDetail> facultyTypeAccountDetails = new HashSet<>(0);
	private Set<ConfigurationControlHeadPlan> configurationControlHeadPlans = new HashSet<>(0);
	private Set<ConfigControlHeadDetail> configControlHeadDetails = new HashSet<>(0);
	private Set<ConfigurationControlPlanDetail> configurationControlPlanDetails = new HashSet<>(0);
	private Set<IAUAccounting> IAUAccountings = new HashSet<>(0);
	private Set<BankAccountDetail> bankAccountDetails = new HashSet<>(0);
	private Set<FacultyAccount> facultyAccounts = new HashSet<>(0);
	private Set<AccountConfigurationBatchSchedule> accountConfigurationBatchSchedules = new HashSet<>(0);
	private Set<AccountConfigurationImportSchedule> accountConfigurationImportSchedules = new HashSet<>(0);
	private Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails = new HashSet<>(0);

	/**
	 * Lazy, so Hibernate may return an uninitialised proxy, and reading its fields after the
	 * session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdBy")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Unique and at most 100 characters: where the schema carries this constraint, a second
	 * configuration with the same name is rejected by the database when the row is flushed, not
	 * when the setter runs.
	 */
	@Column(name = "configName", length = 100, unique = true)
	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	/**
	 * Stored as a date only, so any time of day on the Date is dropped on write; two instants on
	 * the same day read back equal.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "createdDate", nullable = false)
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	@Column(name = "configDesc")
	public String getConfigDesc() {
		return configDesc;
	}

	public void setConfigDesc(String configDesc) {
		this.configDesc = configDesc;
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
	 * Saved as the enum constant's name, so reordering ModeOfTransaction constants is harmless,
	 * but renaming one leaves existing rows holding a name that no longer loads.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "modeOfTransaction")
	public ModeOfTransaction getModeOfTransaction() {
		return modeOfTransaction;
	}

	public void setModeOfTransaction(ModeOfTransaction modeOfTransaction) {
		this.modeOfTransaction = modeOfTransaction;
	}

	/**
	 * Same name-based storage as modeOfTransaction; this column is not marked non-null, so a
	 * configuration can be saved with no batch mode even when whetherBatch is true.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "batchMode")
	public BatchMode getBatchMode() {
		return batchMode;
	}

	public void setBatchMode(BatchMode batchMode) {
		this.batchMode = batchMode;
	}

	@Column(name = "whetherBatch", nullable = false)
	public Boolean getWhetherBatch() {
		return whetherBatch;
	}

	public void setWhetherBatch(Boolean whetherBatch) {
		this.whetherBatch = whetherBatch;
	}

	@Column(name = "whetherDataImportEnable", nullable = false)
	public Boolean getWhetherDataImportEnable() {
		return whetherDataImportEnable;
	}

	public void setWhetherDataImportEnable(Boolean whetherDataImportEnable) {
		this.whetherDataImportEnable = whetherDataImportEnable;
	}

	@Column(name = "errorLogPath", length = 100)
	public String getErrorLogPath() {
		return errorLogPath;
	}

	public void setErrorLogPath(String errorLogPath) {
		this.errorLogPath = errorLogPath;
	}

	/**
	 * Inverse side: the foreign key lives on FacultyTypeAccountDetail.accountConfig, so adding to
	 * or removing from this set writes nothing unless the child's accountConfig is set too. The
	 * same holds for every mappedBy collection below.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<FacultyTypeAccountDetail> getFacultyTypeAccountDetails() {
		return facultyTypeAccountDetails;
	}

	public void setFacultyTypeAccountDetails(Set<FacultyTypeAccountDetail> facultyTypeAccountDetails) {
		this.facultyTypeAccountDetails = facultyTypeAccountDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<ConfigurationControlHeadPlan> getConfigurationControlHeadPlans() {
		return configurationControlHeadPlans;
	}

	public void setConfigurationControlHeadPlans(Set<ConfigurationControlHeadPlan> configurationControlHeadPlans) {
		this.configurationControlHeadPlans = configurationControlHeadPlans;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<ConfigControlHeadDetail> getConfigControlHeadDetails() {
		return configControlHeadDetails;
	}

	public void setConfigControlHeadDetails(Set<ConfigControlHeadDetail> configControlHeadDetails) {
		this.configControlHeadDetails = configControlHeadDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<ConfigurationControlPlanDetail> getConfigurationControlPlanDetails() {
		return configurationControlPlanDetails;
	}

	public void setConfigurationControlPlanDetails(Set<ConfigurationControlPlanDetail> configurationControlPlanDetails) {
		this.configurationControlPlanDetails = configurationControlPlanDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<IAUAccounting> getIAUAccountings() {
		return IAUAccountings;
	}

	public void setIAUAccountings(Set<IAUAccounting> iAUAccountings) {
		IAUAccountings = iAUAccountings;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<BankAccountDetail> getBankAccountDetails() {
		return bankAccountDetails;
	}

	public void setBankAccountDetails(Set<BankAccountDetail> bankAccountDetails) {
		this.bankAccountDetails = bankAccountDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<FacultyAccount> getFacultyAccounts() {
		return facultyAccounts;
	}

	public void setFacultyAccounts(Set<FacultyAccount> facultyAccounts) {
		this.facultyAccounts = facultyAccounts;
	}
	
	/**
	 * CascadeType.ALL means persisting, merging or removing this configuration does the same to
	 * each schedule in the set, so deleting a configuration deletes its batch schedules. Taking a
	 * schedule out of the set alone deletes nothing, because no orphan removal is declared.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig", cascade = CascadeType.ALL)
	public Set<AccountConfigurationBatchSchedule> getAccountConfigurationBatchSchedules() {
		return accountConfigurationBatchSchedules;
	}

	public void setAccountConfigurationBatchSchedules(
			Set<AccountConfigurationBatchSchedule> accountConfigurationBatchSchedules) {
		this.accountConfigurationBatchSchedules = accountConfigurationBatchSchedules;
	}

	/**
	 * Cascades exactly like the batch schedules above.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig", cascade = CascadeType.ALL)
	public Set<AccountConfigurationImportSchedule> getAccountConfigurationImportSchedules() {
		return accountConfigurationImportSchedules;
	}

	public void setAccountConfigurationImportSchedules(
			Set<AccountConfigurationImportSchedule> accountConfigurationImportSchedules) {
		this.accountConfigurationImportSchedules = accountConfigurationImportSchedules;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "accountConfig")
	public Set<FacultyCourseComponentAccountDetail> getFacultyCourseComponentAccountDetails() {
		return facultyCourseComponentAccountDetails;
	}

	public void setFacultyCourseComponentAccountDetails(
			Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails) {
		this.facultyCourseComponentAccountDetails = facultyCourseComponentAccountDetails;
	}

}
