/*
 * Records one scholarship transaction against an awardee: its type, amount, date, the payment
 * instrument's number, drawer and date, and an optional note and voucher reference. Rows go to
 * scholarship_transactions, with Envers history. Each transaction is the owning side of a
 * mandatory many-to-one to ScholarshipAwardee through scholarshipAwardeeId. Every column except
 * transactionNote and voucherReference is declared non-nullable, so all the others need values
 * before the row is inserted.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_transactions_history")
@Entity
@Table(name = "scholarship_transactions")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_transactions_seq")
public class ScholarshipTransaction extends VersionableEntity {

    private ScholarshipAwardee scholarshipAwardee;
    private ScholarshipTransactionTypeEnum transactionType;
    private Date transactionDate;
    private Double transactionAmount;
    private String transactionNote;
    private String instrumentNo;
    private String instrumentDrawnOn;
    private Date instrumentDate;
    private String voucherReference;

   
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipAwardeeId", nullable = false)
    public ScholarshipAwardee getScholarshipAwardee() {
        return this.scholarshipAwardee;
    }

    public void setScholarshipAwardee(ScholarshipAwardee scholarshipAwardee) {
        this.scholarshipAwardee = scholarshipAwardee;
    }

    /**
     * Stored by constant name in a three-character column, so no ScholarshipTransactionTypeEnum
     * constant name may be longer than three characters.
     */
    @Column(name = "transactionType", nullable = false, length = 3)
    @Enumerated(EnumType.STRING)
    public ScholarshipTransactionTypeEnum getTransactionType() {
        return this.transactionType;
    }

    public void setTransactionType(ScholarshipTransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * TIMESTAMP keeps the time of day here, unlike instrumentDate, which keeps only the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "transactionDate", nullable = false, length = 19)
    public Date getTransactionDate() {
        return this.transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    /**
     * Precision 12 with scale 0 describes a whole-number column of up to twelve digits. These
     * settings take effect where the schema is generated from this mapping, while the Java value
     * stays a Double.
     */
    @Column(name = "transactionAmount", nullable = false, precision = 12, scale = 0)
    public Double getTransactionAmount() {
        return this.transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Has no length, so the provider's default string length applies when the schema is generated.
     */
    @Column(name = "transactionNote")
    public String getTransactionNote() {
        return this.transactionNote;
    }

    public void setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
    }

    @Column(name = "instrumentNo", nullable = false, length = 50)
    public String getInstrumentNo() {
        return this.instrumentNo;
    }

    public void setInstrumentNo(String instrumentNo) {
        this.instrumentNo = instrumentNo;
    }

    @Column(name = "instrumentDrawnOn", nullable = false, length = 150)
    public String getInstrumentDrawnOn() {
        return this.instrumentDrawnOn;
    }

    public void setInstrumentDrawnOn(String instrumentDrawnOn) {
        this.instrumentDrawnOn = instrumentDrawnOn;
    }

    /**
     * Only the calendar date is stored, so any time of day set on the Date is lost after a reload.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "instrumentDate", nullable = false, length = 10)
    public Date getInstrumentDate() {
        return this.instrumentDate;
    }

    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
    }

    @Column(name = "voucherReference", length = 20)
    public String getVoucherReference() {
        return this.voucherReference;
    }

    public void setVoucherReference(String voucherReference) {
        this.voucherReference = voucherReference;
    }
    
    

}
