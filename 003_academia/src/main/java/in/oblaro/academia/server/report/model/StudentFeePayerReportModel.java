/*
 * Holds one report row as a mutable bean with no logic of its own: every field starts null and
 * each getter returns exactly what its setter last stored, with no validation, defaults, copying
 * or values derived from other fields. Because every field is a boxed or reference type, null is a
 * normal value that readers must allow for. Related pairs such as admissionId and admissionCode,
 * or debitOrderDate and debitOrderDateString, are stored independently, so whoever fills a row
 * must set both sides to keep them in step.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.FeePayerDebitOrderDate;
import in.oblaro.academia.common.enumeration.FeePayerPaymentMode;

import java.util.Date;

/**
 * One row of the student fee payer report: the student, admission, program, batch and section
 * with the fee payer's details, as projected by the fee payer DAO, plus the document status the
 * service sets from the payer's documents.
 */
public class StudentFeePayerReportModel {

	/**
	 * Key of the row itself, stored apart from feePayerDetailId; neither is ever filled in from
	 * the other.
	 */
	private Long id;
	private Long feePayerDetailId;
	private String admissionCode;
	private Long admissionId;
	private String studentCode;
	private Long studentId;
	private String studentName;
	private String programName;
	private String programCode;
	private String batchName;
	private String sectionCode;
	private String academyLocation;
	private String feePayerType;
	private String employeeId;
	private String nameOfCompany;
	private String feePayerFirstName;
	private String feePayerMiddleName;
	private String feePayerLastName;
	/**
	 * Boxed Boolean with three states: true, false and null when never set; unboxing a null value,
	 * for example in an if test, throws NullPointerException.
	 */
	private Boolean consentCreditCheck;
	private String telephone;
	private String mobile;
	private String nationalId;
	private String workEmail;
	private String homeEmail;
	private String companyAddress;
	/**
	 * Typed as an enum, so only that enum's constants or null can be stored here, unlike the
	 * free-text String fields above.
	 */
	private FeePayerPaymentMode paymentMode;
	private FeePayerDebitOrderDate debitOrderDate;
	/**
	 * Text kept beside debitOrderDate; neither setter touches the other field, so a caller that
	 * sets one must set the other as well.
	 */
	private String debitOrderDateString;
	private FeePayerAccountType accountType;
	private String accountNo;
	private String accountName;
	private String bankName;
	private String branchCode;
	/**
	 * Held as a String, unlike the Long ids such as studentId and admissionId, so it is stored and
	 * compared as text.
	 */
	private String feePayerId;
	private String latestPayslip;
	private String lastUpdatedBy;
	/**
	 * A mutable java.util.Date held by reference; the accessors below pass the same object in and
	 * out.
	 */
	private Date lastUpdate;
	private Long lastUpdatedId;
	/**
	 * Stored apart from documentStatus; the class keeps no link between the two status fields.
	 */
	private String validationStatusCode;
	private String documentStatus;

	public Long getId() {
		return id;
	}

	/**
	 * Accepts null as well as any Long; the bean checks neither range nor uniqueness.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public Long getFeePayerDetailId() {
		return feePayerDetailId;
	}

	public void setFeePayerDetailId(Long feePayerDetailId) {
		this.feePayerDetailId = feePayerDetailId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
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

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getFeePayerType() {
		return feePayerType;
	}

	public void setFeePayerType(String feePayerType) {
		this.feePayerType = feePayerType;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getNameOfCompany() {
		return nameOfCompany;
	}

	public void setNameOfCompany(String nameOfCompany) {
		this.nameOfCompany = nameOfCompany;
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

	/**
	 * Named with get rather than is: the JavaBeans is prefix applies only to primitive boolean, so
	 * a boxed Boolean property is read through a get method.
	 */
	public Boolean getConsentCreditCheck() {
		return consentCreditCheck;
	}

	public void setConsentCreditCheck(Boolean consentCreditCheck) {
		this.consentCreditCheck = consentCreditCheck;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public String getWorkEmail() {
		return workEmail;
	}

	public void setWorkEmail(String workEmail) {
		this.workEmail = workEmail;
	}

	public String getHomeEmail() {
		return homeEmail;
	}

	public void setHomeEmail(String homeEmail) {
		this.homeEmail = homeEmail;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public FeePayerPaymentMode getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(FeePayerPaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	public FeePayerDebitOrderDate getDebitOrderDate() {
		return debitOrderDate;
	}

	/**
	 * Replaces only the enum value; debitOrderDateString keeps whatever was stored before.
	 */
	public void setDebitOrderDate(FeePayerDebitOrderDate debitOrderDate) {
		this.debitOrderDate = debitOrderDate;
	}

	public String getDebitOrderDateString() {
		return debitOrderDateString;
	}

	public void setDebitOrderDateString(String debitOrderDateString) {
		this.debitOrderDateString = debitOrderDateString;
	}

	public FeePayerAccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(FeePayerAccountType accountType) {
		this.accountType = accountType;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getFeePayerId() {
		return feePayerId;
	}

	public void setFeePayerId(String feePayerId) {
		this.feePayerId = feePayerId;
	}

	public String getLatestPayslip() {
		return latestPayslip;
	}

	public void setLatestPayslip(String latestPayslip) {
		this.latestPayslip = latestPayslip;
	}

	public String getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(String lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that calls setTime on it
	 * changes this row's value too.
	 */
	public Date getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * Stores the caller's Date object without copying; later changes the caller makes to it show
	 * up in this row.
	 */
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Long getLastUpdatedId() {
		return lastUpdatedId;
	}

	public void setLastUpdatedId(Long lastUpdatedId) {
		this.lastUpdatedId = lastUpdatedId;
	}

	public String getValidationStatusCode() {
		return validationStatusCode;
	}

	/**
	 * Takes the code as given; no check ties it to documentStatus or to any list of known codes.
	 */
	public void setValidationStatusCode(String validationStatusCode) {
		this.validationStatusCode = validationStatusCode;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

}
