/*
 * Maps an employee leave detail: two date-only columns and a lazy link to the HrLeaveType, audited
 * into employee_leave_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.HrLeaveType;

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
 * The detail of an employee leave request: the dates and the kind of leave.
 */
@Audited
@AuditTable(value = "employee_leave_request_details_history")
@Entity
@Table(name = "employee_leave_request_details")
@SequenceGenerator(name = "generator", sequenceName = "employee_leave_request_details_seq")
public class EmployeeLeaveRequestDetail extends BaseServiceRequestDetail {

    private static final long serialVersionUID = 1L;

    private Date fromDate;
    private Date toDate;
    private HrLeaveType leaveType;

    /**
     * TemporalType.DATE stores only the calendar day, so a time set on fromDate is dropped when
     * saved; toDate works the same way.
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
     * Joins on leaveTypeId to HrLeaveType; LeaveRequestDetail uses the same column name in its own
     * table for StudentLeaveType.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "leaveTypeId")
    public HrLeaveType getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(HrLeaveType leaveType) {
        this.leaveType = leaveType;
    }
}
