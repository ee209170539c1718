/*
 * Holds one comment on an application together with reassignment details: who the application went
 * to, who assigned it, and when. It is plain mutable state with getters and setters and no logic.
 * Every field starts null and nothing is checked, so readers must handle unset values.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ApplicationAndAdmissionCommentsModel {

	private Long applicationId;
	/**
	 * Only the reassignee's id is stored here. Its display name lives separately in
	 * reassignUserPrintName, and the class never keeps the two in step.
	 */
	private Long reassignUserId;
	private String commentText;
	private Date reassignDate;
	/**
	 * The field name uses a lower-case b, so its accessors are getAssignbyUserId and
	 * setAssignbyUserId, while the matching name field uses assignByUserName. Any mapping by
	 * property name must use each spelling exactly as written.
	 */
	private Long assignbyUserId;
	private String assignByUserName;
	private String reassignUserPrintName;

	public String getReassignUserPrintName() {
		return reassignUserPrintName;
	}

	public void setReassignUserPrintName(String reassignUserPrintName) {
		this.reassignUserPrintName = reassignUserPrintName;
	}

	public String getAssignByUserName() {
		return assignByUserName;
	}

	public void setAssignByUserName(String assignByUserName) {
		this.assignByUserName = assignByUserName;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getReassignUserId() {
		return reassignUserId;
	}

	public void setReassignUserId(Long reassignUserId) {
		this.reassignUserId = reassignUserId;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public Date getReassignDate() {
		return reassignDate;
	}

	public void setReassignDate(Date reassignDate) {
		this.reassignDate = reassignDate;
	}

	public Long getAssignbyUserId() {
		return assignbyUserId;
	}

	public void setAssignbyUserId(Long assignbyUserId) {
		this.assignbyUserId = assignbyUserId;
	}

}
