/*
 * Maps a row of multi_factor_authentication with three text columns: a provider code and two keys.
 * There are no links to other entities. Envers copies each change into
 * multi_factor_authentication_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The settings of a second-factor provider that roles can require: its code (e.g. OTP), API key and second key.
 */
@Audited
@AuditTable(value = "multi_factor_authentication_history")
@Entity
@Table(name = "multi_factor_authentication")
@SequenceGenerator(name = "generator", sequenceName = "multi_factor_authentication_seq")
public class MultiFactorAuthentication extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The code is the only field that tells providers apart, yet the mapping sets no uniqueness on
     * it, so a lookup by code may find several rows.
     */
    private String code;
    private String apiKey;
    private String f2Key;

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "apiKey")
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Column(name = "f2Key")
    public String getF2Key() {
        return f2Key;
    }

    public void setF2Key(String f2Key) {
        this.f2Key = f2Key;
    }
}
