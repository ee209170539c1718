/*
 * Holds one row of an applicant's service request list as a plain bean with no annotations, each
 * private field behind a getter and setter that store and return the value unchanged. Every field
 * starts null and stays null when nothing sets its property. feeAmount and isPayLater stay null
 * until code sets them after the row is built.
 */
package in.oblaro.academia.server.report.model;

import java.util.Date;

/**
 * One row of an applicant's service request list, filled by alias from the HQL scalars (the types
 * follow the scalar types given there); the fee amount and pay-later flag are added afterwards.
 */
public class ServiceRequestDeatailsModel {

	/**
	 * id and serviceRequestId are both Long and kept as separate properties; nothing here ties
	 * them to the same value.
	 */
	private Long id;
	/**
	 * requestId is text, unlike the numeric id above, so matching requests by it compares strings.
	 */
	private String requestId;
	private String requesterName;
	private String programName;
	private String batchName;
	private String sectionName;
	private String gender;
	/**
	 * dateOfBirth and requestDate carry no formatting annotation, so their text form is left to
	 * whatever serializer writes the row.
	 */
	private Date dateOfBirth;
	private String requesterCode;
	private String requestCategory;
	private String requestType;
	private Date requestDate;
	private String assigneeName;
	/**
	 * sla is held as text rather than a number, so any arithmetic on it needs a parse first.
	 */
	private String sla;
	private String type;
	/**
	 * requestTypeId and requestStatusId are Strings although named as ids, while requesterId,
	 * personId and the other ids are Long. A value bound to these setters must be a String and one
	 * bound to the Long setters a Long, because a setter called by reflection with another type
	 * rejects it.
	 */
	private String requestTypeId;
	private String requestStatusId;
	private String serviceRequestStage;
	private String serviceRequestGroup;
	private Long requesterId;
	private Long personId;
	private String requestStatus;
	private String emailId;
	private String reasons;
	private String serviceRequestType;
	private Long feePlanRuleStageId;
	private Long serviceRequestId;
	private Long serviceRequestSettingId;
	/**
	 * requesterType is plain text here, not an enum, so it holds whatever string the query
	 * returns.
	 */
	private String requesterType;
	/**
	 * feeAmount is a boxed Double; a row whose fee was never set keeps null, which a reader
	 * unboxing it to double turns into a NullPointerException.
	 */
	private Double feeAmount;
	private Boolean isPayLater;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getRequesterName() {
		return requesterName;
	}
	public void setRequesterName(String requesterName) {
		this.requesterName = requesterName;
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
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public String getRequesterCode() {
		return requesterCode;
	}
	public void setRequesterCode(String requesterCode) {
		this.requesterCode = requesterCode;
	}
	public String getRequestCategory() {
		return requestCategory;
	}
	public void setRequestCategory(String requestCategory) {
		this.requestCategory = requestCategory;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public String getAssigneeName() {
		return assigneeName;
	}
	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}
	public String getSla() {
		return sla;
	}
	public void setSla(String sla) {
		this.sla = sla;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRequestTypeId() {
		return requestTypeId;
	}
	public void setRequestTypeId(String requestTypeId) {
		this.requestTypeId = requestTypeId;
	}
	public String getRequestStatusId() {
		return requestStatusId;
	}
	public void setRequestStatusId(String requestStatusId) {
		this.requestStatusId = requestStatusId;
	}
	public String getServiceRequestStage() {
		return serviceRequestStage;
	}
	public void setServiceRequestStage(String serviceRequestStage) {
		this.serviceRequestStage = serviceRequestStage;
	}
	public String getServiceRequestGroup() {
		return serviceRequestGroup;
	}
	public void setServiceRequestGroup(String serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}
	public Long getRequesterId() {
		return requesterId;
	}
	public void setRequesterId(Long requesterId) {
		this.requesterId = requesterId;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public String getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getReasons() {
		return reasons;
	}
	public void setReasons(String reasons) {
		this.reasons = reasons;
	}
	public String getServiceRequestType() {
		return serviceRequestType;
	}
	public void setServiceRequestType(String serviceRequestType) {
		this.serviceRequestType = serviceRequestType;
	}
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}
	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	public Long getServiceRequestSettingId() {
		return serviceRequestSettingId;
	}
	public void setServiceRequestSettingId(Long serviceRequestSettingId) {
		this.serviceRequestSettingId = serviceRequestSettingId;
	}
	public String getRequesterType() {
		return requesterType;
	}
	public void setRequesterType(String requesterType) {
		this.requesterType = requesterType;
	}
	public Double getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	/**
	 * The accessors are named getIsPayLater and setIsPayLater, so the bean property is isPayLater,
	 * not payLater; code or aliases that address it must use that name.
	 */
	public Boolean getIsPayLater() {
		return isPayLater;
	}
	public void setIsPayLater(Boolean isPayLater) {
		this.isPayLater = isPayLater;
	}
}
