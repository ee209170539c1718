/*
 * Maps one task from an EventMeetingMinutes record, assigned to a User owner, with topic, type,
 * description, status, remarks and dates for assignment, due day, completion and forwarding. The
 * parent task id is a plain number rather than a relation, so following a chain of forwarded tasks
 * means looking up each id in turn. Envers records every revision in
 * event_meeting_minutes_task_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A task recorded in meeting minutes, assigned to an owner with a due date.
 */
@Audited
@AuditTable(value = "event_meeting_minutes_task_history")
@Entity
@Table(name = "event_meeting_minutes_task")
@SequenceGenerator(name = "generator", sequenceName = "event_meeting_minutes_task_seq")
public class EventMeetingMinutesTask extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private EventMeetingMinutes eventMeetingMinutes;
    private User owner;
    private String topic;
    private String type;
    private String description;
    /**
     * Status and type are free strings with no enum mapping, so their allowed values are set by
     * callers.
     */
    private String status;
    private Date assignDate;
    private Date dueDate;
    private Date completionDate;
    private Date forwardedDate;
    /**
     * Stored as a column rather than computed from dueDate here, so it holds whatever value was
     * last written and changes only when something sets it.
     */
    private Integer noOfDaysOverdue;
    private String remark;
    private String ownerRemark;
    /**
     * A plain Long with no relation mapping, so Hibernate neither joins nor cascades through it,
     * and loading the parent task takes a separate lookup by this id.
     */
    private Long parentTaskId;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "eventMeetingMinutesId")
    public EventMeetingMinutes getEventMeetingMinutes() {
        return eventMeetingMinutes;
    }

    public void setEventMeetingMinutes(EventMeetingMinutes eventMeetingMinutes) {
        this.eventMeetingMinutes = eventMeetingMinutes;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ownerId")
    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    @Column(name = "topic")
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    @Column(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "assignDate")
    public Date getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(Date assignDate) {
        this.assignDate = assignDate;
    }

    /**
     * dueDate is a DATE while completionDate is a TIMESTAMP. A task completed at 15:00 on its due
     * day therefore has a completionDate later than dueDate (midnight), so compare them by day,
     * not by raw instant.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dueDate")
    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "completionDate")
    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "forwardedDate")
    public Date getForwardedDate() {
        return forwardedDate;
    }

    public void setForwardedDate(Date forwardedDate) {
        this.forwardedDate = forwardedDate;
    }

    @Column(name = "noOfDaysOverdue")
    public Integer getNoOfDaysOverdue() {
        return noOfDaysOverdue;
    }

    public void setNoOfDaysOverdue(Integer noOfDaysOverdue) {
        this.noOfDaysOverdue = noOfDaysOverdue;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Column(name = "ownerRemark")
    public String getOwnerRemark() {
        return ownerRemark;
    }

    public void setOwnerRemark(String ownerRemark) {
        this.ownerRemark = ownerRemark;
    }

    /** The id of the task this one was forwarded from, if any. */
    @Column(name = "parentTaskId")
    public Long getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(Long parentTaskId) {
        this.parentTaskId = parentTaskId;
    }
}
