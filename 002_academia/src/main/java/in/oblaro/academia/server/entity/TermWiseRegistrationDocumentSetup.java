/*
 * Decides whether documents are needed for one registration term setup detail and holds the
 * required document types as owned TermWiseRegistrationDocument rows. Many setups may refer to the
 * same detail. The child rows are saved, merged and deleted with this setup.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "term_wise_registration_document_setup")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_registration_document_setup_seq")
@AuditTable(value = "term_wise_registration_document_setup_history")
@Audited
public class TermWiseRegistrationDocumentSetup extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	private Boolean isDocumentApplicable;
	/**
	 * Starts as an empty set, so new setups can add documents without a null check.
	 */
	private Set<TermWiseRegistrationDocument> termWiseRegistrationDocuments = new HashSet<TermWiseRegistrationDocument>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTermSetupDetailId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	
	public void setRegistrationTermSetupDetail(
			RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	public Boolean getIsDocumentApplicable() {
		return isDocumentApplicable;
	}

	public void setIsDocumentApplicable(Boolean isDocumentApplicable) {
		this.isDocumentApplicable = isDocumentApplicable;
	}

	/**
	 * Inverse side: set each child's termWiseRegistrationDocumentSetup as well, or its foreign key
	 * stays null. Removing a child from the set deletes it on flush; change the set in place
	 * rather than replacing it on a managed entity.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "termWiseRegistrationDocumentSetup",
			cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<TermWiseRegistrationDocument> getTermWiseRegistrationDocuments() {
		return termWiseRegistrationDocuments;
	}

	public void setTermWiseRegistrationDocuments(
			Set<TermWiseRegistrationDocument> termWiseRegistrationDocuments) {
		this.termWiseRegistrationDocuments = termWiseRegistrationDocuments;
	}
}
