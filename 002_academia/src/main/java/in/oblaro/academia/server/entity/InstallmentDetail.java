/*
 * One fee installment, made of a due date, an amount, an approval status and a bill flag, tied to
 * an installment execution and optionally to a fee-related request. Rows are stored in
 * installment_details and audited into its history table. Two transient fields carry an amount and
 * a status that are never stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApprovalStatus;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class for maintaining the fee installments data
 */
@Audited
@AuditTable(value = "installment_details_history")
@Entity
@Table(name = "installment_details")
@SequenceGenerator(name = "generator", sequenceName = "installment_details_seq")
public class InstallmentDetail extends SoftDeletableBaseEntity {

    /**
     * Owning side of InstallmentExecutionDetail.getInstallmentDetails: the
     * installmentExecutionDetailId column is written only from this field.
     */
    private InstallmentExecutionDetail installmentExecutionDetail;

    private Date installmentDueDate;
    private Double amount;

    private FeeRelatedRequestDetail feeRelatedRequestDetail;
    private ApprovalStatus status;
    private Boolean whetherBillGenerated;

    private Double installmentAmount;
    private ApprovalStatus installmentStatus;

    /**
     * Boolean wrapper, so null (not recorded) stays distinct from false.
     */
    @Column(name = "whetherBillGenerated")
    public Boolean getWhetherBillGenerated() {
        return whetherBillGenerated;
    }

    public void setWhetherBillGenerated(Boolean whetherBillGenerated) {
        this.whetherBillGenerated = whetherBillGenerated;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "installmentExecutionDetailId")
    public InstallmentExecutionDetail getInstallmentExecutionDetail() {
        return installmentExecutionDetail;
    }

    public void setInstallmentExecutionDetail(InstallmentExecutionDetail installmentExecutionDetail) {
        this.installmentExecutionDetail = installmentExecutionDetail;
    }

    /**
     * Temporal DATE keeps only the calendar date; any time of day on the value is dropped on
     * storage.
     */
    @Temporal(TemporalType.DATE)
    @JoinColumn(name = "installmentDueDate")
    public Date getInstallmentDueDate() {
        return installmentDueDate;
    }

    public void setInstallmentDueDate(Date installmentDueDate) {
        this.installmentDueDate = installmentDueDate;
    }

    /**
     * Precision 20 and scale 2 describe the column, but the value is held as a Double, so amounts
     * are binary floating point in memory; for example, 0.1 plus 0.2 does not give exactly 0.3.
     */
    @Column(name = "amount", precision = 20, scale = 2)
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeRelatedRequestDetailId")
    public FeeRelatedRequestDetail getFeeRelatedRequestDetail() {
        return feeRelatedRequestDetail;
    }

    public void setFeeRelatedRequestDetail(FeeRelatedRequestDetail feeRelatedRequestDetail) {
        this.feeRelatedRequestDetail = feeRelatedRequestDetail;
    }

    /**
     * Stored by enum constant name, so renaming an ApprovalStatus constant stops existing rows
     * holding that name from loading.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    public ApprovalStatus getStatus() {
        return status;
    }

    public void setStatus(ApprovalStatus status) {
        this.status = status;
    }

    /**
     * installmentAmount and installmentStatus are transient: they are neither stored nor audited,
     * are null on any instance loaded from the database, and hold only what the current code sets
     * on them.
     */
    @Transient
    public Double getInstallmentAmount() {
        return installmentAmount;
    }

    public void setInstallmentAmount(Double installmentAmount) {
        this.installmentAmount = installmentAmount;
    }

    @Transient
    public ApprovalStatus getInstallmentStatus() {
        return installmentStatus;
    }

    public void setInstallmentStatus(ApprovalStatus installmentStatus) {
        this.installmentStatus = installmentStatus;
    }
}
