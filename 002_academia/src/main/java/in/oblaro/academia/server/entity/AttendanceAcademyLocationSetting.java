/*
 * Holds one academy location's attendance configuration as a JPA entity row. It covers the
 * attendance mode for students and faculty, how far back attendance may be entered, punch windows,
 * sort order, slot and QR timing values. Mapping annotations sit on the getters, so each getter
 * and setter pair forms one persistent property. Envers records changes into the named history
 * table, and the generator name "generator" is bound here to this table's own sequence. The class
 * enforces no relation between its values; they are plain state that callers read and write.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AttendanceSettingSlot;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.PunchType;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("attendance_academylocationwise_setup_history")
@Entity
@Table(name = "attendance_academylocationwise_setup")
@SequenceGenerator(name = "generator", sequenceName = "attendance_academylocationwise_setup_seq")
public class AttendanceAcademyLocationSetting extends BaseEntity {

    private AcademyLocation academyLocation;

    private AttendanceType studentAttendanceType;

    private AttendanceType facultyAttendanceType;

    /**
     * Nullable Integer, so null stays distinct from zero; unboxing a null in arithmetic throws
     * NullPointerException.
     */
    private Integer backDateAllowed;

    private Integer backDateAllowedForFaculty;

    /**
     * Primitive boolean: it starts false and cannot hold null in memory, so a NULL read from its
     * column cannot be set into it.
     */
    private boolean whetherAdhocRequired;

    private MarkAttendanceSortBy sortBy;

    private Integer sessionNo;

    /**
     * This flag and the biometric flag below start false on a new instance; loading a row replaces
     * these defaults with the stored values.
     */
    private boolean concurrentAttendanceAllowed = false;

    private boolean biometricAttendanceIntegrationRequire = false;

    /**
     * This value and the two session values below are unconstrained nullable Integers; this class
     * checks no range or ordering between them.
     */
    private Integer punchAllowanceRange;

    private Integer beforeSessionStart;

    private Integer beforeSessionEnd;

    /**
     * New instances start at PunchType.DEFAULT rather than null, so reading an unsaved setting
     * gives a usable value; the setter still accepts null.
     */
    private PunchType punchType = PunchType.DEFAULT;

    private AttendanceSettingSlot attendanceSlot;

    /**
     * Kept as free text rather than a number or time type, so any parsing or format check happens
     * wherever the value is read.
     */
    private String qrCodeExpiryTime;

    private String qrCodeMaxTime;

    /**
     * Lazy fetch means the result may be an uninitialized proxy; touching its fields after the
     * persistence session closes raises Hibernate's LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }


    /**
     * Stored as the enum constant's name in a 20-character column, so renaming a constant breaks
     * reading existing rows. Null is rejected only when validation runs with CreateGroup or
     * UpdateGroup, which reports message key attendanceType_null at error severity.
     */
    @Column(name = "studentAttendanceType", length = 20)
    @Enumerated(EnumType.STRING)
    @NotNull(message = "attendanceType_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public AttendanceType getStudentAttendanceType() {
        return studentAttendanceType;
    }

    public void setStudentAttendanceType(AttendanceType studentAttendanceType) {
        this.studentAttendanceType = studentAttendanceType;
    }

    @Column(name = "facultyAttendanceType", length = 20)
    @Enumerated(EnumType.STRING)
    public AttendanceType getFacultyAttendanceType() {
        return facultyAttendanceType;
    }

    public void setFacultyAttendanceType(AttendanceType facultyAttendanceType) {
        this.facultyAttendanceType = facultyAttendanceType;
    }

    @Column(name = "backDateAllowed")
    public Integer getBackDateAllowed() {
        return backDateAllowed;
    }

    public void setBackDateAllowed(Integer backDateAllowed) {
        this.backDateAllowed = backDateAllowed;
    }

    public Integer getBackDateAllowedForFaculty() {
        return backDateAllowedForFaculty;
    }

    @Column(name = "backDateAllowedForFaculty")
    public void setBackDateAllowedForFaculty(Integer backDateAllowedForFaculty) {
        this.backDateAllowedForFaculty = backDateAllowedForFaculty;
    }

    @Column(name = "whetherAdhocRequired")
    public boolean getWhetherAdhocRequired() {
        return whetherAdhocRequired;
    }

    public void setWhetherAdhocRequired(boolean whetherAdhocRequired) {
        this.whetherAdhocRequired = whetherAdhocRequired;
    }

    /**
     * The constant's name is stored, so reordering the enum leaves rows readable but renaming a
     * constant does not.
     */
    @Column(name = "sortBy")
    @Enumerated(EnumType.STRING)
    public MarkAttendanceSortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(MarkAttendanceSortBy sortBy) {
        this.sortBy = sortBy;
    }

    @Column(name = "sessionNo")
    public Integer getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(Integer sessionNo) {
        this.sessionNo = sessionNo;
    }

    @Column(name = "concurrentAttendanceAllowed")
    public boolean isConcurrentAttendanceAllowed() {
        return concurrentAttendanceAllowed;
    }

    public void setConcurrentAttendanceAllowed(boolean concurrentAttendanceAllowed) {
        this.concurrentAttendanceAllowed = concurrentAttendanceAllowed;
    }

    @Column(name = "biometricAttendanceIntegrationRequire")
    public boolean isBiometricAttendanceIntegrationRequire() {
        return biometricAttendanceIntegrationRequire;
    }

    public void setBiometricAttendanceIntegrationRequire(boolean biometricAttendanceIntegrationRequire) {
        this.biometricAttendanceIntegrationRequire = biometricAttendanceIntegrationRequire;
    }

    @Column(name = "punchAllowanceRange")
    public Integer getPunchAllowanceRange() {
        return punchAllowanceRange;
    }

    public void setPunchAllowanceRange(Integer punchAllowanceRange) {
        this.punchAllowanceRange = punchAllowanceRange;
    }

    @Column(name = "beforeSessionStart")
    public Integer getBeforeSessionStart() {
        return beforeSessionStart;
    }

    public void setBeforeSessionStart(Integer beforeSessionStart) {
        this.beforeSessionStart = beforeSessionStart;
    }

    @Column(name = "beforeSessionEnd")
    public Integer getBeforeSessionEnd() {
        return beforeSessionEnd;
    }

    public void setBeforeSessionEnd(Integer beforeSessionEnd) {
        this.beforeSessionEnd = beforeSessionEnd;
    }

    @Column(name = "punchType")
    @Enumerated(EnumType.STRING)
    public PunchType getPunchType() {
        return punchType;
    }

    public void setPunchType(PunchType punchType) {
        this.punchType = punchType;
    }

    @Column(name = "attendanceSlot")
    @Enumerated(EnumType.STRING)
    public AttendanceSettingSlot getAttendanceSlot() {
        return attendanceSlot;
    }

    public void setAttendanceSlot(AttendanceSettingSlot attendanceSlot) {
        this.attendanceSlot = attendanceSlot;
    }

    public String getQrCodeExpiryTime() {
        return qrCodeExpiryTime;
    }

    public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
        this.qrCodeExpiryTime = qrCodeExpiryTime;
    }

    public String getQrCodeMaxTime() {
        return qrCodeMaxTime;
    }

    public void setQrCodeMaxTime(String qrCodeMaxTime) {
        this.qrCodeMaxTime = qrCodeMaxTime;
    }
}
