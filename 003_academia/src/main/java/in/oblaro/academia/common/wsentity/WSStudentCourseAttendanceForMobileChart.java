/*
 * Holds one course's attendance figures for a chart, as a plain bean of private fields, each read
 * and written through a matching get/set pair with no checks or derived values. Every field is a
 * wrapper or reference type, so any of them is null when a caller never set it. Nothing ties
 * totalAttendedSession to totalSession or keeps it within that total.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The JAXB annotation lets an instance be marshalled as a top-level XML element, with its
 * properties taken from the public getter/setter pairs below.
 */
@XmlRootElement
public class WSStudentCourseAttendanceForMobileChart extends WSBaseEntity {

    private String courseName;

    private Long courseId;

    private Long courseVarientId;

    private Integer totalAttendedSession;

    private Integer totalSession;

    /**
     * Boolean wrappers here and below have three states: true, false, or null when unset.
     * Accessors named like getIsCurrent expose the bean property as isCurrent rather than current.
     */
    private Boolean isCurrent;

    private Boolean isMarkedAttendance;

    /**
     * java.util.Date is mutable and the getter returns the stored instance, so a caller that
     * changes it in place changes this object as well.
     */
    private Date dateOfAttendance;

    private Boolean isYesterday;

    private String attendanceStatus;

    private Integer markedAttendanceStatus;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseVarientId() {
        return courseVarientId;
    }

    public void setCourseVarientId(Long courseVarientId) {
        this.courseVarientId = courseVarientId;
    }

    public Integer getTotalAttendedSession() {
        return totalAttendedSession;
    }

    public void setTotalAttendedSession(Integer totalAttendedSession) {
        this.totalAttendedSession = totalAttendedSession;
    }

    public Integer getTotalSession() {
        return totalSession;
    }

    public void setTotalSession(Integer totalSession) {
        this.totalSession = totalSession;
    }

    public Boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public Boolean getIsMarkedAttendance() {
        return isMarkedAttendance;
    }

    public void setIsMarkedAttendance(Boolean isMarkedAttendance) {
        this.isMarkedAttendance = isMarkedAttendance;
    }

    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }

    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    public Boolean getIsYesterday() {
        return isYesterday;
    }

    public void setIsYesterday(Boolean isYesterday) {
        this.isYesterday = isYesterday;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public Integer getMarkedAttendanceStatus() {
        return markedAttendanceStatus;
    }

    public void setMarkedAttendanceStatus(Integer markedAttendanceStatus) {
        this.markedAttendanceStatus = markedAttendanceStatus;
    }
}
