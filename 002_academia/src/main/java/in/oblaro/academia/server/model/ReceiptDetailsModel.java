/*
 * Collects the data for one receipt: its number, date, amount, type, status and currency text, one
 * payment instrument's number, date and amount, and lists of settlement and instrument detail
 * models. All state is plain fields behind getters and setters. Nothing is computed, so every
 * amount and text field holds exactly what the filling code put there.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiptDetailsModel {

	private Long receiptId;
	private Date receiptDate;
	private String receiptNumber;
	/**
	 * Amounts are boxed Doubles and start null, so a receipt that was never given a value stays
	 * distinct from one with zero.
	 */
	private Double receiptAmount;
	private ReceiptType receiptType;
	private String receiptFor;
	/**
	 * receiptMode holds free text while voucherMode holds a VoucherMode constant; setting one does
	 * not change the other.
	 */
	private String receiptMode;
	private VoucherMode voucherMode;
	private Double pendingAmount;
	/**
	 * Both lists start empty rather than null, so callers can add to the getter's result right
	 * away; the getter returns this list itself, not a copy.
	 */
	private List<SettlementDetailModel> settlementDetailModel = new ArrayList<SettlementDetailModel>();
	private List<InstrumentDetailModel> instrumentDetailModel = new ArrayList<InstrumentDetailModel>();
	private String paymentModeName;
	/**
	 * These single instrument fields sit beside instrumentDetailModel and are neither filled from
	 * it nor kept in step with it.
	 */
	private String instrumentNo;
	private Date instrumentDate;
	private Double instrumentAmount;
	private Double allReceiptAmountForStudent;
	/**
	 * Has package access rather than private, so classes in this package can read or set it
	 * directly, bypassing getStatus and setStatus.
	 */
	ReceiptStatus status;
	/**
	 * Amount text is held as a String next to the numeric receiptAmount, and no conversion between
	 * them happens here.
	 */
	private String currencyAmount;
	private String totalCurrencyAmount;
	private String currency;

	public Long getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	public Date getReceiptDate() {
		return receiptDate;
	}

	public void setReceiptDate(Date receiptDate) {
		this.receiptDate = receiptDate;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		this.receiptNumber = receiptNumber;
	}

	public Double getReceiptAmount() {
		return receiptAmount;
	}

	public void setReceiptAmount(Double receiptAmount) {
		this.receiptAmount = receiptAmount;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getReceiptFor() {
		return receiptFor;
	}

	public void setReceiptFor(String receiptFor) {
		this.receiptFor = receiptFor;
	}

	public String getReceiptMode() {
		return receiptMode;
	}

	public void setReceiptMode(String receiptMode) {
		this.receiptMode = receiptMode;
	}

	public VoucherMode getVoucherMode() {
		return voucherMode;
	}

	public void setVoucherMode(VoucherMode voucherMode) {
		this.voucherMode = voucherMode;
	}

	public Double getPendingAmount() {
		return pendingAmount;
	}

	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public List<SettlementDetailModel> getSettlementDetailModel() {
		return settlementDetailModel;
	}

	/**
	 * Replaces the whole list; passing null undoes the empty default, after which
	 * getSettlementDetailModel returns null.
	 */
	public void setSettlementDetailModel(List<SettlementDetailModel> settlementDetailModel) {
		this.settlementDetailModel = settlementDetailModel;
	}

	public List<InstrumentDetailModel> getInstrumentDetailModel() {
		return instrumentDetailModel;
	}

	public void setInstrumentDetailModel(List<InstrumentDetailModel> instrumentDetailModel) {
		this.instrumentDetailModel = instrumentDetailModel;
	}

	public String getPaymentModeName() {
		return paymentModeName;
	}

	public void setPaymentModeName(String paymentModeName) {
		this.paymentModeName = paymentModeName;
	}

	public String getInstrumentNo() {
		return instrumentNo;
	}

	public void setInstrumentNo(String instrumentNo) {
		this.instrumentNo = instrumentNo;
	}

	public Date getInstrumentDate() {
		return instrumentDate;
	}

	public void setInstrumentDate(Date instrumentDate) {
		this.instrumentDate = instrumentDate;
	}

	public Double getInstrumentAmount() {
		return instrumentAmount;
	}

	public void setInstrumentAmount(Double instrumentAmount) {
		this.instrumentAmount = instrumentAmount;
	}

	public Double getAllReceiptAmountForStudent() {
		return allReceiptAmountForStudent;
	}

	public void setAllReceiptAmountForStudent(Double allReceiptAmountForStudent) {
		this.allReceiptAmountForStudent = allReceiptAmountForStudent;
	}

	public ReceiptStatus getStatus() {
		return status;
	}

	public void setStatus(ReceiptStatus status) {
		this.status = status;
	}

	public String getCurrencyAmount() {
		return currencyAmount;
	}

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public String getTotalCurrencyAmount() {
		return totalCurrencyAmount;
	}

	public void setTotalCurrencyAmount(String totalCurrencyAmount) {
		this.totalCurrencyAmount = totalCurrencyAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

}
