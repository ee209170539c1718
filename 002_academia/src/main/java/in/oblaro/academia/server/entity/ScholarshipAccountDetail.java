/*
 * Maps one row of scholarship_account_details, linking a required scholarship to an optional
 * account config, an optional configuration control account and a short control-account code.
 * Envers writes each insert, update and delete of a row into scholarship_account_details_history,
 * so every mapped property here is also tracked there.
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

@Audited
@AuditTable("scholarship_account_details_history")
@Entity
@Table(name = "scholarship_account_details")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_account_details_seq")
public class ScholarshipAccountDetail extends BaseEntity {

    private AccountConfig accountConfig;
    private ConfigurationControlAccount configurationControlAccount;
    private Scholarship scholarship;
    private String controlAccount;

    /**
     * Lazy many-to-one, so the getter may hand back an uninitialized proxy, and reading its fields
     * outside an open session can fail. The join column is accountingConfigId, not named after the
     * property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configControlAccountId")
    public ConfigurationControlAccount getConfigurationControlAccount() {
        return configurationControlAccount;
    }

    public void setConfigurationControlAccount(ConfigurationControlAccount configurationControlAccount) {
        this.configurationControlAccount = configurationControlAccount;
    }

    /**
     * The only association here mapped as non-nullable, so a detail row can't be stored without
     * its scholarship.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId", nullable = false)
    public Scholarship getScholarship() {
        return scholarship;
    }

    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    /**
     * Capped at 10 characters in the mapping, so a longer value can be rejected by the database
     * when the row is flushed.
     */
    @Column(name = "controlAccount", length = 10)
    public String getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }
}
