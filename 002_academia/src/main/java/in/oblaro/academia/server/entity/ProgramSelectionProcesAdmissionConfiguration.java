/*
 * Holds the admission settings of one program selection process as a JPA entity in
 * prog_slctn_process_admisn_conf, with Envers copying each change into
 * prog_slctn_process_admisn_conf_history. Each row must point to a ProgramSelectionProcess and may
 * name an approving User. The rest are day counts, date-only deadlines, flags and free text, read
 * and written through plain accessors. Mapping annotations sit on the getters, which JPA honours
 * under property access, so the getter and setter pairs are the persistent state. A parallel
 * pro-prefixed group repeats the offer-letter limits and dates, and current activities hang off
 * the configuration as a cascaded one-to-many set.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The audit table mirrors the audited columns, so adding, renaming or dropping a mapped property
 * here also changes what the history table has to hold; the sequence feeds the generator named
 * generator for new ids.
 */
@Audited
@AuditTable(value = "prog_slctn_process_admisn_conf_history")
@Entity
@Table(name = "prog_slctn_process_admisn_conf")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_process_admisn_conf_seq")
public class ProgramSelectionProcesAdmissionConfiguration extends VersionableEntity {

    private ProgramSelectionProcess programSelectionProcess;
    /**
     * Day counts for ordinary offer letters; nothing in this class bounds them, so zero, negative
     * or null values are stored as given.
     */
    private Integer offerLetterAcceptDaysLimit;
    private Integer maxDaysToHoldOfferLetter;
    /**
     * The pro-prefixed counts mirror the two above with their own columns, and setting one group
     * never updates the other.
     */
    private Integer proOfferLetterAcceptDaysLimit;
    private Integer maxDaysToHoldProOfferLetter;
    private Date lastDateForAdmission;
    private Boolean whetherTrialAdmissionAllowed;
    private Date trialAdmissionEndDate;
    private Boolean allowProvisionalAdmission;
    private Date lastDateForConfirmation;
    private String offerLetterTemplate;
    private String remark;
    private User approverAuthority;
    private Date admissionProcessStartDate;
    private Boolean whetherofferLetterApplicable;
    private Boolean whetherProvisionalOfferApplicable;
    private Boolean whetherAllowBackDateAdmission;
    private Integer admissionBackDays;
    private Date referenceLetterSubmissionDeadline;
    private Date admissionOfferStartDate;
    private Date admissionOfferEndDate;
    private Date offerLetterExpiryDate;
    private Date proAdmissionOfferStartDate;
    private Date proAdmissionOfferEndDate;
    private Date proOfferLetterExpiryDate;
    private String offerLetterIssueProcess;
    private String proOfferLetterIssueProcess;
    private Boolean whetherAdditionalConditionApplicable;
    private Date applicationRejectDateAsOn;
    /**
     * Starts as an empty set so a new entity can take activities without a null check; under
     * property access a loaded entity receives the provider's own collection through the setter
     * instead.
     */
    private Set<AdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivity = new HashSet<AdmissionConfigurationCurrentActivity>(
            0);
    /**
     * These three flags default to FALSE only for instances built with new, so automatic expiry,
     * automatic approval and the eligibility check start switched off; their columns still accept
     * null.
     */
    private Boolean whetherEnableAutoOfferletterExpiry = Boolean.FALSE;
    private Boolean whetherAutoAdmissionApproval = Boolean.FALSE;
    private Boolean checkForEligibilityBeforeApproveAdmissionAutomatically = Boolean.FALSE;
    /**
     * Both counters are persistent even though their getters carry no annotation, because JPA maps
     * every property not marked transient, here under columns named after the properties.
     */
    private Integer offerLetterIssuancePotential;
    private Integer offerLetterIssuanceAvailable;

    /**
     * Owning side of the link to the process. The join column is non-nullable, so the process must
     * be set before the entity is saved, and lazy loading means reading it needs an open
     * persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programSelectionProcessId", nullable = false)
    public ProgramSelectionProcess getProgramSelectionProcess() {
        return programSelectionProcess;
    }

    public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
        this.programSelectionProcess = programSelectionProcess;
    }

    @Column(name = "offerLetterAcceptDaysLimit")
    public Integer getOfferLetterAcceptDaysLimit() {
        return offerLetterAcceptDaysLimit;
    }

    public void setOfferLetterAcceptDaysLimit(Integer offerLetterAcceptDaysLimit) {
        this.offerLetterAcceptDaysLimit = offerLetterAcceptDaysLimit;
    }

    @Column(name = "maxDaysToHoldOfferLetter")
    public Integer getMaxDaysToHoldOfferLetter() {
        return maxDaysToHoldOfferLetter;
    }

    public void setMaxDaysToHoldOfferLetter(Integer maxDaysToHoldOfferLetter) {
        this.maxDaysToHoldOfferLetter = maxDaysToHoldOfferLetter;
    }

    /**
     * The DATE temporal type keeps only the calendar day, so a Date carrying an afternoon time
     * comes back at midnight of the same day; compare these deadlines by day, not by instant.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "lastDateForAdmission", length = 10)
    public Date getLastDateForAdmission() {
        return lastDateForAdmission;
    }

    public void setLastDateForAdmission(Date lastDateForAdmission) {
        this.lastDateForAdmission = lastDateForAdmission;
    }

    /**
     * Mapped non-nullable with no Java default, so an entity saved without calling this setter
     * breaks the NOT NULL column.
     */
    @Column(name = "whetherTrialAdmissionAllowed", nullable = false)
    public Boolean getWhetherTrialAdmissionAllowed() {
        return whetherTrialAdmissionAllowed;
    }

    public void setWhetherTrialAdmissionAllowed(Boolean whetherTrialAdmissionAllowed) {
        this.whetherTrialAdmissionAllowed = whetherTrialAdmissionAllowed;
    }

    /**
     * Required whatever the trial flag says, because the column is non-nullable independent of
     * whetherTrialAdmissionAllowed.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "trialAdmissionEndDate", nullable = false, length = 10)
    public Date getTrialAdmissionEndDate() {
        return trialAdmissionEndDate;
    }

    public void setTrialAdmissionEndDate(Date trialAdmissionEndDate) {
        this.trialAdmissionEndDate = trialAdmissionEndDate;
    }

    /**
     * Also non-nullable with no Java default; together with the two trial properties it is one of
     * the three plain values that must be set before every insert.
     */
    @Column(name = "allowProvisionalAdmission", nullable = false)
    public Boolean getAllowProvisionalAdmission() {
        return allowProvisionalAdmission;
    }

    public void setAllowProvisionalAdmission(Boolean allowProvisionalAdmission) {
        this.allowProvisionalAdmission = allowProvisionalAdmission;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "lastDateForConfirmation", length = 10)
    public Date getLastDateForConfirmation() {
        return lastDateForConfirmation;
    }

    public void setLastDateForConfirmation(Date lastDateForConfirmation) {
        this.lastDateForConfirmation = lastDateForConfirmation;
    }

    @Column(name = "offerLetterTemplate")
    public String getOfferLetterTemplate() {
        return offerLetterTemplate;
    }

    public void setOfferLetterTemplate(String offerLetterTemplate) {
        this.offerLetterTemplate = offerLetterTemplate;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Optional lazy link to the approving user; its join column accepts null, so callers must
     * handle a configuration with no approver.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approverAuthority")
    public User getApproverAuthority() {
        return approverAuthority;
    }

    public void setApproverAuthority(User approverAuthority) {
        this.approverAuthority = approverAuthority;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "admissionProcessStartDate")
    public Date getAdmissionProcessStartDate() {
        return admissionProcessStartDate;
    }

    public void setAdmissionProcessStartDate(Date admissionProcessStartDate) {
        this.admissionProcessStartDate = admissionProcessStartDate;
    }

    public Boolean getWhetherofferLetterApplicable() {
        return whetherofferLetterApplicable;
    }

    public void setWhetherofferLetterApplicable(Boolean whetherofferLetterApplicable) {
        this.whetherofferLetterApplicable = whetherofferLetterApplicable;
    }

    @Column(name = "whetherAllowBackDateAdmission")
    public Boolean getWhetherAllowBackDateAdmission() {
        return whetherAllowBackDateAdmission;
    }

    public void setWhetherAllowBackDateAdmission(Boolean whetherAllowBackDateAdmission) {
        this.whetherAllowBackDateAdmission = whetherAllowBackDateAdmission;
    }

    /**
     * Stored independently of whetherAllowBackDateAdmission; nothing here clears the day count
     * when the flag is false or null.
     */
    @Column(name = "admissionBackDays")
    public Integer getAdmissionBackDays() {
        return admissionBackDays;
    }

    public void setAdmissionBackDays(Integer admissionBackDays) {
        this.admissionBackDays = admissionBackDays;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "referenceLetterSubmissionDeadline", length = 10)
    public Date getReferenceLetterSubmissionDeadline() {
        return referenceLetterSubmissionDeadline;
    }

    public void setReferenceLetterSubmissionDeadline(Date referenceLetterSubmissionDeadline) {
        this.referenceLetterSubmissionDeadline = referenceLetterSubmissionDeadline;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "admissionOfferStartDate")
    public Date getAdmissionOfferStartDate() {
        return admissionOfferStartDate;
    }

    public void setAdmissionOfferStartDate(Date admissionOfferStartDate) {
        this.admissionOfferStartDate = admissionOfferStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "admissionOfferEndDate")
    public Date getAdmissionOfferEndDate() {
        return admissionOfferEndDate;
    }

    public void setAdmissionOfferEndDate(Date admissionOfferEndDate) {
        this.admissionOfferEndDate = admissionOfferEndDate;
    }

    @Column(name = "proOfferLetterAcceptDaysLimit")
    public Integer getProOfferLetterAcceptDaysLimit() {
        return proOfferLetterAcceptDaysLimit;
    }

    public void setProOfferLetterAcceptDaysLimit(Integer proOfferLetterAcceptDaysLimit) {
        this.proOfferLetterAcceptDaysLimit = proOfferLetterAcceptDaysLimit;
    }

    @Column(name = "maxDaysToHoldProOfferLetter")
    public Integer getMaxDaysToHoldProOfferLetter() {
        return maxDaysToHoldProOfferLetter;
    }

    public void setMaxDaysToHoldProOfferLetter(Integer maxDaysToHoldProOfferLetter) {
        this.maxDaysToHoldProOfferLetter = maxDaysToHoldProOfferLetter;
    }

    @Column(name = "whetherProvisionalOfferApplicable")
    public Boolean getWhetherProvisionalOfferApplicable() {
        return whetherProvisionalOfferApplicable;
    }

    public void setWhetherProvisionalOfferApplicable(Boolean whetherProvisionalOfferApplicable) {
        this.whetherProvisionalOfferApplicable = whetherProvisionalOfferApplicable;
    }

    /**
     * The pro offer window and expiry are separate date-only columns; this class does not check
     * that the start precedes the end or that the expiry follows either.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "proAdmissionOfferStartDate")
    public Date getProAdmissionOfferStartDate() {
        return proAdmissionOfferStartDate;
    }

    public void setProAdmissionOfferStartDate(Date proAdmissionOfferStartDate) {
        this.proAdmissionOfferStartDate = proAdmissionOfferStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "proAdmissionOfferEndDate")
    public Date getProAdmissionOfferEndDate() {
        return proAdmissionOfferEndDate;
    }

    public void setProAdmissionOfferEndDate(Date proAdmissionOfferEndDate) {
        this.proAdmissionOfferEndDate = proAdmissionOfferEndDate;
    }

    /**
     * The issue-process values are unconstrained strings with the provider's default length, so
     * any text a caller sets is persisted as given.
     */
    @Column(name = "offerLetterIssueProcess")
    public String getOfferLetterIssueProcess() {
        return offerLetterIssueProcess;
    }

    public void setOfferLetterIssueProcess(String offerLetterIssueProcess) {
        this.offerLetterIssueProcess = offerLetterIssueProcess;
    }

    @Column(name = "proOfferLetterIssueProcess")
    public String getProOfferLetterIssueProcess() {
        return proOfferLetterIssueProcess;
    }

    public void setProOfferLetterIssueProcess(String proOfferLetterIssueProcess) {
        this.proOfferLetterIssueProcess = proOfferLetterIssueProcess;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "offerLetterExpiryDate")
    public Date getOfferLetterExpiryDate() {
        return offerLetterExpiryDate;
    }

    public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
        this.offerLetterExpiryDate = offerLetterExpiryDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "proOfferLetterExpiryDate")
    public Date getProOfferLetterExpiryDate() {
        return proOfferLetterExpiryDate;
    }

    public void setProOfferLetterExpiryDate(Date proOfferLetterExpiryDate) {
        this.proOfferLetterExpiryDate = proOfferLetterExpiryDate;
    }

    @Column(name = "whetherAdditionalConditionApplicable")
    public Boolean getWhetherAdditionalConditionApplicable() {
        return whetherAdditionalConditionApplicable;
    }

    public void setWhetherAdditionalConditionApplicable(Boolean whetherAdditionalConditionApplicable) {
        this.whetherAdditionalConditionApplicable = whetherAdditionalConditionApplicable;
    }

    /**
     * Inverse side with cascade ALL: persist, merge and remove on the configuration reach every
     * activity in the set. The foreign key comes from each activity's
     * programSelectionProcesAdmissionConfiguration property, so that must be set too.
     */
    @OneToMany(mappedBy = "programSelectionProcesAdmissionConfiguration",cascade = CascadeType.ALL)
    public Set<AdmissionConfigurationCurrentActivity> getAdmissionConfigurationCurrentActivity() {
        return admissionConfigurationCurrentActivity;
    }

    /**
     * Swapping in a new set cascades to its members on the next merge or flush; activities left
     * out are not deleted, since orphan removal is not enabled.
     */
    public void setAdmissionConfigurationCurrentActivity(
            Set<AdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivity) {
        this.admissionConfigurationCurrentActivity = admissionConfigurationCurrentActivity;
    }

    /**
     * Date-only like the other deadlines, so the time of day given here is dropped on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "applicationRejectDateAsOn")
    public Date getApplicationRejectDateAsOn() {
        return applicationRejectDateAsOn;
    }

    public void setApplicationRejectDateAsOn(Date applicationRejectDateAsOn) {
        this.applicationRejectDateAsOn = applicationRejectDateAsOn;
    }

    /**
     * Unannotated, so it is mapped to a column named after the property; a row read back with null
     * here overrides the FALSE default.
     */
    public Boolean getWhetherEnableAutoOfferletterExpiry() {
        return whetherEnableAutoOfferletterExpiry;
    }

    public void setWhetherEnableAutoOfferletterExpiry(Boolean whetherEnableAutoOfferletterExpiry) {
        this.whetherEnableAutoOfferletterExpiry = whetherEnableAutoOfferletterExpiry;
    }

    @Column(name = "whetherAutoAdmissionApproval")
    public Boolean getWhetherAutoAdmissionApproval() {
        return whetherAutoAdmissionApproval;
    }

    public void setWhetherAutoAdmissionApproval(Boolean whetherAutoAdmissionApproval) {
        this.whetherAutoAdmissionApproval = whetherAutoAdmissionApproval;
    }

    @Column(name = "checkForEligibilityBeforeApproveAdmissionAutomatically")
    public Boolean getCheckForEligibilityBeforeApproveAdmissionAutomatically() {
        return checkForEligibilityBeforeApproveAdmissionAutomatically;
    }

    public void setCheckForEligibilityBeforeApproveAdmissionAutomatically(Boolean checkForEligibilityBeforeApproveAdmissionAutomatically) {
        this.checkForEligibilityBeforeApproveAdmissionAutomatically = checkForEligibilityBeforeApproveAdmissionAutomatically;
    }

    /**
     * The two issuance counters are independent nullable Integers; no relation between potential
     * and available is enforced in this class.
     */
    public Integer getOfferLetterIssuancePotential() {
        return offerLetterIssuancePotential;
    }

    public void setOfferLetterIssuancePotential(Integer offerLetterIssuancePotential) {
        this.offerLetterIssuancePotential = offerLetterIssuancePotential;
    }

    public Integer getOfferLetterIssuanceAvailable() {
        return offerLetterIssuanceAvailable;
    }

    public void setOfferLetterIssuanceAvailable(Integer offerLetterIssuanceAvailable) {
        this.offerLetterIssuanceAvailable = offerLetterIssuanceAvailable;
    }
}
