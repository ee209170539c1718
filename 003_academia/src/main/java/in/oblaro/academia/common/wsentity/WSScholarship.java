package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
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

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSScholarship.
 */
@XmlRootElement
public class WSScholarship extends WSCustomDataVersionableEntity {

	/** The serial no. */
	private String serialNo;
	
	/** The scholarship name. */
	private String scholarshipName;
	
	/** The organization id. */
	private Long organizationId;
	
	/** The scholarship type. */
	private ScholarshipTypeEnum scholarshipType;
	
	/** The scholarship amount type. */
	private ScholarshipAmountTypeEnum scholarshipAmountType;
	
	/** The disbursement mode. */
	private ScholarshipDisbursementModeEnum disbursementMode;
	
	/** The selection type. */
	private ScholarshipSelectionTypeEnum selectionType;
	
	/** The payment type. */
	private ScholarshipPaymentTypeEnum paymentType;
	
	/** The application mode. */
	private ScholarshipApplicationModeEnum applicationMode;
	
	/** The currency id. */
	private Long currencyId;
	
	/** The amount. */
	private Integer amount;
	
	/** The validity in month. */
	private Long validityInMonth;
	
	/** The max no awardees. */
	private Long maxNoAwardees;
	
	/** The scholarship status. */
	private Boolean scholarshipStatus;
	
	/** The adjustment allowed. */
	private Boolean adjustmentAllowed;
	
	/** The allow concession candidate. */
	private Boolean allowConcessionCandidate;
	
	/** The academy locations. */
	private Set<WSNameValue> academyLocations;
	
	/** The scholarship installments. */
	private Set<WSScholarshipInstallment> scholarshipInstallments;
	
	/** The course ids. */
	private Set<Long> courseIds;
	
	/** The program ids. */
	private Set<Long> programIds;
	
	/** The batches. */
	private Set<Long> batches;
	
	/** The Scholarship fee heads. */
	private Set<WSScholarshipFeeHeads> ScholarshipFeeHeads= new HashSet<WSScholarshipFeeHeads>(0);
	
	/** The scholar fee heads. */
	private List<WSScholarshipFeeHeads> scholarFeeHeads;
	
	/** The fund type. */
	private FundTypeEnum fundType;
	
	/** The scholarship name other language. */
	private String scholarshipNameOtherLanguage;
	
	/** The scholarship valid from. */
	private Date scholarshipValidFrom;
	
	/** The scholarship valid till. */
	private Date scholarshipValidTill;
	
	/** The graduate level. */
	private GraduateLevelEnum graduateLevel;
	
	/** The cost centre id. */
	private Long costCentreId;
	
	/** The scholarship owners. */
	private Set<WSScholarshipOwners> scholarshipOwners = new HashSet<WSScholarshipOwners>(0);
	
	/** The application required. */
	private Boolean applicationRequired;
	
	/** The application start date. */
	private Date applicationStartDate;
	
	/** The application end date. */
	private Date applicationEndDate;
	
	/** The max amount per student. */
	private Double maxAmountPerStudent;
	
	/** The budget amount. */
	private Long budgetAmount;
	
	/** The dar scholarship. */
	private Boolean darScholarship;
	
	/** The allow application after end date. */
	private Boolean allowApplicationAfterEndDate;
	
	/** The covers old debt. */
	private Boolean coversOldDebt;
	
	/** The allocate balance on. */
	private Boolean allocateBalanceOn;
	
	/** The purpose. */
	private String purpose;
	
	/** The financing institution id. */
	private Long financingInstitutionId;
	
	/** The owner ids. */
	private List<Long> ownerIds;
	
	/** The background. */
	private String background;
	
	/** The background description. */
	private String backgroundDescription;
	
	/** The background other language. */
	private String backgroundOtherLanguage;
	
	/** The scholarship category. */
	private  ScholarshipCategoryEnum scholarshipCategory;
	
	/** The award cancellation. */
	private AwardCancellationEnum awardCancellation;
	
	/** The internal fund administrator. */
	private WSNameValue internalFundAdministrator;
	
	/** The fund administrator internal. */
	private Boolean fundAdministratorInternal;
	
	/** The fund administrator external. */
	private Boolean fundAdministratorExternal;
	
	/** The fee plan. */
	private WSNameValue feePlan;
	
	/** The whether allow inactive students. */
	private Boolean whetherAllowInactiveStudents;
	
	/**
	 * Gets the serial no.
	 *
	 * @return the serial no
	 */
	public String getSerialNo() {
		// Stored as given, with no format or uniqueness check in this class.
		return serialNo;
	}
	
	/**
	 * Sets the serial no.
	 *
	 * @param serialNo the new serial no
	 */
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	
	/**
	 * Gets the scholarship name.
	 *
	 * @return the scholarship name
	 */
	public String getScholarshipName() {
		return scholarshipName;
	}
	
	/**
	 * Sets the scholarship name.
	 *
	 * @param scholarshipName the new scholarship name
	 */
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}
	
	/**
	 * Gets the organization id.
	 *
	 * @return the organization id
	 */
	public Long getOrganizationId() {
		// A plain id. No object is loaded or checked for existence here.
		return organizationId;
	}
	
	/**
	 * Sets the organization id.
	 *
	 * @param organizationId the new organization id
	 */
	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}
	
	/**
	 * Gets the scholarship type.
	 *
	 * @return the scholarship type
	 */
	public ScholarshipTypeEnum getScholarshipType() {
		return scholarshipType;
	}
	
	/**
	 * Sets the scholarship type.
	 *
	 * @param scholarshipType the new scholarship type
	 */
	public void setScholarshipType(ScholarshipTypeEnum scholarshipType) {
		this.scholarshipType = scholarshipType;
	}
	
	/**
	 * Gets the scholarship amount type.
	 *
	 * @return the scholarship amount type
	 */
	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}
	
	/**
	 * Sets the scholarship amount type.
	 *
	 * @param scholarshipAmountType the new scholarship amount type
	 */
	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}
	
	/**
	 * Gets the disbursement mode.
	 *
	 * @return the disbursement mode
	 */
	public ScholarshipDisbursementModeEnum getDisbursementMode() {
		return disbursementMode;
	}
	
	/**
	 * Sets the disbursement mode.
	 *
	 * @param disbursementMode the new disbursement mode
	 */
	public void setDisbursementMode(ScholarshipDisbursementModeEnum disbursementMode) {
		this.disbursementMode = disbursementMode;
	}
	
	/**
	 * Gets the selection type.
	 *
	 * @return the selection type
	 */
	public ScholarshipSelectionTypeEnum getSelectionType() {
		return selectionType;
	}
	
	/**
	 * Sets the selection type.
	 *
	 * @param selectionType the new selection type
	 */
	public void setSelectionType(ScholarshipSelectionTypeEnum selectionType) {
		this.selectionType = selectionType;
	}
	
	/**
	 * Gets the payment type.
	 *
	 * @return the payment type
	 */
	public ScholarshipPaymentTypeEnum getPaymentType() {
		return paymentType;
	}
	
	/**
	 * Sets the payment type.
	 *
	 * @param paymentType the new payment type
	 */
	public void setPaymentType(ScholarshipPaymentTypeEnum paymentType) {
		this.paymentType = paymentType;
	}
	
	/**
	 * Gets the application mode.
	 *
	 * @return the application mode
	 */
	public ScholarshipApplicationModeEnum getApplicationMode() {
		return applicationMode;
	}
	
	/**
	 * Sets the application mode.
	 *
	 * @param applicationMode the new application mode
	 */
	public void setApplicationMode(ScholarshipApplicationModeEnum applicationMode) {
		this.applicationMode = applicationMode;
	}
	
	/**
	 * Gets the currency id.
	 *
	 * @return the currency id
	 */
	public Long getCurrencyId() {
		return currencyId;
	}
	
	/**
	 * Sets the currency id.
	 *
	 * @param currencyId the new currency id
	 */
	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	
	/**
	 * Gets the amount.
	 *
	 * @return the amount
	 */
	public Integer getAmount() {
		// An Integer, unlike budgetAmount (Long) and maxAmountPerStudent (Double). Values above
		// 2,147,483,647 cannot be held here, and unboxing null throws NullPointerException.
		return amount;
	}
	
	/**
	 * Sets the amount.
	 *
	 * @param amount the new amount
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	
	/**
	 * Gets the validity in month.
	 *
	 * @return the validity in month
	 */
	public Long getValidityInMonth() {
		// No range check is made, so zero, negative or null values are accepted as given.
		return validityInMonth;
	}
	
	/**
	 * Sets the validity in month.
	 *
	 * @param validityInMonth the new validity in month
	 */
	public void setValidityInMonth(Long validityInMonth) {
		this.validityInMonth = validityInMonth;
	}
	
	/**
	 * Gets the max no awardees.
	 *
	 * @return the max no awardees
	 */
	public Long getMaxNoAwardees() {
		// Not checked here against any count of awards; null means no limit value was supplied.
		return maxNoAwardees;
	}
	
	/**
	 * Sets the max no awardees.
	 *
	 * @param maxNoAwardees the new max no awardees
	 */
	public void setMaxNoAwardees(Long maxNoAwardees) {
		this.maxNoAwardees = maxNoAwardees;
	}
	
	/**
	 * Gets the scholarship status.
	 *
	 * @return the scholarship status
	 */
	public Boolean getScholarshipStatus() {
		// Null is a third state besides true and false. Unboxing it in a condition throws
		// NullPointerException.
		return scholarshipStatus;
	}
	
	/**
	 * Sets the scholarship status.
	 *
	 * @param scholarshipStatus the new scholarship status
	 */
	public void setScholarshipStatus(Boolean scholarshipStatus) {
		this.scholarshipStatus = scholarshipStatus;
	}
	
	/**
	 * Gets the adjustment allowed.
	 *
	 * @return the adjustment allowed
	 */
	public Boolean getAdjustmentAllowed() {
		return adjustmentAllowed;
	}
	
	/**
	 * Sets the adjustment allowed.
	 *
	 * @param adjustmentAllowed the new adjustment allowed
	 */
	public void setAdjustmentAllowed(Boolean adjustmentAllowed) {
		this.adjustmentAllowed = adjustmentAllowed;
	}
	
	/**
	 * Gets the allow concession candidate.
	 *
	 * @return the allow concession candidate
	 */
	public Boolean getAllowConcessionCandidate() {
		return allowConcessionCandidate;
	}
	
	/**
	 * Sets the allow concession candidate.
	 *
	 * @param allowConcessionCandidate the new allow concession candidate
	 */
	public void setAllowConcessionCandidate(Boolean allowConcessionCandidate) {
		this.allowConcessionCandidate = allowConcessionCandidate;
	}
	
	/**
	 * Gets the background.
	 *
	 * @return the background
	 */
	public String getBackground() {
		return background;
	}
	
	/**
	 * Sets the background.
	 *
	 * @param background the new background
	 */
	public void setBackground(String background) {
		this.background = background;
	}
	
	/**
	 * Gets the background description.
	 *
	 * @return the background description
	 */
	public String getBackgroundDescription() {
		return backgroundDescription;
	}
	
	/**
	 * Sets the background description.
	 *
	 * @param backgroundDescription the new background description
	 */
	public void setBackgroundDescription(String backgroundDescription) {
		this.backgroundDescription = backgroundDescription;
	}
	
	/**
	 * Gets the background other language.
	 *
	 * @return the background other language
	 */
	public String getBackgroundOtherLanguage() {
		// Independent of background and backgroundDescription; none of the three is derived from
		// another.
		return backgroundOtherLanguage;
	}
	
	/**
	 * Sets the background other language.
	 *
	 * @param backgroundOtherLanguage the new background other language
	 */
	public void setBackgroundOtherLanguage(String backgroundOtherLanguage) {
		this.backgroundOtherLanguage = backgroundOtherLanguage;
	}
	
	/**
	 * Gets the academy locations.
	 *
	 * @return the academy locations
	 */
	public Set<WSNameValue> getAcademyLocations() {
		// Null by default, unlike scholarshipOwners and the scholarship fee heads.
		return academyLocations;
	}
	
	/**
	 * Sets the academy locations.
	 *
	 * @param scholarshipAcademyLocations the new academy locations
	 */
	public void setAcademyLocations(Set<WSNameValue> scholarshipAcademyLocations) {
		// The parameter name differs from the field, but the set is stored as given, by reference.
		this.academyLocations = scholarshipAcademyLocations;
	}
	
	/**
	 * Gets the scholarship installments.
	 *
	 * @return the scholarship installments
	 */
	public Set<WSScholarshipInstallment> getScholarshipInstallments() {
		return scholarshipInstallments;
	}
	
	/**
	 * Sets the scholarship installments.
	 *
	 * @param scholarshipInstallments the new scholarship installments
	 */
	public void setScholarshipInstallments(Set<WSScholarshipInstallment> scholarshipInstallments) {
		this.scholarshipInstallments = scholarshipInstallments;
	}
	
	/**
	 * Gets the course ids.
	 *
	 * @return the course ids
	 */
	public Set<Long> getCourseIds() {
		// A set of ids, so an id added twice appears once. Null by default because no initial set
		// is created.
		return courseIds;
	}
	
	/**
	 * Sets the course ids.
	 *
	 * @param courseIds the new course ids
	 */
	public void setCourseIds(Set<Long> courseIds) {
		this.courseIds = courseIds;
	}
	
	/**
	 * Gets the program ids.
	 *
	 * @return the program ids
	 */
	public Set<Long> getProgramIds() {
		return programIds;
	}
	
	/**
	 * Sets the program ids.
	 *
	 * @param programIds the new program ids
	 */
	public void setProgramIds(Set<Long> programIds) {
		this.programIds = programIds;
	}
	
	/**
	 * Gets the batches.
	 *
	 * @return the batches
	 */
	public Set<Long> getBatches() {
		// Holds ids as Long values; duplicates collapse because it is a set.
		return batches;
	}
	
	/**
	 * Sets the batches.
	 *
	 * @param batches the new batches
	 */
	public void setBatches(Set<Long> batches) {
		this.batches = batches;
	}
	
	/**
	 * Gets the scholarship fee heads.
	 *
	 * @return the scholarship fee heads
	 */
	public Set<WSScholarshipFeeHeads> getScholarshipFeeHeads() {
		// Unlike the other collections in this class except scholarshipOwners, this field starts
		// as an empty HashSet. The getter returns an empty set, not null, until the setter is
		// called with null.
		return ScholarshipFeeHeads;
	}
	
	/**
	 * Sets the scholarship fee heads.
	 *
	 * @param scholarshipFeeHeads the new scholarship fee heads
	 */
	public void setScholarshipFeeHeads(Set<WSScholarshipFeeHeads> scholarshipFeeHeads) {
		// Replaces the initial set with the caller's reference, not a copy. Later changes to that
		// set show up here, and passing null makes the getter return null from then on.
		this.ScholarshipFeeHeads = scholarshipFeeHeads;
	}
	
	/**
	 * Gets the scholar fee heads.
	 *
	 * @return the scholar fee heads
	 */
	public List<WSScholarshipFeeHeads> getScholarFeeHeads() {
		// A List, unlike the set behind getScholarshipFeeHeads, so it keeps order and duplicates.
		// The two fee-head collections are separate fields and nothing here keeps them in step.
		return scholarFeeHeads;
	}
	
	/**
	 * Sets the scholar fee heads.
	 *
	 * @param scholarFeeHeads the new scholar fee heads
	 */
	public void setScholarFeeHeads(List<WSScholarshipFeeHeads> scholarFeeHeads) {
		this.scholarFeeHeads = scholarFeeHeads;
	}
	
	/**
	 * Gets the fund type.
	 *
	 * @return the fund type
	 */
	public FundTypeEnum getFundType() {
		// Null when unset. No default enum constant is assigned.
		return fundType;
	}
	
	/**
	 * Sets the fund type.
	 *
	 * @param fundType the new fund type
	 */
	public void setFundType(FundTypeEnum fundType) {
		this.fundType = fundType;
	}
	
	/**
	 * Gets the scholarship name other language.
	 *
	 * @return the scholarship name other language
	 */
	public String getScholarshipNameOtherLanguage() {
		// Stored separately from scholarshipName and not filled from it when missing.
		return scholarshipNameOtherLanguage;
	}
	
	/**
	 * Sets the scholarship name other language.
	 *
	 * @param scholarshipNameOtherLanguage the new scholarship name other language
	 */
	public void setScholarshipNameOtherLanguage(String scholarshipNameOtherLanguage) {
		this.scholarshipNameOtherLanguage = scholarshipNameOtherLanguage;
	}
	
	/**
	 * Gets the scholarship valid from.
	 *
	 * @return the scholarship valid from
	 */
	public Date getScholarshipValidFrom() {
		// Returns the stored Date object itself, so changing it changes this scholarship's
		// validity start. No check is made here that it falls before scholarshipValidTill.
		return scholarshipValidFrom;
	}
	
	/**
	 * Sets the scholarship valid from.
	 *
	 * @param scholarshipValidFrom the new scholarship valid from
	 */
	public void setScholarshipValidFrom(Date scholarshipValidFrom) {
		this.scholarshipValidFrom = scholarshipValidFrom;
	}
	
	/**
	 * Gets the scholarship valid till.
	 *
	 * @return the scholarship valid till
	 */
	public Date getScholarshipValidTill() {
		// Not compared with scholarshipValidFrom here, so an end before the start is accepted.
		return scholarshipValidTill;
	}
	
	/**
	 * Sets the scholarship valid till.
	 *
	 * @param scholarshipValidTill the new scholarship valid till
	 */
	public void setScholarshipValidTill(Date scholarshipValidTill) {
		this.scholarshipValidTill = scholarshipValidTill;
	}
	
	/**
	 * Gets the graduate level.
	 *
	 * @return the graduate level
	 */
	public GraduateLevelEnum getGraduateLevel() {
		return graduateLevel;
	}
	
	/**
	 * Sets the graduate level.
	 *
	 * @param graduateLevel the new graduate level
	 */
	public void setGraduateLevel(GraduateLevelEnum graduateLevel) {
		this.graduateLevel = graduateLevel;
	}
	
	/**
	 * Gets the cost centre id.
	 *
	 * @return the cost centre id
	 */
	public Long getCostCentreId() {
		return costCentreId;
	}
	
	/**
	 * Sets the cost centre id.
	 *
	 * @param costCentreId the new cost centre id
	 */
	public void setCostCentreId(Long costCentreId) {
		this.costCentreId = costCentreId;
	}
	
	/**
	 * Gets the scholarship owners.
	 *
	 * @return the scholarship owners
	 */
	public Set<WSScholarshipOwners> getScholarshipOwners() {
		// Also starts as an empty HashSet, so callers can add owners without a null check unless
		// null has been set.
		return scholarshipOwners;
	}
	
	/**
	 * Sets the scholarship owners.
	 *
	 * @param scholarshipOwners the new scholarship owners
	 */
	public void setScholarshipOwners(Set<WSScholarshipOwners> scholarshipOwners) {
		// Stores the caller's set by reference; passing null removes the empty-set default.
		this.scholarshipOwners = scholarshipOwners;
	}
	
	/**
	 * Gets the application required.
	 *
	 * @return the application required
	 */
	public Boolean getApplicationRequired() {
		return applicationRequired;
	}
	
	/**
	 * Sets the application required.
	 *
	 * @param applicationRequired the new application required
	 */
	public void setApplicationRequired(Boolean applicationRequired) {
		// Independent of the application start and end dates; dates may be set even when this is
		// false or null.
		this.applicationRequired = applicationRequired;
	}
	
	/**
	 * Gets the application start date.
	 *
	 * @return the application start date
	 */
	public Date getApplicationStartDate() {
		// Returned as the stored Date object. No check is made here against applicationEndDate.
		return applicationStartDate;
	}
	
	/**
	 * Sets the application start date.
	 *
	 * @param applicationStartDate the new application start date
	 */
	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}
	
	/**
	 * Gets the application end date.
	 *
	 * @return the application end date
	 */
	public Date getApplicationEndDate() {
		// This date is not enforced here. allowApplicationAfterEndDate is a separate flag, and
		// nothing in this class applies it.
		return applicationEndDate;
	}
	
	/**
	 * Sets the application end date.
	 *
	 * @param applicationEndDate the new application end date
	 */
	public void setApplicationEndDate(Date applicationEndDate) {
		this.applicationEndDate = applicationEndDate;
	}
	
	/**
	 * Gets the budget amount.
	 *
	 * @return the budget amount
	 */
	public Long getBudgetAmount() {
		// A Long, so only whole numbers fit. A fractional budget such as 1500.50 cannot be
		// represented in this field.
		return budgetAmount;
	}
	
	/**
	 * Sets the budget amount.
	 *
	 * @param budgetAmount the new budget amount
	 */
	public void setBudgetAmount(Long budgetAmount) {
		this.budgetAmount = budgetAmount;
	}
	
	/**
	 * Gets the dar scholarship.
	 *
	 * @return the dar scholarship
	 */
	public Boolean getDarScholarship() {
		return darScholarship;
	}
	
	/**
	 * Sets the dar scholarship.
	 *
	 * @param darScholarship the new dar scholarship
	 */
	public void setDarScholarship(Boolean darScholarship) {
		this.darScholarship = darScholarship;
	}
	
	/**
	 * Gets the allow application after end date.
	 *
	 * @return the allow application after end date
	 */
	public Boolean getAllowApplicationAfterEndDate() {
		// Stored independently of applicationEndDate; null, true and false are all accepted.
		return allowApplicationAfterEndDate;
	}
	
	/**
	 * Sets the allow application after end date.
	 *
	 * @param allowApplicationAfterEndDate the new allow application after end date
	 */
	public void setAllowApplicationAfterEndDate(Boolean allowApplicationAfterEndDate) {
		this.allowApplicationAfterEndDate = allowApplicationAfterEndDate;
	}
	
	/**
	 * Gets the covers old debt.
	 *
	 * @return the covers old debt
	 */
	public Boolean getCoversOldDebt() {
		return coversOldDebt;
	}
	
	/**
	 * Sets the covers old debt.
	 *
	 * @param coversOldDebt the new covers old debt
	 */
	public void setCoversOldDebt(Boolean coversOldDebt) {
		this.coversOldDebt = coversOldDebt;
	}
	
	/**
	 * Gets the allocate balance on.
	 *
	 * @return the allocate balance on
	 */
	public Boolean getAllocateBalanceOn() {
		// A Boolean with three states. Null is not treated as false here.
		return allocateBalanceOn;
	}
	
	/**
	 * Sets the allocate balance on.
	 *
	 * @param allocateBalanceOn the new allocate balance on
	 */
	public void setAllocateBalanceOn(Boolean allocateBalanceOn) {
		this.allocateBalanceOn = allocateBalanceOn;
	}
	
	/**
	 * Gets the purpose.
	 *
	 * @return the purpose
	 */
	public String getPurpose() {
		return purpose;
	}
	
	/**
	 * Sets the purpose.
	 *
	 * @param purpose the new purpose
	 */
	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}
	
	/**
	 * Gets the financing institution id.
	 *
	 * @return the financing institution id
	 */
	public Long getFinancingInstitutionId() {
		return financingInstitutionId;
	}
	
	/**
	 * Sets the financing institution id.
	 *
	 * @param financingInstitutionId the new financing institution id
	 */
	public void setFinancingInstitutionId(Long financingInstitutionId) {
		this.financingInstitutionId = financingInstitutionId;
	}
	
	/**
	 * Gets the owner ids.
	 *
	 * @return the owner ids
	 */
	public List<Long> getOwnerIds() {
		// A plain list of ids, independent of scholarshipOwners. Nothing here keeps the two
		// consistent, and duplicate ids are kept.
		return ownerIds;
	}
	
	/**
	 * Sets the owner ids.
	 *
	 * @param ownerIds the new owner ids
	 */
	public void setOwnerIds(List<Long> ownerIds) {
		this.ownerIds = ownerIds;
	}
	
	/**
	 * Gets the scholarship category.
	 *
	 * @return the scholarship category
	 */
	public ScholarshipCategoryEnum getScholarshipCategory() {
		return scholarshipCategory;
	}
	
	/**
	 * Sets the scholarship category.
	 *
	 * @param scholarshipCategory the new scholarship category
	 */
	public void setScholarshipCategory(ScholarshipCategoryEnum scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}
	
	/**
	 * Gets the award cancellation.
	 *
	 * @return the award cancellation
	 */
	public AwardCancellationEnum getAwardCancellation() {
		return awardCancellation;
	}
	
	/**
	 * Sets the award cancellation.
	 *
	 * @param awardCancellation the new award cancellation
	 */
	public void setAwardCancellation(AwardCancellationEnum awardCancellation) {
		this.awardCancellation = awardCancellation;
	}
	
	/**
	 * Gets the internal fund administrator.
	 *
	 * @return the internal fund administrator
	 */
	public WSNameValue getInternalFundAdministrator() {
		// Kept separate from the fundAdministratorInternal flag; setting one does not change or
		// check the other.
		return internalFundAdministrator;
	}
	
	/**
	 * Sets the internal fund administrator.
	 *
	 * @param internalFundAdministrator the new internal fund administrator
	 */
	public void setInternalFundAdministrator(WSNameValue internalFundAdministrator) {
		this.internalFundAdministrator = internalFundAdministrator;
	}
	
	/**
	 * Gets the fund administrator internal.
	 *
	 * @return the fund administrator internal
	 */
	public Boolean getFundAdministratorInternal() {
		// The internal and external flags are separate fields, so both may be true, or both false,
		// at once. Nothing here makes them exclusive.
		return fundAdministratorInternal;
	}
	
	/**
	 * Sets the fund administrator internal.
	 *
	 * @param fundAdministratorInternal the new fund administrator internal
	 */
	public void setFundAdministratorInternal(Boolean fundAdministratorInternal) {
		this.fundAdministratorInternal = fundAdministratorInternal;
	}
	
	/**
	 * Gets the fund administrator external.
	 *
	 * @return the fund administrator external
	 */
	public Boolean getFundAdministratorExternal() {
		// See fundAdministratorInternal; no check is made against it here.
		return fundAdministratorExternal;
	}
	
	/**
	 * Sets the fund administrator external.
	 *
	 * @param fundAdministratorExternal the new fund administrator external
	 */
	public void setFundAdministratorExternal(Boolean fundAdministratorExternal) {
		this.fundAdministratorExternal = fundAdministratorExternal;
	}
	
	/**
	 * Gets the fee plan.
	 *
	 * @return the fee plan
	 */
	public WSNameValue getFeePlan() {
		return feePlan;
	}
	
	/**
	 * Sets the fee plan.
	 *
	 * @param feePlan the new fee plan
	 */
	public void setFeePlan(WSNameValue feePlan) {
		// Held by reference; the WSNameValue passed in is not copied.
		this.feePlan = feePlan;
	}
	
	/**
	 * Gets the max amount per student.
	 *
	 * @return the max amount per student
	 */
	public Double getMaxAmountPerStudent() {
		// A Double, so binary rounding applies. For example, 0.1 + 0.2 gives 0.30000000000000004,
		// and sums of amounts may not match decimal totals exactly.
		return maxAmountPerStudent;
	}
	
	/**
	 * Sets the max amount per student.
	 *
	 * @param maxAmountPerStudent the new max amount per student
	 */
	public void setMaxAmountPerStudent(Double maxAmountPerStudent) {
		this.maxAmountPerStudent = maxAmountPerStudent;
	}
	
	/**
	 * Gets the whether allow inactive students.
	 *
	 * @return the whether allow inactive students
	 */
	public Boolean getWhetherAllowInactiveStudents() {
		return whetherAllowInactiveStudents;
	}
	
	/**
	 * Sets the whether allow inactive students.
	 *
	 * @param whetherAllowInactiveStudents the new whether allow inactive students
	 */
	public void setWhetherAllowInactiveStudents(Boolean whetherAllowInactiveStudents) {
		this.whetherAllowInactiveStudents = whetherAllowInactiveStudents;
	}
	
	
	
}
