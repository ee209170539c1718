/*
 * Holds one exam event row for loading and display: the names of its program, batch, period,
 * course and assessment chain, the ids behind them, its marks and grade bounds, weighting, status
 * and when it was conducted. It extends BaseEntity, so whatever state and behaviour that base
 * declares comes along, while every field here is reached only through the hand-written getters
 * and setters below. No accessor validates, converts or copies: each setter stores what it is
 * given, null included, and each getter hands back that same reference, so mutable values such as
 * grades, conductedDate and time are shared with callers.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Grade;

import java.sql.Time;
import java.util.Date;
import java.util.List;

/**
 * Nothing generates accessors in this class, so a new field also needs its getter and setter
 * written by hand.
 */
public class ExamEventLoaderModel extends BaseEntity {
    private Long courseId;
    private Long evaluationSequenceDetailId;
    private Long evaluationPlanId;
    private Long courseVariantId;
    private String programName;
    private String batchName;
    private String periodName;
    private String assessmentScheme;
    private String assessmentType;
    private String assessmentSubType;
    private String assessmentMethod;
    private String assessmentEvent;
    private String courseName;
    private String gradeType;
    /**
     * minMarks/maxMarks and minGrade/maxGrade form two parallel bounds; nothing here checks that
     * min is below max or that only one of the pairs is filled.
     */
    private Double minMarks;
    private Double maxMarks;
    private String minGrade;
    private String maxGrade;
    private String eventName;
    /**
     * No default is assigned, so the status reads as null until a setter fills it.
     */
    private PendingCompletedStatusEnum examStatus;
    private Double weightage;
    /**
     * Held by reference, not copied, so a list passed to setGrades and later changed by the caller
     * changes this model too.
     */
    private List<Grade> grades;
    /**
     * Kept apart from gradeType; neither setter fills the other, so both must be set when both are
     * read.
     */
    private String gradeTypeForDDL;
    /**
     * A free string; no check against a fixed set of calculation methods is made here.
     */
    private String resultCalculationMethod;
    /**
     * An Integer, while minMarks, maxMarks and weightage are Double, so a fractional weighting
     * such as 12.5 cannot be held in this field.
     */
    private Integer userDefinedWeighting;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long evalPlanLevelId;
    /**
     * Date here and java.sql.Time below are mutable, and their getters return the stored objects,
     * so a caller that changes them changes this model.
     */
    private Date conductedDate;
    private Long methodId;
    /**
     * Boolean rather than boolean, so it has three states: true, false and unset (null); unboxing
     * it while unset throws NullPointerException.
     */
    private Boolean whetherDynamicScheme;
    private Time time;


    public Long getMethodId() {
        return methodId;
    }

    public void setMethodId(Long methodId) {
        this.methodId = methodId;
    }

    public String getProgramName() {
        return programName;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getEvaluationSequenceDetailId() {
        return evaluationSequenceDetailId;
    }

    public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
        this.evaluationSequenceDetailId = evaluationSequenceDetailId;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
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

    public String getAssessmentScheme() {
        return assessmentScheme;
    }

    public void setAssessmentScheme(String assessmentScheme) {
        this.assessmentScheme = assessmentScheme;
    }

    public String getAssessmentType() {
        return assessmentType;
    }

    public void setAssessmentType(String assessmentType) {
        this.assessmentType = assessmentType;
    }

    public String getAssessmentSubType() {
        return assessmentSubType;
    }

    public void setAssessmentSubType(String assessmentSubType) {
        this.assessmentSubType = assessmentSubType;
    }

    public String getAssessmentMethod() {
        return assessmentMethod;
    }

    public void setAssessmentMethod(String assessmentMethod) {
        this.assessmentMethod = assessmentMethod;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getAssessmentEvent() {
        return assessmentEvent;
    }

    public void setAssessmentEvent(String assessmentEvent) {
        this.assessmentEvent = assessmentEvent;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Double getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(Double minMarks) {
        this.minMarks = minMarks;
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public PendingCompletedStatusEnum getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(PendingCompletedStatusEnum examStatus) {
        this.examStatus = examStatus;
    }

    public Double getWeightage() {
        return weightage;
    }

    public void setWeightage(Double weightage) {
        this.weightage = weightage;
    }

    /**
     * Returns the stored list itself: null if never set, and any edit made through it lands in
     * this model.
     */
    public List<Grade> getGrades() {
        return grades;
    }

    public void setGrades(List<Grade> grades) {
        this.grades = grades;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getEvalPlanLevelId() {
        return evalPlanLevelId;
    }

    public void setEvalPlanLevelId(Long evalPlanLevelId) {
        this.evalPlanLevelId = evalPlanLevelId;
    }

    public String getGradeTypeForDDL() {
        return gradeTypeForDDL;
    }

    public void setGradeTypeForDDL(String gradeTypeForDDL) {
        this.gradeTypeForDDL = gradeTypeForDDL;
    }

    public String getResultCalculationMethod() {
        return resultCalculationMethod;
    }

    public void setResultCalculationMethod(String resultCalculationMethod) {
        this.resultCalculationMethod = resultCalculationMethod;
    }

    public Integer getUserDefinedWeighting() {
        return userDefinedWeighting;
    }

    /**
     * Stores into userDefinedWeighting, the field read back by getUserDefinedWeighting; this is
     * the only method that writes that value.
     */
    public void setEffectiveWeightage(Integer userDefinedWeighting) {
        this.userDefinedWeighting = userDefinedWeighting;
    }

    public Date getConductedDate() {
        return conductedDate;
    }

    public void setConductedDate(Date conductedDate) {
        this.conductedDate = conductedDate;
    }

    /**
     * Returns the wrapper, which may be null; using it directly as an if condition throws
     * NullPointerException when unset.
     */
    public Boolean getWhetherDynamicScheme() {
        return whetherDynamicScheme;
    }

    public void setWhetherDynamicScheme(Boolean whetherDynamicScheme) {
        this.whetherDynamicScheme = whetherDynamicScheme;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }
}
