/*
 * Describes one entry of a fee plan's submission schedule as a data bean: which fee configuration
 * and program period it belongs to, when it is billed and due, how much is charged, and which
 * periods it covers. Its getters and setters only store and return values; no field is derived
 * from another. Each Date setter carries a Jackson annotation so incoming JSON dates go through
 * the shared DateDeserializer. Single-valued fields sit beside the plural String fields
 * feeStageHeadConfigIds and amounts, which this class keeps as opaque text.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillingType;
import in.oblaro.academia.common.enumeration.ParticipantsFeeBillFor;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PeriodType;
import in.oblaro.academia.common.enumeration.SessionFeeBillFor;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSFeePlanSubmissionSchedule extends WSBaseEntity {
	/**
	 * The single id; feeStageHeadConfigIds further down holds its plural form as one String that
	 * this class never splits or checks against this value.
	 */
	private Long feeStageHeadConfigId;
	private Long programBatchPeriodConfigId;
	private String programPeriodName;
	/**
	 * The enum-typed fields (paymentPeriod, billingType, sessionBillFor, participantsFeeBillFor,
	 * periodType) stay null until set; Jackson by default binds enum JSON values by constant name.
	 */
	private PaymentPeriod paymentPeriod;
	private Date billingDate;
	/**
	 * Kept as a String next to the Date billingDate and the Integer monthSequence; the class never
	 * keeps the three consistent.
	 */
	private String billingMonth;
	private Integer monthSequence;
	/**
	 * dueDays and dueDate are stored independently; nothing here computes dueDate from billingDate
	 * plus dueDays, so whoever fills the bean must keep them in step.
	 */
	private Integer dueDays;
	private Date dueDate;
	/**
	 * A binary Double, so sums can drift: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private Double amount;
	private Integer sequence;
	/**
	 * No check keeps coverageStartDate on or before coverageEndDate; either may also be null.
	 */
	private Date coverageStartDate;
	private Date coverageEndDate;
	private BillingType billingType;
	private SessionFeeBillFor sessionBillFor;
	private ParticipantsFeeBillFor participantsFeeBillFor;
	private Integer noOfSession;
	private PeriodType periodType;
	private Integer noOfMonth;
	private Integer configuredParticipants;
	private Date periodStartDate;
	/**
	 * Set only by its setter; the class never updates it when a bill is produced.
	 */
	private Date lastBilledDate;
	private Long feePlanSubmissionScheduleId;
	private Integer noOfDays;
	/**
	 * The amount fields carry no currency of their own; this id is the only link to one.
	 */
	private Long currencyId;
	private String feeStageHeadConfigIds;
	/**
	 * Free text parallel to feeStageHeadConfigIds; any separator or pairing between the two is
	 * applied by the code that fills them, not here.
	 */
	private String amounts;
	
	public Integer getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(Integer noOfDays) {
		this.noOfDays = noOfDays;
	}
	
	public Long getFeePlanSubmissionScheduleId() {
		return feePlanSubmissionScheduleId;
	}

	public void setFeePlanSubmissionScheduleId(Long feePlanSubmissionScheduleId) {
		this.feePlanSubmissionScheduleId = feePlanSubmissionScheduleId;
	}
	
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getProgramBatchPeriodConfigId() {
		return programBatchPeriodConfigId;
	}

	public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
		this.programBatchPeriodConfigId = programBatchPeriodConfigId;
	}

	public PaymentPeriod getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public Date getBillingDate() {
		return billingDate;
	}
	
	/**
	 * Placed on the setter, so Jackson uses DateDeserializer whenever it binds this property from
	 * JSON; the getter has no matching serializer annotation, so output format is left to the
	 * mapper. The other Date setters below follow the same pattern.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public String getBillingMonth() {
		return billingMonth;
	}

	public void setBillingMonth(String billingMonth) {
		this.billingMonth = billingMonth;
	}

	public Integer getMonthSequence() {
		return monthSequence;
	}

	public void setMonthSequence(Integer monthSequence) {
		this.monthSequence = monthSequence;
	}

	public Integer getDueDays() {
		return dueDays;
	}

	public void setDueDays(Integer dueDays) {
		this.dueDays = dueDays;
	}

	public Date getDueDate() {
		return dueDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Date getCoverageStartDate() {
		return coverageStartDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCoverageStartDate(Date coverageStartDate) {
		this.coverageStartDate = coverageStartDate;
	}

	public Date getCoverageEndDate() {
		return coverageEndDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCoverageEndDate(Date coverageEndDate) {
		this.coverageEndDate = coverageEndDate;
	}

	public BillingType getBillingType() {
		return billingType;
	}

	public void setBillingType(BillingType billingType) {
		this.billingType = billingType;
	}

	public SessionFeeBillFor getSessionBillFor() {
		return sessionBillFor;
	}

	public void setSessionBillFor(SessionFeeBillFor sessionBillFor) {
		this.sessionBillFor = sessionBillFor;
	}

	public ParticipantsFeeBillFor getParticipantsFeeBillFor() {
		return participantsFeeBillFor;
	}

	public void setParticipantsFeeBillFor(
			ParticipantsFeeBillFor participantsFeeBillFor) {
		this.participantsFeeBillFor = participantsFeeBillFor;
	}

	public Integer getNoOfSession() {
		return noOfSession;
	}

	public void setNoOfSession(Integer noOfSession) {
		this.noOfSession = noOfSession;
	}

	public PeriodType getPeriodType() {
		return periodType;
	}

	public void setPeriodType(PeriodType periodType) {
		this.periodType = periodType;
	}

	public Integer getNoOfMonth() {
		return noOfMonth;
	}

	public void setNoOfMonth(Integer noOfMonth) {
		this.noOfMonth = noOfMonth;
	}

	public Integer getConfiguredParticipants() {
		return configuredParticipants;
	}

	public void setConfiguredParticipants(Integer configuredParticipants) {
		this.configuredParticipants = configuredParticipants;
	}

	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	/**
	 * Same deserializer as the other dates; periodStartDate is not checked against
	 * coverageStartDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public Date getLastBilledDate() {
		return lastBilledDate;
	}
	
	/**
	 * lastBilledDate is bound with the same deserializer and is null until a caller sets it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastBilledDate(Date lastBilledDate) {
		this.lastBilledDate = lastBilledDate;
	}
	
	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}


	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getFeeStageHeadConfigIds() {
		return feeStageHeadConfigIds;
	}

	public void setFeeStageHeadConfigIds(String feeStageHeadConfigIds) {
		this.feeStageHeadConfigIds = feeStageHeadConfigIds;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}
}
