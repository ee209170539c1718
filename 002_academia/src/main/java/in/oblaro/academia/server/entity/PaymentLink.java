/*
 * Persists a payment link issued to a student or applicant: the outstanding total, an encrypted
 * link string, an optional receipt header, and the bills it covers as cascaded child rows. A new
 * instance is stamped with its creation date and starts unexpired. Envers records each later
 * change, such as a change to isExpired, in a history table.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "payment_link_history")
@Entity
@Table(name = "payment_link")
@SequenceGenerator(name = "generator", sequenceName = "payment_link_seq")
public class PaymentLink extends BaseEntity {

	private Double totalOutstandingAmount;
	private String encryptedlink;
	private ReceiptHeader receiptHeader;
	private Student student;
	/**
	 * Set at construction, but the column is mapped as DATE, so only the day survives the save. A
	 * link made at 10:30 reads back at midnight, and a loaded entity's value is replaced from the
	 * row.
	 */
	private Date creationDateTime = new Date();
	private Set<PaymentLinkBill> paymentLinkBill = new HashSet<>(0);
	/**
	 * Starts FALSE for a new link. Loading from the database overwrites it with the stored value,
	 * which can be null because the column is nullable.
	 */
	private Boolean isExpired = Boolean.FALSE;

	@Column(name = "isExpired")
	public Boolean getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(Boolean isExpired) {
		this.isExpired = isExpired;
	}

	@Column(name = "totalOutstandingAmount")
	public Double getTotalOutstandingAmount() {
		return totalOutstandingAmount;
	}

	public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
		this.totalOutstandingAmount = totalOutstandingAmount;
	}

	/**
	 * The length of 65535 only shapes the generated column type; it places no limit on the Java
	 * string.
	 */
	@Column(name = "encryptedlink", length = 65535)
	public String getEncryptedlink() {
		return encryptedlink;
	}

	public void setEncryptedlink(String encryptedlink) {
		this.encryptedlink = encryptedlink;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * Cascade ALL saves and removes bills along with the link. Each PaymentLinkBill owns the
	 * foreign key, though, so its paymentLink must point here before flush or the bill is stored
	 * unlinked.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentLink", cascade = CascadeType.ALL)
	public Set<PaymentLinkBill> getPaymentLinkBill() {
		return paymentLinkBill;
	}

	public void setPaymentLinkBill(Set<PaymentLinkBill> paymentLinkBill) {
		this.paymentLinkBill = paymentLinkBill;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "creationDateTime")
	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	private Application applicant;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplicant() {
		return applicant;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}
}
