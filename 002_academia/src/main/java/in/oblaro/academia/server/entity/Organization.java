/*
 * Maps one row of organizations. It holds the organization's name, type, database paths, calendar,
 * currency, display URLs and page size, a long run of nullable Boolean switches for billing, fee,
 * settlement and payment behaviour, and the child sets of supervisory units, settings, academies,
 * locations and custom field data. JPA mapping sits on each getter. Envers writes changes to
 * organizations_history, except for the calendar link. Custom field support comes through the
 * CustomField interface, whose loader hands back the eagerly fetched custom field set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.OrganizationType;
import in.oblaro.academia.server.entity.customfields.OrganizationCustomFieldData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.beans.Transient;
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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * {@code Organization} is the entity which holds the settings for a
 * particular organization, such as online payment and various billing
 * settings.
 */
@Audited
@AuditTable("organizations_history")
@Entity
@Table(name = "organizations")
@SequenceGenerator(name = "generator", sequenceName = "organizations_seq")
public class Organization extends VersionableEntity implements CustomField<OrganizationCustomFieldData> {

	/**
	 * Calendar and Currency resolve to classes in this package, since neither java.util type is
	 * imported.
	 */
	private Calendar calendar;
	private Currency currency;
	private OrganizationType organizationType;
	private String orgName;
	private String archiveDbpath;
	private String activeDbpath;
	/**
	 * Child sets start empty rather than null, so a new organization can be filled by adding to
	 * the returned set.
	 */
	private Set<OrganizationSupervisoryUnit> organizationSupervisoryUnits = new HashSet<OrganizationSupervisoryUnit>(
			0);
	private Set<OrganizationSetting> organizationSettings = new HashSet<OrganizationSetting>(0);
	private Set<Academy> academies = new HashSet<Academy>(0);
	private Set<Location> locations = new HashSet<Location>(0);
	private Set<OrganizationCustomFieldData> organizationCustomFieldData = new HashSet<OrganizationCustomFieldData>(0);
	/**
	 * The Boolean switches are three-state: null when the column is empty. Callers that unbox them
	 * to boolean get a NullPointerException unless they treat null first.
	 */
	private Boolean whetherEnrollmentAllowed;
	private String backgroundImage;
	private String orgUrl;
	private String electionUrl;
	private Boolean isVoucherVerificationRequired;
	private String onlinePaymentDocPath;
	private Boolean whetherCourseFeeDefinitionConfig;
	private Boolean whetherCreditFeeMappingConfig;
	private Boolean isAutoSettlementVoucherType;
	private Boolean onUnloadMsgRequired;
	private Boolean whetherOnlinePaymentSettings;
	private Boolean whetherDiscountDateSetting;
	private Boolean whetherFeeForCourseEnrollment;
	private Boolean isCourseFeeDefinitionMapping;
	private Boolean isCourseFeeDefinitionFeePlan;
	private Boolean whetherFinanceHoldWithoutSettlement;
	private Boolean isLateFeeAssociatedWithMainBill;
	private Boolean isCreditNoteCancellationWithBillCancellation;
	private Boolean isNewStatementOfAccount;
	private Boolean whetherFeePlanMappingAtPeriodLevel;
	private Boolean isInterestApplicableOnScholarship;
	private Boolean isInterestApplicableOnDebitOrder;
	private Boolean isPaymentPlanCalculationWithOutstanding;
	private Boolean whetherNormalCourseBillingAtPaymentTermLevel;
	private Boolean receiptRemainsCaseofTransfer;
	private Integer pageSize;
	private Boolean escapeRetainFeesandPaymentsOnProrata;
	private Boolean restrictPaymentForMultipleCostCenters;
	
	@Column(name = "whetherNormalCourseBillingAtPaymentTermLevel")
	public Boolean getWhetherNormalCourseBillingAtPaymentTermLevel() {
		return whetherNormalCourseBillingAtPaymentTermLevel;
	}

	public void setWhetherNormalCourseBillingAtPaymentTermLevel(Boolean whetherNormalCourseBillingAtPaymentTermLevel) {
		this.whetherNormalCourseBillingAtPaymentTermLevel = whetherNormalCourseBillingAtPaymentTermLevel;
	}

	@Column(name = "isInterestApplicableOnDebitOrder")
	public Boolean getIsInterestApplicableOnDebitOrder() {
		return isInterestApplicableOnDebitOrder;
	}

	/**
	 * The parameter drops the is prefix, so the plain assignment reaches the field without a this
	 * qualifier, just as the setter below does.
	 */
	public void setIsInterestApplicableOnDebitOrder(Boolean interestApplicableOnDebitOrder) {
		isInterestApplicableOnDebitOrder = interestApplicableOnDebitOrder;
	}

	@Column(name = "isInterestApplicableOnScholarship")
	public Boolean getIsInterestApplicableOnScholarship() {
		return isInterestApplicableOnScholarship;
	}

	public void setIsInterestApplicableOnScholarship(Boolean interestApplicableOnScholarship) {
		isInterestApplicableOnScholarship = interestApplicableOnScholarship;
	}

	public Boolean getIsAutoSettlementVoucherType() {
		return isAutoSettlementVoucherType;
	}

	public void setIsAutoSettlementVoucherType(Boolean isAutoSettlementVoucherType) {
		this.isAutoSettlementVoucherType = isAutoSettlementVoucherType;
	}

	public Boolean getWhetherEnrollmentAllowed() {
		return whetherEnrollmentAllowed;
	}

	public void setWhetherEnrollmentAllowed(Boolean whetherEnrollmentAllowed) {
		this.whetherEnrollmentAllowed = whetherEnrollmentAllowed;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Unlike the calendar, this link is audited, so its foreign key is kept in each history
	 * revision.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Column(name = "typeCode", nullable = false, length = 50)
	@NotNull(message = "Organization Type can't be empty.", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	@Enumerated(EnumType.STRING)
	public OrganizationType getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(OrganizationType organizationType) {
		this.organizationType = organizationType;
	}

	@Column(name = "orgName", nullable = false)
	@NotNull(message = "Organization Name can't be empty.", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * The archive and active paths are both required under the create and update groups. The Java
	 * properties spell Dbpath while the column names spell DBPath.
	 */
	@Column(name = "archiveDBPath", nullable = false)
	@NotNull(message = "Archive DBPath can't be empty.", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public String getArchiveDbpath() {
		return archiveDbpath;
	}

	public void setArchiveDbpath(String archiveDbpath) {
		this.archiveDbpath = archiveDbpath;
	}

	@Column(name = "activeDBPath", nullable = false)
	@NotNull(message = "Active DBPath can't be empty.", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public String getActiveDbpath() {
		return activeDbpath;
	}

	public void setActiveDbpath(String activeDbpath) {
		this.activeDbpath = activeDbpath;
	}

	/**
	 * Cascade ALL without orphanRemoval means that saving or deleting the organization carries
	 * over to its supervisory units. Removing a unit from this set only drops it in memory and
	 * leaves its row, because the link is owned by the unit's organization property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "organization", cascade = CascadeType.ALL)
	public Set<OrganizationSupervisoryUnit> getOrganizationSupervisoryUnits() {
		return organizationSupervisoryUnits;
	}

	public void setOrganizationSupervisoryUnits(Set<OrganizationSupervisoryUnit> organizationSupervisoryUnits) {
		this.organizationSupervisoryUnits = organizationSupervisoryUnits;
	}

	/**
	 * orphanRemoval deletes a setting at flush once it is removed from this set. Hibernate tracks
	 * the collection instance it loaded, so edit the returned set in place, because swapping in a
	 * new set through the setter is rejected for orphan-removal collections.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "organization", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<OrganizationSetting> getOrganizationSettings() {
		return organizationSettings;
	}

	public void setOrganizationSettings(Set<OrganizationSetting> organizationSettings) {
		this.organizationSettings = organizationSettings;
	}

	/**
	 * There is no cascade here or on locations, so academies and locations are saved on their own,
	 * and their organization property writes the link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "organization")
	public Set<Academy> getAcademies() {
		return academies;
	}

	public void setAcademies(Set<Academy> academies) {
		this.academies = academies;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "organization")
	public Set<Location> getLocations() {
		return locations;
	}

	public void setLocations(Set<Location> locations) {
		this.locations = locations;
	}

	/**
	 * EAGER, so every load of an organization also fetches its custom field data. Cascade ALL
	 * persists and deletes those rows along with it.
	 */
	@OneToMany(mappedBy = "organization", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	public Set<OrganizationCustomFieldData> getOrganizationCustomFieldData() {
		return organizationCustomFieldData;
	}

	public void setOrganizationCustomFieldData(Set<OrganizationCustomFieldData> organizationCustomFieldData) {
		this.organizationCustomFieldData = organizationCustomFieldData;
	}

	@Override
	@Transient
	public Set<OrganizationCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getOrganizationCustomFieldData();
	}

	/**
	 * The image name and the URLs below are free strings, with no length or format check in this
	 * class.
	 */
	@Column(name="backgroundImage")
	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	@Column(name="orgUrl")
	public String getOrgUrl() {
		return orgUrl;
	}

	public void setOrgUrl(String orgUrl) {
		this.orgUrl = orgUrl;
	}
	
	@Column(name="electionUrl")
	public String getElectionUrl() {
		return electionUrl;
	}

	public void setElectionUrl(String electionUrl) {
		this.electionUrl = electionUrl;
	}

	/**
	 * The remaining flags each map to one nullable column named after the property, with no
	 * validation and no default. A fresh instance holds null for all of them.
	 */
	@Column(name = "isVoucherVerificationRequired")
	public Boolean getIsVoucherVerificationRequired() {
		return isVoucherVerificationRequired;
	}

	public void setIsVoucherVerificationRequired(Boolean isVoucherVerificationRequired) {
		this.isVoucherVerificationRequired = isVoucherVerificationRequired;
	}

	@Column(name = "onlinePaymentDocPath")
	public String getOnlinePaymentDocPath() {
		return onlinePaymentDocPath;
	}

	public void setOnlinePaymentDocPath(String onlinePaymentDocPath) {
		this.onlinePaymentDocPath = onlinePaymentDocPath;
	}

	public Boolean getWhetherCourseFeeDefinitionConfig() {
		return whetherCourseFeeDefinitionConfig;
	}

	public void setWhetherCourseFeeDefinitionConfig(Boolean whetherCourseFeeDefinitionConfig) {
		this.whetherCourseFeeDefinitionConfig = whetherCourseFeeDefinitionConfig;
	}

	@Column(name = "whetherCreditFeeMappingConfig")
	public Boolean getWhetherCreditFeeMappingConfig() {
		return whetherCreditFeeMappingConfig;
	}

	public void setWhetherCreditFeeMappingConfig(Boolean whetherCreditFeeMappingConfig) {
		this.whetherCreditFeeMappingConfig = whetherCreditFeeMappingConfig;
	}

	public Boolean getOnUnloadMsgRequired() {
		return onUnloadMsgRequired;
	}

	public void setOnUnloadMsgRequired(Boolean onUnloadMsgRequired) {
		this.onUnloadMsgRequired = onUnloadMsgRequired;
	}

	@Column(name = "whetherOnlinePaymentSettings")
	public Boolean getWhetherOnlinePaymentSettings() {
		return whetherOnlinePaymentSettings;
	}

	public void setWhetherOnlinePaymentSettings(Boolean whetherOnlinePaymentSettings) {
		this.whetherOnlinePaymentSettings = whetherOnlinePaymentSettings;
	}

	@Column(name = "whetherDiscountDateSetting")
	public Boolean getWhetherDiscountDateSetting() {
		return whetherDiscountDateSetting;
	}

	public void setWhetherDiscountDateSetting(Boolean whetherDiscountDateSetting) {
		this.whetherDiscountDateSetting = whetherDiscountDateSetting;
	}

	@Column(name = "whetherFeeForCourseEnrollment")
	public Boolean getWhetherFeeForCourseEnrollment() {
		return whetherFeeForCourseEnrollment;
	}

	public void setWhetherFeeForCourseEnrollment(Boolean whetherFeeForCourseEnrollment) {
		this.whetherFeeForCourseEnrollment = whetherFeeForCourseEnrollment;
	}

	@Column(name = "isCourseFeeDefinitionMapping")
	public Boolean getIsCourseFeeDefinitionMapping() {
		return isCourseFeeDefinitionMapping;
	}

	public void setIsCourseFeeDefinitionMapping(Boolean isCourseFeeDefinitionMapping) {
		this.isCourseFeeDefinitionMapping = isCourseFeeDefinitionMapping;
	}

	@Column(name = "isCourseFeeDefinitionFeePlan")
	public Boolean getIsCourseFeeDefinitionFeePlan() {
		return isCourseFeeDefinitionFeePlan;
	}

	public void setIsCourseFeeDefinitionFeePlan(Boolean isCourseFeeDefinitionFeePlan) {
		this.isCourseFeeDefinitionFeePlan = isCourseFeeDefinitionFeePlan;
	}

	@Column(name = "whetherFinanceHoldWithoutSettlement")
	public Boolean getWhetherFinanceHoldWithoutSettlement() {
		return whetherFinanceHoldWithoutSettlement;
	}

	public void setWhetherFinanceHoldWithoutSettlement(Boolean whetherFinanceHoldWithoutSettlement) {
		this.whetherFinanceHoldWithoutSettlement = whetherFinanceHoldWithoutSettlement;
	}

	@Column(name = "isLateFeeAssociatedWithMainBill")
	public Boolean getIsLateFeeAssociatedWithMainBill() {
		return isLateFeeAssociatedWithMainBill;
	}

	public void setIsLateFeeAssociatedWithMainBill(Boolean isLateFeeAssociatedWithMainBill) {
		this.isLateFeeAssociatedWithMainBill = isLateFeeAssociatedWithMainBill;
	}

	@Column(name = "isCreditNoteCancellationWithBillCancellation")
	public Boolean getIsCreditNoteCancellationWithBillCancellation() {
		return isCreditNoteCancellationWithBillCancellation;
	}

	public void setIsCreditNoteCancellationWithBillCancellation(Boolean isCreditNoteCancellationWithBillCancellation) {
		this.isCreditNoteCancellationWithBillCancellation = isCreditNoteCancellationWithBillCancellation;
	}

	@Column(name = "isNewStatementOfAccount")
	public Boolean getIsNewStatementOfAccount() {
		return isNewStatementOfAccount;
	}

	public void setIsNewStatementOfAccount(Boolean isNewStatementOfAccount) {
		this.isNewStatementOfAccount = isNewStatementOfAccount;
	}

	@Column(name = "whetherFeePlanMappingAtPeriodLevel")
	public Boolean getWhetherFeePlanMappingAtPeriodLevel() {
		return whetherFeePlanMappingAtPeriodLevel;
	}

	public void setWhetherFeePlanMappingAtPeriodLevel(Boolean whetherFeePlanMappingAtPeriodLevel) {
		this.whetherFeePlanMappingAtPeriodLevel = whetherFeePlanMappingAtPeriodLevel;
	}

	/**
	 * A nullable Integer with no bound enforced here, so readers must handle null or zero
	 * themselves.
	 */
	@Column(name = "pageSize")
	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	@Column(name = "isPaymentPlanCalculationWithOutstanding")
	public Boolean getIsPaymentPlanCalculationWithOutstanding() {
		return isPaymentPlanCalculationWithOutstanding;
	}

	public void setIsPaymentPlanCalculationWithOutstanding(Boolean isPaymentPlanCalculationWithOutstanding) {
		this.isPaymentPlanCalculationWithOutstanding = isPaymentPlanCalculationWithOutstanding;
	}

	@Column(name = "receiptRemainsCaseofTransfer")
	public Boolean getReceiptRemainsCaseofTransfer() {
		return receiptRemainsCaseofTransfer;
	}

	public void setReceiptRemainsCaseofTransfer(Boolean receiptRemainsCaseofTransfer) {
		this.receiptRemainsCaseofTransfer = receiptRemainsCaseofTransfer;
	}

	@Column(name = "escapeRetainFeesandPaymentsOnProrata")
	public Boolean getEscapeRetainFeesandPaymentsOnProrata() {
		return escapeRetainFeesandPaymentsOnProrata;
	}

	public void setEscapeRetainFeesandPaymentsOnProrata(Boolean escapeRetainFeesandPaymentsOnProrata) {
		this.escapeRetainFeesandPaymentsOnProrata = escapeRetainFeesandPaymentsOnProrata;
	}

	/**
	 * This last flag follows the same pattern as the ones above: nullable, unvalidated and audited
	 * with the rest of the row.
	 */
	@Column(name = "restrictPaymentForMultipleCostCenters")
	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}

}
