/*
 * Maps one refund instrument line to refund_details, audited into refund_details_history and tied
 * to a ServiceRequest by a lazy many-to-one. Unlike ReceiptPaymentInstrument, it keeps the payment
 * mode as a short code and the bank as plain text rather than as links to other entities.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "refund_details_history")
@Entity
@Table(name = "refund_details")
@SequenceGenerator(name = "generator", sequenceName = "refund_details_seq")
public class RefundDetail extends SoftDeletableVersionableEntity {
	/**
	 * A code of at most two characters; a longer value does not fit the column.
	 */
	private String paymentMode;
	/**
	 * Amount and instrument number are whole numbers here, and both are declared NOT NULL, as is
	 * instrumentDate, so all three must be set before saving.
	 */
	private Integer instrumentAmount;
	private Integer instrumentNo;
	/**
	 * Both dates are stored as DATE, so any time of day is dropped.
	 */
	private Date instrumentDate;
	private Date drawnOn;
	private String depositedIn;
	/**
	 * A separate, nullable Float; nothing in the class relates it to instrumentAmount or checks
	 * that the two agree.
	 */
	private Float amountPaid;
	private ServiceRequest serviceRequest;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	@Column(name = "paymentMode", length = 2)
	public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	@Column(name = "instrumentAmount", nullable = false)
	public Integer getInstrumentAmount() {
		return this.instrumentAmount;
	}

	public void setInstrumentAmount(Integer instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	@Column(name = "instrumentNo", nullable = false)
	public Integer getInstrumentNo() {
		return this.instrumentNo;
	}

	public void setInstrumentNo(Integer instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "instrumentDate", nullable = false, length = 10)
	public Date getInstrumentDate() {
		return this.instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "drawnOn", length = 10)
	public Date getDrawnOn() {
		return this.drawnOn;
	}

	public void setDrawnOn(Date drawnOn) {
		this.drawnOn = drawnOn;
	}

	@Column(name = "depositedIn", length = 10)
	public String getDepositedIn() {
		return this.depositedIn;
	}

	public void setDepositedIn(String depositedIn) {
		this.depositedIn = depositedIn;
	}

	@Column(name = "amountPaid", precision = 12, scale = 0)
	public Float getAmountPaid() {
		return this.amountPaid;
	}

	public void setAmountPaid(Float amountPaid) {
		this.amountPaid = amountPaid;
	}

}
