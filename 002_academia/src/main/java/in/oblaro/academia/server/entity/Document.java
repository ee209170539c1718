/*
 * Maps one uploaded document to the documents table. The entity's mapping is read from its
 * getters, because every annotation sits on an accessor and none sits on a field, and Envers
 * writes each change to documents_history. The uploader, the document type and the
 * DocumentStatusCSM row are lazy many-to-one links, so Hibernate fetches each of them only when it
 * is first read, and that read needs an open session. The content bytes live only in memory: they
 * are lost when the entity is reloaded, so code must pass them on before the instance is
 * discarded.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An uploaded file: its name, where it is stored (path) and its state. Root of a joined
 * hierarchy: ExtendedDocument adds its own table keyed by documentId.
 */
@Audited
@AuditTable(value = "documents_history")
@Entity
@Table(name = "documents")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "documents_seq")
public class Document extends BaseEntity {

    /**
     * Persisted in the documentName column rather than a column called name, so native SQL and
     * column-based filters must use documentName.
     */
    private String            name;
    /**
     * TIMESTAMP keeps the time of day as well as the date, so two uploads on the same day still
     * sort by time.
     */
    private Date              submissionDate;
    private String            path;
    private User              createdBy;
    /**
     * Stored by constant name through EnumType.STRING, so renaming a DocumentStatus constant stops
     * existing rows from mapping back to an enum value.
     */
    private DocumentStatus    status;
    private DocumentType      documentType;
    private DocumentStatusCSM documentStatusCSM;
    /** The uploaded bytes on their way to the file store; not kept in the table. */
    private byte[]            content;

    @Column(name = "documentName")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "submissionDate")
    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    @Column(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdBy")
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    @Enumerated(value = EnumType.STRING)
    @Column(name = "status")
    public DocumentStatus getStatus() {
        return status;
    }

    public void setStatus(DocumentStatus status) {
        this.status = status;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId")
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentStatusCSMId")
    public DocumentStatusCSM getDocumentStatusCSM() {
        return documentStatusCSM;
    }

    public void setDocumentStatusCSM(DocumentStatusCSM documentStatusCSM) {
        this.documentStatusCSM = documentStatusCSM;
    }

    /**
     * Transient keeps this property out of the insert and update statements and out of the Envers
     * history, so nothing set here survives a save and reload.
     */
    @Transient
    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
