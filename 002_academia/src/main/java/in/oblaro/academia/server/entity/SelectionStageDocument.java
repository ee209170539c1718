/*
 * Records that a selection process stage asks for one document type, joined through documentTypeId
 * and selectionProcessStageId, together with a rule string and the documentFor Applicability
 * value. Changes are recorded by Envers in selection_stage_document_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Applicability;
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
@AuditTable("selection_stage_document_history")
@Entity
@Table(name = "selection_stage_document")
@SequenceGenerator(name = "generator", sequenceName = "selection_stage_document_seq")
public class SelectionStageDocument extends BaseEntity {

	private DocumentType documentType;
	private String rule;
	private Applicability documentFor;
	private SelectionProcessStage selectionProcessStage;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * The rule is kept as an uninterpreted string; this class neither parses nor validates it.
	 */
	@Column(name = "rule")
	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * Stored by constant name, so renaming an Applicability constant makes existing rows fail to
	 * load, while reordering the constants does not.
	 */
	@Column(name = "documentFor")
	@Enumerated(EnumType.STRING)
	public Applicability getDocumentFor() {
		return documentFor;
	}

	public void setDocumentFor(Applicability documentFor) {
		this.documentFor = documentFor;
	}

	/**
	 * Lazy, like documentType: both are fetched on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessStageId")
	public SelectionProcessStage getSelectionProcessStage() {
		return selectionProcessStage;
	}

	public void setSelectionProcessStage(SelectionProcessStage selectionProcessStage) {
		this.selectionProcessStage = selectionProcessStage;
	}
}
