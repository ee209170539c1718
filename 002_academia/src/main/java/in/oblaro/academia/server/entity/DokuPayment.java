/*
 * Holds an academy location's DOKU checkout settings in doku_payment_gateway: a checkout address,
 * a client id and secret key, a currency code and two free custom fields. The location is a lazy
 * many-to-one link, and this mapping declares nothing that limits a location to one row. Every
 * change, with all column values, is versioned by Envers in doku_payment_gateway_history.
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
 * The DOKU payment gateway settings of an academy location.
 */
@Audited
@AuditTable(value = "doku_payment_gateway_history")
@Entity
@Table(name = "doku_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "doku_payment_gateway_seq")
public class DokuPayment extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy, so the location is loaded only on first access and needs an open session then.
     */
    private AcademyLocation academyLocation;
    private String checkoutURL;
    private String clientId;
    private String secretKey;
    /**
     * Plain text; the mapping enforces no format or length on the code.
     */
    private String currencyCode;
    /**
     * Both custom fields are stored exactly as set, and this mapping gives them no meaning of its
     * own.
     */
    private String customfield1;
    private String customfield2;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "checkoutURL")
    public String getCheckoutURL() {
        return checkoutURL;
    }

    public void setCheckoutURL(String checkoutURL) {
        this.checkoutURL = checkoutURL;
    }

    @Column(name = "clientId")
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Column(name = "secretKey")
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Column(name = "currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Column(name = "customfield1")
    public String getCustomfield1() {
        return customfield1;
    }

    public void setCustomfield1(String customfield1) {
        this.customfield1 = customfield1;
    }

    @Column(name = "customfield2")
    public String getCustomfield2() {
        return customfield2;
    }

    public void setCustomfield2(String customfield2) {
        this.customfield2 = customfield2;
    }
}
