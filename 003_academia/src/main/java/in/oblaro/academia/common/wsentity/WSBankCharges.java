/*
 * Describes a bank charge rule for a fee payment mode and a bank, with a date range, an applicable
 * date, charge amounts and a threshold, added to whatever WSBaseEntity carries. @XmlRootElement
 * lets JAXB marshal it as a document root, and under JAXB's default access the public getter and
 * setter pairs are the bound properties.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSBankCharges extends WSBaseEntity {
	private WSNameValue feePaymentMode;
	private WSNameValue bankDrawnOnMaster;
	/**
	 * The Date is stored and returned as the same object, so later changes to the caller's Date
	 * show through, and nothing here keeps fromDate before toDate.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * Null means unset, so it must be checked before arithmetic because unboxing a null Double
	 * throws NullPointerException.
	 */
	private Double bankChargesApplicable;
	private Date applicableDate;
	/**
	 * Kept apart from bankChargesApplicable; nothing in this class derives one from the other.
	 */
	private Double todaysBankChargeApplicable;
	private Double thresholdLimit;

	public WSNameValue getFeePaymentMode() {
		return feePaymentMode;
	}

	public void setFeePaymentMode(WSNameValue feePaymentMode) {
		this.feePaymentMode = feePaymentMode;
	}

	public WSNameValue getBankDrawnOnMaster() {
		return bankDrawnOnMaster;
	}

	public void setBankDrawnOnMaster(WSNameValue bankDrawnOnMaster) {
		this.bankDrawnOnMaster = bankDrawnOnMaster;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Double getBankChargesApplicable() {
		return bankChargesApplicable;
	}

	public void setBankChargesApplicable(Double bankChargesApplicable) {
		this.bankChargesApplicable = bankChargesApplicable;
	}

	public Date getApplicableDate() {
		return applicableDate;
	}

	public void setApplicableDate(Date applicableDate) {
		this.applicableDate = applicableDate;
	}

	public Double getTodaysBankChargeApplicable() {
		return todaysBankChargeApplicable;
	}

	public void setTodaysBankChargeApplicable(Double todaysBankChargeApplicable) {
		this.todaysBankChargeApplicable = todaysBankChargeApplicable;
	}

	public Double getThresholdLimit() {
		return thresholdLimit;
	}

	public void setThresholdLimit(Double thresholdLimit) {
		this.thresholdLimit = thresholdLimit;
	}

}
