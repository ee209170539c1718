/*
 * Audited invoice raised to a sponsor, holding an invoice number, date, amount, sent flag, academy
 * location and bill category, stored in sponsor_invoice with history in sponsor_invoice_history.
 * It owns the sponsorId foreign key behind Sponsor.getSponsorInvoices. Its documents and received
 * amounts point back to it through their own sponsorInvoice reference and are not cascaded, so
 * they are saved separately.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable(value = "sponsor_invoice_history")
@Entity
@Table(name = "sponsor_invoice")
@SequenceGenerator(name = "generator", sequenceName = "sponsor_invoice_seq")
public class SponsorInvoice extends BaseEntity {

	private String sponsorInvoiceNo;
	private Date invoiceDate;
	private Sponsor sponsor;
	private Double invoiceAmount;
	/**
	 * No default, so isInvoiceSent is null on a new invoice until a caller sets it.
	 */
	private Boolean isInvoiceSent;
	private AcademyLocation academyLocation;
	/**
	 * Stored as the enum constant's name, so renaming a constant stops it matching rows written
	 * under the old name.
	 */
	private RaiseBillCategory raiseBillCategory;
	private Set<SponsorInvoiceDocument> sponsorInvoiceDocuments = new HashSet<>(0);
	private Set<SponsorInvoiceReceivedAmount> sponsorInvoiceReceivedAmounts = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "raiseBillCategory")
	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsorInvoice")
	public Set<SponsorInvoiceReceivedAmount> getSponsorInvoiceReceivedAmounts() {
		return sponsorInvoiceReceivedAmounts;
	}

	public void setSponsorInvoiceReceivedAmounts(Set<SponsorInvoiceReceivedAmount> sponsorInvoiceReceivedAmounts) {
		this.sponsorInvoiceReceivedAmounts = sponsorInvoiceReceivedAmounts;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsorInvoice")
	public Set<SponsorInvoiceDocument> getSponsorInvoiceDocuments() {
		return sponsorInvoiceDocuments;
	}

	public void setSponsorInvoiceDocuments(Set<SponsorInvoiceDocument> sponsorInvoiceDocuments) {
		this.sponsorInvoiceDocuments = sponsorInvoiceDocuments;
	}

	/**
	 * A required column. Nothing here generates the number, so it must be set before insert.
	 */
	@Column(name = "sponsorInvoiceNo", nullable = false)
	public String getSponsorInvoiceNo() {
		return sponsorInvoiceNo;
	}

	public void setSponsorInvoiceNo(String sponsorInvoiceNo) {
		this.sponsorInvoiceNo = sponsorInvoiceNo;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date: a Date set at 15:30 on a given day is stored
	 * as that day and reads back at the start of it.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "invoiceDate", length = 10)
	public Date getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	/**
	 * A required join column: an invoice cannot be inserted without a sponsor. Setting the sponsor
	 * here, not adding the invoice to the sponsor's set, is what writes the link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sponsorId", nullable = false)
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	/**
	 * Precision 20 and scale 2 describe the column's size, at most 20 digits with 2 after the
	 * point, while the Java side holds a Double.
	 */
	@Column(name = "invoiceAmount", precision = 20, scale = 2)
	public Double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	@Column(name = "isInvoiceSent")
	public Boolean getIsInvoiceSent() {
		return isInvoiceSent;
	}

	public void setIsInvoiceSent(Boolean isInvoiceSent) {
		this.isInvoiceSent = isInvoiceSent;
	}

}
