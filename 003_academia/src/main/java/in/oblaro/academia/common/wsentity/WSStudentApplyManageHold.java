/*
 * Describes one hold on a student: who applied it, when and why, its category and sub-category,
 * and, for removal, who removed it, when and why. References are WSNameValue objects. Dates appear
 * twice, as Date values read through DateDeserializer and as separate String fields. Unlike the
 * approver beans it carries no @XmlRootElement, and it adds no logic to WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentApplyManageHold extends WSBaseEntity {
    private String applyReason;
    private String removalReason;
    /**
     * A boxed Boolean can be null as well as true or false. Because the getter is getIsRemoval,
     * bean introspection names the property isRemoval.
     */
    private Boolean isRemoval;
    private WSNameValue manageHoldCategory;
    private WSNameValue manageSubHoldCategory;
    private WSNameValue student;
    private WSNameValue applyBy;
    private WSNameValue removalBy;
    private Date applyDate;
    private Date removalDate;
    private WSNameValue programBatchSeatConfiguration;

    /**
     * These are String forms of the apply and removal dates. They are never filled from applyDate
     * or removalDate, so the two forms can disagree unless callers set both.
     */
    private String studentApplyDate;
    private String studentRemovalDate;

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getRemovalReason() {
        return removalReason;
    }

    public void setRemovalReason(String removalReason) {
        this.removalReason = removalReason;
    }

    public Boolean getIsRemoval() {
        return isRemoval;
    }

    public void setIsRemoval(Boolean removal) {
        // The parameter is named removal, so plain assignment reaches the field without this.
        isRemoval = removal;
    }

    public WSNameValue getManageHoldCategory() {
        return manageHoldCategory;
    }

    /**
     * The parameter is named manageHoldCategoryId, but the whole WSNameValue it holds is stored as
     * the category. setStudent and setProgramBatchSeatConfiguration follow the same pattern.
     */
    public void setManageHoldCategory(WSNameValue manageHoldCategoryId) {
        this.manageHoldCategory = manageHoldCategoryId;
    }

    public WSNameValue getManageSubHoldCategory() {
        return manageSubHoldCategory;
    }

    public void setManageSubHoldCategory(WSNameValue manageSubHoldCategory) {
        this.manageSubHoldCategory = manageSubHoldCategory;
    }

    public WSNameValue getStudent() {
        return student;
    }

    public void setStudent(WSNameValue studentId) {
        this.student = studentId;
    }

    public WSNameValue getApplyBy() {
        return applyBy;
    }

    public void setApplyBy(WSNameValue applyBy) {
        this.applyBy = applyBy;
    }

    public WSNameValue getRemovalBy() {
        return removalBy;
    }

    public void setRemovalBy(WSNameValue removalBy) {
        this.removalBy = removalBy;
    }

    public Date getApplyDate() {
        return applyDate;
    }

    /**
     * Only the incoming side is customized. getApplyDate and getRemovalDate carry no serializer
     * annotation, so output uses Jackson's default Date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
    }

    public Date getRemovalDate() {
        return removalDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setRemovalDate(Date removalDate) {
        this.removalDate = removalDate;
    }

    public WSNameValue getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfigurationId) {
        this.programBatchSeatConfiguration = programBatchSeatConfigurationId;
    }


    public String getStudentApplyDate() {
        return studentApplyDate;
    }

    public void setStudentApplyDate(String studentApplyDate) {
        this.studentApplyDate = studentApplyDate;
    }

    public String getStudentRemovalDate() {
        return studentRemovalDate;
    }

    public void setStudentRemovalDate(String studentRemovalDate) {
        this.studentRemovalDate = studentRemovalDate;
    }
}
