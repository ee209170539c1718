/*
 * Holds one row of a student result report at the event level: student, course, admission, period
 * and evaluation plan identifiers, marks and grades in both text and numeric form, dynamic
 * variants of the maximum and weightage, and flags for leaf position, exam attendance and
 * publication. Each getter or setter reads or writes exactly one field. Nothing here validates a
 * value or keeps related fields in step. Unlike the method and sub-type level classes, it has no
 * children list, so it can only sit at the bottom of their nesting. No constructor is declared, so
 * a new instance starts with every field null.
 */
package in.oblaro.academia.server.model;

public class StudentResultReportEventLevelModel {
    /**
     * Free-form String the class gives no meaning to; the method and sub-type level classes carry
     * a field of the same name.
     */
    private String treeNode;
    private String studentCode;
    private String courseCode;
    private String courseName;
    /**
     * Text column kept apart from the numeric maxMarks and the text maxGrade further down; setting
     * any one of the three leaves the others as they were, so a caller filling both forms must set
     * each.
     */
    private String maxMarksOrGrade;
    /**
     * Text form of the obtained result; it is not derived from obtainedMarks, and setting either
     * one does not change the other.
     */
    private String obtainedMarksGrade;
    /**
     * Text form of the effective result, stored independently of the Double effectiveMarks field.
     */
    private String effetiveMarksGrade;
    /**
     * weightage and wightage further down are two distinct Double fields with their own accessors;
     * setting one leaves the other null or unchanged.
     */
    private Double weightage;
    /**
     * The field name starts with a capital letter, which the setter relies on to assign without a
     * this qualifier.
     */
    private String ModerationMarksGrade;
    private String grade;
    private Double effectiveMarks;
    private Double obtainedMarks;
    private String evaluationPlanNumber;
    private Long courseVariantId;
    /**
     * Numeric moderation value, held separately from the text ModerationMarksGrade with no link
     * between them.
     */
    private Double moderationPoints;
    private Long admissionId;
    private Long periodId;
    private String  evaluationPlanType;
    private Long evaluationPlanId;
    private Long evaluationPlanLevelOneId;
    private Long evaluationPlanLevelTwoId;
    private Long evaluationSequenceId;
    private Long eventId;
    /**
     * Set by callers rather than derived; this class has no children to check it against.
     */
    private Boolean leaf;
    /**
     * The dynamic fields are independent of their plain counterparts, so dynamicMaxMarks,
     * dynamicMaxGrade and dynamicWeightage do not replace maxMarks, maxGrade or weightage unless a
     * caller copies them over.
     */
    private String dynamicEvent;
    private Double dynamicWeightage;
    private Double wightage;
    private Double dynamicMaxMarks;
    private String dynamicMaxGrade;
    private Double maxMarks;
    private String maxGrade;
    /**
     * A Boolean wrapper, so it has three states: true, false, or null when never set.
     */
    private Boolean whetherExamAttended;
    private Boolean isResultPublish;

    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public Double getDynamicMaxMarks() {
        return dynamicMaxMarks;
    }

    public void setDynamicMaxMarks(Double dynamicMaxMarks) {
        this.dynamicMaxMarks = dynamicMaxMarks;
    }

    public String getDynamicMaxGrade() {
        return dynamicMaxGrade;
    }

    public void setDynamicMaxGrade(String dynamicMaxGrade) {
        this.dynamicMaxGrade = dynamicMaxGrade;
    }

    public String getTreeNode() {
        return treeNode;
    }

    public void setTreeNode(String treeNode) {
        this.treeNode = treeNode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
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
     * The parameter moderationMarksGrade differs in case from the field ModerationMarksGrade, so
     * it does not shadow the field and the bare assignment writes the field.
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

    public String getEvaluationPlanType() {
        return evaluationPlanType;
    }

    public void setEvaluationPlanType(String evaluationPlanType) {
        this.evaluationPlanType = evaluationPlanType;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public Long getEvaluationPlanLevelOneId() {
        return evaluationPlanLevelOneId;
    }

    public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
    }

    public Long getEvaluationPlanLevelTwoId() {
        return evaluationPlanLevelTwoId;
    }

    public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
    }

    public Long getEvaluationSequenceId() {
        return evaluationSequenceId;
    }

    public void setEvaluationSequenceId(Long evaluationSequenceId) {
        this.evaluationSequenceId = evaluationSequenceId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    /**
     * Returns the wrapper as stored, which is null until setLeaf is called, so code such as if
     * (row.getLeaf()) throws NullPointerException on unboxing an unset value.
     */
    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public String getDynamicEvent() {
        return dynamicEvent;
    }

    public void setDynamicEvent(String dynamicEvent) {
        this.dynamicEvent = dynamicEvent;
    }

    public Double getDynamicWeightage() {
        return dynamicWeightage;
    }

    public void setDynamicWeightage(Double dynamicWeightage) {
        this.dynamicWeightage = dynamicWeightage;
    }

    public Double getWightage() {
        return wightage;
    }

    public void setWightage(Double wightage) {
        this.wightage = wightage;
    }

    /**
     * Null when attendance was never recorded, so unboxing it into a boolean must be guarded.
     */
    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public Boolean getIsResultPublish() {
        return isResultPublish;
    }

    /**
     * The parameter is named resultPublish, which differs from the field isResultPublish, so the
     * unqualified assignment targets the field.
     */
    public void setIsResultPublish(Boolean resultPublish) {
        isResultPublish = resultPublish;
    }
}
