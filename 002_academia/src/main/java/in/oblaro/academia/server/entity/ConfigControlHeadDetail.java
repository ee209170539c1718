/*
 * Ties a fee head, an accounting configuration and a control account configuration together in one
 * row, with a short control account string. Each reference is a lazy foreign key fetched on first
 * access. Envers records revisions in config_control_head_detail_history.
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
@AuditTable("config_control_head_detail_history")
@Entity
@Table(name = "config_control_head_detail")
@SequenceGenerator(name = "generator", sequenceName = "config_control_head_detail_seq")
public class ConfigControlHeadDetail extends BaseEntity {

    private FeeHead feeHead;
    private AccountConfig accountConfig;
    private ConfigurationControlAccount configurationControlAccount;
    /**
     * A text value that its column limits to 10 characters. It is kept on this row in addition to
     * the configurationControlAccount link, and nothing here keeps the two in step.
     */
    private String controlAccount;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeHeadId")
    public FeeHead getFeeHead() {
        return this.feeHead;
    }

    public void setFeeHead(FeeHead feeHead) {
        this.feeHead = feeHead;
    }

    /**
     * Stored in accountingConfigId, not in a column named after the accountConfig property, so
     * queries by column name must use that spelling.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingConfigId")
    public AccountConfig getAccountConfig() {
        return this.accountConfig;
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

    @Column(name = "controlAccount", length = 10)
    public String getControlAccount() {
        return this.controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }

}
