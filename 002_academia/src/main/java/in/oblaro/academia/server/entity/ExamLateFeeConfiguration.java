/*
 * Records a late fee amount tied to one fee stage head configuration and valid over a date range.
 * Envers audits each change into the history table, and ids come from the sequence registered as
 * "generator".
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A late fee charged on an exam fee head when paid between startDate and endDate.
 */
@Audited
@AuditTable(value = "exam_late_fee_configuration_history")
@Entity
@Table(name = "exam_late_fee_configuration")
@SequenceGenerator(name = "generator", sequenceName = "exam_late_fee_configuration_seq")
public class ExamLateFeeConfiguration extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private FeeStageHeadConfiguration feeStageHeadConfiguration;
    private Date startDate;
    private Date endDate;
    private Double amount;

    /**
     * Lazy many-to-one on the feeStageHeadConfigurationId column: the fee head is loaded on first
     * access, which needs an open persistence session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageHeadConfigurationId")
    public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    /**
     * Stored as a date only, so any time of day set here is dropped on save and the range covers
     * whole days.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * A boxed Double, so null is possible, and a decimal fee such as 10.10 is held only
     * approximately in binary floating point.
     */
    @Column(name = "amount")
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
