/*
 * Carries one follow-up on an application as a JAXB root element: who it is assigned to and
 * recorded by, its sequence number, its planned, actual and next dates, its outcome, closure
 * reason and activity details. Three date setters are annotated for Jackson, so when this bean is
 * filled from JSON through its setters, those dates are parsed by DateDeserializer; reading values
 * out is unaffected. The class holds no logic, so any ordering or consistency among the dates, the
 * status fields and the latest flag is left to callers.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplicationFollowUp {
    private Long id;
    private WSNameValue application;
    private WSNameValue userByAssignTo;
    private WSNameValue users;
    /**
     * Primitive short, so it defaults to 0 and can never be null; values above 32767 cannot be
     * stored, and casting an int such as 32768 to fit wraps it to -32768.
     */
    private short followUpNo;
    private Date followUpDate;
    private Date actualFollowUpDate;
    private Boolean whetherDeleted;
    private String remark;
    /**
     * Held as a bare Long id, unlike the WSNameValue references beside it, so an unset link is
     * simply null.
     */
    private Long lastFollowUpId;
    private Date nextFollowUpDate;
    private String status;
    /**
     * This is the only field typed WSEnquiryClosureReason; every other reference here uses
     * WSNameValue.
     */
    private WSEnquiryClosureReason closureReason;
    /**
     * The bean property name is isLatestFollowUp, taken from getIsLatestFollowUp and
     * setIsLatestFollowUp, not latestFollowUp.
     */
    private Boolean isLatestFollowUp;
    private WSNameValue reasonForFollowUp;
    private WSNameValue followUpActivityType;
    private WSNameValue followUpActivityStatus;
    /**
     * followupTime and followupStatusUpdateTime are strings, so they bypass the date deserializer
     * and no format is checked here.
     */
    private String followupTime;
    private WSNameValue enquiryPriority;
    private String applicationStatus;
    private String followupStatusUpdateTime;

    public Date getNextFollowUpDate() {
        return nextFollowUpDate;
    }

    /**
     * The annotation sits on the setter, so it applies when Jackson populates the field from JSON;
     * the getter writes the Date out without this deserializer.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setNextFollowUpDate(Date nextFollowUpDate) {
        this.nextFollowUpDate = nextFollowUpDate;
    }

    public Long getLastFollowUpId() {
        return lastFollowUpId;
    }

    public void setLastFollowUpId(Long lastFollowUpId) {
        this.lastFollowUpId = lastFollowUpId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public WSNameValue getApplication() {
        return application;
    }

    public void setApplication(WSNameValue application) {
        this.application = application;
    }

    public WSNameValue getUserByAssignTo() {
        return userByAssignTo;
    }

    public void setUserByAssignTo(WSNameValue userByAssignTo) {
        this.userByAssignTo = userByAssignTo;
    }

    public short getFollowUpNo() {
        return followUpNo;
    }

    public void setFollowUpNo(short followUpNo) {
        this.followUpNo = followUpNo;
    }

    public Date getFollowUpDate() {
        return followUpDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setFollowUpDate(Date followUpDate) {
        this.followUpDate = followUpDate;
    }

    public Date getActualFollowUpDate() {
        return actualFollowUpDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setActualFollowUpDate(Date actualFollowUpDate) {
        this.actualFollowUpDate = actualFollowUpDate;
    }

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public WSNameValue getUsers() {
        return users;
    }

    public void setUsers(WSNameValue users) {
        this.users = users;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public WSNameValue getEnquiryPriority() {
        return enquiryPriority;
    }

    public void setEnquiryPriority(WSNameValue enquiryPriority) {
        this.enquiryPriority = enquiryPriority;
    }


    public WSEnquiryClosureReason getClosureReason() {
        return closureReason;
    }

    public void setClosureReason(WSEnquiryClosureReason closureReason) {
        this.closureReason = closureReason;
    }

    public Boolean getIsLatestFollowUp() {
        return isLatestFollowUp;
    }

    /**
     * The parameter is named latestFollowUp, so the field can be assigned without a this
     * qualifier.
     */
    public void setIsLatestFollowUp(Boolean latestFollowUp) {
        isLatestFollowUp = latestFollowUp;
    }

    public WSNameValue getFollowUpActivityType() {
        return followUpActivityType;
    }

    public WSNameValue getFollowUpActivityStatus() {
        return followUpActivityStatus;
    }

    public void setFollowUpActivityType(WSNameValue followUpActivityType) {
        this.followUpActivityType = followUpActivityType;
    }

    public void setFollowUpActivityStatus(WSNameValue followUpActivityStatus) {
        this.followUpActivityStatus = followUpActivityStatus;
    }

    public WSNameValue getReasonForFollowUp() {
        return reasonForFollowUp;
    }

    public void setReasonForFollowUp(WSNameValue reasonForFollowUp) {
        this.reasonForFollowUp = reasonForFollowUp;
    }

    public String getFollowupTime() {
        return followupTime;
    }

    public void setFollowupTime(String followupTime) {
        this.followupTime = followupTime;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getFollowupStatusUpdateTime() {
        return followupStatusUpdateTime;
    }

    public void setFollowupStatusUpdateTime(String followupStatusUpdateTime) {
        this.followupStatusUpdateTime = followupStatusUpdateTime;
    }
}
