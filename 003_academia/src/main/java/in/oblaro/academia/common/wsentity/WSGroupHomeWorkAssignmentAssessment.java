/*
 * Holds one student's assessment result for a group homework assignment, together with the scheme,
 * event, course and evaluation plan it was scored under. Marks, limits and weightages are nullable
 * Double values, while grades are Strings. The class only stores these values: it never compares
 * marks to limits or applies a weightage, so any such rule lives in the caller. Each field has one
 * getter and one setter that pass the value through unchanged, and every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * Extends WSCustomDataVersionableEntity, so an instance also holds whatever state that base type
 * declares.
 */
public class WSGroupHomeWorkAssignmentAssessment extends WSCustomDataVersionableEntity {

    private Long studentId;
    private String studentName;
    private String studentCode;
    private String groupName;
    private String submissionStatus;
    private String remarks;
    private String admissionCode;

    /**
     * Double here, unlike the String marks in WSGroupHomeWorkAssignment, so a missing mark is null
     * rather than 0.0, and unboxing it into a double throws NullPointerException.
     */
    private Double finalMarks;
    private String finalGrade;
    /**
     * Stored as given, never computed from finalMarks and a weightage, so it agrees with them only
     * if the sender made it so.
     */
    private Double effectiveMarks;
    /**
     * course and courseVariant are display Strings kept beside courseId and courseVariantId, and
     * no setter updates one from the other.
     */
    private String course;
    private String courseVariant;

    private String assessmentScheme;
    private String assessmentEvent;

    /**
     * weightage and effectiveWeightage are independent values; neither setter changes the other.
     */
    private Double weightage;


    private String courseCodeName;
    private String courseVariantDescription;
    private String evalPlanNo;
    private String detailSequence;
    /**
     * The limits are not enforced: for example, a finalMarks of 120 with a maxMarks of 100 is
     * stored unchanged. A minGrade or maxGrade is held as text with no ordering checked.
     */
    private Double minPassMarks;
    private Double maxMarks;
    private String minGrade;
    private String maxGrade;
    private Double effectiveWeightage;
    /**
     * Through the getIsDynamic getter this property is exposed as isDynamic under JavaBean naming.
     */
    private Boolean isDynamic;
    /**
     * The Long ids start null and are never checked here, so a caller must handle any that were
     * not supplied.
     */
    private Long groupHWAssignmentId;
    private Long courseId;
    private Long evaluationSequenceDetailId;
    private Long admissionId;
    private Long courseVariantId;

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Boolean getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(Boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public Long getGroupHWAssignmentId() {
        return groupHWAssignmentId;
    }

    public void setGroupHWAssignmentId(Long groupHWAssignmentId) {
        this.groupHWAssignmentId = groupHWAssignmentId;
    }

    public Double getFinalMarks() {
        return finalMarks;
    }

    public void setFinalMarks(Double finalMarks) {
        this.finalMarks = finalMarks;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public Long getStudentId() {
        return studentId;
    }


    public String getStudentName() {
        return studentName;
    }


    public String getGroupName() {
        return groupName;
    }


    public String getSubmissionStatus() {
        return submissionStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setSubmissionStatus(String submissionStatus) {
        this.submissionStatus = submissionStatus;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getAssessmentScheme() {
        return assessmentScheme;
    }

    public void setAssessmentScheme(String assessmentScheme) {
        this.assessmentScheme = assessmentScheme;
    }

    public String getAssessmentEvent() {
        return assessmentEvent;
    }

    public void setAssessmentEvent(String assessmentEvent) {
        this.assessmentEvent = assessmentEvent;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    public Double getEffectiveWeightage() {
        return effectiveWeightage;
    }

    public void setEffectiveWeightage(Double effectiveWeightage) {
        this.effectiveWeightage = effectiveWeightage;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(String courseVariant) {
        this.courseVariant = courseVariant;
    }

    public String getCourseCodeName() {
        return courseCodeName;
    }

    public void setCourseCodeName(String courseCodeName) {
        this.courseCodeName = courseCodeName;
    }

    public String getCourseVariantDescription() {
        return courseVariantDescription;
    }

    public void setCourseVariantDescription(String courseVariantDescription) {
        this.courseVariantDescription = courseVariantDescription;
    }

    public String getEvalPlanNo() {
        return evalPlanNo;
    }

    public void setEvalPlanNo(String evalPlanNo) {
        this.evalPlanNo = evalPlanNo;
    }

    public String getDetailSequence() {
        return detailSequence;
    }

    public void setDetailSequence(String detailSequence) {
        this.detailSequence = detailSequence;
    }

    public Double getMinPassMarks() {
        return minPassMarks;
    }

    public void setMinPassMarks(Double minPassMarks) {
        this.minPassMarks = minPassMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(String minGrade) {
        this.minGrade = minGrade;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public Long getCourseId() {
        return courseId;
    }
    /**
     * The getters for the last three ids are grouped ahead of their setters, but each still
     * returns only its own field.
     */
    public Long getEvaluationSequenceDetailId() {
        return evaluationSequenceDetailId;
    }
    public Long getAdmissionId() {
        return admissionId;
    }
    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
        this.evaluationSequenceDetailId = evaluationSequenceDetailId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }
}
