/*
 * Holds one follow-up step of an enquiry as a plain bean that JAXB can marshal as an XML root
 * element and Jackson can read from JSON. Related records such as the enquiry, the assignee, the
 * priority and the activity type travel as WSNameValue pairs. The closure reason travels as a full
 * WSEnquiryClosureReason object. Apart from the date parsing on three setters, the accessors copy
 * values in and out unchanged.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEnquiryFollowUp {
	private Long id;
	private WSNameValue enquiry;
	private WSNameValue userByAssignTo;
	private WSNameValue users;
	/**
	 * Primitive short, so it reads 0 when never set and can never be null; values above 32767
	 * cannot be stored.
	 */
	private short followUpNo;
	private Date followUpDate;
	private Date actualFollowUpDate;
	private Boolean whetherDeleted;
	private String remark;
	/**
	 * Refers to the earlier follow-up by id only, not by object, so no chain of follow-up objects
	 * is built here.
	 */
	private Long lastFollowUpId;
	private Date nextFollowUpDate;
	private String status;
	private WSNameValue enqIntermediateType;
	private WSNameValue enquiryPriority;
	private WSEnquiryClosureReason closureReason;
	/**
	 * Boxed, so null is distinct from false, and nothing in this class keeps the flag unique
	 * across an enquiry's follow-ups.
	 */
	private Boolean isLatestFollowUp;
	private WSNameValue reasonForFollowUp;
	private WSNameValue followUpActivityType;
	private WSNameValue followUpActivityStatus;
	/**
	 * Times are plain strings with no parsing or format check, unlike the Date fields above.
	 */
	private String followupTime;
	private String additionalReason;
	/**
	 * The JSON and XML property name comes from the getter, so the spelling primaryeEmailId is
	 * part of the exchanged format, and renaming the accessors changes it.
	 */
	private String primaryeEmailId;
	private String followupStatusUpdateTime;

	public Date getNextFollowUpDate() {
		return nextFollowUpDate;
	}

	/**
	 * Placed on the setter, so Jackson applies DateDeserializer only when reading JSON into this
	 * field; writing getNextFollowUpDate out uses the mapper's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setNextFollowUpDate(Date nextFollowUpDate) {
		this.nextFollowUpDate = nextFollowUpDate;
	}

	public Long getLastFollowUpId() {
		return lastFollowUpId;
	}

	public void setLastFollowUpId(Long lastFollowUpId) {
		this.lastFollowUpId = lastFollowUpId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getEnquiry() {
		return enquiry;
	}

	public void setEnquiry(WSNameValue enquiry) {
		this.enquiry = enquiry;
	}

	public WSNameValue getUserByAssignTo() {
		return userByAssignTo;
	}

	public void setUserByAssignTo(WSNameValue userByAssignTo) {
		this.userByAssignTo = userByAssignTo;
	}

	public short getFollowUpNo() {
		return followUpNo;
	}

	public void setFollowUpNo(short followUpNo) {
		this.followUpNo = followUpNo;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	/**
	 * Parsed with the same DateDeserializer as the next follow-up date, and only on input.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	/**
	 * Also parsed through DateDeserializer on input, keeping all three incoming dates in one
	 * format.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getUsers() {
		return users;
	}

	public void setUsers(WSNameValue users) {
		this.users = users;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public WSNameValue getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(WSNameValue enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public WSNameValue getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(WSNameValue enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public WSEnquiryClosureReason getClosureReason() {
		return closureReason;
	}

	public void setClosureReason(WSEnquiryClosureReason closureReason) {
		this.closureReason = closureReason;
	}

	public Boolean getIsLatestFollowUp() {
		return isLatestFollowUp;
	}

	public void setIsLatestFollowUp(Boolean isLatestFollowUp) {
		this.isLatestFollowUp = isLatestFollowUp;
	}

	public WSNameValue getFollowUpActivityType() {
		return followUpActivityType;
	}

	public WSNameValue getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setFollowUpActivityType(WSNameValue followUpActivityType) {
		this.followUpActivityType = followUpActivityType;
	}

	public void setFollowUpActivityStatus(WSNameValue followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
	}

	public WSNameValue getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public void setReasonForFollowUp(WSNameValue reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	public String getAdditionalReason() {
		return additionalReason;
	}

	public void setAdditionalReason(String additionalReason) {
		this.additionalReason = additionalReason;
	}

	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	public String getFollowupStatusUpdateTime() {
		return followupStatusUpdateTime;
	}

	public void setFollowupStatusUpdateTime(String followupStatusUpdateTime) {
		this.followupStatusUpdateTime = followupStatusUpdateTime;
	}
}
