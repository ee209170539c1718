/*
 * Holds one row of follow-up report data: enquiry identifiers and codes, names for display, dates
 * of enquiry and follow-up events, status and stage text with matching ids, and assignment
 * details. All fields are private and reached only through plain getters and setters. These store
 * and return values unchanged, with no defaults, so each field stays null until set. The accessors
 * are not in field order, so locate them by name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class FollowUpDashboardReportModel {

	private String enqCode;
	private String academyLocationName;
	/**
	 * registrationType is a Boolean and registrationTypeValue a String. They are set
	 * independently, and nothing here derives one from the other or keeps them in step.
	 */
	private Boolean registrationType;
	private String registrationTypeValue;
	private String enquirerName;
	private String programName;
	/**
	 * Intake year is carried as an id, while program and batch are carried only as names.
	 */
	private Long intakeYearId;
	private String batchName;
	private String ownerName;
	private String status;
	private String enqPriorityName;
	/**
	 * The four Date fields are mutable java.util.Date objects. Getters return, and setters store,
	 * the same reference, so a change made through either side alters this row's value.
	 */
	private Date enquiryDate;
	private Date followUpDate;
	private Date actualFollowUpDate;
	private String reasonForFollowUp;
	private String followUpActivityStatus;
	private String enquiryStage;
	/**
	 * whetherDeleted is a Boolean wrapper, so it can be null as well as true or false. A condition
	 * that auto-unboxes it throws a NullPointerException if it was never set.
	 */
	private Boolean whetherDeleted;
	/**
	 * studentDetailsId, studentName and enquirerName are separate fields, and nothing here fills
	 * one from another.
	 */
	private Long studentDetailsId;
	private String enqType;
	private Long assignToUserId;
	private String assignToUserName;
	private String studentName;
	/**
	 * Stage and priority each have both a name field and an id field. Each pair is stored
	 * separately, and nothing here keeps the name matching the id.
	 */
	private Long enquiryStageId;
	private Long enqPriorityId;
	/**
	 * enqId and enqCode are independent fields; no code here derives one from the other.
	 */
	private Long enqId;
	private String additionalReason;
	/**
	 * seatTypeIds holds a single Long value, not a collection.
	 */
	private Long seatTypeIds;
	private Date followupStatusUpdateAndTime;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public Boolean getRegistrationType() {
		return registrationType;
	}

	public String getRegistrationTypeValue() {
		return registrationTypeValue;
	}

	public String getEnquirerName() {
		return enquirerName;
	}

	public String getProgramName() {
		return programName;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getEnqPriorityName() {
		return enqPriorityName;
	}

	public Date getEnquiryDate() {
		return enquiryDate;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public String getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public String getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setRegistrationType(Boolean registrationType) {
		this.registrationType = registrationType;
	}

	public void setRegistrationTypeValue(String registrationTypeValue) {
		this.registrationTypeValue = registrationTypeValue;
	}

	public void setEnquirerName(String enquirerName) {
		this.enquirerName = enquirerName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setEnqPriorityName(String enqPriorityName) {
		this.enqPriorityName = enqPriorityName;
	}

	public void setEnquiryDate(Date enquiryDate) {
		this.enquiryDate = enquiryDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public void setReasonForFollowUp(String reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public void setFollowUpActivityStatus(String followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	public String getEnquiryStage() {
		return enquiryStage;
	}

	public void setEnquiryStage(String enquiryStage) {
		this.enquiryStage = enquiryStage;
	}

	public String getEnqCode() {
		return enqCode;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public Long getStudentDetailsId() {
		return studentDetailsId;
	}

	public String getEnqType() {
		return enqType;
	}

	public Long getAssignToUserId() {
		return assignToUserId;
	}

	public String getAssignToUserName() {
		return assignToUserName;
	}

	public Long getEnquiryStageId() {
		return enquiryStageId;
	}

	public Long getEnqPriorityId() {
		return enqPriorityId;
	}

	public Long getEnqId() {
		return enqId;
	}

	public void setEnqCode(String enqCode) {
		this.enqCode = enqCode;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public void setStudentDetailsId(Long studentDetailsId) {
		this.studentDetailsId = studentDetailsId;
	}

	public void setEnqType(String enqType) {
		this.enqType = enqType;
	}

	public void setAssignToUserId(Long assignToUserId) {
		this.assignToUserId = assignToUserId;
	}

	public void setAssignToUserName(String assignToUserName) {
		this.assignToUserName = assignToUserName;
	}

	public void setEnquiryStageId(Long enquiryStageId) {
		this.enquiryStageId = enquiryStageId;
	}

	public void setEnqPriorityId(Long enqPriorityId) {
		this.enqPriorityId = enqPriorityId;
	}

	public void setEnqId(Long enqId) {
		this.enqId = enqId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getAdditionalReason() {
		return additionalReason;
	}

	public void setAdditionalReason(String additionalReason) {
		this.additionalReason = additionalReason;
	}

	public Long getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(Long seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

	public Date getFollowupStatusUpdateAndTime() {
		return followupStatusUpdateAndTime;
	}

	public void setFollowupStatusUpdateAndTime(Date followupStatusUpdateAndTime) {
		this.followupStatusUpdateAndTime = followupStatusUpdateAndTime;
	}

}
