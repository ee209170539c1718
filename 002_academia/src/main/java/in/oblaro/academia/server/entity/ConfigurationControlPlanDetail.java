/*
 * Maps config_control_plan_detail, a row tying a fee plan rule stage and a fee plan to an
 * AccountConfig and to a parent ConfigurationControlAccount. It also carries a fee sequence
 * number, a control account code and narrations. It owns the configControlAccountId key behind the
 * parent's configurationControlPlanDetails set, and Envers keeps its revisions in
 * config_control_plan_detail_history.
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
@AuditTable(value = "config_control_plan_detail_history")
@Entity
@Table(name = "config_control_plan_detail")
@SequenceGenerator(name = "generator", sequenceName = "config_control_plan_detail_seq")
public class ConfigurationControlPlanDetail extends BaseEntity {
    private FeePlanRuleStage feePlanRuleStage;
    private FeePlan feePlan;
    private AccountConfig accountConfig;
    private ConfigurationControlAccount configurationControlAccount;
    private Long feeSeqId;
    private String controlAccount;
    private String debitNarration;
    private String creditNarration;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanRuleStageId")
    public FeePlanRuleStage getFeePlanRuleStage() {
        return feePlanRuleStage;
    }

    public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
        this.feePlanRuleStage = feePlanRuleStage;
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
     * The join column here is accountingConfigId, while ConfigurationControlHeadPlan and
     * ControlAccount use accountConfigId for the same AccountConfig type, so mapping code copied
     * between them must keep each table's own column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingConfigId")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    /**
     * Setting this property is what writes the parent link; the parent's set only reads it, and
     * this name must match the parent's mappedBy value.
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
     * A boxed Long, so the column may be null; it is a plain number with no relation mapped to it.
     */
    @Column(name = "feeSeqId")
    public Long getFeeSeqId() {
        return feeSeqId;
    }

    public void setFeeSeqId(Long feeSeqId) {
        this.feeSeqId = feeSeqId;
    }

    /**
     * Capped at 10 characters, against 35 for the same-named column on
     * ConfigurationControlHeadPlan, so a code that fits there can be too long here.
     */
    @Column(name = "controlAccount", length = 10)
    public String getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(String controlAccount) {
        this.controlAccount = controlAccount;
    }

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
