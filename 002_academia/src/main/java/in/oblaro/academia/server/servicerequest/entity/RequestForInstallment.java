/*
 * Stores one scheduled installment of a FeeRequest, made up of a date and a whole-number amount,
 * in request_for_installment, audited into request_for_installment_history. Many installments may
 * point at the same FeeRequest through feeRequestId.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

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

/**
 * RequestForInstallment entity.
 */
@Audited
@AuditTable(value = "request_for_installment_history")
@Entity
@Table(name = "request_for_installment")
@SequenceGenerator(name = "generator", sequenceName = "request_for_installment_seq")
public class RequestForInstallment extends BaseEntity {

	// Fields

	private FeeRequest feeRequest;
	private Date installmentDate;
	/**
	 * Integer, so amounts are whole units with no fraction and may be null; the class sets no
	 * lower bound, so zero or negative values are not rejected here.
	 */
	private Integer installmentAmount;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeRequestId")
	public FeeRequest getFeeRequest() {
		return this.feeRequest;
	}

	public void setFeeRequest(FeeRequest feeRequest) {
		this.feeRequest = feeRequest;
	}

	/**
	 * The DATE mapping keeps only the calendar day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "installmentDate", length = 10)
	public Date getInstallmentDate() {
		return this.installmentDate;
	}

	public void setInstallmentDate(Date installmentDate) {
		this.installmentDate = installmentDate;
	}

	@Column(name = "installmentAmount")
	public Integer getInstallmentAmount() {
		return this.installmentAmount;
	}

	public void setInstallmentAmount(Integer installmentAmount) {
		this.installmentAmount = installmentAmount;
	}
}
