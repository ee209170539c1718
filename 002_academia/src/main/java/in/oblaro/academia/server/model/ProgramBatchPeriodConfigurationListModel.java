/*
 * Bean for one row in a list of program batch period configurations. It holds a payment period,
 * billing date, due days, due date and amount, alongside whatever it inherits from BaseEntity. The
 * billing-date setter is the only member carrying a JSON deserializer annotation.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ProgramBatchPeriodConfigurationListModel extends BaseEntity {

	private Long programBatchPeriodConfigId;
	private String programPeriodName;
	private PaymentPeriod paymentPeriod;
	private Date billingDate;
	/**
	 * dueDays and dueDate are stored independently. Nothing here computes one from billingDate and
	 * the other, so callers must keep them consistent.
	 */
	private Integer dueDays;
	private Date dueDate;
	private Double amount;
	private Long feeStageHeadConfigId;

	public String getProgramPeriodName() {
		return this.programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public PaymentPeriod getPaymentPeriod() {
		return this.paymentPeriod;
	}

	public void setPaymentPeriod(PaymentPeriod paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public Date getBillingDate() {
		return this.billingDate;
	}

	/**
	 * Because of this annotation, Jackson 1.x reads billingDate from JSON through
	 * DateDeserializer. dueDate has no annotation and goes through Jackson's default Date
	 * handling, so the two dates are parsed by different code.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Integer getDueDays() {
		return this.dueDays;
	}

	public void setDueDays(Integer dueDays) {
		this.dueDays = dueDays;
	}

	public Date getDueDate() {
		return this.dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Double getAmount() {
		return this.amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getProgramBatchPeriodConfigId() {
		return this.programBatchPeriodConfigId;
	}

	public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
		this.programBatchPeriodConfigId = programBatchPeriodConfigId;
	}

	public Long getFeeStageHeadConfigId() {
		return this.feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}
}
