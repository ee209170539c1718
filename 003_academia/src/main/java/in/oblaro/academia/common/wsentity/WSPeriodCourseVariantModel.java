/*
 * Groups a current and a future period id, a batch id, a period name, an optional flag and one
 * WSVariantForStudentEnrollment into a mutable bean; every field starts null.
 */
package in.oblaro.academia.common.wsentity;

public class WSPeriodCourseVariantModel {
    private Long currentPeriodId;
    private Long futurePeriodId;
    private Long batchId;
    private String periodName;
    
    /**
     * Wrapper Boolean, so null rather than false when unset.
     */
    private Boolean whetherOptional;

    /**
     * The accessors getwSVariantForStudentEnrollment and setwSVariantForStudentEnrollment make the
     * bean property wSVariantForStudentEnrollment exactly, so renaming the field or its accessors
     * changes the name that bindings use.
     */
    private WSVariantForStudentEnrollment wSVariantForStudentEnrollment;

    public Long getCurrentPeriodId() {
        return currentPeriodId;
    }

    public void setCurrentPeriodId(Long currentPeriodId) {
        this.currentPeriodId = currentPeriodId;
    }

    public Long getFuturePeriodId() {
        return futurePeriodId;
    }

    public void setFuturePeriodId(Long futurePeriodId) {
        this.futurePeriodId = futurePeriodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public WSVariantForStudentEnrollment getwSVariantForStudentEnrollment() {
        return wSVariantForStudentEnrollment;
    }

    public void setwSVariantForStudentEnrollment(WSVariantForStudentEnrollment wSVariantForStudentEnrollment) {
        this.wSVariantForStudentEnrollment = wSVariantForStudentEnrollment;
    }

    public Boolean getWhetherOptional() {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional) {
        this.whetherOptional = whetherOptional;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }
}
