/*
 * Records one required document entry for a person or an applicant. It holds which
 * DocumentGroupMasterRequired entry it answers, the attached Document, its status, and its
 * requested and submitted times. Both personId and applicantPersonId are nullable, so a row may
 * point at either, both or neither, and nothing here enforces a choice. Envers writes every change
 * to person_required_doc_group_master_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Entity Class will have information about DocumentGroupMaster for each Person, linking the Person, the Document and the
 * DocumentGroupMasterRequired entries.
 * 
 * 
 */
@Audited
@AuditTable("person_required_doc_group_master_history")
@Entity
@Table(name = "person_required_doc_group_master")
@SequenceGenerator(name = "generator", sequenceName = "person_required_doc_group_master_seq")
public class PersonRequiredDocGroupMaster extends BaseEntity {

	private DocumentGroupMasterRequired documentGroupMasterRequired;
	private ApplicantPerson applicantPerson;
	private Person person;
	private Document document;
	private DocumentGroupMasterDocumentStatusEnum documentStatus;
	private Date requestedOn;
	private Date submittedOn;
	private Long documentGroupMasterId;
	
	/**
	 * No fetch type is given, so the JPA default for many-to-one applies and the required entry
	 * loads eagerly with this row.
	 */
	@ManyToOne
	@JoinColumn(name = "documentGroupMasterRequiredId")
	public DocumentGroupMasterRequired getDocumentGroupMasterRequired() {
		return documentGroupMasterRequired;
	}


	public void setDocumentGroupMasterRequired(DocumentGroupMasterRequired documentGroupMasterRequired) {
		this.documentGroupMasterRequired = documentGroupMasterRequired;
	}
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}
	
	
	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}


	public void setPerson(Person person) {
		this.person = person;
	}
	
	/**
	 * This link is also eager by the one-to-one default. documentId is nullable, so a row can
	 * exist with no document attached.
	 */
	@OneToOne
	@JoinColumn(name="documentId")
	public Document getDocument() {
		return document;
	}
	
	
	public void setDocument(Document document) {
		this.document = document;
	}
	
	/**
	 * Stored by constant name, so renaming a status constant breaks rows that already hold it.
	 */
	@Enumerated(EnumType.STRING)
	public DocumentGroupMasterDocumentStatusEnum getDocumentStatus() {
		return documentStatus;
	}
	
	
	public void setDocumentStatus(DocumentGroupMasterDocumentStatusEnum documentStatus) {
		this.documentStatus = documentStatus;
	}
	
	
	public Date getRequestedOn() {
		return requestedOn;
	}
	
	
	public void setRequestedOn(Date requestedOn) {
		this.requestedOn = requestedOn;
	}
	
	
	public Date getSubmittedOn() {
		return submittedOn;
	}
	
	
	public void setSubmittedOn(Date submittedOn) {
		this.submittedOn = submittedOn;
	}
	
	
	/**
	 * A plain numeric column, not a mapped relation. No foreign key or join is declared, and the
	 * value is not checked against documentGroupMasterRequired.
	 */
	public Long getDocumentGroupMasterId() {
		return documentGroupMasterId;
	}
	
	
	public void setDocumentGroupMasterId(Long documentGroupMasterId) {
		this.documentGroupMasterId = documentGroupMasterId;
	}
	
	
}
