/*
 * Holds one ledger line as a mutable bean: ledger name, debit and credit amounts, currency id,
 * control account, narration, sub-ledger key, and enums for control account mapping, bill, receipt
 * and payment status and a voucher flag. Each accessor reads or replaces its field with no checks,
 * so any field may be null. VoucherDataModel keeps a list of these lines.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.server.entity.BaseEntity;

public class VoucherDetailModel extends BaseEntity{
	
	private String ledgerName;
	
	/**
	 * Debit and credit are separate boxed Doubles, and nothing here links them. A line may carry
	 * either one, both or neither, and unboxing a null one throws NullPointerException.
	 */
	private Double debitAmount;
	
	private Double creditAmount;
	
	/**
	 * Currency is kept as an id only; no currency code is held on the line.
	 */
	private Long currencyId;
	
	private String controlAccount;
	
	private String narration;
	
	/**
	 * Stored as a plain string. Nothing here checks it against controlAccount or
	 * controlAccountMappingFor.
	 */
	private String subLedgerAccountKey;
	
	private ControlAccountMappingFor controlAccountMappingFor;
	
	/**
	 * The bill, receipt and payment status fields are independent, so setting one does not clear
	 * or change the others.
	 */
	private BillStatus billStatus;
	
	private ReceiptStatus receiptStatus;
	
	private PaymentStatus paymentStatus;
	
	private VoucherFlag voucherFlag;

	public String getLedgerName() {
		return ledgerName;
	}

	public void setLedgerName(String ledgerName) {
		this.ledgerName = ledgerName;
	}

	public Double getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(Double debitAmount) {
		this.debitAmount = debitAmount;
	}

	

	public Double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(Double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getControlAccount() {
		return controlAccount;
	}

	public void setControlAccount(String controlAccount) {
		this.controlAccount = controlAccount;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public String getSubLedgerAccountKey() {
		return subLedgerAccountKey;
	}

	public void setSubLedgerAccountKey(String subLedgerAccountKey) {
		this.subLedgerAccountKey = subLedgerAccountKey;
	}

	public ControlAccountMappingFor getControlAccountMappingFor() {
		return controlAccountMappingFor;
	}

	public void setControlAccountMappingFor(ControlAccountMappingFor controlAccountMappingFor) {
		this.controlAccountMappingFor = controlAccountMappingFor;
	}

	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public ReceiptStatus getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(ReceiptStatus receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public PaymentStatus getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public VoucherFlag getVoucherFlag() {
		return voucherFlag;
	}

	public void setVoucherFlag(VoucherFlag voucherFlag) {
		this.voucherFlag = voucherFlag;
	}

	
	


}
