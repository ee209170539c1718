/*
 * Carries enquiry figures and enquiry details in one mutable bean: counts of enquiries
 * (countEnquiry, openEnquiry, successfullyClosed, unsuccessfullyClosed, totalEnquiry) sit beside
 * the ids, names and codes of program category, group, location, program and batch. It also holds
 * per-enquiry data such as enquirer, contact, stage, owner and priority. Every field is a
 * reference type that starts null. Each getter or setter only reads or writes its own field, with
 * no validation, defaults or links between fields. Callers can fill it in any order and must treat
 * any getter result as possibly null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a new instance has every
 * field null until its setter is called.
 */
public class EnquiryCountModel {
	
	/**
	 * countEnquiry, openEnquiry, successfullyClosed, unsuccessfullyClosed and totalEnquiry are
	 * five separate Long counts, and the class keeps no relation among them. For example,
	 * openEnquiry 3, successfullyClosed 2 and totalEnquiry 4 can be stored together, and each
	 * getter returns just what was set.
	 */
	private Long				countEnquiry;
	/**
	 * Each of these five ids has a matching name field below (programCategoryName,
	 * programGroupName, academyLocationName, programName, batchName); id and name are set by
	 * separate calls, so they agree only when the caller sets both.
	 */
	private Long					programCategoryId	;
	private Long					programGroupId	;
	private Long					acadmyLocationId		;
	private Long					programId		;
	private Long					batchId		;
	private String					programCategoryName		;
	private String					programGroupName	;
	private String					academyLocationName		;
	private String					programName		;
	private String					batchName		;
	private Long                 openEnquiry;
	private Long              successfullyClosed; 
	private Long              unsuccessfullyClosed;
	/**
	 * gender and genderCSM are two independent Strings with their own accessors; setting one
	 * leaves the other as it was.
	 */
	private String			gender;
	private Long enqId;
	private String enqCode;
	private  String studentName;
	private  String seatType;
	private String contactNo;
	private String emailId;
	private Long personId;
	private Long programBatchSeatConfigurationId;
	/**
	 * Like the program and location pairs, sourceEnqId/sourceEnqName,
	 * createdUserId/createdUserName, enquiryStageId/enquiryStage, assignToUserId/assignToUserName
	 * and enqPriorityId/enqPriorityName each hold an id beside a display string, written by
	 * separate setters and never checked against each other.
	 */
	private Long  sourceEnqId;
	private String  sourceEnqName;
	private Long  createdUserId;
	private String createdUserName;
	/**
	 * setEnquiryDate keeps the caller's Date object and getEnquiryDate returns that same object,
	 * so a later change to that Date through any reference changes what this model reports.
	 */
	private Date enquiryDate;
	/**
	 * enquirerName is stored on its own and is not built from enquirerFirstName and
	 * enquirerLastName, so a caller that changes the parts must also set the full name if it is
	 * read.
	 */
	private String enquirerName;
	private Long applicantId;
	private String applicantCode;
	private String enquirerFirstName;
	private String enquirerLastName;
	private String enqOwner;
	private String enquiryStage;
	private Long enquiryStageId;
	private Long assignToUserId;
	private String assignToUserName;
	private Long enqPriorityId;
	private String  enqPriorityName;
	private String enqType;
	private String status;
	private Long studentDetailsId;
	/**
	 * Boolean rather than boolean, so it has three states: null when never set, true or false;
	 * unboxing getWhetherDeleted() into a boolean throws NullPointerException in the null case.
	 */
	private Boolean whetherDeleted;
	/**
	 * These String keys and codes are separate from the numeric ids above; no accessor derives one
	 * from the other.
	 */
	private String  acadmySourceKey;
	private String acadmyProgramGroupkey;
	private String acadmyUserKey;
	private String acadmyProgramBatchKey;
	private String acadmyCode;
	private String locationCode;
	private Long totalEnquiry;
	/**
	 * phoneCountryCode is held apart from contactNo and no accessor joins them, so a full number
	 * must be put together by whoever reads both.
	 */
	private String phoneCountryCode;
	private String genderCSM;
	
	
	
	
	
	
	/**
	 * Every accessor below follows JavaBeans get/set naming, so a property's name comes from the
	 * method, not the field: getAcadmyLocationId and setAcadmyLocationId give property
	 * acadmyLocationId. Renaming a method changes the property seen by code that finds properties
	 * through these names, while renaming only the field does not.
	 */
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
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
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
	/**
	 * Returns null, not zero, when no count was set; the same holds for the other count getters,
	 * so sums or comparisons must check for null before unboxing.
	 */
	public Long getCountEnquiry() {
		return countEnquiry;
	}
	public void setCountEnquiry(Long countEnquiry) {
		this.countEnquiry = countEnquiry;
	}
	public Long getOpenEnquiry() {
		return openEnquiry;
	}
	public void setOpenEnquiry(Long openEnquiry) {
		this.openEnquiry = openEnquiry;
	}
	
	public Long getSuccessfullyClosed() {
		return successfullyClosed;
	}
	public void setSuccessfullyClosed(Long successfullyClosed) {
		this.successfullyClosed = successfullyClosed;
	}
	public Long getUnsuccessfullyClosed() {
		return unsuccessfullyClosed;
	}
	public void setUnsuccessfullyClosed(Long unsuccessfullyClosed) {
		this.unsuccessfullyClosed = unsuccessfullyClosed;
	}
	
  
	
	public Long getSourceEnqId() {
		return sourceEnqId;
	}
	public void setSourceEnqId(Long sourceEnqId) {
		this.sourceEnqId = sourceEnqId;
	}
	public String getSourceEnqName() {
		return sourceEnqName;
	}
	public void setSourceEnqName(String sourceEnqName) {
		this.sourceEnqName = sourceEnqName;
	}
	
	
	public Long getCreatedUserId() {
		return createdUserId;
	}
	public void setCreatedUserId(Long createdUserId) {
		this.createdUserId = createdUserId;
	}
	public String getCreatedUserName() {
		return createdUserName;
	}
	public void setCreatedUserName(String createdUserName) {
		this.createdUserName = createdUserName;
	}
	public Long getEnqId() {
		return enqId;
	}
	public void setEnqId(Long enqId) {
		this.enqId = enqId;
	}
	public String getEnqCode() {
		return enqCode;
	}
	public void setEnqCode(String enqCode) {
		this.enqCode = enqCode;
	}
	public Date getEnquiryDate() {
		return enquiryDate;
	}
	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}
	public String getEnquirerName() {
		return enquirerName;
	}
	public void setEnquirerName(String enquirerName) {
		this.enquirerName = enquirerName;
	}
	public Long getApplicantId() {
		return applicantId;
	}
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}
	public String getEnquirerFirstName() {
		return enquirerFirstName;
	}
	public void setEnquirerFirstName(String enquirerFirstName) {
		this.enquirerFirstName = enquirerFirstName;
	}
	public String getEnquirerLastName() {
		return enquirerLastName;
	}
	public void setEnquirerLastName(String enquirerLastName) {
		this.enquirerLastName = enquirerLastName;
	}
	public String getEnqOwner() {
		return enqOwner;
	}
	public void setEnqOwner(String enqOwner) {
		this.enqOwner = enqOwner;
	}
	public String getEnquiryStage() {
		return enquiryStage;
	}
	public void setEnquiryStage(String enquiryStage) {
		this.enquiryStage = enquiryStage;
	}
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public Long getEnquiryStageId() {
		return enquiryStageId;
	}
	public void setEnquiryStageId(Long enquiryStageId) {
		this.enquiryStageId = enquiryStageId;
	}
	public Long getAssignToUserId() {
		return assignToUserId;
	}
	public void setAssignToUserId(Long assignToUserId) {
		this.assignToUserId = assignToUserId;
	}
	public String getAssignToUserName() {
		return assignToUserName;
	}
	public void setAssignToUserName(String assignToUserName) {
		this.assignToUserName = assignToUserName;
	}
	public Long getEnqPriorityId() {
		return enqPriorityId;
	}
	public void setEnqPriorityId(Long enqPriorityId) {
		this.enqPriorityId = enqPriorityId;
	}
	public String getEnqPriorityName() {
		return enqPriorityName;
	}
	public void setEnqPriorityName(String enqPriorityName) {
		this.enqPriorityName = enqPriorityName;
	}
	public String getEnqType() {
		return enqType;
	}
	public void setEnqType(String enqType) {
		this.enqType = enqType;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Long getStudentDetailsId() {
		return studentDetailsId;
	}
	public void setStudentDetailsId(Long studentDetailsId) {
		this.studentDetailsId = studentDetailsId;
	}
	/**
	 * Uses get rather than is because the type is the Boolean wrapper; JavaBeans accepts the is
	 * prefix only for primitive boolean.
	 */
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public String getAcadmySourceKey() {
		return acadmySourceKey;
	}
	public void setAcadmySourceKey(String acadmySourceKey) {
		this.acadmySourceKey = acadmySourceKey;
	}
	public String getAcadmyProgramGroupkey() {
		return acadmyProgramGroupkey;
	}
	public void setAcadmyProgramGroupkey(String acadmyProgramGroupkey) {
		this.acadmyProgramGroupkey = acadmyProgramGroupkey;
	}
	public String getAcadmyUserKey() {
		return acadmyUserKey;
	}
	public void setAcadmyUserKey(String acadmyUserKey) {
		this.acadmyUserKey = acadmyUserKey;
	}
	public String getAcadmyProgramBatchKey() {
		return acadmyProgramBatchKey;
	}
	public void setAcadmyProgramBatchKey(String acadmyProgramBatchKey) {
		this.acadmyProgramBatchKey = acadmyProgramBatchKey;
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
	public Long getTotalEnquiry() {
		return totalEnquiry;
	}
	public void setTotalEnquiry(Long totalEnquiry) {
		this.totalEnquiry = totalEnquiry;
	}
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}
	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}
	public String getGenderCSM() {
		return genderCSM;
	}
	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	
}
