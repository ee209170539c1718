/*
 * Carries one repetition request as a mutable bean that JAXB and Jackson can fill and read. Each
 * private field declared here is reached only through its own public getter and setter. Those
 * accessors do no checks, set no defaults and derive nothing. Every field is a boxed type or a
 * reference, so it stays null until a setter or a binder fills it. The three list getters return
 * the stored list itself, so changes a caller makes through them show up in this object.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs a no-argument constructor to build this root element. The class declares no
 * constructor, so the default one is used; adding a constructor with arguments also needs an
 * explicit no-argument one.
 */
@XmlRootElement
public class WSFailedCourseExamRepetition extends WSBaseEntity {

    private Long admissionId;

    private Long courseId;

    private Long courseVariantId;

    /**
     * This String field and the others take any text, including null and empty, because nothing
     * here checks them against a fixed set of values.
     */
    private String courseCompletionStatus;

    private String repetitionFor;

    private String repetitionType;

    /**
     * Stays null until set, so callers must check it before iterating. The setter keeps the
     * caller's list object, not a copy.
     */
    private List<Long> courseComponentIds;

    private List<WSDetailedSequenceRepeated> detailedSequenceRepeateds;

    private Long feePlanRuleStageId;

    private String remarks;

    private List<Long> repetitionCourseVariantIds;

    private String approvalStatus;

    private Long approvedById;

    private String admissionCode;

    private Long sectionId;

    /**
     * A boxed Double keeps an unset mark (null) apart from a real 0.0. Unboxing it into a
     * primitive double throws NullPointerException when the mark was never set.
     */
    private Double markObtained;

    private Boolean whetherCompleted;

    private String repeatOrComplete;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getCourseCompletionStatus() {
        return courseCompletionStatus;
    }

    public void setCourseCompletionStatus(String courseCompletionStatus) {
        this.courseCompletionStatus = courseCompletionStatus;
    }

    public String getRepetitionFor() {
        return repetitionFor;
    }

    public void setRepetitionFor(String repetitionFor) {
        this.repetitionFor = repetitionFor;
    }

    public String getRepetitionType() {
        return repetitionType;
    }

    public void setRepetitionType(String repetitionType) {
        this.repetitionType = repetitionType;
    }

    public List<Long> getCourseComponentIds() {
        return courseComponentIds;
    }

    public void setCourseComponentIds(List<Long> courseComponentIds) {
        this.courseComponentIds = courseComponentIds;
    }

    public List<WSDetailedSequenceRepeated> getDetailedSequenceRepeateds() {
        return detailedSequenceRepeateds;
    }

    public void setDetailedSequenceRepeateds(List<WSDetailedSequenceRepeated> detailedSequenceRepeateds) {
        this.detailedSequenceRepeateds = detailedSequenceRepeateds;
    }

    public Long getFeePlanRuleStageId() {
        return feePlanRuleStageId;
    }

    public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
        this.feePlanRuleStageId = feePlanRuleStageId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<Long> getRepetitionCourseVariantIds() {
        return repetitionCourseVariantIds;
    }

    public void setRepetitionCourseVariantIds(List<Long> repetitionCourseVariantIds) {
        this.repetitionCourseVariantIds = repetitionCourseVariantIds;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public Long getApprovedById() {
        return approvedById;
    }

    public void setApprovedById(Long approvedById) {
        this.approvedById = approvedById;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Double getMarkObtained() {
        return markObtained;
    }

    public void setMarkObtained(Double markObtained) {
        this.markObtained = markObtained;
    }

    /**
     * The field is a boxed Boolean, so the accessor uses the get prefix and bean binders see the
     * property as whetherCompleted. It can return null, so testing it directly in an if can throw
     * on unboxing.
     */
    public Boolean getWhetherCompleted() {
        return whetherCompleted;
    }

    public void setWhetherCompleted(Boolean whetherCompleted) {
        this.whetherCompleted = whetherCompleted;
    }

    public String getRepeatOrComplete() {
        return repeatOrComplete;
    }

    public void setRepeatOrComplete(String repeatOrComplete) {
        this.repeatOrComplete = repeatOrComplete;
    }
}
