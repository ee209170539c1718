/*
 * Carries one future billing entry for a student: who is billed, the fee head, the amounts, the
 * billing and due dates, and the currency id. Plain accessors hold each value unchanged. Only the
 * two date setters change how JSON input is read.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Marks the class as a JAXB root element, so an instance can be marshalled to XML on its own.
 */
@XmlRootElement
public class WSFutureBilling extends WSBaseEntity {
	private Long studentId;
	private String userPrintName;
	private String userCode;
	private String feeHeadName;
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
	 * Jackson 1.x calls DateDeserializer for the billingDate property when it reads JSON; the
	 * getter carries no matching serializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * Uses the same custom deserializer as billingDate, so both dates are parsed the same way.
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
