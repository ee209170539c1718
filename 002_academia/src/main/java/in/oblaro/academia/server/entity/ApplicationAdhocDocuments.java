/*
 * Links one application to one stored document through two lazy many-to-one joins and keeps a
 * free-text remark beside them. Envers keeps every change in application_adhoc_documents_history.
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

/**
 * A document uploaded to an application outside the configured document list, with a remark.
 */
@Audited
@AuditTable("application_adhoc_documents_history")
@Entity
@Table(name = "application_adhoc_documents")
@SequenceGenerator(name = "generator", sequenceName = "application_adhoc_documents_seq")
public class ApplicationAdhocDocuments extends BaseEntity {

    private Application application;
    private Document document;
    private String remark;

    /**
     * Lazy; the application is fetched only when read inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The document is referenced, not owned. No cascade is declared, so it must be saved before
     * this row, and deleting this row leaves the document in place.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
