/*
 * A JAXB root-element data holder that ties a WSCompletion to a WSTransactionTypeCertificate,
 * together with a CompletionStatus and a flag for bypassing the checklist. It extends
 * WSBaseEntity, so whatever state that base holds travels with these four fields. The getters and
 * setters only store and return references, and no setter checks its argument.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCompletionTransactionTypeCertificate extends WSBaseEntity {

    private WSCompletion completion;
    private WSTransactionTypeCertificate transactionTypeCertificate;
    private CompletionStatus completionStatus;
    /**
     * Starts as false rather than null, so an instance built without calling setByPassChecklist
     * reports false. The setter still accepts null, after which getByPassChecklist returns null
     * and code that unboxes it would fail.
     */
    private Boolean byPassChecklist = false;


    /**
     *
     * @returns WSCompletion
     */
    public WSCompletion getCompletion() {
        return completion;
    }

    /**
     *
     * @param completion
     */
    public void setCompletion(WSCompletion completion) {
        this.completion = completion;
    }


    /**
     *
     * @returns WSTransactionTypeCertificate
     */
    public WSTransactionTypeCertificate getTransactionTypeCertificate() {
        return transactionTypeCertificate;
    }

    /**
     *
     * @param transactionTypeCertificate
     */
    public void setTransactionTypeCertificate(WSTransactionTypeCertificate transactionTypeCertificate) {
        this.transactionTypeCertificate = transactionTypeCertificate;
    }

    /**
     *
     * @returns CompletionStatus
     */
    public CompletionStatus getCompletionStatus() {
        return completionStatus;
    }

    /**
     *
     * @param completionStatus
     */
    public void setCompletionStatus(CompletionStatus completionStatus) {

        this.completionStatus = completionStatus;
    }

    /**
     *
     * @param byPassChecklist
     */
    public void setByPassChecklist(Boolean byPassChecklist) {
        this.byPassChecklist = byPassChecklist;
    }


    public Boolean getByPassChecklist() {
        return byPassChecklist;
    }
}
