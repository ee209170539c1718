/*
 * Records one change to a bank charge rule: a reference to the rule, its mode, bank, dates, charge
 * amount, threshold and the time of the change. It is a JAXB root element like WSBankCharges but
 * has no field for today's charge, so copying a rule into it drops that value.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBankChargesHistory extends WSBaseEntity {

	/**
	 * Points back to the changed rule only as a WSNameValue, not as a full WSBankCharges object.
	 */
	private WSNameValue bankcharge;
	private WSNameValue feePaymentMode;
	private WSNameValue bankDrawnOnMaster;
	private Date fromDate;
	private Date toDate;
	private Date applicableDate;
	/**
	 * Set only by the caller; nothing here stamps the current time.
	 */
	private Date changedTime;

	/**
	 * Null means unset, and unboxing a null Double for arithmetic throws NullPointerException.
	 */
	private Double bankChargesApplicable;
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

	public Double getThresholdLimit() {
		return thresholdLimit;
	}

	public void setThresholdLimit(Double thresholdLimit) {
		this.thresholdLimit = thresholdLimit;
	}

	public WSNameValue getBankcharge() {
		return bankcharge;
	}

	public void setBankcharge(WSNameValue bankcharge) {
		this.bankcharge = bankcharge;
	}

	public Date getChangedTime() {
		return changedTime;
	}

	public void setChangedTime(Date changedTime) {
		this.changedTime = changedTime;
	}

}
