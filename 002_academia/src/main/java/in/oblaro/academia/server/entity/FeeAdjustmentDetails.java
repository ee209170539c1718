/*
 * Records one adjustment line that ties an adjusted amount and a remaining balance to a bill
 * header, a receipt header or a payment header. It keeps each amount plainly and again in three
 * currency forms, along with a currency, a settlement kind, voucher codes and a date. Each line
 * points back to its FeeAdjustmentMaster through adjustmentMasterId, and that master's detail set
 * is mapped by this link. Envers copies every change to fee_adjustment_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Settlement;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;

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

@Audited
@AuditTable("fee_adjustment_details_history")
@Entity
@Table(name = "fee_adjustment_details")
@SequenceGenerator(name = "generator", sequenceName = "fee_adjustment_details_seq")
public class FeeAdjustmentDetails extends BaseEntity {

	/**
	 * The fields fall into three kinds: links to other records, enum codes and amount pairs. No
	 * getter derives a value, so the caller must compute and set every amount, including each
	 * balance.
	 */
	private VoucherType voucherType;
	private VoucherMode voucherMode;
	private Double adjustedAmount;
	private Double balanceAmount;
	private BillHeader billHeader;
	private ReceiptHeader receiptHeader;
	private PaymentHeader paymentHeader;
	private Date adjustmentDate;
	private FeeAdjustmentMaster feeAdjustmentMaster;
	private BillFeePlanRuleStage billFeePlanRuleStage;
	private BillServiceReceived billServiceReceived;
	private Double adjustedAmountInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;
	private Double adjustedAmountInOrgCurrency;
	private Double balanceAmountInOrgCurrency;
	private Double adjustedAmountInActualCurrency;
	private Double balanceAmountInActualCurrency;
	private Currency currencyForAdjustment;
	private Settlement settlement;

	/**
	 * The value is stored as the enum constant's name, so renaming a VoucherType constant leaves
	 * existing rows unreadable. The same holds for voucherMode and settlement.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "voucherType")
	public VoucherType getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(VoucherType voucherType) {
		this.voucherType = voucherType;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "voucherMode")
	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	/**
	 * The column allows 20 digits with 2 after the point and forbids null. The field is a double
	 * and this class does no rounding, so a value such as 10.005 is passed on exactly as set.
	 */
	@Column(name = "adjustedAmount", precision = 20, scale = 2, nullable = false)
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	/**
	 * The balance is held apart from the adjusted amount, and neither setter checks it against the
	 * other.
	 */
	@Column(name = "balanceAmount", precision = 20, scale = 2, nullable = false)
	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * Only the calendar date is persisted, so any time of day in the Date is dropped when the row
	 * is stored.
	 */
	@Column(name = "adjustmentDate")
	@Temporal(TemporalType.DATE)
	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
	}

	/**
	 * The bill, receipt and payment links are separate nullable foreign keys. Nothing here
	 * requires exactly one of them to be set.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentHeaderId")
	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}

	public void setPaymentHeader(PaymentHeader paymentHeader) {
		this.paymentHeader = paymentHeader;
	}

	/**
	 * This is the owning side of the master-to-detail link, because the adjustmentMasterId column
	 * is written from this property. A detail added only to the master's set, without its master
	 * set here, is saved with a null link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "adjustmentMasterId")
	public FeeAdjustmentMaster getFeeAdjustmentMaster() {
		return feeAdjustmentMaster;
	}

	public void setFeeAdjustmentMaster(FeeAdjustmentMaster feeAdjustmentMaster) {
		this.feeAdjustmentMaster = feeAdjustmentMaster;
	}

	/**
	 * The column name billFeeRuleStageId is shorter than the property name, and
	 * FeeAdjustmentMaster uses the same column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billFeeRuleStageId")
	public BillFeePlanRuleStage getBillFeePlanRuleStage() {
		return billFeePlanRuleStage;
	}

	public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
		this.billFeePlanRuleStage = billFeePlanRuleStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billServiceReceivedId")
	public BillServiceReceived getBillServiceReceived() {
		return billServiceReceived;
	}

	public void setBillServiceReceived(BillServiceReceived billServiceReceived) {
		this.billServiceReceived = billServiceReceived;
	}

	/**
	 * The amount pair repeats for three currency forms, each with the same 20-digit, 2-decimal,
	 * non-null column. All six must be set before saving, or the insert is rejected.
	 */
	@Column(name = "adjustedAmountInALBaseCurrency", precision = 20, scale = 2, nullable = false)
	public Double getAdjustedAmountInALBaseCurrency() {
		return adjustedAmountInALBaseCurrency;
	}

	public void setAdjustedAmountInALBaseCurrency(Double adjustedAmountInALBaseCurrency) {
		this.adjustedAmountInALBaseCurrency = adjustedAmountInALBaseCurrency;
	}

	@Column(name = "balanceAmountInALBaseCurrency", precision = 20, scale = 2, nullable = false)
	public Double getBalanceAmountInALBaseCurrency() {
		return balanceAmountInALBaseCurrency;
	}

	public void setBalanceAmountInALBaseCurrency(Double balanceAmountInALBaseCurrency) {
		this.balanceAmountInALBaseCurrency = balanceAmountInALBaseCurrency;
	}

	@Column(name = "adjustedAmountInOrgCurrency", precision = 20, scale = 2, nullable = false)
	public Double getAdjustedAmountInOrgCurrency() {
		return adjustedAmountInOrgCurrency;
	}

	public void setAdjustedAmountInOrgCurrency(Double adjustedAmountInOrgCurrency) {
		this.adjustedAmountInOrgCurrency = adjustedAmountInOrgCurrency;
	}

	@Column(name = "balanceAmountInOrgCurrency", precision = 20, scale = 2, nullable = false)
	public Double getBalanceAmountInOrgCurrency() {
		return balanceAmountInOrgCurrency;
	}

	public void setBalanceAmountInOrgCurrency(Double balanceAmountInOrgCurrency) {
		this.balanceAmountInOrgCurrency = balanceAmountInOrgCurrency;
	}

	@Column(name = "adjustedAmountInActualCurrency", precision = 20, scale = 2, nullable = false)
	public Double getAdjustedAmountInActualCurrency() {
		return adjustedAmountInActualCurrency;
	}

	public void setAdjustedAmountInActualCurrency(Double adjustedAmountInActualCurrency) {
		this.adjustedAmountInActualCurrency = adjustedAmountInActualCurrency;
	}

	@Column(name = "balanceAmountInActualCurrency", precision = 20, scale = 2, nullable = false)
	public Double getBalanceAmountInActualCurrency() {
		return balanceAmountInActualCurrency;
	}

	public void setBalanceAmountInActualCurrency(Double balanceAmountInActualCurrency) {
		this.balanceAmountInActualCurrency = balanceAmountInActualCurrency;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "settlement")
	public Settlement getSettlement() {
		return settlement;
	}

	public void setSettlement(Settlement settlement) {
		this.settlement = settlement;
	}

	/**
	 * This lazy link is the only currency reference on the line. Read it while the session is
	 * still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyForAdjustmentId")
	public Currency getCurrencyForAdjustment() {
		return currencyForAdjustment;
	}

	public void setCurrencyForAdjustment(Currency currencyForAdjustment) {
		this.currencyForAdjustment = currencyForAdjustment;
	}
}
