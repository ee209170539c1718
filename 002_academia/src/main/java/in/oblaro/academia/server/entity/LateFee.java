/*
 * Describes the late fee attached to one fee stage head configuration: the fee head it is charged
 * under, a rule string and two amounts. Rows go to late_fee, with revisions in late_fee_history.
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
@AuditTable("late_fee_history")
@Entity
@Table(name = "late_fee")
@SequenceGenerator(name = "generator", sequenceName = "late_fee_seq")

public class LateFee extends BaseEntity {
	
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private FeeHead feeHead;
	/**
	 * The rule is free text and both amounts are nullable Doubles. Nothing in this entity chooses
	 * between the one-time and per-day amounts, so that choice rests with the code that reads the
	 * rule.
	 */
	private String lateFeeRule;
	private Double lateFeeOneTimeValue;
	private Double lateFeePerDayValue;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="feeStageConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}
	
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}
	
	/**
	 * The charged fee head is joined through lateFeeHeadId and, like the stage configuration, is
	 * loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="lateFeeHeadId")
	public FeeHead getFeeHead() {
		return feeHead;
	}
	
	public void setFeeHead(FeeHead feeHead) {
		this.feeHead = feeHead;
	}
	
	@Column(name="lateFeeRule")
	public String getLateFeeRule() {
		return lateFeeRule;
	}
	
	public void setLateFeeRule(String lateFeeRule) {
		this.lateFeeRule = lateFeeRule;
	}
	
	@Column(name="lateFeeOneTimeValue")
	public Double getLateFeeOneTimeValue() {
		return lateFeeOneTimeValue;
	}
	
	public void setLateFeeOneTimeValue(Double lateFeeOneTimeValue) {
		this.lateFeeOneTimeValue = lateFeeOneTimeValue;
	}
	
	@Column(name="lateFeePerDayValue")
	public Double getLateFeePerDayValue() {
		return lateFeePerDayValue;
	}
	
	public void setLateFeePerDayValue(Double lateFeePerDayValue) {
		this.lateFeePerDayValue = lateFeePerDayValue;
	}

}
