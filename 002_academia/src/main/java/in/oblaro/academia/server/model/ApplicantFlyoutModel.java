package in.oblaro.academia.server.model;

/**
 * Some totals are Double and others String. The String totals carry text as supplied, while the
 * Double totals can be used in arithmetic directly. No field here is computed from any other, so
 * every total must be set by the caller.
 */
public class ApplicantFlyoutModel {
	
	private Long applicantPersonId;
	private String applicantName;
	private String code;
	/**
	 * phoneNo is a String, unlike cellNo. It therefore keeps leading zeros and any formatting
	 * characters exactly as set.
	 */
	private String phoneNo;
	private String phoneCountryCode;
	/**
	 * cellNo is a Long, so leading zeros cannot survive: a number entered as 0987 is stored as
	 * 987. The country code is kept separately in cellCountryCode.
	 */
	private Long cellNo;
	private String cellCountryCode;
	private String primaryEmailId;
	private String addressText;
	private String program;
	private String batch;
	private String seatType;
	private Double totalBillAmount;
	private Double totalReceiptAmount;
	private Double totalPaymentAmount;
	/**
	 * totalOutStanding is not derived from the bill, receipt and payment totals. Changing one of
	 * those leaves this value untouched.
	 */
	private Double totalOutStanding;
	private String fatherName;
	/**
	 * The Acad totals are Strings, so any arithmetic on them needs parsing first.
	 * Double.parseDouble throws NumberFormatException on grouped text such as "1,200.50", so
	 * grouping must be removed beforehand.
	 */
	private String totalAcadPaymentAmount;
	private String totalAcadReceiptAmount;
	private String totalAcadInvoiceAmount;
	/**
	 * totalConvertedOutstanding is a String and separate from the Double totalOutStanding. Nothing
	 * here keeps the two in step.
	 */
	private String totalConvertedOutstanding;
	private Double totalAdvanceFee;
	private String totalAcadDicountAmount;
	private String totalAcadLocAdvanceAmount;
	/**
	 * totalBalance and totalAdvanceFee are independent Doubles, both null until set. Neither is
	 * computed from the other totals.
	 */
	private Double totalBalance;
	
	/**
	 * @return the totalBalance
	 */
	public Double getTotalBalance() {
		return totalBalance;
	}
	/**
	 * @param totalBalance the totalBalance to set
	 */
	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}
	/**
	 * @return the totalAdvanceFee
	 */
	public Double getTotalAdvanceFee() {
		return totalAdvanceFee;
	}
	/**
	 * @param totalAdvanceFee the totalAdvanceFee to set
	 */
	public void setTotalAdvanceFee(Double totalAdvanceFee) {
		this.totalAdvanceFee = totalAdvanceFee;
	}
	/**
	 * @return the applicantName
	 */
	public String getApplicantName() {
		return applicantName;
	}
	/**
	 * @param applicantName the applicantName to set
	 */
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}
	/**
	 * @param phoneNo the phoneNo to set
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	/**
	 * @return the phoneCountryCode
	 */
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}
	/**
	 * @param phoneCountryCode the phoneCountryCode to set
	 */
	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}
	/**
	 * @return the cellNo
	 */
	public Long getCellNo() {
		return cellNo;
	}
	/**
	 * @param cellNo the cellNo to set
	 */
	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}
	/**
	 * @return the cellCountryCode
	 */
	public String getCellCountryCode() {
		return cellCountryCode;
	}
	/**
	 * @param cellCountryCode the cellCountryCode to set
	 */
	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}
	/**
	 * @return the primaryEmailId
	 */
	public String getPrimaryEmailId() {
		return primaryEmailId;
	}
	/**
	 * @param primaryEmailId the primaryEmailId to set
	 */
	public void setPrimaryEmailId(String primaryEmailId) {
		this.primaryEmailId = primaryEmailId;
	}
	/**
	 * @return the addressText
	 */
	public String getAddressText() {
		return addressText;
	}
	/**
	 * @param addressText the addressText to set
	 */
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	/**
	 * @return the program
	 */
	public String getProgram() {
		return program;
	}
	/**
	 * @param program the program to set
	 */
	public void setProgram(String program) {
		this.program = program;
	}
	/**
	 * @return the batch
	 */
	public String getBatch() {
		return batch;
	}
	/**
	 * @param batch the batch to set
	 */
	public void setBatch(String batch) {
		this.batch = batch;
	}
	/**
	 * @return the seatType
	 */
	public String getSeatType() {
		return seatType;
	}
	/**
	 * @param seatType the seatType to set
	 */
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	/**
	 * @return the applicantPersonId
	 */
	public Long getApplicantPersonId() {
		return applicantPersonId;
	}
	/**
	 * @param applicantPersonId the applicantPersonId to set
	 */
	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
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
	/**
	 * @return the fatherName
	 */
	public String getFatherName() {
		return fatherName;
	}
	/**
	 * @param fatherName the fatherName to set
	 */
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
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
	public String getTotalAcadInvoiceAmount() {
		return totalAcadInvoiceAmount;
	}
	public void setTotalAcadInvoiceAmount(String totalAcadInvoiceAmount) {
		this.totalAcadInvoiceAmount = totalAcadInvoiceAmount;
	}
	/**
	 * @return the totalConvertedOutstanding
	 */
	public String getTotalConvertedOutstanding() {
		return totalConvertedOutstanding;
	}
	/**
	 * @param totalConvertedOutstanding the totalConvertedOutstanding to set
	 */
	public void setTotalConvertedOutstanding(String totalConvertedOutstanding) {
		this.totalConvertedOutstanding = totalConvertedOutstanding;
	}
	public String getTotalAcadDicountAmount() {
		return totalAcadDicountAmount;
	}
	public void setTotalAcadDicountAmount(String totalAcadDicountAmount) {
		this.totalAcadDicountAmount = totalAcadDicountAmount;
	}
	public String getTotalAcadLocAdvanceAmount() {
		return totalAcadLocAdvanceAmount;
	}
	public void setTotalAcadLocAdvanceAmount(String totalAcadLocAdvanceAmount) {
		this.totalAcadLocAdvanceAmount = totalAcadLocAdvanceAmount;
	}
	
	
	
	
}
