/*
 * Pairs an invoice currency with a receipt currency as WSNameValue references; the accessors store
 * and return them unchanged, and the two may be equal or null.
 */
package in.oblaro.academia.common.wsentity;

public class WSCurrencySettlement extends WSBaseEntity{

	private WSNameValue  invoiceCurrency;
	private WSNameValue  receiptCurrency;
	
	public WSNameValue getInvoiceCurrency() {
		return invoiceCurrency;
	}

	public void setInvoiceCurrency(WSNameValue invoiceCurrency) {
		this.invoiceCurrency = invoiceCurrency;
	}

	public WSNameValue getReceiptCurrency() {
		return receiptCurrency;
	}

	public void setReceiptCurrency(WSNameValue receiptCurrency) {
		this.receiptCurrency = receiptCurrency;
	}

	


}
