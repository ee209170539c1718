/*
 * Holds one payment instrument's mode, bank, number, date, amount and currency code as plain
 * fields behind accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ReceiptPaymentInstrumentModel {
	private String paymentMode;
	private String instrumentBank;
	/**
	 * instrumentAmount and instrumentAmounts are separate fields, one a Double and one a String;
	 * setting either leaves the other unchanged.
	 */
	private Double instrumentAmount;
	private String instrumentNo;
	/**
	 * The Date is kept and returned as the same instance, so altering it after a set or get also
	 * alters this object.
	 */
	private Date instrumentDate;
	private String instrumentAmounts;
	/**
	 * This is a String, unlike the VoucherMode enum used by ReceiptDetailsModel, so copying
	 * between the two needs an explicit conversion.
	 */
	private String voucherMode;
	private String currencyCode;

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String getInstrumentBank() {
		return instrumentBank;
	}

	public void setInstrumentBank(String instrumentBank) {
		this.instrumentBank = instrumentBank;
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

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public String getInstrumentAmounts() {
		return instrumentAmounts;
	}

	public void setInstrumentAmounts(String instrumentAmounts) {
		this.instrumentAmounts = instrumentAmounts;
	}

	public String getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(String voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

}
