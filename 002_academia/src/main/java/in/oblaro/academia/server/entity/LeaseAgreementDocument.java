/*
 * Ties one stored Document to a LivingArrangement as an audited row, so an arrangement can hold
 * many lease documents. Both links are required. Envers copies each change into
 * lease_agreement_document_history.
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
@AuditTable(value = "lease_agreement_document_history")
@Entity
@Table(name = "lease_agreement_document")
@SequenceGenerator(name = "generator", sequenceName = "lease_agreement_document_seq")
public class LeaseAgreementDocument extends BaseEntity {
	private Document document;
	private LivingArrangement livingArrangement;

	/**
	 * Both the document and the arrangement are lazy one-way links with NOT NULL columns, so a row
	 * cannot be inserted until both are set.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId", nullable = false)
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	/**
	 * Many of these rows may point to one arrangement. No collection of these rows is declared on
	 * that side in this class.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "livingArrangementId", nullable = false)
	public LivingArrangement getLivingArrangement() {
		return livingArrangement;
	}

	public void setLivingArrangement(LivingArrangement livingArrangement) {
		this.livingArrangement = livingArrangement;
	}
}
