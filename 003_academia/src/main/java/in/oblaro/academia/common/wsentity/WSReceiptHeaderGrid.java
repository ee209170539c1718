/*
 * Carries one row of receipt data as a flat bean. The row holds bill and receipt numbers, bill and
 * receipt enums, academy and batch labels, person and father names, instrument and bank details,
 * amounts, currency values and cancellation text. Every setter stores its argument unchecked into
 * its own field and no other, so null, empty text and negative amounts pass through as given, and
 * callers may fill fields in any order. The class is marked as a JAXB root element. Four date
 * setters route JSON through DateDeserializer. Fields inherited from WSBaseEntity travel with each
 * row.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The XmlRootElement annotation lets JAXB marshal an instance on its own as a top-level XML
 * element, not only nested inside another entity.
 */
@XmlRootElement
public class WSReceiptHeaderGrid extends WSBaseEntity {
	/**
	 * Both ids are Long wrappers, so an id that was never set stays null rather than 0, which lets
	 * a consumer tell a missing key from a real one.
	 */
	private Long feeAdjustMasterId;
	private Long feeAdjustmentDetailsId;
	/**
	 * Receipt and bill numbers are kept as text, so leading zeros or prefixes survive unchanged;
	 * nothing here checks their format or uniqueness.
	 */
	private String receiptNo;
	private String billNo;
	/**
	 * The three bill descriptors are enums and accept only their declared constants, while
	 * billedUserType sits between them as a plain String and accepts any text.
	 */
	private RaiseBillCategory raiseBillCategory;
	private String billedUserType;
	private RaiseBillType raiseBillType;
	private BillGenerationType billGenerationType;
	/**
	 * Billing and approval dates are bound from JSON through DateDeserializer via their setters
	 * below; the class does not compare or order the two dates.
	 */
	private Date billingDate;
	private Date approvalDate;
	/**
	 * These are display labels only; currencyName has a numeric partner in currencyId further
	 * down, and the class keeps the two unrelated.
	 */
	private String currencyName;
	private String academyName;
	private String locationName;
	private String programPrintName;
	private String batchName;
	private String sectionCode;
	private String studentCode;
	private String personPrintName;
	/**
	 * Receipt type and voucher mode are enums, so a value outside their constants cannot be stored
	 * through these fields.
	 */
	private ReceiptType receiptType;
	private VoucherMode voucherMode;
	/**
	 * transactionDate is another of the four dates whose setter uses DateDeserializer.
	 */
	private Date transactionDate;
	/**
	 * The instrument bank has both a name and an id; setting one never updates the other, so a
	 * caller that changes one must set both.
	 */
	private String instrumentBankName;
	private Long instrumentBankId;
	private String instrumentNo;
	private Date instrumentDate;
	
	/**
	 * bankName is a separate field from instrumentBankName, and either can be set without the
	 * other.
	 */
	private String bankName;
	/**
	 * The three amounts are independent Doubles with null meaning not supplied. For example,
	 * setting amount to 100 and adjustedAmount to 40 leaves balanceAmount at null, not 60, unless
	 * it is set too.
	 */
	private Double amount;
	private Double adjustedAmount;
	private Double balanceAmount;
	private String ledgerMasterName;
	private String paymentModeName;
	/**
	 * Status is typed as the ReceiptStatus enum in this row.
	 */
	private ReceiptStatus status;
	private String userCode;
	private String userprintName;
	private String sponsorName;
	private String sponsorshipCode;
	/**
	 * These fields keep the spelling feeThirdPatry, and their accessors copy it. Bean property
	 * names come from the accessor names, so renaming them changes the property names that
	 * serialized data uses.
	 */
	private String feeThirdPatryCode;
	private String feeThirdPatryName;
	private String programNameToBePrint;
	private String scholarshipCode;
	private String scholarshipName;
	/**
	 * personId is a nullable wrapper like the other ids here; seatName and currencyId follow as
	 * further independent values.
	 */
	private Long personId;
	private String seatName;
	private Long currencyId;
	private String applicantCode;
	
	/**
	 * The three father-name parts and fatherFullName below are separate fields. After
	 * construction, setting a part leaves fatherFullName untouched; it changes only through
	 * setFatherFullName.
	 */
	private String fathersFirstName;
	private String fathersMiddleName;
	private String fathersLastName;
	
	private String admissionCode;
	private String fatherFullName;
	private String remarks;
	
	/**
	 * admissionDate's setter carries no JsonDeserialize annotation. Unlike the four annotated
	 * dates, it is therefore read with Jackson's default Date handling.
	 */
	private Date admissionDate;
	
	/**
	 * The person name parts are stored next to personPrintName, and nothing here builds the print
	 * name from them.
	 */
	private String personFirstName;
	private String personMiddleName;
	private String personLastName;
	
	/**
	 * The proposed and final cancellation narrations are held in two fields, so each can be
	 * carried without overwriting the other.
	 */
	private String proposedCancellationNarration;
	private String cancellationNarration;

	/**
	 * The exchange rate, converted amount and total are Strings carrying text as supplied, with no
	 * parsing or arithmetic here; convertedAmountRandB is the one numeric converted value.
	 */
	private String currencyExchangeRate;
	private String convertedAmount;
	private String totalAmount;
	private Double convertedAmountRandB;
	/**
	 * acadLocBaseCurrencyId is a primitive long. Unlike every other id here it defaults to 0 and
	 * cannot hold null, so 0 is what a reader sees when it was never set.
	 */
	private long acadLocBaseCurrencyId;
	/**
	 * whetherMulticurrency is a Boolean wrapper with three states: null when unset, true or false.
	 */
	private Boolean whetherMulticurrency;
	private String acadCurrencyName;
	private String academyLocationName;

	private String nationalID;
	private Long studentId;
	private Long applicationId;
	
	private String baseCurrencyCode;
	private String costCentre;
	
	/**
	 * onlyInactiveStudent is a nullable Boolean, so callers must handle null as well as true and
	 * false.
	 */
	private Boolean onlyInactiveStudent;
	
	/**
	 * The field name starts with a capital F, but its accessors are getFeeHeadName and
	 * setFeeHeadName; singleFeeHeadName is a separate field.
	 */
	private String FeeHeadName;
	private String singleFeeHeadName;
	private String externalReceiptNo;

	/**
	 * The formatted amount strings are stored apart from the numeric amount and are not
	 * regenerated when amount or convertedAmountRandB changes.
	 */
	private String amountInCurrencyFormat;
	private String convertedAmntInCurrenyFormat;
	private String currencyCode;
	
	public WSReceiptHeaderGrid(){
		if(null!=fathersFirstName)
			fatherFullName=fathersFirstName;
		
		if(null!=fathersMiddleName)
			fatherFullName=" "+fathersMiddleName;
		
		if(null!=fathersLastName)
			fatherFullName=" "+fathersLastName;
	}
	
	

	public String getCurrencyCode() {
		return currencyCode;
	}



	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}



	/**
	 * Returns the stored fatherFullName as set, not a value assembled from the three father-name
	 * fields at call time.
	 */
	public String getFatherFullName() {
		return fatherFullName;
	}



	public void setFatherFullName(String fatherFullName) {
		this.fatherFullName = fatherFullName;
	}



	public String getAdmissionCode() {
		return admissionCode;
	}



	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}



	public String getApplicantCode() {
		return applicantCode;
	}



	public String getFathersFirstName() {
		return fathersFirstName;
	}



	public String getFathersMiddleName() {
		return fathersMiddleName;
	}



	public String getFathersLastName() {
		return fathersLastName;
	}



	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}



	public void setFathersFirstName(String fathersFirstName) {
		this.fathersFirstName = fathersFirstName;
	}



	public void setFathersMiddleName(String fathersMiddleName) {
		this.fathersMiddleName = fathersMiddleName;
	}



	public void setFathersLastName(String fathersLastName) {
		this.fathersLastName = fathersLastName;
	}



	public String getSeatName() {
		return seatName;
	}



	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}



	public Long getPersonId() {
		return personId;
	}



	public void setPersonId(Long personId) {
		this.personId = personId;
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



	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}



	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}



	public String getFeeThirdPatryCode() {
		return feeThirdPatryCode;
	}



	public void setFeeThirdPatryCode(String feeThirdPatryCode) {
		this.feeThirdPatryCode = feeThirdPatryCode;
	}



	public String getFeeThirdPatryName() {
		return feeThirdPatryName;
	}



	public void setFeeThirdPatryName(String feeThirdPatryName) {
		this.feeThirdPatryName = feeThirdPatryName;
	}



	public String getUserCode() {
		return userCode;
	}



	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}



	public String getUserprintName() {
		return userprintName;
	}



	public void setUserprintName(String userprintName) {
		this.userprintName = userprintName;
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

	public String getPaymentModeName() {
		return paymentModeName;
	}

	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	public Long getFeeAdjustMasterId() {
		return feeAdjustMasterId;
	}

	public void setFeeAdjustMasterId(Long feeAdjustMasterId) {
		this.feeAdjustMasterId = feeAdjustMasterId;
	}

	public Long getFeeAdjustmentDetailsId() {
		return feeAdjustmentDetailsId;
	}

	public void setFeeAdjustmentDetailsId(Long feeAdjustmentDetailsId) {
		this.feeAdjustmentDetailsId = feeAdjustmentDetailsId;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}
	
	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}
	
	public String getBilledUserType() {
		return billedUserType;
	}
	
	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}
	
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	
	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}
	
	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}
	
	public Date getBillingDate() {
		return billingDate;
	}
	
	/**
	 * Placed on the setter so Jackson passes the JSON value for billingDate through
	 * DateDeserializer; without it the default Date parsing would apply.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	
	public Date getApprovalDate() {
		return approvalDate;
	}
	
	/**
	 * Same custom deserialization for approvalDate as for billingDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}
	
	public String getCurrencyName() {
		return currencyName;
	}
	
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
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
	
	public String getProgramPrintName() {
		return programPrintName;
	}
	
	public void setProgramPrintName(String programPrintName) {
		this.programPrintName = programPrintName;
	}
	
	public String getBatchName() {
		return batchName;
	}
	
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	
	public String getSectionCode() {
		return sectionCode;
	}
	
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	
	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getPersonPrintName() {
		return personPrintName;
	}

	public void setPersonPrintName(String personPrintName) {
		this.personPrintName = personPrintName;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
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
	 * transactionDate gets the same DateDeserializer binding.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getInstrumentBankName() {
		return instrumentBankName;
	}

	public void setInstrumentBankName(String instrumentBankName) {
		this.instrumentBankName = instrumentBankName;
	}

	public Long getInstrumentBankId() {
		return instrumentBankId;
	}

	public void setInstrumentBankId(Long instrumentBankId) {
		this.instrumentBankId = instrumentBankId;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	/**
	 * instrumentDate is the fourth date bound through DateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Returns a Double that may be null; a caller assigning it to a primitive double unboxes it
	 * and gets a NullPointerException when it is unset.
	 */
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getLedgerMasterName() {
		return ledgerMasterName;
	}

	public void setLedgerMasterName(String ledgerMasterName) {
		this.ledgerMasterName = ledgerMasterName;
	}

	public ReceiptStatus getStatus() {
		return status;
	}

	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * This setter has no JsonDeserialize annotation, so admissionDate is parsed differently from
	 * the four annotated dates.
	 */
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public String getPersonFirstName() {
		return personFirstName;
	}

	public void setPersonFirstName(String personFirstName) {
		this.personFirstName = personFirstName;
	}

	public String getPersonMiddleName() {
		return personMiddleName;
	}

	public void setPersonMiddleName(String personMiddleName) {
		this.personMiddleName = personMiddleName;
	}

	public String getPersonLastName() {
		return personLastName;
	}

	public void setPersonLastName(String personLastName) {
		this.personLastName = personLastName;
	}

	public String getProposedCancellationNarration() {
		return proposedCancellationNarration;
	}

	public void setProposedCancellationNarration(
			String proposedCancellationNarration) {
		this.proposedCancellationNarration = proposedCancellationNarration;
	}

	public String getCancellationNarration() {
		return cancellationNarration;
	}

	public void setCancellationNarration(String cancellationNarration) {
		this.cancellationNarration = cancellationNarration;
	}

	public String getCurrencyExchangeRate() {
		return currencyExchangeRate;
	}

	public void setCurrencyExchangeRate(String currencyExchangeRate) {
		this.currencyExchangeRate = currencyExchangeRate;
	}

	public String getConvertedAmount() {
		return convertedAmount;
	}

	public void setConvertedAmount(String convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Double getConvertedAmountRandB() {
		return convertedAmountRandB;
	}

	public void setConvertedAmountRandB(Double convertedAmountRandB) {
		this.convertedAmountRandB = convertedAmountRandB;
	}

	/**
	 * Returns 0 when never set, since the field is a primitive long.
	 */
	public long getAcadLocBaseCurrencyId() {
		return acadLocBaseCurrencyId;
	}

	/**
	 * Takes a primitive long, so callers holding a Long must unbox it before the call, and a null
	 * Long throws there.
	 */
	public void setAcadLocBaseCurrencyId(long acadLocBaseCurrencyId) {
		this.acadLocBaseCurrencyId = acadLocBaseCurrencyId;
	}

	public Boolean getWhetherMulticurrency() {
		return whetherMulticurrency;
	}

	public void setWhetherMulticurrency(Boolean whetherMulticurrency) {
		this.whetherMulticurrency = whetherMulticurrency;
	}

	public String getAcadCurrencyName() {
		return acadCurrencyName;
	}

	public void setAcadCurrencyName(String acadCurrencyName) {
		this.acadCurrencyName = acadCurrencyName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public void setBaseCurrencyCode(String baseCurrencyCode) {
		this.baseCurrencyCode = baseCurrencyCode;
	}

	public String getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}

	public Boolean getOnlyInactiveStudent() {
		return onlyInactiveStudent;
	}

	public void setOnlyInactiveStudent(Boolean onlyInactiveStudent) {
		this.onlyInactiveStudent = onlyInactiveStudent;
	}

	public String getFeeHeadName() {
		return FeeHeadName;
	}

	/**
	 * Assigns without this because the parameter feeHeadName differs in case from the field
	 * FeeHeadName, so the parameter does not shadow the field.
	 */
	public void setFeeHeadName(String feeHeadName) {
		FeeHeadName = feeHeadName;
	}

	public String getSingleFeeHeadName() {
		return singleFeeHeadName;
	}

	public void setSingleFeeHeadName(String singleFeeHeadName) {
		this.singleFeeHeadName = singleFeeHeadName;
	}

	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}

	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}

	public String getAmountInCurrencyFormat() {
		return amountInCurrencyFormat;
	}

	public void setAmountInCurrencyFormat(String amountInCurrencyFormat) {
		this.amountInCurrencyFormat = amountInCurrencyFormat;
	}

	public String getConvertedAmntInCurrenyFormat() {
		return convertedAmntInCurrenyFormat;
	}

	public void setConvertedAmntInCurrenyFormat(String convertedAmntInCurrenyFormat) {
		this.convertedAmntInCurrenyFormat = convertedAmntInCurrenyFormat;
	}
}
