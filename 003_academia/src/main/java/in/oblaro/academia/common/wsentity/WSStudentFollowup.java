/*
 * Carries one student follow-up record as a plain bean of boxed fields with getters and setters,
 * so every field starts null and null means the value was not supplied. Links to related records
 * are held as WSNameValue values. Jackson 1.x fills it from JSON through the setters, and a custom
 * DateDeserializer is attached to two of the date setters only.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentFollowup extends WSBaseEntity {
	private WSNameValue sgAppointment;
	private WSNameValue student;
	/**
	 * This is a boxed Boolean, so it has three states: true, false, and null when the payload left
	 * it out. Callers that unbox it must check for null first.
	 */
	private Boolean isLatestFollowup;
	/**
	 * Of the five Date fields, only this one and nextFollowupDate have setters annotated with
	 * DateDeserializer. The fields followUpDate, lastUpdate and actualFollowUpDate get whatever
	 * date handling the Jackson mapper uses by default.
	 */
	private Date followUpSchedule;
	private Date followUpDate;
	private WSNameValue followUpActivityType;
	private WSNameValue reasonForFollowUp;
	private WSNameValue followUpActivityStatus;
	private WSNameValue followUpUser;
	private String remark;
	/**
	 * The time is kept as free text, apart from the Date fields. Nothing here checks its format or
	 * combines it with followUpSchedule or followUpDate.
	 */
	private String followupTime;
	private String followupActivityTo;
	private String email;
	private String isdCode;
	/**
	 * As a Long, the mobile number cannot keep leading zeros or separators. The country prefix is
	 * held separately in isdCode as a String.
	 */
	private Long mobileNo;
	private WSNameValue enquiryPriority;
	/**
	 * Nothing in this class ties this flag to nextFollowupDate, so a date can be present while the
	 * flag is false or null.
	 */
	private Boolean scheduleNextFollowupDetail;
	private Date nextFollowupDate;
	private WSNameValue assignTo;
	private Date lastUpdate;
	private WSNameValue lastUpdatedBy;
	/**
	 * The status is a plain String rather than an enum, so any value passes through unchecked.
	 */
	private String status;
	private Date actualFollowUpDate;
	private WSNameValue users;

	public WSNameValue getSgAppointment() {
		return sgAppointment;
	}

	public void setSgAppointment(WSNameValue sgAppointment) {
		this.sgAppointment = sgAppointment;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public Boolean getIsLatestFollowup() {
		return isLatestFollowup;
	}

	public void setIsLatestFollowup(Boolean isLatestFollowup) {
		this.isLatestFollowup = isLatestFollowup;
	}

	public Date getFollowUpSchedule() {
		return followUpSchedule;
	}

	/**
	 * Putting the annotation on the setter makes Jackson use DateDeserializer when it reads this
	 * property from JSON. It has no effect when the object is written out as JSON.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFollowUpSchedule(Date followUpSchedule) {
		this.followUpSchedule = followUpSchedule;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public WSNameValue getFollowUpActivityType() {
		return followUpActivityType;
	}

	public void setFollowUpActivityType(WSNameValue followUpActivityType) {
		this.followUpActivityType = followUpActivityType;
	}

	public WSNameValue getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public void setReasonForFollowUp(WSNameValue reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public WSNameValue getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setFollowUpActivityStatus(WSNameValue followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	public WSNameValue getFollowUpUser() {
		return followUpUser;
	}

	public void setFollowUpUser(WSNameValue followUpUser) {
		this.followUpUser = followUpUser;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	public String getFollowupActivityTo() {
		return followupActivityTo;
	}

	public void setFollowupActivityTo(String followupActivityTo) {
		this.followupActivityTo = followupActivityTo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIsdCode() {
		return isdCode;
	}

	public void setIsdCode(String isdCode) {
		this.isdCode = isdCode;
	}

	public Long getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(Long mobileNo) {
		this.mobileNo = mobileNo;
	}

	public WSNameValue getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(WSNameValue enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public Boolean getScheduleNextFollowupDetail() {
		return scheduleNextFollowupDetail;
	}

	public void setScheduleNextFollowupDetail(Boolean scheduleNextFollowupDetail) {
		this.scheduleNextFollowupDetail = scheduleNextFollowupDetail;
	}

	public Date getNextFollowupDate() {
		return nextFollowupDate;
	}

	/**
	 * This uses the same deserializer as followUpSchedule. Removing either annotation changes how
	 * that one property's incoming text is parsed and leaves the other unchanged.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setNextFollowupDate(Date nextFollowupDate) {
		this.nextFollowupDate = nextFollowupDate;
	}

	public WSNameValue getAssignTo() {
		return assignTo;
	}

	public void setAssignTo(WSNameValue assignTo) {
		this.assignTo = assignTo;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public WSNameValue getUsers() {
		return users;
	}

	public void setUsers(WSNameValue users) {
		this.users = users;
	}
}
