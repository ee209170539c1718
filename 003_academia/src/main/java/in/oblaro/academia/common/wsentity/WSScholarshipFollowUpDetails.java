/*
 * Holds one follow-up entry on a raised scholarship request: the requester, the reviewer, whether
 * the declaration was accepted, a remark and a status. It is a JAXB root element and also
 * implements Serializable, so it can travel as XML or through Java serialization.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipFollowUpDetails extends WSBaseEntity implements Serializable {
	/**
	 * Fixed at 1L; Java serialization checks this value when reading, so changing it makes earlier
	 * serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private Long raiseRequestId;
	private Long reviewerUserId;
	private Long raiseRequestorUserId;
	private Boolean declerationAcceptance;
	private String followUpRemark;
	private ScholarshipFlowUpStatus status;
	
	public Long getRaiseRequestId() {
		return raiseRequestId;
	}
	public void setRaiseRequestId(Long raiseRequestId) {
		this.raiseRequestId = raiseRequestId;
	}
	public String getFollowUpRemark() {
		return followUpRemark;
	}
	public void setFollowUpRemark(String followUpRemark) {
		this.followUpRemark = followUpRemark;
	}
	public ScholarshipFlowUpStatus getStatus() {
		return status;
	}
	public void setStatus(ScholarshipFlowUpStatus status) {
		this.status = status;
	}
	public Long getReviewerUserId() {
		return reviewerUserId;
	}
	public void setReviewerUserId(Long reviewerUserId) {
		this.reviewerUserId = reviewerUserId;
	}
	public Long getRaiseRequestorUserId() {
		return raiseRequestorUserId;
	}
	public void setRaiseRequestorUserId(Long raiseRequestorUserId) {
		this.raiseRequestorUserId = raiseRequestorUserId;
	}
	/**
	 * The mapped property name comes from this getter and setter pair as spelled, so renaming them
	 * changes what clients must send and receive.
	 */
	public Boolean getDeclerationAcceptance() {
		return declerationAcceptance;
	}
	public void setDeclerationAcceptance(Boolean declerationAcceptance) {
		this.declerationAcceptance = declerationAcceptance;
	}
}
