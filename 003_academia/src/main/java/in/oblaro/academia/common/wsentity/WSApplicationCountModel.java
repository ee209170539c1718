/*
 * Carries aggregated application counts together with per-applicant details in one JAXB root bean.
 * Unlike its neighbours it extends no base entity, so it has no inherited fields. The fields fall
 * into groups: status values; ids and names for category, group, location, program and batch;
 * several Long counters; applicant contact and gender data; and a set of String keys. Each is an
 * independent boxed or reference field with a plain getter and setter, so everything is null until
 * set and no value is computed or checked here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Gender;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationCountModel {
	
	/**
	 * Typed as Enum<ApplicationStatus> rather than ApplicationStatus. The only values it can hold
	 * are ApplicationStatus constants, but code that needs the specific type, such as a switch
	 * over ApplicationStatus, has to cast it first.
	 */
	private Enum<ApplicationStatus> currentStatus;
	private ApplicationProgramStatus programStatus;
	/**
	 * The counters are Long objects, so summing or comparing them needs care. An unset count is
	 * null, and unboxing it throws NullPointerException; == compares Long identity, not value,
	 * outside the small cached range.
	 */
	private Long countApplication;
	private Long programCategoryId;
	private Long programGroupId;
	/**
	 * The wire name follows the accessor spelling acadmyLocationId, as do the acadmy key and code
	 * fields below; renaming the accessors changes the JSON and XML property names.
	 */
	private Long acadmyLocationId;
	private Long programId;
	private Long batchId;
	private String programCategoryName;
	private String programGroupName;
	private String academyLocationName;
	private String programName;
	private String batchName;
	private Long submittedCount;
	private Long approvedCount;
	private Long rejectedCount;
	private Long directAdmissionCount;
	/**
	 * gender, genderCSM and genderId are three separate fields; setting one leaves the others
	 * untouched, so code that reads more than one must fill them together.
	 */
	private Gender gender;
	/**
	 * applicantId and personId are distinct fields; nothing here requires them to be equal or both
	 * present.
	 */
	private Long applicantId;
	private String applicantCode;
	private String studentName;
	private String seatType;
	/**
	 * contactNo and mobileCountryCode are stored apart and never joined here.
	 */
	private String contactNo;
	private String emailId;
	private String rejectReason;
	/**
	 * admissionStatus, programStatus and currentStatus use three different enums held side by
	 * side, with no rule tying them together.
	 */
	private AdmissionStatusType admissionStatus;
	private Long personId;
	/**
	 * seatType holds a text value set independently of this id, so the two can disagree.
	 */
	private Long programBatchSeatConfigurationId;
	/**
	 * These keys are plain strings stored as given; nothing here derives them from the id, name or
	 * gender fields. They stay null unless a caller sets them and can disagree with those fields.
	 */
	private String programCategoryGenderKey;
	private String acadmyProgramGroupkey;
	private String acadmyProgramGroupGenderkey;
	private String acadmyProgramBatchKey;
	private String acadmyProgramBatchGenderKey;
	private String acadmyCode;
	private String locationCode;
	/**
	 * totalApplications is set on its own and is not computed from submittedCount, approvedCount,
	 * rejectedCount or directAdmissionCount; countApplication is another separate counter.
	 */
	private Long totalApplications;
	
	private String mobileCountryCode;
	
	private String genderCSM;
	
	private Long genderId;
	
	private String programCode;

	public Enum<ApplicationStatus> getCurrentStatus() {
		return currentStatus;
	}

	/**
	 * Accepts any Enum<ApplicationStatus>, which can only be an ApplicationStatus constant; null
	 * leaves the status unset.
	 */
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

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public AdmissionStatusType getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(AdmissionStatusType admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public ApplicationProgramStatus getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(ApplicationProgramStatus programStatus) {
		this.programStatus = programStatus;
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

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

}
