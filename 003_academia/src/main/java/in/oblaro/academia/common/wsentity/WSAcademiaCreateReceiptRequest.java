/*
 * Carries the body of a create-receipt request as a plain bean with a getter and setter for each
 * field and no logic, so values reach the consumer exactly as bound. Swagger annotations set each
 * property's documented order, example and required flag, and they affect only the published API
 * docs. The payer is described by a receipt-for label plus four separate party codes. The payment
 * is described by amount, currency, date, type, mode and bank, with free-form external references
 * and a list of payment instruments alongside.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

public class WSAcademiaCreateReceiptRequest {
	
	/**
	 * Swagger orders the documented properties by these position numbers, not by field order. The
	 * required flag only marks the docs: nothing in this class checks it, so any field can still
	 * arrive null.
	 */
	@ApiModelProperty(required = true, position = 3, example = "1", 
	value = "Faculty Campus: Need to pass facultyCampusId")
	private Long facultyCampusId;

	/**
	 * Optional and String-typed, unlike the numeric faculty-campus id, so an absent cost centre
	 * simply stays null.
	 */
	@ApiModelProperty(required = false, position = 4, example = "1", 
	value = "Cost Center: Need to pass Cost Center value")
	private String costCentre;
	
	/**
	 * A free String with no value list enforced here, and nothing in this class links the label to
	 * which of the four party codes below is filled.
	 */
	@ApiModelProperty(required = true, position = 5, example = "STUDENT", 
	value = "For which person receipt to be created examples:Student/Applicant/Sponsor/Staff")
	private String receiptFor;
	
	/**
	 * The four party codes are independent fields, so a request may fill any combination of them
	 * and this bean does not reject it.
	 */
	@ApiModelProperty(required = true, position = 6, example = "AP001", 
	value = "Code assigned to an application by Academia system. This is available on the UI.")
	private String applicantCode;
	
	@ApiModelProperty(required = true, position = 7, example = "SD10000007", 
	value = "Code assigned to a student by Academia system. This is available on the UI.")
	private String studentCode;
	
	@ApiModelProperty(required = true, position = 8, example = "SP10000007", 
	value = "Code assigned to a sponsor by Academia system. This is available on the UI.")
	private String sponsorCode;
	
	@ApiModelProperty(required = true, position = 9,  example = "ST10000007", 
	value = "Code assigned to a staff (admin, teacher) by Academia system. This is available on the UI.")
	private String staffCode;
	
	/**
	 * A double cannot hold 1000.09 exactly, so arithmetic on amounts can leave small binary
	 * rounding residues unless the consumer rounds.
	 */
	@ApiModelProperty(required = true, position = 10, example = "1000.09", 
	value = "Application submission fees applicable for the application of the Student. How much payment has been made")
	private Double amount;
	
	@ApiModelProperty(required = true, position = 11, example = "RAND", 
	value = "In which currency payment was made. Ex: INR, RAND")
	private String currency;
	
	/**
	 * Kept as unparsed text in the documented date-then-time pattern, and no deserializer is
	 * attached, so a malformed value passes through this bean unchanged.
	 */
	@ApiModelProperty(required = true, position = 13, example = "2020-02-12 06:46:59", 
	value = "On which date, payment was made thorugh Academia.")
	private String transactionDate;
	
	/**
	 * A plain String rather than an enum, so values other than FEES and SERVICE are not rejected
	 * at binding time.
	 */
	@ApiModelProperty(required = true, position = 14, example = "FEES", 
	value = "FEES: need to pass this as value when receipt is to be generated for program fees."
			+ "<br> SERVICE: need to pass this as value when receipt is to be generated for service like Hostel, transport etc.")
	private String receiptType;
	
	@ApiModelProperty(required = true, position = 15, example = "CASH", 
	value = "Bank for EFT and epay made in Academia Application.")
	private String receiptMode;
	
	@ApiModelProperty(required = true, position = 16, example = "HDFC", 
	value = "In which Bank payment is deposited as per Academica.")
	private Integer depositedBank;
	
	/**
	 * This field and the three numbered external references below are free text, carried through
	 * without format or length checks.
	 */
	@ApiModelProperty(required = true, position = 17, example = "12:45:45:45", 
	value = "MyOwnItemReference")
	private String externalSystemInformation;
	
	@ApiModelProperty(required = false, position = 18, example = "APPLICATION_ONE", 
	value = "")
	private String externalSystemReferenceOne;
	
	@ApiModelProperty(required = false, position = 19, example = "APPLICATION_TWO", 
	value = "")
	private String externalSystemReferenceTwo;

	@ApiModelProperty(required = false, position = 20, example = "APPLICATION_THREE", 
	value = "")
	private String externalSystemReferenceThree;
	
	@ApiModelProperty(required = false, position = 21, example = "Payment was done for Faculty of Engineering", 
	value = "Remarks or summary for payment")
	private String summary;
	
	@ApiModelProperty(required = false, position = 22, example = "REC001", 
	value = "")
	private String externalReceiptNo;
	
	/**
	 * Boxed Boolean, so null, true and false are three distinct states, and unboxing a null into a
	 * primitive boolean throws NullPointerException.
	 */
	@ApiModelProperty(required = true, position = 23, example = "true", 
	value = "")
	private Boolean isAutoSettle;
	
	/**
	 * The elements are typed as Object, so this bean fixes no shape for a payment instrument, and
	 * readers must test each element's type before casting it.
	 */
	@ApiModelProperty(required = true, position = 24, example = "", 
	value = "")
	private List<Object> receiptPaymentInstruments;
	
	public Long getFacultyCampusId() {
		return facultyCampusId;
	}
	public void setFacultyCampusId(Long facultyCampusId) {
		this.facultyCampusId = facultyCampusId;
	}
	public String getReceiptFor() {
		return receiptFor;
	}
	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getSponsorCode() {
		return sponsorCode;
	}
	public void setSponsorCode(String sponsorCode) {
		this.sponsorCode = sponsorCode;
	}
	public String getStaffCode() {
		return staffCode;
	}
	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		this.transactionDate = transactionDate;
	}
	public String getReceiptType() {
		return receiptType;
	}
	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}
	public String getReceiptMode() {
		return receiptMode;
	}
	public void setReceiptMode(String receiptMode) {
		this.receiptMode = receiptMode;
	}
	public Integer getDepositedBank() {
		return depositedBank;
	}
	public void setDepositedBank(Integer depositedBank) {
		this.depositedBank = depositedBank;
	}
	public String getExternalSystemInformation() {
		return externalSystemInformation;
	}
	public void setExternalSystemInformation(String externalSystemInformation) {
		this.externalSystemInformation = externalSystemInformation;
	}
	public String getExternalSystemReferenceOne() {
		return externalSystemReferenceOne;
	}
	public void setExternalSystemReferenceOne(String externalSystemReferenceOne) {
		this.externalSystemReferenceOne = externalSystemReferenceOne;
	}
	public String getExternalSystemReferenceTwo() {
		return externalSystemReferenceTwo;
	}
	public void setExternalSystemReferenceTwo(String externalSystemReferenceTwo) {
		this.externalSystemReferenceTwo = externalSystemReferenceTwo;
	}
	public String getExternalSystemReferenceThree() {
		return externalSystemReferenceThree;
	}
	public void setExternalSystemReferenceThree(String externalSystemReferenceThree) {
		this.externalSystemReferenceThree = externalSystemReferenceThree;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getExternalReceiptNo() {
		return externalReceiptNo;
	}
	public void setExternalReceiptNo(String externalReceiptNo) {
		this.externalReceiptNo = externalReceiptNo;
	}
	public Boolean getIsAutoSettle() {
		return isAutoSettle;
	}
	public void setIsAutoSettle(Boolean isAutoSettle) {
		this.isAutoSettle = isAutoSettle;
	}
	public List<Object> getReceiptPaymentInstruments() {
		return receiptPaymentInstruments;
	}
	public void setReceiptPaymentInstruments(List<Object> receiptPaymentInstruments) {
		this.receiptPaymentInstruments = receiptPaymentInstruments;
	}
	public String getCostCentre() {
		return costCentre;
	}
	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}
	
	
}
