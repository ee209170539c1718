/*
 * Joins a sponsor invoice to a stored document and records a name for it, with Envers history in
 * sponsor_invoice_document_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A document attached to a sponsor invoice.
 */
@Audited
@AuditTable("sponsor_invoice_document_history")
@Entity
@Table(name = "sponsor_invoice_document")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_invoice_document_seq")
public class SponsorInvoiceDocument extends BaseEntity {

	private SponsorInvoice sponsorInvoice;
	private Document document;
	private String documentName;

	/**
	 * This is a lazy many-to-one, so one invoice may have many document rows. No cascade is
	 * declared, so the invoice and the document must already be persisted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorInvoiceId")
	public SponsorInvoice getSponsorInvoice() {
		return this.sponsorInvoice;
	}

	public void setSponsorInvoice(final SponsorInvoice sponsorInvoice) {
		this.sponsorInvoice = sponsorInvoice;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(final Document document) {
		this.document = document;
	}

	/**
	 * documentName is stored in this row on its own and is independent of any name held by the
	 * Document it points at.
	 */
	@Column(name = "documentName")
	public String getDocumentName() {
		return this.documentName;
	}

	public void setDocumentName(final String documentName) {
		this.documentName = documentName;
	}
}
