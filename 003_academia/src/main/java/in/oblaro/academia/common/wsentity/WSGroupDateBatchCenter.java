/*
 * Carries one flat scheduling row that pairs names and codes with Long ids for course, program,
 * batch, center, section, period and evaluation plan, alongside planned date and time values. Each
 * property is a private field with a getter that returns it and a setter that stores the argument
 * unchanged. No method reads another field, so nothing keeps related fields consistent. Only the
 * planned date passes through a custom Jackson deserializer when JSON is read; every other field
 * uses default binding. Apart from the seat type list, every field starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Extends WSBaseEntity, so an instance also carries whatever state that base type declares.
 */
public class WSGroupDateBatchCenter extends WSBaseEntity {

    /**
     * Names and codes are display values kept beside their matching ids further down. No setter
     * derives one from the other, so changing an id leaves its name stale until it is set
     * separately.
     */
    private String courseCode;
    private String externalCourseName;
    private String categoryName;
    private String externalOrganizationName;
    private String evaluationPlanNumber;
    private String detailSequenceNumber;
    /**
     * plannedDate and plannedDateStr are independent fields: setting one neither fills nor clears
     * the other, so a sender may supply either, both or neither.
     */
    private Date plannedDate;
    private String batchName;
    /**
     * timeFrom and timeTo are stored as full Date values, and nothing here checks that timeFrom
     * precedes timeTo.
     */
    private Date timeFrom;
    private Date timeTo;
    private String centerName;
    private Long batchCenterId;
    /**
     * Separate from detailSequenceNumber: this is a Long id, that one a String, and neither setter
     * touches the other.
     */
    private Long evalDetailSeqId;

    private Long courseVariantId;
    private Long sectionId;
    private Long periodId;

    private String courseVariantName;
    private String sectionName;
    private String periodName;
    private String programName;
    private String programBatchName;
    private String evaluationPlanType;
    private Long evaluationPlanNumberId;

    private Long courseId;
    private Long programId;
    private Long batchId;
    private Long examCenterId;
    /**
     * The only field with an initial value, so a newly built instance reports an empty list rather
     * than null until a setter replaces it.
     */
    private List<Long> seatTypeIds = new ArrayList<>();
    private String plannedDateStr;
    private Long groupScheduleBatchId;
    /**
     * These flags are Boolean wrappers that start null, so unboxing one into a boolean before it
     * is set throws NullPointerException.
     */
    private Boolean isHallTicketPublish;
    private Boolean whetherDateTimeApplicable;
    private Date examdateTillDate;
    private Boolean isAutoExamSchedule;
    private Long evaluationGroupScheduleDateId;
    /**
     * The String time forms are kept apart from timeFrom and timeTo; no method parses or formats
     * between them.
     */
    private String timeFromStr;
    private String timeToStr;


    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getExternalCourseName() {
        return externalCourseName;
    }

    public void setExternalCourseName(String externalCourseName) {
        this.externalCourseName = externalCourseName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getExternalOrganizationName() {
        return externalOrganizationName;
    }

    public void setExternalOrganizationName(String externalOrganizationName) {
        this.externalOrganizationName = externalOrganizationName;
    }

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public Date getPlannedDate() {
        return plannedDate;
    }

    /**
     * Jackson binds the incoming plannedDate value through DateDeserializer only because this
     * setter carries the annotation. No custom serializer is declared, so output uses default Date
     * handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setPlannedDate(Date plannedDate) {
        this.plannedDate = plannedDate;
    }

    public String getBatchName() {
        return batchName;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    /**
     * Unlike setPlannedDate, this setter has no custom deserializer, so a JSON value for timeFrom
     * goes through Jackson's default Date binding, and the same holds for timeTo and
     * examdateTillDate.
     */
    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public Long getBatchCenterId() {
        return batchCenterId;
    }

    public void setBatchCenterId(Long batchCenterId) {
        this.batchCenterId = batchCenterId;
    }

    public Long getEvalDetailSeqId() {
        return evalDetailSeqId;
    }

    public void setEvalDetailSeqId(Long evalDetailSeqId) {
        this.evalDetailSeqId = evalDetailSeqId;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramBatchName() {
        return programBatchName;
    }

    public void setProgramBatchName(String programBatchName) {
        this.programBatchName = programBatchName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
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

    public Long getEvaluationPlanNumberId() {
        return evaluationPlanNumberId;
    }

    public void setEvaluationPlanNumberId(Long evaluationPlanNumberId) {
        this.evaluationPlanNumberId = evaluationPlanNumberId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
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

    public Long getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(Long examCenterId) {
        this.examCenterId = examCenterId;
    }

    /**
     * Returns the field itself, so a caller that adds or removes ids through the result changes
     * this object's list directly.
     */
    public List<Long> getSeatTypeIds() {
        return seatTypeIds;
    }

    /**
     * Replaces the list reference outright; passing null discards the initial empty list, and the
     * getter then returns null.
     */
    public void setSeatTypeIds(List<Long> seatTypeIds) {
        this.seatTypeIds = seatTypeIds;
    }

    public String getPlannedDateStr() {
        return plannedDateStr;
    }

    public void setPlannedDateStr(String plannedDateStr) {
        this.plannedDateStr = plannedDateStr;
    }

    public Long getGroupScheduleBatchId() {
        return groupScheduleBatchId;
    }

    public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
        this.groupScheduleBatchId = groupScheduleBatchId;
    }

    /**
     * Under JavaBean naming this getter exposes the property as isHallTicketPublish, so JSON and
     * bean tools see that name rather than hallTicketPublish.
     */
    public Boolean getIsHallTicketPublish() {
        return isHallTicketPublish;
    }

    public void setIsHallTicketPublish(Boolean isHallTicketPublish) {
        this.isHallTicketPublish = isHallTicketPublish;
    }

    public Boolean getWhetherDateTimeApplicable() {
        return whetherDateTimeApplicable;
    }

    public void setWhetherDateTimeApplicable(Boolean whetherDateTimeApplicable) {
        this.whetherDateTimeApplicable = whetherDateTimeApplicable;
    }

    public Date getExamdateTillDate() {
        return examdateTillDate;
    }

    public void setExamdateTillDate(Date examdateTillDate) {
        this.examdateTillDate = examdateTillDate;
    }

    public Boolean getIsAutoExamSchedule() {
        return isAutoExamSchedule;
    }

    public void setIsAutoExamSchedule(Boolean isAutoExamSchedule) {
        this.isAutoExamSchedule = isAutoExamSchedule;
    }

    public Long getEvaluationGroupScheduleDateId() {
        return evaluationGroupScheduleDateId;
    }

    public void setEvaluationGroupScheduleDateId(Long evaluationGroupScheduleDateId) {
        this.evaluationGroupScheduleDateId = evaluationGroupScheduleDateId;
    }

    public String getTimeFromStr() {
        return timeFromStr;
    }

    public void setTimeFromStr(String timeFromStr) {
        this.timeFromStr = timeFromStr;
    }

    public String getTimeToStr() {
        return timeToStr;
    }

    public void setTimeToStr(String timeToStr) {
        this.timeToStr = timeToStr;
    }
}
