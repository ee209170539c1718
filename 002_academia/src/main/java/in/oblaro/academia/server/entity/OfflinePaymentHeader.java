/*
 * Maps one offline payment: its amount, currency, status, voucher mode, receipt details and proof
 * number. Optional links tie it to a student, an application, an academy location and a billed
 * user type. Its instruments and documents hang off it as two sets joined on
 * offlinePaymentHeaderId, and persist, merge and remove on the header cascade to both. Every
 * change is audited into offline_payment_header_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.OfflinePaymentStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("offline_payment_header_history")
@Entity
@Table(name = "offline_payment_header")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "offline_payment_header_seq")
public class OfflinePaymentHeader extends BaseEntity {

	private VoucherMode voucherMode;
	private BilledUserType receiptFor;
	private String receiptNo;
	private Currency currency;
	private Date createdOn;
	private Double amount;
	private OfflinePaymentStatus status;
	private Student student;
	private String proofno;
	/**
	 * Stored on its own; nothing in the class keeps it equal to the size of
	 * offlinePaymentDocuments.
	 */
	private Long noOfDocuments;
	private AcademyLocation academyLocation;
	/**
	 * Both sets start empty rather than null, so callers can add to them at once. A setter can
	 * still replace either set, including with null.
	 */
	private Set<OfflinePaymentInstrument> offlinePaymentInstrument = new HashSet<OfflinePaymentInstrument>(0);
	private Set<OfflinePaymentDocument> offlinePaymentDocuments = new HashSet<OfflinePaymentDocument>();
	private Application application;

	/**
	 * EnumType.STRING stores the constant's name, so reordering VoucherMode constants is harmless
	 * but renaming one leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "voucherMode")
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	@Column(name = "amount", precision = 20, scale = 2, nullable = false)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	/**
	 * Stored by name, as voucherMode is. The column has no not-null flag, so a header may have no
	 * status.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public OfflinePaymentStatus getStatus() {
		return status;
	}

	public void setStatus(OfflinePaymentStatus status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Explicitly nullable, so a header may exist with no receipt number.
	 */
	@Column(name = "receiptNo", nullable = true)
	public String getReceiptNo() {
		return receiptNo;
	}
	
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptFor")
	public BilledUserType getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(BilledUserType receiptFor) {
		this.receiptFor = receiptFor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "createdOn")
	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getProofno() {
		return proofno;
	}
	
	@Column(name = "proofno")
	public void setProofno(String proofno) {
		this.proofno = proofno;
	}


	@Column(name = "noOfDocuments")
	public Long getNoOfDocuments() {
		return noOfDocuments;
	}

	public void setNoOfDocuments(Long noOfDocuments) {
		this.noOfDocuments = noOfDocuments;
	}

	/**
	 * There is no mappedBy, so this side owns the offlinePaymentHeaderId column, while each
	 * OfflinePaymentInstrument also maps that column through its own many-to-one. With
	 * CascadeType.ALL, saving, merging or deleting the header does the same to each instrument in
	 * the set.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "offlinePaymentHeaderId")
	public Set<OfflinePaymentInstrument> getOfflinePaymentInstrument() {
		return offlinePaymentInstrument;
	}

	public void setOfflinePaymentInstrument(Set<OfflinePaymentInstrument> offlinercptinst) {
		this.offlinePaymentInstrument = offlinercptinst;
	}

	/**
	 * Same ownership and cascade as the instrument set: deleting the header deletes its document
	 * link rows through the column that OfflinePaymentDocument.getHeader also maps.
	 */
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "offlinePaymentHeaderId")
	public Set<OfflinePaymentDocument> getOfflinePaymentDocuments() {
		return offlinePaymentDocuments;
	}

	public void setOfflinePaymentDocuments(Set<OfflinePaymentDocument> offlineRcptDocument) {
		this.offlinePaymentDocuments = offlineRcptDocument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

}
