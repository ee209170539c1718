/*
 * Persists a payment header: the amount paid, its transaction date, mode, type and status, the
 * party it concerns, and the bank or cash ledger it draws on. It also holds the same payment
 * restated in the academy location's currency and the organisation's currency, with the exchange
 * records used for each. Fee adjustments, receipt payment instruments and payment vouchers each
 * hold the foreign key back to this header, and only the instruments are cascaded. Envers writes
 * every change to a history table, while raiseBillType lives in memory only.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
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

@Audited
@AuditTable(value = "payment_header_history")
@Entity
@Table(name = "payment_header")
@SequenceGenerator(name = "generator", sequenceName = "payment_header_seq")
public class PaymentHeader extends BaseEntity {

	private VoucherType voucherType;
	/**
	 * Unlike the enum-typed fields, paymentFor is a many-to-one reference to a BilledUserType row.
	 */
	private BilledUserType paymentFor;
	private Date transactionDate;
	private Integer tallyVoucherId;
	private Boolean integratedWithTally;
	private VoucherMode voucherMode;
	private Double amount;
	private String narration;
	private Integer paymentUniqueNumber;
	/**
	 * The party references that follow are user, applicant, third party, student and sponsor, with
	 * scholarship declared later. Each join column is nullable, and nothing here requires exactly
	 * one of them to be set.
	 */
	private Staff user;
	private Application applicant;
	private FeeThirdParties feeThirdParties;
	private Student student;
	private Sponsor sponsor;
	private OrganizationUnit iau;
	private Currency currency;
	private String paymentVoucherNo;
	private Bank paymentBank;
	private PaymentStatus paymentStatus;
	private FeeLedgerMaster paymentCash;
	/**
	 * The collections start as empty HashSets, so a new header never returns null for them. A
	 * setter replaces the whole set, and Hibernate substitutes its own persistent set when
	 * loading.
	 */
	private Set<FeeAdjustmentMaster> feeAdjustmentMasters = new HashSet<>(0);
	private Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>(0);
	private Scholarship scholarship;
	private OrganizationUnit defaultIAU;
	private ReceiptType paymentType;

	/**
	 * defaultIAU and iau are separate OrganizationUnit references with their own columns
	 * ("defaultIAU" and "iauId"), so the two can point at different units.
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
	 * Enum columns in this class store the constant's name, so renaming a constant orphans
	 * existing rows while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "paymentType")
	public ReceiptType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(ReceiptType paymentType) {
		this.paymentType = paymentType;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "voucherType")
	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	/**
	 * The DATE temporal type drops the time of day, so a header dated 15:40 on some day reads back
	 * at midnight of that day. cancellationDate below uses TIMESTAMP and keeps the time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "transactionDate", length = 10)
	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	@Column(name = "tallyVoucherId")
	public Integer getTallyVoucherId() {
		return tallyVoucherId;
	}

	public void setTallyVoucherId(Integer tallyVoucherId) {
		this.tallyVoucherId = tallyVoucherId;
	}

	/**
	 * The column is NOT NULL and the field has no default, so it must be set before the first
	 * insert or the database rejects the row.
	 */
	@Column(name = "integratedWithTally", nullable = false)
	public Boolean getIntegratedWithTally() {
		return integratedWithTally;
	}

	public void setIntegratedWithTally(Boolean integratedWithTally) {
		this.integratedWithTally = integratedWithTally;
	}

	/**
	 * This is the inverse side, because FeeAdjustmentMaster owns the paymentHeader foreign key.
	 * Adding to this set without setting the adjustment's own paymentHeader stores no link, and
	 * with no cascade each adjustment must be saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentHeader")
	public Set<FeeAdjustmentMaster> getFeeAdjustmentMasters() {
		return feeAdjustmentMasters;
	}

	public void setFeeAdjustmentMasters(Set<FeeAdjustmentMaster> feeAdjustmentMasters) {
		this.feeAdjustmentMasters = feeAdjustmentMasters;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "voucherMode")
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	/**
	 * The column holds up to 20 digits with two after the point and is NOT NULL, so every header
	 * needs an amount before insert.
	 */
	@Column(name = "amount", columnDefinition = "Double(20,2)", nullable = false)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "narration")
	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	@Column(name = "paymentUniqueNumber")
	public Integer getPaymentUniqueNumber() {
		return paymentUniqueNumber;
	}

	public void setPaymentUniqueNumber(Integer paymentUniqueNumber) {
		this.paymentUniqueNumber = paymentUniqueNumber;
	}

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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "thirdPartyId")
	public FeeThirdParties getFeeThirdParties() {
		return feeThirdParties;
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

	@Column(name = "paymentVoucherNo")
	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	/**
	 * paymentBank points at a Bank and paymentCash at a FeeLedgerMaster. Both are nullable, so the
	 * mapping allows either one, both or neither.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentBank")
	public Bank getPaymentBank() {
		return paymentBank;
	}

	public void setPaymentBank(Bank paymentBank) {
		this.paymentBank = paymentBank;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentCash")
	public FeeLedgerMaster getPaymentCash() {
		return paymentCash;
	}

	public void setPaymentCash(FeeLedgerMaster paymentCash) {
		this.paymentCash = paymentCash;
	}

	/**
	 * The property paymentStatus maps to the column "status", and native SQL must use that name.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * Cascade ALL carries persist, merge and remove from the header to its instruments. Each
	 * instrument still owns the foreign key, so its paymentHeader must point at this header before
	 * flush or its row is saved without the link.
	 */
	@OneToMany(mappedBy = "paymentHeader", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<ReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	public void setReceiptPaymentInstruments(Set<ReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentFor")
	public BilledUserType getPaymentFor() {
		return paymentFor;
	}

	public void setPaymentFor(BilledUserType paymentFor) {
		this.paymentFor = paymentFor;
	}

	private AcademyLocation academyLocation;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	private Set<PaymentVoucher> paymentVouchers = new HashSet<>(0);

	/**
	 * Inverse and uncascaded like the fee adjustments: PaymentVoucher owns the link and is saved
	 * separately.
	 */
	@OneToMany(mappedBy = "paymentHeader", fetch = FetchType.LAZY)
	public Set<PaymentVoucher> getPaymentVouchers() {
		return paymentVouchers;
	}

	public void setPaymentVouchers(Set<PaymentVoucher> paymentVouchers) {
		this.paymentVouchers = paymentVouchers;
	}

	private Date cancellationDate;
	private String cancellationNarration;

	/**
	 * TIMESTAMP keeps the full time of cancellation; this column and the narration are both
	 * nullable.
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
	 * These are restatements of amount, each NOT NULL with two decimal places. They are stored
	 * values returned as set, not computed from amount and a rate on read.
	 */
	private Double acadLocCurrencyAmount;
	private Double orgCurrencyAmount;

	@Column(name = "acadLocCurrencyAmount", columnDefinition = "Double(20,2)", nullable = false)
	public Double getAcadLocCurrencyAmount() {
		return acadLocCurrencyAmount;
	}

	public void setAcadLocCurrencyAmount(Double acadLocCurrencyAmount) {
		this.acadLocCurrencyAmount = acadLocCurrencyAmount;
	}

	@Column(name = "orgCurrencyAmount", columnDefinition = "Double(20,2)", nullable = false)
	public Double getOrgCurrencyAmount() {
		return orgCurrencyAmount;
	}

	public void setOrgCurrencyAmount(Double orgCurrencyAmount) {
		this.orgCurrencyAmount = orgCurrencyAmount;
	}

	/**
	 * Each restated amount has its own CurrencyExchangeHistory reference here and its own Currency
	 * reference below. All four are lazy and nullable, unlike the amounts themselves.
	 */
	private CurrencyExchangeHistory acadLocCurrencyConvertion;
	private CurrencyExchangeHistory orgCurrencyConvertion;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyConvertionId")
	public CurrencyExchangeHistory getAcadLocCurrencyConvertion() {
		return acadLocCurrencyConvertion;
	}

	public void setAcadLocCurrencyConvertion(CurrencyExchangeHistory acadLocCurrencyConvertion) {
		this.acadLocCurrencyConvertion = acadLocCurrencyConvertion;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyConvertionId")
	public CurrencyExchangeHistory getOrgCurrencyConvertion() {
		return orgCurrencyConvertion;
	}

	public void setOrgCurrencyConvertion(CurrencyExchangeHistory orgCurrencyConvertion) {
		this.orgCurrencyConvertion = orgCurrencyConvertion;
	}

	private Currency acadLocCurrency;
	private Currency orgCurrency;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "acadLocCurrencyId")
	public Currency getAcadLocCurrency() {
		return acadLocCurrency;
	}

	public void setAcadLocCurrency(Currency acadLocaCurrency) {
		this.acadLocCurrency = acadLocaCurrency;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "orgCurrencyId")
	public Currency getOrgCurrency() {
		return orgCurrency;
	}

	public void setOrgCurrency(Currency orgCurrency) {
		this.orgCurrency = orgCurrency;
	}

	private RaiseBillType raiseBillType;

	@Transient
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	private CostCentre costCentre;

	/**
	 * EAGER, unlike every other association in this class, so loading any header also fetches its
	 * cost centre, either by join or by an extra select.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "costCentreId")
	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	private String paymentOn;

	@JoinColumn(name = "paymentOn")
	public String getPaymentOn() {
		return paymentOn;
	}

	public void setPaymentOn(String paymentOn) {
		this.paymentOn = paymentOn;
	}
}
