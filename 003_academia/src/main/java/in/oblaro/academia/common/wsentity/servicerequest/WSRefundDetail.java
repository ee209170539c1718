/*
 * Records the payment-instrument side of a refund tied to a service request, as a plain bean that
 * JAXB can marshal as a root element through @XmlRootElement. It extends WSBaseEntity and adds
 * fields only; no accessor validates or converts a value.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRefundDetail  extends WSBaseEntity {

	/**
	 * Name-value reference to the service request the refund belongs to, rather than a full
	 * request object.
	 */
	private WSNameValue serviceRequest;

	private Long billRefundHeaderId;

	private String paymentMode;

	/**
	 * Integer holds whole numbers only, up to 2147483647; amountPaid below uses Float, so the two
	 * amounts are not the same type.
	 */
	private Integer instrumentAmount;

	/**
	 * As an Integer, an instrument number keeps no leading zeros, so 00123 is held as 123.
	 */
	private Integer instrumentNo;

	private Date instrumentDate;

	private Date drawnOn;

	private String depositedIn;

	private Float amountPaid;

	public WSNameValue getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(WSNameValue serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public Long getBillRefundHeaderId() {
		return billRefundHeaderId;
	}

	public void setBillRefundHeaderId(Long billRefundHeaderId) {
		this.billRefundHeaderId = billRefundHeaderId;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	public Integer getInstrumentAmount() {
		return instrumentAmount;
	}

	public void setInstrumentAmount(Integer instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	public Integer getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(Integer instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public Date getDrawnOn() {
		return drawnOn;
	}

	public void setDrawnOn(Date drawnOn) {
		this.drawnOn = drawnOn;
	}

	public String getDepositedIn() {
		return depositedIn;
	}

	public void setDepositedIn(String depositedIn) {
		this.depositedIn = depositedIn;
	}

	public Float getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(Float amountPaid) {
		this.amountPaid = amountPaid;
	}
	
}
