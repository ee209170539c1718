/*
 * Adds eight admission, enrollment, promotion and status fields to AcademiaFreshsalesStudentModel,
 * with hand-written getters and setters and value semantics. equals, hashCode and toString read
 * these fields through the getters and use only these eight fields, never the inherited ones. Two
 * instances that differ only in superclass fields therefore compare equal and hash alike. The
 * overridden canEqual is the hook equals uses to check that the other object also accepts this
 * one.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Lombok adds a no-argument constructor and one taking the eight fields of this class in
 * declaration order; both leave the superclass to its own no-argument constructor.
 */
@AllArgsConstructor
@NoArgsConstructor
public class AcademiaFreshsalesStudentModelExtended extends AcademiaFreshsalesStudentModel {
    private AdmissionStatusType admissionStatusEnum;
    private PromotionEnrollmentStatus periodEnrollmentStatusEnum;
    private Boolean batchPartTime;
    /**
     * The getter and setter pass the same Date instance through without copying, so changing that
     * Date later also changes this object's equality and hash.
     */
    private Date dateExitDate;
    private Boolean stdStatus;
    private PromotionStatus promotionStautsEnum;
    private AdmissionInactiveReason inactiveReasonCode;
    private Boolean activeStatus;

    public AdmissionStatusType getAdmissionStatusEnum() {
        return admissionStatusEnum;
    }

    public PromotionEnrollmentStatus getPeriodEnrollmentStatusEnum() {
        return periodEnrollmentStatusEnum;
    }

    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public Date getDateExitDate() {
        return dateExitDate;
    }

    public Boolean getStdStatus() {
        return stdStatus;
    }

    public PromotionStatus getPromotionStautsEnum() {
        return promotionStautsEnum;
    }

    public AdmissionInactiveReason getInactiveReasonCode() {
        return inactiveReasonCode;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setAdmissionStatusEnum(AdmissionStatusType admissionStatusEnum) {
        this.admissionStatusEnum = admissionStatusEnum;
    }

    public void setPeriodEnrollmentStatusEnum(PromotionEnrollmentStatus periodEnrollmentStatusEnum) {
        this.periodEnrollmentStatusEnum = periodEnrollmentStatusEnum;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public void setDateExitDate(Date dateExitDate) {
        this.dateExitDate = dateExitDate;
    }

    public void setStdStatus(Boolean stdStatus) {
        this.stdStatus = stdStatus;
    }

    public void setPromotionStautsEnum(PromotionStatus promotionStautsEnum) {
        this.promotionStautsEnum = promotionStautsEnum;
    }

    public void setInactiveReasonCode(AdmissionInactiveReason inactiveReasonCode) {
        this.inactiveReasonCode = inactiveReasonCode;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public boolean equals(Object o) {
        // A same-reference check returns true at once; the instanceof test then also rejects null,
        // because instanceof is false for null.
        if (o == this) return true;
        if (!(o instanceof AcademiaFreshsalesStudentModelExtended)) return false;
        final AcademiaFreshsalesStudentModelExtended other = (AcademiaFreshsalesStudentModelExtended) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // to its own type makes this return false, keeping a.equals(b) and b.equals(a) in
        // agreement.
        if (!other.canEqual((Object) this)) return false;
        // Each field is compared null-safely: two nulls match, a null against a value fails, and
        // otherwise the value's equals decides. The Booleans are checked first, then the enums and
        // the date; the order only changes which mismatch ends the method early.
        final Object this$batchPartTime = this.getBatchPartTime();
        final Object other$batchPartTime = other.getBatchPartTime();
        if (this$batchPartTime == null ? other$batchPartTime != null : !this$batchPartTime.equals(other$batchPartTime))
            return false;
        final Object this$stdStatus = this.getStdStatus();
        final Object other$stdStatus = other.getStdStatus();
        if (this$stdStatus == null ? other$stdStatus != null : !this$stdStatus.equals(other$stdStatus)) return false;
        final Object this$activeStatus = this.getActiveStatus();
        final Object other$activeStatus = other.getActiveStatus();
        if (this$activeStatus == null ? other$activeStatus != null : !this$activeStatus.equals(other$activeStatus))
            return false;
        final Object this$admissionStatusEnum = this.getAdmissionStatusEnum();
        final Object other$admissionStatusEnum = other.getAdmissionStatusEnum();
        if (this$admissionStatusEnum == null ? other$admissionStatusEnum != null : !this$admissionStatusEnum.equals(other$admissionStatusEnum))
            return false;
        final Object this$periodEnrollmentStatusEnum = this.getPeriodEnrollmentStatusEnum();
        final Object other$periodEnrollmentStatusEnum = other.getPeriodEnrollmentStatusEnum();
        if (this$periodEnrollmentStatusEnum == null ? other$periodEnrollmentStatusEnum != null : !this$periodEnrollmentStatusEnum.equals(other$periodEnrollmentStatusEnum))
            return false;
        final Object this$dateExitDate = this.getDateExitDate();
        final Object other$dateExitDate = other.getDateExitDate();
        if (this$dateExitDate == null ? other$dateExitDate != null : !this$dateExitDate.equals(other$dateExitDate))
            return false;
        final Object this$promotionStautsEnum = this.getPromotionStautsEnum();
        final Object other$promotionStautsEnum = other.getPromotionStautsEnum();
        if (this$promotionStautsEnum == null ? other$promotionStautsEnum != null : !this$promotionStautsEnum.equals(other$promotionStautsEnum))
            return false;
        final Object this$inactiveReasonCode = this.getInactiveReasonCode();
        final Object other$inactiveReasonCode = other.getInactiveReasonCode();
        if (this$inactiveReasonCode == null ? other$inactiveReasonCode != null : !this$inactiveReasonCode.equals(other$inactiveReasonCode))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        // Accepts instances of this class or any subclass; equals calls it on the other object,
        // not on this one.
        return other instanceof AcademiaFreshsalesStudentModelExtended;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals: result = result * 59 + field hash, where a
        // null field adds 43. Example: with batchPartTime TRUE (Boolean hash 1231) the first step
        // gives 1 * 59 + 1231 = 1290, and a null stdStatus then gives 1290 * 59 + 43 = 76153.
        // Later steps can overflow int and wrap around.
        final int PRIME = 59;
        int result = 1;
        final Object $batchPartTime = this.getBatchPartTime();
        result = result * PRIME + ($batchPartTime == null ? 43 : $batchPartTime.hashCode());
        final Object $stdStatus = this.getStdStatus();
        result = result * PRIME + ($stdStatus == null ? 43 : $stdStatus.hashCode());
        final Object $activeStatus = this.getActiveStatus();
        result = result * PRIME + ($activeStatus == null ? 43 : $activeStatus.hashCode());
        final Object $admissionStatusEnum = this.getAdmissionStatusEnum();
        result = result * PRIME + ($admissionStatusEnum == null ? 43 : $admissionStatusEnum.hashCode());
        final Object $periodEnrollmentStatusEnum = this.getPeriodEnrollmentStatusEnum();
        result = result * PRIME + ($periodEnrollmentStatusEnum == null ? 43 : $periodEnrollmentStatusEnum.hashCode());
        final Object $dateExitDate = this.getDateExitDate();
        result = result * PRIME + ($dateExitDate == null ? 43 : $dateExitDate.hashCode());
        final Object $promotionStautsEnum = this.getPromotionStautsEnum();
        result = result * PRIME + ($promotionStautsEnum == null ? 43 : $promotionStautsEnum.hashCode());
        final Object $inactiveReasonCode = this.getInactiveReasonCode();
        result = result * PRIME + ($inactiveReasonCode == null ? 43 : $inactiveReasonCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the eight fields of this class in declaration order; inherited fields do not
        // appear.
        return "AcademiaFreshsalesStudentModelExtended(admissionStatusEnum=" + this.getAdmissionStatusEnum() + ", periodEnrollmentStatusEnum=" + this.getPeriodEnrollmentStatusEnum() + ", batchPartTime=" + this.getBatchPartTime() + ", dateExitDate=" + this.getDateExitDate() + ", stdStatus=" + this.getStdStatus() + ", promotionStautsEnum=" + this.getPromotionStautsEnum() + ", inactiveReasonCode=" + this.getInactiveReasonCode() + ", activeStatus=" + this.getActiveStatus() + ")";
    }
}
