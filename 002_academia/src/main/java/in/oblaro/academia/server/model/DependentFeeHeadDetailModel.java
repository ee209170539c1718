/*
 * Holds one bill's billable, adjustment and balance amounts, each in two forms: a plain amount and
 * an InALCurrency counterpart. It only stores values through getters and setters on top of
 * BaseEntity. It does no currency conversion and does not compute a balance.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class DependentFeeHeadDetailModel extends BaseEntity {

    private Long billId;
    /**
     * Nullable Doubles stored as given; balanceAmount is not derived here from billableAmount and
     * adjustmentAmount.
     */
    private Double billableAmount;
    private Double adjustmentAmount;
    private Double balanceAmount;

    private Double billableAmountInALCurrency;
    /**
     * The field and its accessors use the spelling adjustmentAmout, so code that binds by property
     * name must match it. The three InALCurrency fields are set independently of their
     * plain-amount counterparts.
     */
    private Double adjustmentAmoutInALCurrency;
    private Double balanceAmountInALCurrency;

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Double getBillableAmount() {
        return billableAmount;
    }

    public void setBillableAmount(Double billableAmount) {
        this.billableAmount = billableAmount;
    }

    public Double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(Double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public Double getBillableAmountInALCurrency() {
        return billableAmountInALCurrency;
    }

    public void setBillableAmountInALCurrency(Double billableAmountInALCurrency) {
        this.billableAmountInALCurrency = billableAmountInALCurrency;
    }

    public Double getAdjustmentAmoutInALCurrency() {
        return adjustmentAmoutInALCurrency;
    }

    public void setAdjustmentAmoutInALCurrency(Double adjustmentAmoutInALCurrency) {
        this.adjustmentAmoutInALCurrency = adjustmentAmoutInALCurrency;
    }

    public Double getBalanceAmountInALCurrency() {
        return balanceAmountInALCurrency;
    }

    public void setBalanceAmountInALCurrency(Double balanceAmountInALCurrency) {
        this.balanceAmountInALCurrency = balanceAmountInALCurrency;
    }
}
