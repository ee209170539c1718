/*
 * Heads a fee adjustment. It holds the same amount pairs, currency, settlement, voucher codes and
 * date as each detail line, plus a receipt/payment instrument, a transaction type and a set of
 * FeeAdjustmentDetails. The set is mapped by each detail's feeAdjustmentMaster property with
 * cascade ALL, so persisting, merging or removing the master does the same to every detail in the
 * set. The link column itself is written only from the detail side. The adjustmentFor value lives
 * only in memory, and Envers copies every persisted change to fee_adjustment_master_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Settlement;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_adjustment_master_history")
@Entity
@Table(name = "fee_adjustment_master")
@SequenceGenerator(name = "generator", sequenceName = "fee_adjustment_master_seq")
public class FeeAdjustmentMaster extends BaseEntity {

	private VoucherType voucherType;
	private VoucherMode voucherMode;
	private Double adjustedAmount;
	private Double balanceAmount;
	private ReceiptPaymentInstrument receiptPaymentInstrument;
	private ReceiptHeader receiptHeader;
	private Date adjustmentDate;
	private PaymentHeader paymentHeader;
	private BillFeePlanRuleStage billFeePlanRuleStage;
	private BillHeader billHeader;
	private String transactionType;
	/**
	 * The set starts empty, so callers can add details to a new master without a null check. The
	 * initial capacity of 0 only sizes the backing table.
	 */
	private Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
	private Double adjustedAmountInALBaseCurrency;
	private Double balanceAmountInALBaseCurrency;
	private Double adjustedAmountInOrgCurrency;
	private Double balanceAmountInOrgCurrency;
	private Double adjustedAmountInActualCurrency;
	private Double balanceAmountInActualCurrency;
	private Currency currencyForAdjustment;
	private Settlement settlement;
	private String adjustmentFor;

	/**
	 * This uses the billFeeRuleStageId column, the same column name as in FeeAdjustmentDetails.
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
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * This is the inverse side of the link, and its details load on first access to the set.
	 * Adding a detail here without calling setFeeAdjustmentMaster on it cascades the save but
	 * leaves the detail's adjustmentMasterId null.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeAdjustmentMaster", cascade = CascadeType.ALL)
	public Set<FeeAdjustmentDetails> getFeeAdjustmentDetails() {
		return feeAdjustmentDetails;
	}

	public void setFeeAdjustmentDetails(Set<FeeAdjustmentDetails> feeAdjustmentDetails) {
		this.feeAdjustmentDetails = feeAdjustmentDetails;
	}

	/**
	 * The enum is stored by constant name, so renaming a VoucherType, VoucherMode or Settlement
	 * constant breaks rows already saved.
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
	 * This is a non-null 20-digit, 2-decimal column backed by a double. Nothing in this class
	 * rounds the value or checks that the balance and adjusted amounts agree.
	 */
	@Column(name = "adjustedAmount", precision = 20, scale = 2, nullable = false)
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	@Column(name = "balanceAmount", precision = 20, scale = 2, nullable = false)
	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	/**
	 * The instrument is joined through instrumentId, and the detail lines carry no such link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "instrumentId")
	public ReceiptPaymentInstrument getReceiptPaymentInstrument() {
		return receiptPaymentInstrument;
	}

	public void setReceiptPaymentInstrument(ReceiptPaymentInstrument receiptPaymentInstrument) {
		this.receiptPaymentInstrument = receiptPaymentInstrument;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	/**
	 * Only the date is stored, so the time part of the Date is lost on save.
	 */
	@Column(name = "adjustmentDate")
	@Temporal(TemporalType.DATE)
	public Date getAdjustmentDate() {
		return adjustmentDate;
	}

	public void setAdjustmentDate(Date adjustmentDate) {
		this.adjustmentDate = adjustmentDate;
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
	 * This property has no mapping annotation, so it is persisted with default settings in a
	 * column named after the property.
	 */
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * All six currency-form amounts are non-null columns, so each must be set, even to 0.0, before
	 * the master is saved.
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
	 * This link loads lazily, so read it while the persistence session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyForAdjustmentId")
	public Currency getCurrencyForAdjustment() {
		return currencyForAdjustment;
	}

	public void setCurrencyForAdjustment(Currency currencyForAdjustment) {
		this.currencyForAdjustment = currencyForAdjustment;
	}

	/**
	 * This property is transient, so it is never written to the table or the history table. It is
	 * null again whenever the master is loaded from the database.
	 */
	@Transient
	public String getAdjustmentFor() {
		return adjustmentFor;
	}

	public void setAdjustmentFor(String adjustmentFor) {
		this.adjustmentFor = adjustmentFor;
	}
}
