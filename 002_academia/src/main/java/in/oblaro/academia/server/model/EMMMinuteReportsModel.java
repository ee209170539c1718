/*
 * Holds one row of an EMM minute report: an item's topic, type, description and status, its owner
 * and assigner remark, and the meeting minute it came from (event, subject, module and minute
 * taker). It also carries the assign, due, completion and forwarded dates and an overdue day
 * count. Each value is set separately and nothing here derives one field from another. In
 * particular the overdue count is not computed from dueDate or completionDate.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class EMMMinuteReportsModel {

	private Long id;

	private String ownerPrintName;

	private Date assignDate;

	private String topic;

	private String type;

	private String description;

	private String status;

	/**
	 * Stored reference to the caller's Date; changing that object later changes this due date too.
	 */
	private Date dueDate;

	private Date completionDate;

	/**
	 * Not computed here; if dueDate or completionDate changes afterwards, this count keeps its old
	 * value until setNoOfDaysOverdue is called again. It is null until set.
	 */
	private Integer noOfDaysOverdue;

	private String eventName;

	private Date forwardedDate;

	private String minuteSubject;

	/**
	 * The id and minuteTakerPrintName below are stored apart, so updating one does not update the
	 * other.
	 */
	private Long minuteTakerId;

	private String minuteTakerPrintName;

	private String moduleName;

	/**
	 * Free text with no length or content check.
	 */
	private String assignedByRemark;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOwnerPrintName() {
		return ownerPrintName;
	}

	public void setOwnerPrintName(String ownerPrintName) {
		this.ownerPrintName = ownerPrintName;
	}

	public Date getAssignDate() {
		return assignDate;
	}

	public void setAssignDate(Date assignDate) {
		this.assignDate = assignDate;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public Integer getNoOfDaysOverdue() {
		return noOfDaysOverdue;
	}

	/**
	 * Accepts null and any integer, including negative values, since no range is checked.
	 */
	public void setNoOfDaysOverdue(Integer noOfDaysOverdue) {
		this.noOfDaysOverdue = noOfDaysOverdue;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Date getForwardedDate() {
		return forwardedDate;
	}

	public void setForwardedDate(Date forwardedDate) {
		this.forwardedDate = forwardedDate;
	}

	public String getMinuteSubject() {
		return minuteSubject;
	}

	public void setMinuteSubject(String minuteSubject) {
		this.minuteSubject = minuteSubject;
	}

	public String getMinuteTakerPrintName() {
		return minuteTakerPrintName;
	}

	public void setMinuteTakerPrintName(String minuteTakerPrintName) {
		this.minuteTakerPrintName = minuteTakerPrintName;
	}

	public Long getMinuteTakerId() {
		return minuteTakerId;
	}

	public void setMinuteTakerId(Long minuteTakerId) {
		this.minuteTakerId = minuteTakerId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getAssignedByRemark() {
		return assignedByRemark;
	}

	public void setAssignedByRemark(String assignedByRemark) {
		this.assignedByRemark = assignedByRemark;
	}

}
