/*
 * Join row that attaches one stored Document to a PersonConsultancyDetails record, kept in
 * person_consultancy_documents and audited into person_consultancy_documents_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("person_consultancy_documents_history")
@Entity
@Table(name = "person_consultancy_documents")
@SequenceGenerator(name = "generator", sequenceName = "person_consultancy_documents_seq")
public class PersonConsultancyDocuments extends BaseEntity {

    private PersonConsultancyDetails personConsultancyDetails;
    private Document document;

    /**
     * Required and lazy: the schema rejects a row with no consultancy record, and the parent is
     * fetched only when accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personConsultancyId", nullable = false)
    public PersonConsultancyDetails getPersonConsultancyDetails() {
	return personConsultancyDetails;
    }

    public void setPersonConsultancyDetails(PersonConsultancyDetails personConsultancyDetails) {
	this.personConsultancyDetails = personConsultancyDetails;
    }

    /**
     * No cascade is declared, so the Document must already be persisted before this row is
     * flushed, and the Document outlives this row.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
	return document;
    }

    public void setDocument(Document document) {
	this.document = document;
    }

}
