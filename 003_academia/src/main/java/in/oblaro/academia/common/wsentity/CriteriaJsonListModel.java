/*
 * Holds a set of filter criteria as a mutable bean. It has nine lists of name/value pairs, for
 * locations, program groups, programs, batches, seat types, periods, student ids, enrolled payment
 * plans and scholarship statuses, plus scalar filters for status, address, balance range,
 * statement period, accounting year, scholarship, language, active flag, admin id and what the
 * criteria are for. It has value equality: equals and hashCode read every field through its getter
 * and agree with each other, while canEqual keeps equals symmetric when subclasses are involved.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class CriteriaJsonListModel {

	/**
	 * Each list field starts as an empty ArrayList, so a fresh object never returns null from
	 * these getters. Only a setter called with null makes one null, and equals then treats that
	 * null as different from an empty list.
	 */
	private List<JsonNameValueModel> academyLocation = new ArrayList<>();
	private List<JsonNameValueModel> programGroup = new ArrayList<>();
	private List<JsonNameValueModel> programs = new ArrayList<>();
	private List<JsonNameValueModel> batches = new ArrayList<>();
	private List<JsonNameValueModel> seatTypes = new ArrayList<>();
	private List<JsonNameValueModel> periods = new ArrayList<>();
	private List<JsonNameValueModel> studentIds = new ArrayList<>();
	private List<JsonNameValueModel> paymentPlanEnrolled = new ArrayList<>();
	/**
	 * enrollmentStatus, criteriaStatus and the other text filters are compared with String.equals,
	 * so values that differ only in case or surrounding spaces make two objects unequal.
	 */
	private String enrollmentStatus;
	private String criteriaStatus;
	private String address;
	private String typeOfBalance;
	/**
	 * The balances are boxed Doubles, each null until set, and nothing here checks that the
	 * minimum is at most the maximum. Double.equals compares bit patterns, so 0.0 and -0.0 count
	 * as different and two NaN values count as equal.
	 */
	private Double minimumBalance;
	private Double maximumBalance;
	/**
	 * statementFrom and statementTo are plain strings with no parsing or ordering check, and they
	 * are compared as text, so the same value written in two formats counts as different.
	 */
	private String statementFrom;
	private String statementTo;
	private String withZeroOutstanding;
	/**
	 * accountingYearId and scholarshipId are held as String, unlike adminId which is a Long, so
	 * here "7" and "07" are different values for both equals and hashCode.
	 */
	private String accountingYearId;
	private String scholarshipId;
	private List<JsonNameValueModel> scholarshipStatus = new ArrayList<>();
	private String language;
	private String scholarshipName;
	private String accountingYearName;
	/**
	 * isActive is a boxed Boolean, so null, TRUE and FALSE are three distinct values for equals
	 * and hashCode, and unboxing it while it is null throws a NullPointerException.
	 */
	private Boolean isActive;
	private Long adminId;
	private String criteriaFor;
    /**
     * Returns the live list, not a copy, so adding to it changes this object's equality and hash.
     * An instance already stored as a hash key or set member then becomes hard to find again.
     */
    public List<JsonNameValueModel> getAcademyLocation() {
		return academyLocation;
	}
	public List<JsonNameValueModel> getProgramGroup() {
		return programGroup;
	}
	public List<JsonNameValueModel> getPrograms() {
		return programs;
	}
	public List<JsonNameValueModel> getBatches() {
		return batches;
	}
	public List<JsonNameValueModel> getSeatTypes() {
		return seatTypes;
	}
	public List<JsonNameValueModel> getPeriods() {
		return periods;
	}
	public List<JsonNameValueModel> getStudentIds() {
		return studentIds;
	}
	public List<JsonNameValueModel> getPaymentPlanEnrolled() {
		return paymentPlanEnrolled;
	}
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public String getCriteriaStatus() {
		return criteriaStatus;
	}
	public String getAddress() {
		return address;
	}
	public String getTypeOfBalance() {
		return typeOfBalance;
	}
	public Double getMinimumBalance() {
		return minimumBalance;
	}
	public Double getMaximumBalance() {
		return maximumBalance;
	}
	public String getStatementFrom() {
		return statementFrom;
	}
	public String getStatementTo() {
		return statementTo;
	}
	public String getWithZeroOutstanding() {
		return withZeroOutstanding;
	}
	public String getAccountingYearId() {
		return accountingYearId;
	}
	public String getScholarshipId() {
		return scholarshipId;
	}
	public List<JsonNameValueModel> getScholarshipStatus() {
		return scholarshipStatus;
	}
	public String getLanguage() {
		return language;
	}
	public String getScholarshipName() {
		return scholarshipName;
	}
	public String getAccountingYearName() {
		return accountingYearName;
	}
	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show up
	 * here; passing null replaces the default empty list with null.
	 */
	public void setAcademyLocation(List<JsonNameValueModel> academyLocation) {
		this.academyLocation = academyLocation;
	}
	public void setProgramGroup(List<JsonNameValueModel> programGroup) {
		this.programGroup = programGroup;
	}
	public void setPrograms(List<JsonNameValueModel> programs) {
		this.programs = programs;
	}
	public void setBatches(List<JsonNameValueModel> batches) {
		this.batches = batches;
	}
	public void setSeatTypes(List<JsonNameValueModel> seatTypes) {
		this.seatTypes = seatTypes;
	}
	public void setPeriods(List<JsonNameValueModel> periods) {
		this.periods = periods;
	}
	public void setStudentIds(List<JsonNameValueModel> studentIds) {
		this.studentIds = studentIds;
	}
	public void setPaymentPlanEnrolled(List<JsonNameValueModel> paymentPlanEnrolled) {
		this.paymentPlanEnrolled = paymentPlanEnrolled;
	}
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	public void setCriteriaStatus(String criteriaStatus) {
		this.criteriaStatus = criteriaStatus;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTypeOfBalance(String typeOfBalance) {
		this.typeOfBalance = typeOfBalance;
	}
	public void setMinimumBalance(Double minimumBalance) {
		this.minimumBalance = minimumBalance;
	}
	public void setMaximumBalance(Double maximumBalance) {
		this.maximumBalance = maximumBalance;
	}
	public void setStatementFrom(String statementFrom) {
		this.statementFrom = statementFrom;
	}
	public void setStatementTo(String statementTo) {
		this.statementTo = statementTo;
	}
	public void setWithZeroOutstanding(String withZeroOutstanding) {
		this.withZeroOutstanding = withZeroOutstanding;
	}
	public void setAccountingYearId(String accountingYearId) {
		this.accountingYearId = accountingYearId;
	}
	public void setScholarshipId(String scholarshipId) {
		this.scholarshipId = scholarshipId;
	}
	public void setScholarshipStatus(List<JsonNameValueModel> scholarshipStatus) {
		this.scholarshipStatus = scholarshipStatus;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}
	public void setAccountingYearName(String accountingYearName) {
		this.accountingYearName = accountingYearName;
	}
	/**
	 * Compares all 26 fields, balances first. The order only decides which mismatch returns false
	 * first, not the result. hashCode covers the same fields, so equal objects hash alike, and a
	 * field added to one must be added to the other.
	 */
	@Override
	public boolean equals(Object o) {
		// The same reference is equal at once, and every field comparison is skipped.
		if (o == this)
			return true;
		// instanceof is false for null, so equals(null) returns false here without a
		// NullPointerException, while instances of subclasses pass this check.
		if (!(o instanceof CriteriaJsonListModel))
			return false;
		CriteriaJsonListModel other = (CriteriaJsonListModel) o;
		// Asks the other object whether it accepts this one. If a subclass overrides canEqual to
		// require its own type, then a.equals(b) and b.equals(a) both come out false, which keeps
		// equality symmetric.
		if (!other.canEqual(this))
			return false;
		// Every pair below follows the same rule: both null counts as equal, one null counts as
		// unequal, and otherwise the value's own equals decides. Values are read through the
		// getters, so a subclass that overrides a getter changes what is compared.
		Object this$minimumBalance = this.getMinimumBalance();
		Object other$minimumBalance = other.getMinimumBalance();
		if (this$minimumBalance == null ? other$minimumBalance != null
				: !this$minimumBalance.equals(other$minimumBalance))
			return false;
		Object this$maximumBalance = this.getMaximumBalance();
		Object other$maximumBalance = other.getMaximumBalance();
		if (this$maximumBalance == null ? other$maximumBalance != null
				: !this$maximumBalance.equals(other$maximumBalance))
			return false;
		// Lists compare by size and by equal elements in the same order, so the same pairs in a
		// different order make the objects unequal. Element equality rests on JsonNameValueModel's
		// equals.
		Object this$academyLocation = this.getAcademyLocation();
		Object other$academyLocation = other.getAcademyLocation();
		if (this$academyLocation == null ? other$academyLocation != null
				: !this$academyLocation.equals(other$academyLocation))
			return false;
		Object this$programGroup = this.getProgramGroup();
		Object other$programGroup = other.getProgramGroup();
		if (this$programGroup == null ? other$programGroup != null
				: !this$programGroup.equals(other$programGroup))
			return false;
		Object this$programs = this.getPrograms();
		Object other$programs = other.getPrograms();
		if (this$programs == null ? other$programs != null : !this$programs.equals(other$programs))
			return false;
		Object this$batches = this.getBatches();
		Object other$batches = other.getBatches();
		if (this$batches == null ? other$batches != null : !this$batches.equals(other$batches))
			return false;
		Object this$seatTypes = this.getSeatTypes();
		Object other$seatTypes = other.getSeatTypes();
		if (this$seatTypes == null ? other$seatTypes != null : !this$seatTypes.equals(other$seatTypes))
			return false;
		Object this$periods = this.getPeriods();
		Object other$periods = other.getPeriods();
		if (this$periods == null ? other$periods != null : !this$periods.equals(other$periods))
			return false;
		Object this$studentIds = this.getStudentIds();
		Object other$studentIds = other.getStudentIds();
		if (this$studentIds == null ? other$studentIds != null : !this$studentIds.equals(other$studentIds))
			return false;
		Object this$paymentPlanEnrolled = this.getPaymentPlanEnrolled();
		Object other$paymentPlanEnrolled = other.getPaymentPlanEnrolled();
		if (this$paymentPlanEnrolled == null ? other$paymentPlanEnrolled != null
				: !this$paymentPlanEnrolled.equals(other$paymentPlanEnrolled))
			return false;
		Object this$enrollmentStatus = this.getEnrollmentStatus();
		Object other$enrollmentStatus = other.getEnrollmentStatus();
		if (this$enrollmentStatus == null ? other$enrollmentStatus != null
				: !this$enrollmentStatus.equals(other$enrollmentStatus))
			return false;
		Object this$criteriaStatus = this.getCriteriaStatus();
		Object other$criteriaStatus = other.getCriteriaStatus();
		if (this$criteriaStatus == null ? other$criteriaStatus != null
				: !this$criteriaStatus.equals(other$criteriaStatus))
			return false;
		Object this$address = this.getAddress();
		Object other$address = other.getAddress();
		if (this$address == null ? other$address != null : !this$address.equals(other$address))
			return false;
		Object this$typeOfBalance = this.getTypeOfBalance();
		Object other$typeOfBalance = other.getTypeOfBalance();
		if (this$typeOfBalance == null ? other$typeOfBalance != null
				: !this$typeOfBalance.equals(other$typeOfBalance))
			return false;
		Object this$statementFrom = this.getStatementFrom();
		Object other$statementFrom = other.getStatementFrom();
		if (this$statementFrom == null ? other$statementFrom != null : !this$statementFrom.equals(other$statementFrom))
			return false;
		Object this$statementTo = this.getStatementTo();
		Object other$statementTo = other.getStatementTo();
		if (this$statementTo == null ? other$statementTo != null : !this$statementTo.equals(other$statementTo))
			return false;
		Object this$withZeroOutstanding = this.getWithZeroOutstanding();
		Object other$withZeroOutstanding = other.getWithZeroOutstanding();
		if (this$withZeroOutstanding == null ? other$withZeroOutstanding != null
				: !this$withZeroOutstanding.equals(other$withZeroOutstanding))
			return false;
		Object this$accountingYearId = this.getAccountingYearId();
		Object other$accountingYearId = other.getAccountingYearId();
		if (this$accountingYearId == null ? other$accountingYearId != null
				: !this$accountingYearId.equals(other$accountingYearId))
			return false;
		Object this$scholarshipId = this.getScholarshipId();
		Object other$scholarshipId = other.getScholarshipId();
		if (this$scholarshipId == null ? other$scholarshipId != null
				: !this$scholarshipId.equals(other$scholarshipId))
			return false;
		Object this$scholarshipStatus = this.getScholarshipStatus();
		Object other$scholarshipStatus = other.getScholarshipStatus();
		if (this$scholarshipStatus == null ? other$scholarshipStatus != null
				: !this$scholarshipStatus.equals(other$scholarshipStatus))
			return false;
		Object this$language = this.getLanguage();
		Object other$language = other.getLanguage();
		if (this$language == null ? other$language != null : !this$language.equals(other$language))
			return false;
		Object this$scholarshipName = this.getScholarshipName();
		Object other$scholarshipName = other.getScholarshipName();
		if (this$scholarshipName == null ? other$scholarshipName != null
				: !this$scholarshipName.equals(other$scholarshipName))
			return false;
		Object this$accountingYearName = this.getAccountingYearName();
		Object other$accountingYearName = other.getAccountingYearName();
		if (this$accountingYearName == null ? other$accountingYearName != null
				: !this$accountingYearName.equals(other$accountingYearName))
			return false;
		Object this$isActive = this.getIsActive();
		Object other$isActive = other.getIsActive();
		if (this$isActive == null ? other$isActive != null : !this$isActive.equals(other$isActive))
			return false;
		Object this$adminId = this.getAdminId();
		Object other$adminId = other.getAdminId();
		if (this$adminId == null ? other$adminId != null : !this$adminId.equals(other$adminId))
			return false;
		Object this$criteriaFor = this.getCriteriaFor();
		Object other$criteriaFor = other.getCriteriaFor();
		if (this$criteriaFor == null ? other$criteriaFor != null : !this$criteriaFor.equals(other$criteriaFor))
			return false;
		return true;
	}
	/**
	 * Accepts any CriteriaJsonListModel, subclasses included. A subclass that adds fields to
	 * equality overrides this to accept only its own type, so that comparisons between parent and
	 * child stay symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof CriteriaJsonListModel;
	}
	@Override
	public int hashCode() {
		// Starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 for
		// null; int overflow wraps silently. For example, with both balances null the result goes
		// 1*59+43 = 102, then 102*59+43 = 6061, and an empty academyLocation (hash 1) then gives
		// 6061*59+1 = 357600. Reordering these lines changes the hash values but equal objects
		// still hash alike.
		final int PRIME = 59;
		int result = 1;
		Object $minimumBalance = this.getMinimumBalance();
		result = result * PRIME + ($minimumBalance == null ? 43 : $minimumBalance.hashCode());
		Object $maximumBalance = this.getMaximumBalance();
		result = result * PRIME + ($maximumBalance == null ? 43 : $maximumBalance.hashCode());
		Object $academyLocation = this.getAcademyLocation();
		result = result * PRIME + ($academyLocation == null ? 43 : $academyLocation.hashCode());
		Object $programGroup = this.getProgramGroup();
		result = result * PRIME + ($programGroup == null ? 43 : $programGroup.hashCode());
		Object $programs = this.getPrograms();
		result = result * PRIME + ($programs == null ? 43 : $programs.hashCode());
		Object $batches = this.getBatches();
		result = result * PRIME + ($batches == null ? 43 : $batches.hashCode());
		Object $seatTypes = this.getSeatTypes();
		result = result * PRIME + ($seatTypes == null ? 43 : $seatTypes.hashCode());
		Object $periods = this.getPeriods();
		result = result * PRIME + ($periods == null ? 43 : $periods.hashCode());
		Object $studentIds = this.getStudentIds();
		result = result * PRIME + ($studentIds == null ? 43 : $studentIds.hashCode());
		Object $paymentPlanEnrolled = this.getPaymentPlanEnrolled();
		result = result * PRIME + ($paymentPlanEnrolled == null ? 43 : $paymentPlanEnrolled.hashCode());
		Object $enrollmentStatus = this.getEnrollmentStatus();
		result = result * PRIME + ($enrollmentStatus == null ? 43 : $enrollmentStatus.hashCode());
		Object $criteriaStatus = this.getCriteriaStatus();
		result = result * PRIME + ($criteriaStatus == null ? 43 : $criteriaStatus.hashCode());
		Object $address = this.getAddress();
		result = result * PRIME + ($address == null ? 43 : $address.hashCode());
		Object $typeOfBalance = this.getTypeOfBalance();
		result = result * PRIME + ($typeOfBalance == null ? 43 : $typeOfBalance.hashCode());
		Object $statementFrom = this.getStatementFrom();
		result = result * PRIME + ($statementFrom == null ? 43 : $statementFrom.hashCode());
		Object $statementTo = this.getStatementTo();
		result = result * PRIME + ($statementTo == null ? 43 : $statementTo.hashCode());
		Object $withZeroOutstanding = this.getWithZeroOutstanding();
		result = result * PRIME + ($withZeroOutstanding == null ? 43 : $withZeroOutstanding.hashCode());
		Object $accountingYearId = this.getAccountingYearId();
		result = result * PRIME + ($accountingYearId == null ? 43 : $accountingYearId.hashCode());
		Object $scholarshipId = this.getScholarshipId();
		result = result * PRIME + ($scholarshipId == null ? 43 : $scholarshipId.hashCode());
		Object $scholarshipStatus = this.getScholarshipStatus();
		result = result * PRIME + ($scholarshipStatus == null ? 43 : $scholarshipStatus.hashCode());
		Object $language = this.getLanguage();
		result = result * PRIME + ($language == null ? 43 : $language.hashCode());
		Object $scholarshipName = this.getScholarshipName();
		result = result * PRIME + ($scholarshipName == null ? 43 : $scholarshipName.hashCode());
		Object $accountingYearName = this.getAccountingYearName();
		result = result * PRIME + ($accountingYearName == null ? 43 : $accountingYearName.hashCode());
		Object $isActive = this.getIsActive();
		result = result * PRIME + ($isActive == null ? 43 : $isActive.hashCode());
		Object $adminId = this.getAdminId();
		result = result * PRIME + ($adminId == null ? 43 : $adminId.hashCode());
		Object $criteriaFor = this.getCriteriaFor();
		result = result * PRIME + ($criteriaFor == null ? 43 : $criteriaFor.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints 23 of the 26 fields in declaration order; isActive, adminId and criteriaFor do
		// not appear, so two objects can print identically and still be unequal. List fields
		// render through each list's own toString.
		return "CriteriaJsonListModel(academyLocation=" + this.getAcademyLocation() + ", programGroup=" + this.getProgramGroup() + ", programs=" + this.getPrograms() + ", batches=" + this.getBatches() + ", seatTypes=" + this.getSeatTypes() + ", periods=" + this.getPeriods() + ", studentIds=" + this.getStudentIds() + ", paymentPlanEnrolled=" + this.getPaymentPlanEnrolled() + ", enrollmentStatus=" + this.getEnrollmentStatus() + ", criteriaStatus=" + this.getCriteriaStatus() + ", address=" + this.getAddress() + ", typeOfBalance=" + this.getTypeOfBalance() + ", minimumBalance=" + this.getMinimumBalance() + ", maximumBalance=" + this.getMaximumBalance() + ", statementFrom=" + this.getStatementFrom() + ", statementTo=" + this.getStatementTo() + ", withZeroOutstanding=" + this.getWithZeroOutstanding() + ", accountingYearId=" + this.getAccountingYearId() + ", scholarshipId=" + this.getScholarshipId() + ", scholarshipStatus=" + this.getScholarshipStatus() + ", language=" + this.getLanguage() + ", scholarshipName=" + this.getScholarshipName() + ", accountingYearName=" + this.getAccountingYearName() + ")";
	}


	
	
	

	/**
	 * The accessors for the last three fields come after toString. They are plain get and set
	 * methods like the rest, and equals and hashCode read these fields through these getters.
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Long getAdminId() {
		return adminId;
	}

	public void setAdminId(Long adminId) {
		this.adminId = adminId;
	}

	public String getCriteriaFor() {
		return criteriaFor;
	}

	public void setCriteriaFor(String criteriaFor) {
		this.criteriaFor = criteriaFor;
	}
}
