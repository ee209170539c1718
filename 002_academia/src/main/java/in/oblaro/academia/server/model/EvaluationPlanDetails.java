/*
 * Carries summary data for an evaluation plan, on top of what NameValueModel holds: the plan's
 * number, status, type and id, the academy location ids it covers, and boxed counts of courses,
 * variants, evaluation types, subtypes, methods, events, programs and sections. Each field has a
 * plain getter and setter pair with no checks, so callers fill it and read it as a data holder.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class EvaluationPlanDetails extends NameValueModel {

    private String evaluationPlanNumber;
    /**
     * Status, number and type are free strings; nothing here limits them to known values.
     */
    private String evaluationPlanStatus;
    private Long evaluationPlanId;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side shows in the other.
     */
    private List<Long> academyLocationIds;
    /**
     * Nothing ties this count to the size of academyLocationIds; the two are set separately and
     * may disagree.
     */
    private Long totalAcademyLocation;
    /**
     * Counts are Long rather than long, so an unset count reads as null, not zero, and
     * auto-unboxing it throws NullPointerException.
     */
    private Long totalCourse;
    private Long totalCourseVariant;
    private Long totalEvaluationType;
    private Long totalEvaluationSubType;
    private Long totalEvaluationMethod;
    private Long totalEvent;
    private Long totalProgram;
    private Long totalSection;
    private String evaluationPlanType;

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public String getEvaluationPlanStatus() {
        return evaluationPlanStatus;
    }

    public void setEvaluationPlanStatus(String evaluationPlanStatus) {
        this.evaluationPlanStatus = evaluationPlanStatus;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * A null argument is stored as it is, so getAcademyLocationIds can then return null.
     */
    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public Long getTotalAcademyLocation() {
        return totalAcademyLocation;
    }

    public void setTotalAcademyLocation(Long totalAcademyLocation) {
        this.totalAcademyLocation = totalAcademyLocation;
    }

    public Long getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(Long totalCourse) {
        this.totalCourse = totalCourse;
    }

    public Long getTotalCourseVariant() {
        return totalCourseVariant;
    }

    public void setTotalCourseVariant(Long totalCourseVariant) {
        this.totalCourseVariant = totalCourseVariant;
    }

    public Long getTotalEvaluationType() {
        return totalEvaluationType;
    }

    public void setTotalEvaluationType(Long totalEvaluationType) {
        this.totalEvaluationType = totalEvaluationType;
    }

    public Long getTotalEvaluationSubType() {
        return totalEvaluationSubType;
    }

    public void setTotalEvaluationSubType(Long totalEvaluationSubType) {
        this.totalEvaluationSubType = totalEvaluationSubType;
    }

    public Long getTotalEvaluationMethod() {
        return totalEvaluationMethod;
    }

    public void setTotalEvaluationMethod(Long totalEvaluationMethod) {
        this.totalEvaluationMethod = totalEvaluationMethod;
    }

    public Long getTotalEvent() {
        return totalEvent;
    }

    public void setTotalEvent(Long totalEvent) {
        this.totalEvent = totalEvent;
    }

    public Long getTotalProgram() {
        return totalProgram;
    }

    public void setTotalProgram(Long totalProgram) {
        this.totalProgram = totalProgram;
    }

    public Long getTotalSection() {
        return totalSection;
    }

    public void setTotalSection(Long totalSection) {
        this.totalSection = totalSection;
    }

    public String getEvaluationPlanType() {
        return evaluationPlanType;
    }

    /**
     * Like every setter here, this overwrites without validation and returns void, so calls cannot
     * be chained.
     */
    public void setEvaluationPlanType(String evaluationPlanType) {
        this.evaluationPlanType = evaluationPlanType;
    }
}
