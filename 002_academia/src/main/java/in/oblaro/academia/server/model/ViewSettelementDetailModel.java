/*
 * Carries one settlement detail row as a mutable bean: the voucher number, date, mode and type, an
 * adjustment date and amount, receipt and scholarship amounts, a fee head name and totals, plus
 * ids for a currency, a fee adjustment detail and master, and a bill fee plan rule stage. Each
 * getter returns its field as stored and each setter replaces it. There are no checks, conversions
 * or derived values, so nulls pass through and a field never set stays null. It also gets the
 * members of BaseEntity by inheritance.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class ViewSettelementDetailModel extends BaseEntity{
	
	private String no;	// number of the voucher
	
	/**
	 * Date is mutable and is kept without copying. If a caller changes the Date it passed in, or
	 * one it got back, this row changes too. The same holds for adjustmentDate.
	 */
	private Date voucherDate;

	private VoucherMode voucherMode;
	
	private VoucherType voucherType;
	
	private Date adjustmentDate;
	
	/**
	 * Amounts are boxed Double, so null means no value and unboxing a null into a double throws
	 * NullPointerException. Binary floating point also rounds: 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double adjustedAmount;
	
	private Long currencyId;
	
	private Long feeAdjustmentDetailId;
	
	private Long feeAdjustmentMasterId;
	
	private Long billFeePlanRuleStageId;
	
	private Double receiptAmount;
	
	private Double scholarshipAmount;
		
	private String feeHeadName;
	
	private Double totalFeeHeadAmount;
	
	/**
	 * Both totals are stored exactly as given. Nothing here sums receiptAmount or per-row fee head
	 * amounts into them.
	 */
	private Double totalReceiptAmount;

	public Double getTotalReceiptAmount() {
		return totalReceiptAmount;
	}

	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}

	public Double getTotalFeeHeadAmount() {
		return totalFeeHeadAmount;
	}

	public void setTotalFeeHeadAmount(Double totalFeeHeadAmount) {
		this.totalFeeHeadAmount = totalFeeHeadAmount;
	}

	public Long getFeeAdjustmentDetailId() {
		return feeAdjustmentDetailId;
	}

	public void setFeeAdjustmentDetailId(Long feeAdjustmentDetailId) {
		this.feeAdjustmentDetailId = feeAdjustmentDetailId;
	}

	public Long getFeeAdjustmentMasterId() {
		return feeAdjustmentMasterId;
	}

	public void setFeeAdjustmentMasterId(Long feeAdjustmentMasterId) {
		this.feeAdjustmentMasterId = feeAdjustmentMasterId;
	}

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public Double getScholarshipAmount() {
		return scholarshipAmount;
	}

	public void setScholarshipAmount(Double scholarshipAmount) {
		this.scholarshipAmount = scholarshipAmount;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public Date getVoucherDate() {
		return voucherDate;
	}

	public void setVoucherDate(Date voucherDate) {
		this.voucherDate = voucherDate;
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

	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}
	
	
}
