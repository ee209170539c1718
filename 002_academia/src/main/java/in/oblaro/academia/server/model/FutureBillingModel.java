/*
 * Holds one upcoming fee charge for a student: who is billed, which fee head and fee stage
 * configuration it comes from, the amount and discount, the currency, and when it is billed and
 * due. It extends BaseEntity, and its two dates are read from JSON through a custom deserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class FutureBillingModel extends BaseEntity {

	private Long studentId;
	private String userPrintName;
	private String userCode;
	private String feeHeadName;
	/**
	 * Amounts use the Double wrapper, so a missing total or discount stays null rather than
	 * becoming 0.0. Unbox them only after a null check.
	 */
	private Double totalAmount;
	private Date billingDate;
	private Date dueDate;
	private Double discountAmount;
	private Long feeStageHeadConfigId;
	private Long currencyId;

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public String getUserPrintName() {
		return userPrintName;
	}

	public void setUserPrintName(String userPrintName) {
		this.userPrintName = userPrintName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * The annotation sits on the setter, so Jackson applies DateDeserializer when it binds
	 * incoming JSON to billingDate. Writing the value out through the getter is not affected by
	 * it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * Same custom date parsing as billingDate, applied when JSON fills dueDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

}
