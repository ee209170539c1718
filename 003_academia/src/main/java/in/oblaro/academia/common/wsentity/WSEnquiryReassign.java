/*
 * Carries a reassignment request for an enquiry: the enquiry and user ids, a reason, the
 * reassignment date and a notification flag, added to whatever WSBaseEntity holds. Date input from
 * JSON passes through the custom deserializer on its setter; nothing else is converted or checked.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEnquiryReassign extends WSBaseEntity {
	private Long enquiryId;

	private Long userId;

	private String reassignReason;

	private Date reassignmentDate;

	/**
	 * This is a Boolean wrapper, so null stays distinct from false, and readers must decide how to
	 * treat an unset value.
	 */
	private Boolean sendReassignNotification;

	public Long getEnquiryId() {
		return enquiryId;
	}

	public void setEnquiryId(Long enquiryId) {
		this.enquiryId = enquiryId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getReassignReason() {
		return reassignReason;
	}

	public void setReassignReason(String reassignReason) {
		this.reassignReason = reassignReason;
	}

	public Date getReassignmentDate() {
		return reassignmentDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setReassignmentDate(Date reassignmentDate) {
		this.reassignmentDate = reassignmentDate;
	}

	public Boolean getSendReassignNotification() {
		return sendReassignNotification;
	}

	public void setSendReassignNotification(Boolean sendReassignNotification) {
		this.sendReassignNotification = sendReassignNotification;
	}
}
