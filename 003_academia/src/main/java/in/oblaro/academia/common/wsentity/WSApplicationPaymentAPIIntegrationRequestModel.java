/*
 * Request bean for a payment against an applicant code: instrument amount and number, transaction
 * date, and whether the payment was online and succeeded. It extends no base class and has no
 * mapping annotations, so serializers apply their default handling to every field, the date
 * included.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSApplicationPaymentAPIIntegrationRequestModel {
	
	private String applicantCode;
	private Double instrumentAmount;
	private String instrumentNo;
	private Date transactionDate;
	/**
	 * Boxed Booleans, so each flag can be true, false or null when the caller leaves it out.
	 */
	private Boolean whetherOnlinePayment;
	private Boolean whetherPaymentSuccessfull;
	
	public String getApplicantCode() {
		return applicantCode;
	}
	public void setApplicantCode(String applicantCode) {
		this.applicantCode = applicantCode;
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
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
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
