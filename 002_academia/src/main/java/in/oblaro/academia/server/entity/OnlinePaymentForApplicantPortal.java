/*
 * Records one online payment made through the applicant portal: a receipt header, an application,
 * the amount, a transaction id, a status and a transaction date. Receipt header and application
 * are plain numeric columns, not JPA associations, so nothing is joined or loaded through them.
 * Envers copies each change into online_payment_for_applicant_portal_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("online_payment_for_applicant_portal_history")
@Entity
@Table(name = "online_payment_for_applicant_portal")
@SequenceGenerator(name = "generator", sequenceName = "online_payment_for_applicant_portal_seq")
public class OnlinePaymentForApplicantPortal extends BaseEntity {

	/**
	 * Holds a bare Long, so a receipt row is neither fetched nor guarded by a foreign key mapping;
	 * finding it needs a separate lookup by this value.
	 */
	private Long receiptHeader;
	private Date transactionDate;
	private String txnid;
	private String status;
	/**
	 * Also a bare Long id rather than an Application association; compare
	 * OnlinePaymentTransactionDetails, which maps the same idea as a many-to-one.
	 */
	private Long application;
	private Double receiptAmount;

	@Column(name = "receiptHeader")
	public Long getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(Long receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	/**
	 * TemporalType.DATE drops the time, so two payments on one day carry the same transactionDate.
	 */
	@Column(name = "transactionDate")
	@Temporal(TemporalType.DATE)
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	@Column(name = "txnid")
	public String getTxnid() {
		return txnid;
	}

	public void setTxnid(String txnid) {
		this.txnid = txnid;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "application")
	public Long getApplication() {
		return application;
	}

	public void setApplication(Long application) {
		this.application = application;
	}

	@Column(name = "receiptAmount")
	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
}
