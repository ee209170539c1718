/*
 * Stores one refund entry that ties a refund mode to a fee stage head configuration, with
 * free-text refund and refund rule values. Both links are lazy, and Envers records changes in
 * fee_refunds_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_refunds_history")
@Entity
@Table(name = "fee_refunds")
@SequenceGenerator(name = "generator", sequenceName = "fee_refunds_seq")
public class FeeRefund extends BaseEntity {

    private FeeRefundMode feeRefundMode;
    private FeeStageHeadConfiguration feeStageHeadConfiguration;
    private String refund;
    private String refundRules;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeRefundModeId")
    public FeeRefundMode getFeeRefundMode() {
        return this.feeRefundMode;
    }

    public void setFeeRefundMode(FeeRefundMode feeRefundMode) {
        this.feeRefundMode = feeRefundMode;
    }

    /**
     * The join column is named feeConfigId, not after the property, so queries on the table use
     * that name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeConfigId")
    public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
        return this.feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    /**
     * Length 35 caps the generated column for refund, while refundRules below uses the provider's
     * default length.
     */
    @Column(name = "refund", length = 35)
    public String getRefund() {
        return this.refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    @Column(name = "refundRules")
    public String getRefundRules() {
        return this.refundRules;
    }

    public void setRefundRules(String refundRules) {
        this.refundRules = refundRules;
    }
}
