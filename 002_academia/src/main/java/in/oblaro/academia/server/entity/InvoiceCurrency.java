/*
 * Maps an invoice currency with a required name and code, and the receipt currencies that belong
 * to it, audited into invoice_currency_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("invoice_currency_history")
@Entity
@Table(name = "invoice_currency")
@SequenceGenerator(name = "generator", sequenceName = "invoice_currency_seq")
public class InvoiceCurrency extends BaseEntity {

	private String invoiceCurrencyName;
	private String invoiceCurrencyCode;
	/**
	 * Has no initial value, so a new instance returns null here until setReceiptCurrencies is
	 * called.
	 */
	private Set<ReceiptCurrency> receiptCurrencies;

	@Column(name = "invoiceCurrencyName", nullable = false, length = 100)
	public String getInvoiceCurrencyName() {
		return invoiceCurrencyName;
	}

	public void setInvoiceCurrencyName(String invoiceCurrencyName) {
		this.invoiceCurrencyName = invoiceCurrencyName;
	}

	@Column(name = "invoiceCurrencyCode", nullable = false, length = 10)
	public String getInvoiceCurrencyCode() {
		return invoiceCurrencyCode;
	}

	public void setInvoiceCurrencyCode(String invoiceCurrencyCode) {
		this.invoiceCurrencyCode = invoiceCurrencyCode;
	}

	/**
	 * EAGER fetch loads all receipt currencies whenever an invoice currency is loaded. Cascade ALL
	 * and orphanRemoval mean they are saved with it and deleted when removed from the set. Each
	 * ReceiptCurrency's invoiceCurrency field must point back here for the link to be stored.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "invoiceCurrency", cascade = { CascadeType.ALL }, orphanRemoval = true)
	public Set<ReceiptCurrency> getReceiptCurrencies() {
		return receiptCurrencies;
	}

	public void setReceiptCurrencies(Set<ReceiptCurrency> receiptCurrencies) {
		this.receiptCurrencies = receiptCurrencies;
	}

}
