/*
 * Represents one row of an application follow-up report. It holds the application's identity and
 * applicant details, its location, program and batch, the assigned user, the status, the priority,
 * and three separate dates for application, planned follow-up and actual follow-up. Registration
 * type and application status each appear twice, once as a typed value and once as text. The class
 * never converts between the two forms, so they agree only when whoever fills the row sets both.
 * All fields are mutable, unvalidated and null until set.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import java.util.Date;

public class ApplicationFollowUpReportModel {

	private Long applicationId;
	private String applicantCode;
	private Date applicationDate;
	private String applicantName;
	private String academyLocationName;
	/**
	 * registrationType is a Boolean that can be null, true or false. registrationTypeValue below
	 * is its text form, and the class never derives one from the other.
	 */
	private Boolean registrationType;
	private String registrationTypeValue;
	private String programName;
	private String batchName;
	private String assignToUserName;
	/**
	 * applicationStatusEnum and applicationStatus hold the same concept as an enum and as a
	 * string. Setting one leaves the other unchanged.
	 */
	private ApplicationStatus applicationStatusEnum;
	private String applicationStatus;
	private String priorityName;
	/**
	 * actualFollowUpDate and followUpDate are independent. Nothing orders them or requires one to
	 * be set when the other is.
	 */
	private Date actualFollowUpDate;
	private String reasonForFollowUp;
	/**
	 * The follow-up activity status is free text rather than an enum, so no set of values is
	 * enforced.
	 */
	private String followUpActivityStatus;
	private Date followUpDate;

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getRegistrationTypeValue() {
		return registrationTypeValue;
	}

	public void setRegistrationTypeValue(String registrationTypeValue) {
		this.registrationTypeValue = registrationTypeValue;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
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

	public String getAssignToUserName() {
		return assignToUserName;
	}

	public void setAssignToUserName(String assignToUserName) {
		this.assignToUserName = assignToUserName;
	}

	public ApplicationStatus getApplicationStatusEnum() {
		return applicationStatusEnum;
	}

	public void setApplicationStatusEnum(ApplicationStatus applicationStatusEnum) {
		this.applicationStatusEnum = applicationStatusEnum;
	}

	public String getPriorityName() {
		return priorityName;
	}

	public void setPriorityName(String priorityName) {
		this.priorityName = priorityName;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public String getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public void setReasonForFollowUp(String reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public String getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setFollowUpActivityStatus(String followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	/**
	 * Returns the boxed flag as stored. Unboxing it into a boolean while it is null throws
	 * NullPointerException.
	 */
	public Boolean getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(Boolean registrationType) {
		this.registrationType = registrationType;
	}

	/**
	 * applicationId is the only numeric identifier on the row. applicantCode is a separate string
	 * that is never derived from it.
	 */
	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

}
