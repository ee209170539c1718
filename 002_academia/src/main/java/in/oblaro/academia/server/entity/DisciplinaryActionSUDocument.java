/*
 * Join entity in disciplinary_action_su_documents that attaches one Document to one
 * DisciplinaryActionSU, audited into its history table. Rows are saved and deleted through the
 * cascade on DisciplinaryActionSU.getDisciplinaryActionDocuments.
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
@AuditTable("disciplinary_action_su_documents_history")
@Entity
@Table(name = "disciplinary_action_su_documents")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_action_su_documents_seq")
public class DisciplinaryActionSUDocument extends BaseEntity
{
	private DisciplinaryActionSU  disciplinaryAction;
	
	private Document		 document;
	
	public DisciplinaryActionSUDocument()
	{
		
	}

	/**
	 * Owning side of the relation: the case set here becomes the disciplinaryActionId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disciplinaryActionId")
	public DisciplinaryActionSU getDisciplinaryAction() {
		return disciplinaryAction;
	}
	
	public void setDisciplinaryAction(DisciplinaryActionSU disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}
	
	
	/**
	 * No cascade on this link, so the Document must already be persisted before this row is
	 * flushed.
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
