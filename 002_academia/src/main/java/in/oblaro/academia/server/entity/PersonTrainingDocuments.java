/*
 * Links one person's training details to one stored document as a join row, with each change to
 * the row recorded by Envers in its own history table.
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
@AuditTable("person_training_documents_history")
@Entity
@Table(name = "person_training_documents")
@SequenceGenerator(name = "generator", sequenceName = "person_training_documents_seq")
public class PersonTrainingDocuments extends BaseEntity{

	/**
	 * Both associations are declared on their getters below, which carry the mapping annotations.
	 */
	private PersonTrainingDetails personTrainingDetails;
	private Document document;

	/**
	 * Many rows may point at the same training details, and the mapping marks personTrainingId NOT
	 * NULL, so set the details before the row is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn( name="personTrainingId" , nullable = false)
	public PersonTrainingDetails getPersonTrainingDetails() {
		return personTrainingDetails;
	}

	public void setPersonTrainingDetails(PersonTrainingDetails personTrainingDetails) {
		this.personTrainingDetails = personTrainingDetails;
	}

	/**
	 * The documentId key is kept on this row, and the document is loaded lazily on first access.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn( name="documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
