/*
 * Holds one row of a sponsor billing report grid: the student, program, batch, section and
 * location, the sponsor, the bill and its stage, and one fee head with its amount and sponsored
 * share. Every field is set and read as is, and nothing is derived. The print name and the three
 * name parts stay consistent only if the caller sets them so, and the same holds for the sponsor
 * code, the name and the combined code name.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.AmountType;

import java.util.Date;

public class SponsorBillReportGridModel {

	/**
	 * Each id is paired with a display value that is set separately, such as programId with
	 * programName; setting an id never looks up its name.
	 */
	private Long studentId;
	private String studentCode;
	private String studentPrintName;
	private Long programId;
	private String programName;
	private Long batchId;
	private String batchName;
	private Long sectionId;
	private String sectionsName;
	private Long sponsorId;
	private String sponsorName;
	private String sponsorCode;
	/**
	 * The combined code-and-name text is kept as its own field, so setting sponsorCode or
	 * sponsorName does not change it.
	 */
	private String sponsorCodeName;
	private Long billId;
	private String billNo;
	private Date billingDate;
	private String billStageName;
	private String feeHeadName;
	/**
	 * The fee head amount is a Double, while the sponsored amount and the percentage are Float.
	 * Float keeps about seven significant digits, so a value such as 1234567.89 stored in one of
	 * them comes back as 1234567.875.
	 */
	private Double feeHeadAmount;
	private Float amountSponsored;
	/**
	 * AmountType is stored alongside sponsorshipPercentage and amountSponsored, but no rule here
	 * ties them together; the class neither checks nor computes one from another.
	 */
	private AmountType amountType;
	private Float sponsorshipPercentage;
	private String academyLocationName;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	/**
	 * This is the currency id for the bill; no currency conversion is applied to any amount in
	 * this class.
	 */
	private Long billCurrencyId;
	/**
	 * The national identifier text is stored as given, without any format check.
	 */
	private String nationalID;

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public String getStudentPrintName() {
		return studentPrintName;
	}

	public Long getProgramId() {
		return programId;
	}

	public String getProgramName() {
		return programName;
	}

	public Long getBatchId() {
		return batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public String getSponsorCode() {
		return sponsorCode;
	}

	public String getSponsorCodeName() {
		return sponsorCodeName;
	}

	public Long getBillId() {
		return billId;
	}

	public String getBillNo() {
		return billNo;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	public String getBillStageName() {
		return billStageName;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public Float getAmountSponsored() {
		return amountSponsored;
	}

	public AmountType getAmountType() {
		return amountType;
	}

	public Float getSponsorshipPercentage() {
		return sponsorshipPercentage;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}

	public void setSponsorCode(String sponsorCode) {
		this.sponsorCode = sponsorCode;
	}

	public void setSponsorCodeName(String sponsorCodeName) {
		this.sponsorCodeName = sponsorCodeName;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public void setBillStageName(String billStageName) {
		this.billStageName = billStageName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	public void setAmountSponsored(Float amountSponsored) {
		this.amountSponsored = amountSponsored;
	}

	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}

	public void setSponsorshipPercentage(Float sponsorshipPercentage) {
		this.sponsorshipPercentage = sponsorshipPercentage;
	}

	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * The getter and setter keep the spelling sectionsName, so bean-style property access sees the
	 * property as sectionsName, not sectionName.
	 */
	public String getSectionsName() {
		return sectionsName;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionsName(String sectionsName) {
		this.sectionsName = sectionsName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	/**
	 * After get, this getter is spelled with a lowercase b, while the setter uses
	 * setBillCurrencyId. Code that calls the getter directly must use this exact name.
	 */
	public Long getbillCurrencyId() {
		return billCurrencyId;
	}

	public void setBillCurrencyId(Long billCurrencyId) {
		this.billCurrencyId = billCurrencyId;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

}
