/*
 * Carries the admission settings of one program selection process between the service and its
 * clients. These cover offer letter windows and day limits, a second group of mostly pro- prefixed
 * offer settings, switches for trial, provisional and back-dated admission, three seat counts, and
 * two child sets. Every accessor only stores or returns its field, with no validation and no
 * cross-field checks, so callers must enforce rules such as a start date falling before its end
 * date. Each Date setter carries Jackson's @JsonDeserialize with DateDeserializer, so that class,
 * not Jackson's default, turns JSON into those dates, and @XmlRootElement makes the class a
 * top-level JAXB element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramSelectionProcesAdmissionConfiguration extends WSVersionableEntity {

	/**
	 * Id of the owning selection process, held as a bare Long rather than a nested object.
	 */
	private Long programSelectionProcessId;
	/**
	 * Day counts are boxed Integers, so null means not set, and unboxing a null one into an int
	 * throws NullPointerException. No range is enforced, so zero or negative values pass through
	 * unchanged.
	 */
	private Integer offerLetterAcceptDaysLimit;
	private Integer maxDaysToHoldOfferLetter;
	private Date lastDateForAdmission;
	/**
	 * Boolean flags are boxed and, except one below, start null, so a caller should test them
	 * against Boolean.TRUE rather than unbox, since unboxing null throws.
	 */
	private Boolean whetherTrialAdmissionAllowed;
	private Date trialAdmissionEndDate;
	private Boolean allowProvisionalAdmission;
	private Date lastDateForConfirmation;
	private String offerLetterTemplate;
	private String remark;
	/**
	 * Held as a WSNameValue rather than a bare id.
	 */
	private WSNameValue approverAuthority;
	private Date admissionProcessStartDate;
	private Boolean whetherOfferLetterApplicable;
	/**
	 * Stored independently of admissionBackDays; nothing here ties that day count to this flag
	 * being true.
	 */
	private Boolean whetherAllowBackDateAdmission;
	private Integer admissionBackDays;
	private Date referenceLetterSubmissionDeadline;
	private Date admissionOfferStartDate;
	private Date admissionOfferEndDate;
	/**
	 * From here a second group of offer settings, mostly prefixed pro-, repeats the accept limit,
	 * hold limit, offer window, issue process and expiry date kept above for the first offer
	 * letter, each with its own accessors.
	 */
	private Integer proOfferLetterAcceptDaysLimit;
	private Integer maxDaysToHoldProOfferLetter;
	private Boolean whetherProvisionalOfferApplicable;
	private Date proAdmissionOfferStartDate;
	private Date proAdmissionOfferEndDate;
	/**
	 * A free String, so any value is accepted exactly as given.
	 */
	private String offerLetterIssueProcess;
	private String proOfferLetterIssueProcess;
	private Date offerLetterExpiryDate;
	private Date proOfferLetterExpiryDate;
	private Date applicationRejectDateAsOn; // Reject all application as of date
	/**
	 * Starts as an empty HashSet with initial capacity 0, so a new object can be iterated or added
	 * to without a null check. As a Set, it collapses duplicate activities according to their
	 * equals and hashCode. The setter replaces the reference as given, so after setting null the
	 * getter returns null.
	 */
	private Set<WSAdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivity = new HashSet<>(0);
	private Boolean whetherAdditionalConditionApplicable;
	private Boolean whetherEnableAutoOfferletterExpiry;
	private Boolean whetherAutoAdmissionApproval;
	/**
	 * The only Boolean here given a default. It starts as FALSE rather than null, so an object
	 * deserialized without this property still reads false, while the other flags read null.
	 */
	private Boolean checkForEligibilityBeforeApproveAdmissionAutomatically = Boolean.FALSE;
	/**
	 * Three seat counters stored side by side. No relation between them, such as available not
	 * exceeding potential or potential not exceeding capacity, is computed or checked here.
	 */
	private Integer offerLetterIssuancePotential;
	private Integer seatCapacity;
	private Integer offerLetterIssuanceAvailable;
	/**
	 * Like the activity set, starts empty rather than null, here with HashSet's default capacity.
	 */
	private Set<WsAdmissionSetupPreEligiblity> admissionSetupPreEligiblity = new HashSet<>();
	/**
	 * Refers to a seat configuration by bare id only.
	 */
	private Long programBatchSeatConfigurationId;
	
	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public Integer getOfferLetterAcceptDaysLimit() {
		return offerLetterAcceptDaysLimit;
	}

	public void setOfferLetterAcceptDaysLimit(Integer offerLetterAcceptDaysLimit) {
		this.offerLetterAcceptDaysLimit = offerLetterAcceptDaysLimit;
	}

	public Integer getMaxDaysToHoldOfferLetter() {
		return maxDaysToHoldOfferLetter;
	}

	public void setMaxDaysToHoldOfferLetter(Integer maxDaysToHoldOfferLetter) {
		this.maxDaysToHoldOfferLetter = maxDaysToHoldOfferLetter;
	}

	/**
	 * Unlike the other date properties, this one carries the annotation on its getter as well as
	 * its setter.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getLastDateForAdmission() {
		return lastDateForAdmission;
	}

	/**
	 * When JSON is read, Jackson passes this setter the Date that DateDeserializer built from the
	 * incoming value.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastDateForAdmission(Date lastDateForAdmission) {
		this.lastDateForAdmission = lastDateForAdmission;
	}

	public Boolean getWhetherTrialAdmissionAllowed() {
		return whetherTrialAdmissionAllowed;
	}

	public void setWhetherTrialAdmissionAllowed(Boolean whetherTrialAdmissionAllowed) {
		this.whetherTrialAdmissionAllowed = whetherTrialAdmissionAllowed;
	}

	public Date getTrialAdmissionEndDate() {
		return trialAdmissionEndDate;
	}

	/**
	 * Dates are stored as given; this class never checks that one falls after
	 * admissionProcessStartDate or before lastDateForAdmission.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTrialAdmissionEndDate(Date trialAdmissionEndDate) {
		this.trialAdmissionEndDate = trialAdmissionEndDate;
	}

	public Boolean getAllowProvisionalAdmission() {
		return allowProvisionalAdmission;
	}

	public void setAllowProvisionalAdmission(Boolean allowProvisionalAdmission) {
		this.allowProvisionalAdmission = allowProvisionalAdmission;
	}

	public Date getLastDateForConfirmation() {
		return lastDateForConfirmation;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setLastDateForConfirmation(Date lastDateForConfirmation) {
		this.lastDateForConfirmation = lastDateForConfirmation;
	}

	public String getOfferLetterTemplate() {
		return offerLetterTemplate;
	}

	public void setOfferLetterTemplate(String offerLetterTemplate) {
		this.offerLetterTemplate = offerLetterTemplate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getApproverAuthority() {
		return approverAuthority;
	}

	/**
	 * Stores the reference as given, so the caller and this object share one WSNameValue.
	 */
	public void setApproverAuthority(WSNameValue approverAuthority) {
		this.approverAuthority = approverAuthority;
	}

	public Date getAdmissionProcessStartDate() {
		return admissionProcessStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionProcessStartDate(Date admissionProcessStartDate) {
		this.admissionProcessStartDate = admissionProcessStartDate;
	}

	public Boolean getWhetherOfferLetterApplicable() {
		return whetherOfferLetterApplicable;
	}

	public void setWhetherOfferLetterApplicable(Boolean whetherOfferLetterApplicable) {
		this.whetherOfferLetterApplicable = whetherOfferLetterApplicable;
	}

	public Boolean getWhetherAllowBackDateAdmission() {
		return whetherAllowBackDateAdmission;
	}

	public void setWhetherAllowBackDateAdmission(Boolean whetherAllowBackDateAdmission) {
		this.whetherAllowBackDateAdmission = whetherAllowBackDateAdmission;
	}

	public Integer getAdmissionBackDays() {
		return admissionBackDays;
	}

	public void setAdmissionBackDays(Integer admissionBackDays) {
		this.admissionBackDays = admissionBackDays;
	}

	public Date getReferenceLetterSubmissionDeadline() {
		return referenceLetterSubmissionDeadline;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setReferenceLetterSubmissionDeadline(Date referenceLetterSubmissionDeadline) {
		this.referenceLetterSubmissionDeadline = referenceLetterSubmissionDeadline;
	}

	public Date getAdmissionOfferStartDate() {
		return admissionOfferStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionOfferStartDate(Date admissionOfferStartDate) {
		this.admissionOfferStartDate = admissionOfferStartDate;
	}

	public Date getAdmissionOfferEndDate() {
		return admissionOfferEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAdmissionOfferEndDate(Date admissionOfferEndDate) {
		this.admissionOfferEndDate = admissionOfferEndDate;
	}

	public Integer getProOfferLetterAcceptDaysLimit() {
		return proOfferLetterAcceptDaysLimit;
	}

	public void setProOfferLetterAcceptDaysLimit(Integer proOfferLetterAcceptDaysLimit) {
		this.proOfferLetterAcceptDaysLimit = proOfferLetterAcceptDaysLimit;
	}

	public Integer getMaxDaysToHoldProOfferLetter() {
		return maxDaysToHoldProOfferLetter;
	}

	public void setMaxDaysToHoldProOfferLetter(Integer maxDaysToHoldProOfferLetter) {
		this.maxDaysToHoldProOfferLetter = maxDaysToHoldProOfferLetter;
	}

	public Boolean getWhetherProvisionalOfferApplicable() {
		return whetherProvisionalOfferApplicable;
	}

	public void setWhetherProvisionalOfferApplicable(Boolean whetherProvisionalOfferApplicable) {
		this.whetherProvisionalOfferApplicable = whetherProvisionalOfferApplicable;
	}

	public Date getProAdmissionOfferStartDate() {
		return proAdmissionOfferStartDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setProAdmissionOfferStartDate(Date proAdmissionOfferStartDate) {
		this.proAdmissionOfferStartDate = proAdmissionOfferStartDate;
	}

	public Date getProAdmissionOfferEndDate() {
		return proAdmissionOfferEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setProAdmissionOfferEndDate(Date proAdmissionOfferEndDate) {
		this.proAdmissionOfferEndDate = proAdmissionOfferEndDate;
	}

	public String getOfferLetterIssueProcess() {
		return offerLetterIssueProcess;
	}

	public void setOfferLetterIssueProcess(String offerLetterIssueProcess) {
		this.offerLetterIssueProcess = offerLetterIssueProcess;
	}

	public String getProOfferLetterIssueProcess() {
		return proOfferLetterIssueProcess;
	}

	public void setProOfferLetterIssueProcess(String proOfferLetterIssueProcess) {
		this.proOfferLetterIssueProcess = proOfferLetterIssueProcess;
	}

	public Date getOfferLetterExpiryDate() {
		return offerLetterExpiryDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
		this.offerLetterExpiryDate = offerLetterExpiryDate;
	}

	public Date getProOfferLetterExpiryDate() {
		return proOfferLetterExpiryDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setProOfferLetterExpiryDate(Date proOfferLetterExpiryDate) {
		this.proOfferLetterExpiryDate = proOfferLetterExpiryDate;
	}

	public Boolean getWhetherAdditionalConditionApplicable() {
		return whetherAdditionalConditionApplicable;
	}

	public void setWhetherAdditionalConditionApplicable(Boolean whetherAdditionalConditionApplicable) {
		this.whetherAdditionalConditionApplicable = whetherAdditionalConditionApplicable;
	}

	/**
	 * Returns the live set, not a copy, so changes a caller makes to it show up in this object.
	 */
	public Set<WSAdmissionConfigurationCurrentActivity> getAdmissionConfigurationCurrentActivity() {
		return admissionConfigurationCurrentActivity;
	}

	/**
	 * Keeps the caller's set itself, so later changes to that set are seen here too.
	 */
	public void setAdmissionConfigurationCurrentActivity(
			Set<WSAdmissionConfigurationCurrentActivity> admissionConfigurationCurrentActivity) {
		this.admissionConfigurationCurrentActivity = admissionConfigurationCurrentActivity;
	}

	public Date getApplicationRejectDateAsOn() {
		return applicationRejectDateAsOn;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setApplicationRejectDateAsOn(Date applicationRejectDateAsOn) {
		this.applicationRejectDateAsOn = applicationRejectDateAsOn;
	}

	public Boolean getWhetherEnableAutoOfferletterExpiry() {
		return whetherEnableAutoOfferletterExpiry;
	}

	public void setWhetherEnableAutoOfferletterExpiry(Boolean whetherEnableAutoOfferletterExpiry) {
		this.whetherEnableAutoOfferletterExpiry = whetherEnableAutoOfferletterExpiry;
	}

	public Boolean getWhetherAutoAdmissionApproval() {
		return whetherAutoAdmissionApproval;
	}

	public void setWhetherAutoAdmissionApproval(Boolean whetherAutoAdmissionApproval) {
		this.whetherAutoAdmissionApproval = whetherAutoAdmissionApproval;
	}

	/**
	 * Returns FALSE until a setter call stores another value, including null.
	 */
	public Boolean getCheckForEligibilityBeforeApproveAdmissionAutomatically() {
		return checkForEligibilityBeforeApproveAdmissionAutomatically;
	}

	public void setCheckForEligibilityBeforeApproveAdmissionAutomatically(
			Boolean checkForEligibilityBeforeApproveAdmissionAutomatically) {
		this.checkForEligibilityBeforeApproveAdmissionAutomatically = checkForEligibilityBeforeApproveAdmissionAutomatically;
	}

	public Integer getOfferLetterIssuancePotential() {
		return offerLetterIssuancePotential;
	}

	public void setOfferLetterIssuancePotential(Integer offerLetterIssuancePotential) {
		this.offerLetterIssuancePotential = offerLetterIssuancePotential;
	}

	public Integer getSeatCapacity() {
		return seatCapacity;
	}

	public void setSeatCapacity(Integer seatCapacity) {
		this.seatCapacity = seatCapacity;
	}

	public Integer getOfferLetterIssuanceAvailable() {
		return offerLetterIssuanceAvailable;
	}

	public void setOfferLetterIssuanceAvailable(Integer offerLetterIssuanceAvailable) {
		this.offerLetterIssuanceAvailable = offerLetterIssuanceAvailable;
	}

	/**
	 * Returns the live set, not a copy, just as the activity getter does.
	 */
	public Set<WsAdmissionSetupPreEligiblity> getAdmissionSetupPreEligiblity() {
		return admissionSetupPreEligiblity;
	}

	public void setAdmissionSetupPreEligiblity(Set<WsAdmissionSetupPreEligiblity> admissionSetupPreEligiblity) {
		this.admissionSetupPreEligiblity = admissionSetupPreEligiblity;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

}
