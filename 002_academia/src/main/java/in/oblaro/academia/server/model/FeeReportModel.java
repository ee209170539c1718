/*
 * Carries fee-report data as a mutable bean that extends BaseEntity. Every getter returns its
 * field, and every setter stores its argument as given, except setCurrencyForAdjustment, which
 * turns null into a single space. Most money values come in parallel plain, InALBaseCurrency and
 * InOrgCurrency fields, plus separate converted* fields. No method here derives one of these from
 * another or applies the exchange-rate fields, so whoever fills an instance must set each variant
 * it needs. Sorting through compareTo reads receiptHeaderId alone, equality defers to BaseEntity,
 * and two Jackson annotations route adjustmentDate and receiptDate through DateDeserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Currency;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * report model for fee module.
 */
public class FeeReportModel extends BaseEntity implements Comparable<FeeReportModel> {
	/**
	 * Numeric student key, separate from the String studentID field declared further down. Neither
	 * setter touches the other field, so a caller that needs both must set both.
	 */
	private Long studentId;
	private String salutation;
	/**
	 * Like every other boxed id field here, this has no initializer and reads null until its
	 * setter runs. A caller that unboxes it into a long without a check throws
	 * NullPointerException.
	 */
	private Long admissionId;
	private Long academyLocationId;
	private Long programId;
	private Long batchId;
	private Long seatId;
	/**
	 * Enum form of the voucher mode. The String voucherModeName field is independent, and no code
	 * here fills it from this enum or the reverse.
	 */
	private VoucherMode voucherMode;
	private Long feePlanId;
	private Long feePlanTypeId;
	private Long periodId;
	private Long programGroupId;
	/**
	 * A general date range held as two separate Dates. Nothing checks that fromdate comes before
	 * todate or that either one is set. The receipt, instrument, settlement and bill-due ranges
	 * further down are stored apart from this pair.
	 */
	private java.util.Date fromdate;
	private java.util.Date todate;
	private Long paymentModeId;

	private String printName;
	private String fatherName;
	private String batchName;
	private String programName;
	private String programCode;
	private String seatName;
	/**
	 * String identifier, distinct from the Long studentId. The getter names differ only in the
	 * case of their last letter (getStudentID against getStudentId), so check which one a caller
	 * binds to before changing either.
	 */
	private String studentID;
	private String programGroup;

	/**
	 * Aggregate amounts in the row's own currency, each with AL base and org currency twins below.
	 * All are boxed Doubles that stay null until set, so summing them without a null check throws
	 * on unboxing.
	 */
	private java.lang.Double totalBillAmount;
	private java.lang.Double totalCollectionAmount;
	private java.lang.Double totalPaymentAmount;
	private java.lang.Double totalNetCollectionAmount;
	private java.lang.Double totalOutstandingAmount;
	/**
	 * The same totals in the academy-location base currency. They are independent fields, not
	 * computed here from the plain totals and an exchange rate.
	 */
	private java.lang.Double totalBillAmountInALBaseCurrency;
	private java.lang.Double totalCollectionAmountInALBaseCurrency;
	private java.lang.Double totalPaymentAmountInALBaseCurrency;
	private java.lang.Double totalNetCollectionAmountInALBaseCurrency;
	private java.lang.Double totalOutstandingAmountInALBaseCurrency;
	/**
	 * Org-currency versions of the totals. Like the AL-base ones, callers fill them, and nothing
	 * in this class keeps them consistent with the plain figures.
	 */
	private java.lang.Double totalBillAmountInOrgCurrency;
	private java.lang.Double totalCollectionAmountInOrgCurrency;
	private java.lang.Double totalPaymentAmountInOrgCurrency;
	private java.lang.Double totalNetCollectionAmountInOrgCurrency;
	private java.lang.Double totalOutstandingAmountInOrgCurrency;
	/**
	 * Three status lists, one per enum type. Their setters store the caller's list reference
	 * without copying it, so later changes to that list show through this object, and a null list
	 * stays null.
	 */
	private java.util.List<in.oblaro.academia.common.enumeration.BillStatus> billStatus;
	private java.util.List<in.oblaro.academia.common.enumeration.ReceiptStatus> receiptStatus;
	private java.util.List<in.oblaro.academia.common.enumeration.PaymentStatus> paymentStatus;
	/**
	 * Several location ids held next to the single academyLocationId. The two are unrelated
	 * fields, so setting one leaves the other as it was.
	 */
	private java.util.List<java.lang.Long> academyLocationIds;

	/**
	 * Fields of a single receipt row. receiptNo is text, and receiptHeaderId, used for ordering,
	 * is a separate Long declared further down.
	 */
	private java.lang.String receiptNo;
	private java.util.Date receiptDate;
	/**
	 * Written through setAdjustmentDate, which carries a Jackson DateDeserializer annotation. JSON
	 * input for this property is therefore parsed by that class rather than by Jackson's default
	 * Date handling.
	 */
	private java.util.Date adjustmentDate;
	private java.lang.Double receiptAmount;
	private java.lang.Double settledAmount;
	/**
	 * Held apart from outstandingAmount and totalOutstandingAmount. No code here reconciles the
	 * three, so each reads back exactly what its own setter stored.
	 */
	private java.lang.Double netOutStandingAmount;
	private java.lang.Double receiptAmountInALBaseCurrency;
	private java.lang.Double settledAmountInALBaseCurrency;
	private java.lang.Double netOutStandingAmountInALBaseCurrency;
	private java.lang.Double receiptAmountInOrgCurrency;
	private java.lang.Double settledAmountInOrgCurrency;
	private java.lang.Double netOutStandingAmountInOrgCurrency;
	/**
	 * A single ReceiptStatus, distinct from the receiptStatus list above. setStatus writes this
	 * field, while setReceiptStatus writes the list.
	 */
	private in.oblaro.academia.common.enumeration.ReceiptStatus status;

	/**
	 * Fields of a single bill row. billId, used as a key, is a separate Long declared further
	 * down, so billNo and billId are set independently.
	 */
	private java.lang.String billNo;
	private java.util.Date billingDate;
	private java.lang.Double billAmount;
	private java.lang.Double outstandingAmount;
	private java.lang.Double billAmountInALBaseCurrency;
	private java.lang.Double outstandingAmountInALBaseCurrency;
	private java.lang.Double billAmountInOrgCurrency;
	private java.lang.Double outstandingAmountInOrgCurrency;
	/**
	 * A single BillStatus, not the billStatus list. setBillingStatus writes here, whereas
	 * setBillStatus writes the list even though its parameter is named billingStatus.
	 */
	private in.oblaro.academia.common.enumeration.BillStatus billingStatus;
	private java.lang.Long personId;
	private String admissionCode;
	/**
	 * Unlike most identifier fields in this class, which are Long, this one is a String. It is
	 * stored and returned as text, with no parsing.
	 */
	private String collectedById;
	private String collectedByName;
	private Long feeHeadId;
	private Long discountId;
	/**
	 * DiscountType enum for the row's discount. Nothing here combines it with discountAmount,
	 * which is a plain Double with its own currency twins.
	 */
	private in.oblaro.academia.common.enumeration.DiscountType discountType;
	private java.lang.Double discountAmount;
	private java.lang.Double discountAmountInALBaseCurrency;
	private java.lang.Double discountAmountInOrgCurrency;
	private String feeHeadName;

	/**
	 * Printable identifier kept as a String, independent of printName and of the numeric ids.
	 */
	private String printId;
	private String name;

	private java.lang.Double feeHeadAmount;
	private java.lang.Double feeHeadAmountInALBaseCurrency;
	private java.lang.Double feeHeadAmountInOrgCurrency;
	private String narration;

	/**
	 * The only field compareTo reads. It must be non-null on both objects being compared, or the
	 * Long comparison throws NullPointerException.
	 */
	private Long receiptHeaderId;
	private Long applicantId;

	private String paymentModeName;
	private String instrumentNo;
	/**
	 * Instrument details for a payment: number, date, amount with currency twins, and bank. They
	 * are stored independently of paymentModeId and paymentModeName.
	 */
	private java.util.Date instrumentDate;
	private java.lang.Double instrumentAmount;
	private java.lang.Double instrumentAmountInALBaseCurrency;
	private java.lang.Double instrumentAmountInOrgCurrency;
	private String instrumentBank;

	private String voucherModeName;

	private String applicationCode;
	/**
	 * currencyId and currencyCode are set independently. Nothing keeps the code matching the id,
	 * and either can be null while the other is set.
	 */
	private java.lang.Long currencyId;
	private java.lang.String currencyCode;
	private Long billId;
	/**
	 * dueDays and dueDate are stored side by side. Neither is derived from the other or from
	 * billingDate, so a caller that changes one must update the other itself.
	 */
	private Long dueDays;
	private java.util.Date dueDate;
	private Long ageingBracketId;

	private String userType;
	/**
	 * Enum for the raise-bill type. It is imported at the top, so its getter and setter use the
	 * short name RaiseBillType.
	 */
	private in.oblaro.academia.common.enumeration.RaiseBillType raiseBillType;

	private String code;

	private String studentCode;
	private String studentName;
	private String applicantCode;
	private String applicantName;
	/**
	 * The sponser spelling carries into getSponserId, getSponserCode and getSponserName, so bean
	 * property names built from those getters keep it.
	 */
	private Long sponserId;
	private String sponserCode;
	private String sponserName;
	private String discountCode;
	/**
	 * Boxed Booleans with no initializer, so they read null until set. A caller writing if
	 * (getOnlyStudent()) unboxes the value and throws when it was never set.
	 */
	private Boolean onlyStudent;
	private Boolean onlyApplicant;
	private String userCode;
	private String userName;
	private String dependentFeeHeadName;
	/**
	 * The dependent fee head amount has AL-base and org-currency twins like the other money
	 * fields, and no method here relates it to feeHeadAmount.
	 */
	private Double dependentFeeHeadAmount;
	private Double dependentFeeHeadAmountInALBaseCurrency;
	private Double dependentFeeHeadAmountInOrgCurrency;
	private String dependentValue;
	/**
	 * Boxed Boolean that starts null. Code that branches on it has to treat null separately from
	 * false.
	 */
	private Boolean whetherInclusive;
	/**
	 * Percentage and amount values for a dependent fee head, each with currency twins. This class
	 * applies neither of them to any amount.
	 */
	private Double dependentPercentageValue;
	private Double dependentAmountValue;
	private Double dependentPercentageValueInALBaseCurrency;
	private Double dependentAmountValueInALBaseCurrency;
	private Double dependentPercentageValueInOrgCurrency;
	private Double dependentAmountValueInOrgCurrency;
	/**
	 * Parent fee head id, stored independently of feeHeadId and of the dependentFeeHead list
	 * declared further down.
	 */
	private Long parentFeeHeadId;
	private String academyLocationName;
	private String motherName;
	/**
	 * The Gender enum, the genderName String and the genderId Long declared further down are three
	 * independent fields. Setting one does not fill the others.
	 */
	private in.oblaro.academia.common.enumeration.Gender gender;
	private String cast;
	private String mobileNo;
	private String address;
	private String bankName;
	private String genderName;
	/**
	 * Counts stored as boxed Long, null until set, so a missing count reads null, not zero.
	 */
	private Long studentCount;
	/**
	 * Sum of fee head amounts with its two currency twins. Callers supply all three, because
	 * nothing here adds up feeHeadAmount values.
	 */
	private Double feeHeadSumAmount;
	private Double feeHeadSumAmountInALBaseCurrency;
	private Double feeHeadSumAmountInOrgCurrency;
	private Long applicantCount;
	private String emailId;
	private Double totalReceiptAmount;
	private Double totalReceiptAmountInALBaseCurrency;
	private Double totalReceiptAmountInOrgCurrency;
	/**
	 * List of program ids, stored by reference next to the single programId. The single and list
	 * forms are unrelated fields.
	 */
	private List<Long> programIds;
	/**
	 * feeHeadAmountRWHD and its two currency twins are independent of feeHeadAmount and change
	 * only through their own setters.
	 */
	private Double feeHeadAmountRWHD;
	private Double feeHeadAmountRWHDInALBaseCurrency;
	private Double feeHeadAmountRWHDInOrgCurrency;
	private Long programCategoryId;
	private String discountRemark;
	private Long programBatchSeatConfigId;
	private Long billFeePlanRuleStageId;
	/**
	 * Receipt date range. The fields use the spelling reciept, which carries into getRecieptToDate
	 * and getRecieptFromDate.
	 */
	private Date recieptToDate;
	private Date recieptFromDate;
	/**
	 * Instrument and settlement date ranges, each a pair of independent Dates with no ordering
	 * check between its ends.
	 */
	private Date instrumentToDate;
	private Date instrumentFromDate;
	private String billedUserType;
	private Long userId;
	private String personFirstName;
	private String personMiddleName;
	private String personLastName;
	private Date settlementToDate;
	private Date settlementFromDate;
	/**
	 * A primitive boolean, so unlike the Boolean flags around it, it starts false and can never be
	 * null. Both setIsStudent and setStudent write it.
	 */
	private boolean isStudent;
	private Date admissionDate;
	private String periodName;
	private String feePlanName;
	private String feePlanRule;
	/**
	 * The lower-case p in feeplanRuleId carries into getFeeplanRuleId and setFeeplanRuleId, unlike
	 * feePlanRuleStageId, which keeps a capital P.
	 */
	private Long feeplanRuleId;
	private String feePlanRuleStage;
	private Long intakeYear;
	private Long feePlanRuleStageId;
	private String previousFeePlanRule;
	private Date previousJoinDate;
	private String previousFeePlanName;
	private Date feePlanAppliedDate;
	private String mobileCountryCode;
	private String mobileNumber;
	private String appprogramName;
	private String accountingYear;
	/**
	 * List of student ids, stored as the caller's reference and not copied.
	 */
	private List<Long> studentIds;
	private String fatherMobileNo;
	private String outstandingRemark;
	/**
	 * Held as a single String, not as a Long or a list, and returned exactly as stored.
	 */
	private String outstandingBillsId;
	/**
	 * Bill due date range, two independent Dates. No method compares them with dueDate.
	 */
	private Date billDueFromDate;
	private Date billDueToDate;
	private Long sectionId;
	/**
	 * Initialized to false, so getIsSchool returns false rather than null on a new instance. A
	 * later setIsSchool(null) can still make it null.
	 */
	private Boolean isSchool = false;
	private String section;
	private Double feeAmount;
	private Double feeAmountInALBaseCurrency;
	private Double feeAmountInOrgCurrency;
	/**
	 * Fee head ids in a List of Long, stored by reference. It is a different field from
	 * dependentFeeHeadName and dependentFeeHeadAmount.
	 */
	private List<Long> dependentFeeHead;
	private String studentStatus;
	/**
	 * Initialized to false like isSchool, so getAllStudent gives false, not null, until a setter
	 * changes it.
	 */
	private Boolean allStudent = false;
	private String screenName;
	/**
	 * Text recorded next to the converted amounts. No code in this class reads it to choose or
	 * perform a conversion.
	 */
	private String conversionType;
	/**
	 * Each converted amount is a single Double with no currency twins. Callers fill these, since
	 * this class does no conversion.
	 */
	private Double convertedReceiptAmount;
	private Double convertedSettledAmount;
	private Double convertedInvoiceAmount;
	private Double convertedOutstandingAmount;
	private Double convertedFeeAmount;
	private Double convertedDiscountAmount;
	private Double convertedFeeHeadAmount;
	private Double convertedInstrumentAmount;
	private Double convertedDependentFeeAmount;
	private Double convertedDebitAmount;
	private Double convertedCreditAmount;
	/**
	 * Currency entities for the receipt and the bill. They sit beside the separate
	 * receiptCurrencyId and billCurrencyId, billCurrencyCode and billCurrencyName fields, and none
	 * is kept in step with the others.
	 */
	private Currency receiptCurrency;
	private Currency billCurrency;
	/**
	 * Exchange rates stored as Doubles, while currencyExchangeRate further down is a String. No
	 * method multiplies an amount by them: with a receipt amount of 100 and a rate of 2, nothing
	 * here yields 200, so the caller sets the converted field itself.
	 */
	private Double acadLocExchangeRate;
	private Double orgExchangeRate;
	/**
	 * A from and to pair of Currency entities, stored only. No rate or amount here is tied to
	 * them.
	 */
	private Currency fromCurrency;
	private Currency toCurrency;
	private Long receiptCurrencyId;
	/**
	 * Org-side converted amounts for fee head and receipt, stored independently of
	 * convertedFeeHeadAmount and convertedReceiptAmount.
	 */
	private Double convertedOrgFeeHeadAmount;
	private Double convertedOrgReceiptAmount;
	/**
	 * Base currency code, held next to baseCurrencyId and baseCurrencyName, which are declared
	 * further down and set separately.
	 */
	private String baseCurrencyCode;
	/**
	 * Scholarship totals held independently. With a total of 1000 and 400 disbursed, pending is
	 * not computed as 600 here: getTotalScholarshipPendingAmount returns only what its setter
	 * stored.
	 */
	private Double totalScholarshipAmount;
	private Double totalScholarshipDisbursedAmount;
	private Double totalScholarshipPendingAmount;
	/**
	 * Sequence and grouping values for fee heads. whetherGroupingFeeHead is a boxed Boolean that
	 * reads null until set.
	 */
	private Long feeHeadSequence;
	private Boolean whetherGroupingFeeHead;
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private Long groupingFeeHeadSequence;
	private String groupingFeeHeadSequenceName;
	/**
	 * The field name starts with two capital letters. Its setter therefore assigns it without
	 * this, because the parameter fHId differs in case.
	 */
	private Long FHId;
	private Long paymentPlanId;
	private Long nationalityId;
	private Long genderId;
	/**
	 * Boolean flags for person attributes, each null until set, so callers must handle three
	 * states.
	 */
	private Boolean isPermanentResident;
	private Boolean isAsylumSeeker;
	private Boolean areYouRefugee;
	private Boolean isBursaryRequirements;
	private Long castCategoryId;
	private String paymentPlanName;

	/**
	 * Adjusted, opening debit, opening credit and balance amounts kept side by side. balanceAmount
	 * is not computed from the openings here.
	 */
	private Double totalAdjustedAmount;
	private Double openingDebitAmount;
	private Double openingCreditAmount;
	private Double balanceAmount;

	/**
	 * Payment and receipt balance totals, each a plain Double with no currency twins.
	 */
	private Double totalPaymentBalanceAmount;
	private Double totalReceiptBalanceAmount;
	/**
	 * Text code kept apart from the debit and credit amount fields. No method here reads it to
	 * choose between them.
	 */
	private String debitCreditCode;
	
	/**
	 * Id lists stored by reference, next to the single programGroupId and feeHeadId fields, which
	 * they do not affect.
	 */
	private List<Long> programGroupIds;
	private List<Long> feeHeadIds;
	private Date billingStartDate;
	private String academyName;
	private String locationName;
	/**
	 * Boxed Boolean, so an admission status that was never set reads null rather than false.
	 */
	private Boolean admissionStatus;
	private String nationalId;
	private Long modeOfDeliveryId;
	
	
	
	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	/**
	 * Reads a field declared further down the class. Java allows this forward use inside a method
	 * body, and the Integer is null until setAlSize runs.
	 */
	public Integer getAlSize() {
		return alSize;
	}

	public void setAlSize(Integer alSize) {
		this.alSize = alSize;
	}

	/**
	 * orgCurrencyId and orgCurrency are two separate Long fields. Each getter returns only its own
	 * field, so callers must agree on which one holds the org currency.
	 */
	public Long getOrgCurrencyId() {
		return orgCurrencyId;
	}

	public void setOrgCurrencyId(Long orgCurrencyId) {
		this.orgCurrencyId = orgCurrencyId;
	}

	public String getOrgCurrencyName() {
		return orgCurrencyName;
	}

	public void setOrgCurrencyName(String orgCurrencyName) {
		this.orgCurrencyName = orgCurrencyName;
	}

	/**
	 * A Long held apart from baseCurrencyId. This class does not link the two.
	 */
	public Long getAlCurrency() {
		return alCurrency;
	}

	public void setAlCurrency(Long alCurrency) {
		this.alCurrency = alCurrency;
	}

	public String getOrgCurrencyCode() {
		return orgCurrencyCode;
	}

	public void setOrgCurrencyCode(String orgCurrencyCode) {
		this.orgCurrencyCode = orgCurrencyCode;
	}

	/**
	 * Returns null on a fresh object, since only the setter swaps null for a space.
	 */
	public String getCurrencyForAdjustment() {
		return currencyForAdjustment;
	}

	public void setCurrencyForAdjustment(String currencyForAdjustment) {
		// Replaces a null argument with a single space, so after any call the field is non-null.
		// setCurrencyForAdjustment(null) stores " ", while any other string, the empty string
		// included, is stored unchanged.
		this.currencyForAdjustment = currencyForAdjustment != null ? currencyForAdjustment : " ";
	}
	
	/**
	 * Boxed Boolean returned as stored. It is null until setIsMultiCurrency runs, so callers that
	 * unbox it must check for null first.
	 */
	public Boolean getIsMultiCurrency() {
		return isMultiCurrency;
	}

	public void setIsMultiCurrency(Boolean isMultiCurrency) {
		this.isMultiCurrency = isMultiCurrency;
	}
	
	public Boolean getIsSingleAl() {
		return isSingleAl;
	}

	public void setIsSingleAl(Boolean isSingleAl) {
		this.isSingleAl = isSingleAl;
	}

	/**
	 * These currency fields are declared after the methods that use them. Their position in the
	 * class body does not affect access, and since none has an initializer, all start null.
	 */
	private String orgCurrencyCode;
	
	private String currencyForAdjustment;
	
	/**
	 * Both flags are boxed Booleans, so callers branching on multi-currency or single-location
	 * cases must allow for null.
	 */
	private Boolean isMultiCurrency;
	private Boolean isSingleAl;
	private Long orgCurrency;
	/**
	 * Integer count with no default. getAlSize returns null, not zero, until it is set.
	 */
	private Integer alSize;
	private Long baseCurrencyId;
	private Long orgCurrencyId;
	private String baseCurrencyName;
	private String orgCurrencyName;
	/**
	 * The exchange rate here is text, unlike the Double acadLocExchangeRate and orgExchangeRate,
	 * and no method parses it.
	 */
	private String currencyExchangeRate;
	private String currencyName;
	private Long alCurrency;
	
	/**
	 * Bill currency as an id, a code and a name, separate from the billCurrency entity field.
	 * Setting the entity does not fill these three.
	 */
	private Long billCurrencyId;
	private String billCurrencyCode;
	private String billCurrencyName;

	/**
	 * Returns false on a new instance because of the field initializer. It returns null only after
	 * setAllStudent(null).
	 */
	public Boolean getAllStudent() {
		return allStudent;
	}

	public void setAllStudent(Boolean allStudent) {
		this.allStudent = allStudent;
	}

	/**
	 * @return the adjustmentDate
	 */
	public java.util.Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * @param adjustmentDate the adjustmentDate to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(java.util.Date adjustmentDate) {
		// When Jackson binds JSON, the annotated DateDeserializer has already produced this Date.
		// A direct Java call stores the argument as given, with no parsing.
		this.adjustmentDate = adjustmentDate;
	}

	/**
	 * get admission id
	 * 
	 * @return
	 */
	public Long getAdmissionId() {
		return admissionId;
	}

	/**
	 * set admission id
	 * 
	 * @param admissionId
	 */
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * getAcademyLocation id
	 * 
	 * @return
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	/**
	 * setting Acadmy Location
	 * 
	 * @param academyLocationId
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * Get Printed fee voucher Name
	 * 
	 * @return
	 */
	public String getPrintName() {
		return printName;
	}

	/**
	 * Set PrintVocuher Name
	 * 
	 * @param printName
	 */
	public void setPrintName(String printName) {
		this.printName = printName;
	}

	/**
	 * Get Father name
	 * 
	 * @return
	 */
	public String getFatherName() {
		return fatherName;
	}

	/**
	 * set father name
	 * 
	 * @param fatherName
	 */
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	/**
	 * Get Batch Name
	 * 
	 * @return
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * set Batch Name
	 * 
	 * @param batchName
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * Get Program Name
	 * 
	 * @return
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * set Program Name
	 * 
	 * @param programName
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * Get Seat Name
	 * 
	 * @return
	 */
	public String getSeatName() {
		return seatName;
	}

	/**
	 * set Seatname
	 * 
	 * @param seatName
	 */
	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	/**
	 * get Total fee Amount
	 * 
	 * @return
	 */
	public java.lang.Double getTotalBillAmount() {
		// Reads the plain-currency total only. The AL-base and org twins have their own getters
		// and may differ or be null.
		return this.totalBillAmount;
	}

	/**
	 * set Total fee Amount
	 * 
	 * @param totalBillAmount
	 */
	public void setTotalBillAmount(java.lang.Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}

	/**
	 * get Total collection Amount
	 * 
	 * @return
	 */
	public java.lang.Double getTotalCollectionAmount() {
		return totalCollectionAmount;
	}

	/**
	 * set Total collection Amount
	 * 
	 * @param totalCollectionAmount
	 */
	public void setTotalCollectionAmount(java.lang.Double totalCollectionAmount) {
		this.totalCollectionAmount = totalCollectionAmount;
	}

	/**
	 * Get Total payment Amount
	 * 
	 * @return
	 */
	public java.lang.Double getTotalPaymentAmount() {
		return this.totalPaymentAmount;
	}

	/**
	 * Set Total payment Amount
	 * 
	 * @param totalPaymentAmount
	 */
	public void setTotalPaymentAmount(java.lang.Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}

	/**
	 * Get Net collection Amount
	 * 
	 * @return
	 */
	public java.lang.Double getTotalNetCollectionAmount() {
		return this.totalNetCollectionAmount;
	}

	/**
	 * set Net collection Amount
	 * 
	 * @param totalNetCollectionAmount
	 */
	public void setTotalNetCollectionAmount(java.lang.Double totalNetCollectionAmount) {
		this.totalNetCollectionAmount = totalNetCollectionAmount;
	}

	/**
	 * Get Total Outstanding Amount
	 * 
	 * @return
	 */
	public java.lang.Double getTotalOutstandingAmount() {
		return this.totalOutstandingAmount;
	}

	/**
	 * set Total Outstanding Amount
	 * 
	 * @param totalOutstandingAmount
	 */
	public void setTotalOutstandingAmount(java.lang.Double totalOutstandingAmount) {
		this.totalOutstandingAmount = totalOutstandingAmount;
	}

	/**
	 * get Bill Status
	 * 
	 * @return
	 */
	public java.util.List<in.oblaro.academia.common.enumeration.BillStatus> getBillStatus() {
		return billStatus;
	}

	/**
	 * set Bill status
	 * 
	 * @param billingStatus
	 */
	public void setBillStatus(java.util.List<in.oblaro.academia.common.enumeration.BillStatus> billingStatus) {
		// Despite the parameter name, this writes the billStatus list by reference and leaves the
		// single billingStatus field untouched.
		this.billStatus = billingStatus;
	}

	/**
	 * Get receipt status
	 * 
	 * @return
	 */
	public java.util.List<in.oblaro.academia.common.enumeration.ReceiptStatus> getReceiptStatus() {
		return this.receiptStatus;
	}

	/**
	 * set receipt status
	 * 
	 * @param status
	 */
	public void setReceiptStatus(java.util.List<in.oblaro.academia.common.enumeration.ReceiptStatus> status) {
		// Writes the receiptStatus list by reference. The single status field set by setStatus is
		// not changed.
		this.receiptStatus = status;
	}

	/**
	 * get Payment status
	 * 
	 * @return
	 */
	public java.util.List<in.oblaro.academia.common.enumeration.PaymentStatus> getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * set payment status
	 * 
	 * @param status
	 */
	public void setPaymentStatus(java.util.List<in.oblaro.academia.common.enumeration.PaymentStatus> status) {
		// Stores the caller's list by reference, so later changes to that list show through
		// getPaymentStatus.
		this.paymentStatus = status;
	}

	/**
	 * @return the studentID
	 */
	public String getStudentID() {
		return studentID;
	}

	/**
	 * @param studentID the studentID to set
	 */
	public void setStudentID(String studentID) {
		// Writes the String studentID only. The Long studentId stays as it was.
		this.studentID = studentID;
	}

	/**
	 * @return the studentId
	 */
	public Long getStudentId() {
		return studentId;
	}

	/**
	 * @param studentId the studentId to set
	 */
	public void setStudentId(Long studentId) {
		// Writes the Long studentId only. The String studentID is a different field.
		this.studentId = studentId;
	}

	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}

	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the seatId
	 */
	public Long getSeatId() {
		return seatId;
	}

	/**
	 * @param seatId the seatId to set
	 */
	public void setSeatId(Long seatId) {
		this.seatId = seatId;
	}

	/**
	 * @return the voucherMode
	 */
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	/**
	 * @param voucherMode the voucherMode to set
	 */
	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	/**
	 * @return the feePlanId
	 */
	public Long getFeePlanId() {
		return feePlanId;
	}

	/**
	 * @param feePlanId the feePlanId to set
	 */
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	/**
	 * @return the feePlanTypeId
	 */
	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}

	/**
	 * @param feePlanTypeId the feePlanTypeId to set
	 */
	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * @return the fromdate
	 */
	public java.util.Date getFromdate() {
		return fromdate;
	}

	/**
	 * @param fromdate the fromdate to set
	 */
	public void setFromdate(java.util.Date fromdate) {
		// No check ties this to todate. Calling setFromdate with a date after the stored todate is
		// accepted as is.
		this.fromdate = fromdate;
	}

	/**
	 * @return the todate
	 */
	public java.util.Date getTodate() {
		return todate;
	}

	/**
	 * @param todate the todate to set
	 */
	public void setTodate(java.util.Date todate) {
		this.todate = todate;
	}

	public java.util.List<java.lang.Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(java.util.List<java.lang.Long> academyLocationIds) {
		// The list is stored by reference, not copied. A caller who later clears its own list also
		// empties what getAcademyLocationIds returns.
		this.academyLocationIds = academyLocationIds;
	}

	/**
	 * @return the programGroupId
	 */
	public Long getProgramGroupId() {
		return programGroupId;
	}

	/**
	 * @param programGroupId the programGroupId to set
	 */
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	/**
	 * @return the programGroup
	 */
	public String getProgramGroup() {
		return programGroup;
	}

	/**
	 * @param programGroup the programGroup to set
	 */
	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

	/**
	 * @return the receiptDate
	 */
	public java.util.Date getReceiptDate() {
		return receiptDate;
	}

	/**
	 * @param receiptDate the receiptDate to set
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setReceiptDate(java.util.Date receiptDate) {
		// Carries the same DateDeserializer annotation as setAdjustmentDate, so JSON binding of
		// receiptDate goes through that class. The other Date setters here have no such annotation
		// and use Jackson's default handling.
		this.receiptDate = receiptDate;
	}

	/**
	 * @return the receiptAmount
	 */
	public java.lang.Double getReceiptAmount() {
		return receiptAmount;
	}

	/**
	 * @param receiptAmount the receiptAmount to set
	 */
	public void setReceiptAmount(java.lang.Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	/**
	 * @return the settledAmount
	 */
	public java.lang.Double getSettledAmount() {
		return settledAmount;
	}

	/**
	 * @param settledAmount the settledAmount to set
	 */
	public void setSettledAmount(java.lang.Double settledAmount) {
		this.settledAmount = settledAmount;
	}

	/**
	 * @return the receiptNo
	 */
	public java.lang.String getReceiptNo() {
		return receiptNo;
	}

	/**
	 * @param receiptNo the receiptNo to set
	 */
	public void setReceiptNo(java.lang.String receiptNo) {
		this.receiptNo = receiptNo;
	}

	/**
	 * @return the status
	 */
	public in.oblaro.academia.common.enumeration.ReceiptStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(in.oblaro.academia.common.enumeration.ReceiptStatus status) {
		// Writes the single ReceiptStatus. The receiptStatus list used by getReceiptStatus is a
		// separate field.
		this.status = status;
	}

	/**
	 * @return the billNo
	 */
	public java.lang.String getBillNo() {
		return billNo;
	}

	/**
	 * @param billNo the billNo to set
	 */
	public void setBillNo(java.lang.String billNo) {
		this.billNo = billNo;
	}

	/**
	 * @return the billingDate
	 */
	public java.util.Date getBillingDate() {
		return billingDate;
	}

	/**
	 * @param billingDate the billingDate to set
	 */
	public void setBillingDate(java.util.Date billingDate) {
		this.billingDate = billingDate;
	}

	/**
	 * @return the billAmount
	 */
	public java.lang.Double getBillAmount() {
		return billAmount;
	}

	/**
	 * @param billAmount the billAmount to set
	 */
	public void setBillAmount(java.lang.Double billAmount) {
		this.billAmount = billAmount;
	}

	/**
	 * @return the outstandingAmount
	 */
	public java.lang.Double getOutstandingAmount() {
		return outstandingAmount;
	}

	/**
	 * @param outstandingAmount the outstandingAmount to set
	 */
	public void setOutstandingAmount(java.lang.Double outstandingAmount) {
		this.outstandingAmount = outstandingAmount;
	}

	/**
	 * @return the billingStatus
	 */
	public in.oblaro.academia.common.enumeration.BillStatus getBillingStatus() {
		return billingStatus;
	}

	/**
	 * @param billingStatus the billingStatus to set
	 */
	public void setBillingStatus(in.oblaro.academia.common.enumeration.BillStatus billingStatus) {
		// Writes the single BillStatus field. getBillStatus reads the unrelated list, so it does
		// not reflect this value.
		this.billingStatus = billingStatus;
	}

	/**
	 * @return the paymentModeId
	 */
	public Long getPaymentModeId() {
		return paymentModeId;
	}

	/**
	 * @param paymentModeId the paymentModeId to set
	 */
	public void setPaymentModeId(Long paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	/**
	 * @return the personId
	 */
	public java.lang.Long getPersonId() {
		return personId;
	}

	/**
	 * @param personId the personId to set
	 */
	public void setPersonId(java.lang.Long personId) {
		this.personId = personId;
	}

	/**
	 * @return the admissionCode
	 */
	public String getAdmissionCode() {
		return admissionCode;
	}

	/**
	 * @param admissionCode the admissionCode to set
	 */
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	/**
	 * @return the collectedById
	 */
	public String getCollectedById() {
		return collectedById;
	}

	/**
	 * @param collectedById the collectedById to set
	 */
	public void setCollectedById(String collectedById) {
		// Takes a String, matching the field. Callers holding a numeric user id must convert it
		// themselves.
		this.collectedById = collectedById;
	}

	/**
	 * @return the collectedByName
	 */
	public String getCollectedByName() {
		return collectedByName;
	}

	/**
	 * @param collectedByName the collectedByName to set
	 */
	public void setCollectedByName(String collectedByName) {
		this.collectedByName = collectedByName;
	}

	/**
	 * @return the feeHeadId
	 */
	public Long getFeeHeadId() {
		return feeHeadId;
	}

	/**
	 * @param feeHeadId the feeHeadId to set
	 */
	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	/**
	 * @return the discountId
	 */
	public Long getDiscountId() {
		return discountId;
	}

	/**
	 * @param discountId the discountId to set
	 */
	public void setDiscountId(Long discountId) {
		this.discountId = discountId;
	}

	/**
	 * @return the discountType
	 */
	public in.oblaro.academia.common.enumeration.DiscountType getDiscountType() {
		return discountType;
	}

	/**
	 * @param discountType the discountType to set
	 */
	public void setDiscountType(in.oblaro.academia.common.enumeration.DiscountType discountType) {
		this.discountType = discountType;
	}

	/**
	 * @return the discountAmount
	 */
	public java.lang.Double getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * @param discountAmount the discountAmount to set
	 */
	public void setDiscountAmount(java.lang.Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * @return the feeHeadName
	 */
	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the feeHeadAmount
	 */
	public java.lang.Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	/**
	 * @param feeHeadAmount the feeHeadAmount to set
	 */
	public void setFeeHeadAmount(java.lang.Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	/**
	 * @return the narration
	 */
	public String getNarration() {
		return narration;
	}

	/**
	 * @param narration the narration to set
	 */
	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	public void setReceiptHeaderId(Long receiptHeaderId) {
		// Sets the key that compareTo orders by. Leaving it null on any instance makes sorting a
		// list containing that instance throw.
		this.receiptHeaderId = receiptHeaderId;
	}

	/**
	 * @return the applicantId
	 */
	public Long getApplicantId() {
		return applicantId;
	}

	/**
	 * @param applicantId the applicantId to set
	 */
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	/**
	 * @return the paymentModeName
	 */
	public String getPaymentModeName() {
		return paymentModeName;
	}

	/**
	 * @param paymentModeName the paymentModeName to set
	 */
	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	/**
	 * @return the instrumentNo
	 */
	public String getInstrumentNo() {
		return instrumentNo;
	}

	/**
	 * @param instrumentNo the instrumentNo to set
	 */
	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	/**
	 * @return the instrumentDate
	 */
	public java.util.Date getInstrumentDate() {
		return instrumentDate;
	}

	/**
	 * @param instrumentDate the instrumentDate to set
	 */
	public void setInstrumentDate(java.util.Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	/**
	 * @return the instrumentAmount
	 */
	public java.lang.Double getInstrumentAmount() {
		return instrumentAmount;
	}

	/**
	 * @param instrumentAmount the instrumentAmount to set
	 */
	public void setInstrumentAmount(java.lang.Double instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	/**
	 * @return the instrumentBank
	 */
	public String getInstrumentBank() {
		return instrumentBank;
	}

	/**
	 * @param instrumentBank the instrumentBank to set
	 */
	public void setInstrumentBank(String instrumentBank) {
		this.instrumentBank = instrumentBank;
	}

	/**
	 * @return the printId
	 */
	public String getPrintId() {
		return printId;
	}

	/**
	 * @param printId the printId to set
	 */
	public void setPrintId(String printId) {
		this.printId = printId;
	}

	/**
	 * @return the voucherModeName
	 */
	public String getVoucherModeName() {
		return voucherModeName;
	}

	/**
	 * @param voucherModeName the voucherModeName to set
	 */
	public void setVoucherModeName(String voucherModeName) {
		this.voucherModeName = voucherModeName;
	}

	/**
	 * Orders reports by receiptHeaderId ascending and returns only -1, 0 or 1. With ids 7 and 12,
	 * this returns -1 and a sort puts the id-7 row first. Equal ids give 0, so a stable sort such
	 * as Collections.sort keeps such rows in their input order. Every other field is ignored.
	 */
	@Override
	public int compareTo(FeeReportModel arg0) {
		// Throws NullPointerException when this.receiptHeaderId is null, and Long.compareTo throws
		// the same when the other object's id is null. A null argument object also throws when its
		// field is read.
		if (this.receiptHeaderId.compareTo(arg0.receiptHeaderId) > 0) {
			return 1;
		} else if (this.receiptHeaderId.compareTo(arg0.receiptHeaderId) < 0) {
			return -1;
		} else {
			// Reached only when neither comparison was strictly positive or negative.
			// Long.compareTo compares values, so two distinct Long objects both holding 5 give 0.
			return 0;
		}
	}

	/**
	 * @return the applicationCode
	 */
	public String getApplicationCode() {
		return applicationCode;
	}

	/**
	 * @param applicationCode the applicationCode to set
	 */
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	/**
	 * @return the currencyId
	 */
	public java.lang.Long getCurrencyId() {
		return currencyId;
	}

	/**
	 * @return the currencyCode
	 */
	public java.lang.String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(java.lang.Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(java.lang.String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * @return the billId
	 */
	public Long getBillId() {
		return billId;
	}

	/**
	 * @param billId the billId to set
	 */
	public void setBillId(Long billId) {
		this.billId = billId;
	}

	/**
	 * @return the dueDays
	 */
	public Long getDueDays() {
		// Returns the stored day count as set, without computing it from dueDate or the current
		// date.
		return dueDays;
	}

	/**
	 * @return the dueDate
	 */
	public java.util.Date getDueDate() {
		// Returns the stored Date as set. It is not derived from dueDays.
		return dueDate;
	}

	/**
	 * @param dueDays the dueDays to set
	 */
	public void setDueDays(Long dueDays) {
		this.dueDays = dueDays;
	}

	/**
	 * @param dueDate the dueDate to set
	 */
	public void setDueDate(java.util.Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * @return the ageingBracketId
	 */
	public Long getAgeingBracketId() {
		return ageingBracketId;
	}

	/**
	 * @param ageingBracketId the ageingBracketId to set
	 */
	public void setAgeingBracketId(Long ageingBracketId) {
		this.ageingBracketId = ageingBracketId;
	}

	/**
	 * @return
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * @param userType
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * @return
	 */
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	/**
	 * @param raiseBillType
	 */
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	/**
	 * @return the sponserId
	 */
	public Long getSponserId() {
		return sponserId;
	}

	/**
	 * @param sponserId the sponserId to set
	 */
	public void setSponserId(Long sponserId) {
		this.sponserId = sponserId;
	}

	/**
	 * @return the studentCode
	 */
	public String getStudentCode() {
		return studentCode;
	}

	/**
	 * @param studentCode the studentCode to set
	 */
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return studentName;
	}

	/**
	 * @param studentName the studentName to set
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * @return the applicantCode
	 */
	public String getApplicantCode() {
		return applicantCode;
	}

	/**
	 * @param applicantCode the applicantCode to set
	 */
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}

	/**
	 * @return the applicantName
	 */
	public String getApplicantName() {
		return applicantName;
	}

	/**
	 * @param applicantName the applicantName to set
	 */
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	/**
	 * @return the sponserCode
	 */
	public String getSponserCode() {
		return sponserCode;
	}

	/**
	 * @param sponserCode the sponserCode to set
	 */
	public void setSponserCode(String sponserCode) {
		this.sponserCode = sponserCode;
	}

	/**
	 * @return the sponserName
	 */
	public String getSponserName() {
		return sponserName;
	}

	/**
	 * @param sponserName the sponserName to set
	 */
	public void setSponserName(String sponserName) {
		this.sponserName = sponserName;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the discountCode
	 */
	public String getDiscountCode() {
		return discountCode;
	}

	/**
	 * @param discountCode the discountCode to set
	 */
	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	/**
	 * @return
	 */
	public Boolean getOnlyStudent() {
		// Returns the boxed value, which is null until setOnlyStudent runs.
		return onlyStudent;
	}

	/**
	 * @param onlyStudent
	 */
	public void setOnlyStudent(Boolean onlyStudent) {
		this.onlyStudent = onlyStudent;
	}

	/**
	 * @return
	 */
	public Boolean getOnlyApplicant() {
		return onlyApplicant;
	}

	/**
	 * @param onlyApplicant
	 */
	public void setOnlyApplicant(Boolean onlyApplicant) {
		this.onlyApplicant = onlyApplicant;
	}

	/**
	 * @return the dependentFeeHeadName
	 */
	public String getDependentFeeHeadName() {
		return dependentFeeHeadName;
	}

	/**
	 * @param dependentFeeHeadName the dependentFeeHeadName to set
	 */
	public void setDependentFeeHeadName(String dependentFeeHeadName) {
		this.dependentFeeHeadName = dependentFeeHeadName;
	}

	/**
	 * @return the dependentFeeHeadAmount
	 */
	public Double getDependentFeeHeadAmount() {
		return dependentFeeHeadAmount;
	}

	/**
	 * @param dependentFeeHeadAmount the dependentFeeHeadAmount to set
	 */
	public void setDependentFeeHeadAmount(Double dependentFeeHeadAmount) {
		this.dependentFeeHeadAmount = dependentFeeHeadAmount;
	}

	/**
	 * @return the dependentValue
	 */
	public String getDependentValue() {
		return dependentValue;
	}

	/**
	 * @param dependentValue the dependentValue to set
	 */
	public void setDependentValue(String dependentValue) {
		this.dependentValue = dependentValue;
	}

	/**
	 * @return
	 */
	public Boolean getWhetherInclusive() {
		// Returns the boxed flag, null until set. It is not derived from the dependent percentage
		// or amount fields.
		return whetherInclusive;
	}


	/**
	 * @param whetherInclusive
	 */
	public void setWhetherInclusive(Boolean whetherInclusive) {
		this.whetherInclusive = whetherInclusive;
	}

	/**
	 * @return the dependentPercentageValue
	 */
	public Double getDependentPercentageValue() {
		return dependentPercentageValue;
	}

	/**
	 * @param dependentPercentageValue the dependentPercentageValue to set
	 */
	public void setDependentPercentageValue(Double dependentPercentageValue) {
		this.dependentPercentageValue = dependentPercentageValue;
	}

	/**
	 * @return the dependentAmountValue
	 */
	public Double getDependentAmountValue() {
		return dependentAmountValue;
	}

	/**
	 * @param dependentAmountValue the dependentAmountValue to set
	 */
	public void setDependentAmountValue(Double dependentAmountValue) {
		this.dependentAmountValue = dependentAmountValue;
	}

	/**
	 * @return the parentFeeHeadId
	 */
	public Long getParentFeeHeadId() {
		return parentFeeHeadId;
	}

	/**
	 * @param parentFeeHeadId the parentFeeHeadId to set
	 */
	public void setParentFeeHeadId(Long parentFeeHeadId) {
		this.parentFeeHeadId = parentFeeHeadId;
	}

	/**
	 * @return the netOutStandingAmount
	 */
	public java.lang.Double getNetOutStandingAmount() {
		return netOutStandingAmount;
	}

	/**
	 * @param netOutStandingAmount the netOutStandingAmount to set
	 */
	public void setNetOutStandingAmount(java.lang.Double netOutStandingAmount) {
		this.netOutStandingAmount = netOutStandingAmount;
	}

	/**
	 * @return
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * @param userCode
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @return
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the academyLocationName
	 */
	public String getAcademyLocationName() {
		return academyLocationName;
	}

	/**
	 * @param academyLocationName the academyLocationName to set
	 */
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	/**
	 * @return the motherName
	 */
	public String getMotherName() {
		return motherName;
	}

	/**
	 * @param motherName the motherName to set
	 */
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	/**
	 * @return the gender
	 */
	public in.oblaro.academia.common.enumeration.Gender getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(in.oblaro.academia.common.enumeration.Gender gender) {
		this.gender = gender;
	}

	/**
	 * @return the cast
	 */
	public String getCast() {
		return cast;
	}

	/**
	 * @param cast the cast to set
	 */
	public void setCast(String cast) {
		this.cast = cast;
	}

	/**
	 * @return the mobileNo
	 */
	public String getMobileNo() {
		return mobileNo;
	}

	/**
	 * @param mobileNo the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param bankName the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return
	 */
	public String getGenderName() {
		return genderName;
	}

	/**
	 * @param genderName
	 */
	public void setGenderName(String genderName) {
		this.genderName = genderName;
	}

	/**
	 * @return
	 */
	public Long getStudentCount() {
		return studentCount;
	}

	/**
	 * @param studentCount
	 */
	public void setStudentCount(Long studentCount) {
		this.studentCount = studentCount;
	}

	/**
	 * Returns only what setFeeHeadSumAmount stored. Nothing here sums the fee head amounts.
	 */
	public java.lang.Double getFeeHeadSumAmount() {
		return feeHeadSumAmount;
	}

	public void setFeeHeadSumAmount(java.lang.Double feeHeadSumAmount) {
		this.feeHeadSumAmount = feeHeadSumAmount;
	}

	public Long getApplicantCount() {
		return applicantCount;
	}

	public void setApplicantCount(Long applicantCount) {
		this.applicantCount = applicantCount;
	}

	/**
	 * Getter for email id
	 * @return
	 */
	public String getEmailId() {
		return emailId;
	}

	/**
	 * Setter for EmailId
	 * @param emailId
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * @return the totalReceiptAmount
	 */
	public Double getTotalReceiptAmount() {
		return totalReceiptAmount;
	}

	/**
	 * @param totalReceiptAmount the totalReceiptAmount to set
	 */
	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}

	/**
	 * @return the programIds
	 */
	public List<Long> getProgramIds() {
		return programIds;
	}

	/**
	 * @param programIds the programIds to set
	 */
	public void setProgramIds(List<Long> programIds) {
		this.programIds = programIds;
	}

	public Double getFeeHeadAmountRWHD() {
		return feeHeadAmountRWHD;
	}

	public void setFeeHeadAmountRWHD(Double feeHeadAmountRWHD) {
		this.feeHeadAmountRWHD = feeHeadAmountRWHD;
	}

	/**
	 * @return
	 */
	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	/**
	 * @param programCategoryId
	 */
	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	/**
	 * @return
	 */
	public String getDiscountRemark() {
		return discountRemark;
	}

	/**
	 * @param discountRemark
	 */
	public void setDiscountRemark(String discountRemark) {
		this.discountRemark = discountRemark;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	/**
	 * @return
	 */
	public Date getRecieptToDate() {
		// The spelling reciept is part of this getter's name, so code and bound property names
		// must use it.
		return recieptToDate;
	}

	/**
	 * @param recieptToDate
	 */
	public void setRecieptToDate(Date recieptToDate) {
		this.recieptToDate = recieptToDate;
	}

	/**
	 * @return
	 */
	public Date getRecieptFromDate() {
		return recieptFromDate;
	}

	/**
	 * @param recieptFromDate
	 */
	public void setRecieptFromDate(Date recieptFromDate) {
		this.recieptFromDate = recieptFromDate;
	}

	public Date getInstrumentToDate() {
		return instrumentToDate;
	}

	public void setInstrumentToDate(Date instrumentToDate) {
		this.instrumentToDate = instrumentToDate;
	}

	public Date getInstrumentFromDate() {
		return instrumentFromDate;
	}

	public void setInstrumentFromDate(Date instrumentFromDate) {
		this.instrumentFromDate = instrumentFromDate;
	}

	/**
	 * @return the billedUserType
	 */
	public String getBilledUserType() {
		return billedUserType;
	}

	/**
	 * @param billedUserType the billedUserType to set
	 */
	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @return the billFeePlanRuleStageId
	 */
	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	/**
	 * @param billFeePlanRuleStageId the billFeePlanRuleStageId to set
	 */
	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	/**
	 * @return
	 */
	public String getPersonFirstName() {
		return personFirstName;
	}

	/**
	 * @param personFirstName
	 */
	public void setPersonFirstName(String personFirstName) {
		this.personFirstName = personFirstName;
	}

	/**
	 * @return
	 */
	public String getPersonMiddleName() {
		return personMiddleName;
	}

	/**
	 * @param personMiddleName
	 */
	public void setPersonMiddleName(String personMiddleName) {
		this.personMiddleName = personMiddleName;
	}

	/**
	 * @return
	 */
	public String getPersonLastName() {
		return personLastName;
	}

	/**
	 * @param personLastName
	 */
	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}

	public Date getSettlementToDate() {
		return settlementToDate;
	}

	public void setSettlementToDate(Date settlementToDate) {
		this.settlementToDate = settlementToDate;
	}

	public Date getSettlementFromDate() {
		return settlementFromDate;
	}

	public void setSettlementFromDate(Date settlementFromDate) {
		this.settlementFromDate = settlementFromDate;
	}

	/**
	 * Returns a primitive boolean, so it yields false rather than null when never set.
	 */
	public boolean getIsStudent() {
		return isStudent;
	}

	/**
	 * One of two setters for isStudent. setStudent writes the same field, so the last call of
	 * either one wins.
	 */
	public void setIsStudent(boolean isStudent) {
		this.isStudent = isStudent;
	}

	/**
	 * @return
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(String feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public String getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(String feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	/**
	 * Writes the same field as setIsStudent. For example, setIsStudent(true) followed by
	 * setStudent(false) leaves getIsStudent() false.
	 */
	public void setStudent(boolean isStudent) {
		this.isStudent = isStudent;
	}

	public Long getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(Long intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Long getFeeplanRuleId() {
		return feeplanRuleId;
	}

	public void setFeeplanRuleId(Long feeplanRuleId) {
		this.feeplanRuleId = feeplanRuleId;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAppprogramName() {
		return appprogramName;
	}

	public void setAppprogramName(String appprogramName) {
		this.appprogramName = appprogramName;
	}

	public List<Long> getStudentIds() {
		return studentIds;
	}

	/**
	 * Stores the caller's list reference, not a copy. Later edits to that list change what
	 * getStudentIds returns.
	 */
	public void setStudentIds(List<Long> studentIds) {
		this.studentIds = studentIds;
	}

	/**
	 * @return the accountingYear
	 */
	public String getAccountingYear() {
		return accountingYear;
	}

	/**
	 * @param accountingYear the accountingYear to set
	 */
	public void setAccountingYear(String accountingYear) {
		this.accountingYear = accountingYear;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getFatherMobileNo() {
		return fatherMobileNo;
	}

	public void setFatherMobileNo(String fatherMobileNo) {
		this.fatherMobileNo = fatherMobileNo;
	}

	public String getOutstandingRemark() {
		return outstandingRemark;
	}

	public void setOutstandingRemark(String outstandingRemark) {
		this.outstandingRemark = outstandingRemark;
	}

	public String getOutstandingBillsId() {
		return outstandingBillsId;
	}

	public void setOutstandingBillsId(String outstandingBillsId) {
		this.outstandingBillsId = outstandingBillsId;
	}

	public Date getBillDueFromDate() {
		return billDueFromDate;
	}

	public void setBillDueFromDate(Date billDueFromDate) {
		this.billDueFromDate = billDueFromDate;
	}

	public Date getBillDueToDate() {
		return billDueToDate;
	}

	public void setBillDueToDate(Date billDueToDate) {
		this.billDueToDate = billDueToDate;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * Returns false on a fresh instance because of the initializer. It returns null only if
	 * setIsSchool(null) has been called.
	 */
	public Boolean getIsSchool() {
		return isSchool;
	}

	/**
	 * Passing null overwrites the false default with null, and callers that unbox getIsSchool then
	 * throw.
	 */
	public void setIsSchool(Boolean isSchool) {
		this.isSchool = isSchool;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * @return the feeAmount
	 */
	public Double getFeeAmount() {
		return feeAmount;
	}

	/**
	 * @param feeAmount the feeAmount to set
	 */
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public List<Long> getDependentFeeHead() {
		return dependentFeeHead;
	}

	public void setDependentFeeHead(List<Long> dependentFeeHead) {
		this.dependentFeeHead = dependentFeeHead;
	}

	/**
	 * Each InALBaseCurrency getter here returns its own stored value and is not computed from the
	 * plain amount and acadLocExchangeRate.
	 */
	public Double getTotalBillAmountInALBaseCurrency() {
		return totalBillAmountInALBaseCurrency;
	}

	public void setTotalBillAmountInALBaseCurrency(Double totalBillAmountInALBaseCurrency) {
		this.totalBillAmountInALBaseCurrency = totalBillAmountInALBaseCurrency;
	}

	public Double getTotalCollectionAmountInALBaseCurrency() {
		return totalCollectionAmountInALBaseCurrency;
	}

	public void setTotalCollectionAmountInALBaseCurrency(Double totalCollectionAmountInALBaseCurrency) {
		this.totalCollectionAmountInALBaseCurrency = totalCollectionAmountInALBaseCurrency;
	}

	public Double getTotalPaymentAmountInALBaseCurrency() {
		return totalPaymentAmountInALBaseCurrency;
	}

	public void setTotalPaymentAmountInALBaseCurrency(Double totalPaymentAmountInALBaseCurrency) {
		this.totalPaymentAmountInALBaseCurrency = totalPaymentAmountInALBaseCurrency;
	}

	public Double getTotalNetCollectionAmountInALBaseCurrency() {
		return totalNetCollectionAmountInALBaseCurrency;
	}

	public void setTotalNetCollectionAmountInALBaseCurrency(Double totalNetCollectionAmountInALBaseCurrency) {
		this.totalNetCollectionAmountInALBaseCurrency = totalNetCollectionAmountInALBaseCurrency;
	}

	public Double getTotalOutstandingAmountInALBaseCurrency() {
		return totalOutstandingAmountInALBaseCurrency;
	}

	public void setTotalOutstandingAmountInALBaseCurrency(Double totalOutstandingAmountInALBaseCurrency) {
		this.totalOutstandingAmountInALBaseCurrency = totalOutstandingAmountInALBaseCurrency;
	}

	/**
	 * The InOrgCurrency getters likewise return only what their setters stored. Nothing applies
	 * orgExchangeRate to the plain totals.
	 */
	public Double getTotalBillAmountInOrgCurrency() {
		return totalBillAmountInOrgCurrency;
	}

	public void setTotalBillAmountInOrgCurrency(Double totalBillAmountInOrgCurrency) {
		this.totalBillAmountInOrgCurrency = totalBillAmountInOrgCurrency;
	}

	public Double getTotalCollectionAmountInOrgCurrency() {
		return totalCollectionAmountInOrgCurrency;
	}

	public void setTotalCollectionAmountInOrgCurrency(Double totalCollectionAmountInOrgCurrency) {
		this.totalCollectionAmountInOrgCurrency = totalCollectionAmountInOrgCurrency;
	}

	public Double getTotalPaymentAmountInOrgCurrency() {
		return totalPaymentAmountInOrgCurrency;
	}

	public void setTotalPaymentAmountInOrgCurrency(Double totalPaymentAmountInOrgCurrency) {
		this.totalPaymentAmountInOrgCurrency = totalPaymentAmountInOrgCurrency;
	}

	public Double getTotalNetCollectionAmountInOrgCurrency() {
		return totalNetCollectionAmountInOrgCurrency;
	}

	public void setTotalNetCollectionAmountInOrgCurrency(Double totalNetCollectionAmountInOrgCurrency) {
		this.totalNetCollectionAmountInOrgCurrency = totalNetCollectionAmountInOrgCurrency;
	}

	public Double getTotalOutstandingAmountInOrgCurrency() {
		return totalOutstandingAmountInOrgCurrency;
	}

	public void setTotalOutstandingAmountInOrgCurrency(Double totalOutstandingAmountInOrgCurrency) {
		this.totalOutstandingAmountInOrgCurrency = totalOutstandingAmountInOrgCurrency;
	}

	/**
	 * Receipt, settled and net outstanding amounts in AL base currency, each set independently of
	 * its plain-currency counterpart.
	 */
	public Double getReceiptAmountInALBaseCurrency() {
		return receiptAmountInALBaseCurrency;
	}

	public void setReceiptAmountInALBaseCurrency(Double receiptAmountInALBaseCurrency) {
		this.receiptAmountInALBaseCurrency = receiptAmountInALBaseCurrency;
	}

	public Double getSettledAmountInALBaseCurrency() {
		return settledAmountInALBaseCurrency;
	}

	public void setSettledAmountInALBaseCurrency(Double settledAmountInALBaseCurrency) {
		this.settledAmountInALBaseCurrency = settledAmountInALBaseCurrency;
	}

	public Double getNetOutStandingAmountInALBaseCurrency() {
		return netOutStandingAmountInALBaseCurrency;
	}

	public void setNetOutStandingAmountInALBaseCurrency(Double netOutStandingAmountInALBaseCurrency) {
		this.netOutStandingAmountInALBaseCurrency = netOutStandingAmountInALBaseCurrency;
	}

	public Double getReceiptAmountInOrgCurrency() {
		return receiptAmountInOrgCurrency;
	}

	public void setReceiptAmountInOrgCurrency(Double receiptAmountInOrgCurrency) {
		this.receiptAmountInOrgCurrency = receiptAmountInOrgCurrency;
	}

	public Double getSettledAmountInOrgCurrency() {
		return settledAmountInOrgCurrency;
	}

	public void setSettledAmountInOrgCurrency(Double settledAmountInOrgCurrency) {
		this.settledAmountInOrgCurrency = settledAmountInOrgCurrency;
	}

	public Double getNetOutStandingAmountInOrgCurrency() {
		return netOutStandingAmountInOrgCurrency;
	}

	public void setNetOutStandingAmountInOrgCurrency(Double netOutStandingAmountInOrgCurrency) {
		this.netOutStandingAmountInOrgCurrency = netOutStandingAmountInOrgCurrency;
	}

	/**
	 * Bill and outstanding amounts in the AL base and org currencies. Like the other twins, they
	 * are not derived from billAmount or outstandingAmount.
	 */
	public Double getBillAmountInALBaseCurrency() {
		return billAmountInALBaseCurrency;
	}

	public void setBillAmountInALBaseCurrency(Double billAmountInALBaseCurrency) {
		this.billAmountInALBaseCurrency = billAmountInALBaseCurrency;
	}

	public Double getOutstandingAmountInALBaseCurrency() {
		return outstandingAmountInALBaseCurrency;
	}

	public void setOutstandingAmountInALBaseCurrency(Double outstandingAmountInALBaseCurrency) {
		this.outstandingAmountInALBaseCurrency = outstandingAmountInALBaseCurrency;
	}

	public Double getBillAmountInOrgCurrency() {
		return billAmountInOrgCurrency;
	}

	public void setBillAmountInOrgCurrency(Double billAmountInOrgCurrency) {
		this.billAmountInOrgCurrency = billAmountInOrgCurrency;
	}

	public Double getOutstandingAmountInOrgCurrency() {
		return outstandingAmountInOrgCurrency;
	}

	public void setOutstandingAmountInOrgCurrency(Double outstandingAmountInOrgCurrency) {
		this.outstandingAmountInOrgCurrency = outstandingAmountInOrgCurrency;
	}

	public Double getDiscountAmountInALBaseCurrency() {
		return discountAmountInALBaseCurrency;
	}

	public void setDiscountAmountInALBaseCurrency(Double discountAmountInALBaseCurrency) {
		this.discountAmountInALBaseCurrency = discountAmountInALBaseCurrency;
	}

	public Double getDiscountAmountInOrgCurrency() {
		return discountAmountInOrgCurrency;
	}

	public void setDiscountAmountInOrgCurrency(Double discountAmountInOrgCurrency) {
		this.discountAmountInOrgCurrency = discountAmountInOrgCurrency;
	}

	public Double getFeeHeadAmountInALBaseCurrency() {
		return feeHeadAmountInALBaseCurrency;
	}

	public void setFeeHeadAmountInALBaseCurrency(Double feeHeadAmountInALBaseCurrency) {
		this.feeHeadAmountInALBaseCurrency = feeHeadAmountInALBaseCurrency;
	}

	public Double getFeeHeadAmountInOrgCurrency() {
		return feeHeadAmountInOrgCurrency;
	}

	public void setFeeHeadAmountInOrgCurrency(Double feeHeadAmountInOrgCurrency) {
		this.feeHeadAmountInOrgCurrency = feeHeadAmountInOrgCurrency;
	}

	public Double getInstrumentAmountInALBaseCurrency() {
		return instrumentAmountInALBaseCurrency;
	}

	public void setInstrumentAmountInALBaseCurrency(Double instrumentAmountInALBaseCurrency) {
		this.instrumentAmountInALBaseCurrency = instrumentAmountInALBaseCurrency;
	}

	public Double getInstrumentAmountInOrgCurrency() {
		return instrumentAmountInOrgCurrency;
	}

	public void setInstrumentAmountInOrgCurrency(Double instrumentAmountInOrgCurrency) {
		this.instrumentAmountInOrgCurrency = instrumentAmountInOrgCurrency;
	}

	public Double getDependentFeeHeadAmountInALBaseCurrency() {
		return dependentFeeHeadAmountInALBaseCurrency;
	}

	public void setDependentFeeHeadAmountInALBaseCurrency(Double dependentFeeHeadAmountInALBaseCurrency) {
		this.dependentFeeHeadAmountInALBaseCurrency = dependentFeeHeadAmountInALBaseCurrency;
	}

	public Double getDependentFeeHeadAmountInOrgCurrency() {
		return dependentFeeHeadAmountInOrgCurrency;
	}

	public void setDependentFeeHeadAmountInOrgCurrency(Double dependentFeeHeadAmountInOrgCurrency) {
		this.dependentFeeHeadAmountInOrgCurrency = dependentFeeHeadAmountInOrgCurrency;
	}

	public Double getDependentPercentageValueInALBaseCurrency() {
		return dependentPercentageValueInALBaseCurrency;
	}

	public void setDependentPercentageValueInALBaseCurrency(Double dependentPercentageValueInALBaseCurrency) {
		this.dependentPercentageValueInALBaseCurrency = dependentPercentageValueInALBaseCurrency;
	}

	public Double getDependentAmountValueInALBaseCurrency() {
		return dependentAmountValueInALBaseCurrency;
	}

	public void setDependentAmountValueInALBaseCurrency(Double dependentAmountValueInALBaseCurrency) {
		this.dependentAmountValueInALBaseCurrency = dependentAmountValueInALBaseCurrency;
	}

	public Double getDependentPercentageValueInOrgCurrency() {
		return dependentPercentageValueInOrgCurrency;
	}

	public void setDependentPercentageValueInOrgCurrency(Double dependentPercentageValueInOrgCurrency) {
		this.dependentPercentageValueInOrgCurrency = dependentPercentageValueInOrgCurrency;
	}

	public Double getDependentAmountValueInOrgCurrency() {
		return dependentAmountValueInOrgCurrency;
	}

	public void setDependentAmountValueInOrgCurrency(Double dependentAmountValueInOrgCurrency) {
		this.dependentAmountValueInOrgCurrency = dependentAmountValueInOrgCurrency;
	}

	public Double getFeeHeadSumAmountInALBaseCurrency() {
		return feeHeadSumAmountInALBaseCurrency;
	}

	public void setFeeHeadSumAmountInALBaseCurrency(Double feeHeadSumAmountInALBaseCurrency) {
		this.feeHeadSumAmountInALBaseCurrency = feeHeadSumAmountInALBaseCurrency;
	}

	public Double getFeeHeadSumAmountInOrgCurrency() {
		return feeHeadSumAmountInOrgCurrency;
	}

	public void setFeeHeadSumAmountInOrgCurrency(Double feeHeadSumAmountInOrgCurrency) {
		this.feeHeadSumAmountInOrgCurrency = feeHeadSumAmountInOrgCurrency;
	}

	public Double getTotalReceiptAmountInALBaseCurrency() {
		return totalReceiptAmountInALBaseCurrency;
	}

	public void setTotalReceiptAmountInALBaseCurrency(Double totalReceiptAmountInALBaseCurrency) {
		this.totalReceiptAmountInALBaseCurrency = totalReceiptAmountInALBaseCurrency;
	}

	public Double getTotalReceiptAmountInOrgCurrency() {
		return totalReceiptAmountInOrgCurrency;
	}

	public void setTotalReceiptAmountInOrgCurrency(Double totalReceiptAmountInOrgCurrency) {
		this.totalReceiptAmountInOrgCurrency = totalReceiptAmountInOrgCurrency;
	}

	public Double getFeeHeadAmountRWHDInALBaseCurrency() {
		return feeHeadAmountRWHDInALBaseCurrency;
	}

	public void setFeeHeadAmountRWHDInALBaseCurrency(Double feeHeadAmountRWHDInALBaseCurrency) {
		this.feeHeadAmountRWHDInALBaseCurrency = feeHeadAmountRWHDInALBaseCurrency;
	}

	public Double getFeeHeadAmountRWHDInOrgCurrency() {
		return feeHeadAmountRWHDInOrgCurrency;
	}

	public void setFeeHeadAmountRWHDInOrgCurrency(Double feeHeadAmountRWHDInOrgCurrency) {
		this.feeHeadAmountRWHDInOrgCurrency = feeHeadAmountRWHDInOrgCurrency;
	}

	public Double getFeeAmountInALBaseCurrency() {
		return feeAmountInALBaseCurrency;
	}

	public void setFeeAmountInALBaseCurrency(Double feeAmountInALBaseCurrency) {
		this.feeAmountInALBaseCurrency = feeAmountInALBaseCurrency;
	}

	public Double getFeeAmountInOrgCurrency() {
		return feeAmountInOrgCurrency;
	}

	public void setFeeAmountInOrgCurrency(Double feeAmountInOrgCurrency) {
		this.feeAmountInOrgCurrency = feeAmountInOrgCurrency;
	}

	/**
	 * Returns the exchange rate as text, exactly as stored, with no parsing into a number.
	 */
	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public String getConversionType() {
		return conversionType;
	}

	public void setConversionType(String conversionType) {
		this.conversionType = conversionType;
	}

	/**
	 * The converted getters return stored values. No conversion runs when they are called.
	 */
	public java.lang.Double getConvertedReceiptAmount() {
		return convertedReceiptAmount;
	}

	public void setConvertedReceiptAmount(java.lang.Double convertedReceiptAmount) {
		this.convertedReceiptAmount = convertedReceiptAmount;
	}

	public java.lang.Double getConvertedSettledAmount() {
		return convertedSettledAmount;
	}

	public void setConvertedSettledAmount(java.lang.Double convertedSettledAmount) {
		this.convertedSettledAmount = convertedSettledAmount;
	}

	public java.lang.Double getConvertedInvoiceAmount() {
		return convertedInvoiceAmount;
	}

	public void setConvertedInvoiceAmount(java.lang.Double convertedInvoiceAmount) {
		this.convertedInvoiceAmount = convertedInvoiceAmount;
	}

	public java.lang.Double getConvertedOutstandingAmount() {
		return convertedOutstandingAmount;
	}

	public void setConvertedOutstandingAmount(java.lang.Double convertedOutstandingAmount) {
		this.convertedOutstandingAmount = convertedOutstandingAmount;
	}

	public java.lang.Double getConvertedFeeAmount() {
		return convertedFeeAmount;
	}

	public void setConvertedFeeAmount(java.lang.Double convertedFeeAmount) {
		this.convertedFeeAmount = convertedFeeAmount;
	}

	public java.lang.Double getConvertedDiscountAmount() {
		return convertedDiscountAmount;
	}

	public void setConvertedDiscountAmount(java.lang.Double convertedDiscountAmount) {
		this.convertedDiscountAmount = convertedDiscountAmount;
	}

	public java.lang.Double getConvertedFeeHeadAmount() {
		return convertedFeeHeadAmount;
	}

	public void setConvertedFeeHeadAmount(java.lang.Double convertedFeeHeadAmount) {
		this.convertedFeeHeadAmount = convertedFeeHeadAmount;
	}

	public java.lang.Double getConvertedInstrumentAmount() {
		return convertedInstrumentAmount;
	}

	public void setConvertedInstrumentAmount(java.lang.Double convertedInstrumentAmount) {
		this.convertedInstrumentAmount = convertedInstrumentAmount;
	}

	public Double getConvertedDependentFeeAmount() {
		return convertedDependentFeeAmount;
	}

	public void setConvertedDependentFeeAmount(Double convertedDependentFeeAmount) {
		this.convertedDependentFeeAmount = convertedDependentFeeAmount;
	}

	public Double getConvertedDebitAmount() {
		return convertedDebitAmount;
	}

	public void setConvertedDebitAmount(Double convertedDebitAmount) {
		this.convertedDebitAmount = convertedDebitAmount;
	}

	public Double getConvertedCreditAmount() {
		return convertedCreditAmount;
	}

	public void setConvertedCreditAmount(Double convertedCreditAmount) {
		this.convertedCreditAmount = convertedCreditAmount;
	}
	

	/**
	 * Returns the stored Currency reference itself. receiptCurrencyId is a separate field and is
	 * not read from this entity.
	 */
	public Currency getReceiptCurrency() {
		return receiptCurrency;
	}

	public void setReceiptCurrency(Currency receiptCurrency) {
		this.receiptCurrency = receiptCurrency;
	}

	public Currency getBillCurrency() {
		return billCurrency;
	}

	public void setBillCurrency(Currency billCurrency) {
		this.billCurrency = billCurrency;
	}

	/**
	 * Returns null until set. No amount getter in this class reads this rate.
	 */
	public Double getAcadLocExchangeRate() {
		return acadLocExchangeRate;
	}

	public void setAcadLocExchangeRate(Double acadLocExchangeRate) {
		this.acadLocExchangeRate = acadLocExchangeRate;
	}

	public Double getOrgExchangeRate() {
		return orgExchangeRate;
	}

	public void setOrgExchangeRate(Double orgExchangeRate) {
		this.orgExchangeRate = orgExchangeRate;
	}
	

	public Currency getFromCurrency() {
		return fromCurrency;
	}

	public void setFromCurrency(Currency fromCurrency) {
		this.fromCurrency = fromCurrency;
	}

	public Currency getToCurrency() {
		return toCurrency;
	}

	public void setToCurrency(Currency toCurrency) {
		this.toCurrency = toCurrency;
	}
	

	/**
	 * A Long kept apart from the receiptCurrency entity. Setting one leaves the other unchanged.
	 */
	public Long getReceiptCurrencyId() {
		return receiptCurrencyId;
	}

	public void setReceiptCurrencyId(Long receiptCurrencyId) {
		this.receiptCurrencyId = receiptCurrencyId;
	}
	

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	

	public Double getConvertedOrgFeeHeadAmount() {
		return convertedOrgFeeHeadAmount;
	}

	public void setConvertedOrgFeeHeadAmount(Double convertedOrgFeeHeadAmount) {
		this.convertedOrgFeeHeadAmount = convertedOrgFeeHeadAmount;
	}
	
	

	public Double getConvertedOrgReceiptAmount() {
		return convertedOrgReceiptAmount;
	}

	public void setConvertedOrgReceiptAmount(Double convertedOrgReceiptAmount) {
		this.convertedOrgReceiptAmount = convertedOrgReceiptAmount;
	}
	

	/**
	 * Returns the stored id only. baseCurrencyCode and baseCurrencyName have their own setters and
	 * are not looked up from it.
	 */
	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	
	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}
	
	

	public String getBaseCurrencyName() {
		return baseCurrencyName;
	}

	public void setBaseCurrencyName(String baseCurrencyName) {
		this.baseCurrencyName = baseCurrencyName;
	}
	

	/**
	 * orgCurrency is a separate field from orgCurrencyId, and each getter returns only its own
	 * field.
	 */
	public Long getOrgCurrency() {
		return orgCurrency;
	}

	public void setOrgCurrency(Long orgCurrency) {
		this.orgCurrency = orgCurrency;
	}
	

	public String getBillCurrencyCode() {
		return billCurrencyCode;
	}

	public void setBillCurrencyCode(String billCurrencyCode) {
		this.billCurrencyCode = billCurrencyCode;
	}
	

	/**
	 * A Long separate from the billCurrency entity and from billCurrencyCode. Nothing keeps them
	 * in step.
	 */
	public Long getBillCurrencyId() {
		return billCurrencyId;
	}

	public void setBillCurrencyId(Long billCurrencyId) {
		this.billCurrencyId = billCurrencyId;
	}

	public Double getTotalScholarshipAmount() {
		return totalScholarshipAmount;
	}

	public void setTotalScholarshipAmount(Double totalScholarshipAmount) {
		this.totalScholarshipAmount = totalScholarshipAmount;
	}

	public Double getTotalScholarshipDisbursedAmount() {
		return totalScholarshipDisbursedAmount;
	}

	public void setTotalScholarshipDisbursedAmount(Double totalScholarshipDisbursedAmount) {
		this.totalScholarshipDisbursedAmount = totalScholarshipDisbursedAmount;
	}

	public String getBillCurrencyName() {
		return billCurrencyName;
	}

	public void setBillCurrencyName(String billCurrencyName) {
		this.billCurrencyName = billCurrencyName;
	}
	

	/**
	 * Returns only what was set. It is not computed as totalScholarshipAmount minus
	 * totalScholarshipDisbursedAmount.
	 */
	public Double getTotalScholarshipPendingAmount() {
		return totalScholarshipPendingAmount;
	}

	public void setTotalScholarshipPendingAmount(Double totalScholarshipPendingAmount) {
		this.totalScholarshipPendingAmount = totalScholarshipPendingAmount;
	}

	public Long getFeeHeadSequence() {
		return feeHeadSequence;
	}

	public void setFeeHeadSequence(Long feeHeadSequence) {
		this.feeHeadSequence = feeHeadSequence;
	}

	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}

	public Long getGroupingFeeHeadId() {
		return groupingFeeHeadId;
	}

	public void setGroupingFeeHeadId(Long groupingFeeHeadId) {
		this.groupingFeeHeadId = groupingFeeHeadId;
	}

	public String getGroupingFeeHeadName() {
		return groupingFeeHeadName;
	}

	public void setGroupingFeeHeadName(String groupingFeeHeadName) {
		this.groupingFeeHeadName = groupingFeeHeadName;
	}
	
	public Long getGroupingFeeHeadSequence() {
		return groupingFeeHeadSequence;
	}

	public void setGroupingFeeHeadSequence(Long groupingFeeHeadSequence) {
		this.groupingFeeHeadSequence = groupingFeeHeadSequence;
	}

	public String getGroupingFeeHeadSequenceName() {
		return groupingFeeHeadSequenceName;
	}

	public void setGroupingFeeHeadSequenceName(String groupingFeeHeadSequenceName) {
		this.groupingFeeHeadSequenceName = groupingFeeHeadSequenceName;
	}
	

	/**
	 * The getter name follows the field's two leading capitals, so callers call getFHId and
	 * setFHId.
	 */
	public Long getFHId() {
		return FHId;
	}

	public void setFHId(Long fHId) {
		// Assigns without this because the parameter fHId and the field FHId differ in the case of
		// their first letter, so the parameter does not shadow the field.
		FHId = fHId;
	}

	public Long getPaymentPlanId() {
		return paymentPlanId;
	}

	public void setPaymentPlanId(Long paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	public Long getNationalityId() {
		return nationalityId;
	}

	public void setNationalityId(Long nationalityId) {
		this.nationalityId = nationalityId;
	}

	/**
	 * @return the genderId
	 */
	public Long getGenderId() {
		return genderId;
	}

	/**
	 * @param genderId the genderId to set
	 */
	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}

	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}

	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}

	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}

	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}

	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	public Boolean getIsBursaryRequirements() {
		return isBursaryRequirements;
	}

	public void setIsBursaryRequirements(Boolean isBursaryRequirements) {
		this.isBursaryRequirements = isBursaryRequirements;
	}

	public Long getCastCategoryId() {
		return castCategoryId;
	}

	public void setCastCategoryId(Long castCategoryId) {
		this.castCategoryId = castCategoryId;
	}

	public String getPaymentPlanName() {
		return paymentPlanName;
	}

	public void setPaymentPlanName(String paymentPlanName) {
		this.paymentPlanName = paymentPlanName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.entity.BaseEntity#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Defers entirely to BaseEntity.equals, so BaseEntity alone decides when two reports are
		// equal. This method compares none of the fields declared in this class.
		return super.equals(obj);
	}

	/**
	 * @return the totalAdjustedAmount
	 */
	public Double getTotalAdjustedAmount() {
		return totalAdjustedAmount;
	}

	/**
	 * @param totalAdjustedAmount the totalAdjustedAmount to set
	 */
	public void setTotalAdjustedAmount(Double totalAdjustedAmount) {
		this.totalAdjustedAmount = totalAdjustedAmount;
	}

	/**
	 * @return the openingDebitAmount
	 */
	public Double getOpeningDebitAmount() {
		return openingDebitAmount;
	}

	/**
	 * @param openingDebitAmount the openingDebitAmount to set
	 */
	public void setOpeningDebitAmount(Double openingDebitAmount) {
		this.openingDebitAmount = openingDebitAmount;
	}

	/**
	 * @return the openingCreditAmount
	 */
	public Double getOpeningCreditAmount() {
		return openingCreditAmount;
	}

	/**
	 * @param openingCreditAmount the openingCreditAmount to set
	 */
	public void setOpeningCreditAmount(Double openingCreditAmount) {
		this.openingCreditAmount = openingCreditAmount;
	}

	/**
	 * @return the balanceAmount
	 */
	public Double getBalanceAmount() {
		// Returns the stored balance. It is not computed from openingDebitAmount,
		// openingCreditAmount or totalAdjustedAmount.
		return balanceAmount;
	}

	/**
	 * @param balanceAmount the balanceAmount to set
	 */
	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * @return the totalPaymentBalanceAmount
	 */
	public Double getTotalPaymentBalanceAmount() {
		return totalPaymentBalanceAmount;
	}

	/**
	 * @param totalPaymentBalanceAmount the totalPaymentBalanceAmount to set
	 */
	public void setTotalPaymentBalanceAmount(Double totalPaymentBalanceAmount) {
		this.totalPaymentBalanceAmount = totalPaymentBalanceAmount;
	}

	/**
	 * @return the totalReceiptBalanceAmount
	 */
	public Double getTotalReceiptBalanceAmount() {
		return totalReceiptBalanceAmount;
	}

	/**
	 * @param totalReceiptBalanceAmount the totalReceiptBalanceAmount to set
	 */
	public void setTotalReceiptBalanceAmount(Double totalReceiptBalanceAmount) {
		this.totalReceiptBalanceAmount = totalReceiptBalanceAmount;
	}

	/**
	 * @return the debitCreditCode
	 */
	public String getDebitCreditCode() {
		return debitCreditCode;
	}

	/**
	 * @param debitCreditCode the debitCreditCode to set
	 */
	public void setDebitCreditCode(String debitCreditCode) {
		this.debitCreditCode = debitCreditCode;
	}

	public List<Long> getProgramGroupIds() {
		return programGroupIds;
	}

	public void setProgramGroupIds(List<Long> programGroupIds) {
		this.programGroupIds = programGroupIds;
	}

	/**
	 * Returns the list reference set by setFeeHeadIds, or null if none was set.
	 */
	public List<Long> getFeeHeadIds() {
		return feeHeadIds;
	}

	public void setFeeHeadIds(List<Long> feeHeadIds) {
		this.feeHeadIds = feeHeadIds;
	}

	public Date getBillingStartDate() {
		return billingStartDate;
	}

	public void setBillingStartDate(Date billingStartDate) {
		this.billingStartDate = billingStartDate;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getPreviousFeePlanRule() {
		return previousFeePlanRule;
	}

	public void setPreviousFeePlanRule(String previousFeePlanRule) {
		this.previousFeePlanRule = previousFeePlanRule;
	}

	public Date getPreviousJoinDate() {
		return previousJoinDate;
	}

	public void setPreviousJoinDate(Date previousJoinDate) {
		this.previousJoinDate = previousJoinDate;
	}

	public String getPreviousFeePlanName() {
		return previousFeePlanName;
	}

	public void setPreviousFeePlanName(String previousFeePlanName) {
		this.previousFeePlanName = previousFeePlanName;
	}

	public Date getFeePlanAppliedDate() {
		return feePlanAppliedDate;
	}

	public void setFeePlanAppliedDate(Date feePlanAppliedDate) {
		this.feePlanAppliedDate = feePlanAppliedDate;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	
	/**
	 * @return the admissionStatus
	 */
	public Boolean getAdmissionStatus() {
		// Returns the boxed flag, so a status that was never set comes back null rather than
		// false.
		return admissionStatus;
	}

	/**
	 * @param admissionStatus the admissionStatus to set
	 */
	public void setAdmissionStatus(Boolean admissionStatus) {
		this.admissionStatus = admissionStatus;
	}
	

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	
}
