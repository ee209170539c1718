/*
 * Maps one instalment row under a PaymentPlan, audited into its history table. Stored columns hold
 * the order, the due date, the amount type and the amount. A cascading inverse set holds the
 * allowed payment modes, and a transient field carries the amount paid so far while the object is
 * in memory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AmountType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One instalment of a PaymentPlan: its sequence, payment date and amount (a fixed amount or a
 * percentage, per amountType), and the payment modes allowed for it.
 */
@Audited
@AuditTable("payment_plan_schedule_history")
@Entity
@Table(name = "payment_plan_schedule")
@SequenceGenerator(name = "generator", sequenceName = "payment_plan_schedule_seq")
public class PaymentPlanSchedule extends BaseEntity {

	private PaymentPlan paymentPlan;
	/**
	 * Orders the instalments within a plan; nothing in this class keeps the numbers unique or free
	 * of gaps.
	 */
	private Integer sequence;
	private Date paymentDate;
	private AmountType amountType;
	private Double amount;
	private Set<SchedulePaymentMode> schedulePaymentModes = new HashSet<>(0);
	private Double amountPaidForCurrentSchedule;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentPlanId")
	public PaymentPlan getPaymentPlan() {
		return this.paymentPlan;
	}

	public void setPaymentPlan(final PaymentPlan paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	public Integer getSequence() {
		return this.sequence;
	}

	public void setSequence(final Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * Saved as a DATE, so only the calendar day survives.
	 */
	@Temporal(TemporalType.DATE)
	public Date getPaymentDate() {
		return this.paymentDate;
	}

	public void setPaymentDate(final Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * Stored by constant name, so renaming an AmountType constant leaves existing rows that no
	 * longer map to it.
	 */
	@Enumerated(EnumType.STRING)
	public AmountType getAmountType() {
		return this.amountType;
	}

	public void setAmountType(final AmountType amountType) {
		this.amountType = amountType;
	}

	/**
	 * A binary Double, so adding up several instalments can carry rounding error. The class does
	 * no conversion between a fixed amount and a percentage.
	 */
	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(final Double amount) {
		this.amount = amount;
	}

	/**
	 * Cascade ALL over an inverse set: saving the schedule saves the SchedulePaymentMode rows in
	 * it, but each row must point its paymentPlanSchedule at this schedule for the link to be
	 * written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "paymentPlanSchedule", cascade = CascadeType.ALL)
	public Set<SchedulePaymentMode> getSchedulePaymentModes() {
		return this.schedulePaymentModes;
	}

	public void setSchedulePaymentModes(final Set<SchedulePaymentMode> schedulePaymentModes) {
		this.schedulePaymentModes = schedulePaymentModes;
	}

	/**
	 * Not stored, so it is null after every load and holds a value only when a caller has set it
	 * in memory.
	 */
	@Transient
	public Double getAmountPaidForCurrentSchedule() {
		return this.amountPaidForCurrentSchedule;
	}

	public void setAmountPaidForCurrentSchedule(final Double amountPaidForCurrentSchedule) {
		this.amountPaidForCurrentSchedule = amountPaidForCurrentSchedule;
	}
}
