/*
 * Persists the payment gateway settings of one academy location together with their currency code,
 * audited into ccavenue_payment_gateway_history.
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
 * The CCAvenue payment gateway set up for an academy location.
 */
@Audited
@AuditTable("ccavenue_payment_gateway_history")
@Entity
@Table(name = "ccavenue_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "ccavenue_payment_gateway_seq")
public class CcAvenuePayment extends BaseEntity {

    private AcademyLocation academyLocation;
    private String currencyCode;

    /**
     * The link is many-to-one, so nothing here stops two gateway rows from pointing at the same
     * academy location. It loads lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * This is plain text with no length or format check at this layer, so whatever string is set
     * is stored as given.
     */
    @Column(name = "currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
