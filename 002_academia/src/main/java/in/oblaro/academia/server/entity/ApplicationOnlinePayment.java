/*
 * Records an online payment made against an application: fee plan and stage, location and
 * application, amount, purpose and transaction day. Every reference is kept as a raw Long id
 * rather than an entity association. As a result, nothing is joined or lazily loaded, and the
 * mapping declares no foreign key for them. Envers copies each change into
 * application_online_payment_history.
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
@AuditTable("application_online_payment_history")
@Entity
@Table(name = "application_online_payment")
@SequenceGenerator(name = "generator", sequenceName = "application_online_payment_seq")
public class ApplicationOnlinePayment extends BaseEntity {

	/**
	 * A plain id, not a link to a fee plan entity; resolving it to a row is left to callers.
	 */
	private Long feePlanId;
	private String stageName;
	private Long academyLocationId;
	private Long applicationId;
	/**
	 * Boxed, so it may be null when no amount was set.
	 */
	private Double receiptAmount;
	private String receiptFor;
	private Date transactionDate;

	@Column(name = "feePlanId")
	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	@Column(name = "stageName")
	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	@Column(name = "applicationId")
	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	@Column(name = "receiptAmount")
	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	@Column(name = "receiptFor")
	public String getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}

	/**
	 * DATE only: the time of the transaction is dropped, so two payments on the same day cannot be
	 * ordered by this column.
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
