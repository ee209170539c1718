/*
 * Holds one row of an ageing report as private fields behind getter and setter pairs: student and
 * admission details, amounts with their counts, contact data and currency codes. Each setter
 * writes only its own field and each getter returns it unchanged, so nothing is derived here and
 * the order of calls does not matter. Numeric and text amount fields sit side by side with no link
 * between them, next to whatever BaseEntity declares.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class AgeingReportModel extends BaseEntity {

	private Long studentId;
	
	private String studentName;

	/**
	 * Kept as text rather than a number, so nothing here parses, checks or orders it.
	 */
	private String daysSpan;

	/**
	 * Numeric fields use wrapper types, so null means unset. Unboxing a null into double or int
	 * throws NullPointerException.
	 */
	private Double amount;

	private Integer grossCount;

	private Double grossAmount;

	private String admissionCode;

	private String programName;

	private String batchName;

	private String seatName;

	private Integer occurence;

	/**
	 * Set independently of amount and occurence. Changing either of those does not update this
	 * text, so the caller has to set it again.
	 */
	private String amountAndOccurence;

	private String grossAmountAndOccurence;
	
	private Integer sequenceNo;
	
	private String studentCode;
	
	/**
	 * The stored Date object is returned as is, so changing the result of getAdmissionDate alters
	 * this model's value.
	 */
	private Date admissionDate;
	
	private String mobileCountryCode;
	
	private String mobileNumber;
	
	private String emailId;
	
	/**
	 * Like the other String amount fields, this is set on its own. setAmount and setGrossAmount
	 * never fill it, so report code has to set both the number and the text.
	 */
	private String amountValue;
	
	private String grossAmountValue;
	
	private String acadLocCurrencyCode;
	
	/**
	 * The accessors use the same spelling as the field, getOrgCurrenccyCode and
	 * setOrgCurrenccyCode, so any lookup by property name must match it exactly.
	 */
	private String orgCurrenccyCode;
	
	/**
	 * These Boolean wrappers have getIs/setIs accessors, so the bean property name keeps the is
	 * prefix, as in isMultipleCurrency. A null here is distinct from false.
	 */
	private Boolean isMultipleCurrency;
	
	private Boolean isSingleAl;
	
	/**
	 * sectionId and section are set separately, and nothing here checks that the name matches the
	 * id.
	 */
	private Long sectionId;
	
	private String section;
	
	/**
	 * These are plain Long ids with no relation enforced between them, and any of them can be
	 * null.
	 */
	private Long programBatchSeatConfigId;
	
	private Long admissionId;
	
	/**
	 * Stored as text, so leading zeros and letters are kept unchanged.
	 */
	private String nationalId;
	
	public Long getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getDaysSpan() {
		return daysSpan;
	}

	public Double getAmount() {
		return amount;
	}

	public Integer getGrossCount() {
		return grossCount;
	}

	public Double getGrossAmount() {
		return grossAmount;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getSeatName() {
		return seatName;
	}

	public Integer getOccurence() {
		return occurence;
	}

	public String getAmountAndOccurence() {
		return amountAndOccurence;
	}

	public String getGrossAmountAndOccurence() {
		return grossAmountAndOccurence;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setDaysSpan(String daysSpan) {
		this.daysSpan = daysSpan;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setGrossCount(Integer grossCount) {
		this.grossCount = grossCount;
	}

	public void setGrossAmount(Double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public void setOccurence(Integer occurence) {
		this.occurence = occurence;
	}

	public void setAmountAndOccurence(String amountAndOccurence) {
		this.amountAndOccurence = amountAndOccurence;
	}

	public void setGrossAmountAndOccurence(String grossAmountAndOccurence) {
		this.grossAmountAndOccurence = grossAmountAndOccurence;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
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

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getAmountValue() {
		return amountValue;
	}

	public void setAmountValue(String amountValue) {
		this.amountValue = amountValue;
	}

	public String getGrossAmountValue() {
		return grossAmountValue;
	}

	public void setGrossAmountValue(String grossAmountValue) {
		this.grossAmountValue = grossAmountValue;
	}

	public String getAcadLocCurrencyCode() {
		return acadLocCurrencyCode;
	}

	public void setAcadLocCurrencyCode(String acadLocCurrencyCode) {
		this.acadLocCurrencyCode = acadLocCurrencyCode;
	}

	public String getOrgCurrenccyCode() {
		return orgCurrenccyCode;
	}

	public void setOrgCurrenccyCode(String orgCurrenccyCode) {
		this.orgCurrenccyCode = orgCurrenccyCode;
	}

	public Boolean getIsMultipleCurrency() {
		return isMultipleCurrency;
	}

	public void setIsMultipleCurrency(Boolean isMultipleCurrency) {
		this.isMultipleCurrency = isMultipleCurrency;
	}

	public Boolean getIsSingleAl() {
		return isSingleAl;
	}

	public void setIsSingleAl(Boolean isSingleAl) {
		this.isSingleAl = isSingleAl;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	
}
