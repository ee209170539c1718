/*
 * Holds payer details for an online payment as a mutable bean: names, contact numbers,
 * identifiers, amounts, currency, fee-head lists and cost centre. Each field has a plain getter
 * and setter with no checks or conversions, so callers may fill it in any order and any field may
 * stay null. Lists are kept and handed back as the same reference passed in, so a caller's later
 * changes to a list show through this object.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;

/**
 * Accessors here are written by hand, and equals, hashCode and toString are not overridden, so two
 * instances with equal fields still compare unequal and a new field needs its own getter and
 * setter.
 */
public class OnlinePaymentPayeeInfoModel 
{
	private Long onlinePaymentMasterId;
	private String fullName;
	private String firstName;
	private String lastName;
	private String code;
	private String phoneNo;
	private String mobileNo;
	private String cellCountryCode;
	private String emailId;
	private String receiptCode;
	private String addressText;
	private Long studentId;
	private Long applicantId;
	/**
	 * Amounts are boxed Double values, so an unset amount is null and unboxing it in arithmetic
	 * throws NullPointerException; binary floating point also cannot hold most decimal fractions
	 * exactly.
	 */
	private Double receiptAmount;
	private String currencyCode;
	private Long academyLocationId;
	private Double transactionFees;
	private Long programGroupId;
	private Long onlinePaymentForApplicantPortalId;
	/**
	 * Kept as free text rather than a Long like onlinePaymentMasterId; this class imposes no
	 * format, so any parsing is left to the code that reads it.
	 */
	private String onlineMasterIds;
	private String billNo;
	/**
	 * Raw List of Map: keys and values carry no type, so readers must cast entries and a wrong
	 * cast fails only at run time.
	 */
	private List<Map>  feeHeadDetails;
	private Long costCenterId;
	private String costCenterName;
	/**
	 * Separate from the raw feeHeadDetails list; the names differ by one letter and neither setter
	 * touches the other, so each list must be filled on its own.
	 */
	private List<FeeHeadCostCentreModel> feeHeadDetail;
	private List<ApplicationFeeHeadCostCentre> applicantfeeheadcostcentre;
	
	/**
	 * Returns the stored list itself, or null if the setter was never called.
	 */
	public List<ApplicationFeeHeadCostCentre> getApplicantfeeheadcostcentre() {
		return applicantfeeheadcostcentre;
	}
	public void setApplicantfeeheadcostcentre(List<ApplicationFeeHeadCostCentre> applicantfeeheadcostcentre) {
		this.applicantfeeheadcostcentre = applicantfeeheadcostcentre;
	}
	public List<FeeHeadCostCentreModel> getFeeHeadDetail() {
		return feeHeadDetail;
	}
	public void setFeeHeadDetail(List<FeeHeadCostCentreModel> feeHeadDetail) {
		this.feeHeadDetail = feeHeadDetail;
	}
	public String getCostCenterName() {
		return costCenterName;
	}
	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}
	public List<Map> getFeeHeadDetails() {
		return feeHeadDetails;
	}
	public void setFeeHeadDetails(List<Map> feeHeadDetails) {
		this.feeHeadDetails = feeHeadDetails;
	}
	public Long getOnlinePaymentMasterId() {
		return onlinePaymentMasterId;
	}
	public String getFullName() {
		return fullName;
	}
	public String getCode() {
		return code;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getCellCountryCode() {
		return cellCountryCode;
	}
	public String getEmailId() {
		return emailId;
	}
	public String getReceiptCode() {
		return receiptCode;
	}
	public String getAddressText() {
		return addressText;
	}
	public Long getStudentId() {
		return studentId;
	}
	public Long getApplicantId() {
		return applicantId;
	}
	public Double getReceiptAmount() {
		return receiptAmount;
	}
	/**
	 * Setters overwrite without checks and accept null, so a later call replaces an earlier value.
	 */
	public void setOnlinePaymentMasterId(Long onlinePaymentMasterId) {
		this.onlinePaymentMasterId = onlinePaymentMasterId;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public void setReceiptCode(String receiptCode) {
		this.receiptCode = receiptCode;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}
	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Double getTransactionFees() {
		return transactionFees;
	}
	public void setTransactionFees(Double transactionFees) {
		this.transactionFees = transactionFees;
	}
	public Long getProgramGroupId() {
		return programGroupId;
	}
	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}
	/**
	 * Kept apart from applicantId and onlinePaymentMasterId; nothing here keeps the three
	 * consistent.
	 */
	public Long getOnlinePaymentForApplicantPortalId() {
		return onlinePaymentForApplicantPortalId;
	}
	public void setOnlinePaymentForApplicantPortalId(Long onlinePaymentForApplicantPortalId) {
		this.onlinePaymentForApplicantPortalId = onlinePaymentForApplicantPortalId;
	}
	public String getOnlineMasterIds() {
		return onlineMasterIds;
	}
	public void setOnlineMasterIds(String onlineMasterIds) {
		this.onlineMasterIds = onlineMasterIds;
	}
	/**
	 * billNo and receiptCode are independent strings with no link enforced between them.
	 */
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public Long getCostCenterId() {
		return costCenterId;
	}
	public void setCostCenterId(Long costCenterId) {
		this.costCenterId = costCenterId;
	}
	
}
