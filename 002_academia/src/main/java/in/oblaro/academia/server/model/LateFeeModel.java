/*
 * Carries the late fee settings and outstanding balance for one bill fee plan rule stage. Its
 * identity is tied to that stage's id: equals and hashCode both reduce to billFeePlanRuleStageId,
 * so two models for the same stage count as equal. For example, a HashSet keeps only the first of
 * them that is added.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.server.entity.BaseEntity;

public class LateFeeModel extends BaseEntity {

    private Long billHeaderId;
    private Long billFeePlanRuleStageId;
    /**
     * A boxed Double like the other amounts, so each stays null until set and needs a null check
     * before unboxing.
     */
    private Double balanceAmountOfBillFeePlanRuleStage;
    private Long feeStageHeadConfigurationId;
    private LateFeePeriodicityEnum lateFeePeriodicity;
    private LateFeeType lateFeeType;
    /**
     * A fixed amount and a percentage can both be held at once; nothing in this class checks them
     * against lateFeeType.
     */
    private Double lateFeeAmount;
    private Double lateFeePercentage;
    private Double maximumLateFeeAmount;

    public Long getBillHeaderId() {
        return billHeaderId;
    }

    public Long getBillFeePlanRuleStageId() {
        return billFeePlanRuleStageId;
    }

    public Double getBalanceAmountOfBillFeePlanRuleStage() {
        return balanceAmountOfBillFeePlanRuleStage;
    }

    public Long getFeeStageHeadConfigurationId() {
        return feeStageHeadConfigurationId;
    }

    public void setBillHeaderId(Long billHeaderId) {
        this.billHeaderId = billHeaderId;
    }

    public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
        this.billFeePlanRuleStageId = billFeePlanRuleStageId;
    }

    public void setBalanceAmountOfBillFeePlanRuleStage(Double balanceAmountOfBillFeePlanRuleStage) {
        this.balanceAmountOfBillFeePlanRuleStage = balanceAmountOfBillFeePlanRuleStage;
    }

    public void setFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId) {
        this.feeStageHeadConfigurationId = feeStageHeadConfigurationId;
    }

    public LateFeePeriodicityEnum getLateFeePeriodicity() {
        return lateFeePeriodicity;
    }

    public void setLateFeePeriodicity(LateFeePeriodicityEnum lateFeePeriodicity) {
        this.lateFeePeriodicity = lateFeePeriodicity;
    }

    public LateFeeType getLateFeeType() {
        return lateFeeType;
    }

    public void setLateFeeType(LateFeeType lateFeeType) {
        this.lateFeeType = lateFeeType;
    }

    public Double getLateFeeAmount() {
        return lateFeeAmount;
    }

    public Double getLateFeePercentage() {
        return lateFeePercentage;
    }

    public void setLateFeeAmount(Double lateFeeAmount) {
        this.lateFeeAmount = lateFeeAmount;
    }

    public void setLateFeePercentage(Double lateFeePercentage) {
        this.lateFeePercentage = lateFeePercentage;
    }

    public Double getMaximumLateFeeAmount() {
        return maximumLateFeeAmount;
    }

    public void setMaximumLateFeeAmount(Double maximumLateFeeAmount) {
        this.maximumLateFeeAmount = maximumLateFeeAmount;
    }

    // Equality is keyed on the bill fee plan rule stage id (see hashCode).
    @Override
    public boolean equals(Object o) {
        // Precondition: o must be non-null and both objects must have billFeePlanRuleStageId set,
        // or NullPointerException is thrown. Any object whose hashCode matches counts as equal.
        return hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        // intValue keeps the low 32 bits of the id. For example, 42 gives 42, and 4294967338 also
        // gives 42.
        return billFeePlanRuleStageId.intValue();
    }
}
