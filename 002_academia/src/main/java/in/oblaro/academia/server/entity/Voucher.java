/*
 * JPA entity for an accounting voucher. It holds its own voucher number, dates, type enums,
 * status, amounts, two currency references, an organization unit, and child sets of detail, bill,
 * receipt and payment link rows. Hibernate Envers records every change in voucher_history. Each
 * child collection is mapped by a voucher field on the child, and every JPA operation on the
 * voucher cascades to them. A voucher is therefore saved or removed together with its children,
 * but each child must point back to it for the link to be written.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.VoucherBillType;
import in.oblaro.academia.common.enumeration.VoucherCreatedFrom;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("voucher_history")
@Entity
@Table(name = "voucher")
@SequenceGenerator(name = "generator", sequenceName = "voucher_seq")
public class Voucher extends BaseEntity {
    /**
     * This business identifier is a plain string column, kept apart from the primary key that
     * comes from voucher_seq.
     */
    private String voucherID;
    private Date voucherDate;
    private VoucherCreatedFrom voucherCreatedFrom;
    private VoucherBillType billType;
    private VoucherReceiptType receiptType;
    private VoucherPaymentType paymentType;
    private VoucherStatus voucherStatus;
    private String accountingReference;
    private VoucherVoucherType voucherType;
    private String voucherMode;
    private Date consolidationDate;
    private Date postingDate;
    private Double totalAmount;
    private Double voucherAmount;
    private String voucherNarration;
    private VoucherFlag voucherFlag;
    private OrganizationUnit iau;
    private Currency vouchercurrency;
    private Currency currency;
    private Set<VoucherDetail> voucherDetails = new HashSet<>(0);
    private Set<BillVoucher> billVouchers = new HashSet<>(0);
    private Set<ReceiptVoucher> receiptVouchers = new HashSet<>(0);
    private Set<PaymentVoucher> paymentVouchers = new HashSet<>(0);
    private Boolean subLedgerCreated;

    @Column(name = "voucherID")
    public String getVoucherID() {
        return voucherID;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    /**
     * TemporalType.DATE stores the day only; consolidationDate and postingDate are mapped the same
     * way.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "voucherDate")
    public Date getVoucherDate() {
        return voucherDate;
    }

    public void setVoucherDate(Date voucherDate) {
        this.voucherDate = voucherDate;
    }

    @Column(name = "createdFrom")
    public VoucherCreatedFrom getVoucherCreatedFrom() {
        return voucherCreatedFrom;
    }

    public void setVoucherCreatedFrom(VoucherCreatedFrom voucherCreatedFrom) {
        this.voucherCreatedFrom = voucherCreatedFrom;
    }

    /**
     * EnumType.STRING stores the constant's name. Renaming a constant leaves older rows
     * unreadable, while reordering is harmless; the other enum columns below follow the same rule.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "billType")
    public VoucherBillType getBillType() {
        return billType;
    }

    public void setBillType(VoucherBillType billType) {
        this.billType = billType;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "receiptType")
    public VoucherReceiptType getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(VoucherReceiptType receiptType) {
        this.receiptType = receiptType;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "paymentType")
    public VoucherPaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(VoucherPaymentType paymentType) {
        this.paymentType = paymentType;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "voucherStatus")
    public VoucherStatus getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(VoucherStatus voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    @Column(name = "accountingReference")
    public String getAccountingReference() {
        return accountingReference;
    }

    public void setAccountingReference(String accountingReference) {
        this.accountingReference = accountingReference;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "voucherType")
    public VoucherVoucherType getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(VoucherVoucherType voucherType) {
        this.voucherType = voucherType;
    }

    @Column(name = "voucherMode")
    public String getVoucherMode() {
        return voucherMode;
    }

    public void setVoucherMode(String voucherMode) {
        this.voucherMode = voucherMode;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "consolidationDate")
    public Date getConsolidationDate() {
        return consolidationDate;
    }

    public void setConsolidationDate(Date consolidationDate) {
        this.consolidationDate = consolidationDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "postingDate")
    public Date getPostingDate() {
        return postingDate;
    }

    public void setPostingDate(Date postingDate) {
        this.postingDate = postingDate;
    }

    @Column(name = "totalAmount")
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "voucherAmount")
    public Double getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(Double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    @Column(name = "voucherNarration")
    public String getVoucherNarration() {
        return voucherNarration;
    }

    public void setVoucherNarration(String voucherNarration) {
        this.voucherNarration = voucherNarration;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "voucherFlag")
    public VoucherFlag getVoucherFlag() {
        return voucherFlag;
    }

    public void setVoucherFlag(VoucherFlag voucherFlag) {
        this.voucherFlag = voucherFlag;
    }

    /**
     * The iauId column links the voucher to an OrganizationUnit and may be null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iauId")
    public OrganizationUnit getIau() {
        return iau;
    }

    public void setIau(OrganizationUnit iau) {
        this.iau = iau;
    }

    /**
     * There are two separate Currency links, vouchercurrencyId here and currencyId below, and each
     * one is set independently.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "vouchercurrencyId")
    public Currency getVouchercurrency() {
        return vouchercurrency;
    }

    public void setVouchercurrency(Currency vouchercurrency) {
        this.vouchercurrency = vouchercurrency;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * CascadeType.ALL makes persist, merge, remove, refresh and detach on the voucher repeat on
     * each detail. No orphanRemoval is set, so dropping a detail from the set does not delete its
     * row. Each detail must have its voucher set for the foreign key to be written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "voucher", cascade = {CascadeType.ALL})
    public Set<VoucherDetail> getVoucherDetails() {
        return voucherDetails;
    }

    public void setVoucherDetails(Set<VoucherDetail> voucherDetails) {
        this.voucherDetails = voucherDetails;
    }

    /**
     * The cascade and ownership rules here match voucherDetails: the bill link rows are saved and
     * removed with the voucher.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "voucher", cascade = {CascadeType.ALL})
    public Set<BillVoucher> getBillVouchers() {
        return billVouchers;
    }

    public void setBillVouchers(Set<BillVoucher> billVouchers) {
        this.billVouchers = billVouchers;
    }

    /**
     * Receipt link rows cascade with the voucher in the same way and are owned by their voucher
     * field.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "voucher", cascade = {CascadeType.ALL})
    public Set<ReceiptVoucher> getReceiptVouchers() {
        return receiptVouchers;
    }

    public void setReceiptVouchers(Set<ReceiptVoucher> receiptVouchers) {
        this.receiptVouchers = receiptVouchers;
    }

    /**
     * Payment link rows follow the same cascade and ownership rules as the other child sets.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "voucher", cascade = {CascadeType.ALL})
    public Set<PaymentVoucher> getPaymentVouchers() {
        return paymentVouchers;
    }

    public void setPaymentVouchers(Set<PaymentVoucher> paymentVouchers) {
        this.paymentVouchers = paymentVouchers;
    }

    public Boolean getSubLedgerCreated() {
        return subLedgerCreated;
    }

    @Column(name = "subledgerCreated")
    public void setSubLedgerCreated(Boolean subLedgerCreated) {
        this.subLedgerCreated = subLedgerCreated;
    }
}
