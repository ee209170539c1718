/*
 * Holds one staff member's attendance for one calendar day: the time window, in and out times,
 * total and overtime, flags for late arrival, early going and short hours, a timesheet status, and
 * links to a marking type and a leave type. Because of DynamicInsert and DynamicUpdate, Hibernate
 * builds each INSERT from the non-null properties only and each UPDATE from the changed ones. As a
 * result, unset columns fall back to database defaults on insert. Changes are audited into
 * employee_daily_attendance_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_daily_attendance_history")
@Entity
@Table(name = "employee_daily_attendance")
@SequenceGenerator(name = "generator", sequenceName = "employee_daily_attendance_seq")
@DynamicInsert
@DynamicUpdate
public class EmployeeDailyAttendance extends BaseEntity {
    private Staff staff;
    private Date attendanceDate;
    private String timewindow;
    private Date intime;
    private Date outtime;
    private Date totaltime;
    private Date overtime;
    private String status;
    private String remarks;
    private Boolean lateArrival;
    private Boolean earlyGoing;
    private Boolean lessTotalHours;
    private String timeSheetStatus;
    private Boolean isUpdateByUser;
    private EmployeeAttendanceMarkingType employeeAttendanceMarkingType;
    /**
     * This starts false, so unlike the other flags it is written on insert unless a caller sets it
     * to null.
     */
    private Boolean isProcessedForSaral = false;

    /**
     * The leave type linked to this attendance record
     */
    private HrLeaveType hrLeaveType;

    /**
     * This is a lazy many-to-one: many daily rows point at the same Staff, which is fetched only
     * on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "staffId")
    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    /**
     * DATE keeps only the day, so any time part set on the Date is dropped when saved.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "attendanceDate", length = 10)
    public Date getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(Date attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    @Column(name = "timewindow", length = 50)
    public String getTimewindow() {
        return timewindow;
    }

    public void setTimewindow(String timewindow) {
        this.timewindow = timewindow;
    }

    /**
     * TIME keeps only the time of day; the calendar date comes from attendanceDate.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "intime", length = 8)
    public Date getIntime() {
        return intime;
    }

    public void setIntime(Date intime) {
        this.intime = intime;
    }

    @Temporal(TemporalType.TIME)
    @Column(name = "outtime", length = 8)
    public Date getOuttime() {
        return outtime;
    }

    public void setOuttime(Date outtime) {
        this.outtime = outtime;
    }

    /**
     * This is also held as a time of day, so a value of 8 hours 30 minutes reads back as 08:30:00.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "totaltime", length = 8)
    public Date getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(Date totaltime) {
        this.totaltime = totaltime;
    }

    @Temporal(TemporalType.TIME)
    @Column(name = "overtime", length = 8)
    public Date getOvertime() {
        return overtime;
    }

    public void setOvertime(Date overtime) {
        this.overtime = overtime;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "remarks")
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * These three flags have no default, so each stays null until set and, under DynamicInsert, is
     * left out of the INSERT.
     */
    public Boolean getLateArrival() {
        return lateArrival;
    }

    public void setLateArrival(Boolean lateArrival) {
        this.lateArrival = lateArrival;
    }

    public Boolean getEarlyGoing() {
        return earlyGoing;
    }

    public void setEarlyGoing(Boolean earlyGoing) {
        this.earlyGoing = earlyGoing;
    }

    public Boolean getLessTotalHours() {
        return lessTotalHours;
    }

    public void setLessTotalHours(Boolean lessTotalHours) {
        this.lessTotalHours = lessTotalHours;
    }

    public String getTimeSheetStatus() {
        return timeSheetStatus;
    }

    public void setTimeSheetStatus(String timeSheetStatus) {
        this.timeSheetStatus = timeSheetStatus;
    }

    /**
     * This is a Boolean wrapper, so null, true and false are three distinct stored states.
     */
    public Boolean getIsUpdateByUser() {
        return isUpdateByUser;
    }

    public void setIsUpdateByUser(Boolean isUpdateByUser) {
        this.isUpdateByUser = isUpdateByUser;
    }

    /**
     * No fetch type is given, and a one-to-one is fetched eagerly by default, so the marking type
     * loads with the attendance row.
     */
    @OneToOne
    @JoinColumn(name = "employeeAttendanceMarkingTypeId")
    public EmployeeAttendanceMarkingType getEmployeeAttendanceMarkingType() {
        return employeeAttendanceMarkingType;
    }

    public void setEmployeeAttendanceMarkingType(EmployeeAttendanceMarkingType employeeAttendanceMarkingType) {
        this.employeeAttendanceMarkingType = employeeAttendanceMarkingType;
    }

    public Boolean getIsProcessedForSaral() {
        return isProcessedForSaral;
    }

    public void setIsProcessedForSaral(Boolean processedForSaral) {
        isProcessedForSaral = processedForSaral;
    }

    /**
     * Unlike the marking type, the leave type is lazy and loads only when first read.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hrLeaveTypeId")
    public HrLeaveType getHrLeaveType() {
        return hrLeaveType;
    }

    public void setHrLeaveType(HrLeaveType hrLeaveType) {
        this.hrLeaveType = hrLeaveType;
    }
}
