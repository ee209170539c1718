/*
 * Records one document that an application must provide for a selection process stage: the
 * required document type, when it applies, its status, the linked document, an optional condition
 * and program, and a free-text general type. The application, stage, document type, applicableAt
 * and document link are mapped as non-null. The selection process, condition, program and general
 * type may be empty. Status is held twice, as a string enum column and as an eagerly loaded
 * DocumentStatusCSM row. Envers keeps earlier versions in application_required_documents_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.persistence.Column;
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

@Audited
@AuditTable(value="application_required_documents_history")
@Entity
@Table(name = "application_required_documents")
@SequenceGenerator(name = "generator", sequenceName = "application_required_documents_seq")
public class ApplicationRequiredDocuments extends BaseEntity {

	/**
	 * Despite the Id suffix, these two fields and the one below hold entity references, not
	 * numeric keys, and the getters expose them under the same names.
	 */
	private Application applicationId;
	private ProgramSelectionProcess programSelectionProcessId;
	private SelectionProcessStage selectionProcessStageId;
	private ApplicableAt applicableAt;
	private DocumentType documentType;
	private DocumentStatus status;
	private ExtendedDocument extendedDocument;
	private ApplicationCondition applicationCondition;
	private DocumentStatusCSM documentStatusCSM;
	private ApplicationProgram applicationProgram;
	private String generalDocType;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId", nullable = false)
	public Application getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Application applicationId) {
		this.applicationId = applicationId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionProcessId", nullable = true)
	public ProgramSelectionProcess getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(ProgramSelectionProcess programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessStageId", nullable = false)
	public SelectionProcessStage getSelectionProcessStageId() {
		return selectionProcessStageId;
	}

	public void setSelectionProcessStageId(SelectionProcessStage selectionProcessStageId) {
		this.selectionProcessStageId = selectionProcessStageId;
	}

	/**
	 * Saved as the ApplicableAt constant's name, so renaming a constant breaks matching for rows
	 * already stored.
	 */
	@Column(name = "applicableAt", nullable = false)
	@Enumerated(EnumType.STRING)
	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId", nullable = false)
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * Stored by constant name in a 50-character column. The separate DocumentStatusCSM link below
	 * carries its own status row, and nothing here keeps the two in step.
	 */
	@Column(name = "status", length = 50)
	@Enumerated(value = EnumType.STRING)
	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	/**
	 * One-to-one with a join column mapped as non-null, so each required-document row is expected
	 * to carry an ExtendedDocument.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId", nullable = false)
	public ExtendedDocument getExtendedDocument() {
		return extendedDocument;
	}

	public void setExtendedDocument(ExtendedDocument extendedDocument) {
		this.extendedDocument = extendedDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationConditionId", nullable = true)
	public ApplicationCondition getApplicationCondition() {
		return applicationCondition;
	}

	public void setApplicationCondition(ApplicationCondition applicationCondition) {
		this.applicationCondition = applicationCondition;
	}
	
	/**
	 * Eager, unlike the other links here, so DocumentStatusCSM is read every time this row is
	 * loaded, including when the row is part of a collection.
	 */
	@OneToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "documentStatusId")
	public DocumentStatusCSM getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(DocumentStatusCSM documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramId", nullable = true)
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}
	
	/**
	 * Plain nullable text with no length set, so the column size follows the provider default.
	 */
	@Column(name = "generalDocType", nullable = true)
	public String getGeneralDocType() {
		return generalDocType;
	}
	public void setGeneralDocType(String generalDocType) {
		this.generalDocType = generalDocType;
	}

}
