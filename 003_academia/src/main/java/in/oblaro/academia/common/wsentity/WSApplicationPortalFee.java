/*
 * Fee figures for one program batch seat type id: form sale and submission fees, an amount, a
 * discount and a total, with the currency held as both an id and a value string. Nothing here
 * derives the total from the parts; each figure is stored as given.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationPortalFee {

	private Long programBatchSeatTypeId;
	private Double formSaleFee;
	private Double formSubmissionFee;
	private Double amount;
	/**
	 * currencyValue and currencyId are set separately, and nothing keeps them pointing at the same
	 * currency.
	 */
	private String currencyValue;
	private Long currencyId;
	private Double discountValue;
	/**
	 * Defaults to FALSE, so a new bean reports offline payment until set, while every other field
	 * starts null. The setter accepts null, which replaces this default.
	 */
	private Boolean whetherOnlinePayment = Boolean.FALSE;
	private Double totalFee;

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getProgramBatchSeatTypeId() {
		return programBatchSeatTypeId;
	}

	public void setProgramBatchSeatTypeId(Long programBatchSeatTypeId) {
		this.programBatchSeatTypeId = programBatchSeatTypeId;
	}

	public Double getFormSaleFee() {
		return formSaleFee;
	}

	public void setFormSaleFee(Double formSaleFee) {
		this.formSaleFee = formSaleFee;
	}

	public Double getFormSubmissionFee() {
		return formSubmissionFee;
	}

	public void setFormSubmissionFee(Double formSubmissionFee) {
		this.formSubmissionFee = formSubmissionFee;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getCurrencyValue() {
		return currencyValue;
	}

	public void setCurrencyValue(String currencyValue) {
		this.currencyValue = currencyValue;
	}

	public Double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(Double discountValue) {
		this.discountValue = discountValue;
	}

	public Boolean getWhetherOnlinePayment() {
		return whetherOnlinePayment;
	}

	public void setWhetherOnlinePayment(Boolean whetherOnlinePayment) {
		this.whetherOnlinePayment = whetherOnlinePayment;
	}

	public Double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(Double totalFee) {
		this.totalFee = totalFee;
	}

}
