/*
 * Maps rows of post_gl_poet_view using the same fields, types, column names and accessors as
 * PostGlInvoiceReceiptView, so rows from the two tables read the same way in Java. It extends no
 * base class and has no Envers audit or sequence generator. The annotations sit on the fields, so
 * JPA uses field access and the accessors below leave the mapping untouched.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "post_gl_poet_view")
public class PostGlPoetView {

	@Id
	private Long id;

	/**
	 * Academy_Location_Id
	 */
	@Column(name = "Academy_Location_Id")
	private Long academyLocationId;

	/**
	 * Academy_Name
	 */
	@Column(name = "Academy_Name")
	private String academyName;

	/**
	 * Location_Name
	 */
	@Column(name = "Location_Name")
	private String locationName;

	/**
	 * Academy_Location_Name
	 */
	@Column(name = "Academy_Location_Name")
	private String academyLocationName;

	/**
	 * Admission_Id
	 */
	@Column(name = "Admission_Id")
	private String admissionId;

	/**
	 * Student_Id
	 */
	@Column(name = "Student_Id")
	private String studentId;

	/**
	 * Student_Name
	 */
	@Column(name = "Student_Name")
	private String studentName;

	/**
	 * Batch_Name
	 */
	@Column(name = "Batch_Name")
	private String batchName;

	/**
	 * Program_Name
	 */
	@Column(name = "Program_Name")
	private String programName;

	/**
	 * Payment_Number
	 */
	@Column(name = "Payment_Number")
	private String paymentNumber;

	/**
	 * Bill_Receipt_Status
	 */
	@Column(name = "Bill_Receipt_Status")
	private String billReceiptStatus;

	/**
	 * Date
	 */
	@Column(name = "Date")
	private String date;

	/**
	 * Category
	 */
	@Column(name = "Category")
	private String category;

	/**
	 * Amount
	 */
	@Column(name = "Amount")
	private Double amount;

	/**
	 * Fee_Head
	 */
	@Column(name = "Fee_Head")
	private String feeHead;

	/**
	 * Fee_Stage_Name
	 */
	@Column(name = "Fee_Stage_Name")
	private String feeStageName;

	/**
	 * Fee_Plan_Type
	 */
	@Column(name = "Fee_Plan_Type")
	private String feePlanType;

	/**
	 * Fee_Plan_Name
	 */
	@Column(name = "Fee_Plan_Name")
	private String feePlanName;

	/**
	 * Scholarship_Name
	 */
	@Column(name = "Scholarship_Name")
	private String scholarshipName;

	/**
	 * Cost_Center
	 */
	@Column(name = "Cost_Center")
	private String costCenter;
	
	/**
	 * billGenerationType
	 */
	@Column(name = "billGenerationType")
	private String billGenerationType;
	
	/**
	 * billedUserType
	 */
	@Column(name = "billedUserType")
	private String billedUserType;

	/**
	 * raiseBillType
	 */
	@Column(name = "raiseBillType")
	private String raiseBillType;
	
	/**
	 * description
	 */
	@Column(name = "description")
	private String description;

	/**
	 * isControlAccount
	 */
	@Column(name = "isControlAccount")
	private Boolean isControlAccount;

	/**
	 * controlAccountId
	 */
	@Column(name = "controlAccountId")
	private Long controlAccountId;

	/**
	 * fundType
	 */
	@Column(name = "fundType")
	private String fundType;
	
	/**
	 * costCentreTransactionCode
	 */
	@Column(name = "costCentreTransactionCode")
	private String costCentreTransactionCode;

	/**
	 * Every non-id field names its column explicitly, in both underscore and camel-case styles.
	 * Renaming a Java field keeps the mapping, but the name strings must match the database
	 * columns exactly.
	 */
	public String getCostCentreTransactionCode() {
		return costCentreTransactionCode;
	}

	public void setCostCentreTransactionCode(String costCentreTransactionCode) {
		this.costCentreTransactionCode = costCentreTransactionCode;
	}

	/**
	 * Only this field, id and controlAccountId are Longs. Identifiers such as admissionId and
	 * studentId are Strings and must be compared with equals.
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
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

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	public String getPaymentNumber() {
		return paymentNumber;
	}

	public void setPaymentNumber(String paymentNumber) {
		this.paymentNumber = paymentNumber;
	}

	public String getBillReceiptStatus() {
		return billReceiptStatus;
	}

	public void setBillReceiptStatus(String billReceiptStatus) {
		this.billReceiptStatus = billReceiptStatus;
	}

	/**
	 * The date is held as a String, so any ordering is textual and depends on the column's format.
	 * Parse it before treating it as a date.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Amount is a Double, so summing rows can accumulate rounding error: 0.1 + 0.2 yields
	 * 0.30000000000000004. Round the total or use BigDecimal before comparing totals.
	 */
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}

	public String getFeeStageName() {
		return feeStageName;
	}

	public void setFeeStageName(String feeStageName) {
		this.feeStageName = feeStageName;
	}

	public String getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	/**
	 * The billing type fields are free text with no enum mapping, so callers must compare them
	 * against exact string values.
	 */
	public String getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(String billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	public String getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(String raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	/**
	 * In Java code, a new instance gets its id only through setId, since the id is never generated
	 * here.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * A wrapper Boolean, so null is possible. Check for it before using the value in a condition,
	 * or unboxing throws NullPointerException.
	 */
	public Boolean getIsControlAccount() {
		return isControlAccount;
	}


	public void setIsControlAccount(Boolean isControlAccount) {
		this.isControlAccount = isControlAccount;
	}


	/**
	 * This is a raw Long with no entity association, so the control account itself is never loaded
	 * through this class.
	 */
	public Long getControlAccountId() {
		return controlAccountId;
	}


	public void setControlAccountId(Long controlAccountId) {
		this.controlAccountId = controlAccountId;
	}


	/**
	 * @return the fundType
	 */
	public String getFundType() {
		return fundType;
	}


	/**
	 * @param fundType the fundType to set
	 */
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

}
