/*
 * Links one Document to one FeeQuotationDetails row through the documentId and
 * feeQuotationDetailsId foreign keys. Envers keeps each change in fee_quotation_documents_history.
 * Both links are many-to-one, so the same document or quotation may appear in many rows.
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
@AuditTable("fee_quotation_documents_history")
@Entity
@Table(name = "fee_quotation_documents")
@SequenceGenerator(name = "generator", sequenceName = "fee_quotation_documents_seq")
public class FeeQuotationDocuments extends BaseEntity {

	private Document document;
	private FeeQuotationDetails feeQuotationDetails;

	/**
	 * Lazy, so the Document is fetched only when first read inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeQuotationDetailsId")
	public FeeQuotationDetails getFeeQuotationDetails() {
		return feeQuotationDetails;
	}

	public void setFeeQuotationDetails(FeeQuotationDetails feeQuotationDetails) {
		this.feeQuotationDetails = feeQuotationDetails;
	}
}
