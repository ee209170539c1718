/*
 * Maps a student leave detail: date-only from and to days, full timestamps for from and to times,
 * a lazy StudentLeaveType link and an override flag, audited into leave_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.StudentLeaveType;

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
 * The detail of a student leave request: the dates (and times, for part of a day) and the kind of
 * leave.
 */
@Audited
@AuditTable(value = "leave_request_details_history")
@Entity
@Table(name = "leave_request_details")
@SequenceGenerator(name = "generator", sequenceName = "leave_request_details_seq")
public class LeaveRequestDetail extends BaseServiceRequestDetail {

    private static final long serialVersionUID = 1L;

    private Date fromDate;
    private Date toDate;
    private Date fromTime;
    private Date toTime;
    private StudentLeaveType studentLeaveType;
    /**
     * A Boolean wrapper, so it has three states: null when never set, true or false.
     */
    private Boolean isLeaveOverride;

    /**
     * DATE keeps only the day; any time on fromDate or toDate is dropped on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "toDate")
    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    /**
     * TIMESTAMP keeps the date part as well as the time, so fromTime also carries a day, which can
     * differ from fromDate.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fromTime")
    public Date getFromTime() {
        return fromTime;
    }

    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "toTime")
    public Date getToTime() {
        return toTime;
    }

    public void setToTime(Date toTime) {
        this.toTime = toTime;
    }

    /**
     * The property is studentLeaveType but the column is leaveTypeId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "leaveTypeId")
    public StudentLeaveType getStudentLeaveType() {
        return studentLeaveType;
    }

    public void setStudentLeaveType(StudentLeaveType studentLeaveType) {
        this.studentLeaveType = studentLeaveType;
    }

    /**
     * The getter is named getIsLeaveOverride, so the bean property and the name used in queries is
     * isLeaveOverride.
     */
    @Column(name = "isLeaveOverride")
    public Boolean getIsLeaveOverride() {
        return isLeaveOverride;
    }

    public void setIsLeaveOverride(Boolean isLeaveOverride) {
        this.isLeaveOverride = isLeaveOverride;
    }
}
