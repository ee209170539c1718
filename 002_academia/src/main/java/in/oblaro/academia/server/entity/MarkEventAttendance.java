/*
 * Maps one row of mark_event_attendance: a day's attendance status for a participant in a resource
 * booking. The booking, its booking user, the student or staff member and a department are lazy
 * many-to-one links. The date keeps only the day, and the status is stored by constant name.
 * Envers copies each change into mark_event_attendance_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * The attendance of one participant (a student or a staff member) at an event on one day.
 */
@Audited
@AuditTable(value = "mark_event_attendance_history")
@Entity
@Table(name = "mark_event_attendance")
@SequenceGenerator(name = "generator", sequenceName = "mark_event_attendance_seq")
public class MarkEventAttendance extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private ResourceBooking resourceBooking;
    /**
     * The booking and the booking user are set independently of each other, so callers must keep
     * the two consistent.
     */
    private ResourceBookingUser resourceBookingUser;
    /**
     * Student and staff are separate links that may each be null. The class does not force exactly
     * one of them to be set, so readers should test both.
     */
    private Student student;
    private Staff staff;
    private Department department;
    private Date dateOfAttendance;
    private AttendanceStatus attendanceStatus;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceBookingId")
    public ResourceBooking getResourceBooking() {
        return resourceBooking;
    }

    public void setResourceBooking(ResourceBooking resourceBooking) {
        this.resourceBooking = resourceBooking;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceBookingUserId")
    public ResourceBookingUser getResourceBookingUser() {
        return resourceBookingUser;
    }

    public void setResourceBookingUser(ResourceBookingUser resourceBookingUser) {
        this.resourceBookingUser = resourceBookingUser;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "staffId")
    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "departmentId")
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    /**
     * Day only: a mark made at 09:00 and another at 15:00 on the same day both read back as that
     * same day, with no time.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dateOfAttendance")
    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }

    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    /**
     * Stored by constant name, so AttendanceStatus constants may be reordered but not renamed
     * without migrating existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "attendanceStatus")
    public AttendanceStatus getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
}
