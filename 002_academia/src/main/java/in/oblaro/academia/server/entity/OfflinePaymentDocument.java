/*
 * Links one offline payment header to one stored document, forming the rows of the header's
 * offlinePaymentDocuments set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("offline_payment_document_history")
@Entity
@Table(name = "offline_payment_document")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "offline_payment_document_seq")
public class OfflinePaymentDocument extends BaseEntity {
	private OfflinePaymentHeader header;
	private Document document;

	/**
	 * Cascade is REFRESH only: refreshing this row re-reads the header too, but saving or deleting
	 * it leaves the header untouched. The column offlinePaymentHeaderId is also the join column of
	 * the header's document set, so this reference and membership in that set should agree.
	 */
	@ManyToOne(fetch = FetchType.LAZY,cascade = CascadeType.REFRESH)
	@JoinColumn(name = "offlinePaymentHeaderId")
	public OfflinePaymentHeader getHeader() {
		return header;
	}

	public void setHeader(OfflinePaymentHeader header) {
		this.header = header;
	}

	@ManyToOne(fetch = FetchType.LAZY,cascade = CascadeType.REFRESH)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
