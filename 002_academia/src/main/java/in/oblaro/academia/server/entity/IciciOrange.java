/*
 * Holds one gateway configuration row: merchant identifiers, payment and transaction types,
 * currency, endpoint, key and two free fields, linked to an academy location and a cost centre.
 * Both links are lazy many-to-one foreign keys, and every other property is a plain string column.
 * Envers copies each change, secretKey included, into icici_orange_payment_gateway_history.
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
 * The ICICI Orange payment gateway settings of an academy location, optionally per cost centre.
 */
@Audited
@AuditTable(value = "icici_orange_payment_gateway_history")
@Entity
@Table(name = "icici_orange_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "icici_orange_payment_gateway_seq")
public class IciciOrange extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private AcademyLocation academyLocation;
    private String merchantId;
    private String payType;
    private String transactionType;
    private String currency;
    private String environmentURL;
    /**
     * Stored and audited as an ordinary string column, like the other settings.
     */
    private String secretKey;
    private CostCentre costCenter;
    /**
     * These two columns have no meaning fixed in this class; whatever is stored here is returned
     * unchanged.
     */
    private String customfield1;
    private String customfield2;

    /**
     * Lazy: the getter can return a proxy, and reading its fields after the loading Hibernate
     * session has closed throws LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "merchantId")
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    @Column(name = "payType")
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Column(name = "transactionType")
    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Column(name = "currency")
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Column(name = "environmentURL")
    public String getEnvironmentURL() {
        return environmentURL;
    }

    public void setEnvironmentURL(String environmentURL) {
        this.environmentURL = environmentURL;
    }

    @Column(name = "secretKey")
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "costCenterId")
    public CostCentre getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(CostCentre costCenter) {
        this.costCenter = costCenter;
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
