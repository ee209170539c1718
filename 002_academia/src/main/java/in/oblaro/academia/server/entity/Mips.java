/*
 * Maps one row of mips_payment_gateway, which holds a gateway configuration for an academy
 * location. The configuration covers account names, passwords, the environment, merchant, entity
 * and operator ids, a salt, a cipher key and a currency. The location is a lazy many-to-one link,
 * so one location can have several rows. Apart from that link every value is a String column.
 * Envers copies each change into mips_payment_gateway_history.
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
 * The MIPS payment gateway settings of an academy location, per currency.
 */
@Audited
@AuditTable(value = "mips_payment_gateway_history")
@Entity
@Table(name = "mips_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "mips_payment_gateway_seq")
public class Mips extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Lazy link, so loading it needs an open session. Several rows may name the same location, so
     * a lookup by location alone can return more than one.
     */
    private AcademyLocation academyLocation;
    private String username;
    private String password;
    /**
     * Stored as free text rather than an enum, so a misspelt value is saved without error.
     */
    private String environment;
    private String merchantID;
    private String entityID;
    private String operatorID;
    private String operatorPassword;
    /**
     * This class only stores and returns salt and cipherKey; it does no hashing or encryption
     * itself.
     */
    private String salt;
    private String cipherKey;
    /**
     * A free-text currency that, together with the location, tells apart rows for the same
     * location.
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

    @Column(name = "username")
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Envers also copies this column into the history table on each change, so earlier values stay
     * readable there.
     */
    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "environment")
    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    @Column(name = "merchantID")
    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    @Column(name = "entityID")
    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    @Column(name = "operatorID")
    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    @Column(name = "operatorPassword")
    public String getOperatorPassword() {
        return operatorPassword;
    }

    public void setOperatorPassword(String operatorPassword) {
        this.operatorPassword = operatorPassword;
    }

    @Column(name = "salt")
    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    @Column(name = "cipherKey")
    public String getCipherKey() {
        return cipherKey;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    @Column(name = "currency")
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
