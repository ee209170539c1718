package in.oblaro.academia.common.wsentity;

/**
 * Every field is a boxed type or a reference, so each one is null until its setter runs. Nothing
 * here checks the values.
 */
public class WSStudentCourseAttendanceDetail extends WSBaseEntity {

    private Long attendanceId;

    private Long admissionId;

    /**
     * Free text. This class enforces no set of allowed statuses.
     */
    private String attendanceStatus;

    private String attendanceComment;

    private WSNameValue attendanceMarkingType;

    /**
     * @return the attendanceId
     */
    public Long getAttendanceId() {
        return attendanceId;
    }

    /**
     * @param attendanceId the attendanceId to set
     */
    public void setAttendanceId(Long attendanceId) {
        this.attendanceId = attendanceId;
    }

    /**
     * @return the admissionId
     */
    public Long getAdmissionId() {
        return admissionId;
    }

    /**
     * @param admissionId the admissionId to set
     */
    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    /**
     * @return the attendanceStatus
     */
    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    /**
     * @param attendanceStatus the attendanceStatus to set
     */
    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    /**
     * @return the attendanceComment
     */
    public String getAttendanceComment() {
        return attendanceComment;
    }

    /**
     * @param attendanceComment the attendanceComment to set
     */
    public void setAttendanceComment(String attendanceComment) {
        this.attendanceComment = attendanceComment;
    }

    /**
     * @return the attendanceMarkingType
     */
    public WSNameValue getAttendanceMarkingType() {
        // Returns the stored reference itself, so changes made through it show up in this object.
        return attendanceMarkingType;
    }

    /**
     * @param attendanceMarkingType the attendanceMarkingType to set
     */
    public void setAttendanceMarkingType(WSNameValue attendanceMarkingType) {
        this.attendanceMarkingType = attendanceMarkingType;
    }

}
