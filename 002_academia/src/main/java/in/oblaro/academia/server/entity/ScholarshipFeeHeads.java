/*
 * Persists one fee head covered by a scholarship, with an amount type, a fixed fee amount and a
 * whole-number percentage. Each row must belong to a scholarship, while the fee head column may be
 * null. Envers records every change in scholarship_fee_heads_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AmountType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "scholarship_fee_heads_history")
@Entity
@Table(name = "scholarship_fee_heads")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_fee_heads_seq")
@Getter
@Setter
public class ScholarshipFeeHeads extends BaseEntity {

	private Scholarship scholarship;
	
	private FeeHead feeHead;
	
	private AmountType amountType;
	
	private Double feeAmount;
	
	private Integer feeHeadPercentageValue;
	
	/**
	 * The join column is declared not null, so a row cannot be stored until setScholarship has
	 * been called.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId", nullable = false)
	public Scholarship getScholarship() {
		return scholarship;
	}
	
	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}
	
	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}
	
	@Enumerated(EnumType.STRING)
	public AmountType getAmountType() {
		return amountType;
	}
	
	public void setAmountType(AmountType amountType) {
		this.amountType = amountType;
	}
	
	/**
	 * Declared with 20 digits, 2 of them after the point, and not null, so setFeeAmount must be
	 * called before saving, whatever amountType holds.
	 */
	@Column(name = "feeAmount", precision = 20, scale = 2, nullable = false)
	public Double getFeeAmount() {
		return feeAmount;
	}
	
	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}
	
	/**
	 * An Integer, so fractional percentages cannot be held, and null is allowed.
	 */
	@Column(name = "feeHeadPercentageValue")
	public Integer getFeeHeadPercentageValue() {
		return feeHeadPercentageValue;
	}
	
	public void setFeeHeadPercentageValue(Integer feeHeadPercentageValue) {
		this.feeHeadPercentageValue = feeHeadPercentageValue;
	}	
}
