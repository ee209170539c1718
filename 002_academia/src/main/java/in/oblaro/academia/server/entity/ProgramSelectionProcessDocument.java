/*
 * Maps an audited document requirement for a ProgramSelectionProcess: a DocumentType plus
 * free-text applicability, rule, link and remark values, an ApplicableAt marker and a conditional
 * flag. It is the child side of the process's document set. Its programSelectionProcess property
 * holds the foreign key that the parent's collection reads through mappedBy.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicableAt;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "prog_slctn_process_document_history")
@Entity
@Table(name = "prog_slctn_process_document")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_process_document_seq")
public class ProgramSelectionProcessDocument extends VersionableEntity {
	
	private DocumentType documentType;
	private ProgramSelectionProcess programSelectionProcess;
	private String applicability;
	private String applicabilityRule;
	private String appProcessDocLink;
	private String remark;
	private ApplicableAt applicableAt;
	private Boolean isConditionalDocument;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * Eager fetch: loading a document also loads its process, which in turn eagerly loads that
	 * process's seat configuration.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "programSelectionProcessId")
	public ProgramSelectionProcess getProgramSelectionProcess() {
		return programSelectionProcess;
	}

	public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
		this.programSelectionProcess = programSelectionProcess;
	}

	/**
	 * This is the only non-null column in the entity, and it holds at most 20 characters, so
	 * longer strings do not fit the column.
	 */
	@Column(name = "applicability", nullable = false, length = 20)
	public String getApplicability() {
		return applicability;
	}

	public void setApplicability(String applicability) {
		this.applicability = applicability;
	}

	@Column(name = "applicabilityRule")
	public String getApplicabilityRule() {
		return applicabilityRule;
	}

	public void setApplicabilityRule(String applicabilityRule) {
		this.applicabilityRule = applicabilityRule;
	}

	@Column(name = "appProcessDocLink")
	public String getAppProcessDocLink() {
		return appProcessDocLink;
	}

	public void setAppProcessDocLink(String appProcessDocLink) {
		this.appProcessDocLink = appProcessDocLink;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Stored as the constant's name in up to 50 characters, so renaming an ApplicableAt constant
	 * leaves existing rows unreadable.
	 */
	@Column(name = "applicableAt", length = 50)
    @Enumerated(EnumType.STRING)
	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}
	
	/**
	 * Has no default, so it is null until set. Callers reading it must handle null as well as true
	 * and false.
	 */
	@Column(name = "isConditionalDocument")
	public Boolean getIsConditionalDocument() {
		return isConditionalDocument;
	}

	public void setIsConditionalDocument(Boolean isConditionalDocument) {
		this.isConditionalDocument = isConditionalDocument;
	}
	
}
