/*
 * Holds one student's attendance entry within a session: attendance and admission ids, a status, a
 * marking type, a comment, the date and a session number. It is the element type of the detail set
 * in WSStudentProgramAttendance. Only the date setter has custom JSON handling, through
 * DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentProgramAttendanceDetail extends WSBaseEntity {

    private Long attendanceId;
    private Long admissionId;
    /**
     * Kept as a String, whereas the bulk-update request carries an AttendanceStatus enum; this
     * class does no conversion between the two.
     */
    private String attendanceStatus;
    /**
     * A WSNameValue here, while the bulk update refers to a marking type by a Long id only.
     */
    private WSNameValue attendanceMarkingType;
    private String attendanceComment;
    private Date dateOfAttendance;

    private Integer sessionNo;

    public Long getAdmissionId() {
        return this.admissionId;
    }

    public String getAttendanceStatus() {
        return this.attendanceStatus;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public Long getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(Long attendanceId) {
        this.attendanceId = attendanceId;
    }

    public String getAttendanceComment() {
        return attendanceComment;
    }

    public void setAttendanceComment(String attendanceComment) {
        this.attendanceComment = attendanceComment;
    }

    public WSNameValue getAttendanceMarkingType() {
        return attendanceMarkingType;
    }

    public void setAttendanceMarkingType(WSNameValue attendanceMarkingType) {
        this.attendanceMarkingType = attendanceMarkingType;
    }

    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    public Integer getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(Integer sessionNo) {
        this.sessionNo = sessionNo;
    }
}
