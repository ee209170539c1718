/*
 * Holds one marks-and-remarks record as a mutable bean of nullable wrapper fields, each with a
 * getter and setter that neither validate, convert nor derive any value.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Every field starts as null and changes only through its setter, so callers must read null as
 * "not supplied" for each property, including the Boolean flags and Double marks.
 */
public class MarksRemarksModel extends BaseEntity {

    private Long evaluationSequenceDetailId;

    private Long admissionId;

    /**
     * Kept as free text next to the numeric finalMarks and the text finalGrade; nothing here
     * parses it or keeps it in step with either of them.
     */
    private String marksOrGrade;

    /**
     * Being a Double rather than a double, a missing mark stays null and is distinct from a stored
     * mark of 0.0.
     */
    private Double finalMarks;

    private String finalGrade;

    private String finalDescription;

    private Long studentId;

    /**
     * No link to finalMarks or maxCappingMark is enforced here; setting finalMarks to 95 and
     * maxCappingMark to 80 stores both unchanged, and effectiveMarks keeps whatever value was last
     * set.
     */
    private Double effectiveMarks;

    private String admissionCode;

    private Long courseVariantId;

    private Long sectionId;

    private Long periodId;

    /**
     * Independent of isDynamic below; setting one never touches the other.
     */
    private Boolean isDynamicScheme;

    private String studentCode;

    private Double maxCappingMark;

    private String evaluationPlanType;

    private Long academicTerm;

    private Long evaluationPlanId;

    /**
     * The four whether flags are Boolean objects, so unboxing one that was never set into a
     * primitive boolean throws NullPointerException.
     */
    private Boolean whetherRevaluation;

    private Boolean whetherPublish;

    private Boolean whetherMalpracticeReported;

    private Boolean whetherExamAttended;

    private Double gradePoints;

    private String examResultStatus;

    private String externalSysRefOne;

    private Boolean isDynamic;

    /**
     * status and examStatus are separate stores: the String accepts any text, while examStatus can
     * only hold a PendingCompletedStatusEnum constant or null.
     */
    private String status;
    private PendingCompletedStatusEnum examStatus;

    private String eventStatus;
    private String otherEventStatus;

    /**
     * Held as text, so comparing two values as strings puts "10" before "9"; numeric order needs
     * parsing first.
     */
    private String detailSequenceNumber;

    private String dynamicEventName;

    private String value;
    private String ruleForAbsents;

    public Long getEvaluationSequenceDetailId() {
        return evaluationSequenceDetailId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public String getMarksOrGrade() {
        return marksOrGrade;
    }

    public Double getFinalMarks() {
        return finalMarks;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public String getFinalDescription() {
        return finalDescription;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    /**
     * Under JavaBeans introspection this getter exposes a property named isDynamicScheme, because
     * the is prefix is recognized only for primitive boolean getters.
     */
    public Boolean getIsDynamicScheme() {
        return isDynamicScheme;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public Double getMaxCappingMark() {
        return maxCappingMark;
    }

    public String getEvaluationPlanType() {
        return evaluationPlanType;
    }

    public Long getAcademicTerm() {
        return academicTerm;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    /**
     * Returns the stored reference as it is, so null comes back when the flag was never set.
     */
    public Boolean getWhetherRevaluation() {
        return whetherRevaluation;
    }

    public Boolean getWhetherPublish() {
        return whetherPublish;
    }

    public Boolean getWhetherMalpracticeReported() {
        return whetherMalpracticeReported;
    }

    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public Double getGradePoints() {
        return gradePoints;
    }

    public String getExamResultStatus() {
        return examResultStatus;
    }

    public String getExternalSysRefOne() {
        return externalSysRefOne;
    }

    /**
     * Reads isDynamic, not isDynamicScheme; the two getters report separate fields that can
     * disagree.
     */
    public Boolean getIsDynamic() {
        return isDynamic;
    }

    public String getStatus() {
        return status;
    }

    public PendingCompletedStatusEnum getExamStatus() {
        return examStatus;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getOtherEventStatus() {
        return otherEventStatus;
    }

    public String getDetailSequenceNumber() {
        return detailSequenceNumber;
    }

    public String getDynamicEventName() {
        return dynamicEventName;
    }

    public String getValue() {
        return value;
    }

    public String getRuleForAbsents() {
        return ruleForAbsents;
    }

    /**
     * Setters from here on store the argument directly with no null or range check, so a negative
     * or NaN mark is kept as given.
     */
    public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
        this.evaluationSequenceDetailId = evaluationSequenceDetailId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public void setMarksOrGrade(String marksOrGrade) {
        this.marksOrGrade = marksOrGrade;
    }

    public void setFinalMarks(Double finalMarks) {
        this.finalMarks = finalMarks;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public void setFinalDescription(String finalDescription) {
        this.finalDescription = finalDescription;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    /**
     * The parameter name differs from the field, so the unqualified assignment reaches the field
     * without this; renaming the parameter to isDynamicScheme would make the line assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setIsDynamicScheme(Boolean dynamicScheme) {
        isDynamicScheme = dynamicScheme;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setMaxCappingMark(Double maxCappingMark) {
        this.maxCappingMark = maxCappingMark;
    }

    public void setEvaluationPlanType(String evaluationPlanType) {
        this.evaluationPlanType = evaluationPlanType;
    }

    public void setAcademicTerm(Long academicTerm) {
        this.academicTerm = academicTerm;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public void setWhetherRevaluation(Boolean whetherRevaluation) {
        this.whetherRevaluation = whetherRevaluation;
    }

    public void setWhetherPublish(Boolean whetherPublish) {
        this.whetherPublish = whetherPublish;
    }

    public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
        this.whetherMalpracticeReported = whetherMalpracticeReported;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public void setGradePoints(Double gradePoints) {
        this.gradePoints = gradePoints;
    }

    public void setExamResultStatus(String examResultStatus) {
        this.examResultStatus = examResultStatus;
    }

    public void setExternalSysRefOne(String externalSysRefOne) {
        this.externalSysRefOne = externalSysRefOne;
    }

    /**
     * Same pattern as setIsDynamicScheme: the parameter dynamic differs from the field isDynamic,
     * so the plain assignment writes the field.
     */
    public void setIsDynamic(Boolean dynamic) {
        isDynamic = dynamic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accepts null, which leaves examStatus with no enum value at all rather than a default
     * constant.
     */
    public void setExamStatus(PendingCompletedStatusEnum examStatus) {
        this.examStatus = examStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setOtherEventStatus(String otherEventStatus) {
        this.otherEventStatus = otherEventStatus;
    }

    public void setDetailSequenceNumber(String detailSequenceNumber) {
        this.detailSequenceNumber = detailSequenceNumber;
    }

    public void setDynamicEventName(String dynamicEventName) {
        this.dynamicEventName = dynamicEventName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Like every other setter it replaces the previous value outright, so calling it twice keeps
     * only the second string.
     */
    public void setRuleForAbsents(String ruleForAbsents) {
        this.ruleForAbsents = ruleForAbsents;
    }
}
