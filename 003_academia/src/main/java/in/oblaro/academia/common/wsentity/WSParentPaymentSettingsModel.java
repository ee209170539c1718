/*
 * Holds one student's fee-plan choices, re-registration answers and consent flags as a mutable
 * bean extending WSBaseEntity, along with display text such as student, program and location
 * names. Flags are boxed Booleans and ids are boxed Longs, so each can be null, meaning not
 * supplied, which is separate from false or zero. Fee-payer and medical data sit in nested objects
 * held by reference. Identity rests on studentId alone, because equals compares only that field
 * and hashCode is constant, so two models with different fee plans for the same student count as
 * the same entry in sets and maps. Only registrationStatus starts with a value, and no setter
 * depends on another.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;

import java.util.Objects;

public class WSParentPaymentSettingsModel extends WSBaseEntity{

	/**
	 * This is the only field read by equals, so two instances with the same value here, including
	 * both null, are equal whatever their other fields hold.
	 */
	private Long studentId;

	private Long feePlanId;
	
	private Long feeRuleId;

	/**
	 * As with the other Boolean flags, null here is a third state distinct from false, and
	 * unboxing it into a boolean throws NullPointerException when it was never set.
	 */
	private Boolean whetherStudentContinueInNAY;
	
	private Long nextPBSId;

	private String parentFeedback;

	private String parentReason;

	private Boolean whetherRead;

	private Boolean whetherMedical;
	
	private Boolean whetherFeePayerDetailReviewed;

	private Boolean forNextYearHaveSibiling;

	private Boolean currentYearBursary ;

	private Boolean nextYearBursary;
	
	/**
	 * The setter stores the caller's object itself, so a change made through either reference is
	 * seen through both; the same holds for wsMedicalDetails.
	 */
	private WSFeePayerDetail wsFeePayerDetail;
	
	private WSMedicalDetails wsMedicalDetails;
	
	/**
	 * This is declared as a String rather than a Boolean, unlike the neighbouring review flags, so
	 * its values are stored and compared as text.
	 */
	private String whetherFeePayerDetailsUpdated;
	
	/**
	 * This is text, whereas WSPassingOutReportModel keeps its admissionId as a Long, so moving a
	 * value between the two needs parsing.
	 */
	private String admissionId;
	
	private String studentName;
	
	private String programName;
	
	private String batchName;
	
	private Long academyLocation;
	
	/**
	 * Every new instance starts as "Pending", and only setRegistrationStatus changes it; passing
	 * null there removes the default.
	 */
	private String registrationStatus="Pending";
	
	private String returningToSchool;
	
	private String tuitionFeePlan;
	
	private String transferringSchool;
	
	private Long servicesSelected;
	
	private String sectionCode;

	/**
	 * This is a single String, separate from the Long studentId, and nothing here keeps the two in
	 * step or splits this value.
	 */
	private String studentIds;
	
	/**
	 * This is enum-typed, unlike the textual registrationStatus, so only PaymentTermSettingsStatus
	 * constants or null can be stored.
	 */
	private PaymentTermSettingsStatus approvalStatus;
	
	private String feePlanRuleName;
	
	private String feePlanRuleDesc;
	
	private String transfferdAcademyLocation;
	
	private String academyLocationName;
	
	private String feePlanType;
	
	private Boolean whetherAdvtechStaffChild;
	
	private Boolean whetherAllowedPhotoForYearBookAndNewsletter;
	
	private Boolean whetherAllowedPhotoForSocialMedia;
	
	private Long aId;
	
	private String operatingSystem;
	
	private Boolean isLatestRegistration;
	
	private Long intakeYearId;
	
	
	
	
	


	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeeRuleId() {
		return feeRuleId;
	}

	public void setFeeRuleId(Long feeRuleId) {
		this.feeRuleId = feeRuleId;
	}

	public Boolean getWhetherStudentContinueInNAY() {
		return whetherStudentContinueInNAY;
	}

	public void setWhetherStudentContinueInNAY(Boolean whetherStudentContinueInNAY) {
		this.whetherStudentContinueInNAY = whetherStudentContinueInNAY;
	}

	public Long getNextPBSId() {
		return nextPBSId;
	}

	public void setNextPBSId(Long nextPBSId) {
		this.nextPBSId = nextPBSId;
	}

	public String getParentFeedback() {
		return parentFeedback;
	}

	public void setParentFeedback(String parentFeedback) {
		this.parentFeedback = parentFeedback;
	}

	public String getParentReason() {
		return parentReason;
	}

	public void setParentReason(String parentReason) {
		this.parentReason = parentReason;
	}

	public Boolean getWhetherRead() {
		return whetherRead;
	}

	public void setWhetherRead(Boolean whetherRead) {
		this.whetherRead = whetherRead;
	}

	public Boolean getWhetherMedical() {
		return whetherMedical;
	}

	public void setWhetherMedical(Boolean whetherMedical) {
		this.whetherMedical = whetherMedical;
	}

	public Boolean getWhetherFeePayerDetailReviewed() {
		return whetherFeePayerDetailReviewed;
	}

	public void setWhetherFeePayerDetailReviewed(Boolean whetherFeePayerDetailReviewed) {
		this.whetherFeePayerDetailReviewed = whetherFeePayerDetailReviewed;
	}

	public Boolean getForNextYearHaveSibiling() {
		return forNextYearHaveSibiling;
	}

	public void setForNextYearHaveSibiling(Boolean forNextYearHaveSibiling) {
		this.forNextYearHaveSibiling = forNextYearHaveSibiling;
	}

	public Boolean getCurrentYearBursary() {
		return currentYearBursary;
	}

	public void setCurrentYearBursary(Boolean currentYearBursary) {
		this.currentYearBursary = currentYearBursary;
	}

	public Boolean getNextYearBursary() {
		return nextYearBursary;
	}

	public void setNextYearBursary(Boolean nextYearBursary) {
		this.nextYearBursary = nextYearBursary;
	}

	public WSFeePayerDetail getWsFeePayerDetail() {
		return wsFeePayerDetail;
	}

	public void setWsFeePayerDetail(WSFeePayerDetail wsFeePayerDetail) {
		this.wsFeePayerDetail = wsFeePayerDetail;
	}

	public WSMedicalDetails getWsMedicalDetails() {
		return wsMedicalDetails;
	}

	public void setWsMedicalDetails(WSMedicalDetails wsMedicalDetails) {
		this.wsMedicalDetails = wsMedicalDetails;
	}

	public String getWhetherFeePayerDetailsUpdated() {
		return whetherFeePayerDetailsUpdated;
	}

	public void setWhetherFeePayerDetailsUpdated(String whetherFeePayerDetailsUpdated) {
		this.whetherFeePayerDetailsUpdated = whetherFeePayerDetailsUpdated;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getRegistrationStatus() {
		return registrationStatus;
	}

	/**
	 * This overwrites the "Pending" default, and the value is not checked against any set of
	 * statuses.
	 */
	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public String getReturningToSchool() {
		return returningToSchool;
	}

	public void setReturningToSchool(String returningToSchool) {
		this.returningToSchool = returningToSchool;
	}

	public String getTuitionFeePlan() {
		return tuitionFeePlan;
	}

	public void setTuitionFeePlan(String tuitionFeePlan) {
		this.tuitionFeePlan = tuitionFeePlan;
	}

	public String getTransferringSchool() {
		return transferringSchool;
	}

	public void setTransferringSchool(String transferringSchool) {
		this.transferringSchool = transferringSchool;
	}

	public Long getServicesSelected() {
		return servicesSelected;
	}

	public void setServicesSelected(Long servicesSelected) {
		this.servicesSelected = servicesSelected;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getStudentIds() {
		return studentIds;
	}

	public void setStudentIds(String studentIds) {
		this.studentIds = studentIds;
	}

	public String getFeePlanRuleName() {
		return feePlanRuleName;
	}

	public void setFeePlanRuleName(String feePlanRuleName) {
		this.feePlanRuleName = feePlanRuleName;
	}

	public String getFeePlanRuleDesc() {
		return feePlanRuleDesc;
	}

	public void setFeePlanRuleDesc(String feePlanRuleDesc) {
		this.feePlanRuleDesc = feePlanRuleDesc;
	}

	public PaymentTermSettingsStatus getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(PaymentTermSettingsStatus approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getTransfferdAcademyLocation() {
		return transfferdAcademyLocation;
	}

	public void setTransfferdAcademyLocation(String transfferdAcademyLocation) {
		this.transfferdAcademyLocation = transfferdAcademyLocation;
	}

	public Long getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(Long academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof also admits subclasses and rejects null, so equals(null) returns false rather
		// than throwing.
		if(obj instanceof WSParentPaymentSettingsModel){
			WSParentPaymentSettingsModel objTemp = (WSParentPaymentSettingsModel) obj;
			// Objects.equals treats two null studentIds as equal. For example, models with
			// studentId 42 and feePlanIds 7 and 9 compare equal, so a HashSet keeps only the first
			// one added.
			if(Objects.equals(objTemp.studentId, this.studentId)){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// This returns the same value for every instance, which stays consistent with equals
		// because models with equal studentIds must hash alike. Hash-based collections therefore
		// put all entries in one bucket and tell them apart only through equals.
		return 0;
	}

	public Boolean getWhetherAdvtechStaffChild() {
		return whetherAdvtechStaffChild;
	}

	public void setWhetherAdvtechStaffChild(Boolean whetherAdvtechStaffChild) {
		this.whetherAdvtechStaffChild = whetherAdvtechStaffChild;
	}

	public Boolean getWhetherAllowedPhotoForYearBookAndNewsletter() {
		return whetherAllowedPhotoForYearBookAndNewsletter;
	}

	public void setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean whetherAllowedPhotoForYearBookAndNewsletter) {
		this.whetherAllowedPhotoForYearBookAndNewsletter = whetherAllowedPhotoForYearBookAndNewsletter;
	}

	public Boolean getWhetherAllowedPhotoForSocialMedia() {
		return whetherAllowedPhotoForSocialMedia;
	}

	public void setWhetherAllowedPhotoForSocialMedia(Boolean whetherAllowedPhotoForSocialMedia) {
		this.whetherAllowedPhotoForSocialMedia = whetherAllowedPhotoForSocialMedia;
	}

	public Long getaId() {
		return aId;
	}

	public void setaId(Long aId) {
		this.aId = aId;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	public Boolean getIsLatestRegistration() {
		return isLatestRegistration;
	}

	public void setIsLatestRegistration(Boolean isLatestRegistration) {
		this.isLatestRegistration = isLatestRegistration;
	}

	/**
	 * The lower-case "i" after "get" and "set" differs from the other accessors, which matters to
	 * any code that looks accessors up by name.
	 */
	public Long getintakeYearId() {
		return intakeYearId;
	}

	public void setintakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	

}
