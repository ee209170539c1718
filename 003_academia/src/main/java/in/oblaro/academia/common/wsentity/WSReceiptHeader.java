/*
 * Carries a receipt header between layers as a plain bean. Each private field holds one attribute
 * and is read and written only through its public getter and setter, with no validation or derived
 * values. The class is marked as a JAXB root element, and two date setters name a custom Jackson
 * deserializer, so both XML and JSON binding can fill instances through the setters. Related
 * records are held as WSNameValue objects, while fee, bill, admission and location links are plain
 * ids. Fields that are never set stay null, except the two sets, the applicant-bill flag and
 * rowNumber.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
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

/**
 * JAXB needs this annotation to marshal the class as a top-level element. Element names follow the
 * bean properties exposed by the getter and setter pairs below, together with the members
 * inherited from WSBaseEntity.
 */
@XmlRootElement
public class WSReceiptHeader extends WSBaseEntity {

	private VoucherMode voucherMode;

	private WSNameValue receiptFor;

	/**
	 * Filled from JSON through DateDeserializer, as the annotation on setTransactionDate shows,
	 * rather than through Jackson's default Date parsing.
	 */
	private Date transactionDate;

	private Integer tallyVoucherId;

	private Boolean integratedWithTally;

	private String transactionType;

	/**
	 * Held as a boxed Double, so null means no amount was supplied, and unboxing it for arithmetic
	 * without a check would throw.
	 */
	private Double amount;

	private String narration;

	private ReceiptStatus status;

	/**
	 * An Integer kept apart from the String fields receiptNo and externalReceiptNo. Nothing in
	 * this class ties the three together, so each must be set on its own.
	 */
	private Integer receiptUniqueNumber;

	private WSNameValue user;

	private WSNameValue applicant;

	private WSNameValue feeThirdParties;

	private WSNameValue student;

	private WSNameValue sponsor;

	private WSNameValue iau;

	private WSNameValue currency;

	private String receiptNo;

	private WSNameValue depositedBank;

	private WSNameValue depositedCash;

	private ReceiptType receiptType;

	private VoucherType voucherType;

	private Date receiptDateFrom;

	private Date receiptDateTo;

	private Long feePlanId;

	private Long feePlanRuleStageId;

	private Long feeHeadId;

	private String stageName;

	private RaiseBillType raiseBillType;

	private String feePlanType;

	private RaiseBillCategory raiseBillCategory;

	/**
	 * Starts as an empty set rather than null, so a newly built header can be iterated or added to
	 * without a null check. Because it is a HashSet, whether two instruments count as duplicates
	 * depends on the element's equals and hashCode.
	 */
	private Set<WSReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(0);

	/**
	 * Also starts empty, with the same duplicate rule as the instrument set. Replacing it through
	 * the setter can still leave it null.
	 */
	private Set<WSApplicationFeeDetails> applicationFeeDetails = new HashSet<WSApplicationFeeDetails>(0);

	private WSNameValue scholarship;

	private String academyLocationDisplayName;

	private Long academyLocationId;

	private Boolean autoSettle;

	/**
	 * billId and billNo are independent fields, so setting one does not fill or check the other.
	 */
	private Long billId;
	
	private String billNo;

	/**
	 * Typed as List<Object>, so the elements are not restricted to any id type and readers must
	 * cast each one. Unlike the two sets, it starts null.
	 */
	private List<Object> academyLocationIds;

	private String externalReceiptNo; 

	/**
	 * Being a Long, it holds whole numbers only, unlike amount, which is a Double.
	 */
	private Long discountAmount;

	private String discountType;

	/**
	 * The only Boolean here with a default. It reads false until set, whereas autoSettle,
	 * integratedWithTally and the portal flag read null, so those need a null check before
	 * unboxing.
	 */
	private Boolean whetherGenerateBillsForApplicant = false;

	/**
	 * evaluationGroupId and evalGroupId are separate fields with separate accessors, so setting
	 * one leaves the other unchanged.
	 */
	private Long evaluationGroupId;
	
	private Long periodId;

	private Long admissionId;

	private Boolean whetherReceiptGeneratedForSUApplicantPortal;
	
	private WSNameValue costCentre;
	
	private Long evalGroupId;

	/**
	 * A primitive int, so it cannot be null. It reads 0 when it is never set or when it is missing
	 * from incoming data.
	 */
	private int rowNumber;

	/**
	 * The bound property name comes from the getVAN and setVAN method names under the binding
	 * library's naming rules, not from the field name.
	 */
	private String VAN;

	public WSNameValue getScholarship() {
		return scholarship;
	}

	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}

	public Date getReceiptDateFrom() {
		return receiptDateFrom;
	}

	/**
	 * Sending JSON input through DateDeserializer lets that class, not Jackson's default Date
	 * handling, decide which text forms this field accepts.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReceiptDateFrom(Date receiptDateFrom) {
		this.receiptDateFrom = receiptDateFrom;
	}

	public Date getReceiptDateTo() {
		return receiptDateTo;
	}

	/**
	 * This setter names no custom deserializer, so JSON for receiptDateTo goes through Jackson's
	 * default Date handling instead of DateDeserializer.
	 */
	public void setReceiptDateTo(Date receiptDateTo) {
		this.receiptDateTo = receiptDateTo;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public WSNameValue getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(WSNameValue receiptFor) {
		this.receiptFor = receiptFor;
	}

	/**
	 * Returns the live set, not a copy, so adding to or removing from the result changes this
	 * header's instruments directly.
	 */
	public Set<WSReceiptPaymentInstrument> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	/**
	 * Stores the caller's set by reference, so later changes the caller makes show through this
	 * object. Passing null discards the initial empty set, and later iteration would then need a
	 * null check.
	 */
	public void setReceiptPaymentInstruments(Set<WSReceiptPaymentInstrument> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	/**
	 * Like setReceiptDateFrom, this routes JSON text through DateDeserializer before the value is
	 * stored.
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

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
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

	public ReceiptStatus getStatus() {
		return status;
	}

	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}

	public Integer getReceiptUniqueNumber() {
		return receiptUniqueNumber;
	}

	public void setReceiptUniqueNumber(Integer receiptUniqueNumber) {
		this.receiptUniqueNumber = receiptUniqueNumber;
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

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public WSNameValue getDepositedBank() {
		return depositedBank;
	}

	public void setDepositedBank(WSNameValue depositedBank) {
		this.depositedBank = depositedBank;
	}

	public WSNameValue getDepositedCash() {
		return depositedCash;
	}

	public void setDepositedCash(WSNameValue depositedCash) {
		this.depositedCash = depositedCash;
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
	 * Returns the live set, so changes made by the caller alter this header's fee details.
	 */
	public Set<WSApplicationFeeDetails> getApplicationFeeDetails() {
		return applicationFeeDetails;
	}

	/**
	 * Keeps the given reference as is. A null argument replaces the initial empty set with null.
	 */
	public void setApplicationFeeDetails(Set<WSApplicationFeeDetails> applicationFeeDetails) {
		this.applicationFeeDetails = applicationFeeDetails;
	}

	public String getAcademyLocationDisplayName() {
		return academyLocationDisplayName;
	}

	public void setAcademyLocationDisplayName(String academyLocationDisplayName) {
		this.academyLocationDisplayName = academyLocationDisplayName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getAutoSettle() {
		return autoSettle;
	}

	public void setAutoSettle(Boolean autoSettle) {
		this.autoSettle = autoSettle;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Long getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Long discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	/**
	 * Returns the stored list itself, which is null until setAcademyLocationIds has been called.
	 */
	public List<Object> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Object> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Boolean getWhetherGenerateBillsForApplicant() {
		return whetherGenerateBillsForApplicant;
	}

	/**
	 * Accepts null, which replaces the false default, so getWhetherGenerateBillsForApplicant can
	 * then return null.
	 */
	public void setWhetherGenerateBillsForApplicant(Boolean whetherGenerateBillsForApplicant) {
		this.whetherGenerateBillsForApplicant = whetherGenerateBillsForApplicant;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Boolean getWhetherReceiptGeneratedForSUApplicantPortal() {
		return whetherReceiptGeneratedForSUApplicantPortal;
	}

	public void setWhetherReceiptGeneratedForSUApplicantPortal(Boolean whetherReceiptGeneratedForSUApplicantPortal) {
		this.whetherReceiptGeneratedForSUApplicantPortal = whetherReceiptGeneratedForSUApplicantPortal;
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

	public Long getEvalGroupId() {
		return evalGroupId;
	}

	public void setEvalGroupId(Long evalGroupId) {
		this.evalGroupId = evalGroupId;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	/**
	 * Any int is stored unchanged, including negatives. Data without this property leaves it at 0.
	 */
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getVAN() {
		return VAN;
	}

	public void setVAN(String vAN) {
		VAN = vAN;
	}

}
