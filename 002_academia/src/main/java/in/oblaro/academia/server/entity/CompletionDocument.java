/*
 * Attaches one ExtendedDocument to a Completion, stored in completion_documents with revisions in
 * completion_documents_history. Both links are lazy: documentId is a one-to-one join, so each row
 * names a single document, while completionId is many-to-one, so one Completion can have many such
 * rows.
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
@AuditTable("completion_documents_history")
@Entity
@Table(name = "completion_documents")
@SequenceGenerator(name = "generator", sequenceName = "completion_documents_seq")
public class CompletionDocument extends BaseEntity {

	private ExtendedDocument document;

	/** FK references to completion **/
	private Completion completion;

	/**
	 * @return the document
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public ExtendedDocument getDocument() {
		// One-to-one here only shapes the object mapping; this class declares no unique constraint
		// on documentId.
		return document;
	}

	/**
	 * @param document the document to set
	 */
	public void setDocument(ExtendedDocument document) {
		this.document = document;
	}

	/**
	 * @return the completion
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "completionId")
	public Completion getCompletion() {
		return completion;
	}

	/**
	 * @param completion the completion to set
	 */
	public void setCompletion(Completion completion) {
		this.completion = completion;
	}
}
