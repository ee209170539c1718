/*
 * Links one Document to one PersonResearchDetails row and owns the personResearchId key that the
 * parent's personResearchDocuments set reads. Envers writes its history to
 * person_research_documents_history.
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
 * This class will have information related to the Documents of the Person attached to PersonResearchDetails.
 * 
 * 
 */
@Audited
@AuditTable("person_research_documents_history")
@Entity
@Table(name = "person_research_documents")
@SequenceGenerator(name = "generator", sequenceName = "person_research_documents_seq")
public class PersonResearchDocuments extends BaseEntity {

	private PersonResearchDetails personResearchDetails;
	private Document document;
	
	/**
	 * Unlike the patent and seminar document links, personResearchId is nullable, so a row can be
	 * saved before it is attached to any research item.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personResearchId")
	public PersonResearchDetails getPersonResearchDetails() {
		return personResearchDetails;
	}
	
	
	public void setPersonResearchDetails(PersonResearchDetails personResearchDetails) {
		this.personResearchDetails = personResearchDetails;
	}
	
	/**
	 * This side holds documentId, and the Document loads lazily on first access.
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
