/*
 * Maps one row of config_control_account, a configuration record that links a ControlAccount to
 * the fee, plan, scholarship, sponsor, bank, discount and ledger entities it applies to. Each row
 * also carries an enum key, an enum mapping kind and debit and credit narration texts. Each single
 * reference is a foreign-key column on this table, while each set is the inverse side of a
 * relation owned by a child entity through its configurationControlAccount property, so the child
 * row holds the key. The mapping annotations sit on the getters rather than the fields.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "config_control_account_history")
@Entity
@Table(name = "config_control_account")
@SequenceGenerator(name = "generator", sequenceName = "config_control_account_seq")
public class ConfigurationControlAccount extends BaseEntity {

    /**
     * None of these references is marked non-null, so any of them may be null; which combination
     * is filled is decided by the code that builds the row.
     */
    private IAUAccounting IAUAccounting;
    private ControlAccount controlAccount;
    private ConfigurationKeyForTally configurationKeyForTally;
    private ControlAccountMappingFor controlAccountMappingFor;
    private FeeHead feeHead;
    private FeePlan feePlan;
    private FeeStageHeadConfiguration feeStageHeadConfiguration;
    private Scholarship scholarship;
    private Sponsor sponsor;
    /**
     * A second FeeHead reference kept apart from feeHead by its own join column, so one row can
     * name two different fee heads, or the same one in both roles.
     */
    private FeeHead dependentFeeHead;
    private FeeThirdParties feeThirdParties;
    private DiscountCode discountCode;
    private String debitNarration;
    private String creditNarration;
    private Bank bank;
    private FeeLedgerMaster feeLedgerMaster;
    private DiscountMaster discountMaster;


    /**
     * Each set starts as an empty HashSet of initial capacity 0, so a new, unsaved instance can be
     * iterated without a null check. Adding an element here alone writes no foreign key, because
     * the child's configurationControlAccount property owns the relation and must be set as well.
     */
    private Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails = new HashSet<>(0);
    private Set<FacultyCourseAccountDetail> facultyCourseAccountDetails = new HashSet<>(0);
    private Set<BankAccountDetail> bankAccountDetails = new HashSet<>(0);
    private Set<ConfigurationControlHeadPlan> configurationControlHeadPlans = new HashSet<>(0);
    private Set<ConfigurationControlPlanDetail> configurationControlPlanDetails = new HashSet<>(0);
    private Set<ConfigControlHeadDetail> configControlHeadDetails = new HashSet<>(0);
    private Set<FacultyTypeAccountDetail> facultyTypeAccountDetails = new HashSet<>(0);

    /**
     * Lazy: Hibernate hands back a proxy and loads the IAUAccounting row on first access, which
     * needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iauAccountingId")
    public IAUAccounting getIAUAccounting() {
        return IAUAccounting;
    }

    public void setIAUAccounting(IAUAccounting IAUAccounting) {
        this.IAUAccounting = IAUAccounting;
    }

    /**
     * The set is filled by a separate query on first access, not when the parent loads; reading it
     * after the session has closed throws LazyInitializationException.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<FacultyCourseComponentAccountDetail> getFacultyCourseComponentAccountDetails() {
        return facultyCourseComponentAccountDetails;
    }

    /**
     * Replacing the set only swaps the reference Hibernate tracks; for an inverse collection this
     * changes nothing in the database by itself.
     */
    public void setFacultyCourseComponentAccountDetails(Set<FacultyCourseComponentAccountDetail> facultyCourseComponentAccountDetails) {
        this.facultyCourseComponentAccountDetails = facultyCourseComponentAccountDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<FacultyCourseAccountDetail> getFacultyCourseAccountDetails() {
        return facultyCourseAccountDetails;
    }

    public void setFacultyCourseAccountDetails(Set<FacultyCourseAccountDetail> facultyCourseAccountDetails) {
        this.facultyCourseAccountDetails = facultyCourseAccountDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<BankAccountDetail> getBankAccountDetails() {
        return bankAccountDetails;
    }

    public void setBankAccountDetails(Set<BankAccountDetail> bankAccountDetails) {
        this.bankAccountDetails = bankAccountDetails;
    }

    /**
     * mappedBy names the configurationControlAccount property of ConfigurationControlHeadPlan,
     * joined on its configControlAccountId column; renaming that property there makes this mapping
     * fail when the persistence unit starts.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<ConfigurationControlHeadPlan> getConfigurationControlHeadPlans() {
        return configurationControlHeadPlans;
    }

    public void setConfigurationControlHeadPlans(Set<ConfigurationControlHeadPlan> configurationControlHeadPlans) {
        this.configurationControlHeadPlans = configurationControlHeadPlans;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<ConfigurationControlPlanDetail> getConfigurationControlPlanDetails() {
        return configurationControlPlanDetails;
    }

    public void setConfigurationControlPlanDetails(Set<ConfigurationControlPlanDetail> configurationControlPlanDetails) {
        this.configurationControlPlanDetails = configurationControlPlanDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<ConfigControlHeadDetail> getConfigControlHeadDetails() {
        return configControlHeadDetails;
    }

    public void setConfigControlHeadDetails(Set<ConfigControlHeadDetail> configControlHeadDetails) {
        this.configControlHeadDetails = configControlHeadDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "configurationControlAccount")
    public Set<FacultyTypeAccountDetail> getFacultyTypeAccountDetails() {
        return facultyTypeAccountDetails;
    }

    public void setFacultyTypeAccountDetails(Set<FacultyTypeAccountDetail> facultyTypeAccountDetails) {
        this.facultyTypeAccountDetails = facultyTypeAccountDetails;
    }


    /**
     * Stored as the constant's name in column configurationKey, so reordering the constants of
     * ConfigurationKeyForTally is harmless, but renaming one leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "configurationKey")
    public ConfigurationKeyForTally getConfigurationKeyForTally() {
        return configurationKeyForTally;
    }

    public void setConfigurationKeyForTally(ConfigurationKeyForTally configurationKeyForTally) {
        this.configurationKeyForTally = configurationKeyForTally;
    }

    /**
     * The same by-name storage applies to ControlAccountMappingFor in column
     * controlAccountMappingFor.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "controlAccountMappingFor")
    public ControlAccountMappingFor getControlAccountMappingFor() {
        return controlAccountMappingFor;
    }

    public void setControlAccountMappingFor(ControlAccountMappingFor controlAccountMappingFor) {
        this.controlAccountMappingFor = controlAccountMappingFor;
    }

    /**
     * Points at the ControlAccount entity through controlAccountId, whereas the head plan and plan
     * detail entities keep their control account as plain text.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "controlAccountId")
    public ControlAccount getControlAccount() {
        return controlAccount;
    }

    public void setControlAccount(ControlAccount controlAccount) {
        this.controlAccount = controlAccount;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeHeadId")
    public FeeHead getFeeHead() {
        return feeHead;
    }

    public void setFeeHead(FeeHead feeHead) {
        this.feeHead = feeHead;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageHeadConfigId")
    public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId")

    public Scholarship getScholarship() {
        return scholarship;
    }

    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sponsorId")
    public Sponsor getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * The column is spelled depandantHeadId while the property is dependentFeeHead, so JPQL uses
     * the property name and native SQL the column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "depandantHeadId")
    public FeeHead getDependentFeeHead() {
        return dependentFeeHead;
    }

    public void setDependentFeeHead(FeeHead dependentFeeHead) {
        this.dependentFeeHead = dependentFeeHead;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "thirdPartyId")
    public FeeThirdParties getFeeThirdParties() {
        return feeThirdParties;
    }

    public void setFeeThirdParties(FeeThirdParties feeThirdParties) {
        this.feeThirdParties = feeThirdParties;
    }

    /**
     * The join column is called discountCode with no Id suffix, but with no referencedColumnName
     * given it still holds the primary key of the DiscountCode row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "discountCode")
    public DiscountCode getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(DiscountCode discountCode) {
        this.discountCode = discountCode;
    }

    @Column(name = "debitNarration")
    public String getDebitNarration() {
        return debitNarration;
    }

    public void setDebitNarration(String debitNarration) {
        this.debitNarration = debitNarration;
    }

    @Column(name = "creditNarration")
    public String getCreditNarration() {
        return creditNarration;
    }

    public void setCreditNarration(String creditNarration) {
        this.creditNarration = creditNarration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "bankId")
    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeLedgerMasterId")
    public FeeLedgerMaster getFeeLedgerMaster() {
        return feeLedgerMaster;
    }

    public void setFeeLedgerMaster(FeeLedgerMaster feeLedgerMaster) {
        this.feeLedgerMaster = feeLedgerMaster;
    }

    /**
     * This is the only eager association in this class: loading a ConfigurationControlAccount also
     * loads its DiscountMaster, even when the caller never reads it.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "discountMasterId")
    public DiscountMaster getDiscountMaster() {
        return discountMaster;
    }

    public void setDiscountMaster(DiscountMaster discountMaster) {
        this.discountMaster = discountMaster;
    }
}
