/*
 * Carries one assessment entry as plain fields with getters and setters;
 * LessonPlanExcleReportModel keeps a list of these, one element per assessment, and nothing here
 * checks or converts the values.
 */
package in.oblaro.academia.common.wsentity;

public class LessonPlanExcleAssessmentReportModel {
    /**
     * Boxed Long, so it is null until setExamDetailId is called.
     */
    private Long examDetailId;
    private String examAssessmentType;
    /**
     * Weightage and the date are kept as text, not numbers or dates, so their format is whatever
     * the caller wrote; no parsing happens in this class.
     */
    private String weightage;
    private String assessmentDate;
    private String assessmentTitle;
    private String assessmentComments;

    public Long getExamDetailId() {
        return examDetailId;
    }

    public void setExamDetailId(Long examDetailId) {
        this.examDetailId = examDetailId;
    }

    public String getExamAssessmentType() {
        return examAssessmentType;
    }

    public void setExamAssessmentType(String examAssessmentType) {
        this.examAssessmentType = examAssessmentType;
    }

    public String getWeightage() {
        return weightage;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public String getAssessmentDate() {
        return assessmentDate;
    }

    public void setAssessmentDate(String assessmentDate) {
        this.assessmentDate = assessmentDate;
    }

    public String getAssessmentTitle() {
        return assessmentTitle;
    }

    public void setAssessmentTitle(String assessmentTitle) {
        this.assessmentTitle = assessmentTitle;
    }

    public String getAssessmentComments() {
        return assessmentComments;
    }

    public void setAssessmentComments(String assessmentComments) {
        this.assessmentComments = assessmentComments;
    }
}
