/*
 * Represents one receipt as a JPA entity stored in receipt_header, with each change also versioned
 * by Hibernate Envers into receipt_header_history. Scalar receipt data (amount, dates, status,
 * enum kinds, numbers, narration) maps to columns. The parties and context (student, applicant,
 * sponsor, third party, staff, organisation units, location, currencies, bank or cash ledger, cost
 * centre, scholarship) are many-to-one references, all lazy except the cost centre. Child rows
 * such as payment instruments, fee details, payment links, vouchers, debit orders and fee
 * adjustments point back through their own receiptHeader property, which owns each foreign key. A
 * few transient fields carry working values that are never stored, and every method is a plain
 * accessor.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes each revision of this row to receipt_header_history. The sequence generator is
 * only declared here under the name "generator" and applies to whichever id mapping refers to that
 * name.
 */
@Audited
@AuditTable(value = "receipt_header_history")
@Entity
@Table(name = "receipt_header")
@SequenceGenerator(name = "generator", sequenceName = "receipt_header_seq")
public class ReceiptHeader extends BaseEntity {

	private VoucherMode voucherMode;
	private BilledUserType receiptFor;
	private Date transactionDate;
	private Integer tallyVoucherId;
	private Boolean integratedWithTally;
	private String transactionType;
	private Double amount;
	private String narration;
	private ReceiptStatus status;
	private Integer receiptUniqueNumber;
	private Staff user;
	private Application applicant;
	private FeeThirdParties feeThirdParties;
	private Student student;
	private Sponsor sponsor;
	private OrganizationUnit iau;
	private Currency currency;
	private String receiptNo;
	private Bank depositedBank;
	private FeeLedgerMaster depositedCash;
	private ReceiptType receiptType;
	private VoucherType voucherType;
	private OrganizationUnit defaultIAU;
	private AcademyLocation academyLocation;
	/**
	 * Collections start as empty sets, so code can add children to a new receipt without a null
	 * check.
	 */
	private Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>(0);
	private Set<FeeAdjustmentMaster> feeAdjustmentMasters = new HashSet<>(0);
	private Set<ApplicationFeeDetails> applicationFeeDetails = new HashSet<ApplicationFeeDetails>(0);
	private Set<ReceiptVoucher> receiptVouchers = new HashSet<ReceiptVoucher>(0);
	private Set<DebitOrderReceipt> debitOrderReceipt = new HashSet<DebitOrderReceipt>(0);
	private User collectedBy;
	private RaiseBillType raiseBillType;
	private Date cancellationDate;
	private String cancellationNarration;
	private CostCentre costCentre;
	private AcademyLocation acLoc;
	/**
	 * acadLocCurrEx and orgCurrEx are transient working values, while acadLocCurrencyConversion
	 * and orgCurrencyConversion are the stored exchange-history references. Setting one pair never
	 * sets the other.
	 */
	private CurrencyExchangeHistory acadLocCurrEx;
	private CurrencyExchangeHistory orgCurrEx;
	private CurrencyExchangeHistory acadLocCurrencyConversion;
	private CurrencyExchangeHistory orgCurrencyConversion;
	private Double acadLocCurrConvertedAmount;
	private Double orgCurrConvertedAmount;
	private Currency acadLocCurrency;
	private Currency orgCurrency;
	/**
	 * Stamped when the object is constructed, not when it is saved. A receipt built at 10:00 and
	 * persisted at 10:05 records 10:00. Loading a row from the database replaces it with the
	 * stored value.
	 */
	private Date creationDateTime = new Date();
	private String externalReceiptNo;
	private Set<PaymentLink> paymentLink = new HashSet<PaymentLink>(0);
	private Scholarship scholarship;
	
	/**
	 * With CascadeType.ALL, persisting, merging or removing this receipt does the same to its
	 * payment links. Because of mappedBy, each link's own receiptHeader must point here; adding a
	 * link only to this set does not write the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "receiptHeader", cascade = CascadeType.ALL)
	public Set<PaymentLink> getPaymentLink() {
		return paymentLink;
	}
	/**
	 * Stores the given set as is with no copy, so later changes to the caller's set show up here.
	 */
	public void setPaymentLink(Set<PaymentLink> paymentLink) {
		this.paymentLink = paymentLink;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyConversionId")
	public CurrencyExchangeHistory getAcadLocCurrencyConversion() {
		return acadLocCurrencyConversion;
	}
	public void setAcadLocCurrencyConversion(CurrencyExchangeHistory acadLocCurrencyConversion) {
		this.acadLocCurrencyConversion = acadLocCurrencyConversion;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyConversionId")
	public CurrencyExchangeHistory getOrgCurrencyConversion() {
		return orgCurrencyConversion;
	}
	public void setOrgCurrencyConversion(CurrencyExchangeHistory orgCurrencyConversion) {
		this.orgCurrencyConversion = orgCurrencyConversion;
	}
	/**
	 * Precision and scale only shape the generated column; in memory the value stays a Double.
	 */
	@Column(name = "acadLocCurrConvertedAmount", precision = 20, scale = 2)
	public Double getAcadLocCurrConvertedAmount() {
		return acadLocCurrConvertedAmount;
	}
	public void setAcadLocCurrConvertedAmount(Double acadLocCurrConvertedAmount) {
		this.acadLocCurrConvertedAmount = acadLocCurrConvertedAmount;
	}
	@Column(name = "orgCurrConvertedAmount", precision = 20, scale = 2)
	public Double getOrgCurrConvertedAmount() {
		return orgCurrConvertedAmount;
	}
	public void setOrgCurrConvertedAmount(Double orgCurrConvertedAmount) {
		this.orgCurrConvertedAmount = orgCurrConvertedAmount;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyId")
	public Currency getOrgCurrency() {
		return orgCurrency;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyId")
	public Currency getAcadLocCurrency() {
		return acadLocCurrency;
	}
	
	public void setAcadLocCurrency(Currency acadLocCurrency) {
		this.acadLocCurrency = acadLocCurrency;
	}
	
	public void setOrgCurrency(Currency orgCurrency) {
		this.orgCurrency = orgCurrency;
	}
		/**
		 * Unlike payment links, there is no cascade here, so vouchers must be saved on their own.
		 * The voucher side owns the foreign key.
		 */
		@OneToMany(mappedBy = "receiptHeader",fetch=FetchType.LAZY)
		public Set<ReceiptVoucher> getReceiptVouchers() {
			return receiptVouchers;
		}
		public void setReceiptVouchers(Set<ReceiptVoucher> receiptVouchers) {
			this.receiptVouchers = receiptVouchers;
		}
		
		/**
		 * Debit orders also have no cascade and are linked only through their own receiptHeader.
		 */
		@OneToMany(mappedBy = "receiptHeader",fetch=FetchType.LAZY)
		public Set<DebitOrderReceipt> getDebitOrderReceipt() {
			return debitOrderReceipt;
		}

		public void setDebitOrderReceipt(Set<DebitOrderReceipt> debitOrderReceipt) {
			this.debitOrderReceipt = debitOrderReceipt;
		}
 
	
	/**
	 * Uses its own join column, separate from iauId, so a receipt can reference two different
	 * organisation units.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "defaultIAU")
	public OrganizationUnit getDefaultIAU() {
		return defaultIAU;
	}


	

	public void setDefaultIAU(OrganizationUnit defaultIAU) {
		this.defaultIAU = defaultIAU;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}
	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}
	/**
	 * Fee adjustments have no cascade. Adding one here changes nothing in the database unless its
	 * receiptHeader is set and it is saved.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "receiptHeader")
	public Set<FeeAdjustmentMaster> getFeeAdjustmentMasters() {
		return feeAdjustmentMasters;
	}
	public void setFeeAdjustmentMasters(Set<FeeAdjustmentMaster> feeAdjustmentMasters) {
		this.feeAdjustmentMasters = feeAdjustmentMasters;
	}
	
	/**
	 * Stored by constant name, so reordering VoucherMode constants is harmless. Renaming a
	 * constant leaves existing rows with a name that no longer maps to a constant.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "voucherMode")
	public VoucherMode getVoucherMode() {
		return this.voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}
	
	@Enumerated(EnumType.STRING)
	@Column(name = "voucherType")
	public VoucherType getVoucherType() {
		return this.voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}
	
	/**
	 * TemporalType.DATE keeps only the calendar day. A time of 14:30 set here is dropped on save
	 * and reads back as the start of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "transactionDate", length = 10)
	public Date getTransactionDate() {
		return this.transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}
	
	
	/**
	 * Declared not null, so a new receipt needs a value here and in integratedWithTally before it
	 * is flushed, or the insert fails.
	 */
	@Column(name = "tallyVoucherId", nullable = false)
	public Integer getTallyVoucherId() {
		return this.tallyVoucherId;
	}

	public void setTallyVoucherId(Integer tallyVoucherId) {
		this.tallyVoucherId = tallyVoucherId;
	}

	@Column(name = "integratedWithTally", nullable = false)
	public Boolean getIntegratedWithTally() {
		return this.integratedWithTally;
	}

	public void setIntegratedWithTally(Boolean integratedWithTally) {
		this.integratedWithTally = integratedWithTally;
	}

	/**
	 * Limits the generated column to 10 characters.
	 */
	@Column(name = "transactionType", length = 10)
	public String getTransactionType() {
		return this.transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * Not null at the column level, so every receipt must carry an amount before insert.
	 */
	@Column(name = "amount", precision = 20 , scale = 2, nullable = false)
	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "narration", nullable = true)
	public String getNarration() {
		return this.narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	/**
	 * Stored as the enum name, with the same renaming rule as voucherMode.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public ReceiptStatus getStatus() {
		return this.status;
	}

	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}
	
	@Column(name = "receiptUniqueNumber")
	public Integer getReceiptUniqueNumber() {
		return this.receiptUniqueNumber;
	}

	public void setReceiptUniqueNumber(Integer receiptUniqueNumber) {
		this.receiptUniqueNumber = receiptUniqueNumber;
	}

	/**
	 * Typed as Staff, while collectedBy references a User, so these are two independent
	 * references.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public Staff getUser() {
		return user;
	}

	public void setUser(Staff user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplicant() {
		return applicant;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}
	
	/**
	 * Joined through thirdPartyId, not a column named after the property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "thirdPartyId")
	public FeeThirdParties getFeeThirdParties() {
		return this.feeThirdParties;
	}

	public void setFeeThirdParties(FeeThirdParties feeThirdParties) {
		this.feeThirdParties = feeThirdParties;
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
	@JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "iauId")
	public OrganizationUnit getIau() {
		return iau;
	}

	public void setIau(OrganizationUnit iau) {
		this.iau = iau;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Column(name = "receiptNo")
	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
	
	/**
	 * Neither depositedBank nor depositedCash is declared not null, so either, both or neither may
	 * be set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "depositedBank")
	public Bank getDepositedBank() {
		return depositedBank;
	}

	public void setDepositedBank(Bank depositedBank) {
		this.depositedBank = depositedBank;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "depositedCash")
	public FeeLedgerMaster getDepositedCash() {
		return depositedCash;
	}

	public void setDepositedCash(FeeLedgerMaster depositedCash) {
		this.depositedCash = depositedCash;
	}
	
	/**
	 * Cascades all operations, so new payment instruments are saved with the receipt, provided
	 * their receiptHeader points here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "receiptHeader", cascade = CascadeType.ALL)
	public Set<ReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	public void setReceiptPaymentInstruments(Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}
	
	
	@Enumerated(EnumType.STRING)
	@Column(name = "receiptType")
	public ReceiptType getReceiptType() {
		return this.receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	
	/**
	 * Unlike receiptType, which is an enum column, receiptFor is a reference to a BilledUserType
	 * row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptFor")
	public BilledUserType getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(BilledUserType receiptFor) {
		this.receiptFor = receiptFor;
	}

	/**
	 * Fee details cascade like payment instruments and are owned by their own receiptHeader.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "receiptHeader", cascade = CascadeType.ALL)
	public Set<ApplicationFeeDetails> getApplicationFeeDetails() {
		return applicationFeeDetails;
	}

	public void setApplicationFeeDetails(Set<ApplicationFeeDetails> applicationFeeDetails) {
		this.applicationFeeDetails = applicationFeeDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collectedBy")
	public User getCollectedBy() {
		return collectedBy;
	}

	public void setCollectedBy(User collectedBy) {
		this.collectedBy = collectedBy;
	}
	/**
	 * Not persisted or audited. A receipt reloaded from the database always has null here until
	 * code sets it again.
	 */
	@Transient
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	/**
	 * TIMESTAMP keeps the time of day, unlike transactionDate.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "cancellationDate", length = 19)
	public Date getCancellationDate() {
		return cancellationDate;
	}

	public void setCancellationDate(Date cancellationDate) {
		this.cancellationDate = cancellationDate;
	}
	
	@Column(name = "cancellationNarration")
	public String getCancellationNarration() {
		return cancellationNarration;
	}

	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}
	/**
	 * EAGER: loading any receipt also loads its cost centre, including when receipts are read in
	 * bulk.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}
	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}
	/**
	 * Keeps full date and time, so it can order receipts within one transaction date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "creationDateTime", length = 19)
	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}
	/**
	 * Has no mapping annotation, so JPA persists it as a basic property by default, with the
	 * provider's default column naming.
	 */
	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}
	/**
	 * Transient and separate from academyLocation, which is the stored reference under
	 * academyLocationId.
	 */
	@Transient
	public AcademyLocation getAcLoc() {
		return acLoc;
	}
	@Transient
	public void setAcLoc(AcademyLocation acLoc) {
		this.acLoc = acLoc;
	}
	/**
	 * Transient, so it is lost on reload. Only acadLocCurrencyConversion keeps an exchange
	 * reference in the database.
	 */
	@Transient
	public CurrencyExchangeHistory getAcadLocCurrEx() {
		return acadLocCurrEx;
	}

	@Transient
	public void setAcadLocCurrEx(CurrencyExchangeHistory acadLocCurrEx) {
		this.acadLocCurrEx = acadLocCurrEx;
	}
	/**
	 * Transient counterpart of orgCurrencyConversion, which is stored under
	 * orgCurrencyConversionId.
	 */
	@Transient
	public CurrencyExchangeHistory getOrgCurrEx() {
		return orgCurrEx;
	}

	@Transient
	public void setOrgCurrEx(CurrencyExchangeHistory orgCurrEx) {
		this.orgCurrEx = orgCurrEx;
	}



}
