/*
 * Describes one scheduled evaluation slot as a flat bean: the course, section, evaluation plan and
 * detail sequence, the batch and exam center, the planned date and time window, and the program
 * and period. Most of these come as both a display name and a numeric id. It extends BaseEntity
 * and adds only private fields with accessors that store and return values as given, with no
 * derived values or validation. Several facts are stored twice, such as plannedDate as a Date and
 * plannedDateStr as text, and nothing keeps the pairs in step.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupDateBatchCenterModel extends BaseEntity {
    /**
     * Pinning the serial version lets Java serialization read older streams after a compatible
     * field change. It must change when a change breaks that compatibility.
     */
    private static final long serialVersionUID = 1L;

    private String courseCode;
    private String courseVariantName;
    private String sectionName;
    /**
     * The plan number is text here, while evaluationPlanNumberId holds the numeric key. Each has
     * its own setter, so a caller that fills one must fill the other if both are read.
     */
    private String evaluationPlanNumber;
    private String detailSequenceNumber;
    private String dynamicEventName;
    /**
     * java.util.Date is mutable, and getPlannedDate returns this same reference. A caller that
     * changes the returned Date therefore changes this object too.
     */
    private Date plannedDate;
    private String batchName;
    /**
     * timeFrom and timeTo are full Date values. Nothing here checks that timeFrom comes before
     * timeTo.
     */
    private Date timeFrom;
    private Date timeTo;
    private String centerName;
    private Long batchCenterId;
    private String centerType;
    private Long examCenterId;
    private Long evalDetailSeqId;
    private String periodName;
    private String programName;
    private String programBatchName;
    private Long courseVariantId;
    private Long sectionId;
    private Long periodId;
    private String evaluationPlanType;
    private Long evaluationPlanNumberId;
    private Long courseId;
    private Long programId;
    private Long batchId;
    /**
     * Starts as an empty list, so a newly built object returns a non-null list until
     * setSeatTypeIds replaces it.
     */
    private List<Long> seatTypeIds=new ArrayList<>();
    /**
     * Text form of the planned date. It is set apart from plannedDate, so the two can disagree.
     */
    private String plannedDateStr;
    private Long groupScheduleBatchId;
    /**
     * Boxed flag: null means unset, and unboxing null throws NullPointerException.
     */
    private Boolean isHallTicketPublish;
    private Boolean whetherDateTimeApplicable;
    private Date examdateTillDate;
    private Long evaluationGroupId;
    private String academicTerm;
    /**
     * Boxed like the other flags, so it reads as null until a setter runs.
     */
    private Boolean isAutoExamSchedule ;

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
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

    public void setPlannedDate(Date plannedDate) {
        this.plannedDate = plannedDate;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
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

    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    public Long getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(Long examCenterId) {
        this.examCenterId = examCenterId;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing ids through it changes
     * this object.
     */
    public List<Long> getSeatTypeIds() {
        return seatTypeIds;
    }

    /**
     * Stores the given reference as is. Passing null replaces the empty default, and the getter
     * then returns null.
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
     * A boxed Boolean gets a get-prefixed accessor, so bean tools that derive names from accessors
     * see a property named isHallTicketPublish.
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

    /**
     * Returns the stored Date reference, so changes a caller makes to it show up in this object.
     */
    public Date getExamdateTillDate() {
        return examdateTillDate;
    }

    public void setExamdateTillDate(Date examdateTillDate) {
        this.examdateTillDate = examdateTillDate;
    }

    public String getDynamicEventName() {
        return dynamicEventName;
    }

    public void setDynamicEventName(String dynamicEventName) {
        this.dynamicEventName = dynamicEventName;
    }

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

	/**
	 * Returns null when never set, so a caller using it in a condition must guard against unboxing
	 * null.
	 */
	public Boolean getIsAutoExamSchedule() {
		return isAutoExamSchedule;
	}

	public void setIsAutoExamSchedule(Boolean isAutoExamSchedule) {
		this.isAutoExamSchedule = isAutoExamSchedule;
	}
}
