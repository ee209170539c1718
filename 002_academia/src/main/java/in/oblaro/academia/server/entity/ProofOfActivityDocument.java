/*
 * Join row that attaches one Document to a ProofOfActivity; it owns the proofOfActivityId key that
 * the parent's document set is mapped by, and it is saved and removed along with that parent
 * through its cascade.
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
@AuditTable(value = "proof_of_activity_document_history")
@Entity
@Table(name = "proof_of_activity_document")
@SequenceGenerator(name = "generator", sequenceName = "proof_of_activity_document_seq")
public class ProofOfActivityDocument extends BaseEntity {

	private ProofOfActivity proofOfActivity;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "proofOfActivityId") 
	public ProofOfActivity getProofOfActivity() {
		return proofOfActivity;
	}
	
	public void setProofOfActivity(ProofOfActivity proofOfActivity) {
		this.proofOfActivity = proofOfActivity;
	}
	
	/**
	 * Owning side of a one-to-one: the documentId column sits in this table, so each row points at
	 * a single Document, which is loaded lazily.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId") 
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
