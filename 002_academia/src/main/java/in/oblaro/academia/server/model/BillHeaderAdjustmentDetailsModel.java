/*
 * Bundles one bill adjustment row with its bill, fee head and receipt details. These cover the
 * bill number and date, the fee, billable and adjusted amounts, voucher mode and type, optional
 * fee-head grouping, receipt status, number and date, and payment mode data. Only the adjustment
 * and billing date setters carry deserialization behaviour, and every other accessor stores or
 * returns its field unchanged. feeAmount and billableAmount start at 0.0, while every other field
 * declared here starts as null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeePaymentMode;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class BillHeaderAdjustmentDetailsModel extends BaseEntity {
	private String billNo;
	private Double feeAdjustedAmount;
	/**
	 * Initialized to 0d so that a freshly built instance yields 0.0 rather than null, though
	 * calling the setter with null still brings null back.
	 */
	private Double feeAmount = 0d;
	private Double billableAmount = 0d;
	private Date adjustmentDate;
	private VoucherMode voucherMode;
	private VoucherType voucherType;
	private Date billingDate;
	private Long currencyId;
	private String feeHeadName;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and an if test on the
	 * getter's result unboxes it and throws NullPointerException when it is null.
	 */
	private Boolean whetherGroupingFeeHead;
	private Long groupingFeeHeadId;
	private String groupingFeeHeadName;
	private ReceiptStatus status;
	/**
	 * paymentModeId, paymentMode and paymentModeName are set separately and never synchronized, so
	 * the id is not tied to the attached FeePaymentMode object.
	 */
	private Long paymentModeId;
	private FeePaymentMode paymentMode;
	/**
	 * amount is distinct from feeAmount, billableAmount and feeAdjustedAmount and has no
	 * initializer, so it stays null until set.
	 */
	private Double amount;
	private String paymentModeName;
	private Integer sequence;
	private String receiptNo;
	private Date receiptDate;


	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public Double getFeeAdjustedAmount() {
		return feeAdjustedAmount;
	}

	public void setFeeAdjustedAmount(Double feeAdjustedAmount) {
		this.feeAdjustedAmount = feeAdjustedAmount;
	}

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	/**
	 * Uses the Jackson 1 (org.codehaus) annotation, so a Jackson 1 mapper reads the incoming
	 * adjustment date through DateDeserializer instead of its default date parsing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	/**
	 * Applies the same deserializer hook as setAdjustmentDate, here to billingDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Boolean getWhetherGroupingFeeHead() {
		return whetherGroupingFeeHead;
	}

	public void setWhetherGroupingFeeHead(Boolean whetherGroupingFeeHead) {
		this.whetherGroupingFeeHead = whetherGroupingFeeHead;
	}

	public Long getGroupingFeeHeadId() {
		return groupingFeeHeadId;
	}

	public void setGroupingFeeHeadId(Long groupingFeeHeadId) {
		this.groupingFeeHeadId = groupingFeeHeadId;
	}

	public String getGroupingFeeHeadName() {
		return groupingFeeHeadName;
	}

	public void setGroupingFeeHeadName(String groupingFeeHeadName) {
		this.groupingFeeHeadName = groupingFeeHeadName;
	}

	public Long getPaymentModeId() {
		return paymentModeId;
	}

	public void setPaymentModeId(Long paymentModeId) {
		this.paymentModeId = paymentModeId;
	}

	public FeePaymentMode getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(FeePaymentMode paymentMode) {
		this.paymentMode = paymentMode;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public ReceiptStatus getStatus() {
		return status;
	}

	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}

	public String getPaymentModeName() {
		return paymentModeName;
	}

	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public Date getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

}
