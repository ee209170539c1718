/*
 * Holds one follow-up entry on a scholarship request as exchanged over the XML web-service layer:
 * the request id, the requesting and reviewing users by id, name and code, two status values, an
 * execution date, a remark and a declaration flag. A list of these sits inside
 * WsScholarshipRaiseRequest. Each field is a plain property with a getter and setter and no
 * checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipFlowUpStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WsScholarshipFollowUpDetailsModel extends WSBaseEntity {
	
	/**
	 * The ids are Long wrappers, so an absent id stays null rather than 0. Unboxing one into a
	 * long before it is set throws NullPointerException.
	 */
	private Long raiseRequestId;
	private Long reviewerUserId;
	private String reviewerUserName;
	private String reviewerUserCode;
	private Long raiseRequestorUserId;
	private String raiseRequestorUserName;
	/**
	 * requestStatus and reviewerStatus share the ScholarshipFlowUpStatus type but are stored
	 * separately, and this class never derives one from the other.
	 */
	private ScholarshipFlowUpStatus requestStatus;
	private String raiseRequestorUserCode;
	private Date executionDate;
	/**
	 * This is a Boolean wrapper with three states: true, false, and null when it was never set. A
	 * null check is therefore needed before unboxing it.
	 */
	private Boolean declerationAcceptance;
	private String followUpRemark;
	private ScholarshipFlowUpStatus reviewerStatus;
	
	public Long getRaiseRequestId() {
		return raiseRequestId;
	}
	public void setRaiseRequestId(Long raiseRequestId) {
		this.raiseRequestId = raiseRequestId;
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
	public Boolean getDeclerationAcceptance() {
		return declerationAcceptance;
	}
	public void setDeclerationAcceptance(Boolean declerationAcceptance) {
		this.declerationAcceptance = declerationAcceptance;
	}
	
	public String getFollowUpRemark() {
		return followUpRemark;
	}
	public void setFollowUpRemark(String followUpRemark) {
		this.followUpRemark = followUpRemark;
	}
	public String getReviewerUserName() {
		return reviewerUserName;
	}
	public void setReviewerUserName(String reviewerUserName) {
		this.reviewerUserName = reviewerUserName;
	}
	public String getReviewerUserCode() {
		return reviewerUserCode;
	}
	public void setReviewerUserCode(String reviewerUserCode) {
		this.reviewerUserCode = reviewerUserCode;
	}
	public String getRaiseRequestorUserName() {
		return raiseRequestorUserName;
	}
	public void setRaiseRequestorUserName(String raiseRequestorUserName) {
		this.raiseRequestorUserName = raiseRequestorUserName;
	}
	public String getRaiseRequestorUserCode() {
		return raiseRequestorUserCode;
	}
	public void setRaiseRequestorUserCode(String raiseRequestorUserCode) {
		this.raiseRequestorUserCode = raiseRequestorUserCode;
	}
	
	public Date getExecutionDate() {
		return executionDate;
	}
	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}
	public ScholarshipFlowUpStatus getReviewerStatus() {
		return reviewerStatus;
	}
	public void setReviewerStatus(ScholarshipFlowUpStatus reviewerStatus) {
		this.reviewerStatus = reviewerStatus;
	}
	public ScholarshipFlowUpStatus getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(ScholarshipFlowUpStatus requestStatus) {
		this.requestStatus = requestStatus;
	}
	
}
