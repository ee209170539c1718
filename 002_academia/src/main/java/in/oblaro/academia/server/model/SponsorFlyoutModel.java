/*
 * Collects what a sponsor summary panel shows: identity, sponsor type, address and contact
 * details, the count of sponsored students, and a set of money totals. Every value is only stored
 * and returned, and no total is worked out from the others. So totalOutStanding need not equal
 * totalBillAmount minus totalReceiptAmount, and totalBalance is not tied to any of them. The
 * accessors for the last two fields come first in the class, before id.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;

public class SponsorFlyoutModel {

	private Long			id;
	private String 			sponsorName;
	private String 			sponsorCode;
	private SponsorTypeEnum sponsorType;
	/**
	 * The address is one block of text rather than separate parts.
	 */
	private String			addressText;  
	/**
	 * Held as a Long, so it carries digits only: a number written with leading zeros, such as
	 * 0123, is stored as 123, and a plus sign or spaces cannot be kept. cellCountryCode is held
	 * separately.
	 */
	private Long 			cellNo;
	private String			cellCountryCode;
	/**
	 * Unlike cellNo, the phone number is a String, so its text is kept exactly as set.
	 */
	private String 			phoneNo;
	private String 			phoneCountryCode;
	private String 			primaryEmailId;
	/**
	 * This is a boxed Integer, so it stays null until set rather than reading 0.
	 */
	private Integer			noOfSponsoredStudents;
	/**
	 * The Double totals start as null, not 0.0, so code that adds them must handle an unset value;
	 * otherwise unboxing throws NullPointerException.
	 */
	private Double			totalBillAmount;
	private Double			totalReceiptAmount;
	private Double			totalPaymentAmount;
	private Double			totalOutStanding;
	private Double			totalDiscountAmount;
	private String			contactPerson;
	/**
	 * These four totals are Strings, unlike the Double totals, so no arithmetic is done on them
	 * here and they hold whatever text the caller supplies.
	 */
	private String			totalAcadInvoiceAmount;
	private String			totalConvertedOutstanding;
	private String			totalAcadPaymentAmount;
	private String			totalAcadReceiptAmount;
	/**
	 * totalAdvanceFee and totalBalance, like the other Double totals, are plain stored values with
	 * no link to the bill, receipt or payment totals.
	 */
	private Double			totalAdvanceFee;
	private Double 			totalBalance;
	
	public Double getTotalBalance() {
		return totalBalance;
	}
	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}
	public Double getTotalAdvanceFee() {
		return totalAdvanceFee;
	}
	public void setTotalAdvanceFee(Double totalAdvanceFee) {
		this.totalAdvanceFee = totalAdvanceFee;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getSponsorCode() {
		return sponsorCode;
	}
	public void setSponsorCode(String sponsorCode) {
		this.sponsorCode = sponsorCode;
	}
	public SponsorTypeEnum getSponsorType() {
		return sponsorType;
	}
	public void setSponsorType(SponsorTypeEnum sponsorType) {
		this.sponsorType = sponsorType;
	}
	public String getAddressText() {
		return addressText;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public Long getCellNo() {
		return cellNo;
	}
	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}
	public String getCellCountryCode() {
		return cellCountryCode;
	}
	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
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
	public String getPrimaryEmailId() {
		return primaryEmailId;
	}
	public void setPrimaryEmailId(String primaryEmailId) {
		this.primaryEmailId = primaryEmailId;
	}
	public Integer getNoOfSponsoredStudents() {
		return noOfSponsoredStudents;
	}
	public void setNoOfSponsoredStudents(Integer noOfSponsoredStudents) {
		this.noOfSponsoredStudents = noOfSponsoredStudents;
	}
	public Double getTotalBillAmount() {
		return totalBillAmount;
	}
	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}
	public Double getTotalReceiptAmount() {
		return totalReceiptAmount;
	}
	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}
	public Double getTotalPaymentAmount() {
		return totalPaymentAmount;
	}
	public void setTotalPaymentAmount(Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}
	public Double getTotalOutStanding() {
		return totalOutStanding;
	}
	public void setTotalOutStanding(Double totalOutStanding) {
		this.totalOutStanding = totalOutStanding;
	}
	public Double getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	public void setTotalDiscountAmount(Double totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getTotalAcadInvoiceAmount() {
		return totalAcadInvoiceAmount;
	}
	public void setTotalAcadInvoiceAmount(String totalAcadInvoiceAmount) {
		this.totalAcadInvoiceAmount = totalAcadInvoiceAmount;
	}
	public String getTotalConvertedOutstanding() {
		return totalConvertedOutstanding;
	}
	public void setTotalConvertedOutstanding(String totalConvertedOutstanding) {
		this.totalConvertedOutstanding = totalConvertedOutstanding;
	}
	public String getTotalAcadPaymentAmount() {
		return totalAcadPaymentAmount;
	}
	public void setTotalAcadPaymentAmount(String totalAcadPaymentAmount) {
		this.totalAcadPaymentAmount = totalAcadPaymentAmount;
	}
	public String getTotalAcadReceiptAmount() {
		return totalAcadReceiptAmount;
	}
	public void setTotalAcadReceiptAmount(String totalAcadReceiptAmount) {
		this.totalAcadReceiptAmount = totalAcadReceiptAmount;
	}

	
}
