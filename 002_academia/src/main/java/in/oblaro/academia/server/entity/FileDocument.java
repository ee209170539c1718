/*
 * Ties one Document to one FileInfo and records the User who uploaded it. Each is a lazy
 * many-to-one foreign key: fileInfoId, documentId and uploadedBy. Envers writes each change to
 * file_document_history. Many rows may point at the same FileInfo, so one file can hold several
 * documents.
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

/**
 * A document uploaded to a tracked file (FileInfo).
 */
@Audited
@AuditTable(value = "file_document_history")
@Entity
@Table(name = "file_document")
@SequenceGenerator(name = "generator", sequenceName = "file_document_seq")
public class FileDocument extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private FileInfo fileInfo;
    private Document document;
    private User uploadedBy;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fileInfoId")
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * This join column is named uploadedBy, with no Id suffix unlike the other two, and raw SQL
     * must use that name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "uploadedBy")
    public User getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(User uploadedBy) {
        this.uploadedBy = uploadedBy;
    }
}
