/*
 * Persists one row of payment_link_bills that ties a PaymentLink to a BillHeader and carries an
 * outstanding amount. Both references are lazy many-to-one joins, so their getters may return
 * proxies that can only be read while the persistence session is open.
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

/**
 * Envers writes a revision row to the named history table on each insert, update and delete of
 * this entity.
 */
@Audited
@AuditTable(value = "payment_link_bills_history")
@Entity
@Table(name = "payment_link_bills")
@SequenceGenerator(name = "generator", sequenceName = "payment_link_bills_seq")
public class PaymentLinkBill extends BaseEntity {

    private PaymentLink paymentLink;
    private Double totalOutstandingAmount;
    private BillHeader billHeader;

    public PaymentLinkBill() {
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "paymentLinkId")
    public PaymentLink getPaymentLink() {
        return paymentLink;
    }

    public void setPaymentLink(PaymentLink paymentLink) {
        this.paymentLink = paymentLink;
    }

    @Column(name = "totalOutstandingAmount")
    public Double getTotalOutstandingAmount() {
        return totalOutstandingAmount;
    }

    public void setTotalOutstandingAmount(Double totalOutstandingAmount) {
        this.totalOutstandingAmount = totalOutstandingAmount;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderId")
    public BillHeader getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(BillHeader billHeader) {
        this.billHeader = billHeader;
    }
}
