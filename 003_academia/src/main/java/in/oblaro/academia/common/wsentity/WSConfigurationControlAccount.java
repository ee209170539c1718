/*
 * A JAXB root-element holder for one control-account configuration entry. It holds a Long id, the
 * control account, a Tally configuration key and a mapping-for enum, debit and credit narration
 * texts, and optional references to a fee head, fee plan, fee stage head configuration,
 * scholarship, sponsor, dependent fee head, third parties, fee ledger master, discount code,
 * discount master and bank. Most references are WSNameValue objects rather than full entities. The
 * accessors only store and return values. Nothing in the class decides which references are filled
 * for a given controlAccountMappingFor.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSConfigurationControlAccount extends WSBaseEntity {
    
    private Long iauAccountingId;
    /**
     * Referenced through WSNameValue, like most of the links below, so only what that type carries
     * about the account is available here.
     */
    private WSNameValue controlAccount;
    private ConfigurationKeyForTally configurationKeyForTally;
    private ControlAccountMappingFor controlAccountMappingFor;
    private WSNameValue feeHead;
    private WSNameValue feePlan;
    private WSNameValue feeStageHeadConfiguration;
    private WSNameValue scholarship;
    private WSNameValue sponsor;
    private WSNameValue dependentFeeHead;
    private WSNameValue feeThirdParties;
    /**
     * The only reference typed WSBankDetails instead of WSNameValue.
     */
    private WSBankDetails bank;
    private WSNameValue feeLedgerMaster;
    private WSNameValue discountCode;
    /**
     * Free-text narrations for the debit and credit sides. They are stored as given and stay null
     * when unset.
     */
    private String debitNarration;
    private String creditNarration;
    private WSNameValue discountMaster;


    public WSBankDetails getBank() {
        return bank;
    }

    public void setBank(WSBankDetails bank) {
        this.bank = bank;
    }

    public WSNameValue getFeeLedgerMaster() {
        return feeLedgerMaster;
    }

    public void setFeeLedgerMaster(WSNameValue feeLedgerMaster) {
        this.feeLedgerMaster = feeLedgerMaster;
    }

    public Long getIauAccountingId() {
        return iauAccountingId;
    }

    public void setIauAccountingId(Long iauAccountingId) {
        this.iauAccountingId = iauAccountingId;
    }

    public WSNameValue getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(WSNameValue controlAccount) {
        this.controlAccount = controlAccount;
    }

    
    @Enumerated(EnumType.STRING)
    public ConfigurationKeyForTally getConfigurationKeyForTally() {
        return configurationKeyForTally;
    }

    public void setConfigurationKeyForTally(ConfigurationKeyForTally configurationKeyForTally) {
        this.configurationKeyForTally = configurationKeyForTally;
    }

    /**
     * Same by-name enum marker as on getConfigurationKeyForTally.
     */
    @Enumerated(EnumType.STRING)
    public ControlAccountMappingFor getControlAccountMappingFor() {
        return controlAccountMappingFor;
    }

    public void setControlAccountMappingFor(ControlAccountMappingFor controlAccountMappingFor) {
        this.controlAccountMappingFor = controlAccountMappingFor;
    }

    public WSNameValue getFeeHead() {
        return feeHead;
    }

    public void setFeeHead(WSNameValue feeHead) {
        this.feeHead = feeHead;
    }

    public WSNameValue getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(WSNameValue feePlan) {
        this.feePlan = feePlan;
    }

    public WSNameValue getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    public WSNameValue getScholarship() {
        return scholarship;
    }

    public void setScholarship(WSNameValue scholarship) {
        this.scholarship = scholarship;
    }

    public WSNameValue getSponsor() {
        return sponsor;
    }

    public void setSponsor(WSNameValue sponsor) {
        this.sponsor = sponsor;
    }

    public WSNameValue getDependentFeeHead() {
        return dependentFeeHead;
    }

    public void setDependentFeeHead(WSNameValue dependentFeeHead) {
        this.dependentFeeHead = dependentFeeHead;
    }

    public WSNameValue getFeeThirdParties() {
        return feeThirdParties;
    }

    public void setFeeThirdParties(WSNameValue feeThirdParties) {
        this.feeThirdParties = feeThirdParties;
    }

    public WSNameValue getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(WSNameValue discountCode) {
        this.discountCode = discountCode;
    }

    public String getDebitNarration() {
        return debitNarration;
    }

    public void setDebitNarration(String debitNarration) {
        this.debitNarration = debitNarration;
    }

    public String getCreditNarration() {
        return creditNarration;
    }

    public void setCreditNarration(String creditNarration) {
        this.creditNarration = creditNarration;
    }

    public WSNameValue getDiscountMaster() {
        return discountMaster;
    }

    public void setDiscountMaster(WSNameValue discountMaster) {
        this.discountMaster = discountMaster;
    }
}
