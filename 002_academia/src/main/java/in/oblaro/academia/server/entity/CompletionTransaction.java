/*
 * Stores a completion transaction: the program, admission and batch it concerns, the date it takes
 * effect, and six yes/no flags. It also exposes three inverse collections: terminations, and two
 * sets of CompletionTransactionDetail rows that point back through two distinct foreign keys,
 * checkListId and transactionId. The mapping annotations sit on the getters, so they apply when
 * the entity is accessed by property. Envers records every revision in
 * completion_transactions_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("completion_transactions_history")
@Entity
@Table(name = "completion_transactions")
@SequenceGenerator(name = "generator", sequenceName = "completion_transactions_seq")
public class CompletionTransaction extends BaseEntity {

    /**
     * The three references are lazy many-to-one links, so the related row is fetched on first
     * access, and that access needs an open persistence session.
     */
    private Program program;
    private Admission admission;
    private Batch batch;
    /**
     * Mapped with TemporalType.DATE, so only the calendar date is kept and any time of day on the
     * Date is dropped when stored.
     */
    private Date effectiveFromDate;
    /**
     * The six flags start null but their columns are declared not-null, so each must be set before
     * the entity is flushed or the write is rejected.
     */
    private Boolean whetherMessage;
    private Boolean whetherNotification;
    private Boolean whetherPassedOut;
    private Boolean whetherWithdrawal;
    private Boolean whetherTransfer;
    private Boolean whetherTermination;
    /**
     * Each collection starts as an empty set, so a new instance returns an empty set rather than
     * null until a setter replaces the whole set object.
     */
    private Set<CompleteTermination> completeTerminations = new HashSet<CompleteTermination>(0);
    private Set<CompletionTransactionDetail> completionTransactionDetailsForCheckListId = new HashSet<CompletionTransactionDetail>(0);
    private Set<CompletionTransactionDetail> completionTransactionDetailsForTransactionId = new HashSet<CompletionTransactionDetail>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return this.program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return this.admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return this.batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "effectiveFromDate", length = 10)
    public Date getEffectiveFromDate() {
        return this.effectiveFromDate;
    }

    public void setEffectiveFromDate(Date effectiveFromDate) {
        this.effectiveFromDate = effectiveFromDate;
    }

    @Column(name = "whetherMessage", nullable = false)
    public Boolean getWhetherMessage() {
        return this.whetherMessage;
    }

    public void setWhetherMessage(Boolean whetherMessage) {
        this.whetherMessage = whetherMessage;
    }

    @Column(name = "whetherNotification", nullable = false)
    public Boolean getWhetherNotification() {
        return this.whetherNotification;
    }

    public void setWhetherNotification(Boolean whetherNotification) {
        this.whetherNotification = whetherNotification;
    }

    @Column(name = "whetherPassedOut", nullable = false)
    public Boolean getWhetherPassedOut() {
        return this.whetherPassedOut;
    }

    public void setWhetherPassedOut(Boolean whetherPassedOut) {
        this.whetherPassedOut = whetherPassedOut;
    }

    @Column(name = "whetherWithdrawal", nullable = false)
    public Boolean getWhetherWithdrawal() {
        return this.whetherWithdrawal;
    }

    public void setWhetherWithdrawal(Boolean whetherWithdrawal) {
        this.whetherWithdrawal = whetherWithdrawal;
    }

    @Column(name = "whetherTransfer", nullable = false)
    public Boolean getWhetherTransfer() {
        return this.whetherTransfer;
    }

    public void setWhetherTransfer(Boolean whetherTransfer) {
        this.whetherTransfer = whetherTransfer;
    }

    @Column(name = "whetherTermination", nullable = false)
    public Boolean getWhetherTermination() {
        return this.whetherTermination;
    }

    public void setWhetherTermination(Boolean whetherTermination) {
        this.whetherTermination = whetherTermination;
    }

    /**
     * Inverse side, mapped by the completionTransaction property of CompleteTermination. The
     * foreign key is written from that side, so adding to this set alone stores nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "completionTransaction")
    public Set<CompleteTermination> getCompleteTerminations() {
        return this.completeTerminations;
    }

    public void setCompleteTerminations(Set<CompleteTermination> completeTerminations) {
        this.completeTerminations = completeTerminations;
    }

    /**
     * Holds details whose checkListId column points at this transaction. The detail keeps this
     * link apart from its transactionId link, so one detail can name one transaction as its
     * checklist and another as its transaction.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "completionTransactionByCheckListId")
    public Set<CompletionTransactionDetail> getCompletionTransactionDetailsForCheckListId() {
        return this.completionTransactionDetailsForCheckListId;
    }

    public void setCompletionTransactionDetailsForCheckListId(Set<CompletionTransactionDetail> completionTransactionDetailsForCheckListId) {
        this.completionTransactionDetailsForCheckListId = completionTransactionDetailsForCheckListId;
    }

    /**
     * Holds details whose transactionId column points here, and it is read-only from this side. A
     * detail appears in both sets only when both of its columns name this transaction.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "completionTransactionByTransactionId")
    public Set<CompletionTransactionDetail> getCompletionTransactionDetailsForTransactionId() {
        return this.completionTransactionDetailsForTransactionId;
    }

    public void setCompletionTransactionDetailsForTransactionId(Set<CompletionTransactionDetail> completionTransactionDetailsForTransactionId) {
        this.completionTransactionDetailsForTransactionId = completionTransactionDetailsForTransactionId;
    }

}
