/*
 * One document type, required or optional, within a term-wise registration document setup. Both
 * references are lazy many-to-one links, so one setup can list many document types and one type
 * can appear across setups; this row holds both foreign keys.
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

@Entity
@Table(name = "term_wise_registration_document")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_registration_document_seq")
@AuditTable(value = "term_wise_registration_document_history")
@Audited
public class TermWiseRegistrationDocument extends BaseEntity {

	private TermWiseRegistrationDocumentSetup termWiseRegistrationDocumentSetup;
	private DocumentType documentType;
	private Boolean isMandatory;
	
	/**
	 * Owning side of the setup's document set: only this field sets
	 * termWiseRegistrationDocumentSetupId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termWiseRegistrationDocumentSetupId")
	public TermWiseRegistrationDocumentSetup getTermWiseRegistrationDocumentSetup() {
		return termWiseRegistrationDocumentSetup;
	}
	
	public void setTermWiseRegistrationDocumentSetup(
			TermWiseRegistrationDocumentSetup termWiseRegistrationDocumentSetup) {
		this.termWiseRegistrationDocumentSetup = termWiseRegistrationDocumentSetup;
	}
	
	/**
	 * Loaded lazily; outside an open session the proxy cannot be initialised.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}
	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}
	/**
	 * Boxed: null means unset, and unboxing it to boolean throws NullPointerException.
	 */
	public Boolean getIsMandatory() {
		return isMandatory;
	}
	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}
	
}
