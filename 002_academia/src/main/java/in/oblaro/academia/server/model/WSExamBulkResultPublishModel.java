/*
 * Groups the filters and flags for publishing exam results in bulk: term, location, evaluation
 * plans and sequence, event, programme, batch, period and course selections. Every field is boxed,
 * so any of them can be null, and the accessors copy values in and out without checks. toString
 * lists every field in declaration order, which makes an instance readable in logs.
 */
package in.oblaro.academia.server.model;

public class WSExamBulkResultPublishModel {
    private Long academicTermId;
    /**
     * academyLocationId and academyLocationIds are independent; setting one leaves the other as it
     * was.
     */
    private Long academyLocationId;
    private Long evaluationPlanId;
    private Long filterPlanId;
    private Long evaluationPlanOneId;
    private Long evaluationPlanTwoId;
    private Long evaluationSequenceId;
    private Long eventId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    /**
     * courseIds and academyLocationIds are single Strings, not lists; this class neither splits
     * nor validates them, so their format is whatever the caller puts in.
     */
    private String courseIds;
    /**
     * Boolean rather than boolean, so an unset flag is null: if (model.getWhetherPublish()) throws
     * NullPointerException on it, while Boolean.TRUE.equals(...) treats null as false.
     */
    private Boolean whetherPublish;
    private String academyLocationIds;
    private Boolean isPublisHostFaculty;


	public Long getAcademicTermId() {
        return academicTermId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public Long getFilterPlanId() {
        return filterPlanId;
    }

    public Long getEvaluationPlanOneId() {
        return evaluationPlanOneId;
    }

    public Long getEvaluationPlanTwoId() {
        return evaluationPlanTwoId;
    }

    public Long getEvaluationSequenceId() {
        return evaluationSequenceId;
    }

    public Long getEventId() {
        return eventId;
    }

    public Long getProgramId() {
        return programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public String getCourseIds() {
        return courseIds;
    }

    public Boolean getWhetherPublish() {
        return whetherPublish;
    }

    public String getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * The getter keeps the Is prefix on a boxed Boolean, so the bean property derived from it is
     * named isPublisHostFaculty.
     */
    public Boolean getIsPublisHostFaculty() {
        return isPublisHostFaculty;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public void setFilterPlanId(Long filterPlanId) {
        this.filterPlanId = filterPlanId;
    }

    public void setEvaluationPlanOneId(Long evaluationPlanOneId) {
        this.evaluationPlanOneId = evaluationPlanOneId;
    }

    public void setEvaluationPlanTwoId(Long evaluationPlanTwoId) {
        this.evaluationPlanTwoId = evaluationPlanTwoId;
    }

    public void setEvaluationSequenceId(Long evaluationSequenceId) {
        this.evaluationSequenceId = evaluationSequenceId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public void setCourseIds(String courseIds) {
        this.courseIds = courseIds;
    }

    public void setWhetherPublish(Boolean whetherPublish) {
        this.whetherPublish = whetherPublish;
    }

    public void setAcademyLocationIds(String academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public void setIsPublisHostFaculty(Boolean isPublisHostFaculty) {
        this.isPublisHostFaculty = isPublisHostFaculty;
    }

    @Override
    public String toString() {
        // Reads every value through its getter in declaration order, and nulls print as "null":
        // with only programId 5 and whetherPublish true set, the text shows programId=5 and
        // whetherPublish=true while every other value reads null. A new field appears here only if
        // it is added to this concatenation by hand.
        return "WSExamBulkResultPublishModel(academicTermId=" + this.getAcademicTermId() + ", academyLocationId=" + this.getAcademyLocationId() + ", evaluationPlanId=" + this.getEvaluationPlanId() + ", filterPlanId=" + this.getFilterPlanId() + ", evaluationPlanOneId=" + this.getEvaluationPlanOneId() + ", evaluationPlanTwoId=" + this.getEvaluationPlanTwoId() + ", evaluationSequenceId=" + this.getEvaluationSequenceId() + ", eventId=" + this.getEventId() + ", programId=" + this.getProgramId() + ", batchId=" + this.getBatchId() + ", periodId=" + this.getPeriodId() + ", courseIds=" + this.getCourseIds() + ", whetherPublish=" + this.getWhetherPublish() + ", academyLocationIds=" + this.getAcademyLocationIds() + ", isPublisHostFaculty=" + this.getIsPublisHostFaculty() + ")";
    }
}
