/*
 * Persisted, Envers-audited rule row attached to one finance hold, holding the hold type plus a
 * pending-fee percentage and a minimum due amount as its thresholds. Each criteria row must
 * reference a FinanceHold through a non-null join column, and it also records the user who created
 * it. The blocked-student marker lives only in memory and is never written to the table or to its
 * history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("finance_hold_criteria_history")
@Entity
@Table(name = "finance_hold_criteria")
@SequenceGenerator(name = "generator", sequenceName = "finance_hold_criteria_seq")
public class FinanceHoldCriteria extends BaseEntity {

    private FinanceHoldType financeHoldType;
    private Double pendingFeePercent;
    private Double minimumDueAmount;
    private FinanceHold financeHold;
    private User createdBy;
    /**
     * Transient and not audited; it starts as false on every new or loaded instance, so a caller
     * must set it after loading for it to mean anything.
     */
    private Boolean isBlockedStudent = false;

    /**
     * Stored by constant name in column holdType, so renaming a FinanceHoldType constant leaves
     * existing rows unreadable, while reordering the constants changes nothing.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "holdType")
    public FinanceHoldType getFinanceHoldType() {
        return financeHoldType;
    }

    @Column(name = "pendingFeePercent")
    public Double getPendingFeePercent() {
        return pendingFeePercent;
    }

    @Column(name = "minimumDueAmount")
    public Double getMinimumDueAmount() {
        return minimumDueAmount;
    }

    /**
     * nullable = false means a criteria row cannot be inserted without its FinanceHold set; the
     * hold itself is loaded only when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "financeHoldId",nullable = false)
    public FinanceHold getFinanceHold() {
        return financeHold;
    }

    public void setFinanceHoldType(FinanceHoldType financeHoldType) {
        this.financeHoldType = financeHoldType;
    }

    public void setPendingFeePercent(Double pendingFeePercent) {
        this.pendingFeePercent = pendingFeePercent;
    }

    public void setFinanceHold(FinanceHold financeHold) {
        this.financeHold = financeHold;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdBy")
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    @Transient
    public Boolean getIsBlockedStudent() {
        return isBlockedStudent;
    }

    public void setIsBlockedStudent(Boolean isBlockedStudent) {
        this.isBlockedStudent = isBlockedStudent;
    }

    public void setMinimumDueAmount(Double minimumDueAmount) {
        this.minimumDueAmount = minimumDueAmount;
    }
}
