/*
 * One fee head line of an application payment refund: the fee head name, amount and adjusted
 * amount, voucher number, payment date, VoucherMode and adjusted bill number. Values are stored as
 * given, and nothing here checks that the adjusted amount stays within the amount or works out a
 * balance.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Not derived from WSBaseEntity, and marked as a JAXB root element so it can be marshalled on its
 * own.
 */
@XmlRootElement
public class WSApplicationPaymentRefundFeeHeadDetails {

	private String feeHeadName;
	private Double amount;
	private Double adjustedAmount;
	private String paymentVoucherNo;
	private Date paymentDate;
	private VoucherMode voucherMode;
	private String adjustedBillNo;

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public String getPaymentVoucherNo() {
		return paymentVoucherNo;
	}

	public void setPaymentVoucherNo(String paymentVoucherNo) {
		this.paymentVoucherNo = paymentVoucherNo;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	/**
	 * Jackson reads the payment date through DateDeserializer; every other property uses its
	 * default mapping.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public String getAdjustedBillNo() {
		return adjustedBillNo;
	}

	public void setAdjustedBillNo(String adjustedBillNo) {
		this.adjustedBillNo = adjustedBillNo;
	}

}
