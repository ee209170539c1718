/*
 * Stores one row per required document type for a completion, with a flag for whether it has been
 * submitted. Both references are lazy many-to-one links held in the foreign keys
 * requiredDocumentId and completionId, and Envers copies each change into
 * completion_required_documents_history.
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
@AuditTable("completion_required_documents_history")
@Entity
@Table(name = "completion_required_documents")
@SequenceGenerator(name = "generator", sequenceName = "completion_required_documents_seq")
public class CompletionRequiredDocument extends BaseEntity {

    private DocumentType requiredDocument;
    private Completion completion;
    /**
     * Starts as FALSE, so a new row reads as not submitted until set. The column is not declared
     * not-null, so passing null to the setter stores null.
     */
    private Boolean isSubmitted = Boolean.FALSE;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requiredDocumentId")
    public DocumentType getRequiredDocument() {
        return this.requiredDocument;
    }

    public void setRequiredDocument(DocumentType requiredDocument) {
        this.requiredDocument = requiredDocument;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "completionId")
    public Completion getCompletion() {
        return this.completion;
    }

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    @Column(name = "whetherSubmitted")
    public Boolean getIsSubmitted() {
        return this.isSubmitted;
    }

    public void setIsSubmitted(Boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

}
