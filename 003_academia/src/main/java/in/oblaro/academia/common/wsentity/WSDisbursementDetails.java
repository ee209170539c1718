/*
 * Holds the figures of one disbursement record for web-service exchange: an id, a payment date,
 * three amounts and two counts. Every field is a wrapper type, so null marks a value that was not
 * supplied. Only the payment date is read through a custom JSON deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDisbursementDetails
{
	private String disbursementId;
	private Date paymentDate;
	/**
	 * The amounts are Double, so sums of them carry binary floating-point rounding; nothing here
	 * enforces any relation between received, adjusted and disbursed.
	 */
	private Double totalAmountReceived;
	private Double adjustedAmount;
	private Double amountDisbursed;
	private Integer noOfDisbursement;
	private Integer pendingDisbursement;

	public Integer getNoOfDisbursement() {
		return noOfDisbursement;
	}
	public void setNoOfDisbursement(Integer noOfDisbursement) {
		this.noOfDisbursement = noOfDisbursement;
	}
	public Integer getPendingDisbursement() {
		return pendingDisbursement;
	}
	public void setPendingDisbursement(Integer pendingDisbursement) {
		this.pendingDisbursement = pendingDisbursement;
	}
	public String getDisbursementId() {
		return disbursementId;
	}
	public void setDisbursementId(String disbursementId) {
		this.disbursementId = disbursementId;
	}
	public Date getPaymentDate() {
		return paymentDate;
	}
	/**
	 * Jackson uses DateDeserializer only when reading JSON into this property; the getter has no
	 * matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}
	public Double getTotalAmountReceived() {
		return totalAmountReceived;
	}
	public void setTotalAmountReceived(Double totalAmountReceived) {
		this.totalAmountReceived = totalAmountReceived;
	}
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}
	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}
	public Double getAmountDisbursed() {
		return amountDisbursed;
	}
	public void setAmountDisbursed(Double amountDisbursed) {
		this.amountDisbursed = amountDisbursed;
	}
}
