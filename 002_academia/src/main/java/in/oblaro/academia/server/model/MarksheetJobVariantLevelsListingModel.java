/*
 * Holds one listing row for marksheet job variant levels, pairing ids with display texts. The
 * pairs cover the course variant, evaluation plan, two plan levels, evaluation method, evaluation
 * event and marksheet job, followed by status and plan-name texts and a level id. Every accessor
 * is a direct field read or write, so a row holds exactly the values copied into it, and absent
 * values read back as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class MarksheetJobVariantLevelsListingModel extends BaseEntity {

    /**
     * Ids and their texts are filled independently. Setting courseVariantId neither looks up nor
     * changes courseVariantCode, so keeping each pair about the same record is up to the code that
     * fills the row.
     */
    private Long courseVariantId;
    private String courseVariantCode;
    /**
     * evaluationPlanNumber is a String, not a numeric type, so it keeps any leading zeros or
     * letters exactly as supplied.
     */
    private Long evaluationPlanId;
    private String evaluationPlanNumber;
    /**
     * The level one and level two id and name pairs are separate fields. A row can carry level one
     * values while leaving level two null.
     */
    private Long evaluationPlanLevelOneId;
    private String levelOneName;
    private Long evaluationPlanLevelTwoId;
    private String levelTwoName;
    /**
     * The method and event pairs follow the same pattern of a Long id beside a display String,
     * each set through its own setter.
     */
    private Long evaluationMethodId;
    private String evaluationMethod;
    private Long evaluationEventId;
    private String evaluationEvent;
    /**
     * marksheetJobId, jobCode and marksheetJob together describe the job. Only the id is numeric;
     * jobCode and marksheetJob are separate texts that no accessor links.
     */
    private Long marksheetJobId;
    private String jobCode;
    private String marksheetJob;
    /**
     * Status as a plain String, as on MarksheetJobSubLevelModel, with no set of allowed values
     * enforced here.
     */
    private String jobStatus;
    /**
     * A second plan number text, distinct from evaluationPlanNumber. The two are set separately
     * and may differ.
     */
    private String evaluationPlanNumberForLevel;
    /**
     * The method, sub-type and type plan names are three display texts with no id fields of their
     * own in this class.
     */
    private String methodPlanName;
    private String subTypePlanName;
    private String typePlanName;
    /**
     * A bare level id, held apart from the level one and level two ids above. No accessor ties it
     * to either of them.
     */
    private Long levelId;

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public Long getEvaluationPlanLevelOneId() {
        return evaluationPlanLevelOneId;
    }

    public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
        this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
    }

    public String getLevelOneName() {
        return levelOneName;
    }

    public void setLevelOneName(String levelOneName) {
        this.levelOneName = levelOneName;
    }

    public Long getEvaluationPlanLevelTwoId() {
        return evaluationPlanLevelTwoId;
    }

    public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
        this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
    }

    public String getLevelTwoName() {
        return levelTwoName;
    }

    public void setLevelTwoName(String levelTwoName) {
        this.levelTwoName = levelTwoName;
    }

    public Long getEvaluationMethodId() {
        return evaluationMethodId;
    }

    public void setEvaluationMethodId(Long evaluationMethodId) {
        this.evaluationMethodId = evaluationMethodId;
    }

    public String getEvaluationMethod() {
        return evaluationMethod;
    }

    public void setEvaluationMethod(String evaluationMethod) {
        this.evaluationMethod = evaluationMethod;
    }

    public Long getEvaluationEventId() {
        return evaluationEventId;
    }

    public void setEvaluationEventId(Long evaluationEventId) {
        this.evaluationEventId = evaluationEventId;
    }

    public String getEvaluationEvent() {
        return evaluationEvent;
    }

    public void setEvaluationEvent(String evaluationEvent) {
        this.evaluationEvent = evaluationEvent;
    }

    public Long getMarksheetJobId() {
        return marksheetJobId;
    }

    public void setMarksheetJobId(Long marksheetJobId) {
        this.marksheetJobId = marksheetJobId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getMarksheetJob() {
        return marksheetJob;
    }

    public void setMarksheetJob(String marksheetJob) {
        this.marksheetJob = marksheetJob;
    }

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getEvaluationPlanNumberForLevel() {
        return evaluationPlanNumberForLevel;
    }

    public void setEvaluationPlanNumberForLevel(String evaluationPlanNumberForLevel) {
        this.evaluationPlanNumberForLevel = evaluationPlanNumberForLevel;
    }

    public String getMethodPlanName() {
        return methodPlanName;
    }

    public void setMethodPlanName(String methodPlanName) {
        this.methodPlanName = methodPlanName;
    }

    public String getSubTypePlanName() {
        return subTypePlanName;
    }

    public void setSubTypePlanName(String subTypePlanName) {
        this.subTypePlanName = subTypePlanName;
    }

    public String getTypePlanName() {
        return typePlanName;
    }

    public void setTypePlanName(String typePlanName) {
        this.typePlanName = typePlanName;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }
}
