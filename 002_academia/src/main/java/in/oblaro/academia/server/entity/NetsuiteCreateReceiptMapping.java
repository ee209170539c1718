/*
 * Links a ReceiptHeader and its receipt number to an external receipt id, along with a customer
 * mapping, a User and a BillHeader. It is stored in table netsuite_create_receipt_mapping with
 * Envers history. Unlike the invoice mapping, every association here is lazy and loads on first
 * access within a session. The related invoice is kept only as the Long netsuiteInvoiceId, not as
 * a reference to NetsuiteCreateInvoiceMapping.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "netsuite_create_receipt_mapping_history")
@Table(name = "netsuite_create_receipt_mapping")
@SequenceGenerator(name = "generator", sequenceName = "netsuite_create_receipt_mapping_seq")
public class NetsuiteCreateReceiptMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private NetsuiteCreateCustomerMapping netsuiteCustomer;
	private User academiaUser;
	private String academiaStudentCode;
	private Long netsuiteReceiptId;
	private ReceiptHeader receiptHeader;
	private String receiptNo;
	private Long netsuiteInvoiceId;
	private BillHeader billHeader;
	private String billNo;
	private Boolean isCancelled = Boolean.FALSE;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Lazy here but eager in NetsuiteCreateInvoiceMapping. Code that reads the customer of a
	 * receipt mapping outside an open session must load it first.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "netsuiteCustomerId")
	public NetsuiteCreateCustomerMapping getNetsuiteCustomer() {
		return netsuiteCustomer;
	}

	public void setNetsuiteCustomer(NetsuiteCreateCustomerMapping netsuiteCustomer) {
		this.netsuiteCustomer = netsuiteCustomer;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	/**
	 * Many-to-one, so several receipt mappings may name the same BillHeader. The receipt header,
	 * by contrast, is one-to-one.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * A plain column holding an external invoice id. No join keeps it in step with any invoice
	 * mapping row.
	 */
	public Long getNetsuiteInvoiceId() {
		return netsuiteInvoiceId;
	}

	public void setNetsuiteInvoiceId(Long netsuiteInvoiceId) {
		this.netsuiteInvoiceId = netsuiteInvoiceId;
	}

	public String getAcademiaStudentCode() {
		return academiaStudentCode;
	}

	public void setAcademiaStudentCode(String academiaStudentCode) {
		this.academiaStudentCode = academiaStudentCode;
	}

	public Long getNetsuiteReceiptId() {
		return netsuiteReceiptId;
	}

	public void setNetsuiteReceiptId(Long netsuiteReceiptId) {
		this.netsuiteReceiptId = netsuiteReceiptId;
	}

	/**
	 * Owning one-to-one through column receiptHeaderId. receiptNo is a separate column stored
	 * alongside it.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	/**
	 * Starts as FALSE only on new objects. Loaded rows take the stored value.
	 */
	public Boolean getIsCancelled() {
		return isCancelled;
	}

	public void setIsCancelled(Boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	
}
