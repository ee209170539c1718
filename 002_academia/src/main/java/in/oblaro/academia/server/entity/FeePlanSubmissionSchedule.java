/*
 * Stores one scheduled billing entry of a fee plan. Each entry links to a fee stage head
 * configuration and a program batch period configuration, and records when it is billed and falls
 * due, the amount, and the coverage window it pays for. All state lives in plain getter/setter
 * pairs. The JPA and Envers annotations sit on the getters, so the getters decide the column
 * mapping and any mapping change belongs there rather than on the field. Envers writes every
 * persisted change as a revision row in fee_plan_submission_sch_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BillingType;
import in.oblaro.academia.common.enumeration.ParticipantsFeeBillFor;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PeriodType;
import in.oblaro.academia.common.enumeration.SessionFeeBillFor;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
 * Each entity in this package declares its generator under the same name "generator", and this
 * declaration points it at fee_plan_submission_sch_seq.
 */
@Audited
@AuditTable(value = "fee_plan_submission_sch_history")
@Entity
@Table(name = "fee_plan_submission_sch")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_submission_sch_seq")
public class FeePlanSubmissionSchedule extends BaseEntity {
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfig;
	private PaymentPeriod paymentPeriod;
	/**
	 * billingDate and the other Date fields are mapped as SQL DATE by their getters, so a time of
	 * day set on them is not stored.
	 */
	private Date billingDate;
	private String billingMonth;
	private Integer monthSequence;
	/**
	 * dueDays and dueDate are stored side by side, and this class never derives one from the
	 * other, so setting one leaves the other unchanged.
	 */
	private Integer dueDays;
	private Date dueDate;
	/**
	 * A binary Double, so a value such as 0.1 is not held exactly before it reaches the
	 * two-decimal column.
	 */
	private Double amount;
	private Integer sequence;
	private Date coverageStartDate;
	private Date coverageEndDate;
	/**
	 * The five enum fields from here down are all stored by constant name, not by ordinal.
	 */
	private BillingType billingType;
	private SessionFeeBillFor sessionBillFor;
	private ParticipantsFeeBillFor participantsFeeBillFor;
	private Integer noOfSession;
	private PeriodType periodType;
	private Integer noOfMonth;
	private Integer configuredParticipants;
	private Date periodStartDate;
	private Date lastBilledDate;
	private Integer noOfDays;

	/**
	 * With lazy fetch the configuration is loaded on first access, and that access needs the
	 * persistence session that loaded this row to still be open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
		return programBatchPeriodConfig;
	}

	public void setProgramBatchPeriodConfig(ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
		this.programBatchPeriodConfig = programBatchPeriodConfig;
	}

	@Enumerated(EnumType.STRING)
	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "billingDate")
	public Date getBillingDate() {
		return billingDate;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public void setBillingMonth(String billingMonth) {
		this.billingMonth = billingMonth;
	}

	@Column(name = "dueDays")
	public Integer getDueDays() {
		return dueDays;
	}

	public void setDueDays(Integer dueDays) {
		this.dueDays = dueDays;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "dueDate")
	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	/**
	 * Precision 20 with scale 2 defines a column with up to 18 digits before the decimal point and
	 * 2 after it, for example 123456789012345678.99.
	 */
	@Column(name = "amount", precision = 20, scale = 2)
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "sequence")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "coverageStartDate")
	public Date getCoverageStartDate() {
		return coverageStartDate;
	}

	public void setCoverageStartDate(Date coverageStartDate) {
		this.coverageStartDate = coverageStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "coverageEndDate")
	public Date getCoverageEndDate() {
		return coverageEndDate;
	}

	public void setCoverageEndDate(Date coverageEndDate) {
		this.coverageEndDate = coverageEndDate;
	}

	@Column(name = "noOfSession")
	public Integer getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Integer noOfSession) {
		this.noOfSession = noOfSession;
	}

	@Column(name = "noOfMonth")
	public Integer getNoOfMonth() {
		return noOfMonth;
	}

	public void setNoOfMonth(Integer noOfMonth) {
		this.noOfMonth = noOfMonth;
	}

	@Column(name = "configuredParticipants")
	public Integer getConfiguredParticipants() {
		return configuredParticipants;
	}

	public void setConfiguredParticipants(Integer configuredParticipants) {
		this.configuredParticipants = configuredParticipants;
	}

	@Column(name = "monthSequence")
	public Integer getMonthSequence() {
		return monthSequence;
	}

	public void setMonthSequence(Integer monthSequence) {
		this.monthSequence = monthSequence;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "periodStartDate")
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "lastBilledDate")
	public Date getLastBilledDate() {
		return lastBilledDate;
	}

	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}

	/**
	 * Storing by name keeps existing rows readable if constants are reordered, but renaming a
	 * constant leaves old rows without a matching value.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "billingType")
	public BillingType getBillingType() {
		return billingType;
	}

	public void setBillingType(BillingType billingType) {
		this.billingType = billingType;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "sessionBillFor")
	public SessionFeeBillFor getSessionBillFor() {
		return sessionBillFor;
	}

	public void setSessionBillFor(SessionFeeBillFor sessionBillFor) {
		this.sessionBillFor = sessionBillFor;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "participantsFeeBillFor")
	public ParticipantsFeeBillFor getParticipantsFeeBillFor() {
		return participantsFeeBillFor;
	}

	public void setParticipantsFeeBillFor(ParticipantsFeeBillFor participantsFeeBillFor) {
		this.participantsFeeBillFor = participantsFeeBillFor;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "periodType")
	public PeriodType getPeriodType() {
		return periodType;
	}

	public void setPeriodType(PeriodType periodType) {
		this.periodType = periodType;
	}

	/**
	 * The billingMonth mapping is read from this getter, so the setter declared further up needs
	 * no annotation.
	 */
	@Column(name = "billingMonth")
	public String getBillingMonth() {
		return billingMonth;
	}

	@Column(name = "noOfDays")
	public Integer getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(Integer noOfDays) {
		this.noOfDays = noOfDays;
	}
}
