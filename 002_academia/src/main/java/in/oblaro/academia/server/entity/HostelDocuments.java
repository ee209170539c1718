/*
 * Maps a hostel_documents row, a join row with lazy links to one hostel and one stored document. A
 * hostel can therefore have many documents, and Envers keeps each change in
 * hostel_documents_history.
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
 * A document attached to a hostel.
 */
@Audited
@AuditTable(value = "hostel_documents_history")
@Entity
@Table(name = "hostel_documents")
@SequenceGenerator(name = "generator", sequenceName = "hostel_documents_seq")
public class HostelDocuments extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Neither link cascades, so the hostel and document must already be saved before this row is
     * persisted, or Hibernate refuses the flush.
     */
    private Hostel hostel;
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hostelId")
    public Hostel getHostel() {
        return hostel;
    }

    public void setHostel(Hostel hostel) {
        this.hostel = hostel;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
