/*
 * Records one payment received against a sponsor invoice, with the date it arrived, the amount and
 * a lazy many-to-one link to the SponsorInvoice it belongs to. The mapping annotations sit on the
 * getters, so Hibernate reads and writes state through these accessors, and Envers copies each
 * change into the sponsor_invoice_received_amount_history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sponsor_invoice_received_amount_history")
@Entity
@Table(name = "sponsor_invoice_received_amount")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_invoice_received_amount_seq")
public class SponsorInvoiceReceivedAmount extends BaseEntity {

	private SponsorInvoice sponsorInvoice;
	private Date receivedDate;
	private Double receivedAmount;

	/**
	 * Lazy fetch loads the invoice only when it is first accessed, which needs an open session.
	 * The sponsorInvoiceId join column has no nullable flag, so a receipt row can be saved without
	 * an invoice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="sponsorInvoiceId")
	public SponsorInvoice getSponsorInvoice() {
		return sponsorInvoice;
	}

	public void setSponsorInvoice(SponsorInvoice sponsorInvoice) {
		this.sponsorInvoice = sponsorInvoice;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "receivedDate", length = 10)
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	@Column(name = "receivedAmount", precision = 20, scale = 2)
	public Double getReceivedAmount() {
		return receivedAmount;
	}

	public void setReceivedAmount(Double receivedAmount) {
		this.receivedAmount = receivedAmount;
	}
	
	
}
