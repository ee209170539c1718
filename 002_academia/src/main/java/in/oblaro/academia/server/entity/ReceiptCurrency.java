/*
 * Audited entity for a currency in which receipts are taken, with revisions kept in
 * receipt_currency_history and ids from receipt_currency_seq. It holds a name and a code, and may
 * point to an InvoiceCurrency through the invoiceCurrencyId join column.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "receipt_currency_history")
@Entity
@Table(name = "receipt_currency")
@SequenceGenerator(name = "generator", sequenceName = "receipt_currency_seq")
public class ReceiptCurrency extends BaseEntity {
    private String receiptCurrencyName;
    private String receiptCurrencyCode;
    private InvoiceCurrency invoiceCurrency;

    /**
     * The column is declared NOT NULL with room for up to 100 characters; the code column below
     * follows the same rule.
     */
    @Column(name = "receiptCurrencyName", nullable = false, length = 100)
    public String getReceiptCurrencyName() {
        return receiptCurrencyName;
    }

    public void setReceiptCurrencyName(String receiptCurrencyName) {
        this.receiptCurrencyName = receiptCurrencyName;
    }

    @Column(name = "receiptCurrencyCode", nullable = false, length = 100)
    public String getReceiptCurrencyCode() {
        return receiptCurrencyCode;
    }

    public void setReceiptCurrencyCode(String receiptCurrencyCode) {
        this.receiptCurrencyCode = receiptCurrencyCode;
    }

    /**
     * Lazy, and with no nullable setting the join column allows null, so a receipt currency need
     * not have an invoice currency.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invoiceCurrencyId")
    public InvoiceCurrency getInvoiceCurrency() {
        return invoiceCurrency;
    }

    public void setInvoiceCurrency(InvoiceCurrency invoiceCurrency) {
        this.invoiceCurrency = invoiceCurrency;
    }
}
