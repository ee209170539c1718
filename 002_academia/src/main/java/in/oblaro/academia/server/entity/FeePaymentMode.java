/*
 * Maps a payment mode, stored in table fee_payment_modes, to the fee payments, receipt and offline
 * payment instruments and schedule payment modes that point at it. Each collection is the inverse
 * side of a relationship owned by the child entity and is loaded lazily. Envers keeps every
 * revision in fee_payment_modes_history. Two flags, both true on a new instance, are stored in
 * columns isDeletable and isEditable.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fee_payment_modes_history")
@Entity
@Table(name = "fee_payment_modes")
@SequenceGenerator(name = "generator", sequenceName = "fee_payment_modes_seq")
public class FeePaymentMode extends BaseEntity {
    private String paymentModeName;
    /**
     * Each set starts empty rather than null, so callers can iterate or add before any load. The
     * zero capacity keeps unused sets cheap.
     */
    private Set<FeePayment> feePayments = new HashSet<>(0);
    private Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>(0);
    private Set<OfflinePaymentInstrument> offlinePaymentInstrument = new HashSet<>(0);
    private Set<SchedulePaymentMode> schedulePaymentModes = new HashSet<>(0);
    private Boolean whetherDeleted = true;
    private Boolean isEditable = true;

    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public FeePaymentMode() {
    }


    @Column(name = "paymentModeName", length = 200)
    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    /**
     * This is the inverse side: the foreign key sits on FeePayment.feePaymentMode, so adding to
     * this set alone writes nothing. The lazy set needs an open session on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePaymentMode")
    public Set<FeePayment> getFeePayments() {
        return feePayments;
    }

    public void setFeePayments(Set<FeePayment> feePayments) {
        this.feePayments = feePayments;
    }

    /**
     * Receipt and offline instruments are mapped by a property named paymentMode, unlike the
     * feePaymentMode used by the other two sets.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentMode")
    public Set<ReceiptPaymentInstrument> getReceiptPaymentInstruments() {
        return receiptPaymentInstruments;
    }

    public void setReceiptPaymentInstruments(
            Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
        this.receiptPaymentInstruments = receiptPaymentInstruments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentMode")
    public Set<OfflinePaymentInstrument> getOfflinePaymentInstrument() {
        return offlinePaymentInstrument;
    }

    public void setOfflinePaymentInstrument(
            Set<OfflinePaymentInstrument> offlinePaymentInstrument) {
        this.offlinePaymentInstrument = offlinePaymentInstrument;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePaymentMode")
    public Set<SchedulePaymentMode> getSchedulePaymentModes() {
        return schedulePaymentModes;
    }

    public void setSchedulePaymentModes(Set<SchedulePaymentMode> schedulePaymentModes) {
        this.schedulePaymentModes = schedulePaymentModes;
    }


    /**
     * This getter reads and writes column isDeletable, and a new instance starts with true.
     */
    @Column(name = "isDeletable")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public void setIsEditable(Boolean editable) {
        isEditable = editable;
    }


}
