/*
 * Holds, as a mutable bean with no logic of its own, the values an invoice print or its JSON form
 * may need: bill number and dates, amounts with their in-words text, discount figures,
 * organization and location contact text, and name, code, batch and program details for several
 * kinds of billed party. Each getter returns its field and each setter stores its argument, so
 * totals, nested sums and worded amounts agree only if the caller sets them together. One instance
 * can carry a list of others of the same type. Jackson 1 maps JSON onto it through the setters,
 * and the billing date goes through a custom deserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.IntakeYear;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only one; Jackson 1
 * bean deserialization relies on it before calling the setters. Members of BaseEntity are
 * inherited as they stand.
 */
public class InvoicePrintingModel extends BaseEntity {

	/**
	 * The bill's identifying text. It is kept as a String, so it is stored and returned exactly as
	 * set, with no parsing or padding.
	 */
	private String billNo;
	/**
	 * Starts as null, unlike the outstanding, advance and net payable figures further down.
	 * Unboxing it as a double before it is set throws a NullPointerException.
	 */
	private Double totalAmount;
	/**
	 * Only this Date has a custom deserializer, on its setter. Every other Date field here uses
	 * Jackson's default date handling.
	 */
	private Date billingDate;
	/**
	 * Is set through a plain setter with no annotation. JSON for this field is therefore read with
	 * Jackson's default date handling, not the billing date's deserializer.
	 */
	private Date billingDueDate;
	private Long admissionId;
	private String program;
	private String batch;
	private String period;
	private String feeHeadName;
	private Double billableAmount;
	/**
	 * Free text that is never checked against the RaiseBillCategory enum. Any string, including
	 * null, is accepted.
	 */
	private String billedUserType;
	/**
	 * This enum field and the String raisebillCategory below are separate fields with separate
	 * accessors. Jackson treats their names as two distinct properties because the names differ
	 * only in letter case. Setting one never updates the other.
	 */
	private RaiseBillCategory raiseBillCategory;
	private String raisebillCategory;
	private String name;
	private String code;
	private String fatherName;
	private String motherName;
	private Long academyLocationId;
	/**
	 * Kept apart from acadLocDisplayName. A print that needs the display form must have that field
	 * set on its own.
	 */
	private String academyLocationName;
	/**
	 * An Integer count kept beside the Long feeHeadCount field. The two are never synchronised,
	 * and each stays null until it is set.
	 */
	private Integer noOfFeeheads;
	private Long feePlanRuleStageId;
	private String cityName;
	private String countryName;
	private String countryRegionName;
	private String address;
	private String phoneNo;
	private String phoneCountryCode;
	private String phoneAreaCode;
	private String primaryeEmailId;
	private String alternateEmailId;
	private String studentName;
	private String studentProram;
	private String programPrintName;
	/**
	 * This typed IntakeYear object and the intakeyear String below are separate fields. Their
	 * property names differ only in case, so Jackson binds each one on its own, and neither is
	 * derived from the other.
	 */
	private IntakeYear intakeYear;
	private String intakeyear;
	private String studentCode;
	private String studentBatch;
	private String studentPeriod;
	/**
	 * Student, applicant, sponsor, user, third-party and scholarship details each have their own
	 * set of name, code, batch and program fields. No getter falls back from one set to another,
	 * so a print reads only the set that was filled.
	 */
	private Long studentId;

	private String applicantName;
	private String applicantCode;
	private Long applicantId;
	private String applicantProgram;
	private String applicantBatch;
	private String applicantPeriod;
	
	private String sponsorName;
	private String sponsorshipCode;
	private String sponsorBatch;
	private String sponsorProgram;

	private String userName;
	private String userCode;
	private String userBatch;
	private String userProgram;
	
	private String feeThirdPartyName;
	private String feeThirdPartyCode;
	private String feeThirdPartyBatch;
	private String feeThirdPartyProgram;
	
	private String scholarshipCode;
	private String scholarshipName;
	private String scholarshipBatch;
	private String scholarshipProgram;


	/**
	 * None of the worded amounts (this one, totalAmountInWords, the Rands and Dong variants, and
	 * the after-discount text) is computed here. Changing a numeric amount leaves its worded text
	 * as it was until the caller sets it again.
	 */
	private String amountInWords;



	private String totalAmountInWords;

	private String currencyCode;
	/**
	 * Starts as null, while discountAmountSum and the recurring and adhoc discount amounts start
	 * at 0.0. Code that adds to this field must handle the null case first.
	 */
	private Double discountAmount;
	private String discountCode;
	private Long billFeePlanRuleStagesId;

	private Double feeAmount;

	private Double totalFeeAmount;

	private Long programGroupId;
	private Long applicantprogramgroupId;
	private String amountInWordsForRands;

	private Long totalPageCount;

	/**
	 * Initialised to 0.0 so that arithmetic on the getter works before any setter call. For
	 * example, 0.0 + 1500.0 gives 1500.0, where a null start would throw on unboxing. A setter
	 * call with null still puts null back.
	 */
	private Double totalOutStandingAmount=0.0;

	/**
	 * Same 0.0 start as the outstanding total. The net payable field is never derived from the
	 * outstanding and advance fields; all three hold whatever was last set.
	 */
	private Double advancedAmount=0.0;

	private Double netPayableAmount=0.0;

	/**
	 * An unqualified Date kept apart from billingDate, paymentDate and creationDateTime. No
	 * accessor links it to any of them.
	 */
	private Date date;
	
	private Date batchStartDate;

	private String bankName;
	private String accountNo;
	private String contactPerson;
	
	private String feePayerName;
	private String modeOfDelivery;
	private String registrationType;
	
	private String acadLocDisplayName;
	
	private String paymentMode;
	private String referenceNo;
	
	private Date paymentDate;
	
	private String applicantmodeOfDelivery;
	private String applicantregistrationType;
	private String applicantIntakeYear;
	
	private String seatType;
	private String mobileNumber;
	private Date scholarshipDecisionDate;
	
	private String scholarshipDecisionNo;

	private String studentEmailId;
	private String studentMobileNumber;

	private String amountInWordsForDong;
	private String nationalId;

	private Long organizationId;
	private String orgAddressText;
    private String orgPhoneNo;
    private Long studentPersonId;
    private String studentAddress;
    
    private String feePlanName;
    private Long feeHeadId;
    
    private Long feeStageHeadConfigurationId;
    
    /**
     * Unlike invoicedetailList, this list is not initialised. getDiscountCodes() returns null
     * until a list is set.
     */
    private List<String> discountCodes;

	/**
	 * The head-level amounts and their sums all start at 0.0, so they can be accumulated with
	 * getter-plus-value steps. For example, headAmountSum 0.0, then + 800.0, then + 200.0 gives
	 * 1000.0.
	 */
	private Double headDependantAmount=0.0;

	private Double headNetAmount=0.0;

	private Double discountAmountSum=0.0;

	private Double headDependantAmountSum=0.0;
	
	private Double headAmountSum=0.0;

	/**
	 * A Long count that starts as null. It is independent of the Integer noOfFeeheads above.
	 */
	private Long feeHeadCount;
	
	private Date dateOfDecision;
	private String decisionNumber;

	/**
	 * Dong amounts are held as Strings, not Doubles. Whatever formatting the caller applied is
	 * kept as given, and no arithmetic is done on them here.
	 */
	private String dongAmount;
	
	private String totalAmountInDong;

	private String remark;

	private String studentDept;

    private String studentSubDept;
    
    private String salutation;
    private String studentCity;
    private String studentCountryRegion;
    private String studentPinCode;
    private String studentCountry;
    
    private String studentBankName;
    private String studentAccNum;
    
    private String stdBeneficiaryName;
    private String stdFeeHeadName;
    
    /**
     * Each instance gets its own empty ArrayList at construction, so callers can add entries
     * without a null check. Entries are of this same type, and each has its own list in turn.
     */
    private List<InvoicePrintingModel> invoicedetailList = new ArrayList<>();
    
    /**
     * The BillStatus enum and the billstatusType String are separate fields. Jackson sees them as
     * different properties, and setting one leaves the other unchanged.
     */
    private BillStatus billStatus;
    
    private String billstatusType;
    
    /**
     * The balance and adjusted amounts start as null, not 0.0. Unboxing either one before it is
     * set throws a NullPointerException.
     */
    private Double balanceAmount;
    
    private Double adjustedAmount;
    
    private String feeStageName;
    
    private String courseName;
    
    /**
     * A mobile number stored as a Long carries only its numeric value. Text formatting such as a
     * leading zero or a plus sign is not part of what it holds.
     */
    private Long alMobileNo;
    
    /**
     * The recurring and adhoc discount amounts start at 0.0, but the recurring percentage below
     * starts as null. A percentage-based calculation must check for null first.
     */
    private Double discountAmountRecurring=0.0;
    
    private Double discountPercentageRecurring;
    
    private String discountCodeRecurring;
    
    private Double discountAmountAdhoc=0.0;
    
    private String discountCodeAdhoc;
    
    /**
     * Starts at 0.0 and is never derived from totalAmount and the discounts. Whoever applies the
     * discounts must set it, along with its worded form.
     */
    private Double totalAmountAfterDiscount=0.0;
    
    private String totalAmountInWordsAfterDiscount;
    
    private String academyLocationAddressText;
	private String academyLocationWebLink;
	private String organizationEmailPrimary;
	private String organizationEmailSecondary;
	private String academyLocationCountryName;
	
	private String passportNumber;
	
	private String billSemester;
    
	/**
	 * Returns null unless setBalanceAmount was called with a value.
	 */
	public Double getBalanceAmount() {
		return balanceAmount;
	}
	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}
	
	
	public String getBillstatusType() {
		return billstatusType;
	}
	public void setBillstatusType(String billstatusType) {
		this.billstatusType = billstatusType;
	}
	
	/**
	 * Stamped with the current time each time an instance is built, including when Jackson builds
	 * one, and replaced only if the JSON or a caller sets it.
	 */
	private Date creationDateTime=new Date();
	
	private String applicantEmailId;
	
	private String applicantMobileNo;
	
	private String feeRuleDesc;
	
	
	public String getApplicantEmailId() {
		return applicantEmailId;
	}
	public void setApplicantEmailId(String applicantEmailId) {
		this.applicantEmailId = applicantEmailId;
	}
	public String getApplicantMobileNo() {
		return applicantMobileNo;
	}
	public void setApplicantMobileNo(String applicantMobileNo) {
		this.applicantMobileNo = applicantMobileNo;
	}
	public String getFeeRuleDesc() {
		return feeRuleDesc;
	}
	public void setFeeRuleDesc(String feeRuleDesc) {
		this.feeRuleDesc = feeRuleDesc;
	}
	 
	/**
	 * Returns the Date object the field holds, not a copy. Calling setTime on the result changes
	 * this model's value, and the same holds for the other Date getters.
	 */
	public Date getCreationDateTime() {
		return creationDateTime;
	}
	/**
	 * Accepts null, which replaces the construction-time stamp. The getter then returns null.
	 */
	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}
	
	public BillStatus getBillStatus() {
		return billStatus;
	}
	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}
	/**
	 * Returns the list object itself. Adding or removing entries through the returned reference
	 * changes this model's detail rows directly.
	 */
	public List<InvoicePrintingModel> getInvoicedetailList() {
		return invoicedetailList;
	}
	/**
	 * Stores the given reference without copying it. Passing null makes the getter return null
	 * from then on, which removes the empty-list default.
	 */
	public void setInvoicedetailList(List<InvoicePrintingModel> invoicedetailList) {
		this.invoicedetailList = invoicedetailList;
	}
	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getAmountInWords() {
		return amountInWords;
	}
	public void setAmountInWords(String amountInWords) {
		this.amountInWords = amountInWords;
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
	public String getSponsorBatch() {
		return sponsorBatch;
	}
	public void setSponsorBatch(String sponsorBatch) {
		this.sponsorBatch = sponsorBatch;
	}
	public String getSponsorProgram() {
		return sponsorProgram;
	}
	public void setSponsorProgram(String sponsorProgram) {
		this.sponsorProgram = sponsorProgram;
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
	public String getUserBatch() {
		return userBatch;
	}
	public void setUserBatch(String userBatch) {
		this.userBatch = userBatch;
	}
	public String getUserProgram() {
		return userProgram;
	}
	public void setUserProgram(String userProgram) {
		this.userProgram = userProgram;
	}
	public String getFeeThirdPartyName() {
		return feeThirdPartyName;
	}
	public void setFeeThirdPartyName(String feeThirdPartyName) {
		this.feeThirdPartyName = feeThirdPartyName;
	}
	public String getFeeThirdPartyCode() {
		return feeThirdPartyCode;
	}
	public void setFeeThirdPartyCode(String feeThirdPartyCode) {
		this.feeThirdPartyCode = feeThirdPartyCode;
	}
	public String getFeeThirdPartyBatch() {
		return feeThirdPartyBatch;
	}
	public void setFeeThirdPartyBatch(String feeThirdPartyBatch) {
		this.feeThirdPartyBatch = feeThirdPartyBatch;
	}
	public String getFeeThirdPartyProgram() {
		return feeThirdPartyProgram;
	}
	public void setFeeThirdPartyProgram(String feeThirdPartyProgram) {
		this.feeThirdPartyProgram = feeThirdPartyProgram;
	}
	public String getScholarshipCode() {
		return scholarshipCode;
	}
	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}
	public String getScholarshipName() {
		return scholarshipName;
	}
	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}
	public String getScholarshipBatch() {
		return scholarshipBatch;
	}
	public void setScholarshipBatch(String scholarshipBatch) {
		this.scholarshipBatch = scholarshipBatch;
	}
	public String getScholarshipProgram() {
		return scholarshipProgram;
	}
	public void setScholarshipProgram(String scholarshipProgram) {
		this.scholarshipProgram = scholarshipProgram;
	}
	public String getApplicantProgram() {
		return applicantProgram;
	}
	public void setApplicantProgram(String applicantProgram) {
		this.applicantProgram = applicantProgram;
	}
	
	public String getStudentBatch() {
		return studentBatch;
	}
	public void setStudentBatch(String studentBatch) {
		this.studentBatch = studentBatch;
	}
	public String getApplicantBatch() {
		return applicantBatch;
	}
	public void setApplicantBatch(String applicantBatch) {
		this.applicantBatch = applicantBatch;
	}
	
	public String getStudentProram() {
		return studentProram;
	}
	public void setStudentProram(String studentProram) {
		this.studentProram = studentProram;
	}
	
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	/**
	 * The JSON property name comes from the accessor name. getBillNo maps to "billNo", and the
	 * same rule gives "primaryeEmailId" and "studentProram" for those fields, so JSON keys must
	 * match those spellings exactly.
	 */
	public String getBillNo() {
		return billNo;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * Jackson 1 applies DateDeserializer only when it fills this property from JSON. Direct Java
	 * calls to this setter store the Date unchanged.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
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

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}
	
	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getPeriod() {
		return period;
	}

	public String getFatherName() {
		return fatherName;
	}

	

	public String getMotherName() {
		return motherName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryRegionName() {
		return countryRegionName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public String getPhoneAreaCode() {
		return phoneAreaCode;
	}

	/**
	 * The accessor spelling fixes the JSON property name as "primaryeEmailId". Changing it would
	 * change the key Jackson reads and writes.
	 */
	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public String getAlternateEmailId() {
		return alternateEmailId;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCountryRegionName(String countryRegionName) {
		this.countryRegionName = countryRegionName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	public void setPhoneAreaCode(String phoneAreaCode) {
		this.phoneAreaCode = phoneAreaCode;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}

	public String getStudentPeriod() {
		return studentPeriod;
	}

	public void setStudentPeriod(String studentPeriod) {
		this.studentPeriod = studentPeriod;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public String getApplicantPeriod() {
		return applicantPeriod;
	}

	public void setApplicantPeriod(String applicantPeriod) {
		this.applicantPeriod = applicantPeriod;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	/**
	 * Returns the Integer count, which may be null. It is kept separately from getFeeHeadCount.
	 */
	public Integer getNoOfFeeheads() {
		return noOfFeeheads;
	}

	public void setNoOfFeeheads(Integer noOfFeeheads) {
		this.noOfFeeheads = noOfFeeheads;
	}

	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}

	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public String getDiscountCode() {
		return discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public Long getBillFeePlanRuleStagesId() {
		return billFeePlanRuleStagesId;
	}

	public void setBillFeePlanRuleStagesId(Long billFeePlanRuleStagesId) {
		this.billFeePlanRuleStagesId = billFeePlanRuleStagesId;
	}

	public Double getTotalFeeAmount() {
		return totalFeeAmount;
	}

	public void setTotalFeeAmount(Double totalFeeAmount) {
		this.totalFeeAmount = totalFeeAmount;
	}

	public Date getBillingDueDate() {
		return billingDueDate;
	}

	/**
	 * Stores the given Date with no conversion. The deserializer annotation on setBillingDate does
	 * not cover this setter.
	 */
	public void setBillingDueDate(Date billingDueDate) {
		this.billingDueDate = billingDueDate;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	public Long getApplicantprogramgroupId() {
		return applicantprogramgroupId;
	}

	public void setApplicantprogramgroupId(Long applicantprogramgroupId) {
		this.applicantprogramgroupId = applicantprogramgroupId;
	}

	public String getAmountInWordsForRands() {
		return amountInWordsForRands;
	}

	public void setAmountInWordsForRands(String amountInWordsForRands) {
		this.amountInWordsForRands = amountInWordsForRands;
	}

	public String getTotalAmountInWords() {
		return totalAmountInWords;
	}

	public void setTotalAmountInWords(String totalAmountInWords) {
		this.totalAmountInWords = totalAmountInWords;
	}

	public Long getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(Long totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	/**
	 * Returns 0.0 on a fresh instance, but null if a caller has set null.
	 */
	public Double getTotalOutStandingAmount() {
		return totalOutStandingAmount;
	}

	public void setTotalOutStandingAmount(Double totalOutStandingAmount) {
		this.totalOutStandingAmount = totalOutStandingAmount;
	}

	public Double getAdvancedAmount() {
		return advancedAmount;
	}

	/**
	 * Stores the value as given. The net payable amount is not recomputed from the advance and
	 * outstanding figures.
	 */
	public void setAdvancedAmount(Double advancedAmount) {
		this.advancedAmount = advancedAmount;
	}

	public Double getNetPayableAmount() {
		return netPayableAmount;
	}

	public void setNetPayableAmount(Double netPayableAmount) {
		this.netPayableAmount = netPayableAmount;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	/**
	 * Updates only the enum field. getRaisebillCategory keeps returning its own String, so a
	 * caller that prints the text must set both.
	 */
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public String getRaisebillCategory() {
		return raisebillCategory;
	}

	/**
	 * Stores free text with no check that it names a RaiseBillCategory constant.
	 */
	public void setRaisebillCategory(String raisebillCategory) {
		this.raisebillCategory = raisebillCategory;
	}

	public String getProgramPrintName() {
		return programPrintName;
	}

	public void setProgramPrintName(String programPrintName) {
		this.programPrintName = programPrintName;
	}

	public IntakeYear getIntakeYear() {
		return intakeYear;
	}

	/**
	 * Stores the IntakeYear object reference, which is shared with the caller, not copied. The
	 * String intakeyear field is left untouched.
	 */
	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getIntakeyear() {
		return intakeyear;
	}

	/**
	 * Sets only the String form of the intake year. getIntakeYear still returns whatever
	 * IntakeYear object was set before, or null.
	 */
	public void setIntakeyear(String intakeyear) {
		this.intakeyear = intakeyear;
	}

	public String getFeePayerName() {
		return feePayerName;
	}

	public void setFeePayerName(String feePayerName) {
		this.feePayerName = feePayerName;
	}

	public String getAcadLocDisplayName() {
		return acadLocDisplayName;
	}

	public void setAcadLocDisplayName(String acadLocDisplayName) {
		this.acadLocDisplayName = acadLocDisplayName;
	}

	public String getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(String modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public String getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(String registrationType) {
		this.registrationType = registrationType;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public String getApplicantmodeOfDelivery() {
		return applicantmodeOfDelivery;
	}

	public void setApplicantmodeOfDelivery(String applicantmodeOfDelivery) {
		this.applicantmodeOfDelivery = applicantmodeOfDelivery;
	}

	public String getApplicantregistrationType() {
		return applicantregistrationType;
	}

	public void setApplicantregistrationType(String applicantregistrationType) {
		this.applicantregistrationType = applicantregistrationType;
	}

	public String getApplicantIntakeYear() {
		return applicantIntakeYear;
	}

	public void setApplicantIntakeYear(String applicantIntakeYear) {
		this.applicantIntakeYear = applicantIntakeYear;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public Date getScholarshipDecisionDate() {
		return scholarshipDecisionDate;
	}

	public void setScholarshipDecisionDate(Date scholarshipDecisionDate) {
		this.scholarshipDecisionDate = scholarshipDecisionDate;
	}

	public String getScholarshipDecisionNo() {
		return scholarshipDecisionNo;
	}

	public void setScholarshipDecisionNo(String scholarshipDecisionNo) {
		this.scholarshipDecisionNo = scholarshipDecisionNo;
	}

	public String getStudentEmailId() {
		return studentEmailId;
	}

	public void setStudentEmailId(String studentEmailId) {
		this.studentEmailId = studentEmailId;
	}

	public String getStudentMobileNumber() {
		return studentMobileNumber;
	}

	public void setStudentMobileNumber(String studentMobileNumber) {
		this.studentMobileNumber = studentMobileNumber;
	}

	public String getAmountInWordsForDong() {
		return amountInWordsForDong;
	}

	public void setAmountInWordsForDong(String amountInWordsForDong) {
		this.amountInWordsForDong = amountInWordsForDong;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	/**
	 * Returns the Long count, null by default. It is independent of getNoOfFeeheads.
	 */
	public Long getFeeHeadCount() {
		return feeHeadCount;
	}

	public void setFeeHeadCount(Long feeHeadCount) {
		this.feeHeadCount = feeHeadCount;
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

	public Long getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Long studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	public String getStudentAddress() {
		return studentAddress;
	}

	public void setStudentAddress(String studentAddress) {
		this.studentAddress = studentAddress;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	/**
	 * Returns 0.0 until set. This is per-head data, distinct from headDependantAmountSum, which a
	 * caller accumulates on its own.
	 */
	public Double getHeadDependantAmount() {
		return headDependantAmount;
	}

	public void setHeadDependantAmount(Double headDependantAmount) {
		this.headDependantAmount = headDependantAmount;
	}

	public Double getHeadNetAmount() {
		return headNetAmount;
	}

	public void setHeadNetAmount(Double headNetAmount) {
		this.headNetAmount = headNetAmount;
	}

	/**
	 * The sum starts at 0.0, so adding per-head amounts needs no null check. For example, 0.0 +
	 * 350.0 + 650.0 gives 1000.0 when two heads are added in turn.
	 */
	public Double getHeadAmountSum() {
		return headAmountSum;
	}

	public void setHeadAmountSum(Double headAmountSum) {
		this.headAmountSum = headAmountSum;
	}

	public Double getDiscountAmountSum() {
		return discountAmountSum;
	}

	public void setDiscountAmountSum(Double discountAmountSum) {
		this.discountAmountSum = discountAmountSum;
	}

	/**
	 * Nothing here keeps this total in step with headDependantAmount. It holds only what was last
	 * set.
	 */
	public Double getHeadDependantAmountSum() {
		return headDependantAmountSum;
	}

	public void setHeadDependantAmountSum(Double headDependantAmountSum) {
		this.headDependantAmountSum = headDependantAmountSum;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Long getFeeStageHeadConfigurationId() {
		return feeStageHeadConfigurationId;
	}

	public void setFeeStageHeadConfigurationId(Long feeStageHeadConfigurationId) {
		this.feeStageHeadConfigurationId = feeStageHeadConfigurationId;
	}

	public Date getDateOfDecision() {
		return dateOfDecision;
	}

	public void setDateOfDecision(Date dateOfDecision) {
		this.dateOfDecision = dateOfDecision;
	}

	public String getDecisionNumber() {
		return decisionNumber;
	}

	public void setDecisionNumber(String decisionNumber) {
		this.decisionNumber = decisionNumber;
	}

	public String getDongAmount() {
		return dongAmount;
	}

	public void setDongAmount(String dongAmount) {
		this.dongAmount = dongAmount;
	}

	public String getTotalAmountInDong() {
		return totalAmountInDong;
	}

	public void setTotalAmountInDong(String totalAmountInDong) {
		this.totalAmountInDong = totalAmountInDong;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getBatchStartDate() {
		return batchStartDate;
	}

	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}

	public String getStudentDept() {
		return studentDept;
	}

	public void setStudentDept(String studentDept) {
		this.studentDept = studentDept;
	}

	public String getSalutation() {
		return salutation;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public String getStudentCity() {
		return studentCity;
	}

	public void setStudentCity(String studentCity) {
		this.studentCity = studentCity;
	}

	public String getStudentCountryRegion() {
		return studentCountryRegion;
	}

	public void setStudentCountryRegion(String studentCountryRegion) {
		this.studentCountryRegion = studentCountryRegion;
	}

	public String getStudentPinCode() {
		return studentPinCode;
	}

	public void setStudentPinCode(String studentPinCode) {
		this.studentPinCode = studentPinCode;
	}

	public String getStudentCountry() {
		return studentCountry;
	}

	public void setStudentCountry(String studentCountry) {
		this.studentCountry = studentCountry;
	}

	public String getStudentSubDept() {
		return studentSubDept;
	}

	public void setStudentSubDept(String studentSubDept) {
		this.studentSubDept = studentSubDept;
	}

	public String getStudentBankName() {
		return studentBankName;
	}

	public void setStudentBankName(String studentBankName) {
		this.studentBankName = studentBankName;
	}

	public String getStudentAccNum() {
		return studentAccNum;
	}

	public void setStudentAccNum(String studentAccNum) {
		this.studentAccNum = studentAccNum;
	}

	public String getStdBeneficiaryName() {
		return stdBeneficiaryName;
	}

	public void setStdBeneficiaryName(String stdBeneficiaryName) {
		this.stdBeneficiaryName = stdBeneficiaryName;
	}

	public String getStdFeeHeadName() {
		return stdFeeHeadName;
	}

	public void setStdFeeHeadName(String stdFeeHeadName) {
		this.stdFeeHeadName = stdFeeHeadName;
	}
	/**
	 * Returns null unless a list was set, because the field has no initial list.
	 */
	public List<String> getDiscountCodes() {
		return discountCodes;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through this getter.
	 */
	public void setDiscountCodes(List<String> discountCodes) {
		this.discountCodes = discountCodes;
	}
	public String getFeeStageName() {
		return feeStageName;
	}
	public void setFeeStageName(String feeStageName) {
		this.feeStageName = feeStageName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	/**
	 * Returns the Long as stored, possibly null. Callers that print it get the decimal digits of
	 * the number, with no original formatting.
	 */
	public Long getAlMobileNo() {
		return alMobileNo;
	}
	public void setAlMobileNo(Long alMobileNo) {
		this.alMobileNo = alMobileNo;
	}
	public Double getDiscountAmountRecurring() {
		return discountAmountRecurring;
	}
	public void setDiscountAmountRecurring(Double discountAmountRecurring) {
		this.discountAmountRecurring = discountAmountRecurring;
	}
	/**
	 * Null by default, unlike the recurring discount amount. Percentage arithmetic must handle the
	 * unset case.
	 */
	public Double getDiscountPercentageRecurring() {
		return discountPercentageRecurring;
	}
	public void setDiscountPercentageRecurring(Double discountPercentageRecurring) {
		this.discountPercentageRecurring = discountPercentageRecurring;
	}
	public String getDiscountCodeRecurring() {
		return discountCodeRecurring;
	}
	public void setDiscountCodeRecurring(String discountCodeRecurring) {
		this.discountCodeRecurring = discountCodeRecurring;
	}
	public Double getDiscountAmountAdhoc() {
		return discountAmountAdhoc;
	}
	public void setDiscountAmountAdhoc(Double discountAmountAdhoc) {
		this.discountAmountAdhoc = discountAmountAdhoc;
	}
	public String getDiscountCodeAdhoc() {
		return discountCodeAdhoc;
	}
	public void setDiscountCodeAdhoc(String discountCodeAdhoc) {
		this.discountCodeAdhoc = discountCodeAdhoc;
	}
	/**
	 * Returns 0.0 until set. Applying the recurring and adhoc discounts to totalAmount does not
	 * change this value on its own.
	 */
	public Double getTotalAmountAfterDiscount() {
		return totalAmountAfterDiscount;
	}
	public void setTotalAmountAfterDiscount(Double totalAmountAfterDiscount) {
		this.totalAmountAfterDiscount = totalAmountAfterDiscount;
	}
	/**
	 * Text set by the caller. It is not refreshed when totalAmountAfterDiscount changes.
	 */
	public String getTotalAmountInWordsAfterDiscount() {
		return totalAmountInWordsAfterDiscount;
	}
	public void setTotalAmountInWordsAfterDiscount(String totalAmountInWordsAfterDiscount) {
		this.totalAmountInWordsAfterDiscount = totalAmountInWordsAfterDiscount;
	}
	public String getAcademyLocationAddressText() {
		return academyLocationAddressText;
	}
	public void setAcademyLocationAddressText(String academyLocationAddressText) {
		this.academyLocationAddressText = academyLocationAddressText;
	}
	public String getAcademyLocationWebLink() {
		return academyLocationWebLink;
	}
	public void setAcademyLocationWebLink(String academyLocationWebLink) {
		this.academyLocationWebLink = academyLocationWebLink;
	}
	public String getOrganizationEmailPrimary() {
		return organizationEmailPrimary;
	}
	public void setOrganizationEmailPrimary(String organizationEmailPrimary) {
		this.organizationEmailPrimary = organizationEmailPrimary;
	}
	public String getOrganizationEmailSecondary() {
		return organizationEmailSecondary;
	}
	public void setOrganizationEmailSecondary(String organizationEmailSecondary) {
		this.organizationEmailSecondary = organizationEmailSecondary;
	}
	public String getAcademyLocationCountryName() {
		return academyLocationCountryName;
	}
	public void setAcademyLocationCountryName(String academyLocationCountryName) {
		this.academyLocationCountryName = academyLocationCountryName;
	}
	public String getPassportNumber() {
		return passportNumber;
	}
	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}
	public String getBillSemester() {
		return billSemester;
	}
	public void setBillSemester(String billSemester) {
		this.billSemester = billSemester;
	}
	/**
	 * Declared after the methods. Field order has no effect on the accessors, and the field starts
	 * as null like other uninitialised references. It is kept apart from stdBeneficiaryName, so
	 * each language form must be set on its own.
	 */
	private String stdBeneficiaryNameOtherLanguage;
	public String getStdBeneficiaryNameOtherLanguage() {
		return stdBeneficiaryNameOtherLanguage;
	}
	/**
	 * Sets only the other-language beneficiary name. getStdBeneficiaryName is unaffected.
	 */
	public void setStdBeneficiaryNameOtherLanguage(String stdBeneficiaryNameOtherLanguage) {
		this.stdBeneficiaryNameOtherLanguage = stdBeneficiaryNameOtherLanguage;
	}
	
}
