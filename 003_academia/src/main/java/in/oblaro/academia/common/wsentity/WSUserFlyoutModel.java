/*
 * Carries a user's profile summary and money totals as a plain mutable bean with no logic.
 * Identity, contact and department fields sit beside two groups of totals, one held as text and
 * one as Double. Nothing here computes, checks or links any field, so each value is exactly what
 * the last setter stored, and every field stays null until set. Unlike several sibling classes it
 * has no XmlRootElement annotation and extends no other class, so it carries no inherited id or
 * version fields.
 */
package in.oblaro.academia.common.wsentity;

public class WSUserFlyoutModel {
	/**
	 * userId and personId are separate keys, and this class keeps no rule tying one to the other.
	 */
	private Long userId;
	private Long personId;
	private String printName;
	private String code;
	/**
	 * Stored as a String rather than a Boolean, so no fixed set of values is enforced here;
	 * whetherInternal below works the same way.
	 */
	private String whetherFaculty;
	private String departmentName;
	private String photoUrl;
	private String whetherInternal;
	private String phoneNo;
	private String phoneCountryCode;
	/**
	 * A Long cannot keep leading zeros or non-digit characters, unlike the String phoneNo; the
	 * country code has its own String field, cellCountryCode.
	 */
	private Long cellNo;
	private String cellCountryCode;
	private String primaryEmailId;
	private String addressText;
	/**
	 * These four totals are text, so the caller decides their formatting, and they are never
	 * parsed or summed here.
	 */
	private String totalAcadInvoiceAmount;
	private String totalConvertedOutstanding;
	private String totalAcadPaymentAmount;
	private String totalAcadReceiptAmount;
	/**
	 * These six totals are boxed Doubles that default to null, so a caller that unboxes one before
	 * it is set gets a NullPointerException. No total is derived from the others: setting the bill
	 * to 1000.0 and receipts to 400.0 leaves totalBalance and totalOutStanding null until they are
	 * set.
	 */
	private Double totalBalance;
	private Double totalBillAmount;
	private Double totalReceiptAmount;
	private Double totalPaymentAmount;
	private Double totalOutStanding;
	private Double totalAdvanceFee;
	
	
	public Double getTotalBalance() {
		return totalBalance;
	}

	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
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

	public Double getTotalAdvanceFee() {
		return totalAdvanceFee;
	}

	public void setTotalAdvanceFee(Double totalAdvanceFee) {
		this.totalAdvanceFee = totalAdvanceFee;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getWhetherFaculty() {
		return whetherFaculty;
	}

	public void setWhetherFaculty(String whetherFaculty) {
		this.whetherFaculty = whetherFaculty;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getWhetherInternal() {
		return whetherInternal;
	}

	public void setWhetherInternal(String whetherInternal) {
		this.whetherInternal = whetherInternal;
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

	public String getPrimaryEmailId() {
		return primaryEmailId;
	}

	public void setPrimaryEmailId(String primaryEmailId) {
		this.primaryEmailId = primaryEmailId;
	}

	public String getAddressText() {
		return addressText;
	}

	public void setAddressText(String addressText) {
		this.addressText = addressText;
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
