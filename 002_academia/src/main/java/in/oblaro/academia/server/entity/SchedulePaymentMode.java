package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * JPA entity which holds relation between a PaymentPlanSchedule and a FeePaymentMode.
 *
 *
 */
@Audited
@AuditTable(value = "schedule_payment_mode_history")
@Entity
@Table(name = "schedule_payment_mode")
@SequenceGenerator(name = "generator", sequenceName = "schedule_payment_mode_seq")
public class SchedulePaymentMode extends BaseEntity {
    /**
     * The fields carry no mapping annotations. The annotated getters make the provider use
     * property access, so these fields are filled and read only through the accessors. Both
     * associations are lazy, so reading either one after the session closes may hit an
     * uninitialized proxy.
     */
    private PaymentPlanSchedule paymentPlanSchedule;
    private FeePaymentMode feePaymentMode;

    /**
     * Getter method for {@link #paymentPlanSchedule} instance variable.
     *
     * @return {@link #paymentPlanSchedule} instance variable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "paymentPlanScheduleId")
    public PaymentPlanSchedule getPaymentPlanSchedule() {
        return paymentPlanSchedule;
    }

    /**
     * Setter method for {@link #paymentPlanSchedule} instance variable.
     *
     * @param paymentPlanSchedule Value to set for {@link #paymentPlanSchedule}
     */
    public void setPaymentPlanSchedule(PaymentPlanSchedule paymentPlanSchedule) {
        this.paymentPlanSchedule = paymentPlanSchedule;
    }

    /**
     * Getter method for {@link #feePaymentMode} instance variable.
     *
     * @return {@link #feePaymentMode} instance variable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePaymentModeId")
    public FeePaymentMode getFeePaymentMode() {
        return feePaymentMode;
    }

    /**
     * Setter method for {@link #feePaymentMode} instance variable.
     *
     * @param feePaymentMode Value to set for {@link #feePaymentMode}
     */
    public void setFeePaymentMode(FeePaymentMode feePaymentMode) {
        this.feePaymentMode = feePaymentMode;
    }
}
