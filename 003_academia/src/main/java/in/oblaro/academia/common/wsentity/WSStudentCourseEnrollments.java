/*
 * Holds one student's enrollment in a course as a plain data carrier. It combines the ids of
 * related records (admission, course, variant, section, batch configurations, bill, fee
 * definition, portal) with display names and outcome flags. It extends WSBaseEntity, so that
 * class's members travel with it. Every accessor reads or writes its own field directly, with no
 * checks, copying or derived values, so setters may be called in any order and each value stays as
 * set. All fields start as null except whetherUnEnroll, which starts as false.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.persistence.Temporal;
import javax.persistence.TemporalType;

public class WSStudentCourseEnrollments extends WSBaseEntity {

    private Long admissionId;
    private String admissionCode;
    /**
     * whetherPassed, whetherFailed and whetherCompleted are independent wrappers, and nothing here
     * keeps them consistent. A record can carry both pass and fail as true, or leave any of them
     * null, so readers must handle null before unboxing.
     */
    private Boolean whetherPassed;
    private Boolean whetherFailed;
    /**
     * Marks are kept as text, not as a number, so any parsing or comparison belongs to the code
     * that reads them.
     */
    private String marksObtained;
    private Boolean whetherCompleted;
    private String studentName;
    private Long courseVariantId;
    private Long programBatchPeriodConfigurationId;
    private Long sectionId;
    private Long examinationRepetitionId;
    private Long programBatchSeatConfigurationId;
    private Long courseId;
    private Long alId;
    private String studentCode;
    private Date enrollmentDate;
    private String programName;
    private String batchName;
    private String reason;
    private Long studentId;
    private Long billId;
    /**
     * The exam center is held as a name-value object rather than an id. The reference is stored
     * and returned as given, so changes made to that object show through here.
     */
    private WSNameValue examCenter;
    private Long courseGroupId;
    private Long courseFeeDefinitionId;
    /**
     * Starts as false, so a freshly built record reads as not un-enrolling even if the setter is
     * never called. Calling the setter with null still clears it to null.
     */
    private Boolean whetherUnEnroll = false;
    private Long portalId;
    private Boolean isPrefrenceRequired;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Boolean getWhetherPassed() {
        return whetherPassed;
    }

    public void setWhetherPassed(Boolean whetherPassed) {
        this.whetherPassed = whetherPassed;
    }

    public Boolean getWhetherFailed() {
        return whetherFailed;
    }

    public void setWhetherFailed(Boolean whetherFailed) {
        this.whetherFailed = whetherFailed;
    }

    public Boolean getWhetherCompleted() {
        return whetherCompleted;
    }

    public void setWhetherCompleted(Boolean whetherCompleted) {
        this.whetherCompleted = whetherCompleted;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getProgramBatchPeriodConfigurationId() {
        return programBatchPeriodConfigurationId;
    }

    public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
        this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getExaminationRepetitionId() {
        return examinationRepetitionId;
    }

    public void setExaminationRepetitionId(Long examinationRepetitionId) {
        this.examinationRepetitionId = examinationRepetitionId;
    }

    public Long getProgramBatchSeatConfigurationId() {
        return programBatchSeatConfigurationId;
    }

    public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
        this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public Long getAlId() {
        return alId;
    }

    public void setAlId(Long alId) {
        this.alId = alId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getEnrollmentDate() {
        // The same Date instance is returned, so a caller that mutates it also changes this
        // record's enrollment date.
        return enrollmentDate;
    }

    public void setEnrollmentDate(Date enrollmentDate) {
        this.enrollmentDate = enrollmentDate;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public WSNameValue getExamCenter() {
        return examCenter;
    }

    public void setExamCenter(WSNameValue examCenter) {
        this.examCenter = examCenter;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getCourseGroupId() {
        return courseGroupId;
    }

    public void setCourseGroupId(Long courseGroupId) {
        this.courseGroupId = courseGroupId;
    }

    public Long getCourseFeeDefinitionId() {
        return courseFeeDefinitionId;
    }

    public void setCourseFeeDefinitionId(Long courseFeeDefinitionId) {
        this.courseFeeDefinitionId = courseFeeDefinitionId;
    }

    public Boolean getWhetherUnEnroll() {
        // Returns the wrapper, so code that writes if (getWhetherUnEnroll()) throws
        // NullPointerException after setWhetherUnEnroll(null) has been called.
        return whetherUnEnroll;
    }

    public void setWhetherUnEnroll(Boolean whetherUnEnroll) {
        this.whetherUnEnroll = whetherUnEnroll;
    }

    public Long getPortalId() {
        return portalId;
    }

    public void setPortalId(Long portalId) {
        this.portalId = portalId;
    }

    /**
     * Status is declared among the accessors but is an ordinary field like the others. It is free
     * text, with no check against a fixed set of values.
     */
    private String courseEnrollmentStatus;

    public String getCourseEnrollmentStatus() {
        return courseEnrollmentStatus;
    }

    public void setCourseEnrollmentStatus(String courseEnrollmentStatus) {
        this.courseEnrollmentStatus = courseEnrollmentStatus;
    }

    public Boolean getIsPrefrenceRequired() {
        return isPrefrenceRequired;
    }

    public void setIsPrefrenceRequired(Boolean isPrefrenceRequired) {
        this.isPrefrenceRequired = isPrefrenceRequired;
    }

}
