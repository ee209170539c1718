/*
 * Stores one checklist item required for a completion under a given transaction type, with flags
 * for whether the item is complete and whether the checklist is bypassed. The three references are
 * lazy many-to-one foreign keys, fetched on first access inside an open session. Envers writes
 * revisions to completion_trans_type_checks_history.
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
@AuditTable("completion_trans_type_checks_history")
@Entity
@Table(name = "completion_trans_type_checks")
@SequenceGenerator(name = "generator", sequenceName = "completion_trans_type_checks_seq")
public class CompletionTransactionTypeChecklist extends SoftDeletableVersionableEntity {

    private Completion completion;
    private TransactionType transactionType;
    private ChecklistItem checklistItem;
    /**
     * Both flags start FALSE, so a new row reads as incomplete and not bypassed. Their columns
     * allow null, so the setters can store null.
     */
    private Boolean isComplete = Boolean.FALSE;
    private Boolean byPassChecklist = Boolean.FALSE;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "completionId")
    public Completion getCompletion() {
        return this.completion;
    }

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    @Column(name = "whetherComplete")
    public Boolean getIsComplete() {
        return this.isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "transactionTypeId")
    public TransactionType getTransactionType() {
        return this.transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "checklistItemId")
    public ChecklistItem getChecklistItem() {
        return this.checklistItem;
    }

    public void setChecklistItem(ChecklistItem checklistItem) {
        this.checklistItem = checklistItem;
    }

    /**
     * This getter has no Column annotation, so under property access it maps to a column named by
     * the default naming rule from the property byPassChecklist.
     */
    public Boolean getByPassChecklist() {
        return this.byPassChecklist;
    }

    public void setByPassChecklist(Boolean byPassChecklist) {
        this.byPassChecklist = byPassChecklist;
    }

}
