/*
 * Persists a link row in bank_account_detail joining an account configuration to a configuration
 * control account, both as lazy many-to-one references; beyond them it holds only the id,
 * lastUpdate and lastUpdatedBy from BaseEntity. Envers copies each change to
 * bank_account_detail_history.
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

/**
 * A bank account line of an account configuration (and its control account).
 */
@Audited
@AuditTable("bank_account_detail_history")
@Entity
@Table(name = "bank_account_detail")
@SequenceGenerator(name = "generator", sequenceName = "bank_account_detail_seq")
public class BankAccountDetail extends BaseEntity {

    private AccountConfig accountConfig;
    private ConfigurationControlAccount configurationControlAccount;

    /**
     * Both references are independent, nullable foreign keys; each is loaded only on first access,
     * inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configurationControlAccountId")
    public ConfigurationControlAccount getConfigurationControlAccount() {
        return configurationControlAccount;
    }

    public void setConfigurationControlAccount(ConfigurationControlAccount configurationControlAccount) {
        this.configurationControlAccount = configurationControlAccount;
    }
}
