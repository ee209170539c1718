/*
 * Carries one row of application statistics or applicant detail. It holds a five-level hierarchy
 * of ids and names from category down to batch, several counters, the applicant's contact and
 * status data, and composite string keys. All fields are independent mutable properties with no
 * logic. No value is derived from another, so related fields (ids and names, the several gender
 * forms, the several statuses, the counts and totals) agree only if whoever fills the object sets
 * them consistently. Fields left unset stay null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Gender;

public class ApplicationCountModel {

	/**
	 * The type is Enum<ApplicationStatus> rather than ApplicationStatus, so the getter returns
	 * that wider type. Callers must cast before using members specific to ApplicationStatus.
	 */
	private Enum<ApplicationStatus> currentStatus;
	private ApplicationProgramStatus programStatus;
	/**
	 * A single boxed count, separate from the per-status counters below. It is null until set, and
	 * unboxing it into a long while unset throws NullPointerException.
	 */
	private Long countApplication;

	/**
	 * The five hierarchy ids are each independently nullable, and no parent-child consistency
	 * between them is enforced. The location id keeps the spelling acadmyLocationId, while its
	 * name counterpart below is academyLocationName, and the accessors follow each spelling.
	 */
	private Long programCategoryId;
	private Long programGroupId;
	private Long acadmyLocationId;
	private Long programId;
	private Long batchId;

	// Every field will have their own name corresponding to displaying details(like
	// application id and application name will be different)

	private String programCategoryName;
	/**
	 * These names sit beside the ids but are never looked up from them. A row with programId set
	 * and programName unset stays that way.
	 */
	private String programGroupName;
	private String academyLocationName;
	private String programName;
	private String batchName;

	// Application Count details
	private Long submittedCount;
	/**
	 * The counters are boxed Longs with no default of zero. For example, submittedCount +
	 * approvedCount with approvedCount unset throws NullPointerException on unboxing. Nothing sums
	 * them into totalApplications either.
	 */
	private Long approvedCount;
	private Long rejectedCount;
	private Long directAdmissionCount;

	// Student Details
	private Gender gender;
	/**
	 * applicantId and personId are separate values. Setting one leaves the other unchanged.
	 */
	private Long applicantId;
	private String applicantCode;

	private String studentName;
	/**
	 * Seat type is free text rather than an enum, so no set of allowed values is enforced here.
	 */
	private String seatType;
	/**
	 * The contact number is stored without its country code, which sits in mobileCountryCode. Any
	 * caller that needs a full number joins the two itself.
	 */
	private String contactNo;
	private String emailId;
	private String rejectReason;
	/**
	 * This is the third status on the row, alongside currentStatus and programStatus. All three
	 * are set independently, and none is derived from another.
	 */
	private AdmissionStatusType admissionStatus;

	private Long personId;
	/**
	 * Only the seat configuration's id is held. Nothing else on this object refers back to it.
	 */
	private Long programBatchSeatConfigurationId;
	/**
	 * These composite keys are opaque strings. The class neither builds nor parses them, so code
	 * that groups rows by them depends on every producer composing them the same way. The Groupkey
	 * and Genderkey accessors keep the lower-case k of their field names.
	 */
	private String programCategoryGenderKey;
	private String acadmyProgramGroupkey;
	private String acadmyProgramGroupGenderkey;
	private String acadmyProgramBatchKey;
	private String acadmyProgramBatchGenderKey;

	/**
	 * acadmyCode keeps that spelling in its accessors, getAcadmyCode and setAcadmyCode.
	 */
	private String acadmyCode;
	private String locationCode;
	private String mobileCountryCode;
	/**
	 * totalApplications is a separate boxed total, independent of countApplication and of the
	 * per-status counters. It is null until set.
	 */
	private Long totalApplications;
	
	/**
	 * genderCSM and genderId sit alongside the Gender enum above. The three are never reconciled,
	 * so a row may carry any combination of them.
	 */
	private String genderCSM;
	private Long genderId;

	/**
	 * Returns the value exactly as stored. Because of the declared type, a switch over
	 * ApplicationStatus constants needs the result cast first.
	 */
	public Enum<ApplicationStatus> getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(Enum<ApplicationStatus> currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Long getCountApplication() {
		return countApplication;
	}

	public void setCountApplication(Long countApplication) {
		this.countApplication = countApplication;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getAcadmyLocationId() {
		return acadmyLocationId;
	}

	public void setAcadmyLocationId(Long acadmyLocationId) {
		this.acadmyLocationId = acadmyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	public Long getSubmittedCount() {
		return submittedCount;
	}

	public void setSubmittedCount(Long submittedCount) {
		this.submittedCount = submittedCount;
	}

	public Long getApprovedCount() {
		return approvedCount;
	}

	public void setApprovedCount(Long approvedCount) {
		this.approvedCount = approvedCount;
	}

	public Long getRejectedCount() {
		return rejectedCount;
	}

	public void setRejectedCount(Long rejectedCount) {
		this.rejectedCount = rejectedCount;
	}

	public Long getDirectAdmissionCount() {
		return directAdmissionCount;
	}

	public void setDirectAdmissionCount(Long directAdmissionCount) {
		this.directAdmissionCount = directAdmissionCount;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public ApplicationProgramStatus getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(ApplicationProgramStatus programStatus) {
		this.programStatus = programStatus;
	}

	public AdmissionStatusType getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(AdmissionStatusType admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	public String getProgramCategoryGenderKey() {
		return programCategoryGenderKey;
	}

	public void setProgramCategoryGenderKey(String programCategoryGenderKey) {
		this.programCategoryGenderKey = programCategoryGenderKey;
	}

	public String getAcadmyProgramGroupkey() {
		return acadmyProgramGroupkey;
	}

	public void setAcadmyProgramGroupkey(String acadmyProgramGroupkey) {
		this.acadmyProgramGroupkey = acadmyProgramGroupkey;
	}

	public String getAcadmyProgramGroupGenderkey() {
		return acadmyProgramGroupGenderkey;
	}

	public void setAcadmyProgramGroupGenderkey(String acadmyProgramGroupGenderkey) {
		this.acadmyProgramGroupGenderkey = acadmyProgramGroupGenderkey;
	}

	public String getAcadmyProgramBatchKey() {
		return acadmyProgramBatchKey;
	}

	public void setAcadmyProgramBatchKey(String acadmyProgramBatchKey) {
		this.acadmyProgramBatchKey = acadmyProgramBatchKey;
	}

	public String getAcadmyProgramBatchGenderKey() {
		return acadmyProgramBatchGenderKey;
	}

	public void setAcadmyProgramBatchGenderKey(String acadmyProgramBatchGenderKey) {
		this.acadmyProgramBatchGenderKey = acadmyProgramBatchGenderKey;
	}

	public String getAcadmyCode() {
		return acadmyCode;
	}

	public void setAcadmyCode(String acadmyCode) {
		this.acadmyCode = acadmyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public Long getTotalApplications() {
		return totalApplications;
	}

	public void setTotalApplications(Long totalApplications) {
		this.totalApplications = totalApplications;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Long getGenderId() {
		return genderId;
	}

	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}
	
	

}
