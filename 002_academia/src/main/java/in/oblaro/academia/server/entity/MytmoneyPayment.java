/*
 * Maps a row of mytmoney_payment_gateway, which holds one gateway configuration for an academy
 * location. The configuration covers an app id, a currency code, a payment type, public and API
 * keys, the environment, a verification address and two free fields. The location is a lazy
 * many-to-one link, and every other value is a String column. Envers copies each change into
 * mytmoney_payment_gateway_history.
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
 * The MyT Money payment gateway settings of an academy location.
 */
@Audited
@AuditTable(value = "mytmoney_payment_gateway_history")
@Entity
@Table(name = "mytmoney_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "mytmoney_payment_gateway_seq")
public class MytmoneyPayment extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Many-to-one, so several configurations may name one location. It is fetched lazily, which
     * needs an open session.
     */
    private AcademyLocation academyLocation;
    private String appId;
    private String currencyCode;
    private String paymentType;
    private String publicKey;
    private String apiKey;
    /**
     * Free text rather than an enum, so a misspelt environment is stored without error.
     */
    private String environment;
    /**
     * Kept per row, so each location can use its own address. The value is stored as given without
     * any check.
     */
    private String verificationUrl;
    /**
     * Two general columns whose meaning is not fixed here; what they hold is decided by the code
     * that fills them.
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

    @Column(name = "appId")
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Column(name = "currencyCode")
    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Column(name = "paymentType")
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Both keys are plain columns, and Envers copies them into the history table on each change as
     * well.
     */
    @Column(name = "publicKey")
    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Column(name = "apiKey")
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Column(name = "environment")
    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    @Column(name = "verificationUrl")
    public String getVerificationUrl() {
        return verificationUrl;
    }

    public void setVerificationUrl(String verificationUrl) {
        this.verificationUrl = verificationUrl;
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
