/*
 * A plain mutable bean with hand-written accessors rather than Lombok. Each getter returns its
 * field as stored and each setter overwrites it, with no copying, validation or defaults, so every
 * field starts null. The Boolean and Date fields use wrapper and mutable types, so callers can get
 * null, and the Date passed in and out is the same object.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

/**
 * One student's result at one evaluation level (plan, type, sub-type, method, event or sequence),
 * as listed for publishing. levelId is the id of the result row at that level. Filled from query
 * projections by alias.
 */
public class ExamResultPublishModel {

    /**
     * No field here records which level this id belongs to, so the caller has to track that
     * alongside the instance.
     */
    private Long levelId;
    /**
     * The numeric admission id and its display code are set separately and never checked against
     * each other.
     */
    private Long admissionId;
    private String admissionCode;
    /**
     * The student id, code and name are likewise independent fields with no consistency check.
     */
    private Long studentId;
    private String studentCode;
    private String studentName;
    private String programName;
    private String batchName;
    /**
     * Period id beside its name. As with the other id and name pairs, this class does not keep
     * them consistent.
     */
    private Long periodId;
    private String periodName;
    private String sectionName;
    private String courseCode;
    private String courseName;
    private String courseVariantName;
    /**
     * Names of the evaluation levels from plan down to event, each set on its own.
     */
    private String evaluationPlanName;
    private String evaluationTypeName;
    private String evaluationSubTypeName;
    private String evaluationMethodName;
    private String evaluationEventName;
    /**
     * The numeric mark and the text grade are separate; nothing here derives one from the other.
     */
    private Double marksObtained;
    private String grade;
    /**
     * A free-text status kept apart from the Boolean whetherExamAttended below, and the two are
     * not reconciled here.
     */
    private String absentDashStatus;
    private Boolean whetherExamAttended;
    private Boolean whetherDynamicScheme;
    /**
     * A Boolean wrapper, so it can be null as well as true or false. Code that tests it directly
     * in a condition unboxes it and throws NullPointerException on null.
     */
    private Boolean resultPublishStatus;
    /**
     * The publish date and the publisher's name are stored as given. Setting resultPublishStatus
     * does not fill them in.
     */
    private Date resultPublishDate;
    private String resultPublishBy;

    /**
     * Returns the stored level id, or null if it was never set.
     */
    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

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

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getEvaluationPlanName() {
        return evaluationPlanName;
    }

    public void setEvaluationPlanName(String evaluationPlanName) {
        this.evaluationPlanName = evaluationPlanName;
    }

    public String getEvaluationTypeName() {
        return evaluationTypeName;
    }

    public void setEvaluationTypeName(String evaluationTypeName) {
        this.evaluationTypeName = evaluationTypeName;
    }

    public String getEvaluationSubTypeName() {
        return evaluationSubTypeName;
    }

    public void setEvaluationSubTypeName(String evaluationSubTypeName) {
        this.evaluationSubTypeName = evaluationSubTypeName;
    }

    public String getEvaluationMethodName() {
        return evaluationMethodName;
    }

    public void setEvaluationMethodName(String evaluationMethodName) {
        this.evaluationMethodName = evaluationMethodName;
    }

    public String getEvaluationEventName() {
        return evaluationEventName;
    }

    public void setEvaluationEventName(String evaluationEventName) {
        this.evaluationEventName = evaluationEventName;
    }

    public Double getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(Double marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    /**
     * Returns the wrapper as stored. Unboxing a null result to boolean throws
     * NullPointerException.
     */
    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public Boolean getWhetherDynamicScheme() {
        return whetherDynamicScheme;
    }

    public void setWhetherDynamicScheme(Boolean whetherDynamicScheme) {
        this.whetherDynamicScheme = whetherDynamicScheme;
    }

    /**
     * Same null rule as getWhetherExamAttended: the result may be null and must be guarded before
     * unboxing.
     */
    public Boolean getResultPublishStatus() {
        return resultPublishStatus;
    }

    public void setResultPublishStatus(Boolean resultPublishStatus) {
        this.resultPublishStatus = resultPublishStatus;
    }

    /**
     * Returns the stored Date itself, not a copy. A caller that mutates it changes this bean's
     * value too.
     */
    public Date getResultPublishDate() {
        return resultPublishDate;
    }

    /**
     * Stores the caller's Date without copying, so later changes to that object show through this
     * bean.
     */
    public void setResultPublishDate(Date resultPublishDate) {
        this.resultPublishDate = resultPublishDate;
    }

    public String getResultPublishBy() {
        return resultPublishBy;
    }

    public void setResultPublishBy(String resultPublishBy) {
        this.resultPublishBy = resultPublishBy;
    }
}
