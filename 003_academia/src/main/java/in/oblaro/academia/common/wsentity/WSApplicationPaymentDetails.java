/*
 * Describes one payment toward an application, found by applicationId: who paid, the
 * PaymentModeType, and the instrument's number, date, amount and drawn-on text, plus a remark.
 * Getters and setters copy fields directly, and only the instrument date goes through the custom
 * deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentModeType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.math.BigDecimal;
import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSApplicationPaymentDetails extends WSBaseEntity {

	private String paidBy;
	private PaymentModeType paymentMode;
	private String instrumentNo;
	private Date instrumentDate;
	/**
	 * BigDecimal keeps the amount as an exact decimal, whereas the portal and refund beans hold
	 * amounts as Double, so converting between them can round.
	 */
	private BigDecimal instrumentAmount;
	private String instrumentDrawnOn;
	private String remark;
	private Long applicationId;

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public String getPaidBy() {
		return paidBy;
	}

	public void setPaidBy(String paidBy) {
		this.paidBy = paidBy;
	}

	public PaymentModeType getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(PaymentModeType paymentMode) {
		this.paymentMode = paymentMode;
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

	/**
	 * Jackson builds this date with DateDeserializer when reading JSON; the other setters use its
	 * default mapping.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public BigDecimal getInstrumentAmount() {
		return instrumentAmount;
	}

	public void setInstrumentAmount(BigDecimal instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	public String getInstrumentDrawnOn() {
		return instrumentDrawnOn;
	}

	public void setInstrumentDrawnOn(String instrumentDrawnOn) {
		this.instrumentDrawnOn = instrumentDrawnOn;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
