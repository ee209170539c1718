/*
 * Maps a row of fee_payments that links a fee payment mode to a fee stage head configuration. Ids
 * come from fee_payments_seq, and Envers audits each change into fee_payments_history. Both links
 * are lazy many-to-one joins.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_payments_history")
@Entity
@Table(name = "fee_payments")
@SequenceGenerator(name = "generator", sequenceName = "fee_payments_seq")
public class FeePayment extends BaseEntity {

    private FeePaymentMode feePaymentMode;
    private FeeStageHeadConfiguration feeStageHeadConfiguration;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePaymentModeId")
    public FeePaymentMode getFeePaymentMode() {
        return feePaymentMode;
    }

    public void setFeePaymentMode(FeePaymentMode feePaymentMode) {
        this.feePaymentMode = feePaymentMode;
    }


    /**
     * The column is feeConfigId, not the property name, so JPQL uses feeStageHeadConfiguration
     * while native SQL uses feeConfigId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeConfigId")
    public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

}
