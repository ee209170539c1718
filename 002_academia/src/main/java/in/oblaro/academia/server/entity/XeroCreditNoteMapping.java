/*
 * Records how one academia bill header is mirrored as a credit note in Xero, in table
 * xero_credit_note_mapping, with Envers keeping each revision in xero_credit_note_mapping_history.
 * The values from Xero are strings (credit note id, type, user id, status and error text). Beside
 * them sit eager links to the local bill header, user, sponsor and location. The mapping
 * annotations sit on the getters, and toString prints every field.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "xero_credit_note_mapping_history")
@Table(name = "xero_credit_note_mapping")
@SequenceGenerator(name= "generator", sequenceName = "xero_credit_note_mapping_seq")
public class XeroCreditNoteMapping extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String xeroCreditNoteId;
	private String invoiceNumber;
	private BillHeader billHeader;
	private String xeroCreditNoteType;
	/**
	 * As a boxed Double, null means no amount has been set, which is distinct from zero.
	 */
	private Double lineAmount;
	private String xeroUserId;
	private User academiaUser;
	private Sponsor academiaSponsor;
	private AcademyLocation academyLocation;
	private String xeroStatus;
	private String error;
	private Date createdDate;
	
	/**
	 * Being static, this method is not taken as a persistent property; it only exposes the
	 * serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Eager fetch loads the location in the same load as the mapping, so it stays readable after
	 * the session closes. The foreign key is the academyLocationId column of this table.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * This link is joined through academiaBillHeaderId and is fetched eagerly, like the other
	 * three links.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaBillHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}
	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}
	
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaSponsorId")
	public Sponsor getAcademiaSponsor() {
		return academiaSponsor;
	}
	public void setAcademiaSponsor(Sponsor academiaSponsor) {
		this.academiaSponsor = academiaSponsor;
	}
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}
	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	public String getXeroStatus() {
		return xeroStatus;
	}
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}
	public void setXeroStatus(String xeroStatus) {
		this.xeroStatus = xeroStatus;
	}
	public Double getLineAmount() {
		return lineAmount;
	}
	public void setLineAmount(Double lineAmount) {
		this.lineAmount = lineAmount;
	}
	public String getXeroUserId() {
		return xeroUserId;
	}
	public void setXeroUserId(String xeroUserId) {
		this.xeroUserId = xeroUserId;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	
	public String getXeroCreditNoteId() {
		return xeroCreditNoteId;
	}

	public String getXeroCreditNoteType() {
		return xeroCreditNoteType;
	}

	public void setXeroCreditNoteId(String xeroCreditNoteId) {
		this.xeroCreditNoteId = xeroCreditNoteId;
	}

	public void setXeroCreditNoteType(String xeroCreditNoteType) {
		this.xeroCreditNoteType = xeroCreditNoteType;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Each linked entity is printed through its own toString, so the output grows with those
	 * entities.
	 */
	@Override
	public String toString() {
		return "XeroCreditNoteMapping [xeroCreditNoteId=" + xeroCreditNoteId + ", invoiceNumber=" + invoiceNumber + ", billHeader=" + billHeader
				+ ", xeroCreditNoteType=" + xeroCreditNoteType + ", lineAmount=" + lineAmount + ", xeroUserId="
				+ xeroUserId + ", academiaUser=" + academiaUser + ", academiaSponsor=" + academiaSponsor
				+ ", academyLocation=" + academyLocation + ", xeroStatus=" + xeroStatus + ", error=" + error
				+ ", createdDate=" + createdDate + "]";
	}

}
