/*
 * Stores one set of payment-gateway settings tied to an academy location: environment, merchant id
 * and key, website, currency code, industry type, and the transaction and transaction-status URLs.
 * Rows live in table paytm and take their ids from sequence paytm_seq through the generator named
 * "generator", and Envers records every change in paytm_history. Every field is a plain value
 * behind a getter/setter pair with no validation or default, so a newly constructed instance has
 * every field null until a caller sets it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("paytm_history")
@Entity
@Table(name = "paytm")
@SequenceGenerator(name = "generator", sequenceName = "paytm_seq")
public class Paytm extends BaseEntity {

    private AcademyLocation academyLocation;
    private String paytmEnvironment;
    private String paytmMId;
    private String paytmMerchantKey;
    private String paytmWebsite;
    private String currencyCode;
    private String transactionStatusURL;
    private String transactionURL;
    private String industryType;

    /**
     * Lazy many-to-one on column academyLocationId, so several settings rows may point at one
     * location. The location is fetched only when first touched, which means reading it after the
     * Hibernate session has closed raises a lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    public String getPaytmEnvironment() {
        return paytmEnvironment;
    }

    public void setPaytmEnvironment(String paytmEnvironment) {
        this.paytmEnvironment = paytmEnvironment;
    }

    public String getPaytmMerchantKey() {
        return paytmMerchantKey;
    }

    public String getPaytmMId() {
        return paytmMId;
    }

    public void setPaytmMId(String paytmMId) {
        this.paytmMId = paytmMId;
    }

    public void setPaytmMerchantKey(String paytmMerchantKey) {
        this.paytmMerchantKey = paytmMerchantKey;
    }

    public String getPaytmWebsite() {
        return paytmWebsite;
    }

    public void setPaytmWebsite(String paytmWebsite) {
        this.paytmWebsite = paytmWebsite;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getTransactionStatusURL() {
        return transactionStatusURL;
    }

    public void setTransactionStatusURL(String transactionStatusURL) {
        this.transactionStatusURL = transactionStatusURL;
    }

    public String getTransactionURL() {
        return transactionURL;
    }

    public void setTransactionURL(String transactionURL) {
        this.transactionURL = transactionURL;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }
}
