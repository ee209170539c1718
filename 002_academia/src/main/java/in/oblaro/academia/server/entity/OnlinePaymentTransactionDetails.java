/*
 * Tracks one online payment attempt for an Application: the amount, a status, a transaction
 * reference, the pay URL, the response code and the transaction date. Many rows can point to one
 * Application through applicationId, which lets one application hold a row for each attempt.
 * Status and response code are free text whose values are set elsewhere, and Envers copies each
 * change into online_payment_transaction_details_history.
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
@AuditTable("online_payment_transaction_details_history")
@Entity
@Table(name = "online_payment_transaction_details")
@SequenceGenerator(name = "generator", sequenceName = "online_payment_transaction_details_seq")
public class OnlinePaymentTransactionDetails extends BaseEntity {

	/**
	 * Lazy many-to-one to Application; read it inside an open session to avoid
	 * LazyInitializationException.
	 */
	private Application application;
	/**
	 * The Double is held only approximately for values such as 0.1, and null means no amount was
	 * set.
	 */
	private Double paymentAmount;
	private String status;
	private String transactionReference;
	/**
	 * The pay URL is stored as plain text with JPA's default length; a longer URL would not fit a
	 * column generated from this mapping.
	 */
	private String transactionPayURL;
	private String responseCode;
	private Date transactionDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@Column(name = "paymentAmount")
	public Double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "transactionReference")
	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	@Column(name = "transactionPayURL")
	public String getTransactionPayURL() {
		return transactionPayURL;
	}

	public void setTransactionPayURL(String transactionPayURL) {
		this.transactionPayURL = transactionPayURL;
	}

	@Column(name = "responseCode")
	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Only the day is kept, so attempts on the same date cannot be ordered by this column.
	 */
	@Column(name = "transactionDate")
	@Temporal(TemporalType.DATE)
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
}
