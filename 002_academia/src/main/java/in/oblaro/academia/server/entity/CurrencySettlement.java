/*
 * Persists a pairing of an invoice currency with a receipt currency as one row of
 * currency_settlement. Envers writes each change to currency_settlement_history, and new ids come
 * from currency_settlement_seq through the sequence generator named generator.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("currency_settlement_history")
@Entity
@Table(name = "currency_settlement")
@SequenceGenerator(name = "generator", sequenceName = "currency_settlement_seq")
public class CurrencySettlement extends BaseEntity{
	
	private Currency			invoiceCurrency;
	private Currency			receiptCurrency;

	/**
	 * The Currency is loaded lazily, so it is fetched only on first access, and reading it after
	 * the session has closed fails.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="invoiceCurrencyId")
	public Currency getInvoiceCurrency() {
		return invoiceCurrency;
	}
	public void setInvoiceCurrency(Currency invoiceCurrency) {
		this.invoiceCurrency = invoiceCurrency;
	}
	
	/**
	 * Stored in receiptCurrencyId with no nullable constraint, so a settlement may be saved with
	 * either currency left empty.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="receiptCurrencyId")
	public Currency getReceiptCurrency() {
		return receiptCurrency;
	}
	public void setReceiptCurrency(Currency receiptCurrency) {
		this.receiptCurrency = receiptCurrency;
	}
	
	
}
