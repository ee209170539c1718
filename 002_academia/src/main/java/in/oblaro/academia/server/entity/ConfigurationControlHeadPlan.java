/*
 * Maps config_control_head_plan, a row tying a fee head and a fee plan to an AccountConfig and to
 * a parent ConfigurationControlAccount. It also keeps a control account code and debit and credit
 * narrations as text. This entity owns the foreign key that the parent's
 * configurationControlHeadPlans set reads through mappedBy, and Envers keeps its revisions in
 * config_control_head_plan_history.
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
@AuditTable(value = "config_control_head_plan_history")
@Entity
@Table(name = "config_control_head_plan")
@SequenceGenerator(name = "generator", sequenceName = "config_control_head_plan_seq")
public class ConfigurationControlHeadPlan extends BaseEntity {
    private FeeHead feeHead;
    private AccountConfig accountConfig;
    private FeePlan feePlan;
    private ConfigurationControlAccount configurationControlAccount;
    private String controlAccount;
    private String debitNarration;
    private String creditNarration;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeHeadId")
    public FeeHead getFeeHead() {
        return feeHead;
    }

    public void setFeeHead(FeeHead feeHead) {
        this.feeHead = feeHead;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
    }

    /**
     * This is the owning side: the configControlAccountId column is written from this property, so
     * the rows are linked by setting it here, not by adding to the parent's set. The property name
     * must stay configurationControlAccount to match the parent's mappedBy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configControlAccountId")
    public ConfigurationControlAccount getConfigurationControlAccount() {
        return configurationControlAccount;
    }

    public void setConfigurationControlAccount(ConfigurationControlAccount configurationControlAccount) {
        this.configurationControlAccount = configurationControlAccount;
    }

    /**
     * Holds the control account as a code of at most 35 characters rather than a reference to
     * ControlAccount, so no foreign key checks the value.
     */
    @Column(name = "controlAccount", length = 35)
    public String getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }

    /**
     * Limited to 30 characters in the generated schema; longer text is rejected on insert wherever
     * the database enforces the column size.
     */
    @Column(name = "debitNarration", length = 30)
    public String getDebitNarration() {
        return debitNarration;
    }

    public void setDebitNarration(String debitNarration) {
        this.debitNarration = debitNarration;
    }

    @Column(name = "creditNarration", length = 30)
    public String getCreditNarration() {
        return creditNarration;
    }

    public void setCreditNarration(String creditNarration) {
        this.creditNarration = creditNarration;
    }
}
