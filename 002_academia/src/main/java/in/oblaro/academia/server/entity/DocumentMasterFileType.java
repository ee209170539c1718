/*
 * Pairs a document type with a file type in document_master_file_type and adds a size limit to
 * that pair, with each change versioned in its own history table. DocumentType holds the inverse
 * set of these rows and cascades saves and orphan removal to them.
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
 * One file type allowed for a document type, with the largest file size allowed.
 */
@Audited
@AuditTable(value = "document_master_file_type_history")
@Entity
@Table(name = "document_master_file_type")
@SequenceGenerator(name = "generator", sequenceName = "document_master_file_type_seq")
public class DocumentMasterFileType extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private DocumentType documentType;
    private FileType fileType;
    /**
     * Integer, so a row may carry no limit at all (null); the mapping fixes no unit and no lower
     * bound.
     */
    private Integer size;

    /**
     * This side owns the documentTypeId foreign key, so the row is linked only when this is set;
     * adding the row to the parent's set alone writes a null key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId")
    public DocumentType getDocumentType() {
        return documentType;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fileTypeId")
    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    /** The largest file size allowed for uploads of this type. */
    @Column(name = "size")
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
