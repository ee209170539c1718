/*
 * Stores one row of compln_check_trans_checks, which pairs a completion check list with a
 * checklist item and a transaction type and adds a Boolean status and a free-text remark; Envers
 * keeps its revisions in compln_check_trans_checks_history. The three references are lazy
 * many-to-one joins, so each target loads only when it is first used. Identity rests on the
 * inherited id: equals and hashCode agree for non-zero ids and fall back to the superclass when
 * the id is null or zero.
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
@AuditTable("compln_check_trans_checks_history")
@Entity
@Table(name = "compln_check_trans_checks")
@SequenceGenerator(name = "generator", sequenceName = "compln_check_trans_checks_seq")
public class CompCheckListTranTypeItem extends BaseEntity {

    /**
     * Owning side of the association that CompletionCheckList maps by "completionCheckList"; its
     * completionCheckListId column is what places this row in that list's item set.
     */
    private CompletionCheckList completionCheckList;

    private ChecklistItem checklistItem;

    private TransactionType transactionType;

    private Boolean status;

    private String remark;

    /**
     * @return the completionCheckList
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "completionCheckListId")
    public CompletionCheckList getCompletionCheckList() {
        return completionCheckList;
    }

    /**
     * @param completionCheckList the completionCheckList to set
     */
    public void setCompletionCheckList(CompletionCheckList completionCheckList) {
        this.completionCheckList = completionCheckList;
    }

    /**
     * @return the checklistItem
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "checklistItemId")
    public ChecklistItem getChecklistItem() {
        return checklistItem;
    }

    /**
     * @param checklistItem the checklistItem to set
     */
    public void setChecklistItem(ChecklistItem checklistItem) {
        this.checklistItem = checklistItem;
    }

    /**
     * @return the transactionType
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "transactionTypeId")
    public TransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * @param transactionType the transactionType to set
     */
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        CompCheckListTranTypeItem compCheckListTranTypeItem = (CompCheckListTranTypeItem) obj;
        // Two items with different ids are never equal; when both ids are null the answer passes
        // on to the checks below.
        if (id == null) {
            if (compCheckListTranTypeItem.id != null)
                return false;
        } else if (!id.equals(compCheckListTranTypeItem.id))
            return false;
        // A matching non-zero id decides equality at once, e.g. both ids 7L give true; matching
        // ids of 0L or null leave the answer to BaseEntity.equals.
        if (id != null && !id.equals(0L))
            return true;
        return super.equals(obj);
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public final int hashCode() {
        // A null or 0L id gives no usable key, so the superclass hash is used; the result
        // therefore changes once a real id is assigned, and an item already in a hash-based set
        // then sits under a different hash.
        if (id == null || id.equals(0L))
            return super.hashCode();
        final int prime = 31;
        int result = 1;
        // For id 5L this gives 31 * 1 + 5 = 36, which stays consistent with equals treating equal
        // non-zero ids as equal.
        result = prime * result + id.hashCode();
        return result;
    }
}
