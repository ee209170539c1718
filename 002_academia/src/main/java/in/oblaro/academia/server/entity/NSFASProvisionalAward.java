/*
 * Holds the provisional award amount of one NSFAS provisional funding answer as an amount, a
 * currency code and a decimal-place value. It links to its NSFASPersonProvisionalFund one-to-one,
 * and Envers copies each change into nsfas_provisional_award_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The provisional award amount of an NSFAS provisional funding answer.
 */
@Audited
@AuditTable(value = "nsfas_provisional_award_history")
@Entity
@Table(name = "nsfas_provisional_award")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_provisional_award_seq")
public class NSFASProvisionalAward extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NSFASPersonProvisionalFund nsfasPersonProvisionalFund;
    private String currencyCode;
    /**
     * Stored as text, not as a number; this class does not use it to scale amount.
     */
    private String decimalPlace;
    /**
     * The Double amount is held only approximately for values like 0.1, and null means no amount
     * was set.
     */
    private Double amount;

    /**
     * The award table holds the provisionalFundId foreign key, so this entity is the owning side
     * of the one-to-one link, and setting this field is what writes the link. The fund is fetched
     * lazily on first access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "provisionalFundId")
    public NSFASPersonProvisionalFund getNsfasPersonProvisionalFund() {
        return nsfasPersonProvisionalFund;
    }

    public void setNsfasPersonProvisionalFund(NSFASPersonProvisionalFund nsfasPersonProvisionalFund) {
        this.nsfasPersonProvisionalFund = nsfasPersonProvisionalFund;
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
