/*
 * Holds one row of a fee-head-wise report together with the filter values that select such rows,
 * so the same type serves as the query criteria and as the result row. Filter fields (location
 * ids, program, batch, seat, fee head, student, date range, bill statuses) sit beside amount
 * fields at several levels: per-row totals, grand and consolidated totals, and totals converted
 * into location and organization currencies. Every member is a plain getter and setter pair with
 * no validation or derived logic, except compareTo, which orders rows by fee head name so a list
 * of them can be sorted. Through BaseEntity it also inherits that type's members.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CasteCategory;

import java.util.Date;
import java.util.List;

/**
 * The natural ordering from compareTo looks only at feeHeadName, so two rows for different
 * students under the same fee head compare as 0; a TreeSet or TreeMap keyed on this type would
 * keep just one of them.
 */
public class FeeHeadWiseReportModel extends BaseEntity implements Comparable<FeeHeadWiseReportModel>{
	private Long serialNumber;
	private String admissionCode;
	private String code;
	private String printName;
	private String programName;
	private String batchName;
	private String seatName;
	private String feeHeadName;
	/**
	 * The five per-row totals start at 0.0 instead of null, so code can add to them straight away
	 * without a null check; after adding 120.0 and then 80.0, totalBillAmount holds 200.0. A
	 * setter can still store null, after which unboxing it in arithmetic throws
	 * NullPointerException.
	 */
	private Double totalBillAmount =0.0D;
	private Double totalNetCollectionAmount =0.0D;
	private Double totalRefundAmount =0.0D;
	private Double totalDiscountAmount =0.0D;
	private Double totalOutstandingAmount =0.0D;
	/**
	 * Unlike the per-row totals above, the grand totals have no initializer and stay null until a
	 * setter runs, so any sum that reads them must check for null or make sure they were set
	 * first.
	 */
	private Double grandTotalBillAmount;
	private Double grandTotalNetCollectionAmount;
	private Double grandTotalRefundAmount;
	private Double grandTotalDiscountAmount;
	private Double grandTotalOutstandingAmount;
	/**
	 * The consolidated totals also default to null, like the grand totals and unlike the per-row
	 * totals; nothing in this class computes them from the other amounts, so they hold only what a
	 * caller stores.
	 */
	private Double consTotalBillAmount;
	private Double consTotalNetCollectionAmount;
	private Double consTotalRefundAmount;
	private Double consTotalDiscountAmount;
	private Double consTotalOutstandingAmount;
	
	/**
	 * Location id filter with no default, so it is null rather than empty until set; the setter
	 * stores the caller's list object itself, and later changes to that list show through the
	 * getter.
	 */
	private List<Long> academyLocationIds;
	private Long programId;
	private Long batchId;
	private Long seatId;
	private Long feePlanTypeId;
	/**
	 * Single fee head filter; feeHeadIds near the end of the class holds a list of fee head ids,
	 * and the two fields are stored independently with nothing here keeping them in step.
	 */
	private Long feeHeadId;
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set; testing it
	 * directly in an if statement unboxes it and throws NullPointerException when null.
	 */
	private Boolean onlyStudent;
	private Long studentId;
	/**
	 * Both bounds of the date range are mutable Date objects stored by reference, so the getters
	 * return the very object held here, and changing a returned Date changes this model's filter
	 * too.
	 */
	private Date fromdate;
	private Date todate;
	private Date admissionDate;
	private String mobileCountryCode;
	private String mobileNumber;
	private String academyLocationName;
	private String emailId;
	private Long programCategoryId;
	private Long intakeYear;
	private String studentStatus;
	/**
	 * Location-currency converted totals start at 0.0 like the per-row totals, so they can be
	 * accumulated without a null check; no conversion happens in this class, the values are only
	 * what callers set.
	 */
	private Double acadCurrConvertedTotalBillAmount = 0.0D;
	private Double acadCurrConvertedTotalNetCollectionAmount = 0.0D;
	private Double acadCurrConvertedTotalOutstandingAmount = 0.0D;
	private Double acadCurrConvertedTotalDiscountAmount = 0.0D;
	private Double acadCurrConvertedTotalRefundAmount = 0.0D;

	
	/**
	 * Organization-currency converted totals follow the same rule: initialized to 0.0, never
	 * computed here, overwritten or accumulated only by callers.
	 */
	private Double orgCurrConvertedTotalBillAmount = 0.0D;
	private Double orgCurrConvertedTotalNetCollectionAmount = 0.0D;
	private Double orgCurrConvertedTotalOutstandingAmount = 0.0D;
	private Double orgCurrConvertedTotalDiscountAmount = 0.0D;
	private Double orgCurrConvertedTotalRefundAmount = 0.0D;
	private String acadLocBaseCurrencyCode;
	private String organizationCurrencyCode;
	private Long academyLocationId;
	/**
	 * These flags are boxed Booleans left null until set, so a caller must treat null as a third
	 * state or compare with Boolean.TRUE.equals before branching on them.
	 */
	private Boolean isMultiCurrency;
	private Boolean isSingleAl;
	private Boolean whetherRefundAvailable;
	private Boolean whetherDiscountFeeHead;
	/**
	 * Balance, receipt and opening amounts below have no initializer and start as null, unlike the
	 * per-row totals; arithmetic on them needs a null check or a prior set.
	 */
	private Double grandTotalBalanceAmount;
	private Double totalReceiptBalanceAmount;
	private Double totalFulyPendingRecptAmnt;
	private Double openingDebitAmount;
	private Double openingCreditAmount;
	/**
	 * Plain String with no allowed values enforced here; whatever a caller stores is returned
	 * unchanged.
	 */
	private String debitCreditCode;
	private Double totalBalanceAmount;
	private String fatherName;
	private String motherName;
	private String parentMobileNumber;
	private Long personId;
	private String address;
	private String category;
	/**
	 * Holds a CasteCategory object beside the String category field above; the two are separate
	 * fields and setting one does not update the other.
	 */
	private CasteCategory castCategory;
	private String currentPeriod;
	private Long admissionId;
	private String fatherMobileNo;
	private String motherMobileNo;
	private String programPeriodName;
    /**
     * Kept as a String rather than a Date, so no format is checked here and it cannot be compared
     * as a time without parsing.
     */
    private String timeStamp;
	private String programCategoryName;
	private String programGroupName;
	
	/**
	 * Bill-level detail fields for a single bill row; all are null until set, including the
	 * amounts, so unlike the per-row totals they cannot be added to without a null check.
	 */
	private Long billId;
	private Double feeHeadAmount;
	private Date billDate;
	private Date dueDate;
	private Double billAmount;
	/**
	 * Both discount fields start null, while totalDiscountAmount starts at 0.0; nothing in this
	 * class adds these two into that total.
	 */
	private Double adhocDiscount;
	private Double recuringDiscount;
	private Double receiptAmount;
	private Double outstandingAmount;
	private Long studentDiscountMasterId;
	private Long studentDiscountBillId;
	/**
	 * Generic amount field with no initializer; it is not tied to any of the totals above by code
	 * in this class.
	 */
	private Double amount;
	private String billNo;


	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	/**
	 * Returns the stored boxed value as is: 0.0 unless a setter has replaced it, possibly with
	 * null.
	 */
	public Double getTotalBillAmount() {
		return totalBillAmount;
	}

	/**
	 * No validation: negative values and null are stored as given, and the value replaces rather
	 * than adds to the previous total.
	 */
	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}

	public Double getTotalNetCollectionAmount() {
		return totalNetCollectionAmount;
	}

	public void setTotalNetCollectionAmount(Double totalNetCollectionAmount) {
		this.totalNetCollectionAmount = totalNetCollectionAmount;
	}

	public Double getTotalRefundAmount() {
		return totalRefundAmount;
	}

	public void setTotalRefundAmount(Double totalRefundAmount) {
		this.totalRefundAmount = totalRefundAmount;
	}

	public Double getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(Double totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public Double getTotalOutstandingAmount() {
		return totalOutstandingAmount;
	}

	public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
		this.totalOutstandingAmount = totalOutstandingAmount;
	}

	/**
	 * May return null, since the grand totals have no default value.
	 */
	public Double getGrandTotalBillAmount() {
		return grandTotalBillAmount;
	}

	public void setGrandTotalBillAmount(Double grandTotalBillAmount) {
		this.grandTotalBillAmount = grandTotalBillAmount;
	}

	public Double getGrandTotalNetCollectionAmount() {
		return grandTotalNetCollectionAmount;
	}

	public void setGrandTotalNetCollectionAmount(Double grandTotalNetCollectionAmount) {
		this.grandTotalNetCollectionAmount = grandTotalNetCollectionAmount;
	}

	public Double getGrandTotalRefundAmount() {
		return grandTotalRefundAmount;
	}

	public void setGrandTotalRefundAmount(Double grandTotalRefundAmount) {
		this.grandTotalRefundAmount = grandTotalRefundAmount;
	}

	public Double getGrandTotalDiscountAmount() {
		return grandTotalDiscountAmount;
	}

	public void setGrandTotalDiscountAmount(Double grandTotalDiscountAmount) {
		this.grandTotalDiscountAmount = grandTotalDiscountAmount;
	}

	public Double getGrandTotalOutstandingAmount() {
		return grandTotalOutstandingAmount;
	}

	public void setGrandTotalOutstandingAmount(Double grandTotalOutstandingAmount) {
		this.grandTotalOutstandingAmount = grandTotalOutstandingAmount;
	}

	/**
	 * May return null, since the consolidated totals have no default value.
	 */
	public Double getConsTotalBillAmount() {
		return consTotalBillAmount;
	}

	public void setConsTotalBillAmount(Double consTotalBillAmount) {
		this.consTotalBillAmount = consTotalBillAmount;
	}

	public Double getConsTotalNetCollectionAmount() {
		return consTotalNetCollectionAmount;
	}

	public void setConsTotalNetCollectionAmount(Double consTotalNetCollectionAmount) {
		this.consTotalNetCollectionAmount = consTotalNetCollectionAmount;
	}

	public Double getConsTotalRefundAmount() {
		return consTotalRefundAmount;
	}

	public void setConsTotalRefundAmount(Double consTotalRefundAmount) {
		this.consTotalRefundAmount = consTotalRefundAmount;
	}

	public Double getConsTotalDiscountAmount() {
		return consTotalDiscountAmount;
	}

	public void setConsTotalDiscountAmount(Double consTotalDiscountAmount) {
		this.consTotalDiscountAmount = consTotalDiscountAmount;
	}

	public Double getConsTotalOutstandingAmount() {
		return consTotalOutstandingAmount;
	}

	public void setConsTotalOutstandingAmount(Double consTotalOutstandingAmount) {
		this.consTotalOutstandingAmount = consTotalOutstandingAmount;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	/**
	 * Keeps the passed list reference rather than a copy, so the caller and this model share one
	 * list object.
	 */
	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getSeatId() {
		return seatId;
	}

	public void setSeatId(Long seatId) {
		this.seatId = seatId;
	}

	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}

	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Boolean getOnlyStudent() {
		return onlyStudent;
	}

	public void setOnlyStudent(Boolean onlyStudent) {
		this.onlyStudent = onlyStudent;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * Returns the stored Date object, not a copy; callers that need to shift the date should copy
	 * it first.
	 */
	public Date getFromdate() {
		return fromdate;
	}

	public void setFromdate(Date fromdate) {
		this.fromdate = fromdate;
	}

	public Date getTodate() {
		return todate;
	}

	public void setTodate(Date todate) {
		this.todate = todate;
	}

	/**
	 * Reads a field declared at the bottom of the class; Java lets methods use fields declared
	 * later, so the field's position has no effect here. Returns null until setBillStatus is
	 * called.
	 */
	public List<BillStatus> getBillStatus() {
		return billStatus;
	}

	/**
	 * Stores the caller's list itself; later edits to that list change the statuses this model
	 * reports.
	 */
	public void setBillStatus(List<BillStatus> billStatus) {
		this.billStatus = billStatus;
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

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(Long intakeYear) {
		this.intakeYear = intakeYear;
	}

	public String getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}

	/**
	 * Returns 0.0 until a setter replaces the value, since these converted totals are initialized.
	 */
	public Double getAcadCurrConvertedTotalBillAmount() {
		return acadCurrConvertedTotalBillAmount;
	}

	public void setAcadCurrConvertedTotalBillAmount(Double acadCurrConvertedTotalBillAmount) {
		this.acadCurrConvertedTotalBillAmount = acadCurrConvertedTotalBillAmount;
	}

	public Double getAcadCurrConvertedTotalNetCollectionAmount() {
		return acadCurrConvertedTotalNetCollectionAmount;
	}

	public void setAcadCurrConvertedTotalNetCollectionAmount(Double acadCurrConvertedTotalNetCollectionAmount) {
		this.acadCurrConvertedTotalNetCollectionAmount = acadCurrConvertedTotalNetCollectionAmount;
	}

	public Double getAcadCurrConvertedTotalOutstandingAmount() {
		return acadCurrConvertedTotalOutstandingAmount;
	}

	public void setAcadCurrConvertedTotalOutstandingAmount(Double acadCurrConvertedTotalOutstandingAmount) {
		this.acadCurrConvertedTotalOutstandingAmount = acadCurrConvertedTotalOutstandingAmount;
	}

	public Double getAcadCurrConvertedTotalDiscountAmount() {
		return acadCurrConvertedTotalDiscountAmount;
	}

	public void setAcadCurrConvertedTotalDiscountAmount(Double acadCurrConvertedTotalDiscountAmount) {
		this.acadCurrConvertedTotalDiscountAmount = acadCurrConvertedTotalDiscountAmount;
	}

	public Double getAcadCurrConvertedTotalRefundAmount() {
		return acadCurrConvertedTotalRefundAmount;
	}

	public void setAcadCurrConvertedTotalRefundAmount(Double acadCurrConvertedTotalRefundAmount) {
		this.acadCurrConvertedTotalRefundAmount = acadCurrConvertedTotalRefundAmount;
	}

	public Double getOrgCurrConvertedTotalBillAmount() {
		return orgCurrConvertedTotalBillAmount;
	}

	public void setOrgCurrConvertedTotalBillAmount(Double orgCurrConvertedTotalBillAmount) {
		this.orgCurrConvertedTotalBillAmount = orgCurrConvertedTotalBillAmount;
	}

	public Double getOrgCurrConvertedTotalNetCollectionAmount() {
		return orgCurrConvertedTotalNetCollectionAmount;
	}

	public void setOrgCurrConvertedTotalNetCollectionAmount(Double orgCurrConvertedTotalNetCollectionAmount) {
		this.orgCurrConvertedTotalNetCollectionAmount = orgCurrConvertedTotalNetCollectionAmount;
	}

	public Double getOrgCurrConvertedTotalOutstandingAmount() {
		return orgCurrConvertedTotalOutstandingAmount;
	}

	public void setOrgCurrConvertedTotalOutstandingAmount(Double orgCurrConvertedTotalOutstandingAmount) {
		this.orgCurrConvertedTotalOutstandingAmount = orgCurrConvertedTotalOutstandingAmount;
	}

	public Double getOrgCurrConvertedTotalDiscountAmount() {
		return orgCurrConvertedTotalDiscountAmount;
	}

	public void setOrgCurrConvertedTotalDiscountAmount(Double orgCurrConvertedTotalDiscountAmount) {
		this.orgCurrConvertedTotalDiscountAmount = orgCurrConvertedTotalDiscountAmount;
	}

	public Double getOrgCurrConvertedTotalRefundAmount() {
		return orgCurrConvertedTotalRefundAmount;
	}

	public void setOrgCurrConvertedTotalRefundAmount(Double orgCurrConvertedTotalRefundAmount) {
		this.orgCurrConvertedTotalRefundAmount = orgCurrConvertedTotalRefundAmount;
	}

	public String getAcadLocBaseCurrencyCode() {
		return acadLocBaseCurrencyCode;
	}

	public void setAcadLocBaseCurrencyCode(String acadLocBaseCurrencyCode) {
		this.acadLocBaseCurrencyCode = acadLocBaseCurrencyCode;
	}

	public String getOrganizationCurrencyCode() {
		return organizationCurrencyCode;
	}

	public void setOrganizationCurrencyCode(String organizationCurrencyCode) {
		this.organizationCurrencyCode = organizationCurrencyCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * Returns the boxed flag, which is null when never set.
	 */
	public Boolean getIsMultiCurrency() {
		return isMultiCurrency;
	}

	public void setIsMultiCurrency(Boolean isMultiCurrency) {
		this.isMultiCurrency = isMultiCurrency;
	}

	public Boolean getWhetherRefundAvailable() {
		return whetherRefundAvailable;
	}

	public void setWhetherRefundAvailable(Boolean whetherRefundAvailable) {
		this.whetherRefundAvailable = whetherRefundAvailable;
	}

	public Boolean getWhetherDiscountFeeHead() {
		return whetherDiscountFeeHead;
	}

	public void setWhetherDiscountFeeHead(Boolean whetherDiscountFeeHead) {
		this.whetherDiscountFeeHead = whetherDiscountFeeHead;
	}

	public Boolean getIsSingleAl() {
		return isSingleAl;
	}

	public void setIsSingleAl(Boolean isSingleAl) {
		this.isSingleAl = isSingleAl;
	}

	public Double getGrandTotalBalanceAmount() {
		return grandTotalBalanceAmount;
	}

	public void setGrandTotalBalanceAmount(Double grandTotalBalanceAmount) {
		this.grandTotalBalanceAmount = grandTotalBalanceAmount;
	}

	public Double getTotalReceiptBalanceAmount() {
		return totalReceiptBalanceAmount;
	}

	public void setTotalReceiptBalanceAmount(Double totalReceiptBalanceAmount) {
		this.totalReceiptBalanceAmount = totalReceiptBalanceAmount;
	}

	/**
	 * May return null; this field has no initializer.
	 */
	public Double getTotalFulyPendingRecptAmnt() {
		return totalFulyPendingRecptAmnt;
	}

	public void setTotalFulyPendingRecptAmnt(Double totalFulyPendingRecptAmnt) {
		this.totalFulyPendingRecptAmnt = totalFulyPendingRecptAmnt;
	}

	public Double getOpeningDebitAmount() {
		return openingDebitAmount;
	}

	public void setOpeningDebitAmount(Double openingDebitAmount) {
		this.openingDebitAmount = openingDebitAmount;
	}

	public Double getOpeningCreditAmount() {
		return openingCreditAmount;
	}

	public void setOpeningCreditAmount(Double openingCreditAmount) {
		this.openingCreditAmount = openingCreditAmount;
	}

	public String getDebitCreditCode() {
		return debitCreditCode;
	}

	public void setDebitCreditCode(String debitCreditCode) {
		this.debitCreditCode = debitCreditCode;
	}

	public Double getTotalBalanceAmount() {
		return totalBalanceAmount;
	}

	public void setTotalBalanceAmount(Double totalBalanceAmount) {
		this.totalBalanceAmount = totalBalanceAmount;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getParentMobileNumber() {
		return parentMobileNumber;
	}

	public void setParentMobileNumber(String parentMobileNumber) {
		this.parentMobileNumber = parentMobileNumber;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the stored CasteCategory object itself, or null when never set.
	 */
	public CasteCategory getCastCategory() {
		return castCategory;
	}

	public void setCastCategory(CasteCategory castCategory) {
		this.castCategory = castCategory;
	}

	public String getCurrentPeriod() {
		return currentPeriod;
	}

	public void setCurrentPeriod(String currentPeriod) {
		this.currentPeriod = currentPeriod;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getFatherMobileNo() {
		return fatherMobileNo;
	}

	public void setFatherMobileNo(String fatherMobileNo) {
		this.fatherMobileNo = fatherMobileNo;
	}

	public String getMotherMobileNo() {
		return motherMobileNo;
	}

	public void setMotherMobileNo(String motherMobileNo) {
		this.motherMobileNo = motherMobileNo;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	/**
	 * Orders rows by feeHeadName through String.compareTo, which compares UTF-16 code units and is
	 * therefore case sensitive: "Exam Fee" sorts before "Tuition Fee" because 'E' (69) is below
	 * 'T' (84), while "library" sorts after "Tuition" because 'l' (108) is above 'T'. This row's
	 * feeHeadName must be non-null, and a null name on the other row also makes String.compareTo
	 * throw NullPointerException; no other field breaks ties.
	 */
	@Override
	public int compareTo(FeeHeadWiseReportModel feeHeadWiseReportModel) {
		// The result is the difference at the first mismatching character, or the length
		// difference if one name is a prefix of the other; for "Bus" against "Books" the first
		// mismatch is 'u' (117) against 'o' (111), giving 6.
		return this.feeHeadName.compareTo(feeHeadWiseReportModel.getFeeHeadName());
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	/**
	 * May return null; the bill-level amounts below have no default.
	 */
	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	/**
	 * Returns the stored Date object, so changes to it affect this row.
	 */
	public Date getBillDate() {
		return billDate;
	}

	public void setBillDate(Date billDate) {
		this.billDate = billDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Double getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(Double billAmount) {
		this.billAmount = billAmount;
	}

	public Double getAdhocDiscount() {
		return adhocDiscount;
	}

	public void setAdhocDiscount(Double adhocDiscount) {
		this.adhocDiscount = adhocDiscount;
	}

	public Double getRecuringDiscount() {
		return recuringDiscount;
	}

	public void setRecuringDiscount(Double recuringDiscount) {
		this.recuringDiscount = recuringDiscount;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public Double getOutstandingAmount() {
		return outstandingAmount;
	}

	public void setOutstandingAmount(Double outstandingAmount) {
		this.outstandingAmount = outstandingAmount;
	}

	public Long getStudentDiscountMasterId() {
		return studentDiscountMasterId;
	}

	public void setStudentDiscountMasterId(Long studentDiscountMasterId) {
		this.studentDiscountMasterId = studentDiscountMasterId;
	}

	public Long getStudentDiscountBillId() {
		return studentDiscountBillId;
	}

	public void setStudentDiscountBillId(Long studentDiscountBillId) {
		this.studentDiscountBillId = studentDiscountBillId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
    
    /**
     * List form of the fee head filter, separate from the single feeHeadId; returns null until
     * setFeeHeadIds is called, not an empty list.
     */
    public List<Long> getFeeHeadIds() {
		return feeHeadIds;
	}

	/**
	 * Stores the given list reference without copying, so the caller and this model share it.
	 */
	public void setFeeHeadIds(List<Long> feeHeadIds) {
		this.feeHeadIds = feeHeadIds;
	}

	/**
	 * Declared after the methods that use it, which is legal in Java; it starts as null.
	 */
	private List<Long> feeHeadIds;

	/**
	 * Bill status filter as a list of BillStatus values; it starts as null, and its getter and
	 * setter appear earlier in the class.
	 */
	private List<BillStatus> billStatus;

}
