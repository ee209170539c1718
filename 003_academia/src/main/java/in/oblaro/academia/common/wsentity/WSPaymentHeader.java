/*
 * Carries one payment voucher through the web-service layer. It holds the voucher type and mode,
 * amount, narration, party references, bank or cash account, status, fee-plan identifiers, payment
 * instruments and fee-settlement options. Every property is a plain getter and setter with no
 * validation, so any field may be null except rowNumber, a primitive int that defaults to 0. Only
 * two behaviours go beyond storage: the transactionDate setter binds through a custom Jackson
 * deserializer, and the instrument set starts empty rather than null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPaymentHeader extends WSBaseEntity {

	private VoucherType voucherType;
	private WSNameValue paymentFor;

	/**
	 * Read from JSON only through the DateDeserializer on its setter; the getter has no matching
	 * serializer, so output falls back to Jackson's default Date form.
	 */
	private Date transactionDate;

	private Integer tallyVoucherId;
	/**
	 * A boxed flag whose null is distinct from false, so test it with Boolean.TRUE.equals rather
	 * than by unboxing.
	 */
	private Boolean integratedWithTally;

	private VoucherMode voucherMode;

	/**
	 * A boxed Double, null when unset; sums use binary floating point, so 0.1 + 0.2 yields
	 * 0.30000000000000004 and equality checks need that rounding in mind.
	 */
	private Double amount;
	private String narration;
	private Integer paymentUniqueNumber;
	private WSNameValue user;

	private WSNameValue applicant;
	private WSNameValue feeThirdParties;
	private WSNameValue student;
	private WSNameValue sponsor;
	private WSNameValue iau;
	private WSNameValue currency;
	private String paymentVoucherNo;
	private WSNameValue paymentBank;
	private PaymentStatus paymentStatus;
	private WSNameValue paymentCash;
	/**
	 * Named paymentType but typed as the ReceiptType enum; its getter and setter keep that type.
	 */
	private ReceiptType paymentType;
	/**
	 * Plain Long ids rather than WSNameValue references like the party fields above; each stays
	 * null until set.
	 */
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private Long feeHeadId;
	private String stageName;
	private RaiseBillType raiseBillType;
	/**
	 * A free String, not an enum like raiseBillType and raiseBillCategory, so this bean enforces
	 * no set of allowed values.
	 */
	private String feePlanType;
	private RaiseBillCategory raiseBillCategory;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so reads before any setter call get an
	 * empty set rather than null. The setter replaces the instance outright and can store null.
	 * Membership depends on WSReceiptPaymentInstrument's equals and hashCode.
	 */
	private Set<WSReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(0);
	private WSNameValue scholarship;

	// fee settlement
	private List<Object> academyLocationIds;
	/**
	 * The academyLocationIds list above types its elements only as Object, so after Jackson
	 * binding small ids arrive as Integer rather than Long and callers must convert them. These
	 * settlement fields are wrappers that stay null until set.
	 */
	private Boolean autoSettle;
	private Long academyLocationId;
	private WSNameValue costCentre;
	private String paymentOn;

	/**
	 * A primitive int, so it reads 0 when never set and can't be null; a stored 0 looks the same
	 * as an unset value.
	 */
	private int rowNumber;

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public WSNameValue getPaymentFor() {
		return paymentFor;
	}

	public void setPaymentFor(WSNameValue paymentFor) {
		this.paymentFor = paymentFor;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * Applies only when Jackson binds JSON through this setter; JAXB unmarshalling and direct Java
	 * calls bypass DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public Integer getTallyVoucherId() {
		return tallyVoucherId;
	}

	public void setTallyVoucherId(Integer tallyVoucherId) {
		this.tallyVoucherId = tallyVoucherId;
	}

	public Boolean getIntegratedWithTally() {
		return integratedWithTally;
	}

	public void setIntegratedWithTally(Boolean integratedWithTally) {
		this.integratedWithTally = integratedWithTally;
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

	public Integer getPaymentUniqueNumber() {
		return paymentUniqueNumber;
	}

	public void setPaymentUniqueNumber(Integer paymentUniqueNumber) {
		this.paymentUniqueNumber = paymentUniqueNumber;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public WSNameValue getApplicant() {
		return applicant;
	}

	public void setApplicant(WSNameValue applicant) {
		this.applicant = applicant;
	}

	public WSNameValue getFeeThirdParties() {
		return feeThirdParties;
	}

	public void setFeeThirdParties(WSNameValue feeThirdParties) {
		this.feeThirdParties = feeThirdParties;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getSponsor() {
		return sponsor;
	}

	public void setSponsor(WSNameValue sponsor) {
		this.sponsor = sponsor;
	}

	public WSNameValue getIau() {
		return iau;
	}

	public void setIau(WSNameValue iau) {
		this.iau = iau;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public WSNameValue getPaymentBank() {
		return paymentBank;
	}

	public void setPaymentBank(WSNameValue paymentBank) {
		this.paymentBank = paymentBank;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public WSNameValue getPaymentCash() {
		return paymentCash;
	}

	public void setPaymentCash(WSNameValue paymentCash) {
		this.paymentCash = paymentCash;
	}

	public ReceiptType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(ReceiptType paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Returns the live set, not a copy, so adding to or removing from the result changes this
	 * header's instruments directly.
	 */
	public Set<WSReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	public void setReceiptPaymentInstruments(Set<WSReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	/**
	 * Returns the same list reference passed to the setter; unlike the instrument set it is null
	 * until set.
	 */
	public List<Object> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Object> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Boolean getAutoSettle() {
		return autoSettle;
	}

	public void setAutoSettle(Boolean autoSettle) {
		this.autoSettle = autoSettle;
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

	public String getPaymentOn() {
		return paymentOn;
	}

	public void setPaymentOn(String paymentOn) {
		this.paymentOn = paymentOn;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

}
