/*
 * Holds a flat result line for one course. It carries the course code and name, the maximum,
 * obtained and effective results, weightage, moderation values, the evaluation plan number, and
 * the course variant, admission and period identifiers. Unlike the tree level report classes, it
 * has no tree node, leaf flag, student code or children. Each accessor reads or writes a single
 * field, with no validation and no syncing between related fields.
 */
package in.oblaro.academia.server.model;

public class StudentResultReportModel {
    private String courseCode;
    private String courseName;
    /**
     * Held only as a String here; unlike the obtained and effective results, there is no numeric
     * maximum field beside it.
     */
    private String maxMarksOrGrade;
    /**
     * Text form of the obtained result; it is kept separately from the Double obtainedMarks, and
     * setting one leaves the other unchanged.
     */
    private String obtainedMarksGrade;
    /**
     * Text form of the effective result, independent of the Double effectiveMarks field.
     */
    private String effetiveMarksGrade;
    private Double weightage;
    /**
     * Capitalised field name; the setter assigns it without this because its parameter
     * moderationMarksGrade differs in case.
     */
    private String ModerationMarksGrade;
    private String grade;
    private Double effectiveMarks;
    private Double obtainedMarks;
    private String evaluationPlanNumber;
    private Long courseVariantId;
    /**
     * Numeric moderation value, with no link to the text ModerationMarksGrade.
     */
    private Double moderationPoints;
    /**
     * Long wrappers, so these identifiers stay null until set rather than defaulting to zero.
     */
    private Long admissionId;
    private Long periodId;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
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

    public String getMaxMarksOrGrade() {
        return maxMarksOrGrade;
    }

    public void setMaxMarksOrGrade(String maxMarksOrGrade) {
        this.maxMarksOrGrade = maxMarksOrGrade;
    }

    public String getObtainedMarksGrade() {
        return obtainedMarksGrade;
    }

    public void setObtainedMarksGrade(String obtainedMarksGrade) {
        this.obtainedMarksGrade = obtainedMarksGrade;
    }

    public String getEffetiveMarksGrade() {
        return effetiveMarksGrade;
    }

    public void setEffetiveMarksGrade(String effetiveMarksGrade) {
        this.effetiveMarksGrade = effetiveMarksGrade;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    public String getModerationMarksGrade() {
        return ModerationMarksGrade;
    }

    /**
     * The bare assignment reaches the field because the lowercase parameter does not shadow the
     * capitalised field name.
     */
    public void setModerationMarksGrade(String moderationMarksGrade) {
        ModerationMarksGrade = moderationMarksGrade;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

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

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Double getModerationPoints() {
        return moderationPoints;
    }

    public void setModerationPoints(Double moderationPoints) {
        this.moderationPoints = moderationPoints;
    }
}
