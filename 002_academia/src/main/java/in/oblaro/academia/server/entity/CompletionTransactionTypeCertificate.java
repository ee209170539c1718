/*
 * Holds one certificate to issue for a completion under a transaction type. It keeps its progress
 * as a CompletionStatus, along with a flag to skip the checklist. The three links are lazy
 * many-to-one joins on completionId, certificateId and transactionTypeId. Envers versions every
 * change in the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A certificate to be issued on a student's completion, for a transaction type, and how far it has got
 * (fields as WSCompletionTransactionTypeCertificate).
 */
@Audited
@AuditTable("completion_transaction_type_certificate_history")
@Entity
@Table(name = "completion_transaction_type_certificate")
@SequenceGenerator(name = "generator", sequenceName = "completion_transaction_type_certificate_seq")
public class CompletionTransactionTypeCertificate extends BaseEntity {

    private Completion completion;
    private Certificate certificate;
    private TransactionType transactionType;
    private CompletionStatus completionStatus;
    /**
     * A wrapper Boolean, so null is possible alongside true and false; unboxing it directly throws
     * when the column is empty.
     */
    private Boolean byPassChecklist;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "completionId")
    public Completion getCompletion() {
        return completion;
    }

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "certificateId")
    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * Refers to the TransactionType entity, so the type is stored as a row reference rather than
     * as text.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "transactionTypeId")
    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /**
     * EnumType.STRING stores the constant's name rather than its position. Reordering
     * CompletionStatus is therefore harmless, but renaming a constant leaves existing rows
     * unreadable.
     */
    @Column(name = "completionStatus")
    @Enumerated(EnumType.STRING)
    public CompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(CompletionStatus completionStatus) {
        this.completionStatus = completionStatus;
    }

    @Column(name = "byPassChecklist")
    public Boolean getByPassChecklist() {
        return byPassChecklist;
    }

    public void setByPassChecklist(Boolean byPassChecklist) {
        this.byPassChecklist = byPassChecklist;
    }
}
