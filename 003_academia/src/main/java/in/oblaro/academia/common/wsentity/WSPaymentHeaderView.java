/*
 * Carries one payment voucher header as a plain bean for JAXB and Jackson binding, with no logic
 * beyond field access. Several values come twice, as a display string and as a numeric id
 * (paymentFor/paymentForId, currency/currencyId, iau/iauId), and the setters never keep such pairs
 * in step. The payer or payee can be held in any of several party fields (student, sponsor,
 * applicant, thirdParty, user, scholarship), and nothing here requires exactly one of them to be
 * set. Only transactionDate has custom JSON parsing.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentStatus;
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
 * JAXB can marshal this as a top-level element, and by default it binds through the public
 * getter/setter pairs below.
 */
@XmlRootElement
public class WSPaymentHeaderView extends WSBaseEntity {

    private VoucherType voucherType;

    /**
     * Free text kept alongside paymentForId; a caller that changes one must update the other
     * itself.
     */
    private String paymentFor;

    private Date transactionDate;

    private VoucherMode voucherMode;

    /**
     * Boxed so an absent amount stays null; code that unboxes it to a double throws
     * NullPointerException when it was never set.
     */
    private Double amount;

    private String narration;

    /**
     * Display value paired with iauId; neither setter touches the other field.
     */
    private String iau;

    private String currency;

    private String paymentVoucherNo;

    private String paymentBank;

    private PaymentStatus paymentStatus;

    private String paymentCash;

    private ReceiptType paymentType;

    /**
     * No check here ties this value to which party field below is filled, and several party fields
     * can be non-null at once.
     */
    private RaiseBillType paymentTo;

    private WSStudentDetails student;

    private WSSponsorDetails sponsor;

    private WSApplicationSmartsearch applicant;

    private WSFeeThirdParties thirdParty;

    private WSUserSmartSearch user;

    private Long currencyId;

    private Long iauId;

    private Long depositedBankId;
    
    private Long cashLedgerId;
    
    private Long paymentForId;

    /**
     * Starts as an empty set, so the getter returns an empty set rather than null until
     * setReceiptPaymentInstruments replaces it; duplicate instruments collapse according to the
     * element type's equals and hashCode.
     */
    private Set<WSReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(0);
    
    private WSScholarshipDetails scholarship;
    
    private WSNameValue costCentre;
    
    private String paymentOn;
    
    
	public WSScholarshipDetails getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSScholarshipDetails scholarship) {
		this.scholarship = scholarship;
	}

	public Long getPaymentForId() {
		return paymentForId;
	}

	public void setPaymentForId(Long paymentForId) {
		this.paymentForId = paymentForId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getIauId() {
		return iauId;
	}

	public void setIauId(Long iauId) {
		this.iauId = iauId;
	}

	public Long getDepositedBankId() {
		return depositedBankId;
	}

	public void setDepositedBankId(Long depositedBankId) {
		this.depositedBankId = depositedBankId;
	}

	public Long getCashLedgerId() {
		return cashLedgerId;
	}

	public void setCashLedgerId(Long cashLedgerId) {
		this.cashLedgerId = cashLedgerId;
	}

	public RaiseBillType getPaymentTo() {
		return paymentTo;
	}

	public void setPaymentTo(RaiseBillType paymentTo) {
		this.paymentTo = paymentTo;
	}

	public WSUserSmartSearch getUser() {
		return user;
	}

	public void setUser(WSUserSmartSearch user) {
		this.user = user;
	}

	public WSFeeThirdParties getThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(WSFeeThirdParties thirdParty) {
		this.thirdParty = thirdParty;
	}

	public WSApplicationSmartsearch getApplicant() {
		return applicant;
	}

	public void setApplicant(WSApplicationSmartsearch applicant) {
		this.applicant = applicant;
	}

	public WSSponsorDetails getSponsor() {
		return sponsor;
	}

	public void setSponsor(WSSponsorDetails sponsor) {
		this.sponsor = sponsor;
	}

	public WSStudentDetails getStudent() {
		return student;
	}

	public void setStudent(WSStudentDetails student) {
		this.student = student;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public String getPaymentFor() {
		return paymentFor;
	}

	public void setPaymentFor(String paymentFor) {
		this.paymentFor = paymentFor;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}
	/**
	 * The annotation on the setter makes Jackson use DateDeserializer only when reading JSON into
	 * this object; writing JSON out is unaffected.
	 */
	@JsonDeserialize(using= DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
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

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public String getPaymentBank() {
		return paymentBank;
	}

	public void setPaymentBank(String paymentBank) {
		this.paymentBank = paymentBank;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getPaymentCash() {
		return paymentCash;
	}

	public void setPaymentCash(String paymentCash) {
		this.paymentCash = paymentCash;
	}

	public ReceiptType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(ReceiptType paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Returns the live set, so callers can add instruments to it directly instead of building a
	 * new one.
	 */
	public Set<WSReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	/**
	 * Stores the caller's set reference as is, so later changes to that set show up here, and
	 * passing null makes the getter return null.
	 */
	public void setReceiptPaymentInstruments(Set<WSReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public String getPaymentOn() {
		return paymentOn;
	}

	public void setPaymentOn(String paymentOn) {
		this.paymentOn = paymentOn;
	}

}
