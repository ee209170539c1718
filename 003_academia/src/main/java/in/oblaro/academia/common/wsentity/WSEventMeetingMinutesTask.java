/*
 * Carries one task record as an XML root element that is also read from JSON through Jackson. It
 * adds to WSBaseEntity an owner held as a WSNameValue, several text fields, dates, an overdue
 * count, a parent task id and a view-link flag. Its accessors only store and return values;
 * nothing is computed or validated here. Three date setters route their JSON input through
 * DateDeserializer, while the other dates use Jackson's default conversion.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSEventMeetingMinutesTask extends WSBaseEntity {
	
	private WSNameValue owner;

    private Date	assignDate;

    private String	topic;

    private String	type;

    private String	description;

    private String	status;

    private Date	dueDate;

    private Date	completionDate;

    /**
     * Boxed, so null means no count was supplied; nothing here derives it from dueDate or
     * completionDate.
     */
    private Integer	noOfDaysOverdue;

    private String	ownerRemark;

    /**
     * Nullable Long holding another task's id, so tasks can form a parent-child chain.
     */
    private Long	parentTaskId;
    
    private Date lastUpdate;
    
    private Date forwardedDate;
    
    /**
     * Primitive boolean, so it is false until set and can never be null, unlike the boxed fields
     * around it.
     */
    private boolean showViewLink;
    
    private String remark;

	public WSNameValue getOwner() {
		return owner;
	}

	public void setOwner(WSNameValue owner) {
		this.owner = owner;
	}

	public Date getAssignDate() {
		return assignDate;
	}

	/**
	 * Jackson passes the JSON value for assignDate through DateDeserializer before this setter
	 * receives it; dueDate and forwardedDate use the same annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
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

	@JsonDeserialize(using = DateDeserializer.class)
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

	public void setNoOfDaysOverdue(Integer noOfDaysOverdue) {
		this.noOfDaysOverdue = noOfDaysOverdue;
	}

	public String getOwnerRemark() {
		return ownerRemark;
	}

	public void setOwnerRemark(String ownerRemark) {
		this.ownerRemark = ownerRemark;
	}

	public Long getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(Long parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Date getForwardedDate() {
		return forwardedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setForwardedDate(Date forwardedDate) {
		this.forwardedDate = forwardedDate;
	}

	public boolean isShowViewLink() {
		return showViewLink;
	}

	public void setShowViewLink(boolean showViewLink) {
		this.showViewLink = showViewLink;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
	

}
