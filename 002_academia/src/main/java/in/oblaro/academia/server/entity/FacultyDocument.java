/*
 * Ties an uploaded document to a faculty member, together with its type, an enum status and a
 * separately configured status record. Envers audits each change into faculty_documents_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

import javax.persistence.CascadeType;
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
@AuditTable("faculty_documents_history")
@Table(name = "faculty_documents")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "faculty_docs_seq")
public class FacultyDocument extends BaseEntity {

	private Staff faculty;
	private ExtendedDocument document;
	private DocumentType documentType;
	private DocumentStatus status;
	private DocumentStatusCSM documentStatusCSM;
	private String imageBase64;
	

	/**
	 * nullable = false makes facultyId NOT NULL, so every document needs its faculty set before it
	 * is flushed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId",nullable = false)
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	/**
	 * Only MERGE cascades here. Merging this entity also merges the ExtendedDocument, but persist
	 * does not, so a new ExtendedDocument must be saved first or merged along with it.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
	@JoinColumn(name = "documentId")
	public ExtendedDocument getDocument() {
		return document;
	}

	public void setDocument(ExtendedDocument document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * Stored as the enum constant's name, up to 50 characters, so renaming a constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status", length = 50)
	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}
	
	/**
	 * Eager, unlike the other links, so each load of a document also loads its status record.
	 */
	@OneToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "documentStatusId")
	public DocumentStatusCSM getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(DocumentStatusCSM documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}
	
	/**
	 * Carries no mapping annotation, so whether and how it is stored follows the default mapping
	 * for unannotated properties.
	 */
	public String getImageBase64() {
		return imageBase64;
	}

	public void setImageBase64(String imageBase64) {
		this.imageBase64 = imageBase64;
	}

}
