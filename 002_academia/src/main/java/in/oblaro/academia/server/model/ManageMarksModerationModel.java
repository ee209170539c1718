/*
 * Gathers one student's marks for moderation into a flat bean. It holds the admission id and code,
 * the student name and code, and the course, variant, section, program, period and batch with
 * their names. It also holds the evaluation sequence and plan ids down to level two, an exam
 * question detail id, several mark values with moderation marks, points and reasons, and String
 * fields that carry several ids at once. Every accessor copies its field straight through with no
 * check or derived value, so any rule tying one mark field to another lives outside this class.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ManageMarksModerationModel extends BaseEntity {

    /**
     * admissionId and admissionCode are set separately, and no setter updates the other, so
     * callers must fill both when both are read.
     */
    private Long admissionId;

    private String admissionCode;

    /**
     * The evaluation sequence, plan, level one and level two ids are four unlinked Long fields;
     * the class records no hierarchy between them.
     */
    private Long evaluationSequenceId;

    private Long evaluationPlanLevelTwoId;

    private Long evaluationPlanLevelOneId;

    private Long evaluationPlanId;

    /**
     * courseVariantId and courseId are independent, as are courseVariantCode and courseName;
     * filling one says nothing about the other.
     */
    private Long courseVariantId;

    private Long courseId;

    private String courseName;

    private String courseVariantCode;

    private Long sectionId;

    private Long programId;

    private Long periodId;

    private Long batchId;

    private String studentName;

    private String programName;

    private String batchName;

    private String periodName;

    private String sectionName;

    private String studentCode;

    /**
     * Mark values are boxed Double, so an unset value is null, and unboxing it into a primitive
     * double throws NullPointerException.
     */
    private Double marks;

    /**
     * This is the only field whose name starts with a capital letter. Its accessors are
     * getLevelName and setLevelName, so bean tools see the property levelName.
     */
    private String LevelName;

    private Double effectiveMarks;

    private Double obtainedMarks;

    private String assessmentSchemeLevel;

    /**
     * reason and moderationReason are two separate strings, and moderationMarks and
     * moderationPoints are two separate Doubles; setting one of a pair never changes the other.
     */
    private String reason;

    private Double moderationMarks;

    private Double marksObtainedFrom;

    /**
     * minMarks and maxMarks are Strings while the other mark fields are Double. Comparing a mark
     * against them therefore needs parsing first, and the caller must handle empty or non-numeric
     * text.
     */
    private String minMarks;

    private String maxMarks;

    private Double moderationPoints;

    private String moderationReason;

    /**
     * Each plural Ids field is a single String rather than a collection. No separator or format is
     * fixed here, so the code that joins several ids and the code that splits them must agree.
     */
    private String admissionIds;
    private String courseVariantIds;
    private String programIds;
    private String batchIds;
    private String periodIds;
    private String courseIds;
    private Long examEventQuestionDetailId;


    /**
     * Returns the joined string exactly as stored, without splitting it into individual ids.
     */
    public String getAdmissionIds() {
        return admissionIds;
    }

    public void setAdmissionIds(String admissionIds) {
        this.admissionIds = admissionIds;
    }

    public String getProgramIds() {
        return programIds;
    }

    public void setProgramIds(String programIds) {
        this.programIds = programIds;
    }

    public String getBatchIds() {
        return batchIds;
    }

    public void setBatchIds(String batchIds) {
        this.batchIds = batchIds;
    }

    public String getPeriodIds() {
        return periodIds;
    }

    public void setPeriodIds(String periodIds) {
        this.periodIds = periodIds;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    public String getCourseVariantIds() {
        return courseVariantIds;
    }

    public void setCourseVariantIds(String courseVariantIds) {
        this.courseVariantIds = courseVariantIds;
    }

    public Double getModerationPoints() {
        return moderationPoints;
    }

    public void setModerationPoints(Double moderationPoints) {
        this.moderationPoints = moderationPoints;
    }

    public String getModerationReason() {
        return moderationReason;
    }

    public void setModerationReason(String moderationReason) {
        this.moderationReason = moderationReason;
    }

    public Double getMarksObtainedFrom() {
        return marksObtainedFrom;
    }

    public void setMarksObtainedFrom(Double marksObtainedFrom) {
        this.marksObtainedFrom = marksObtainedFrom;
    }

    /**
     * Returns the stored text as given; no trimming or numeric check happens on get or set.
     */
    public String getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(String minMarks) {
        this.minMarks = minMarks;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    /**
     * effectiveMarks, obtainedMarks and marks are stored separately, and no accessor computes one
     * from another.
     */
    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getAssessmentSchemeLevel() {
        return assessmentSchemeLevel;
    }

    public void setAssessmentSchemeLevel(String assessmentSchemeLevel) {
        this.assessmentSchemeLevel = assessmentSchemeLevel;
    }

    public String getLevelName() {
        return LevelName;
    }

    /**
     * Assigns the capitalised field without this because the parameter name differs in case, so
     * there is no shadowing.
     */
    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public Double getMarks() {
        return marks;
    }

    public void setMarks(Double marks) {
        this.marks = marks;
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

    public Long getEvaluationSequenceId() {
        return evaluationSequenceId;
    }

    public void setEvaluationSequenceId(Long evaluationSequenceId) {
        this.evaluationSequenceId = evaluationSequenceId;
    }

    public Long getEvaluationPlanLevelTwoId() {
        return evaluationPlanLevelTwoId;
    }

    public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
    }

    public Long getEvaluationPlanLevelOneId() {
        return evaluationPlanLevelOneId;
    }

    public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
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

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns only the stored moderation marks; the value is not added to obtainedMarks or marks
     * here.
     */
    public Double getModerationMarks() {
        return moderationMarks;
    }

    public void setModerationMarks(Double moderationMarks) {
        this.moderationMarks = moderationMarks;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    /**
     * Like the other id getters, it returns a boxed Long that is null when the setter was never
     * called.
     */
    public Long getExamEventQuestionDetailId() {
        return examEventQuestionDetailId;
    }

    public void setExamEventQuestionDetailId(Long examEventQuestionDetailId) {
        this.examEventQuestionDetailId = examEventQuestionDetailId;
    }
}
