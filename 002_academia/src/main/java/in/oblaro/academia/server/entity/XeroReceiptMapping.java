/*
 * Records how one academia receipt header is posted to Xero as a bank transaction, in table
 * xero_receipt_mapping, with Envers keeping each revision in xero_receipt_mapping_history. The
 * Xero side is held as strings: transaction id, transaction type, user id, status and error text.
 * The local side is eager links to the receipt header, user, sponsor and location. It follows the
 * same layout as the invoice and credit note mappings, but is keyed to a receipt rather than a
 * bill.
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
@AuditTable(value = "xero_receipt_mapping_history")
@Table(name = "xero_receipt_mapping")
@SequenceGenerator(name= "generator", sequenceName = "xero_receipt_mapping_seq")
public class XeroReceiptMapping extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private String xeroBankTransactionID;
	private String receiptNumber;
	private ReceiptHeader receiptHeader;
	private String xeroBankTransactionsType;
	/**
	 * A boxed Double, so an amount that was never set reads back as null, not zero.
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
	 * The method is static, so JPA does not treat it as a mapped property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Eager fetching brings the location along with each mapping row through the academyLocationId
	 * column. It therefore stays usable outside an open session.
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
	 * The join is on academiaReceiptHeaderId, where the invoice and credit note mappings join a
	 * bill header instead.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaReceiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}
	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}
	
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaUserId")
	public User getAcademiaUser() {
		return academiaUser;
	}
	public void setAcademiaUser(User academiaUser) {
		this.academiaUser = academiaUser;
	}
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academiaSponsorId")
	public Sponsor getAcademiaSponsor() {
		return academiaSponsor;
	}
	public void setAcademiaSponsor(Sponsor academiaSponsor) {
		this.academiaSponsor = academiaSponsor;
	}
	public String getXeroStatus() {
		return xeroStatus;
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
	
	public String getXeroBankTransactionID() {
		return xeroBankTransactionID;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public String getXeroBankTransactionsType() {
		return xeroBankTransactionsType;
	}

	public void setXeroBankTransactionID(String xeroBankTransactionID) {
		this.xeroBankTransactionID = xeroBankTransactionID;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public void setXeroBankTransactionsType(String xeroBankTransactionsType) {
		this.xeroBankTransactionsType = xeroBankTransactionsType;
	}
	
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * The linked entities are printed through their own toString, so the text grows with them.
	 */
	@Override
	public String toString() {
		return "XeroReceiptMapping [xeroBankTransactionID=" + xeroBankTransactionID + ", receiptNumber="
				+ receiptNumber + ", receiptHeader=" + receiptHeader + ", xeroBankTransactionsType="
				+ xeroBankTransactionsType + ", lineAmount=" + lineAmount + ", xeroUserId=" + xeroUserId
				+ ", academiaUser=" + academiaUser + ", academiaSponsor=" + academiaSponsor + ", academyLocation="
				+ academyLocation + ", xeroStatus=" + xeroStatus + ", error=" + error + ", createdDate=" + createdDate
				+ "]";
	}

}
