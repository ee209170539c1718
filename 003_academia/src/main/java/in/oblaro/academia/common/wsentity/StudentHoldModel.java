/*
 * Carries one hold placed on a student's admission as a plain mutable bean: the hold's own id, the
 * ids and display names of its category and sub-category, when and by whom it was applied, why,
 * and a FinanceHoldType value. Each setter stores its argument unchanged and each getter returns
 * it, so nothing here checks that an id agrees with its name or that the two applied-date fields
 * agree.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import java.util.Date;

public class StudentHoldModel {
    /**
     * A Long wrapper, like the other ids in this class, so an unset id reads as null rather than
     * zero.
     */
    private Long studentHoldId;
    private Long admissionId;
    private Long holdCategoryId;
    private Long holdSubCategoryId;
    /**
     * Display text held apart from holdCategoryId; setting the id never fills in or changes this
     * name, so callers supply both.
     */
    private String holdCategoryName;
    /**
     * Named subHoldCategoryName while its id is holdSubCategoryId; the accessors keep these exact
     * spellings.
     */
    private String subHoldCategoryName;
    /**
     * Kept as a Date, separate from the text field studentHoldAppliedDate; setting one never
     * updates the other. The setter stores the caller's mutable Date reference itself, so later
     * changes to that object show through here.
     */
    private Date holdAppliedDate;
    /**
     * Null until set; otherwise it can hold only a FinanceHoldType constant.
     */
    private FinanceHoldType appliedHoldAt;
    /**
     * Text form of the applied date, stored exactly as the caller passes it; no format is parsed
     * or enforced.
     */
    private String studentHoldAppliedDate;
    private String reasonForApply;
    private String holdAppliedBy;
    public Long getStudentHoldId() {
        return studentHoldId;
    }
    public void setStudentHoldId(Long studentHoldId) {
        this.studentHoldId = studentHoldId;
    }
    public Long getAdmissionId() {
        return admissionId;
    }
    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }
    public Long getHoldCategoryId() {
        return holdCategoryId;
    }
    public void setHoldCategoryId(Long holdCategoryId) {
        this.holdCategoryId = holdCategoryId;
    }
    public Long getHoldSubCategoryId() {
        return holdSubCategoryId;
    }
    public void setHoldSubCategoryId(Long holdSubCategoryId) {
        this.holdSubCategoryId = holdSubCategoryId;
    }
    public String getHoldCategoryName() {
        return holdCategoryName;
    }
    public void setHoldCategoryName(String holdCategoryName) {
        this.holdCategoryName = holdCategoryName;
    }
    public String getSubHoldCategoryName() {
        return subHoldCategoryName;
    }
    public void setSubHoldCategoryName(String subHoldCategoryName) {
        this.subHoldCategoryName = subHoldCategoryName;
    }
    public Date getHoldAppliedDate() {
        return holdAppliedDate;
    }
    public void setHoldAppliedDate(Date holdAppliedDate) {
        this.holdAppliedDate = holdAppliedDate;
    }
    public FinanceHoldType getAppliedHoldAt() {
        return appliedHoldAt;
    }
    public void setAppliedHoldAt(FinanceHoldType appliedHoldAt) {
        this.appliedHoldAt = appliedHoldAt;
    }
    public String getStudentHoldAppliedDate() {
        return studentHoldAppliedDate;
    }
    public void setStudentHoldAppliedDate(String studentHoldAppliedDate) {
        this.studentHoldAppliedDate = studentHoldAppliedDate;
    }
    public String getReasonForApply() {
        return reasonForApply;
    }
    public void setReasonForApply(String reasonForApply) {
        this.reasonForApply = reasonForApply;
    }
    public String getHoldAppliedBy() {
        return holdAppliedBy;
    }
    public void setHoldAppliedBy(String holdAppliedBy) {
        this.holdAppliedBy = holdAppliedBy;
    }

    
    
    
}
