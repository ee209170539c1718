/*
 * Holds one flat row of exam event status data. It carries ids and display names for the location,
 * term, program, batch, period, course, course variant, evaluation plan and its two nested levels,
 * evaluation sequence and event, along with the event status and a from/till date range. It is a
 * plain mutable bean with no logic. Values arrive either all at once through the full constructor,
 * or one by one through setters after the no-argument constructor, and leave through the matching
 * getters.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

/**
 * Extends BaseEntity, so any state that base type declares travels with these fields, but no
 * member here overrides or reads anything from it.
 */
public class ExamEventStatusModel extends BaseEntity {

    /**
     * Id and name fields come in loose pairs for each level (term, program, batch, period, course,
     * variant, plan, sequence, event), and nothing links a pair, so an id can be set without its
     * name or the reverse.
     */
    private Long academyLocationId;
    private Long academicTermId;
    private String academicTermName;
    private String programName;
    private String programCode;
    private Long programId;
    private String batchName;
    private Long batchId;
    private String periodName;
    private Long periodId;
    private String courseName;
    private String courseCode;
    private Long courseId;
    /**
     * Holds many course ids beside the single courseId, and nothing keeps the two consistent. The
     * list passed to the constructor or setter is kept as is, and the getter returns that same
     * list.
     */
    private List<Long> courseIds;
    private String courseVariantName;
    private Long courseVariantId;
    private String evaluationPlanName;
    private Long evaluationPlanId;
    /**
     * The level-one and level-two pairs sit beside evaluationPlanId and are each set
     * independently, so a row can carry the plan alone or the plan with either or both levels.
     */
    private Long evaluationPlanLevelOneId;
    private String evaluationPlanLevelOneName;
    private Long evaluationPlanLevelTwoId;
    private String evaluationPlanLevelTwoName;
    private Long evaluationSequenceId;
    private String evaluationSequenceName;
    private Long eventId;
    private String eventName;
    /**
     * Null until assigned, like every other field after the no-argument constructor, so readers
     * have to allow for a missing status.
     */
    private PendingCompletedStatusEnum eventStatus;
    private Long typeCourseId;
    private Long evalSeqDetailId;
    /**
     * eventIds, courses and evaluationPlanIds are single Strings, not lists like courseIds. This
     * class neither splits nor checks them, so a reader gets back exactly the text a caller
     * stored, in whatever format that caller chose.
     */
    private String eventIds;
    private String courses;
    private String administeredBy;
    private String evaluationPlanIds;
    /**
     * java.util.Date is mutable and is stored and returned by reference, so changing the Date
     * object after a set or get also changes this model's range. Nothing here checks that fromDate
     * comes before tillDate.
     */
    private Date fromDate;
    private Date tillDate;

    /**
     * Leaves every field null, so a caller can fill only the fields it needs through the setters.
     */
    public ExamEventStatusModel() {
    }

    /**
     * Assigns all 35 fields in declaration order, matching arguments by position only. Many
     * neighbouring parameters share a type: programName and programCode are both String, and
     * batchName/batchId follow the same String, Long pattern as periodName/periodId. Swapping two
     * same-typed arguments therefore still compiles and silently stores values in the wrong
     * fields.
     */
    public ExamEventStatusModel(Long academyLocationId, Long academicTermId, String academicTermName, String programName, String programCode, Long programId, String batchName, Long batchId, String periodName, Long periodId, String courseName, String courseCode, Long courseId, List<Long> courseIds, String courseVariantName, Long courseVariantId, String evaluationPlanName, Long evaluationPlanId, Long evaluationPlanLevelOneId, String evaluationPlanLevelOneName, Long evaluationPlanLevelTwoId, String evaluationPlanLevelTwoName, Long evaluationSequenceId, String evaluationSequenceName, Long eventId, String eventName, PendingCompletedStatusEnum eventStatus, Long typeCourseId, Long evalSeqDetailId, String eventIds, String courses, String administeredBy, String evaluationPlanIds, Date fromDate, Date tillDate) {

        this.academyLocationId = academyLocationId;
        this.academicTermId = academicTermId;
        this.academicTermName = academicTermName;
        this.programName = programName;
        this.programCode = programCode;
        this.programId = programId;
        this.batchName = batchName;
        this.batchId = batchId;
        this.periodName = periodName;
        this.periodId = periodId;
        this.courseName = courseName;
        this.courseCode = courseCode;
        this.courseId = courseId;
        this.courseIds = courseIds;
        this.courseVariantName = courseVariantName;
        this.courseVariantId = courseVariantId;
        this.evaluationPlanName = evaluationPlanName;
        this.evaluationPlanId = evaluationPlanId;
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
        this.evaluationPlanLevelOneName = evaluationPlanLevelOneName;
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
        this.evaluationPlanLevelTwoName = evaluationPlanLevelTwoName;
        this.evaluationSequenceId = evaluationSequenceId;
        this.evaluationSequenceName = evaluationSequenceName;
        this.eventId = eventId;
        this.eventName = eventName;
        this.eventStatus = eventStatus;
        this.typeCourseId = typeCourseId;
        this.evalSeqDetailId = evalSeqDetailId;
        this.eventIds = eventIds;
        this.courses = courses;
        this.administeredBy = administeredBy;
        this.evaluationPlanIds = evaluationPlanIds;
        this.fromDate = fromDate;
        this.tillDate = tillDate;
    }

    /**
     * Each getter returns the stored value unchanged, including null for any field never assigned.
     */
    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public String getAcademicTermName() {
        return academicTermName;
    }

    public String getProgramName() {
        return programName;
    }

    public String getProgramCode() {
        return programCode;
    }

    public Long getProgramId() {
        return programId;
    }

    public String getBatchName() {
        return batchName;
    }

    public Long getBatchId() {
        return batchId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public Long getCourseId() {
        return courseId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes ids also changes what this
     * model reports.
     */
    public List<Long> getCourseIds() {
        return courseIds;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public String getEvaluationPlanName() {
        return evaluationPlanName;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public Long getEvaluationPlanLevelOneId() {
        return evaluationPlanLevelOneId;
    }

    public String getEvaluationPlanLevelOneName() {
        return evaluationPlanLevelOneName;
    }

    public Long getEvaluationPlanLevelTwoId() {
        return evaluationPlanLevelTwoId;
    }

    public String getEvaluationPlanLevelTwoName() {
        return evaluationPlanLevelTwoName;
    }

    public Long getEvaluationSequenceId() {
        return evaluationSequenceId;
    }

    public String getEvaluationSequenceName() {
        return evaluationSequenceName;
    }

    public Long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public PendingCompletedStatusEnum getEventStatus() {
        return eventStatus;
    }

    public Long getTypeCourseId() {
        return typeCourseId;
    }

    public Long getEvalSeqDetailId() {
        return evalSeqDetailId;
    }

    public String getEventIds() {
        return eventIds;
    }

    public String getCourses() {
        return courses;
    }

    public String getAdministeredBy() {
        return administeredBy;
    }

    public String getEvaluationPlanIds() {
        return evaluationPlanIds;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    /**
     * Each setter overwrites one field with no checks, so passing null clears it. Setters can be
     * called in any order and any number of times, and the last call wins.
     */
    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public void setAcademicTermName(String academicTermName) {
        this.academicTermName = academicTermName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Stores the given list by reference, so later changes to that list show through getCourseIds,
     * and passing null clears the field.
     */
    public void setCourseIds(List<Long> courseIds) {
        this.courseIds = courseIds;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public void setEvaluationPlanName(String evaluationPlanName) {
        this.evaluationPlanName = evaluationPlanName;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
    }

    public void setEvaluationPlanLevelOneName(String evaluationPlanLevelOneName) {
        this.evaluationPlanLevelOneName = evaluationPlanLevelOneName;
    }

    public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
    }

    public void setEvaluationPlanLevelTwoName(String evaluationPlanLevelTwoName) {
        this.evaluationPlanLevelTwoName = evaluationPlanLevelTwoName;
    }

    public void setEvaluationSequenceId(Long evaluationSequenceId) {
        this.evaluationSequenceId = evaluationSequenceId;
    }

    public void setEvaluationSequenceName(String evaluationSequenceName) {
        this.evaluationSequenceName = evaluationSequenceName;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStatus(PendingCompletedStatusEnum eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setTypeCourseId(Long typeCourseId) {
        this.typeCourseId = typeCourseId;
    }

    public void setEvalSeqDetailId(Long evalSeqDetailId) {
        this.evalSeqDetailId = evalSeqDetailId;
    }

    public void setEventIds(String eventIds) {
        this.eventIds = eventIds;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public void setAdministeredBy(String administeredBy) {
        this.administeredBy = administeredBy;
    }

    public void setEvaluationPlanIds(String evaluationPlanIds) {
        this.evaluationPlanIds = evaluationPlanIds;
    }

    /**
     * Stores the Date reference rather than a copy, as setTillDate also does.
     */
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }
}
