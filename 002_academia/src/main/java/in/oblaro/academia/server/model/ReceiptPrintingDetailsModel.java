/*
 * Carries the data used to print a receipt as a flat, mutable set of properties. It holds
 * identifiers, amounts, amounts written as text, and payer, student, applicant, sponsor,
 * organisation and location details. It also holds lists of payment instruments, outstanding rows,
 * settlement rows and nested instances of this same class. Apart from clone, every method is a
 * plain getter or setter, so nothing here derives one value from another; totals, amounts in words
 * and formatted strings agree only if the caller that fills them keeps them so. A new instance
 * starts with six empty lists, two Double totals at zero, a printing timestamp and a validity
 * timestamp fifteen days later, and every other field null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB marshal an instance as a root XML element. With no name given, JAXB's default element
 * name is the decapitalised class name. JAXB also needs a no-argument constructor, which the
 * implicit default constructor supplies because the class declares none.
 */
@XmlRootElement
public class ReceiptPrintingDetailsModel implements Cloneable {

	/**
	 * Like every other Long, Integer, Double and Boolean field except the two totals set to 0d,
	 * this starts null. Unboxing it into a primitive before a setter has run throws
	 * NullPointerException.
	 */
	private Long receiptHeaderId;
	private String receiptNo;
	private Date receiptDate;
	/**
	 * The numeric receipt amount is kept apart from the String fields amount and totalAmount and
	 * from the several amount-in-words strings. Setting it leaves those untouched.
	 */
	private Double receiptAmount;
	private String name;
	private String code;
	/**
	 * Text form of the voucher mode. The enum form lives in the separate field mode, and the two
	 * are never synchronised, so a caller that sets one must set the other if both are read.
	 */
	private String voucherMode;
	/**
	 * Filled in by the caller as text and not computed from receiptAmount. The variants with
	 * suffixes (ForSUB, ForGNA, ForRands, Krmu, TrueIndus, FalseIndus) are further independent
	 * strings.
	 */
	private String amountInWords;
	/**
	 * The Double amounts here and below are stored exactly as given, with no rounding, sign check
	 * or currency conversion. Any sum or difference between them must be worked out by the caller.
	 */
	private Double totalAdjustedAmount;
	private String feeHeadName;
	private Double feeHeadAmount;
	private Double adjustedAmount;
	private String currencyName;
	private String programName;
	private String batchName;
	private String period;
	/**
	 * A free String, not an enum, so any value is accepted, including null or an empty string.
	 */
	private String billedUserType;
	private String billNo;
	private Long academyLocationId;
	private String academyLocationName;
	private String receiptProcessedBy;
	private String fatherName;
	private String motherName;
	/**
	 * Enum counterpart of the String voucherMode. It starts null, so code that switches on
	 * getMode() throws NullPointerException until a setter has run.
	 */
	private VoucherMode mode;
	private String currencyCode;
	private String narration;
	private Date batchStartDate;
	private Date batchTillDate;
	/**
	 * Held as a Long, while installmentNo and nextInstallmentNo are Integer. Comparing them needs
	 * an explicit conversion, because Long.equals(Integer) is false even for the same number.
	 */
	private Long totalInstallment;

	/**
	 * Independent of billFeePlanRuleStageId further down. Both are plain Longs that no code here
	 * cross-checks.
	 */
	private Long feePlanRuleStageId;
	/**
	 * Stored as given and not tied to feeHeadModels.size(). Adding or removing fee-head rows does
	 * not change this count.
	 */
	private Integer noOfFeeHeadCount;

	/**
	 * The student-specific fields in this block sit alongside the generic name, code, programName
	 * and batchName fields. Each is set separately, so a printer reads whichever set its caller
	 * filled.
	 */
	private Long studentId;
	private String studentName;
	private String admissionId;
	private String studentPeriod;
	private String studentCode;
	private String studentBatch;
	private String studentProgram;
	private String userName;
	private String userCode;
	private Long userId;

	/**
	 * Stored as a preformatted String. Nothing here ties it to any Double total.
	 */
	private String totalAmountInFigureAmerican;

	// For Student Sponsorship
	private String sponsorName;
	/**
	 * Sponsor name and code are plain strings with no link to the applicant or student fields.
	 */
	private String sponsorshipCode;
	/**
	 * The applicant block mirrors the student block. Both can be filled at once, and nothing here
	 * chooses between them.
	 */
	private Long applicantId;

	private String applicantName;
	private String applicantCode;
	private String applicantProgram;
	private String applicantBatch;
	/**
	 * A mutable Date that the getter returns and the setter stores by reference. Changing the
	 * returned object changes this model too.
	 */
	private Date applicationCreatedOn;

	public Date getApplicationCreatedOn() {
		return applicationCreatedOn;
	}

	public void setApplicationCreatedOn(Date applicationCreatedOn) {
		this.applicationCreatedOn = applicationCreatedOn;
	}

	/**
	 * Starts as an empty list, so the getter is non-null on a fresh instance. The setter stores
	 * whatever reference it is given, including null, and the getter hands out the live list, so
	 * additions through it change this model.
	 */
	private List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments = new ArrayList<>();
	/**
	 * A list despite the singular name. Its rows are separate from the Double outstanding totals,
	 * which are not summed from it.
	 */
	private List<ReceiptOutStandingModel> receiptOutStandingModel = new ArrayList<>();

	/**
	 * An enum that starts null. Switch statements or ordinal calls on it fail until it is set.
	 */
	private ReceiptStatus receiptStatus;
	/**
	 * These totals are independent stored values. For example, totalOutStanding is not computed
	 * from totalBillAmount minus totalReceiptAmount, so a caller that changes one must update the
	 * others itself.
	 */
	private Double totalBillAmount;
	private Double totalReceiptAmount;
	private Double totalPaymentAmount;
	private Double totalOutStanding;
	private Double feesPaidBy;
	private Double excessFees;
	/**
	 * Text payment mode, kept apart from paymentModeName and from the mode enum. The three can
	 * disagree if only one is set.
	 */
	private String paymentMode;
	private String academyYearTenure;
	private String seatName;
	/**
	 * Numbering for a row, separate from mergeSerialNumber used with merged fee heads. Neither is
	 * assigned automatically.
	 */
	private Long serialNumber;
	private String section;
	private String feePayerName;

	/**
	 * Created with initial capacity 0, so the backing array grows on the first add. It holds other
	 * instances of this class, letting one object carry the rows of a single receipt.
	 */
	private List<ReceiptPrintingDetailsModel> modelsForParticularReceipt = new ArrayList<ReceiptPrintingDetailsModel>(
			0);
	/**
	 * A second nested list of this same class. It is independent of modelsForParticularReceipt, so
	 * a row can sit in both, in one, or in neither.
	 */
	private List<ReceiptPrintingDetailsModel> allModels = new ArrayList<ReceiptPrintingDetailsModel>(0);

	/**
	 * Nested rows for fee heads. Each row is a full instance whose own lists start empty.
	 */
	private List<ReceiptPrintingDetailsModel> feeHeadModels = new ArrayList<ReceiptPrintingDetailsModel>(0);

	/**
	 * Person identifiers distinct from applicantId and studentId. Both stay null unless set.
	 */
	private Long applicantPersonId;
	private Long studentPersonId;

	/**
	 * Mobile number and country code are separate strings. They are not joined or validated here.
	 */
	private String studentMobileNumber;

	private String studentMobileCountryCode;

	/**
	 * These String fields are text versions of the Double totals. They are filled separately, so a
	 * printed text value can differ from its numeric partner if only one is updated.
	 */
	private String totalBillAmountValue;
	private String feesPaidByValue;
	private String excessFeesValue;
	private String totalOutStandingValue;
	private String accessableValue;

	/**
	 * Held as a String, so no numeric tax arithmetic can be done on it without parsing.
	 */
	private String gstValue;

	private Date instrumentDate;

	private String bankName;

	/**
	 * Declared with package access rather than private. Classes in the same package can read or
	 * write it directly, bypassing the accessor pair.
	 */
	String allFeeHeadName;

	/**
	 * The merge fields describe a combined fee-head line: a serial number, a name and an amount.
	 * Each is set independently.
	 */
	private Long mergeSerialNumber;

	private String mergeFeeHeadName;

	private Double mergeAmount;

	private String paymentModeName;

	private String orgName;

	private String programShortName;

	private Long programId;

	private String studentAddress;
	private String studentCategory;

	private String academyPhysicalAddress;

	private String academyDisplayName;

	private String physicalCellNo;

	private String physicalEmail;

	private String academicTerm;

	/**
	 * A Boolean wrapper that starts null. Using getDisplayReceiptTotal() directly in an if
	 * condition throws NullPointerException until it has been set.
	 */
	private Boolean displayReceiptTotal;

	private String fatherMobileNumber;
	private String motherMobileNumber;
	private String parentMobileNumber;

	/**
	 * The capitalised name matches no accessor letter for letter. The accessors are
	 * getOutstandingTillDate and setOutstandingTillDate, and the setter assigns without this
	 * because its parameter's lowercase name does not shadow this field.
	 */
	private Double OutstandingTillDate;

	private Double totalAdvanceAmount;

	/**
	 * The total of created receipts and its text form in createReceiptAmountInWords, and the Gna
	 * variant, are all set by the caller.
	 */
	private Double totalCreatedReceiptAmount;

	private String createReceiptAmountInWords;

	/**
	 * Not read from receiptPaymentInstruments. It is a copy that must be set alongside the list.
	 */
	private String firstInstrumentNumber;

	/**
	 * Paired in use with isSameAdjustedCurency. Neither field updates the other.
	 */
	private String adjustedCurrency;

	private String amountInWordsForSUB;

	/**
	 * A separate Double from OutstandingTillDate. Both can hold different values at once.
	 */
	private Double outstandingTillDateSUB;

	private ReceiptType receiptType;

	private String programRemark;

	private Double advanceFeeAmount;

	/**
	 * A single String for several bill numbers, kept apart from billNo and billId.
	 */
	private String billNumbers;

	private Double outstandingAmount;

	private Date billingDate;

	private String ourBankAccount;

	private String feePlanName;

	private Long organizationId;

	private String orgAddressText;

	private String orgPhoneNo;

	private String orgEmailId;

	private String academyYear;

	/**
	 * A Boolean wrapper that starts null, so a null check is needed before unboxing.
	 */
	private Boolean isSameAdjustedCurency;

	private String city;

	private Date admissionDate;

	/**
	 * Who collected the receipt, held apart from receiptProcessedBy. The two can name different
	 * people.
	 */
	private String receiptCollectedBy;

	private Date creationDateTime;

	/**
	 * Stamped when the object is constructed, not when printing happens, unless the setter
	 * replaces it. The validity field below uses its own new Date() call, so it can be a few
	 * milliseconds later than an exact offset from this time. That offset is 24*60*60*1000*15 =
	 * 1,296,000,000 ms, computed as an int and then added to the long from getTime(). An int tops
	 * out at 2,147,483,647, so a day count of 25 (2,160,000,000) would overflow before widening.
	 */
	private Date receiptPrintingTime = new Date();

	// fifteen days after creation
	private Date receiptPrintingValidTillFifteenDays = new Date(new Date().getTime() + (24 * 60 * 60 * 1000 * 15));

	private String gender;

	private String nationalId;

	/**
	 * These amounts for discount, cheque and other instruments are stored as given. They are not
	 * checked against the instrument list or the receipt amount.
	 */
	private Double discountAmount;

	private Double chequeAmount;

	private Double otherInstrumentAmt;

	private String deptName;

	private String amountInWordsForGNA;

	/**
	 * A String with no link to the Date validity field. Formatting that date into this text is the
	 * caller's job.
	 */
	private String validTillDate;

	/**
	 * Accessors may appear before the field they use, as here with externalReceiptNo further down,
	 * because Java resolves fields in method bodies regardless of declaration order.
	 */
	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}

	private String createReceiptAmountInWordsGna;

	public String getCreateReceiptAmountInWordsGna() {
		return createReceiptAmountInWordsGna;
	}

	public void setCreateReceiptAmountInWordsGna(String createReceiptAmountInWordsGna) {
		this.createReceiptAmountInWordsGna = createReceiptAmountInWordsGna;
	}

	private String courseName;

	private String externalReceiptNo;

	private Long billFeePlanRuleStageId;

	/**
	 * A separate value from totalOutStanding, outstandingAmount and OutstandingTillDate. Each is
	 * set on its own.
	 */
	private Double totalOutstandingAmount;

	/**
	 * The late-fee amount, its adjusted amount and totalAmountPayable are not summed here. For
	 * example, payable is not computed as an outstanding amount plus lateFeeAmount.
	 */
	private Double lateFeeAmount;

	private Double lateFeeAdjustedAmount;

	private Double totalAmountPayable;

	/**
	 * An enum that starts null, like receiptType and receiptStatus.
	 */
	private RaiseBillType raiseBillType;

	/**
	 * A Boolean wrapper, so it has three states: true, false and null before it is set.
	 */
	private Boolean priorityCheckIndusReceiptSettlement;

	/**
	 * Starts at 0d rather than null, so a caller can read and add to it without a null check on a
	 * fresh instance. A call to the setter with null brings back the unboxing risk.
	 */
	private Double totalOfFeeHeadIndus = 0d;

	/**
	 * Also starts at 0d. It is separate from totalOfFeeHeadIndus, and nothing here keeps their sum
	 * equal to any other total.
	 */
	private Double totalOfFalseFeeHeadIndus = 0d;

	/**
	 * Returns the text form held for the TrueIndus case. Its FalseIndus counterpart is a separate
	 * string, and neither is computed from the two Indus totals.
	 */
	public String getCreateReceiptAmountInWordsForTrueIndus() {
		return createReceiptAmountInWordsForTrueIndus;
	}

	public void setCreateReceiptAmountInWordsForTrueIndus(String createReceiptAmountInWordsForTrueIndus) {
		this.createReceiptAmountInWordsForTrueIndus = createReceiptAmountInWordsForTrueIndus;
	}

	public String getCreateReceiptAmountInWordsForFalseIndus() {
		return createReceiptAmountInWordsForFalseIndus;
	}

	public void setCreateReceiptAmountInWordsForFalseIndus(String createReceiptAmountInWordsForFalseIndus) {
		this.createReceiptAmountInWordsForFalseIndus = createReceiptAmountInWordsForFalseIndus;
	}

	private String createReceiptAmountInWordsForTrueIndus;

	private String createReceiptAmountInWordsForFalseIndus;

	/**
	 * The Krmu text amount and feePlanTypeId are declared side by side but are unrelated fields.
	 */
	private String createReceiptAmountInWordsKrmu;
	private Long feePlanTypeId;

	public String getCreateReceiptAmountInWordsKrmu() {
		return createReceiptAmountInWordsKrmu;
	}

	public void setCreateReceiptAmountInWordsKrmu(String createReceiptAmountInWordsKrmu) {
		this.createReceiptAmountInWordsKrmu = createReceiptAmountInWordsKrmu;
	}

	/**
	 * A Boolean wrapper that starts null. The names of its accessors keep the Is prefix after get
	 * and set.
	 */
	private Boolean isHostelFeeRulecheck;
	private String amountInWordsForRands;
	private String intakeYear;
	private String currentSession;
	private String studentAlternateMobileNumber;

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	public Double getTotalOutstandingAmount() {
		return totalOutstandingAmount;
	}

	public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
		this.totalOutstandingAmount = totalOutstandingAmount;
	}

	public Double getLateFeeAmount() {
		return lateFeeAmount;
	}

	public void setLateFeeAmount(Double lateFeeAmount) {
		this.lateFeeAmount = lateFeeAmount;
	}

	public Double getTotalAmountPayable() {
		return totalAmountPayable;
	}

	public void setTotalAmountPayable(Double totalAmountPayable) {
		this.totalAmountPayable = totalAmountPayable;
	}

	/**
	 * Object.clone copies each field value as it is, so the copy shares all six lists and every
	 * Date with this instance. Adding a row through copy.getFeeHeadModels() shows up in the
	 * original too, and the copy keeps the original printing and validity timestamps. Since the
	 * class implements Cloneable, super.clone does not throw, yet the throws clause remains, so
	 * callers must still catch or declare the exception and cast the Object result.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getFirstInstrumentNumber() {
		return firstInstrumentNumber;
	}

	public void setFirstInstrumentNumber(String firstInstrumentNumber) {
		this.firstInstrumentNumber = firstInstrumentNumber;
	}

	public String getAmountInWordsForRands() {
		return amountInWordsForRands;
	}

	public void setAmountInWordsForRands(String amountInWordsForRands) {
		this.amountInWordsForRands = amountInWordsForRands;
	}

	/**
	 * Starts empty. Like the other list fields, it is stored and returned by reference.
	 */
	private List<ViewSettelementDetailModel> discountAmountSettlement = new ArrayList<>();

	/**
	 * The Rru program, seat and batch names are stored apart from programName, seatName and
	 * batchName. Setting one set does not fill the other.
	 */
	public String getRruProgramName() {
		return rruProgramName;
	}

	public void setRruProgramName(String rruProgramName) {
		this.rruProgramName = rruProgramName;
	}

	public String getRruSeatName() {
		return rruSeatName;
	}

	public void setRruSeatName(String rruSeatName) {
		this.rruSeatName = rruSeatName;
	}

	public String getRruBatchName() {
		return rruBatchName;
	}

	public void setRruBatchName(String rruBatchName) {
		this.rruBatchName = rruBatchName;
	}

	private String rruProgramName;
	private String rruSeatName;
	private String rruBatchName;

	/**
	 * Returns the live list, so callers that add settlement rows modify this model directly.
	 */
	public List<ViewSettelementDetailModel> getDiscountAmountSettlement() {
		return discountAmountSettlement;
	}

	/**
	 * Replaces the list reference outright. A null argument leaves later getter calls returning
	 * null instead of an empty list.
	 */
	public void setDiscountAmountSettlement(List<ViewSettelementDetailModel> discountAmountSettlement) {
		this.discountAmountSettlement = discountAmountSettlement;
	}

	/**
	 * The organisation mobile number is a Long, unlike orgPhoneNo and most other phone fields,
	 * which are Strings. Mixing them needs an explicit conversion.
	 */
	public Long getOrgMobileNo() {
		return orgMobileNo;
	}

	public void setOrgMobileNo(Long orgMobileNo) {
		this.orgMobileNo = orgMobileNo;
	}

	/**
	 * The al-prefixed address fields form their own block, separate from the org-prefixed and the
	 * unprefixed address fields. No accessor copies between these blocks.
	 */
	public String getAlCityName() {
		return alCityName;
	}

	public void setAlCityName(String alCityName) {
		this.alCityName = alCityName;
	}

	public String getAlCountryName() {
		return alCountryName;
	}

	public void setAlCountryName(String alCountryName) {
		this.alCountryName = alCountryName;
	}

	public String getAlCountryRegionName() {
		return alCountryRegionName;
	}

	public void setAlCountryRegionName(String alCountryRegionName) {
		this.alCountryRegionName = alCountryRegionName;
	}

	public String getAlAddressText() {
		return alAddressText;
	}

	public void setAlAddressText(String alAddressText) {
		this.alAddressText = alAddressText;
	}

	public String getAlPinCode() {
		return alPinCode;
	}

	public void setAlPinCode(String alPinCode) {
		this.alPinCode = alPinCode;
	}

	public String getOrgPrimaryEmail() {
		return orgPrimaryEmail;
	}

	public void setOrgPrimaryEmail(String orgPrimaryEmail) {
		this.orgPrimaryEmail = orgPrimaryEmail;
	}

	public String getOrgPincode() {
		return orgPincode;
	}

	public void setOrgPincode(String orgPincode) {
		this.orgPincode = orgPincode;
	}

	public String getOrgCityName() {
		return orgCityName;
	}

	public void setOrgCityName(String orgCityName) {
		this.orgCityName = orgCityName;
	}

	public String getOrgCountryName() {
		return orgCountryName;
	}

	public void setOrgCountryName(String orgCountryName) {
		this.orgCountryName = orgCountryName;
	}

	public String getOrgCountryRegionName() {
		return orgCountryRegionName;
	}

	public void setOrgCountryRegionName(String orgCountryRegionName) {
		this.orgCountryRegionName = orgCountryRegionName;
	}

	/**
	 * The IFSC code, account number and branch name are plain strings with no format checks.
	 */
	public String getIfscCode() {
		return ifscCode;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public VoucherMode getMode() {
		return mode;
	}

	public void setMode(VoucherMode mode) {
		this.mode = mode;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	/**
	 * Hands out the live list of payment instruments. It is non-null on a fresh instance but can
	 * be null after setReceiptPaymentInstruments(null).
	 */
	public List<ReceiptPaymentInstrumentModel> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list are visible
	 * through this model.
	 */
	public void setReceiptPaymentInstruments(List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}

	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Date getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getAmountInWords() {
		return amountInWords;
	}

	public void setAmountInWords(String amountInWords) {
		this.amountInWords = amountInWords;
	}

	public Double getTotalAdjustedAmount() {
		return totalAdjustedAmount;
	}

	public void setTotalAdjustedAmount(Double totalAdjustedAmount) {
		this.totalAdjustedAmount = totalAdjustedAmount;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public String getSponsorshipCode() {
		return sponsorshipCode;
	}

	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getThirdPartyCode() {
		return thirdPartyCode;
	}

	public void setThirdPartyCode(String thirdPartyCode) {
		this.thirdPartyCode = thirdPartyCode;
	}

	public String getThirdPartyName() {
		return thirdPartyName;
	}

	public void setThirdPartyName(String thirdPartyName) {
		this.thirdPartyName = thirdPartyName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Integer getInstallmentNo() {
		return installmentNo;
	}

	public void setInstallmentNo(Integer installmentNo) {
		this.installmentNo = installmentNo;
	}

	public Double getInstallmentAmount() {
		return installmentAmount;
	}

	public void setInstallmentAmount(Double installmentAmount) {
		this.installmentAmount = installmentAmount;
	}

	public Long getInstallmentId() {
		return installmentId;
	}

	public void setInstallmentId(Long installmentId) {
		this.installmentId = installmentId;
	}

	public Long getRequestId() {
		return requestId;
	}

	public void setRequestId(Long requestId) {
		this.requestId = requestId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Integer getNextInstallmentNo() {
		return nextInstallmentNo;
	}

	public void setNextInstallmentNo(Integer nextInstallmentNo) {
		this.nextInstallmentNo = nextInstallmentNo;
	}

	public Double getNextInstallmentAmount() {
		return nextInstallmentAmount;
	}

	public void setNextInstallmentAmount(Double nextInstallmentAmount) {
		this.nextInstallmentAmount = nextInstallmentAmount;
	}

	public Date getNextInstallmentDate() {
		return nextInstallmentDate;
	}

	public void setNextInstallmentDate(Date nextInstallmentDate) {
		this.nextInstallmentDate = nextInstallmentDate;
	}

	public String getChequeNumber() {
		return chequeNumber;
	}

	public void setChequeNumber(String chequeNumber) {
		this.chequeNumber = chequeNumber;
	}

	public String getDrawnOn() {
		return drawnOn;
	}

	public void setDrawnOn(String drawnOn) {
		this.drawnOn = drawnOn;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getReceiptProcessedBy() {
		return receiptProcessedBy;
	}

	public void setReceiptProcessedBy(String receiptProcessedBy) {
		this.receiptProcessedBy = receiptProcessedBy;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getGuardian() {
		return guardian;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public Relationship getRelationship() {
		return relationship;
	}

	public void setRelationship(Relationship relationship) {
		this.relationship = relationship;
	}

	public String getLocalGuardian() {
		return localGuardian;
	}

	public void setLocalGuardian(String localGuardian) {
		this.localGuardian = localGuardian;
	}

	public String getApplicantCode() {
		return applicantCode;
	}

	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Date getBatchStartDate() {
		return batchStartDate;
	}

	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}

	public Date getBatchTillDate() {
		return batchTillDate;
	}

	public void setBatchTillDate(Date batchTillDate) {
		this.batchTillDate = batchTillDate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryRegionName() {
		return countryRegionName;
	}

	public void setCountryRegionName(String countryRegionName) {
		this.countryRegionName = countryRegionName;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	public void setPhoneAreaCode(String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public Long getTotalInstallment() {
		return totalInstallment;
	}

	public void setTotalInstallment(Long totalInstallment) {
		this.totalInstallment = totalInstallment;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getMotherName() {
		return motherName;
	}

	/**
	 * These getters and setters appear out of pair order. Each still only reads or writes its own
	 * field.
	 */
	public String getPeriod() {
		return period;
	}

	public String getStudentPeriod() {
		return studentPeriod;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setStudentPeriod(String studentPeriod) {
		this.studentPeriod = studentPeriod;
	}

	public String getStudentBatch() {
		return studentBatch;
	}

	public String getStudentProgram() {
		return studentProgram;
	}

	public String getApplicantProgram() {
		return applicantProgram;
	}

	public String getApplicantBatch() {
		return applicantBatch;
	}

	public void setStudentBatch(String studentBatch) {
		this.studentBatch = studentBatch;
	}

	public void setStudentProgram(String studentProgram) {
		this.studentProgram = studentProgram;
	}

	public void setApplicantProgram(String applicantProgram) {
		this.applicantProgram = applicantProgram;
	}

	public void setApplicantBatch(String applicantBatch) {
		this.applicantBatch = applicantBatch;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Integer getNoOfFeeHeadCount() {
		return noOfFeeHeadCount;
	}

	public void setNoOfFeeHeadCount(Integer noOfFeeHeadCount) {
		this.noOfFeeHeadCount = noOfFeeHeadCount;
	}

	public ReceiptStatus getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(ReceiptStatus receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public Double getTotalBillAmount() {
		return totalBillAmount;
	}

	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}

	public Double getTotalReceiptAmount() {
		return totalReceiptAmount;
	}

	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}

	public Double getTotalPaymentAmount() {
		return totalPaymentAmount;
	}

	public void setTotalPaymentAmount(Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}

	public Double getTotalOutStanding() {
		return totalOutStanding;
	}

	public void setTotalOutStanding(Double totalOutStanding) {
		this.totalOutStanding = totalOutStanding;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getAcademyYearTenure() {
		return academyYearTenure;
	}

	public void setAcademyYearTenure(String academyYearTenure) {
		this.academyYearTenure = academyYearTenure;
	}

	public Double getFeesPaidBy() {
		return feesPaidBy;
	}

	public void setFeesPaidBy(Double feesPaidBy) {
		this.feesPaidBy = feesPaidBy;
	}

	public Double getExcessFees() {
		return excessFees;
	}

	public void setExcessFees(Double excessFees) {
		this.excessFees = excessFees;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getTotalAmountInFigureAmerican() {
		return totalAmountInFigureAmerican;
	}

	public void setTotalAmountInFigureAmerican(String totalAmountInFigureAmerican) {
		this.totalAmountInFigureAmerican = totalAmountInFigureAmerican;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	/**
	 * Returns the nested rows by reference. Iterating the list while another thread or loop adds
	 * to it can throw ConcurrentModificationException, as with any ArrayList.
	 */
	public List<ReceiptPrintingDetailsModel> getModelsForParticularReceipt() {
		return modelsForParticularReceipt;
	}

	public void setModelsForParticularReceipt(List<ReceiptPrintingDetailsModel> modelsForParticularReceipt) {
		this.modelsForParticularReceipt = modelsForParticularReceipt;
	}

	/**
	 * Returns the live list of all nested instances. It is separate from the list of rows for one
	 * particular receipt.
	 */
	public List<ReceiptPrintingDetailsModel> getAllModels() {
		return allModels;
	}

	public void setAllModels(List<ReceiptPrintingDetailsModel> allModels) {
		this.allModels = allModels;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	/**
	 * Returns the fee-head rows. Each element is a full instance of this class with its own empty
	 * nested lists.
	 */
	public List<ReceiptPrintingDetailsModel> getFeeHeadModels() {
		return feeHeadModels;
	}

	public void setFeeHeadModels(List<ReceiptPrintingDetailsModel> feeHeadModels) {
		this.feeHeadModels = feeHeadModels;
	}

	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getFeePayerName() {
		return feePayerName;
	}

	public void setFeePayerName(String feePayerName) {
		this.feePayerName = feePayerName;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	public Long getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Long studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	public String getStudentMobileNumber() {
		return studentMobileNumber;
	}

	public void setStudentMobileNumber(String studentMobileNumber) {
		this.studentMobileNumber = studentMobileNumber;
	}

	public String getStudentMobileCountryCode() {
		return studentMobileCountryCode;
	}

	public void setStudentMobileCountryCode(String studentMobileCountryCode) {
		this.studentMobileCountryCode = studentMobileCountryCode;
	}

	/**
	 * Returns the String field amount, not the Double receiptAmount. The two are unrelated in this
	 * class.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getTotalBillAmountValue() {
		return totalBillAmountValue;
	}

	public void setTotalBillAmountValue(String totalBillAmountValue) {
		this.totalBillAmountValue = totalBillAmountValue;
	}

	public String getFeesPaidByValue() {
		return feesPaidByValue;
	}

	public void setFeesPaidByValue(String feesPaidByValue) {
		this.feesPaidByValue = feesPaidByValue;
	}

	public String getExcessFeesValue() {
		return excessFeesValue;
	}

	public void setExcessFeesValue(String excessFeesValue) {
		this.excessFeesValue = excessFeesValue;
	}

	public String getTotalOutStandingValue() {
		return totalOutStandingValue;
	}

	public void setTotalOutStandingValue(String totalOutStandingValue) {
		this.totalOutStandingValue = totalOutStandingValue;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getAccessableValue() {
		return accessableValue;
	}

	public void setAccessableValue(String accessableValue) {
		this.accessableValue = accessableValue;
	}

	public String getGstValue() {
		return gstValue;
	}

	public void setGstValue(String gstValue) {
		this.gstValue = gstValue;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Returns the package-access field, which other code in the package may also have assigned
	 * directly.
	 */
	public String getAllFeeHeadName() {
		return allFeeHeadName;
	}

	public void setAllFeeHeadName(String allFeeHeadName) {
		this.allFeeHeadName = allFeeHeadName;
	}

	public String getMergeFeeHeadName() {
		return mergeFeeHeadName;
	}

	public void setMergeFeeHeadName(String mergeFeeHeadName) {
		this.mergeFeeHeadName = mergeFeeHeadName;
	}

	public Double getMergeAmount() {
		return mergeAmount;
	}

	public void setMergeAmount(Double mergeAmount) {
		this.mergeAmount = mergeAmount;
	}

	public Long getMergeSerialNumber() {
		return mergeSerialNumber;
	}

	public void setMergeSerialNumber(Long mergeSerialNumber) {
		this.mergeSerialNumber = mergeSerialNumber;
	}

	public String getPaymentModeName() {
		return paymentModeName;
	}

	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getStudentAddress() {
		return studentAddress;
	}

	public void setStudentAddress(String studentAddress) {
		this.studentAddress = studentAddress;
	}

	public String getStudentCategory() {
		return studentCategory;
	}

	public void setStudentCategory(String studentCategory) {
		this.studentCategory = studentCategory;
	}

	public String getAcademyPhysicalAddress() {
		return academyPhysicalAddress;
	}

	public void setAcademyPhysicalAddress(String academyPhysicalAddress) {
		this.academyPhysicalAddress = academyPhysicalAddress;
	}

	public String getAcademyDisplayName() {
		return academyDisplayName;
	}

	public void setAcademyDisplayName(String academyDisplayName) {
		this.academyDisplayName = academyDisplayName;
	}

	public String getPhysicalCellNo() {
		return physicalCellNo;
	}

	public void setPhysicalCellNo(String physicalCellNo) {
		this.physicalCellNo = physicalCellNo;
	}

	public String getPhysicalEmail() {
		return physicalEmail;
	}

	public void setPhysicalEmail(String physicalEmail) {
		this.physicalEmail = physicalEmail;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Double getTotalCreatedReceiptAmount() {
		return totalCreatedReceiptAmount;
	}

	public void setTotalCreatedReceiptAmount(Double totalCreatedReceiptAmount) {
		this.totalCreatedReceiptAmount = totalCreatedReceiptAmount;
	}

	public String getCreateReceiptAmountInWords() {
		return createReceiptAmountInWords;
	}

	public void setCreateReceiptAmountInWords(String createReceiptAmountInWords) {
		this.createReceiptAmountInWords = createReceiptAmountInWords;
	}

	/**
	 * The fields from here down are declared after the accessors that use them. That is legal
	 * Java, and the declaration order has no effect on behaviour.
	 */
	private String address;

	private String cityName;

	private String countryName;

	private String countryRegionName;

	private String phoneNo;

	private String phoneCountryCode;

	private String phoneAreaCode;

	private String primaryeEmailId;

	private String alternateEmailId;
	/**
	 * The String totalAmount and amount sit beside Double totals with similar meanings. No
	 * conversion links them.
	 */
	private String totalAmount;
	private String amount;
	private String thirdPartyCode;
	private String thirdPartyName;
	/**
	 * The installment number, amount and id and the next-installment fields are all independent.
	 * For example, nextInstallmentNo is not computed as installmentNo plus one.
	 */
	private Integer installmentNo;
	private Double installmentAmount;
	private Long installmentId;
	private Long requestId;
	private Integer nextInstallmentNo;
	private Double nextInstallmentAmount;
	private Date nextInstallmentDate;
	private String chequeNumber;
	private String drawnOn;
	private String guardian;
	private String localGuardian;
	/**
	 * An enum that is null until it is set, kept apart from the guardian and localGuardian
	 * strings.
	 */
	private Relationship relationship;
	private String mobileNumber;
	private String mobileCountryCode;
	private String ifscCode;
	private String accountNo;
	private String branchName;
	private String alCityName;
	private String alCountryName;
	private String alCountryRegionName;
	private String alAddressText;
	private String alPinCode;
	/**
	 * A Long, unlike studentMobileNumber and the other String phone numbers. Any text formatting
	 * of the number is not kept in this type.
	 */
	private Long alMobileNumber;
	private String orgPrimaryEmail;
	private String orgPincode;
	private String orgCityName;
	private String orgCountryName;
	private String orgCountryRegionName;
	private Long orgMobileNo;
	private Double scholarshipDiscount;
	/**
	 * A numeric bill id, separate from the String billNo and billNumbers.
	 */
	private Long billId;

	public Double getScholarshipDiscount() {
		return scholarshipDiscount;
	}

	public void setScholarshipDiscount(Double scholarshipDiscount) {
		this.scholarshipDiscount = scholarshipDiscount;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Double getTotalAdvanceAmount() {
		return totalAdvanceAmount;
	}

	public void setTotalAdvanceAmount(Double totalAdvanceAmount) {
		this.totalAdvanceAmount = totalAdvanceAmount;
	}

	/**
	 * Reads the capitalised field OutstandingTillDate. The bean property name derived from this
	 * getter is outstandingTillDate.
	 */
	public Double getOutstandingTillDate() {
		return OutstandingTillDate;
	}

	/**
	 * Assigns the field without this because the parameter's name differs in case from the field,
	 * so it does not shadow it.
	 */
	public void setOutstandingTillDate(Double outstandingTillDate) {
		OutstandingTillDate = outstandingTillDate;
	}

	public String getFatherMobileNumber() {
		return fatherMobileNumber;
	}

	public void setFatherMobileNumber(String fatherMobileNumber) {
		this.fatherMobileNumber = fatherMobileNumber;
	}

	public String getMotherMobileNumber() {
		return motherMobileNumber;
	}

	public void setMotherMobileNumber(String motherMobileNumber) {
		this.motherMobileNumber = motherMobileNumber;
	}

	public String getParentMobileNumber() {
		return parentMobileNumber;
	}

	public void setParentMobileNumber(String parentMobileNumber) {
		this.parentMobileNumber = parentMobileNumber;
	}

	/**
	 * Returns the wrapper. Callers testing it directly in a condition get NullPointerException
	 * while it is still null.
	 */
	public Boolean getDisplayReceiptTotal() {
		return displayReceiptTotal;
	}

	public void setDisplayReceiptTotal(Boolean displayReceiptTotal) {
		this.displayReceiptTotal = displayReceiptTotal;
	}

	/**
	 * Returns the live list of outstanding rows. It is non-null unless a setter stored null.
	 */
	public List<ReceiptOutStandingModel> getReceiptOutStandingModel() {
		return receiptOutStandingModel;
	}

	public void setReceiptOutStandingModel(List<ReceiptOutStandingModel> receiptOutStandingModel) {
		this.receiptOutStandingModel = receiptOutStandingModel;
	}

	public String getAdjustedCurrency() {
		return adjustedCurrency;
	}

	public void setAdjustedCurrency(String adjustedCurrency) {
		this.adjustedCurrency = adjustedCurrency;
	}

	public Long getAlMobileNumber() {
		return alMobileNumber;
	}

	public void setAlMobileNumber(Long alMobileNumber) {
		this.alMobileNumber = alMobileNumber;
	}

	public String getAmountInWordsForSUB() {
		return amountInWordsForSUB;
	}

	public void setAmountInWordsForSUB(String amountInWordsForSUB) {
		this.amountInWordsForSUB = amountInWordsForSUB;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getCurrentSession() {
		return currentSession;
	}

	public void setCurrentSession(String currentSession) {
		this.currentSession = currentSession;
	}

	public String getStudentAlternateMobileNumber() {
		return studentAlternateMobileNumber;
	}

	public void setStudentAlternateMobileNumber(String studentAlternateMobileNumber) {
		this.studentAlternateMobileNumber = studentAlternateMobileNumber;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public String getOurBankAccount() {
		return ourBankAccount;
	}

	public void setOurBankAccount(String ourBankAccount) {
		this.ourBankAccount = ourBankAccount;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getProgramRemark() {
		return programRemark;
	}

	public void setProgramRemark(String programRemark) {
		this.programRemark = programRemark;
	}

	public Double getAdvanceFeeAmount() {
		return advanceFeeAmount;
	}

	public void setAdvanceFeeAmount(Double advanceFeeAmount) {
		this.advanceFeeAmount = advanceFeeAmount;
	}

	public String getBillNumbers() {
		return billNumbers;
	}

	public void setBillNumbers(String billNumbers) {
		this.billNumbers = billNumbers;
	}

	public Double getOutstandingAmount() {
		return outstandingAmount;
	}

	public void setOutstandingAmount(Double outstandingAmount) {
		this.outstandingAmount = outstandingAmount;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public Double getOutstandingTillDateSUB() {
		return outstandingTillDateSUB;
	}

	public void setOutstandingTillDateSUB(Double outstandingTillDateSUB) {
		this.outstandingTillDateSUB = outstandingTillDateSUB;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrgAddressText() {
		return orgAddressText;
	}

	public void setOrgAddressText(String orgAddressText) {
		this.orgAddressText = orgAddressText;
	}

	public String getOrgPhoneNo() {
		return orgPhoneNo;
	}

	public void setOrgPhoneNo(String orgPhoneNo) {
		this.orgPhoneNo = orgPhoneNo;
	}

	public String getOrgEmailId() {
		return orgEmailId;
	}

	public void setOrgEmailId(String orgEmailId) {
		this.orgEmailId = orgEmailId;
	}

	public String getAcademyYear() {
		return academyYear;
	}

	public void setAcademyYear(String academyYear) {
		this.academyYear = academyYear;
	}

	/**
	 * The get prefix is stripped and the Is stays, so the bean property derived from this getter
	 * is named isSameAdjustedCurency.
	 */
	public Boolean getIsSameAdjustedCurency() {
		return isSameAdjustedCurency;
	}

	public void setIsSameAdjustedCurency(Boolean isSameAdjustedCurency) {
		this.isSameAdjustedCurency = isSameAdjustedCurency;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getReceiptCollectedBy() {
		return receiptCollectedBy;
	}

	public void setReceiptCollectedBy(String receiptCollectedBy) {
		this.receiptCollectedBy = receiptCollectedBy;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	/**
	 * Returns the construction-time stamp, or whatever the setter last stored. The same Date
	 * object is handed out, so changing it alters this model.
	 */
	public Date getReceiptPrintingTime() {
		return receiptPrintingTime;
	}

	/**
	 * Overrides the construction stamp. Clones keep whichever value was present when they were
	 * made.
	 */
	public void setReceiptPrintingTime(Date receiptPrintingTime) {
		this.receiptPrintingTime = receiptPrintingTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getChequeAmount() {
		return chequeAmount;
	}

	public void setChequeAmount(Double chequeAmount) {
		this.chequeAmount = chequeAmount;
	}

	public Double getOtherInstrumentAmt() {
		return otherInstrumentAmt;
	}

	public void setOtherInstrumentAmt(Double otherInstrumentAmt) {
		this.otherInstrumentAmt = otherInstrumentAmt;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getAmountInWordsForGNA() {
		return amountInWordsForGNA;
	}

	public void setAmountInWordsForGNA(String amountInWordsForGNA) {
		this.amountInWordsForGNA = amountInWordsForGNA;
	}

	/**
	 * By default this is about fifteen 24-hour periods after construction: for example, an
	 * instance created at 10:00 holds 10:00 fifteen days on. Because the offset is a fixed
	 * millisecond count, a daylight-saving change in between shifts the local clock time by an
	 * hour.
	 */
	public Date getReceiptPrintingValidTillFifteenDays() {
		return receiptPrintingValidTillFifteenDays;
	}

	/**
	 * Replaces the computed validity date. The String validTillDate is not updated with it.
	 */
	public void setReceiptPrintingValidTillFifteenDays(Date receiptPrintingValidTillFifteenDays) {
		this.receiptPrintingValidTillFifteenDays = receiptPrintingValidTillFifteenDays;
	}

	public String getValidTillDate() {
		return validTillDate;
	}

	public void setValidTillDate(String validTillDate) {
		this.validTillDate = validTillDate;
	}

	public Double getLateFeeAdjustedAmount() {
		return lateFeeAdjustedAmount;
	}

	public void setLateFeeAdjustedAmount(Double lateFeeAdjustedAmount) {
		this.lateFeeAdjustedAmount = lateFeeAdjustedAmount;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public Boolean getPriorityCheckIndusReceiptSettlement() {
		return priorityCheckIndusReceiptSettlement;
	}

	public void setPriorityCheckIndusReceiptSettlement(Boolean priorityCheckIndusReceiptSettlement) {
		this.priorityCheckIndusReceiptSettlement = priorityCheckIndusReceiptSettlement;
	}

	/**
	 * Returns 0.0 on a fresh instance rather than null.
	 */
	public Double getTotalOfFeeHeadIndus() {
		return totalOfFeeHeadIndus;
	}

	/**
	 * Accepts null, after which unboxing the getter's result throws NullPointerException.
	 */
	public void setTotalOfFeeHeadIndus(Double totalOfFeeHeadIndus) {
		this.totalOfFeeHeadIndus = totalOfFeeHeadIndus;
	}

	public Double getTotalOfFalseFeeHeadIndus() {
		return totalOfFalseFeeHeadIndus;
	}

	public void setTotalOfFalseFeeHeadIndus(Double totalOfFalseFeeHeadIndus) {
		this.totalOfFalseFeeHeadIndus = totalOfFalseFeeHeadIndus;
	}

	/**
	 * Returns the wrapper as stored, so null means the flag was never set.
	 */
	public Boolean getIsHostelFeeRulecheck() {
		return isHostelFeeRulecheck;
	}

	public void setIsHostelFeeRulecheck(Boolean isHostelFeeRulecheck) {
		this.isHostelFeeRulecheck = isHostelFeeRulecheck;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * The last accessor pair. Like the rest, it only returns or stores its own field and triggers
	 * no other update.
	 */
	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}

	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}

}
