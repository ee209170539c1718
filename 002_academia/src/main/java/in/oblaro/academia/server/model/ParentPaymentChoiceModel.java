/*
 * Gathers, for one student, the fee plans offered for selection together with the ids and display
 * names the choice needs: grade, location, student name, next academic year and linked detail
 * record ids. Each ParentFeePlanSelectionModel in the list carries its own rules, so the whole set
 * of options travels in one object. All members are plain accessors with no checks and no derived
 * values.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class ParentPaymentChoiceModel {

    private Long parentPaymentSettingsId;
    private Long studentId;
    private String nextAcademicYear;
    private List<ParentFeePlanSelectionModel> parentFeePlanSelectionModels;
    private Long nextPBSId;
    private Long feePlanIdOfProgramType;
    private String gradeName;
    private String studentName;
    private String acadLocationName;
    /**
     * These three fields begin with a capital letter, but their accessors follow the usual
     * getFeePayerDetailId pattern, so JavaBeans introspection reports the lowercase property names
     * rather than the field names.
     */
    private Long FeePayerDetailId;
    private Long FutureFeePayerDetailId;
    private Long MedicalDetailId;
    /**
     * Has no access modifier, so code in the same package can read or assign it directly,
     * bypassing the accessors. As a Boolean it may be null, which is distinct from false, and
     * unboxing a null value into a boolean throws NullPointerException.
     */
    Boolean applicableForCurrentYear;

    /**
     * Starts the option list empty rather than null, so callers can append selections straight
     * away.
     */
    public ParentPaymentChoiceModel() {
        this.parentFeePlanSelectionModels = new ArrayList<>();
    }

    public String getNextAcademicYear() {
        return nextAcademicYear;
    }

    public void setNextAcademicYear(String nextAcademicYear) {
        this.nextAcademicYear = nextAcademicYear;
    }

    /**
     * Returns the live list, so changes made through it are seen by this model.
     */
    public List<ParentFeePlanSelectionModel> getParentFeePlanSelectionModels() {
        return parentFeePlanSelectionModels;
    }

    public void setParentFeePlanSelectionModels(List<ParentFeePlanSelectionModel> parentFeePlanSelectionModels) {
        this.parentFeePlanSelectionModels = parentFeePlanSelectionModels;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getNextPBSId() {
        return nextPBSId;
    }

    public void setNextPBSId(Long nextPBSId) {
        this.nextPBSId = nextPBSId;
    }

    public Long getFeePlanIdOfProgramType() {
        return feePlanIdOfProgramType;
    }

    public void setFeePlanIdOfProgramType(Long feePlanIdOfProgramType) {
        this.feePlanIdOfProgramType = feePlanIdOfProgramType;
    }

    public Long getParentPaymentSettingsId() {
        return parentPaymentSettingsId;
    }

    public void setParentPaymentSettingsId(Long parentPaymentSettingsId) {
        this.parentPaymentSettingsId = parentPaymentSettingsId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAcadLocationName() {
        return acadLocationName;
    }

    public void setAcadLocationName(String acadLocationName) {
        this.acadLocationName = acadLocationName;
    }

    public Long getFeePayerDetailId() {
        return FeePayerDetailId;
    }

    /**
     * The parameter differs from the field only in its first letter, so the assignment needs no
     * this qualifier to tell them apart.
     */
    public void setFeePayerDetailId(Long feePayerDetailId) {
        FeePayerDetailId = feePayerDetailId;
    }

    public Long getFutureFeePayerDetailId() {
        return FutureFeePayerDetailId;
    }

    public void setFutureFeePayerDetailId(Long futureFeePayerDetailId) {
        FutureFeePayerDetailId = futureFeePayerDetailId;
    }

    public Long getMedicalDetailId() {
        return MedicalDetailId;
    }

    public void setMedicalDetailId(Long medicalDetailId) {
        MedicalDetailId = medicalDetailId;
    }

    public Boolean getApplicableForCurrentYear() {
        return applicableForCurrentYear;
    }

    public void setApplicableForCurrentYear(Boolean applicableForCurrentYear) {
        this.applicableForCurrentYear = applicableForCurrentYear;
    }
}
