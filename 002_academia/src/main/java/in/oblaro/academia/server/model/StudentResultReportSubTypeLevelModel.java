/*
 * Represents the outer node of the three nested student result report classes. It holds a list of
 * method level nodes, and each of those holds event level rows, so a full structure runs sub-type,
 * then method, then event. Besides the list, it repeats the method level fields: identifiers, text
 * and numeric marks and grades, leaf and publication flags, and an absence status string. Every
 * other member reads or writes one field with no checks or cross-field syncing, and every field
 * except children starts null.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class StudentResultReportSubTypeLevelModel {
    private String treeNode;
    private String studentCode;
    private String courseCode;
    private String courseName;
    private String maxMarksOrGrade;
    private String obtainedMarksGrade;
    /**
     * Text form of the effective result, kept apart from the Double effectiveMarks field; setting
     * one does not update the other.
     */
    private String effetiveMarksGrade;
    private Double weightage;
    /**
     * Capitalised field name that setModerationMarksGrade assigns without a this qualifier,
     * relying on its parameter differing in case.
     */
    private String ModerationMarksGrade;
    private String grade;
    private Double effectiveMarks;
    private Double obtainedMarks;
    private String evaluationPlanNumber;
    private Long courseVariantId;
    /**
     * Numeric moderation value, unrelated in code to the text ModerationMarksGrade.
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
     * Supplied by callers and not derived from children, so the flag and the list contents can
     * disagree unless the code building the nesting keeps them matched.
     */
    private Boolean leaf;
    /**
     * Free-form String, shared in name with the method level class but missing from the event
     * level row.
     */
    private String absentDashStatus;
    private Boolean isResultPublish;


    /**
     * Begins as an empty ArrayList, so method level nodes can be added through getChildren on a
     * new instance straight away.
     */
    private List<StudentResultReportMethodLevelModel> children = new ArrayList<StudentResultReportMethodLevelModel>();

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
     * Hands back the live list rather than a copy, so edits made through it change this node's
     * children.
     */
    public List<StudentResultReportMethodLevelModel> getChildren() {
        return children;
    }

    /**
     * Keeps the passed reference: later edits to that list appear here, and a null argument leaves
     * no list, so a later getChildren().add(...) throws NullPointerException.
     */
    public void setChildren(List<StudentResultReportMethodLevelModel> children) {
        this.children = children;
    }

    /**
     * May return null when setLeaf was never called, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    public Boolean getIsResultPublish() {
        return isResultPublish;
    }

    /**
     * The parameter resultPublish is named differently from the field isResultPublish, so the
     * unqualified assignment writes the field.
     */
    public void setIsResultPublish(Boolean resultPublish) {
        isResultPublish = resultPublish;
    }
}
