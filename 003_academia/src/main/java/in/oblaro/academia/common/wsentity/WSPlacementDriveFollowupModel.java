/*
 * Records one follow-up on a placement drive for transfer as XML or JSON. It holds the drive, the
 * users involved, the activity and status lookups as WSNameValue pairs, contact details, remarks,
 * and planned, actual and next follow-up dates. JAXB sees it through @XmlRootElement. Jackson
 * reads the three Date properties through the custom DateDeserializer attached to their getters,
 * while every other field uses default binding. The accessors do not link fields, so the
 * latest-follow-up flag, the last follow-up id and the two status fields stay consistent only if
 * callers set them so.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPlacementDriveFollowupModel extends WSBaseEntity{

	
	private WSNameValue drive;
	private WSNameValue followUpUser;
	private WSNameValue followUpActivityTo;
	/**
	 * followUpDate, actualFollowUpDate and nextFollowUpDate are the three dates whose JSON input
	 * goes through DateDeserializer. followupTime below is kept as a separate String and is not
	 * merged into any Date.
	 */
	private Date followUpDate;
	private String email;
	private String phoneNo;
	private Date actualFollowUpDate;
	private String remark;
	/**
	 * A nullable Boolean with no link to lastFollowUpId. Both are plain values set by the caller.
	 */
	private Boolean isLatestFollowUp;
	private String reasonForFollowUp;
	private String followupTime;
	private WSNameValue followupName;
	private WSNameValue activityType;
	private WSNameValue followupStatus;
	private Long lastFollowUpId;
	private Date nextFollowUpDate;
	private WSNameValue userByAssignTo;
	
	/**
	 * A free-text status kept alongside the followupStatus WSNameValue; the two are independent
	 * and neither updates the other.
	 */
	private String  status;
	
	public WSNameValue getDrive() {
		return drive;
	}

	public void setDrive(WSNameValue drive) {
		this.drive = drive;
	}

	public WSNameValue getFollowUpUser() {
		return followUpUser;
	}

	public void setFollowUpUser(WSNameValue followUpUser) {
		this.followUpUser = followUpUser;
	}

	public WSNameValue getFollowUpActivityTo() {
		return followUpActivityTo;
	}

	public void setFollowUpActivityTo(WSNameValue followUpActivityTo) {
		this.followUpActivityTo = followUpActivityTo;
	}

	/**
	 * Jackson combines the annotations on all accessors of one property. So this annotation on the
	 * getter still routes JSON input for followUpDate through DateDeserializer when the
	 * unannotated setter is called.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public Date getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(Date followUpDate) {
		this.followUpDate = followUpDate;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * Uses the same deserializer class as followUpDate, so both dates are parsed the same way from
	 * JSON.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public Date getActualFollowUpDate() {
		return actualFollowUpDate;
	}

	public void setActualFollowUpDate(Date actualFollowUpDate) {
		this.actualFollowUpDate = actualFollowUpDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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

	public String getFollowupTime() {
		return followupTime;
	}

	public void setFollowupTime(String followupTime) {
		this.followupTime = followupTime;
	}

	public WSNameValue getFollowupName() {
		return followupName;
	}

	public void setFollowupName(WSNameValue followupName) {
		this.followupName = followupName;
	}

	public WSNameValue getActivityType() {
		return activityType;
	}

	public void setActivityType(WSNameValue activityType) {
		this.activityType = activityType;
	}

	public WSNameValue getFollowupStatus() {
		return followupStatus;
	}

	public void setFollowupStatus(WSNameValue followupStatus) {
		this.followupStatus = followupStatus;
	}
	
	

	public Long getLastFollowUpId() {
		return lastFollowUpId;
	}

	public void setLastFollowUpId(Long lastFollowUpId) {
		this.lastFollowUpId = lastFollowUpId;
	}

	
	
	/**
	 * The third date bound to DateDeserializer. Without this annotation, nextFollowUpDate would
	 * fall back to Jackson's default Date handling and could reject input the other two dates
	 * accept.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getNextFollowUpDate() {
		return nextFollowUpDate;
	}

	public void setNextFollowUpDate(Date nextFollowUpDate) {
		this.nextFollowUpDate = nextFollowUpDate;
	}

	public WSNameValue getUserByAssignTo() {
		return userByAssignTo;
	}

	public void setUserByAssignTo(WSNameValue userByAssignTo) {
		this.userByAssignTo = userByAssignTo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
	
}
