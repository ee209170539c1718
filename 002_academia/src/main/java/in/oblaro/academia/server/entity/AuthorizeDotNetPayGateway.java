/*
 * Ties a gateway setting to one academy location through a lazy many-to-one and stores a currency
 * string. Envers keeps every change in authorize_payment_gateway_history.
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
 * The Authorize.Net payment gateway set up for an academy location.
 */
@Audited
@AuditTable("authorize_payment_gateway_history")
@Entity
@Table(name = "authorize_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "authorize_payment_gateway_seq")
public class AuthorizeDotNetPayGateway extends BaseEntity {

    private AcademyLocation academyLocation;
    /**
     * Free text with no declared format. No uniqueness per location is declared in the mapping
     * either, so one location can have several such rows.
     */
    private String currency;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "currency")
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
