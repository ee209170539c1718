/*
 * Describes one question of an exam event: its number, maximum marks, the event's out-of marks,
 * the course outcomes and correlations it maps to, and level and effective-marks figures. It
 * extends BaseEntity and exposes every field through plain getters and setters that store and
 * return values unchanged. The four list fields start as empty lists, so they read as empty rather
 * than null until a setter replaces them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ExamEventQuestionDetailsMappingModel extends BaseEntity {

    /**
     * A String, so question numbers compare and sort as text: "10" comes before "2".
     */
    private String questionNumber;
    private Long courseId;
    private Long eventId;
    /**
     * Initial capacity 0 only sizes the backing array; the list still grows on add. Codes and ids
     * sit in separate parallel lists, and nothing here keeps their sizes or order in step.
     */
    private List<String> courseOutcomeCodeList = new ArrayList<>(0);
    private List<Long> courseOutcomeIdList = new ArrayList<>(0);

    /**
     * Same pattern as the outcome lists: ids and codes in two lists with no check that they line
     * up.
     */
    private List<Long> correlationIdList = new ArrayList<>(0);
    private List<String> correlationCodeList = new ArrayList<>(0);
    private Double questionMaxMarks;
    private Double eventOutOfMarks;
    /**
     * Stored as given, not built from questionNumber and questionMaxMarks here, so it can differ
     * from them when only those are changed.
     */
    private String questionNumberAndMarks;
    private Long eventQuestionDetailsMappingId;
    private Long examEventQuestionDetailId;
    private Long questionPaperStudentDetails;
    private String levelName;
    private Double levelPercentage;
    /**
     * Stored, not computed: nothing here derives effectiveMarks or effectiveMaxMarks from
     * levelPercentage or the max marks.
     */
    private Double effectiveMarks;
    private Double effectiveMaxMarks;


    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns the live list, so callers may add to it in place; after
     * setCourseOutcomeCodeList(null) it returns null.
     */
    public List<String> getCourseOutcomeCodeList() {
        return courseOutcomeCodeList;
    }

    /**
     * Replaces the reference without copying; later changes to the passed list show up through
     * this model.
     */
    public void setCourseOutcomeCodeList(List<String> courseOutcomeCodeList) {
        this.courseOutcomeCodeList = courseOutcomeCodeList;
    }

    public List<Long> getCourseOutcomeIdList() {
        return courseOutcomeIdList;
    }

    public void setCourseOutcomeIdList(List<Long> courseOutcomeIdList) {
        this.courseOutcomeIdList = courseOutcomeIdList;
    }

    public List<Long> getCorrelationIdList() {
        return correlationIdList;
    }

    public void setCorrelationIdList(List<Long> correlationIdList) {
        this.correlationIdList = correlationIdList;
    }

    public List<String> getCorrelationCodeList() {
        return correlationCodeList;
    }

    public void setCorrelationCodeList(List<String> correlationCodeList) {
        this.correlationCodeList = correlationCodeList;
    }

    public Double getQuestionMaxMarks() {
        return questionMaxMarks;
    }

    public void setQuestionMaxMarks(Double questionMaxMarks) {
        this.questionMaxMarks = questionMaxMarks;
    }

    public Double getEventOutOfMarks() {
        return eventOutOfMarks;
    }

    public void setEventOutOfMarks(Double eventOutOfMarks) {
        this.eventOutOfMarks = eventOutOfMarks;
    }

    public String getQuestionNumberAndMarks() {
        return questionNumberAndMarks;
    }

    public void setQuestionNumberAndMarks(String questionNumberAndMarks) {
        this.questionNumberAndMarks = questionNumberAndMarks;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getEventQuestionDetailsMappingId() {
        return eventQuestionDetailsMappingId;
    }

    public void setEventQuestionDetailsMappingId(Long eventQuestionDetailsMappingId) {
        this.eventQuestionDetailsMappingId = eventQuestionDetailsMappingId;
    }

    public Long getExamEventQuestionDetailId() {
        return examEventQuestionDetailId;
    }

    public void setExamEventQuestionDetailId(Long examEventQuestionDetailId) {
        this.examEventQuestionDetailId = examEventQuestionDetailId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Double getLevelPercentage() {
        return levelPercentage;
    }

    public void setLevelPercentage(Double levelPercentage) {
        this.levelPercentage = levelPercentage;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public Double getEffectiveMaxMarks() {
        return effectiveMaxMarks;
    }

    public void setEffectiveMaxMarks(Double effectiveMaxMarks) {
        this.effectiveMaxMarks = effectiveMaxMarks;
    }

    public Long getQuestionPaperStudentDetails() {
        return questionPaperStudentDetails;
    }

    public void setQuestionPaperStudentDetails(Long questionPaperStudentDetails) {
        this.questionPaperStudentDetails = questionPaperStudentDetails;
    }
}
