/*
 * Carries one billing-period configuration row as a plain bean: an id, the period name, a
 * PaymentPeriod, billing and due dates, a due-day count, an amount and a fee stage head config id.
 * Every field is a boxed type, so null stands for a value not supplied. Each getter and setter
 * reads or writes one field with no checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSProgramBatchPeriodConfigurationList extends WSBaseEntity {
	private Long programBatchPeriodConfigId;
	private String programPeriodName;
	private PaymentPeriod paymentPeriod;
	private Date billingDate;
	/**
	 * Stored independently of dueDate; setting one does not change the other.
	 */
	private Integer dueDays;
	private Date dueDate;
	private Double amount;
	private Long feeStageHeadConfigId;

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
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
	 * When Jackson binds JSON, billingDate goes through DateDeserializer; dueDate has no such
	 * annotation, so Jackson's default Date handling applies to it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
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

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getProgramBatchPeriodConfigId() {
		return programBatchPeriodConfigId;
	}

	public void setProgramBatchPeriodConfigId(Long programBatchPeriodConfigId) {
		this.programBatchPeriodConfigId = programBatchPeriodConfigId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

}
