/*
 * Stores one follow-up activity for a student. It records when the follow-up was scheduled and
 * done, its type, reason, status and priority, who carried it out and who it is assigned to,
 * contact details, and an optional next follow-up date. Most links are lazy many-to-one
 * associations, but sgAppointment is eager, so loading a follow-up also loads that row. The
 * enquiry priority column is declared not null, so each follow-up needs a priority before it is
 * saved. Envers records every change in student_followup_history.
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "student_followup_history")
@Entity
@Table(name = "student_followup")
@SequenceGenerator(name = "generator", sequenceName = "student_followup_seq")
public class StudentFollowup extends BaseEntity {

    private SGAppointment sgAppointment;
    private Student student;
    /**
     * As a Boolean wrapper this can be null as well as true or false. A check such as if
     * (f.getIsLatestFollowup()) throws NullPointerException when the value is null. Nothing in
     * this class sets or clears the flag on other rows.
     */
    private Boolean isLatestFollowup;
    private Date followUpSchedule;
    private Date followUpDate;
    private FollowUpActivityType followUpActivityType;
    private ReasonForFollowUp reasonForFollowUp;
    private FollowUpActivityStatus followUpActivityStatus;
    private User followUpUser;
    private String remark;
    /**
     * The time is kept as text, separate from the Date fields. This class never combines it with
     * followUpDate or nextFollowupDate.
     */
    private String followupTime;
    private String followupActivityTo;
    private String email;
    private String isdCode;
    /**
     * Because the number is a Long, leading zeros are lost; 0987 is stored as 987. The country
     * code is kept apart in isdCode.
     */
    private Long mobileNo;
    private EnquiryPriority enquiryPriority;
    private Boolean scheduleNextFollowupDetail;
    private Date nextFollowupDate;
    private User assignTo;
    private String status;

    /**
     * An eager fetch loads the SGAppointment with every follow-up, including in list queries.
     * Depending on the query, this happens through a join or through an extra select per row.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "sgAppointmentId")
    public SGAppointment getSgAppointment() {
        return sgAppointment;
    }

    public void setSgAppointment(SGAppointment sgAppointment) {
        this.sgAppointment = sgAppointment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public Date getFollowUpSchedule() {
        return followUpSchedule;
    }

    public void setFollowUpSchedule(Date followUpSchedule) {
        this.followUpSchedule = followUpSchedule;
    }

    public Date getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(Date followUpDate) {
        this.followUpDate = followUpDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "followupActivityTypeId")
    public FollowUpActivityType getFollowUpActivityType() {
        return followUpActivityType;
    }

    public void setFollowUpActivityType(FollowUpActivityType followUpActivityType) {
        this.followUpActivityType = followUpActivityType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "followupReasonId")
    public ReasonForFollowUp getReasonForFollowUp() {
        return reasonForFollowUp;
    }

    public void setReasonForFollowUp(ReasonForFollowUp reasonForFollowUp) {
        this.reasonForFollowUp = reasonForFollowUp;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "followupActivityStatusId")
    public FollowUpActivityStatus getFollowUpActivityStatus() {
        return followUpActivityStatus;
    }

    public void setFollowUpActivityStatus(FollowUpActivityStatus followUpActivityStatus) {
        this.followUpActivityStatus = followUpActivityStatus;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "followupUserId")
    public User getFollowUpUser() {
        return followUpUser;
    }

    public void setFollowUpUser(User followUpUser) {
        this.followUpUser = followUpUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFollowupTime() {
        return followupTime;
    }

    public void setFollowupTime(String followupTime) {
        this.followupTime = followupTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsdCode() {
        return isdCode;
    }

    public void setIsdCode(String isdCode) {
        this.isdCode = isdCode;
    }

    public Long getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(Long mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * nullable = false makes the enqPriorityId column NOT NULL. Saving a follow-up whose priority
     * was never set therefore fails when it is flushed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "enqPriorityId", nullable = false)
    public EnquiryPriority getEnquiryPriority() {
        return enquiryPriority;
    }

    public void setEnquiryPriority(EnquiryPriority enquiryPriority) {
        this.enquiryPriority = enquiryPriority;
    }

    /**
     * The flag and nextFollowupDate are stored independently. A row with the flag false and a date
     * set, or the reverse, is saved as given.
     */
    public Boolean getScheduleNextFollowupDetail() {
        return scheduleNextFollowupDetail;
    }

    public void setScheduleNextFollowupDetail(Boolean scheduleNextFollowupDetail) {
        this.scheduleNextFollowupDetail = scheduleNextFollowupDetail;
    }

    public Date getNextFollowupDate() {
        return nextFollowupDate;
    }

    public void setNextFollowupDate(Date nextFollowupDate) {
        this.nextFollowupDate = nextFollowupDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assignToId")
    public User getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(User assignTo) {
        this.assignTo = assignTo;
    }

    /**
     * The column name isLatestFollowUp is given explicitly and differs in case from the property.
     */
    @Column(name = "isLatestFollowUp")
    public Boolean getIsLatestFollowup() {
        return isLatestFollowup;
    }

    public void setIsLatestFollowup(Boolean latestFollowup) {
        isLatestFollowup = latestFollowup;
    }

    public String getFollowupActivityTo() {
        return followupActivityTo;
    }

    public void setFollowupActivityTo(String followupActivityTo) {
        this.followupActivityTo = followupActivityTo;
    }

    /**
     * status is free text, separate from the FollowUpActivityStatus link, and no check here limits
     * its values.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
