/*
 * Maps one row of email_valid_domain_configuration, which holds a key id and secret key pair, a
 * set of accepted email domains and an active flag. Hibernate Envers copies every change into
 * email_valid_domain_configuration_history, and the sequence is registered under the name
 * generator.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "email_valid_domain_configuration")
@SequenceGenerator(name = "generator", sequenceName = "email_valid_domain_configuration_seq")
@Audited
@AuditTable(value = "email_valid_domain_configuration_history")
public class EmailValidDomainsConfiguration extends BaseEntity {

    private String iAmUserKeyId;

    private String iAmUserSecretKey;

    /**
     * All accepted domains live in one String column, and how they are separated is left to the
     * code that reads it.
     */
    private String validDomains;

    private Boolean isActive;

    @Column
    public String getiAmUserKeyId() {
        return iAmUserKeyId;
    }

    public void setiAmUserKeyId(String iAmUserKeyId) {
        this.iAmUserKeyId = iAmUserKeyId;
    }

    @Column
    public String getiAmUserSecretKey() {
        return iAmUserSecretKey;
    }

    public void setiAmUserSecretKey(String iAmUserSecretKey) {
        this.iAmUserSecretKey = iAmUserSecretKey;
    }

    @Column
    public String getValidDomains() {
        return validDomains;
    }

    public void setValidDomains(String validDomains) {
        this.validDomains = validDomains;
    }

    @Column
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean active) {
        isActive = active;
    }
}
