/*
 * Carries one examination result as a mutable bean: ids that tie it to an evaluation sequence
 * detail, an admission and a question paper, separate mark figures, grade data, three remarks and
 * display fields such as student and batch name. Every field is a boxed type with no initializer,
 * so each reads as null until its setter runs, and a caller can tell an unset value from zero or
 * false. The class does no arithmetic or validation. Each getter returns exactly what the matching
 * setter last stored, so any relation between the mark fields must be kept by the code that fills
 * them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Inherits whatever BaseEntity declares alongside these fields; nothing in this class overrides a
 * superclass member.
 */
public class ExaminationResultAddUpdateModel extends BaseEntity {

    /**
     * These ids are plain Long values, not loaded objects, so finding the records they point to is
     * left to the caller.
     */
    private Long evaluationSequenceDetailId;
    private Long admissionId;
    private Long questionPaperId;
    /**
     * Boolean wrappers: unboxing one in an if or && while it is still null throws
     * NullPointerException, so check for null first.
     */
    private Boolean whetherRevaluation;
    private Boolean whetherMalpracticeReported;
    /**
     * The mark figures are independent Doubles. Setting totalMarksGiven, graceMarksGiven or
     * penultyMarksGiven leaves netMarksGiven and finalMarks unchanged, so a caller that changes
     * one must set the dependent ones itself.
     */
    private Double totalMarksGiven;
    private Double graceMarksGiven;
    private Double penultyMarksGiven;
    private Double netMarksGiven;
    private Double finalMarks;

    private String finalGrade;
    private String finalDescription;
    /**
     * gradePoints is a Float while the marks are Double, so copying a Double into it needs an
     * explicit conversion and may lose precision.
     */
    private Float gradePoints;
    /**
     * examResultStatus and status are free Strings with no enum behind them; the setters take any
     * value, including null or empty.
     */
    private String examResultStatus;
    private String examinorRemark;
    private String reviewerRemark;
    private String revaluerRemark;
    private String studentName;
    private Boolean whetherExamAttended;
    /**
     * rank is stored as given; nothing here checks that it is positive or unique among results.
     */
    private Integer rank;
    private String status;

    /**
     * effectiveMarks is separate from finalMarks, and neither setter copies its value into the
     * other.
     */
    private Double effectiveMarks;
    private String batchName;

    /**
     * admissionCode is a String beside the numeric admissionId; the two are set separately and
     * nothing keeps them consistent.
     */
    private String admissionCode;


    /**
     * Each accessor below is a direct field read or write with no copy, check or conversion.
     */
    public Long getEvaluationSequenceDetailId() {
        return evaluationSequenceDetailId;
    }

    public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
        this.evaluationSequenceDetailId = evaluationSequenceDetailId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getQuestionPaperId() {
        return questionPaperId;
    }

    public void setQuestionPaperId(Long questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    public Boolean getWhetherRevaluation() {
        return whetherRevaluation;
    }

    public void setWhetherRevaluation(Boolean whetherRevaluation) {
        this.whetherRevaluation = whetherRevaluation;
    }

    public Boolean getWhetherMalpracticeReported() {
        return whetherMalpracticeReported;
    }

    public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
        this.whetherMalpracticeReported = whetherMalpracticeReported;
    }

    public Double getTotalMarksGiven() {
        return totalMarksGiven;
    }

    public void setTotalMarksGiven(Double totalMarksGiven) {
        this.totalMarksGiven = totalMarksGiven;
    }

    public Double getGraceMarksGiven() {
        return graceMarksGiven;
    }

    public void setGraceMarksGiven(Double graceMarksGiven) {
        this.graceMarksGiven = graceMarksGiven;
    }

    public Double getPenultyMarksGiven() {
        return penultyMarksGiven;
    }

    public void setPenultyMarksGiven(Double penultyMarksGiven) {
        this.penultyMarksGiven = penultyMarksGiven;
    }

    public Double getNetMarksGiven() {
        return netMarksGiven;
    }

    public void setNetMarksGiven(Double netMarksGiven) {
        this.netMarksGiven = netMarksGiven;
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

    public String getFinalDescription() {
        return finalDescription;
    }

    public void setFinalDescription(String finalDescription) {
        this.finalDescription = finalDescription;
    }

    public Float getGradePoints() {
        return gradePoints;
    }

    public void setGradePoints(Float gradePoints) {
        this.gradePoints = gradePoints;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public String getExaminorRemark() {
        return examinorRemark;
    }

    public void setExaminorRemark(String examinorRemark) {
        this.examinorRemark = examinorRemark;
    }

    public String getReviewerRemark() {
        return reviewerRemark;
    }

    public void setReviewerRemark(String reviewerRemark) {
        this.reviewerRemark = reviewerRemark;
    }

    public String getRevaluerRemark() {
        return revaluerRemark;
    }

    public void setRevaluerRemark(String revaluerRemark) {
        this.revaluerRemark = revaluerRemark;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
    public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
}
