/*
 * Maps a group_hw_assignment_documents row that joins a group homework assignment to a stored
 * document, both loaded lazily, plus two free-text columns: the document's type and who uploaded
 * it. Envers copies each change into group_hw_assignment_documents_history.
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
 * A document attached to a group homework assignment; docType tells what kind of document it is.
 */
@Audited
@AuditTable(value = "group_hw_assignment_documents_history")
@Entity
@Table(name = "group_hw_assignment_documents")
@SequenceGenerator(name = "generator", sequenceName = "group_hw_assignment_documents_seq")
public class GroupHomeworkAssignmentDocuments extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy links return proxies, so reading their fields after the session closes throws a
     * LazyInitializationException.
     */
    private GroupHomeworkAssignment groupHomeworkAssignment;
    private Document document;
    /**
     * Plain text with no enum behind it, so the set of valid types is whatever the code writing
     * these rows uses.
     */
    private String docType;
    /**
     * A string rather than a link to a user, so it is not checked against any user row and stays
     * unchanged if that user is deleted.
     */
    private String uploadedBy;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "groupHwAssignmentId")
    public GroupHomeworkAssignment getGroupHomeworkAssignment() {
        return groupHomeworkAssignment;
    }

    public void setGroupHomeworkAssignment(GroupHomeworkAssignment groupHomeworkAssignment) {
        this.groupHomeworkAssignment = groupHomeworkAssignment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    @Column(name = "docType")
    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    @Column(name = "uploadedBy")
    public String getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(String uploadedBy) {
        this.uploadedBy = uploadedBy;
    }
}
