/*
 * This entity has the same shape as AccountConfigurationBatchSchedule, a single lazy AccountConfig
 * link. It is kept in its own audited table, so import schedules and batch schedules for one
 * configuration are stored and queried apart.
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
 * An import schedule of an account configuration.
 */
@Audited
@AuditTable("account_configuration_import_schedule_history")
@Entity
@Table(name = "account_configuration_import_schedule")
@SequenceGenerator(name = "generator", sequenceName = "account_configuration_import_schedule_seq")
public class AccountConfigurationImportSchedule extends BaseEntity {

    /**
     * The link is optional to JPA, so a row may exist with no configuration, leaving
     * accountConfigId null.
     */
    private AccountConfig accountConfig;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }
}
