/*
 * One fee payment for an applicant at an academy location and program batch seat type: transaction
 * date, stage name, instrument amount and number, a WSNameValue currency, a narration, bill and
 * receipt numbers with a receipt header id, and online and success flags. Accessors copy fields
 * directly, with no checks or derived values.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Unlike WSApplicationPaymentDetails, the amount is a Double and the transaction date has no
 * custom deserializer, so Jackson's default date handling applies.
 */
@XmlRootElement
public class WSApplicationPortalFeeDetails {

	private Long applicantId;
	private Long academyLocationId;
	private Long programBacthSeatTypeId;
	private Date transactionDate;
	private String stageName;
	private Double instrumentAmount;
	private String instrumentNo;
	private WSNameValue currency;
	private String narration;
	private String billNo;
	/**
	 * receiptNo and receiptHeaderId are separate fields, and nothing here ties the number to the
	 * id, so a caller must set both.
	 */
	private String receiptNo;
	private Long receiptHeaderId;
	/**
	 * Boxed Booleans give three states: true, false, or null when not supplied. Unlike
	 * WSApplicationPortalFee, no default is assigned, so both start null.
	 */
	private Boolean whetherOnlinePayment;
	private Boolean whetherPaymentSuccessfull;

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public Double getInstrumentAmount() {
		return instrumentAmount;
	}

	public void setInstrumentAmount(Double instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramBacthSeatTypeId() {
		return programBacthSeatTypeId;
	}

	public void setProgramBacthSeatTypeId(Long programBacthSeatTypeId) {
		this.programBacthSeatTypeId = programBacthSeatTypeId;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Long getReceiptHeaderId() {
		return receiptHeaderId;
	}

	public void setReceiptHeaderId(Long receiptHeaderId) {
		this.receiptHeaderId = receiptHeaderId;
	}

	public Boolean getWhetherOnlinePayment() {
		return whetherOnlinePayment;
	}

	public void setWhetherOnlinePayment(Boolean whetherOnlinePayment) {
		this.whetherOnlinePayment = whetherOnlinePayment;
	}

	public Boolean getWhetherPaymentSuccessfull() {
		return whetherPaymentSuccessfull;
	}

	public void setWhetherPaymentSuccessfull(Boolean whetherPaymentSuccessfull) {
		this.whetherPaymentSuccessfull = whetherPaymentSuccessfull;
	}
}
