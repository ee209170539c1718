/*
 * Plain mutable holder of twenty private fields, each reached through one getter that returns the
 * stored value and one setter that stores the argument as given. No method validates, defaults,
 * trims or copies anything, so every reference field starts null until a setter runs. Date
 * arguments are stored by reference, so a caller that later mutates the same Date object also
 * changes what this model returns. The three Boolean fields are wrapper objects, so each can be
 * true, false or null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class EnquiryFollowUpDetailsModel {
	private Long id;
	private String enquiryCode;
	private String enquiryPrintName;
	private Date followUpDate;
	private Date actualFollowUpDate;
	/**
	 * As a Boolean wrapper this can stay null when never set; unboxing it into a primitive boolean
	 * then throws NullPointerException, so callers must test for null first.
	 */
	private Boolean whetherDeleted;
	private String enqIntermediateType;
	private String enquiryPriority;
	/**
	 * Paired with getIsLatestFollowUp rather than isLatestFollowUp because the JavaBeans "is"
	 * prefix applies only to primitive boolean, so introspection finds this property through the
	 * "get" accessor.
	 */
	private Boolean isLatestFollowUp;
	private String reasonForFollowUp;
	private String followUpActivityType;
	private String followUpActivityStatus;
	/**
	 * Kept as a String separate from the Date in followUpDate; no method here combines the two, so
	 * a caller needing a full timestamp has to merge them itself.
	 */
	private String followupTime;
	private String additionalReason;
	private String remark;
	private String primaryeEmailId;
	private Boolean batchPartTime;
	private String seatType;
	/**
	 * These two fields start with an uppercase letter, unlike the rest; bean tools read the
	 * property names from the accessor methods, so the field spelling does not affect them.
	 */
	private String ModeofDelivery;
	private String Registrationtype;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getEnquiryCode() {
		return enquiryCode;
	}

	public void setEnquiryCode(String enquiryCode) {
		this.enquiryCode = enquiryCode;
	}

	public String getEnquiryPrintName() {
		return enquiryPrintName;
	}

	public void setEnquiryPrintName(String enquiryPrintName) {
		this.enquiryPrintName = enquiryPrintName;
	}

	public Date getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public String getEnqIntermediateType() {
		return enqIntermediateType;
	}

	public void setEnqIntermediateType(String enqIntermediateType) {
		this.enqIntermediateType = enqIntermediateType;
	}

	public String getEnquiryPriority() {
		return enquiryPriority;
	}

	public void setEnquiryPriority(String enquiryPriority) {
		this.enquiryPriority = enquiryPriority;
	}

	public Boolean getIsLatestFollowUp() {
		return isLatestFollowUp;
	}

	public void setIsLatestFollowUp(Boolean isLatestFollowUp) {
		this.isLatestFollowUp = isLatestFollowUp;
	}

	public String getReasonForFollowUp() {
		return reasonForFollowUp;
	}

	public void setReasonForFollowUp(String reasonForFollowUp) {
		this.reasonForFollowUp = reasonForFollowUp;
	}

	public String getFollowUpActivityType() {
		return followUpActivityType;
	}

	public void setFollowUpActivityType(String followUpActivityType) {
		this.followUpActivityType = followUpActivityType;
	}

	public String getFollowUpActivityStatus() {
		return followUpActivityStatus;
	}

	public void setFollowUpActivityStatus(String followUpActivityStatus) {
		this.followUpActivityStatus = followUpActivityStatus;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getModeofDelivery() {
		return ModeofDelivery;
	}

	public void setModeofDelivery(String modeofDelivery) {
		// The parameter differs from the field only in the case of its first letter, so it does
		// not shadow the field and the unqualified assignment writes the field; a parameter named
		// exactly like the field would need "this." here.
		ModeofDelivery = modeofDelivery;
	}

	public String getRegistrationtype() {
		return Registrationtype;
	}

	public void setRegistrationtype(String registrationtype) {
		Registrationtype = registrationtype;
	}

}
