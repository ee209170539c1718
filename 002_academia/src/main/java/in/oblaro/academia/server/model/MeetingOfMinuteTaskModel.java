/*
 * Plain bean with hand-written getters and setters and no other logic. Each getter returns its
 * field, and each setter stores its argument unchanged, with no validation, copying or derivation.
 * Every field starts null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * A row of the meeting minutes report: a task (topic, owner, dates, status) or an attendee
 * (user code, type, date and status of attendance).
 */
public class MeetingOfMinuteTaskModel {

    private String topic;
    private String type;
    private String description;
    private String owner;
    private String userCode;
    private String userType;
    /**
     * status is a plain String shared by task rows and attendee rows; no set of allowed values is
     * enforced here.
     */
    private String status;
    /**
     * The four Date fields are stored by reference: a setter keeps the caller's Date object itself
     * and a getter hands that same object back, so changing that Date elsewhere changes this model
     * too.
     */
    private Date assignDate;
    private Date dueDate;
    private Date completionDate;
    private Date dateOfAttendance;
    /**
     * noOfDaysOverdue is a stored Integer, not computed from dueDate or completionDate; it stays
     * null until it is set.
     */
    private Integer noOfDaysOverdue;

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getAssignDate() {
        return assignDate;
    }

    public void setAssignDate(Date assignDate) {
        this.assignDate = assignDate;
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

    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }

    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    public Integer getNoOfDaysOverdue() {
        return noOfDaysOverdue;
    }

    public void setNoOfDaysOverdue(Integer noOfDaysOverdue) {
        this.noOfDaysOverdue = noOfDaysOverdue;
    }
}
