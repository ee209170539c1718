/*
 * Persists one pairing of a document with a batch in batch_documents, both as lazy many-to-one
 * links, audited in batch_documents_history. No unique constraint is declared on the pair, so each
 * stored row is a separate pairing.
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

@Audited
@AuditTable("batch_documents_history")
@Entity
@Table(name = "batch_documents")
@SequenceGenerator(name = "generator", sequenceName = "batch_documents_seq")
public class BatchDocuments extends BaseEntity {

	private Document document;
	private Batch batch;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}
