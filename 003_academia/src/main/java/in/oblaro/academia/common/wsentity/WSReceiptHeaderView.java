/*
 * Holds the full view of one receipt for transfer, with header values as text and enums, many with
 * a matching numeric id. Related parties and records are nested objects: student, sponsor,
 * applicant, third party, user, scholarship and cost centre, plus a set of payment instruments.
 * Every accessor only stores or returns its field, with no validation and no syncing of a label
 * with its id. Only the transactionDate setter routes JSON through DateDeserializer. The
 * instrument set starts empty, so reading it before any set call yields an empty set, not null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The XmlRootElement annotation lets JAXB marshal this view as a top-level element of its own.
 */
@XmlRootElement
public class WSReceiptHeaderView extends WSBaseEntity {
	private VoucherMode voucherMode;
	private String receiptFor;
	private Date transactionDate;
	private Double amount;
	private String narration;
	private RaiseBillType raiseBillType;
	private String iau;
	/**
	 * currency, depositedBank, depositedCash, iau and receiptFor are text labels, and each has a
	 * Long id field further down; setting one of a pair never changes the other.
	 */
	private String currency;
	private String receiptNo;
	private String depositedBank;
	private String depositedCash;
	private ReceiptType receiptType;
	private VoucherType voucherType;
	/**
	 * Status here is a plain String, so any text is accepted, unlike an enum-typed status.
	 */
	private String status;
	/**
	 * The five party fields are independent and each may be null; nothing here requires exactly
	 * one of them to be set.
	 */
	private WSStudentDetails student;
	private WSSponsorDetails sponsor;
	private WSApplicationSmartsearch applicant;
	private WSFeeThirdParties thirdParty;
	private WSUserSmartSearch user;

	/**
	 * These ids are Long wrappers, so an unset id stays null rather than 0.
	 */
	private Long receiptForId;
	private Long iauId;
	private Long currencyId;
	private Long depositedBankId;
	private Long depositedCashId;
	private String cancellationNarration;
	private Long academyLocationId;

	/**
	 * Starts as an empty HashSet with initial capacity 0, giving callers a non-null set to add to.
	 * Duplicates are judged by WSReceiptPaymentInstrument's equals and hashCode.
	 */
	private Set<WSReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(0);
	private WSScholarshipDetails scholarship;
	/**
	 * costCentre is a WSNameValue object here, not plain text.
	 */
	private WSNameValue costCentre;
	
	private String externalReceiptNo;

	public WSScholarshipDetails getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSScholarshipDetails scholarship) {
		this.scholarship = scholarship;
	}

	public Long getReceiptForId() {
		return receiptForId;
	}

	public void setReceiptForId(Long receiptForId) {
		this.receiptForId = receiptForId;
	}

	public Long getIauId() {
		return iauId;
	}

	public void setIauId(Long iauId) {
		this.iauId = iauId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getDepositedBankId() {
		return depositedBankId;
	}

	public void setDepositedBankId(Long depositedBankId) {
		this.depositedBankId = depositedBankId;
	}

	public Long getDepositedCashId() {
		return depositedCashId;
	}

	public void setDepositedCashId(Long depositedCashId) {
		this.depositedCashId = depositedCashId;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * Binds the JSON transaction date through DateDeserializer; it is the only date in this view
	 * with that binding.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getIau() {
		return iau;
	}

	public void setIau(String iau) {
		this.iau = iau;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getDepositedBank() {
		return depositedBank;
	}

	public void setDepositedBank(String depositedBank) {
		this.depositedBank = depositedBank;
	}

	public String getDepositedCash() {
		return depositedCash;
	}

	public void setDepositedCash(String depositedCash) {
		this.depositedCash = depositedCash;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public WSStudentDetails getStudent() {
		return student;
	}

	public void setStudent(WSStudentDetails student) {
		this.student = student;
	}

	public WSSponsorDetails getSponsor() {
		return sponsor;
	}

	public void setSponsor(WSSponsorDetails sponsor) {
		this.sponsor = sponsor;
	}

	public WSApplicationSmartsearch getApplicant() {
		return applicant;
	}

	public void setApplicant(WSApplicationSmartsearch applicant) {
		this.applicant = applicant;
	}

	public WSFeeThirdParties getThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(WSFeeThirdParties thirdParty) {
		this.thirdParty = thirdParty;
	}

	public WSUserSmartSearch getUser() {
		return user;
	}

	public void setUser(WSUserSmartSearch user) {
		this.user = user;
	}

	/**
	 * Returns the stored set itself, so a caller's additions or removals change this object's
	 * instruments directly.
	 */
	public Set<WSReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	/**
	 * Stores the given reference as is; passing null replaces the initial empty set, and the
	 * getter then returns null.
	 */
	public void setReceiptPaymentInstruments(
			Set<WSReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCancellationNarration() {
		return cancellationNarration;
	}

	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}
	
}
