/*
 * Records one cap on a person's NSFAS provisional funding, named by its capType text and given as
 * an amount with a currency code and decimal-place value. Many cap rows can point to the same
 * NSFASPersonProvisionalFund through provisionalFundId. Envers copies each change into
 * nsfas_person_provisional_fund_cap_history.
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
 * One cap (by capType) on a person's NSFAS provisional funding, as NSFAS returned it.
 */
@Audited
@AuditTable(value = "nsfas_person_provisional_fund_cap_history")
@Entity
@Table(name = "nsfas_person_provisional_fund_cap")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_provisional_fund_cap_seq")
public class NSFASPersonProvisionalFundCap extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NSFASPersonProvisionalFund nsfasPersonProvisionalFund;
    private String capType;
    private String currencyCode;
    /**
     * decimalPlace is text kept beside the Double amount; this class never applies it to amount,
     * so any scaling by it is left to the code that reads both.
     */
    private String decimalPlace;
    /**
     * The amount is a binary floating-point Double, so a value such as 0.1 is held only
     * approximately. Because it is boxed, null stands for no amount.
     */
    private Double amount;

    /**
     * Lazy many-to-one link; the parent fund row is fetched only when first read inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provisionalFundId")
    public NSFASPersonProvisionalFund getNsfasPersonProvisionalFund() {
        return nsfasPersonProvisionalFund;
    }

    public void setNsfasPersonProvisionalFund(NSFASPersonProvisionalFund nsfasPersonProvisionalFund) {
        this.nsfasPersonProvisionalFund = nsfasPersonProvisionalFund;
    }

    @Column(name = "capType")
    public String getCapType() {
        return capType;
    }

    public void setCapType(String capType) {
        this.capType = capType;
    }

    @Column(name = "currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Column(name = "decimalPlace")
    public String getDecimalPlace() {
        return decimalPlace;
    }

    public void setDecimalPlace(String decimalPlace) {
        this.decimalPlace = decimalPlace;
    }

    @Column(name = "amount")
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
