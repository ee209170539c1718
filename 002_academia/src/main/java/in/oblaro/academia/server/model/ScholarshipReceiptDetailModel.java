/*
 * Holds one receipt line as a flat set of mutable fields: identifiers that link it to a
 * scholarship, person, user, invoice and receipt or payment header, display names, a transaction
 * type, date and amount, instrument details and currency data. Every accessor reads or writes a
 * single field with no validation, so keeping related fields consistent rests with the code that
 * fills the object. Unlike ScholarshipNominateAwardModel, it does not extend BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ScholarshipTransactionTypeEnum;

import java.util.Date;

public class ScholarshipReceiptDetailModel {

    private Long id;
    /**
     * scholarshipId and scholarshipCode are set independently, and nothing here checks that they
     * refer to the same scholarship.
     */
    private Long scholarshipId;
    private String scholarshipCode;
    private String studentCode;
    private Long personId;
    private Long userId;
    private String studentName;
    private String organizationName;
    private String academyName;
    private String locationName;
    private ScholarshipTransactionTypeEnum transactionType;
    /**
     * transactionDate and instrumentDate are mutable java.util.Date objects that are stored and
     * returned by reference. Changing a Date obtained from a getter therefore also changes the
     * value held by this object.
     */
    private Date transactionDate;
    /**
     * Amounts are held as Double, a binary floating-point type, so a value such as 0.1 is stored
     * only approximately, and sums of many amounts can drift by small fractions.
     */
    private Double transactionAmount;
    private String voucherReferenceNumber;
    private String instrumentNumber;
    private Date instrumentDate;
    private String instrumentBank;
    private String instrumentDrawnOn;
    private Long programBatchSeatConfigId;
    private Long currencyId;
    /**
     * receiptHeaderId and paymentHeaderId are separate nullable fields, and the class does not
     * require exactly one of them to be set.
     */
    private Long receiptHeaderId;
    private Long paymentHeaderId;
    private Long invoiceId;
    /**
     * acadLocBaseCurrencyAmount is not computed from transactionAmount and conversionRate here.
     * Whoever sets transactionAmount must also set this field for the two to agree.
     */
    private Double acadLocBaseCurrencyAmount;
    /**
     * conversionRate is a String, so any arithmetic with it needs parsing first. A null or
     * non-numeric value fails at that point, not when it is set here.
     */
    private String conversionRate;
    /**
     * isMultiCurrency starts as Boolean.FALSE, so a new instance reports false rather than null.
     * Passing null to the setter puts null back.
     */
    private Boolean isMultiCurrency = Boolean.FALSE;
    /**
     * baseCurrencyId is independent of currencyId. When isMultiCurrency is false, nothing here
     * forces the two to be equal.
     */
    private Long baseCurrencyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScholarshipCode() {
        return scholarshipCode;
    }

    public void setScholarshipCode(String scholarshipCode) {
        this.scholarshipCode = scholarshipCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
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

    public ScholarshipTransactionTypeEnum getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(ScholarshipTransactionTypeEnum transactionType) {
        this.transactionType = transactionType;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Double getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getVoucherReferenceNumber() {
        return voucherReferenceNumber;
    }

    public void setVoucherReferenceNumber(String voucherReferenceNumber) {
        this.voucherReferenceNumber = voucherReferenceNumber;
    }

    public String getInstrumentNumber() {
        return instrumentNumber;
    }

    public void setInstrumentNumber(String instrumentNumber) {
        this.instrumentNumber = instrumentNumber;
    }

    public Date getInstrumentDate() {
        return instrumentDate;
    }

    public void setInstrumentDate(Date instrumentDate) {
        this.instrumentDate = instrumentDate;
    }

    public String getInstrumentBank() {
        return instrumentBank;
    }

    public void setInstrumentBank(String instrumentBank) {
        this.instrumentBank = instrumentBank;
    }

    public String getInstrumentDrawnOn() {
        return instrumentDrawnOn;
    }

    public void setInstrumentDrawnOn(String instrumentDrawnOn) {
        this.instrumentDrawnOn = instrumentDrawnOn;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getScholarshipId() {
        return scholarshipId;
    }

    public void setScholarshipId(Long scholarshipId) {
        this.scholarshipId = scholarshipId;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public Long getReceiptHeaderId() {
        return receiptHeaderId;
    }

    public void setReceiptHeaderId(Long receiptHeaderId) {
        this.receiptHeaderId = receiptHeaderId;
    }

    public Long getPaymentHeaderId() {
        return paymentHeaderId;
    }

    public void setPaymentHeaderId(Long paymentHeaderId) {
        this.paymentHeaderId = paymentHeaderId;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Double getAcadLocBaseCurrencyAmount() {
        return acadLocBaseCurrencyAmount;
    }

    public void setAcadLocBaseCurrencyAmount(Double acadLocBaseCurrencyAmount) {
        this.acadLocBaseCurrencyAmount = acadLocBaseCurrencyAmount;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    /**
     * Under JavaBeans naming this getter exposes a property named isMultiCurrency, so renaming it
     * changes the property name seen by bean-based tools.
     */
    public Boolean getIsMultiCurrency() {
        return isMultiCurrency;
    }

    public void setIsMultiCurrency(Boolean isMultiCurrency) {
        this.isMultiCurrency = isMultiCurrency;
    }

    public Long getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public void setBaseCurrencyId(Long baseCurrencyId) {
        this.baseCurrencyId = baseCurrencyId;
    }
}
