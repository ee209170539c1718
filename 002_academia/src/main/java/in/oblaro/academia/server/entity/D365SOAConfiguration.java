/*
 * Holds one set of connection settings in d365_soa_conf, and Envers copies each change to
 * d365_soa_conf_history. The settings are a tenant, a client id, a secret, a redirection URL, the
 * bip URL and client id, and two free parameters. Every column is a plain value with no reference
 * to another entity, mapped through the annotated getters.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The connection settings for fetching statements of account from Dynamics 365 (D365) and its BI
 * publisher (bip); only the active row is used.
 */
@Audited
@AuditTable(value = "d365_soa_conf_history")
@Entity
@Table(name = "d365_soa_conf")
@SequenceGenerator(name = "generator", sequenceName = "d365_soa_conf_seq")
public class D365SOAConfiguration extends BaseEntity {

    /**
     * The serialVersionUID is fixed at 1, so serialized instances stay compatible across builds as
     * long as the fields are compatible.
     */
    private static final long serialVersionUID = 1L;

    private String tenantId;
    private String clientId;
    private String secretKey;
    private String redirectionUrl;
    /**
     * This is a Boolean that may be null, so a null check is needed before it is unboxed to decide
     * between flows.
     */
    private Boolean onBehalfOfFlow;
    private String bipUrl;
    private String bipClientId;
    /**
     * Both parameters are opaque strings, stored and returned exactly as written; this class gives
     * them no meaning.
     */
    private String parameterOne;
    private String parameterTwo;
    /**
     * Nothing in this mapping allows only one active row, so two rows can both hold true, and a
     * row can also hold null.
     */
    private Boolean active;

    @Column(name = "tenantId")
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    @Column(name = "clientId")
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * This is an ordinary audited string column, so every change to it is also written to
     * d365_soa_conf_history.
     */
    @Column(name = "secretKey")
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Column(name = "redirectionUrl")
    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }

    @Column(name = "onBehalfOfFlow")
    public Boolean getOnBehalfOfFlow() {
        return onBehalfOfFlow;
    }

    public void setOnBehalfOfFlow(Boolean onBehalfOfFlow) {
        this.onBehalfOfFlow = onBehalfOfFlow;
    }

    @Column(name = "bipUrl")
    public String getBipUrl() {
        return bipUrl;
    }

    public void setBipUrl(String bipUrl) {
        this.bipUrl = bipUrl;
    }

    @Column(name = "bipClientId")
    public String getBipClientId() {
        return bipClientId;
    }

    public void setBipClientId(String bipClientId) {
        this.bipClientId = bipClientId;
    }

    @Column(name = "parameterOne")
    public String getParameterOne() {
        return parameterOne;
    }

    public void setParameterOne(String parameterOne) {
        this.parameterOne = parameterOne;
    }

    @Column(name = "parameterTwo")
    public String getParameterTwo() {
        return parameterTwo;
    }

    public void setParameterTwo(String parameterTwo) {
        this.parameterTwo = parameterTwo;
    }

    @Column(name = "active")
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
