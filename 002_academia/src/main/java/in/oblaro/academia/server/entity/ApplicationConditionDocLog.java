/*
 * Joins an ApplicationConditionLog entry to one ApplicationRequiredDocuments row as a row of
 * application_condition_doc_log, with Envers history in application_condition_doc_log_history. A
 * log can own many such rows, and the log's cascade saves and removes them with it.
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
@AuditTable(value = "application_condition_doc_log_history")
@Entity
@Table(name = "application_condition_doc_log")
@SequenceGenerator(name = "generator", sequenceName = "application_condition_doc_log_seq")
public class ApplicationConditionDocLog extends BaseEntity {

    private ApplicationConditionLog applicationConditionLog;
    /**
     * Holds an ApplicationRequiredDocuments, not a Document, joined through column documentId.
     */
    private ApplicationRequiredDocuments document;

    /**
     * Owning side of the log's conditionDocLog set; this reference decides the stored foreign key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationConditionLogId")
    public ApplicationConditionLog getApplicationConditionLog() {
        return applicationConditionLog;
    }

    public void setApplicationConditionLog(ApplicationConditionLog applicationConditionLog) {
        this.applicationConditionLog = applicationConditionLog;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public ApplicationRequiredDocuments getDocument() {
        return document;
    }

    public void setDocument(ApplicationRequiredDocuments document) {
        this.document = document;
    }
}
