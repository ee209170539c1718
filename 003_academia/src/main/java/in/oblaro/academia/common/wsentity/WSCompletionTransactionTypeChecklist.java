/*
 * A JAXB root-element data holder pairing a WSCompletion with one WSTransactionTypeChecklistItem,
 * plus two Boolean flags for completion and checklist bypass. The accessors store and return
 * references without checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionTransactionTypeChecklist  extends WSBaseEntity {
    private WSCompletion completion;
    private WSTransactionTypeChecklistItem transactionTypeChecklistItem;
    /**
     * Both flags begin as Boolean.FALSE, so a fresh instance reads false, not null, until a setter
     * replaces them. The setters accept null as well.
     */
    private Boolean isComplete = Boolean.FALSE;
    private Boolean byPassChecklist=Boolean.FALSE;
    public WSCompletion getCompletion() {
        return completion;
    }

    public void setCompletion(WSCompletion completion) {
        this.completion = completion;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public WSTransactionTypeChecklistItem getTransactionTypeChecklistItem() {
        return transactionTypeChecklistItem;
    }

    public void setTransactionTypeChecklistItem(WSTransactionTypeChecklistItem transactionTypeChecklistItem) {
        this.transactionTypeChecklistItem = transactionTypeChecklistItem;
    }

    public Boolean getByPassChecklist() {
        return byPassChecklist;
    }

    public void setByPassChecklist(Boolean byPassChecklist) {
        this.byPassChecklist = byPassChecklist;
    }
}
