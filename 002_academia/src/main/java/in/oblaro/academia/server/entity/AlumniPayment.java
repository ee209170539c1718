/*
 * Persists one alumni payment record: who paid (the alumni user), into which fund, in which
 * currency and donation range, plus the amount, receipt code and path, gateway name, transaction
 * id, date and status. The class is a plain JPA entity whose state is read and written only
 * through its getter and setter pairs, and it holds no logic of its own. Hibernate Envers audits
 * it, so every committed change also writes a revision row to alumni_payment_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_payment_history")
@Entity
@Table(name = "alumni_payment")
@SequenceGenerator(name = "generator", sequenceName = "alumni_payment_seq")
public class AlumniPayment extends BaseEntity {

	/**
	 * Fund, user, currency and donation range are lazy many-to-one links, so their getters may
	 * return a proxy whose fields load on first access, which needs an open persistence session.
	 */
	private AlumniFunds alumniFunds;

	private AlumniUser alumniUser;

	private Currency currency;

	/**
	 * Boxed, so an amount can be null, and no range or sign check is made here.
	 */
	private Double amount;

	private String receiptCode;

	private String receiptPath;

	private String paymentGateway;

	private String transactionId;

	private Date paymentDate;

	private AlumniPaymentStatus paymentStatus;

	private AlumniDonationRange alumniDonationRange;
	
	
	
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniFundsId")
	public AlumniFunds getAlumniFunds() {
		return alumniFunds;
	}

	public void setAlumniFunds(AlumniFunds alumniFunds) {
		this.alumniFunds = alumniFunds;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getReceiptCode() {
		return receiptCode;
	}

	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}

	public String getReceiptPath() {
		return receiptPath;
	}

	public void setReceiptPath(String receiptPath) {
		this.receiptPath = receiptPath;
	}

	public String getPaymentGateway() {
		return paymentGateway;
	}

	public void setPaymentGateway(String paymentGateway) {
		this.paymentGateway = paymentGateway;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * Stored as the enum constant's name, so renaming a constant leaves existing rows unreadable,
	 * while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	public AlumniPaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(AlumniPaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	/**
	 * The join column is declared NOT NULL, so a payment needs a donation range set before it is
	 * flushed; the fund, user and currency links carry no such constraint.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniDonationRangeId", referencedColumnName = "id", nullable = false)
	public AlumniDonationRange getAlumniDonationRange() {
		return alumniDonationRange;
	}

	public void setAlumniDonationRange(AlumniDonationRange alumniDonationRange) {
		this.alumniDonationRange = alumniDonationRange;
	}
	
	
	


}
