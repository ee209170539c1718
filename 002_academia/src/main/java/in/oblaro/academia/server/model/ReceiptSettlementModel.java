/*
 * Pairs a receipt id and an instrument id with the balance left on each; all four fields are boxed
 * and stay null until their setters run.
 */
package in.oblaro.academia.server.model;

public class ReceiptSettlementModel {

	private Long receiptId;
	private Long instrumentId;
	/**
	 * Both balances are only stored; nothing here subtracts them or checks them against each
	 * other.
	 */
	private Double receiptBalanceAmount;
	private Double instrumentBalanceAmount;

	public Long getReceiptId() {
		return receiptId;
	}

	public void setReceiptId(Long receiptId) {
		this.receiptId = receiptId;
	}

	public Long getInstrumentId() {
		return instrumentId;
	}

	public void setInstrumentId(Long instrumentId) {
		this.instrumentId = instrumentId;
	}

	public Double getReceiptBalanceAmount() {
		return receiptBalanceAmount;
	}

	public void setReceiptBalanceAmount(Double receiptBalanceAmount) {
		this.receiptBalanceAmount = receiptBalanceAmount;
	}

	public Double getInstrumentBalanceAmount() {
		return instrumentBalanceAmount;
	}

	public void setInstrumentBalanceAmount(Double instrumentBalanceAmount) {
		this.instrumentBalanceAmount = instrumentBalanceAmount;
	}
}
