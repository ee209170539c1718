/*
 * Flattens one applicant's hostel application into a single bean with no root-element annotation.
 * It holds applicant identity, location names, the setup name, application and offer dates, the
 * allocated hostel, deposit category, rejection and cancellation details, waiting-list position
 * and ranking. Status-like values appear both as enums (bill status, application type, application
 * status, hostel category) and as plain strings (hostelStatus, hostelType, hostelLevel,
 * restrictionType), and the strings are never checked against any fixed set. No field has a
 * default, so every one stays null until it is set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;

import java.util.Date;

public class WSApplicantHostelApplicationModel extends WSBaseEntity{

	private String applicantCode;
	private String applicantName;
	/**
	 * billStatus can only hold a BillStatus constant or null, while hostelStatus two lines below
	 * accepts any text.
	 */
	private BillStatus billStatus;
	private String academyLocationName;
	private String hostelStatus;
	/**
	 * Kept as a bare Long rather than the WSNameValue reference that other beans in this package
	 * use.
	 */
	private Long applicantHostelRequiredId;
	private HostelSetupTypeEnum applicationType;
	private HostelApplicationStatusEnum applicationStatus;
	private String hostelApplicationSetupName;
	private String locationName;
	/**
	 * The three dates are mutable java.util.Date objects stored and returned without copying, so a
	 * caller that changes one changes this model too; nothing checks that offerExpiryDate falls
	 * after offerIssueDate.
	 */
	private Date applicationDate;
	private Date offerIssueDate;
	private Date offerExpiryDate;
	private String allocatedHostel;
	/**
	 * depositCategory and depositCategoryName are independent strings, and setting one never
	 * updates the other.
	 */
	private String depositCategory;
	private String rejectedReason;
	private String rejectedBy;
	/**
	 * Held as a String, so any sorting or comparison on it is textual: "10" sorts before "9".
	 */
	private String year;
	private String  depositCategoryName;
	/**
	 * positionOnWaitingList and ranking are Integer wrappers, so null (never set) stays distinct
	 * from 0, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer positionOnWaitingList;
	private String restrictionType;
	private String warden;
	private HostelCategoryEnum hostelCategory;
	private String clusterCode;
	private String hostelType;
	private String hostelLevel;
	private String applicantCancellationReason;
	private Integer ranking;
	
	/**
	 * Each accessor is a plain pass-through with no validation, so fields can be set in any order.
	 */
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public BillStatus getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}
	public String getHostelStatus() {
		return hostelStatus;
	}
	public void setHostelStatus(String hostelStatus) {
		this.hostelStatus = hostelStatus;
	}
	public HostelSetupTypeEnum getApplicationType() {
		return applicationType;
	}
	public void setApplicationType(HostelSetupTypeEnum applicationType) {
		this.applicationType = applicationType;
	}
	public HostelApplicationStatusEnum getApplicationStatus() {
		return applicationStatus;
	}
	public void setApplicationStatus(HostelApplicationStatusEnum applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public Date getApplicationDate() {
		return applicationDate;
	}
	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}
	public Date getOfferIssueDate() {
		return offerIssueDate;
	}
	public void setOfferIssueDate(Date offerIssueDate) {
		this.offerIssueDate = offerIssueDate;
	}
	public Date getOfferExpiryDate() {
		return offerExpiryDate;
	}
	public void setOfferExpiryDate(Date offerExpiryDate) {
		this.offerExpiryDate = offerExpiryDate;
	}
	public String getAllocatedHostel() {
		return allocatedHostel;
	}
	public void setAllocatedHostel(String allocatedHostel) {
		this.allocatedHostel = allocatedHostel;
	}
	public String getDepositCategory() {
		return depositCategory;
	}
	public void setDepositCategory(String depositCategory) {
		this.depositCategory = depositCategory;
	}
	public String getRejectedReason() {
		return rejectedReason;
	}
	public void setRejectedReason(String rejectedReason) {
		this.rejectedReason = rejectedReason;
	}
	public String getRejectedBy() {
		return rejectedBy;
	}
	public void setRejectedBy(String rejectedBy) {
		this.rejectedBy = rejectedBy;
	}
	public String getHostelApplicationSetupName() {
		return hostelApplicationSetupName;
	}
	public void setHostelApplicationSetupName(String hostelApplicationSetupName) {
		this.hostelApplicationSetupName = hostelApplicationSetupName;
	}
	public Long getApplicantHostelRequiredId() {
		return applicantHostelRequiredId;
	}
	public void setApplicantHostelRequiredId(Long applicantHostelRequiredId) {
		this.applicantHostelRequiredId = applicantHostelRequiredId;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getDepositCategoryName() {
		return depositCategoryName;
	}
	public void setDepositCategoryName(String depositCategoryName) {
		this.depositCategoryName = depositCategoryName;
	}
	/**
	 * Callers comparing two positions should use equals: == compares references, so two Integer
	 * values of 200 can test unequal although 100 and 100 usually match through the small-value
	 * cache.
	 */
	public Integer getPositionOnWaitingList() {
		return positionOnWaitingList;
	}
	public void setPositionOnWaitingList(Integer positionOnWaitingList) {
		this.positionOnWaitingList = positionOnWaitingList;
	}
	public String getRestrictionType() {
		return restrictionType;
	}
	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}
	public String getWarden() {
		return warden;
	}
	public void setWarden(String warden) {
		this.warden = warden;
	}
	public HostelCategoryEnum getHostelCategory() {
		return hostelCategory;
	}
	public void setHostelCategory(HostelCategoryEnum hostelCategory) {
		this.hostelCategory = hostelCategory;
	}
	public String getClusterCode() {
		return clusterCode;
	}
	public void setClusterCode(String clusterCode) {
		this.clusterCode = clusterCode;
	}
	public String getHostelType() {
		return hostelType;
	}
	public void setHostelType(String hostelType) {
		this.hostelType = hostelType;
	}
	public String getHostelLevel() {
		return hostelLevel;
	}
	public void setHostelLevel(String hostelLevel) {
		this.hostelLevel = hostelLevel;
	}
	public String getApplicantCancellationReason() {
		return applicantCancellationReason;
	}
	public void setApplicantCancellationReason(String applicantCancellationReason) {
		this.applicantCancellationReason = applicantCancellationReason;
	}
	public Integer getRanking() {
		return ranking;
	}
	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}
	
	
}
