/*
 * Maps one row of the scholarship table as a JPA entity, with Hibernate Envers recording each
 * revision of the row in scholarship_history. Reference data such as the organization, currency,
 * cost centre, financing sponsor, internal administrator and fee plan are lazy many-to-one links.
 * Installments, academy locations, awardees, owners and the other child records are one-to-many
 * sets whose foreign key is held on the child side. Every enum setting is stored as its constant
 * name rather than its position. The custom-field contract is met by exposing the eagerly loaded
 * custom data set, so generic custom-field code reads and replaces the same collection that
 * Hibernate persists.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AwardCancellationEnum;
import in.oblaro.academia.common.enumeration.FundTypeEnum;
import in.oblaro.academia.common.enumeration.GraduateLevelEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipApplicationModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipPaymentTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipSelectionTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ScholarshipCustomData;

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
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a history row for each revision that changes this entity. New ids are drawn from
 * the database sequence scholarship_seq, which is registered below under the generator name
 * generator.
 */
@Audited
@AuditTable("scholarship_history")
@Entity
@Table(name = "scholarship")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_seq")
public class Scholarship extends VersionableEntity implements ICustomDataEntity<ScholarshipCustomData> {

	private ScholarshipOrganization scholarshipOrganization;

	private Currency currency;

	private String scholarshipCode;

	private String scholarshipName;

	private ScholarshipTypeEnum scholarshipType;

	private ScholarshipAmountTypeEnum scholarshipAmountType;

	private ScholarshipDisbursementModeEnum disbursementMode;

	private ScholarshipSelectionTypeEnum selectionType;

	private ScholarshipPaymentTypeEnum paymentType;

	private ScholarshipApplicationModeEnum applicationMode;

	private Double amount;

	private Long validityInMonth;

	private Integer maxNoAwardees;

	private Boolean scholarshipStatus;

	private Boolean adjustmentAllowed;

	private Boolean allowConcessionCandidate;

	/**
	 * Child collections start as empty sets so a new, unsaved scholarship can have children added
	 * without a null check. When a scholarship is loaded, Hibernate replaces each set with its own
	 * tracked collection.
	 */
	private Set<ScholarshipAcademyLocation> scholarshipAcademyLocations = new HashSet<>(0);

	private Set<ScholarshipInstallment> scholarshipInstallments = new HashSet<>(0);

	private Set<ScholarshipAwardee> scholarshipAwardees = new HashSet<>(0);

	private Set<ScholarshipAccountDetail> scholarshipAccountDetails = new HashSet<>(0);

	/**
	 * Unlike the neighbouring sets, this one has no initial value, so on a new instance it stays
	 * null until a set is assigned or Hibernate loads one; code that adds fee heads to a fresh
	 * scholarship must assign a set first.
	 */
	private Set<ScholarshipFeeHeads> scholarshipFeeHeads;

	private Set<ScholarshipCustomData> scholarshipCustomData = new HashSet<>(0);

	private FundTypeEnum fundType;

	private String scholarshipNameOtherLanguage;

	private Date scholarshipValidFrom;

	private Date scholarshipValidTill;

	private GraduateLevelEnum graduateLevel;

	private CostCentre costCentre;

	private Set<ScholarshipOwners> scholarshipOwners = new HashSet<>(0);

	private Boolean applicationRequired;

	private Date applicationStartDate;

	private Date applicationEndDate;

	private Double maxAmountPerStudent;

	private Long budgetAmount;

	private Boolean darScholarship;

	private Boolean allowApplicationAfterEndDate;

	private Boolean coversOldDebt;

	private Boolean allocateBalanceOn;

	private String purpose;

	private Sponsor financingInstitution;

	private String background;

	private String backgroundDescription;

	private String backgroundOtherLanguage;

	private ScholarshipCategoryEnum scholarshipCategory;

	private AwardCancellationEnum awardCancellation;

	private InternalAdministrator internalFundAdministrator;

	private Boolean fundAdministratorInternal;

	private Boolean fundAdministratorExternal;

	private FeePlan feePlan;

	// Scholarship Accounting Setup List
	private Set<ScholarshipAccountingSetup> scholarshipAccountingSetup = new HashSet<>(0);

	private Set<ScholarshipRaiseRequest> scholarshipRaiseRequest = new HashSet<>(0);

	private Set<ScholarshipNominateOrAward> scholarshipNominateOrAward = new HashSet<>(0);

	private Set<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup = new HashSet<>(0);

	/**
	 * Starts as false rather than null, so a new scholarship reports false here until it is set
	 * explicitly, while the other Boolean flags start as null.
	 */
	private Boolean whetherAllowInactiveStudents = Boolean.FALSE;

	/**
	 * Fetched lazily, only on first access, which needs an open persistence session at that
	 * moment. The join column is nullable by the JPA default, so a scholarship may exist without
	 * an organization.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipOrganizationId")
	public ScholarshipOrganization getScholarshipOrganization() {
		return scholarshipOrganization;
	}

	public void setScholarshipOrganization(ScholarshipOrganization scholarshipOrganization) {
		this.scholarshipOrganization = scholarshipOrganization;
	}

	/**
	 * This is the only many-to-one link declared not null, so a currency must be set before the
	 * scholarship row can be inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId", nullable = false)
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Code and name are both required columns, limited to 150 characters each in the column
	 * definition.
	 */
	@Column(name = "scholarshipCode", nullable = false, length = 150)
	public String getScholarshipCode() {
		return scholarshipCode;
	}

	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}

	@Column(name = "scholarshipName", nullable = false, length = 150)
	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	/**
	 * Stored as the enum constant's name in a three-character column. Every constant name must
	 * therefore fit in three characters, and renaming a constant makes existing rows with the old
	 * name fail to load. The amount type, disbursement mode, selection type, payment type and
	 * application mode below use the same three-character name storage.
	 */
	@Column(name = "scholarshipType", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipTypeEnum getScholarshipType() {
		return scholarshipType;
	}

	public void setScholarshipType(ScholarshipTypeEnum scholarshipType) {
		this.scholarshipType = scholarshipType;
	}

	@Column(name = "scholarshipAmountType", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	@Column(name = "disbursementMode", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipDisbursementModeEnum getDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(ScholarshipDisbursementModeEnum disbursementMode) {
		this.disbursementMode = disbursementMode;
	}

	@Column(name = "selectionType", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipSelectionTypeEnum getSelectionType() {
		return selectionType;
	}

	public void setSelectionType(ScholarshipSelectionTypeEnum selectionType) {
		this.selectionType = selectionType;
	}

	@Column(name = "paymentType", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipPaymentTypeEnum getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(ScholarshipPaymentTypeEnum paymentType) {
		this.paymentType = paymentType;
	}

	@Column(name = "applicationMode", length = 3)
	@Enumerated(EnumType.STRING)
	public ScholarshipApplicationModeEnum getApplicationMode() {
		return applicationMode;
	}

	public void setApplicationMode(ScholarshipApplicationModeEnum applicationMode) {
		this.applicationMode = applicationMode;
	}

	/**
	 * Precision 12 and scale 0 only shape a schema generated from this mapping, giving a column of
	 * up to 12 digits with no fractional part. The Java value itself stays a Double.
	 */
	@Column(name = "amount", precision = 12, scale = 0)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "validityInMonth")
	public Long getValidityInMonth() {
		return validityInMonth;
	}

	public void setValidityInMonth(Long validityInMonth) {
		this.validityInMonth = validityInMonth;
	}

	@Column(name = "maxNoAwardees")
	public Integer getMaxNoAwardees() {
		return maxNoAwardees;
	}

	public void setMaxNoAwardees(Integer maxNoAwardees) {
		this.maxNoAwardees = maxNoAwardees;
	}

	/**
	 * A nullable Boolean, so null, true and false are three distinct stored states; callers
	 * testing it directly must handle null before unboxing.
	 */
	@Column(name = "scholarshipStatus")
	public Boolean getScholarshipStatus() {
		return scholarshipStatus;
	}

	public void setScholarshipStatus(Boolean scholarshipStatus) {
		this.scholarshipStatus = scholarshipStatus;
	}

	@Column(name = "adjustmentAllowed")
	public Boolean getAdjustmentAllowed() {
		return adjustmentAllowed;
	}

	public void setAdjustmentAllowed(Boolean adjustmentAllowed) {
		this.adjustmentAllowed = adjustmentAllowed;
	}

	@Column(name = "allowConcessionCandidate")
	public Boolean getAllowConcessionCandidate() {
		return allowConcessionCandidate;
	}

	public void setAllowConcessionCandidate(Boolean allowConcessionCandidate) {
		this.allowConcessionCandidate = allowConcessionCandidate;
	}

	@Column(name = "background")
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	@Column(name = "backgroundDescription")
	public String getBackgroundDescription() {
		return backgroundDescription;
	}

	public void setBackgroundDescription(String backgroundDescription) {
		this.backgroundDescription = backgroundDescription;
	}

	/**
	 * Cascades every operation and removes orphans: an installment dropped from this set is
	 * deleted at the next flush. Hibernate tracks the loaded collection instance for this, so
	 * replacing it through the setter on a managed entity can make the flush fail; changing the
	 * contents of the existing set avoids that. Each installment's own scholarship reference must
	 * point here, because that side owns the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ScholarshipInstallment> getScholarshipInstallments() {
		return scholarshipInstallments;
	}

	public void setScholarshipInstallments(Set<ScholarshipInstallment> scholarshipInstallments) {
		this.scholarshipInstallments = scholarshipInstallments;
	}

	/**
	 * Inverse side with no cascade, so awardees are saved and deleted through their own entity.
	 * Adding one to this set alone stores nothing; the link exists only when the awardee's
	 * scholarship reference is set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipAwardee> getScholarshipAwardees() {
		return scholarshipAwardees;
	}

	public void setScholarshipAwardees(Set<ScholarshipAwardee> scholarshipAwardees) {
		this.scholarshipAwardees = scholarshipAwardees;
	}

	/**
	 * Inverse side with no cascade, like the awardee set; account details are saved and removed
	 * through their own entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipAccountDetail> getScholarshipAccountDetails() {
		return scholarshipAccountDetails;
	}

	public void setScholarshipAccountDetails(Set<ScholarshipAccountDetail> scholarshipAccountDetails) {
		this.scholarshipAccountDetails = scholarshipAccountDetails;
	}

	/**
	 * Cascades every operation, so saving or deleting a scholarship also saves or deletes its
	 * location rows. Without orphan removal, a location merely dropped from the set keeps its row
	 * and its foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship", cascade = CascadeType.ALL)
	public Set<ScholarshipAcademyLocation> getScholarshipAcademyLocations() {
		return scholarshipAcademyLocations;
	}

	public void setScholarshipAcademyLocations(Set<ScholarshipAcademyLocation> scholarshipAcademyLocations) {
		this.scholarshipAcademyLocations = scholarshipAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship", cascade = CascadeType.ALL)
	@OrderBy
	public Set<ScholarshipFeeHeads> getScholarshipFeeHeads() {
		return scholarshipFeeHeads;
	}

	public void setScholarshipFeeHeads(Set<ScholarshipFeeHeads> scholarshipFeeHeads) {
		this.scholarshipFeeHeads = scholarshipFeeHeads;
	}

	/**
	 * Loaded eagerly with every scholarship, unlike the other child sets, and cascaded so that
	 * custom values set through insertCustomData are persisted along with the scholarship. Each
	 * custom data row must still reference this scholarship, since that side owns the link.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "scholarship")
	public Set<ScholarshipCustomData> getScholarshipCustomData() {
		return scholarshipCustomData;
	}

	public void setScholarshipCustomData(Set<ScholarshipCustomData> scholarshipCustomData) {
		this.scholarshipCustomData = scholarshipCustomData;
	}

	/**
	 * Delegates to the mapped getter, so generic custom-field code sees the same managed set that
	 * Hibernate persists and tracks.
	 */
	@Override
	public Set<ScholarshipCustomData> loadCustomData() {
		return getScholarshipCustomData();
	}

	/**
	 * Replaces the whole set through the setter. Rows in the previous set are not deleted by this
	 * mapping, because it declares no orphan removal.
	 */
	@Override
	public void insertCustomData(Set<ScholarshipCustomData> data) {
		setScholarshipCustomData(data);
	}

	/**
	 * Gives generic custom-field code the concrete row type at run time, which type erasure hides
	 * from the generic parameter of the interface.
	 */
	@Override
	public Class<ScholarshipCustomData> retrieveCustomDataClass() {
		return ScholarshipCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.SCHOLARSHIP;
	}

	/**
	 * Fund type constant names may be up to 25 characters, as they are stored by name.
	 */
	@Column(name = "fundType", length = 25)
	@Enumerated(EnumType.STRING)
	public FundTypeEnum getFundType() {
		return fundType;
	}

	public void setFundType(FundTypeEnum fundType) {
		this.fundType = fundType;
	}

	@Column(name = "scholarshipNameOtherLanguage")
	public String getScholarshipNameOtherLanguage() {
		return scholarshipNameOtherLanguage;
	}

	public void setScholarshipNameOtherLanguage(String scholarshipNameOtherLanguage) {
		this.scholarshipNameOtherLanguage = scholarshipNameOtherLanguage;
	}

	@Column(name = "scholarshipValidFrom")
	public Date getScholarshipValidFrom() {
		return scholarshipValidFrom;
	}

	public void setScholarshipValidFrom(Date scholarshipValidFrom) {
		this.scholarshipValidFrom = scholarshipValidFrom;
	}

	@Column(name = "scholarshipValidTill")
	public Date getScholarshipValidTill() {
		return scholarshipValidTill;
	}

	public void setScholarshipValidTill(Date scholarshipValidTill) {
		this.scholarshipValidTill = scholarshipValidTill;
	}

	/**
	 * Graduate level constant names may be up to 15 characters, as they are stored by name.
	 */
	@Column(name = "graduateLevel", length = 15)
	@Enumerated(EnumType.STRING)
	public GraduateLevelEnum getGraduateLevel() {
		return graduateLevel;
	}

	public void setGraduateLevel(GraduateLevelEnum graduateLevel) {
		this.graduateLevel = graduateLevel;
	}

	/**
	 * Cascades every operation without orphan removal, like the academy location set, so an owner
	 * removed only from this set keeps its row.
	 */
	@OneToMany(mappedBy = "scholarship", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public Set<ScholarshipOwners> getScholarshipOwners() {
		return scholarshipOwners;
	}

	public void setScholarshipOwners(Set<ScholarshipOwners> scholarshipOwners) {
		this.scholarshipOwners = scholarshipOwners;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	@Column(name = "applicationRequired")
	public Boolean getApplicationRequired() {
		return applicationRequired;
	}

	public void setApplicationRequired(Boolean applicationRequired) {
		this.applicationRequired = applicationRequired;
	}

	@Column(name = "applicationStartDate")
	public Date getApplicationStartDate() {
		return applicationStartDate;
	}

	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}

	@Column(name = "applicationEndDate")
	public Date getApplicationEndDate() {
		return applicationEndDate;
	}

	public void setApplicationEndDate(Date applicationEndDate) {
		this.applicationEndDate = applicationEndDate;
	}

	/**
	 * A whole-number Long, while amount and maxAmountPerStudent are held as Double.
	 */
	@Column(name = "budgetAmount")
	public Long getBudgetAmount() {
		return budgetAmount;
	}

	public void setBudgetAmount(Long budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	@Column(name = "darScholarship")
	public Boolean getDarScholarship() {
		return darScholarship;
	}

	public void setDarScholarship(Boolean darScholarship) {
		this.darScholarship = darScholarship;
	}

	@Column(name = "allowApplicationAfterEndDate")
	public Boolean getAllowApplicationAfterEndDate() {
		return allowApplicationAfterEndDate;
	}

	public void setAllowApplicationAfterEndDate(Boolean allowApplicationAfterEndDate) {
		this.allowApplicationAfterEndDate = allowApplicationAfterEndDate;
	}

	@Column(name = "coversOldDebt")
	public Boolean getCoversOldDebt() {
		return coversOldDebt;
	}

	public void setCoversOldDebt(Boolean coversOldDebt) {
		this.coversOldDebt = coversOldDebt;
	}

	@Column(name = "allocateBalanceOn")
	public Boolean getAllocateBalanceOn() {
		return allocateBalanceOn;
	}

	public void setAllocateBalanceOn(Boolean allocateBalanceOn) {
		this.allocateBalanceOn = allocateBalanceOn;
	}

	@Column(name = "purpose")
	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	/**
	 * The financing institution is a Sponsor record, linked lazily through financingInstitutionId
	 * and optional by the JPA default.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "financingInstitutionId")
	public Sponsor getFinancingInstitution() {
		return financingInstitution;
	}

	public void setFinancingInstitution(Sponsor financingInstitution) {
		this.financingInstitution = financingInstitution;
	}

	@Column(name = "backgroundOtherLanguage")
	public String getBackgroundOtherLanguage() {
		return backgroundOtherLanguage;
	}

	public void setBackgroundOtherLanguage(String backgroundOtherLanguage) {
		this.backgroundOtherLanguage = backgroundOtherLanguage;
	}

	/**
	 * No length is given, so a generated column uses the JPA default string length of 255.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "scholarshipCategory")
	public ScholarshipCategoryEnum getScholarshipCategory() {
		return scholarshipCategory;
	}

	public void setScholarshipCategory(ScholarshipCategoryEnum scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "awardCancellation")
	public AwardCancellationEnum getAwardCancellation() {
		return awardCancellation;
	}

	public void setAwardCancellation(AwardCancellationEnum awardCancellation) {
		this.awardCancellation = awardCancellation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "internalFundAdministratorId")
	public InternalAdministrator getInternalFundAdministrator() {
		return internalFundAdministrator;
	}

	public void setInternalFundAdministrator(InternalAdministrator internalFundAdministrator) {
		this.internalFundAdministrator = internalFundAdministrator;
	}

	public Boolean getFundAdministratorInternal() {
		return fundAdministratorInternal;
	}

	public void setFundAdministratorInternal(Boolean fundAdministratorInternal) {
		this.fundAdministratorInternal = fundAdministratorInternal;
	}

	public Boolean getFundAdministratorExternal() {
		return fundAdministratorExternal;
	}

	public void setFundAdministratorExternal(Boolean fundAdministratorExternal) {
		this.fundAdministratorExternal = fundAdministratorExternal;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * Inverse side with no cascade, like the raise-request, nominate-or-award and awardee-list
	 * sets below; these rows are saved and removed through their own entities and are loaded only
	 * on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipAccountingSetup> getScholarshipAccountingSetup() {
		return scholarshipAccountingSetup;
	}

	public void setScholarshipAccountingSetup(Set<ScholarshipAccountingSetup> scholarshipAccountingSetup) {
		this.scholarshipAccountingSetup = scholarshipAccountingSetup;
	}

	@Column(name = "maxAmountPerStudent")
	public Double getMaxAmountPerStudent() {
		return maxAmountPerStudent;
	}

	public void setMaxAmountPerStudent(Double maxAmountPerStudent) {
		this.maxAmountPerStudent = maxAmountPerStudent;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipAwardeeListSetup> getScholarshipAwardeeListSetup() {
		return scholarshipAwardeeListSetup;
	}

	public void setScholarshipAwardeeListSetup(Set<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup) {
		this.scholarshipAwardeeListSetup = scholarshipAwardeeListSetup;
	}

	public Boolean getWhetherAllowInactiveStudents() {
		return whetherAllowInactiveStudents;
	}

	public void setWhetherAllowInactiveStudents(Boolean whetherAllowInactiveStudents) {
		this.whetherAllowInactiveStudents = whetherAllowInactiveStudents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipRaiseRequest> getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}

	public void setScholarshipRaiseRequest(Set<ScholarshipRaiseRequest> scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarship")
	public Set<ScholarshipNominateOrAward> getScholarshipNominateOrAward() {
		return scholarshipNominateOrAward;
	}

	public void setScholarshipNominateOrAward(Set<ScholarshipNominateOrAward> scholarshipNominateOrAward) {
		this.scholarshipNominateOrAward = scholarshipNominateOrAward;
	}

}
