/*
 * Links a BillHeader and its bill number to an external invoice id and to a
 * NetsuiteCreateCustomerMapping, in table netsuite_create_invoice_mapping with Envers history. All
 * three associations are eager. Loading one mapping therefore also loads its customer mapping,
 * that mapping's eagerly fetched User, the User here and the bill header. isCancelled and
 * isCreditNote both start as FALSE on new objects.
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
@AuditTable(value = "netsuite_create_invoice_mapping_history")
@Table(name = "netsuite_create_invoice_mapping")
@SequenceGenerator(name = "generator", sequenceName = "netsuite_create_invoice_mapping_seq")
public class NetsuiteCreateInvoiceMapping extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private NetsuiteCreateCustomerMapping netsuiteCustomer;
	private User academiaUser;
	private BillHeader billHeader;
	private String billNo;
	private Long netsuiteInvoiceId;
	private String academiaStudentCode;
	private Boolean isCancelled = Boolean.FALSE;
	private Boolean isCreditNote = Boolean.FALSE;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Several invoice mappings can share one customer mapping. The join column netsuiteCustomerId
	 * holds that mapping's primary key, not its netsuiteCustomerId value.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "netsuiteCustomerId")
	public NetsuiteCreateCustomerMapping getNetsuiteCustomer() {
		return netsuiteCustomer;
	}

	public void setNetsuiteCustomer(NetsuiteCreateCustomerMapping netsuiteCustomer) {
		this.netsuiteCustomer = netsuiteCustomer;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}

	/**
	 * One-to-one owned here through billHeaderId. billNo is its own column, so it is not read from
	 * this header.
	 */
	@OneToOne(fetch = FetchType.EAGER)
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

	/**
	 * The FALSE default covers only new instances. A loaded row takes the column's stored value,
	 * which is null if the column holds NULL.
	 */
	public Boolean getIsCancelled() {
		return isCancelled;
	}

	public void setIsCancelled(Boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public Boolean getIsCreditNote() {
		return isCreditNote;
	}

	public void setIsCreditNote(Boolean isCreditNote) {
		this.isCreditNote = isCreditNote;
	}

	
}
