/*
 * Links one Document to one PersonSeminarDetails row and holds both foreign keys itself. Envers
 * writes its history to person_seminar_documents_history.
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

/**
 * This class will have information related to the Documents of the Person attached to PersonSeminarDetails.
 * 
 * 
 */
@Audited
@AuditTable("person_seminar_documents_history")
@Entity
@Table(name = "person_seminar_documents")
@SequenceGenerator(name = "generator", sequenceName = "person_seminar_documents_seq")
public class PersonSeminarDocuments extends BaseEntity {

	private PersonSeminarDetails personSeminarDetails;
	private Document document;
	
	/**
	 * personSeminarId is NOT NULL, so the seminar must be set before insert. It loads lazily, so
	 * reading it needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personSeminarId", nullable = false)
	public PersonSeminarDetails getPersonSeminarDetails() {
		return personSeminarDetails;
	}
	
	
	public void setPersonSeminarDetails(PersonSeminarDetails personSeminarDetails) {
		this.personSeminarDetails = personSeminarDetails;
	}
	
	/**
	 * This side owns the document link through documentId. It is lazy, so the Document is fetched
	 * only when first read.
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
