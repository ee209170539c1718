/*
 * Persists custom field values attached to an ExaminationDocuments row, one row per value, and
 * Envers keeps each change in exam_document_cd_history. The generic setParent hook lets shared
 * custom data code link a value to its owner without knowing the concrete parent type.
 */
package in.oblaro.academia.server.customfields.cr.entity;

import in.oblaro.academia.server.entity.ExaminationDocuments;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Dynamic insert and update make Hibernate write only non-null columns on insert and only changed
 * columns on update.
 */
@Audited
@AuditTable(value = "exam_document_cd_history")
@Entity
@Table(name = "exam_document_cd")
@SequenceGenerator(name = "generator", sequenceName = "exam_document_cd_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class ExamDocumentCustomData extends BaseCustomData {

	private ExaminationDocuments examinationDocuments;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examDocumentId")
	public ExaminationDocuments getExaminationDocuments() {
		return examinationDocuments;
	}

	public void setExaminationDocuments(ExaminationDocuments examinationDocuments) {
		this.examinationDocuments = examinationDocuments;
	}

	@Override
	public void setParent(Object object) {
		// The cast throws ClassCastException for any other type. A null argument passes the cast
		// and clears the link.
		ExaminationDocuments examinationDocuments = (ExaminationDocuments)object;
		this.setExaminationDocuments(examinationDocuments);
	}

}
