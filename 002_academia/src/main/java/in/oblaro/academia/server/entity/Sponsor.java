/*
 * Persistent, audited sponsor record in the sponsors table, with history in sponsors_history. It
 * holds a name, a code, status flags, a stored type code, tax and registration numbers, and the
 * bills, receipts, payments, awarded items, invoices, contacts and academy locations that point
 * back to it. Every collection is the inverse side of a sponsor reference on the child. Only
 * contacts and academy locations cascade, so the other children must be saved through their own
 * entities. A read-only code/name label is computed by the database when a sponsor is loaded.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "sponsors_history")
@Entity
@Table(name = "sponsors")
@SequenceGenerator(name = "generator", sequenceName = "sponsors_seq")
public class Sponsor extends VersionableEntity {

	private String sponsorName;
	private String sponsorshipCode;
	private Boolean sponsorStatus;
	private Boolean consolidationAllowed;
	private SponsorTypeEnum sponsorType;
	/**
	 * Each collection starts as an empty set, so code can add to it or iterate it on a new,
	 * unsaved sponsor without a null check.
	 */
	private Set<SponsorshipAwardedItem> sponsorshipAwardedItems = new HashSet<SponsorshipAwardedItem>(0);
	private Set<SponsorContact> sponsorContacts = new HashSet<SponsorContact>(0);
	private Set<BillHeader> billHeaders = new HashSet<BillHeader>(0);
	private Set<ReceiptHeader> receiptHeaders = new HashSet<ReceiptHeader>(0);
	private Set<PaymentHeader> paymentHeaders = new HashSet<PaymentHeader>(0);
	private String sponsorCodeName;
	/**
	 * Defaults to false, so a new sponsor is not a suspense account unless set otherwise.
	 */
	private Boolean isSuspenseAccount = Boolean.FALSE;
	private Set<SponsorAcademyLocation> sponsorAcadLocation = new HashSet<>(0);
	private String vatNumber;
	private String companyRegistrationNumber;
	private String sponsorNameInOtherLanguage;
	private Set<SponsorInvoice> sponsorInvoices = new HashSet<SponsorInvoice>(0);

	public String getSponsorNameInOtherLanguage() {
		return sponsorNameInOtherLanguage;
	}

	public void setSponsorNameInOtherLanguage(String sponsorNameInOtherLanguage) {
		this.sponsorNameInOtherLanguage = sponsorNameInOtherLanguage;
	}

	@Column(name = "sponsorName", nullable = false, length = 150)
	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	/**
	 * Nullable, at most 15 characters, and also the first half of the computed sponsorCodeName
	 * label.
	 */
	@Column(name = "sponsorshipCode", length = 15)
	public String getSponsorshipCode() {
		return sponsorshipCode;
	}

	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}

	@Column(name = "consolidationAllowed")
	public Boolean getConsolidationAllowed() {
		return consolidationAllowed;
	}

	public void setConsolidationAllowed(Boolean consolidationAllowed) {
		this.consolidationAllowed = consolidationAllowed;
	}

	/**
	 * This column is not nullable and has no default here, so a sponsor's status must be set
	 * before it is inserted.
	 */
	@Column(name = "sponsorStatus", nullable = false)
	public Boolean getSponsorStatus() {
		return sponsorStatus;
	}

	public void setSponsorStatus(Boolean sponsotStatus) {
		this.sponsorStatus = sponsotStatus;
	}

	/**
	 * Stored as the enum constant's name in a column of at most 3 characters. Renaming a constant
	 * stops it matching rows written under the old name.
	 */
	@Column(name = "sponsorType", length = 3)
	@Enumerated(EnumType.STRING)
	public SponsorTypeEnum getSponsorType() {
		return sponsorType;
	}

	public void setSponsorType(SponsorTypeEnum sponsorType) {
		this.sponsorType = sponsorType;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor")
	public Set<SponsorshipAwardedItem> getSponsorshipAwardedItems() {
		return sponsorshipAwardedItems;
	}

	public void setSponsorshipAwardedItems(Set<SponsorshipAwardedItem> sponsorshipAwardedItems) {
		this.sponsorshipAwardedItems = sponsorshipAwardedItems;
	}

	/**
	 * Cascade ALL means saving, merging or removing a sponsor does the same to its contacts. Each
	 * contact must reference this sponsor for the link to be stored.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor", cascade = CascadeType.ALL)
	public Set<SponsorContact> getSponsorContacts() {
		return sponsorContacts;
	}

	public void setSponsorContacts(Set<SponsorContact> sponsorContacts) {
		this.sponsorContacts = sponsorContacts;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor")
	public Set<ReceiptHeader> getReceiptHeaders() {
		return receiptHeaders;
	}

	public void setReceiptHeaders(Set<ReceiptHeader> receiptHeaders) {
		this.receiptHeaders = receiptHeaders;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor")
	public Set<PaymentHeader> getPaymentHeaders() {
		return paymentHeaders;
	}

	public void setPaymentHeaders(Set<PaymentHeader> paymentHeaders) {
		this.paymentHeaders = paymentHeaders;
	}

	/**
	 * Hibernate fills this from the SQL expression when the sponsor is loaded: code SP1 and name
	 * North Trust give SP1/North Trust. It is never written, so the setter only changes the
	 * in-memory value, and a changed code or name shows here only after a reload. It is left out
	 * of the audit history.
	 */
	@Formula(value = "concat(sponsorshipCode,'/',sponsorName)")
	@NotAudited
	public String getSponsorCodeName() {
		return sponsorCodeName;
	}

	public void setSponsorCodeName(String sponsorCodeName) {
		this.sponsorCodeName = sponsorCodeName;
	}

	@Column(name = "isSuspenseAccount")
	public Boolean getIsSuspenseAccount() {
		return isSuspenseAccount;
	}

	public void setIsSuspenseAccount(Boolean isSuspenseAccount) {
		this.isSuspenseAccount = isSuspenseAccount;
	}

	/**
	 * Cascades all operations, as for contacts. SponsorAcademyLocation.getSponsor owns the
	 * sponsorId column, so each location entry must point at this sponsor.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor", cascade = CascadeType.ALL)
	public Set<SponsorAcademyLocation> getSponsorAcadLocation() {
		return sponsorAcadLocation;
	}

	public void setSponsorAcadLocation(Set<SponsorAcademyLocation> sponsorAcadLocation) {
		this.sponsorAcadLocation = sponsorAcadLocation;
	}

	@Column(name = "vatNumber")
	public String getVatNumber() {
		return vatNumber;
	}

	public void setVatNumber(String vatNumber) {
		this.vatNumber = vatNumber;
	}

	@Column(name = "companyRegistrationNumber")
	public String getCompanyRegistrationNumber() {
		return companyRegistrationNumber;
	}

	public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
		this.companyRegistrationNumber = companyRegistrationNumber;
	}

	/**
	 * Not cascaded: SponsorInvoice owns the non-null sponsorId column, so invoices are saved on
	 * their own and each needs its sponsor set first.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sponsor")
	public Set<SponsorInvoice> getSponsorInvoices() {
		return sponsorInvoices;
	}

	public void setSponsorInvoices(Set<SponsorInvoice> sponsorInvoices) {
		this.sponsorInvoices = sponsorInvoices;
	}

}
