/*
 * Carries the values for one receipt as a single mutable bean. It covers receipt identity and
 * amounts, student, applicant and fee-payer details, program and intake data, organisation and
 * address blocks, bank details, and payment instruments. Every method is a plain getter or setter
 * that reads or writes exactly one field. No accessor derives, converts, validates or
 * cross-updates another field, so whoever fills the object must set each field that a reader later
 * uses. Only four fields get values at construction: two empty instrument lists, the printing
 * time, and a validity instant fifteen days after it.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends BaseEntity, so instances also carry that type's inherited members. The field
 * initializers declared below run after the superclass constructor, in declaration order, each
 * time an instance is created.
 */
public class ReceiptPrintingModel extends BaseEntity {

    /**
     * Receipt number held as free text with no format or uniqueness check. externalReceiptNo
     * further down is a separate field and is never filled from this one.
     */
    private String receiptNo;
    /**
     * java.util.Date is mutable, and the accessors store and return the very object passed in. A
     * caller that later changes a Date it handed over therefore changes what this model holds, and
     * the same applies to every Date field in the class.
     */
    private Date receiptDate;
    private String name;
    private String code;
    /**
     * A free-text voucher mode, independent of the VoucherMode enum field named mode further down.
     * Setting one never updates the other, so a reader of getVoucherMode sees nothing that was
     * passed to setMode.
     */
    private String voucherMode;
    /**
     * A boxed Double, so null means never set. Code that unboxes the getter result into a
     * primitive double throws NullPointerException when the field is still null; the same holds
     * for totalAmount, advanceFeeAmount and totalCreatedReceiptAmount.
     */
    private Double receiptAmount;
    private Double totalAmount;
    private String currencyName;
    private String billedUserType;
    /**
     * Free text stored as given; nothing in this class computes it from receiptAmount or
     * totalAmount. If an amount changes, the caller must rewrite the words too, or the two will
     * disagree.
     */
    private String amountInWords;
    private String batchName;
    private String programName;
    private String programShortName;
    /**
     * period and studentPeriod are stored separately, and their accessors are interleaved further
     * down. Neither setter touches the other field.
     */
    private String period;
    private String receiptProcessedBy;
    private String fatherName;
    private String motherName;
    private String guardian;
    private String localGuardian;
    private String addressFor;
    private String narration;
    /**
     * currencyCode, currencyId and currencyName are three independent fields; setting the id does
     * not look up or fill the code or name.
     */
    private String currencyCode;
    private Long currencyId;
    private String addressOfPhoneNo;
    private String academyLocationName;
    private String bankName;
    private String orgName;
    private String cityName;
    private String countryName;
    /**
     * cityName, countryName and countryRegionName together with address form one address block.
     * The al-prefixed and org-prefixed fields below are two further blocks, each stored on its
     * own.
     */
    private String countryRegionName;
    private String address;
    private String phoneNo;
    private String phoneCountryCode;
    private String phoneAreaCode;
    /**
     * The name spelled primaryeEmailId is carried as-is into getPrimaryeEmailId and
     * setPrimaryeEmailId, so the JavaBeans property name derived from those accessors is
     * primaryeEmailId as well.
     */
    private String primaryeEmailId;
    private String alternateEmailId;
    /**
     * Second address block, kept apart from the one above. Filling these five fields leaves
     * cityName, countryName, countryRegionName and address unchanged, and the reverse.
     */
    private String alCityName;
    private String alCountryName;
    private String alCountryRegionName;
    private String alAddressText;
    private String alPinCode;
    /**
     * Organisation contact block, independent of the orgName field above and of both address
     * blocks.
     */
    private String orgPrimaryEmail;
    private String orgAddressText;
    private String orgPincode;
    private String orgCityName;
    private String orgCountryName;
    private String orgCountryRegionName;

    /**
     * Student-side code, program and batch, stored apart from the generic code, programName and
     * batchName fields. No setter copies between them.
     */
    private String studentCode;
    private String studentProgram;
    private String studentBatch;

    // Student Information
    private Long studentId;
    /**
     * The name parts are stored separately from studentPrintName. Nothing here joins first, middle
     * and last name into the print name, so that field must be set on its own.
     */
    private String studentFirstName;
    private String studentMiddleName;
    private String studentLastName;
    private String studentPeriod;
    /**
     * studentphoneNo, mobileNumber and phoneNo are three separate phone fields with no link
     * between their setters.
     */
    private String studentphoneNo;
    private String mobileNumber;

    /**
     * Applicant-side code, program and batch, parallel to the student fields above and not filled
     * from them.
     */
    private String applicantCode;
    private String applicantProgram;
    private String applicantBatch;

    // Applicant Information
    private Long applicantId;
    /**
     * applicantPersonId is a distinct Long beside applicantId; both start null and are set
     * independently.
     */
    private Long applicantPersonId;
    private String applicantFirstName;
    private String applicantMiddleName;
    private String applicantLastName;

    private String externalReceiptNo;
    /**
     * Stored as given, with no relation enforced to receiptDate or admissionDate.
     */
    private Date applicationCreatedOn;
    private String cashierName;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getExternalReceiptNo() {
        return externalReceiptNo;
    }

    public void setExternalReceiptNo(String externalReceiptNo) {
        this.externalReceiptNo = externalReceiptNo;
    }

    public Date getApplicationCreatedOn() {
        return applicationCreatedOn;
    }

    public void setApplicationCreatedOn(Date applicationCreatedOn) {
        this.applicationCreatedOn = applicationCreatedOn;
    }

    /**
     * Returns the live list field itself, not a copy, so adding to or removing from the result
     * changes this model. It is an empty list on a new instance and is null only if null was
     * passed to the setter.
     */
    public List<ReceiptPaymentInstrumentModel> getReceiptPaymentInstrumentModels() {
        return receiptPaymentInstrumentModels;
    }

    /**
     * Replaces the list reference outright without copying it. Later changes the caller makes to
     * that list show through this model, and passing null makes the getter return null.
     */
    public void setReceiptPaymentInstrumentModels(List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels) {
        this.receiptPaymentInstrumentModels = receiptPaymentInstrumentModels;
    }

    /**
     * Declared after its accessors, which Java allows. Its initializer still runs at construction,
     * so a fresh instance never has a null list here.
     */
    private List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels   = new ArrayList<>();

    /**
     * A second instrument list, separate from receiptPaymentInstrumentModels above. Each has its
     * own accessors, and filling one leaves the other empty.
     */
    private List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments=new ArrayList<>();
    /**
     * Null until set; code that switches on this enum must handle null before switching.
     */
    private ReceiptStatus receiptStatus;
    private String feePayerSalutation;
    private String feePayerFirstName;
    private String feePayerMiddleName;
    private String feePayerLastName;
    private String feePayerCountryCode;
    /**
     * feePayerMobileNumber and feePayerMobileNo below are distinct fields. A caller reading one
     * sees nothing set through the other.
     */
    private String feePayerMobileNumber;
    /**
     * Set independently of the salutation and name parts around it; no accessor builds it from
     * them.
     */
    private String feePayerPrintName;
    private String feePayerMobileNo;
    /**
     * paymentModeName and paymentMode are two unrelated strings with separate accessors.
     */
    private String paymentModeName;
    private String paymentMode;
    private String feePayerSponsorName;
    private String feePayerSponsorCompanyName;
    private String feePayerSponsorWorkTelephoneCountryCode;
    private String feePayerSponsorWorkTelephone;
    private String payerType;
    /**
     * Held as a String, unlike the Double fields receiptAmount and totalAmount; this class does no
     * parsing or formatting between them.
     */
    private String amount;
    private String feeHeadName;
    /**
     * programGroupId and applicantprogramgroupId are separate Longs, both null until set.
     */
    private Long programGroupId;
    private Long applicantprogramgroupId;


    /**
     * A single cheque number and instrument date stored apart from the instrument lists. Nothing
     * here derives them from the first list entry, and the same holds for firstInstrumentNumber.
     */
    private String chequeNumber;
    private Date instrumentDate;
    private String firstInstrumentNumber;
    /**
     * One of several amount-in-words strings, along with amountInWords, amtInWordsAmericanFormat,
     * amountInWordsForGNA and createReceiptAmountInWords. Each is set on its own and none is
     * computed here.
     */
    private String amountInWordsForRands;
    private Long programId;
    private String academyName;
    /**
     * yearOfIntake, intakeYearstd and intakeYear further down are three independent strings.
     */
    private String yearOfIntake;
    private String intakeYearstd;
    private String modeOfDelivery;
    /**
     * A boxed Boolean with three states: true, false and null. Using the getter directly in an if
     * condition unboxes it and throws NullPointerException while it is still null.
     */
    private Boolean batchPartTime;
    private String registrationType;
    private String applicantEmailId;
    private String applicantMobileNumber;
    private String applicantParentGuardianMobileNo;
    private String applicantParentGuardianEmailId;
    private String studentPrintName;
    private String applicantPrintName;
    private ReceiptType receiptType;
    private String programRemark;
    private Double advanceFeeAmount;
    /**
     * All bill numbers live in one String; this class neither splits nor joins them.
     */
    private String billNumbers;
    private String nationalId;
    private String amtInWordsAmericanFormat;
    /**
     * amountWithSperator and amountAEI are preformatted text. They are not tied to any numeric
     * amount field.
     */
    private String amountWithSperator;
    private String amountAEI;
    private Date admissionDate;



    /**
     * Captured once by new Date() at construction. It therefore records when the object was built,
     * not when a receipt is rendered, unless a caller resets it.
     */
    private Date receiptPrintingTime=new Date();
        /**
         * Built from its own new Date() call, so it may differ by a few milliseconds from
         * receiptPrintingTime. The offset is 15L*24*60*60*1000 = 1,296,000,000 ms, computed in
         * long arithmetic. For example, a clock reading of T ms gives T + 1,296,000,000, an exact
         * span that ignores calendar or time-zone shifts.
         */
        private Date receiptPrintingValidTillFifteenDays=new Date(new Date().getTime()+(15L*24*60*60*1000));

        /**
         * Bank details held as plain strings. No format check is applied to accountNo or ifscCode.
         */
        private String branchName;
        private String accountNo;
        private String ifscCode;
        private String admissionId;


         private String intakeYear;
         /**
          * totalCreatedReceiptAmount and createReceiptAmountInWords are independent. Setting the
          * Double does not refresh the words.
          */
         private Double totalCreatedReceiptAmount;
         private String createReceiptAmountInWords;


    /**
     * Reads amountInWordsForGNA, which is declared just below; Java methods may refer to fields
     * declared later in the class.
     */
    public String getAmountInWordsForGNA() {
        return amountInWordsForGNA;
    }

    public void setAmountInWordsForGNA(String amountInWordsForGNA) {
        this.amountInWordsForGNA = amountInWordsForGNA;
    }

    private String amountInWordsForGNA;
    public String getCreateReceiptAmountInWords() {
        return createReceiptAmountInWords;
    }

    public void setCreateReceiptAmountInWords(String createReceiptAmountInWords) {
        this.createReceiptAmountInWords = createReceiptAmountInWords;
    }
    public Double getTotalCreatedReceiptAmount() {
        return totalCreatedReceiptAmount;
    }

    public void setTotalCreatedReceiptAmount(Double totalCreatedReceiptAmount) {
        this.totalCreatedReceiptAmount = totalCreatedReceiptAmount;
    }

    public String getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(String intakeYear) {
        this.intakeYear = intakeYear;
    }

    /**
     * The enum counterpart to the String voucherMode field. The two are never synchronized.
     */
    private VoucherMode mode;

    /**
     * Returns the VoucherMode enum, or null when never set. getVoucherMode returns the separate
     * String field instead.
     */
    public VoucherMode getMode() {
        return mode;
    }

    public void setMode(VoucherMode mode) {
        this.mode = mode;
    }

    /**
     * Returns whatever text was last set, possibly null. Nothing here checks it against
     * receiptAmount.
     */
    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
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


    /**
     * Returns the String field, not the enum held in mode.
     */
    public String getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(String voucherMode) {
        this.voucherMode = voucherMode;
    }


    /**
     * May return null; see the boxed-Double note on the field.
     */
    public Double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(Double receiptAmount) {
        this.receiptAmount = receiptAmount;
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


    // -------------------------------------------------------------------------------------------------------- AddOn for Third-Party Model

    private String sponsorName;
    /**
     * sponsorName just above and this code are stored apart from feePayerSponsorName and
     * feePayerSponsorCompanyName. No accessor copies between the two groups.
     */
    private String sponsorshipCode;
    /**
     * userName and userCode are independent of receiptProcessedBy and cashierName.
     */
    private String userName;
    private String userCode;
    private String feeThirdPartyName;
    private String feeThirdPartyCode;
    /**
     * Scholarship code and name are plain strings with no link to the fee or amount fields.
     */
    private String scholarshipCode;
    private String scholarshipName;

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



    // -------------------------------------------------------------------------------------------------------- Getters & Setters


    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getBilledUserType() {
        return billedUserType;
    }

    public void setBilledUserType(String billedUserType) {
        this.billedUserType = billedUserType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Returns a boxed Long that is null until set, so unboxing to a primitive long throws
     * NullPointerException in that state.
     */
    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * A separate field from cashierName; setting one leaves the other as it was.
     */
    public String getReceiptProcessedBy() {
        return receiptProcessedBy;
    }

    public void setReceiptProcessedBy(String receiptProcessedBy) {
        this.receiptProcessedBy = receiptProcessedBy;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Reads academyLocationId, declared further down the class. It is null until
     * setAcademyLocationId is called and is independent of academyLocationName.
     */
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

    public String getLocalGuardian() {
        return localGuardian;
    }

    public void setLocalGuardian(String localGuardian) {
        this.localGuardian = localGuardian;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }


    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    /**
     * Returns the raw addressFor string. Nothing in this class uses it to choose between the
     * address blocks.
     */
    public String getAddressFor() {
        return addressFor;
    }

    public void setAddressFor(String addressFor) {
        this.addressFor = addressFor;
    }

    public Long getApplicantPersonId() {
        return applicantPersonId;
    }

    public void setApplicantPersonId(Long applicantPersonId) {
        this.applicantPersonId = applicantPersonId;
    }

    public String getStudentProgram() {
        return studentProgram;
    }

    public void setStudentProgram(String studentProgram) {
        this.studentProgram = studentProgram;
    }

    public String getStudentBatch() {
        return studentBatch;
    }

    public void setStudentBatch(String studentBatch) {
        this.studentBatch = studentBatch;
    }


    public String getApplicantProgram() {
        return applicantProgram;
    }


    public void setApplicantProgram(String applicantProgram) {
        this.applicantProgram = applicantProgram;
    }


    public String getApplicantBatch() {
        return applicantBatch;
    }

    public void setApplicantBatch(String applicantBatch) {
        this.applicantBatch = applicantBatch;
    }

    public String getAddressOfPhoneNo() {
        return addressOfPhoneNo;
    }

    public void setAddressOfPhoneNo(String addressOfPhoneNo) {
        this.addressOfPhoneNo = addressOfPhoneNo;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public void setStudentFirstName(String studentFirstName) {
        this.studentFirstName = studentFirstName;
    }

    public String getStudentMiddleName() {
        return studentMiddleName;
    }

    public void setStudentMiddleName(String studentMiddleName) {
        this.studentMiddleName = studentMiddleName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public void setStudentLastName(String studentLastName) {
        this.studentLastName = studentLastName;
    }

    public String getApplicantFirstName() {
        return applicantFirstName;
    }

    public void setApplicantFirstName(String applicantFirstName) {
        this.applicantFirstName = applicantFirstName;
    }

    public String getApplicantMiddleName() {
        return applicantMiddleName;
    }

    public void setApplicantMiddleName(String applicantMiddleName) {
        this.applicantMiddleName = applicantMiddleName;
    }

    public String getApplicantLastName() {
        return applicantLastName;
    }

    public void setApplicantLastName(String applicantLastName) {
        this.applicantLastName = applicantLastName;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    /**
     * Returns period only. getStudentPeriod, just below, reads a different field.
     */
    public String getPeriod() {
        return period;
    }


    public String getStudentPeriod() {
        return studentPeriod;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStudentPeriod(String studentPeriod) {
        this.studentPeriod = studentPeriod;
    }

    /**
     * Declared well below its accessors, which is legal in Java. It has no initializer, so it
     * stays null until set.
     */
    private Long academyLocationId;


    /**
     * Null on a new instance because no default status is assigned.
     */
    public ReceiptStatus getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(ReceiptStatus receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public String getFeePayerSalutation() {
        return feePayerSalutation;
    }

    public void setFeePayerSalutation(String feePayerSalutation) {
        this.feePayerSalutation = feePayerSalutation;
    }

    public String getFeePayerFirstName() {
        return feePayerFirstName;
    }

    public void setFeePayerFirstName(String feePayerFirstName) {
        this.feePayerFirstName = feePayerFirstName;
    }

    public String getFeePayerMiddleName() {
        return feePayerMiddleName;
    }

    public void setFeePayerMiddleName(String feePayerMiddleName) {
        this.feePayerMiddleName = feePayerMiddleName;
    }

    public String getFeePayerLastName() {
        return feePayerLastName;
    }

    public void setFeePayerLastName(String feePayerLastName) {
        this.feePayerLastName = feePayerLastName;
    }

    public String getFeePayerCountryCode() {
        return feePayerCountryCode;
    }

    public void setFeePayerCountryCode(String feePayerCountryCode) {
        this.feePayerCountryCode = feePayerCountryCode;
    }

    public String getFeePayerMobileNumber() {
        return feePayerMobileNumber;
    }

    public void setFeePayerMobileNumber(String feePayerMobileNumber) {
        this.feePayerMobileNumber = feePayerMobileNumber;
    }

    public String getFeePayerPrintName() {
        return feePayerPrintName;
    }

    public void setFeePayerPrintName(String feePayerPrintName) {
        this.feePayerPrintName = feePayerPrintName;
    }

    public String getFeePayerMobileNo() {
        return feePayerMobileNo;
    }

    public void setFeePayerMobileNo(String feePayerMobileNo) {
        this.feePayerMobileNo = feePayerMobileNo;
    }

    public String getFeePayerSponsorName() {
        return feePayerSponsorName;
    }

    public void setFeePayerSponsorName(String feePayerSponsorName) {
        this.feePayerSponsorName = feePayerSponsorName;
    }

    public String getFeePayerSponsorCompanyName() {
        return feePayerSponsorCompanyName;
    }

    public void setFeePayerSponsorCompanyName(String feePayerSponsorCompanyName) {
        this.feePayerSponsorCompanyName = feePayerSponsorCompanyName;
    }

    public String getFeePayerSponsorWorkTelephoneCountryCode() {
        return feePayerSponsorWorkTelephoneCountryCode;
    }

    public void setFeePayerSponsorWorkTelephoneCountryCode(String feePayerSponsorWorkTelephoneCountryCode) {
        this.feePayerSponsorWorkTelephoneCountryCode = feePayerSponsorWorkTelephoneCountryCode;
    }

    public String getFeePayerSponsorWorkTelephone() {
        return feePayerSponsorWorkTelephone;
    }

    public void setFeePayerSponsorWorkTelephone(String feePayerSponsorWorkTelephone) {
        this.feePayerSponsorWorkTelephone = feePayerSponsorWorkTelephone;
    }

    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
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

    /**
     * Returns the text amount as stored, with no conversion from receiptAmount or totalAmount.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public Date getInstrumentDate() {
        return instrumentDate;
    }

    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
    }

    /**
     * Returns the live second list; changes to the result change this model. It is empty on a new
     * instance unless replaced.
     */
    public List<ReceiptPaymentInstrumentModel> getReceiptPaymentInstruments() {
        return receiptPaymentInstruments;
    }

    /**
     * Stores the given reference without copying it, and null is accepted.
     */
    public void setReceiptPaymentInstruments(List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments) {
        this.receiptPaymentInstruments = receiptPaymentInstruments;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * May return null; totalAmount is not summed from the instrument lists here.
     */
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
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

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getYearOfIntake() {
        return yearOfIntake;
    }

    public void setYearOfIntake(String yearOfIntake) {
        this.yearOfIntake = yearOfIntake;
    }

    public String getModeOfDelivery() {
        return modeOfDelivery;
    }

    public void setModeOfDelivery(String modeOfDelivery) {
        this.modeOfDelivery = modeOfDelivery;
    }

    /**
     * Returns the boxed value, which may be null; callers needing a primitive must handle null
     * first.
     */
    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public String getApplicantEmailId() {
        return applicantEmailId;
    }

    public void setApplicantEmailId(String applicantEmailId) {
        this.applicantEmailId = applicantEmailId;
    }

    public String getApplicantMobileNumber() {
        return applicantMobileNumber;
    }

    public void setApplicantMobileNumber(String applicantMobileNumber) {
        this.applicantMobileNumber = applicantMobileNumber;
    }

    public String getApplicantParentGuardianMobileNo() {
        return applicantParentGuardianMobileNo;
    }

    public void setApplicantParentGuardianMobileNo(String applicantParentGuardianMobileNo) {
        this.applicantParentGuardianMobileNo = applicantParentGuardianMobileNo;
    }

    public String getApplicantParentGuardianEmailId() {
        return applicantParentGuardianEmailId;
    }

    public void setApplicantParentGuardianEmailId(String applicantParentGuardianEmailId) {
        this.applicantParentGuardianEmailId = applicantParentGuardianEmailId;
    }

    /**
     * Returns only what setStudentPrintName stored. It is not composed from the student name
     * parts.
     */
    public String getStudentPrintName() {
        return studentPrintName;
    }

    public void setStudentPrintName(String studentPrintName) {
        this.studentPrintName = studentPrintName;
    }

    public String getApplicantPrintName() {
        return applicantPrintName;
    }

    public void setApplicantPrintName(String applicantPrintName) {
        this.applicantPrintName = applicantPrintName;
    }


    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getAmtInWordsAmericanFormat() {
        return amtInWordsAmericanFormat;
    }

    public void setAmtInWordsAmericanFormat(String amtInWordsAmericanFormat) {
        this.amtInWordsAmericanFormat = amtInWordsAmericanFormat;
    }

    /**
     * Null until set, since no default ReceiptType is assigned.
     */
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

    /**
     * May return null; see the boxed-Double note on receiptAmount.
     */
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

    public String getAmountWithSperator() {
        return amountWithSperator;
    }

    public void setAmountWithSperator(String amountWithSperator) {
        this.amountWithSperator = amountWithSperator;
    }

    public String getAmountAEI() {
        return amountAEI;
    }

    public void setAmountAEI(String amountAEI) {
        this.amountAEI = amountAEI;
    }


    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getIntakeYearstd() {
        return intakeYearstd;
    }

    public void setIntakeYearstd(String intakeYearstd) {
        this.intakeYearstd = intakeYearstd;
    }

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

    public String getOrgAddressText() {
        return orgAddressText;
    }

    public void setOrgAddressText(String orgAddressText) {
        this.orgAddressText = orgAddressText;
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
     * Returns the construction-time instant unless a caller has replaced it. The returned Date is
     * the stored object itself.
     */
    public Date getReceiptPrintingTime() {
        return receiptPrintingTime;
    }

    /**
     * Changes only the printing time. receiptPrintingValidTillFifteenDays keeps its
     * construction-time value, so a caller that moves this date must set the validity date too if
     * the two should stay fifteen days apart.
     */
    public void setReceiptPrintingTime(Date receiptPrintingTime) {
        this.receiptPrintingTime = receiptPrintingTime;
    }

    /**
     * Returns the instant fixed at construction, or whatever was set later. It is not recalculated
     * from the current printing time.
     */
    public Date getReceiptPrintingValidTillFifteenDays() {
        return receiptPrintingValidTillFifteenDays;
    }

    /**
     * Accepts any Date, including null or one earlier than receiptPrintingTime; no ordering
     * between the two is enforced.
     */
    public void setReceiptPrintingValidTillFifteenDays(Date receiptPrintingValidTillFifteenDays) {
        this.receiptPrintingValidTillFifteenDays = receiptPrintingValidTillFifteenDays;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    /**
     * Stores the code as given, with no format or length validation.
     */
    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

    public String getStudentphoneNo() {
        return studentphoneNo;
    }

    public void setStudentphoneNo(String studentphoneNo) {
        this.studentphoneNo = studentphoneNo;
    }

    /**
     * Returns cashierName only. receiptProcessedBy is a separate field and is not used as a
     * fallback.
     */
    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }
}
