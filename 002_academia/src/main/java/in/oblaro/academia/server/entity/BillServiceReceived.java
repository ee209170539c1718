/*
 * Records the part of a bill tied to one received service: a row joins a BillHeader to a
 * ServiceReceived and holds the fee amount, the number of sessions, and the adjusted and balance
 * amounts. Envers writes each change into the history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_service_received_history")
@Entity
@Table(name = "bill_service_received")
@SequenceGenerator(name = "generator", sequenceName = "bill_service_received_seq")
public class BillServiceReceived extends BaseEntity {

	private BillHeader billHeader;
	private Double feeAmount;
	private ServiceReceived serviceReceived;
	/**
	 * A nullable Integer, so a missing count is null rather than 0.
	 */
	private Integer noOfSession;
	private Double adjustedAmount;
	private Double balanceAmount;

	public BillServiceReceived() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	@Column(name = "feeAmount", precision = 20, scale = 2)
	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	/**
	 * The join column is named serviceReceived, the same as the property, not an Id-suffixed name
	 * like billId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceReceived")
	public ServiceReceived getServiceReceived() {
		return serviceReceived;
	}

	public void setServiceReceived(ServiceReceived serviceReceived) {
		this.serviceReceived = serviceReceived;
	}

	@Column(name = "noOfSession")
	public Integer getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Integer noOfSession) {
		this.noOfSession = noOfSession;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

}
