/*
 * Links one Document to one PersonPatentDetails row and owns the personPatentId key that the
 * parent's personResearchDocuments set reads through mappedBy. Envers keeps its history in
 * person_patent_documents_history.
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
 * This class will have information related to the Documents of the Person attached to PersonPatentDetails.
 * 
 * 
 */
@Audited
@AuditTable("person_patent_documents_history")
@Entity
@Table(name = "person_patent_documents")
@SequenceGenerator(name = "generator", sequenceName = "person_patent_documents_seq")
public class PersonPatentDocuments extends BaseEntity {

	private PersonPatentDetails personPatentDetails;
	private Document document;
	
	/**
	 * personPatentId is NOT NULL, so the parent must be set before insert. Setting it here is what
	 * actually attaches the document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personPatentId", nullable = false)
	public PersonPatentDetails getPersonPatentDetails() {
		return personPatentDetails;
	}
	
	
	public void setPersonPatentDetails(PersonPatentDetails personPatentDetails) {
		this.personPatentDetails = personPatentDetails;
	}
	
	/**
	 * This row holds the documentId foreign key, and the Document loads lazily on first access.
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
