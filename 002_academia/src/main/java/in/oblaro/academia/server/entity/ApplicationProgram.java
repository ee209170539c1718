/*
 * A JPA entity for the application_program table, which links one Application to a Program, an
 * academy location, a seat configuration and a selection stage. It also holds the row's status,
 * fees, offer-letter dates, approval, rejection and withdrawal reasons with their remarks, and
 * several child collections. The mapping annotations sit on the getters, so the entity relies on
 * property access: the provider reads and writes state through each getter/setter pair. Any pair
 * without @Transient is persisted, and pairs with no @Column use default column names. Custom
 * fields go through the ICustomDataEntity methods, which hand out or replace the eagerly loaded,
 * cascaded custom-data set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ProgramWithdrawalCode;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicationProgramCustomData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "application_program_history")
@Entity
@Table(name = "application_program")
@SequenceGenerator(name = "generator", sequenceName = "application_program_seq")
public class ApplicationProgram extends BaseEntity implements ICustomDataEntity<ApplicationProgramCustomData> {

	/**
	 * Required: its join column is declared nullable = false, so an insert without an Application
	 * fails at the database.
	 */
	private Application application;
	private AcademyLocation academyLocation;
	/**
	 * Unlike academyLocation, this link is excluded from the audit history.
	 */
	private AcademyLocation fromAcademyLocation;
	private Program program;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private ProgramSelectionProcessStage programSelectionProcessStage;

	/**
	 * currentStatus, withdrawalCode and priority map to non-null columns, so each must be set
	 * before the first flush.
	 */
	private ApplicationProgramStatus currentStatus;
	private ProgramWithdrawalCode withdrawalCode;

	private Integer priority;
	private BigDecimal feeAmount;
	private BigDecimal lateFee;
	/**
	 * These primitive flags start as false and can never be null, unlike the Boolean
	 * markApplicationOffTrack.
	 */
	private boolean whetherHostelApplicable;
	private boolean whetherTransportApplicable;
	private boolean whetherOfferLetterAccepted;
	private Integer distancetoTravel;
	private ApplicationProgramApprovalReasons approvalReason;
	private ApplicationProgramRejectionReasons rejectionReason;
	private ApplicationProgramWithdrawReasons withdrawReason;
	private String approvalRemark;
	private String rejectionRemark;
	private String withdrawlRemark;

	/**
	 * The collections start as empty sets so callers can add to them on a new instance without a
	 * null check; Hibernate replaces them with its own sets when the row is loaded.
	 */
	private Set<ApplicationProgramStage> applicationProgramStages = new HashSet<>(0);
	private Quota mandatoryQuota;
	private QuotaType mandatoryQuotaType;

	private Date offerLetterDueDate;
	private Date offerLetterIssueDate;
	private Date offerLetterAcceptanceDate;
	private Date withdrawDate;

	private DropDown preEligibility;
	private YesNoEnum allSectionsVerified;
	private YesNoEnum allDocumentsVerified;
	/**
	 * New instances default to "PENDING"; a loaded row overwrites this with the stored column
	 * value, which may be null.
	 */
	private String programStatusForAP = "PENDING";

	private Set<ApplicationAdmissionDetail> applicationAdmissionDetails = new HashSet<>(0);
	private Set<ApplicationTimeline> applicationTimeline = new HashSet<>(0);
	private Set<ApplicationProgramDetail> applicationProgramDetails = new HashSet<>(0);
	private Set<ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetails = new HashSet<>(0);
	
	/**
	 * The only collection here that is loaded eagerly and cascades every operation; see its
	 * getter.
	 */
	private Set<ApplicationProgramCustomData> applicationProgramCustomData = new HashSet<>(0);

	private Long documentOwnerConfigurationId;
	private ApplicationProgramStatus preserveStatus;
	private DropDown priorityFlagIdName;
	
	/**
	 * Wrapper type, so null means not set and is distinct from false.
	 */
	private Boolean markApplicationOffTrack;
	private Date applicationOffTrackDateTime;
	private ApplicationProgramWithdrawReasons markApplicationOffTrackReason;
	private Long totalEligibilityMarks;

	private PendingOfferLetterCSM pendingOfferLetterCSM;
	private String externalRefNo;
	
	private String eligibilityStatus;
	
	private Date schoolAttendanceStartDate;
	

	public String getExternalRefNo() {
		return externalRefNo;
	}

	public void setExternalRefNo(String externalRefNo) {
		this.externalRefNo = externalRefNo;
	}

	/**
	 * Lazy link: reading fields of the returned Application outside an open session can throw a
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId", nullable = false)
	public Application getApplication() {
		return this.application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return this.programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	/**
	 * The enum is stored by constant name (up to 100 characters), so renaming an
	 * ApplicationProgramStatus constant leaves existing rows unreadable.
	 */
	@Column(name = "currentStatus", nullable = false, length = 100)
	@Enumerated(EnumType.STRING)
	public ApplicationProgramStatus getCurrentStatus() {
		return this.currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Non-null in the schema, so a withdrawal code must be present even for rows that were never
	 * withdrawn.
	 */
	@Column(name = "withdrawalCode", nullable = false, length = 100)
	@Enumerated(EnumType.STRING)
	public ProgramWithdrawalCode getWithdrawalCode() {
		return this.withdrawalCode;
	}

	public void setWithdrawalCode(ProgramWithdrawalCode withdrawalCode) {
		this.withdrawalCode = withdrawalCode;
	}

	@Column(name = "priority", nullable = false)
	public Integer getPriority() {
		return this.priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * Precision 18 with scale 5 allows 13 digits before the point and 5 after; for example 1250.5
	 * is stored as 1250.50000.
	 */
	@Column(name = "feeAmount", precision = 18, scale = 5)
	public BigDecimal getFeeAmount() {
		return this.feeAmount;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	@Column(name = "lateFee", precision = 18, scale = 5)
	public BigDecimal getLateFee() {
		return this.lateFee;
	}

	public void setLateFee(BigDecimal lateFee) {
		this.lateFee = lateFee;
	}

	/**
	 * The foreign key is owned by ApplicationProgramStage.applicationProgram; adding a stage only
	 * to this set writes nothing unless the stage's own reference is also set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgram")
	public Set<ApplicationProgramStage> getApplicationProgramStages() {
		return this.applicationProgramStages;
	}

	public void setApplicationProgramStages(Set<ApplicationProgramStage> applicationProgramStages) {
		this.applicationProgramStages = applicationProgramStages;
	}

	@Column(name = "distancetoTravel", nullable = true)
	public Integer getDistancetoTravel() {
		return distancetoTravel;
	}

	public void setDistancetoTravel(Integer distancetoTravel) {
		this.distancetoTravel = distancetoTravel;
	}

	/**
	 * Only the reference is stored in approval_reason_id; nothing cascades, so the reason row must
	 * already exist.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approval_reason_id")
	public ApplicationProgramApprovalReasons getApprovalReason() {
		return approvalReason;
	}

	public void setApprovalReason(ApplicationProgramApprovalReasons approvelReason) {
		this.approvalReason = approvelReason;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "rejection_reason_id")
	public ApplicationProgramRejectionReasons getRejectionReason() {
		return rejectionReason;
	}

	public void setRejectionReason(ApplicationProgramRejectionReasons rejectReason) {
		this.rejectionReason = rejectReason;
	}

	/**
	 * The column is named withdrawl_reason_id, and the remark column below withdrawl_remark;
	 * queries must use these spellings.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "withdrawl_reason_id")
	public ApplicationProgramWithdrawReasons getWithdrawReason() {
		return withdrawReason;
	}

	public void setWithdrawReason(ApplicationProgramWithdrawReasons withdrawReason) {
		this.withdrawReason = withdrawReason;
	}

	@Column(name = "approval_remark")
	public String getApprovalRemark() {
		return approvalRemark;
	}

	public void setApprovalRemark(String approvalRemark) {
		this.approvalRemark = approvalRemark;
	}

	@Column(name = "rejection_remark")
	public String getRejectionRemark() {
		return rejectionRemark;
	}

	public void setRejectionRemark(String rejectionRemark) {
		this.rejectionRemark = rejectionRemark;
	}

	@Column(name = "withdrawl_remark")
	public String getWithdrawlRemark() {
		return withdrawlRemark;
	}

	public void setWithdrawlRemark(String withdrawlRemark) {
		this.withdrawlRemark = withdrawlRemark;
	}

	public boolean getWhetherHostelApplicable() {
		return this.whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public boolean getWhetherTransportApplicable() {
		return this.whetherTransportApplicable;
	}

	public void setWhetherTransportApplicable(boolean whetherTransportApplicable) {
		this.whetherTransportApplicable = whetherTransportApplicable;
	}

	public boolean getWhetherOfferLetterAccepted() {
		return this.whetherOfferLetterAccepted;
	}

	public void setWhetherOfferLetterAccepted(boolean offerLetterAccepted) {
		this.whetherOfferLetterAccepted = offerLetterAccepted;
	}

	/**
	 * The current selection stage is stored in currentStageId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentStageId")
	public ProgramSelectionProcessStage getProgramSelectionProcessStage() {
		return this.programSelectionProcessStage;
	}

	public void setProgramSelectionProcessStage(ProgramSelectionProcessStage programSelectionProcessStage) {
		this.programSelectionProcessStage = programSelectionProcessStage;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mandatoryQuotaId")
	public Quota getMandatoryQuota() {
		return mandatoryQuota;
	}

	public void setMandatoryQuota(Quota quota) {
		this.mandatoryQuota = quota;
	}

	/**
	 * Excluded from auditing, so history rows do not record changes to the mandatory quota type.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mandatoryQuotaTypeId")
	@NotAudited
	public QuotaType getMandatoryQuotaType() {
		return mandatoryQuotaType;
	}

	public void setMandatoryQuotaType(QuotaType quotaType) {
		this.mandatoryQuotaType = quotaType;
	}

	/**
	 * @return the offerLetterDueDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getOfferLetterDueDate() {
		return offerLetterDueDate;
	}

	/**
	 * @param offerLetterDueDate the offerLetterDueDate to set
	 */
	public void setOfferLetterDueDate(Date offerLetterDueDate) {
		this.offerLetterDueDate = offerLetterDueDate;
	}

	/**
	 * @return the offerLetterIssueDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getOfferLetterIssueDate() {
		return offerLetterIssueDate;
	}

	/**
	 * @param offerLetterIssueDate the offerLetterIssueDate to set
	 */
	public void setOfferLetterIssueDate(Date offerLetterIssueDate) {
		this.offerLetterIssueDate = offerLetterIssueDate;
	}

	/**
	 * @return the offerLetterAcceptanceDate
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getOfferLetterAcceptanceDate() {
		return offerLetterAcceptanceDate;
	}

	/**
	 * @param offerLetterAcceptanceDate the offerLetterAcceptanceDate to set
	 */
	public void setOfferLetterAcceptanceDate(Date offerLetterAcceptanceDate) {
		this.offerLetterAcceptanceDate = offerLetterAcceptanceDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getWithdrawDate() {
		return withdrawDate;
	}

	public void setWithdrawDate(Date withdrawDate) {
		this.withdrawDate = withdrawDate;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgram")
	public Set<ApplicationAdmissionDetail> getApplicationAdmissionDetails() {
		return this.applicationAdmissionDetails;
	}

	public void setApplicationAdmissionDetails(Set<ApplicationAdmissionDetail> applicationAdmissionDetails) {
		this.applicationAdmissionDetails = applicationAdmissionDetails;
	}

	/**
	 * The timeline is not audited; changes to it leave no trace in application_program_history.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgram")
	@NotAudited
	public Set<ApplicationTimeline> getApplicationTimeline() {
		return applicationTimeline;
	}

	public void setApplicationTimeline(Set<ApplicationTimeline> applicationTimeline) {
		this.applicationTimeline = applicationTimeline;
	}

	/**
	 * Like the other mappedBy sets, the foreign key is written from the ApplicationProgramDetail
	 * side.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgram")
	public Set<ApplicationProgramDetail> getApplicationProgramDetails() {
		return this.applicationProgramDetails;
	}

	public void setApplicationProgramDetails(Set<ApplicationProgramDetail> applicationProgramDetails) {
		this.applicationProgramDetails = applicationProgramDetails;
	}

	/**
	 * The selected option is stored in the preEligibility column as a reference to a DropDown row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "preEligibility")
	public DropDown getPreEligibility() {
		return preEligibility;
	}

	public void setPreEligibility(DropDown preEligibility) {
		this.preEligibility = preEligibility;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgram")
	public Set<ApplicationProgramAdmissionDetails> getApplicationProgramAdmissionDetails() {
		return this.applicationProgramAdmissionDetails;
	}

	public void setApplicationProgramAdmissionDetails(
			Set<ApplicationProgramAdmissionDetails> applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}

	@Column(name = "documentOwnerConfigurationId")
	public Long getDocumentOwnerConfigurationId() {
		return documentOwnerConfigurationId;
	}

	public void setDocumentOwnerConfigurationId(Long documentOwnerConfigurationId) {
		this.documentOwnerConfigurationId = documentOwnerConfigurationId;
	}
	
	/**
	 * YesNoEnum names are stored in a 5-character column, so any constant longer than five
	 * characters would not fit.
	 */
	@Column(name = "allSectionsVerified", nullable = true, length = 5)
	@Enumerated(EnumType.STRING)
	public YesNoEnum getAllSectionsVerified() {
		return allSectionsVerified;
	}

	public void setAllSectionsVerified(YesNoEnum allSectionsVerified) {
		this.allSectionsVerified = allSectionsVerified;
	}

	@Column(name = "allDocumentsVerified", nullable = true, length = 5)
	@Enumerated(EnumType.STRING)
	public YesNoEnum getAllDocumentsVerified() {
		return allDocumentsVerified;
	}

	public void setAllDocumentsVerified(YesNoEnum allDocumentsVerified) {
		this.allDocumentsVerified = allDocumentsVerified;
	}
	
	/**
	 * Holds a second status next to currentStatus; it is nullable and stored by constant name,
	 * like currentStatus.
	 */
	@Column(name = "preserveStatus", nullable = true, length = 100)
	@Enumerated(EnumType.STRING)
	public ApplicationProgramStatus getPreserveStatus() {
		return preserveStatus;
	}

	public void setPreserveStatus(ApplicationProgramStatus preserveStatus) {
		this.preserveStatus = preserveStatus;
	}
	
	/**
	 * EAGER loads the custom-data rows with every ApplicationProgram, and CascadeType.ALL carries
	 * persist, merge, remove and refresh to them. The foreign key belongs to
	 * ApplicationProgramCustomData.applicationProgram, so each element needs that back reference
	 * set.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "applicationProgram")
	public Set<ApplicationProgramCustomData> getApplicationProgramCustomData() {
		return this.applicationProgramCustomData;
	}

	public void setApplicationProgramCustomData(Set<ApplicationProgramCustomData> applicationProgramCustomData) {
		this.applicationProgramCustomData = applicationProgramCustomData;
	}

	/**
	 * Returns the live mapped set, not a copy; changes made through it are flushed with this
	 * entity.
	 */
	@Override
	public Set<ApplicationProgramCustomData> loadCustomData() {
		return this.getApplicationProgramCustomData();
	}

	/**
	 * Replaces the whole set reference; new elements are saved through the cascade on flush. With
	 * no orphanRemoval, elements of the old set are not deleted by this mapping.
	 */
	@Override
	public void insertCustomData(Set<ApplicationProgramCustomData> customData) {
		this.setApplicationProgramCustomData(customData);
		
	}

	/**
	 * Lets generic custom-field code learn the element type it has to build for this entity.
	 */
	@Override
	public Class<ApplicationProgramCustomData> retrieveCustomDataClass() {
		return ApplicationProgramCustomData.class;
	}

	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.APPLICATION_PROGRAM;
	}

	/**
	 * Stored in the fromAcademyLocation column and excluded from the audit history.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromAcademyLocation")
	@NotAudited
	public AcademyLocation getFromAcademyLocation() {
		return fromAcademyLocation;
	}

	public void setFromAcademyLocation(AcademyLocation fromAcademyLocation) {
		this.fromAcademyLocation = fromAcademyLocation;
	}

	/**
	 * The column is nullable in the mapping, so a loaded instance can return null despite the
	 * "PENDING" field default.
	 */
	@Column(name = "programStatusForAP")
	public String getProgramStatusForAP() {
		return programStatusForAP;
	}

	public void setProgramStatusForAP(String programStatusForAP) {
		this.programStatusForAP = programStatusForAP;
	}
	
	/**
	 * The chosen priority flag is a DropDown reference stored in priorityFlagIdName.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "priorityFlagIdName")
	public DropDown getPriorityFlagIdName() {
		return priorityFlagIdName;
	}

	public void setPriorityFlagIdName(DropDown priorityFlagIdName) {
		this.priorityFlagIdName = priorityFlagIdName;
	}

	/**
	 * Null, true and false are three distinct stored states here.
	 */
	@Column(name = "markApplicationOffTrack")
	public Boolean getMarkApplicationOffTrack() {
		return markApplicationOffTrack;
	}

	public void setMarkApplicationOffTrack(Boolean markApplicationOffTrack) {
		this.markApplicationOffTrack = markApplicationOffTrack;
	}

	/**
	 * This date-time is set independently of markApplicationOffTrack; nothing here keeps the two
	 * in step.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "applicationOffTrackDateTime")
	public Date getApplicationOffTrackDateTime() {
		return applicationOffTrackDateTime;
	}

	public void setApplicationOffTrackDateTime(Date applicationOffTrackDateTime) {
		this.applicationOffTrackDateTime = applicationOffTrackDateTime;
	}

	/**
	 * This reuses the withdrawal-reason entity type for the off-track reason, stored in its own
	 * column.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "markApplicationOffTrackReason")
	public ApplicationProgramWithdrawReasons getMarkApplicationOffTrackReason() {
		return markApplicationOffTrackReason;
	}

	public void setMarkApplicationOffTrackReason(ApplicationProgramWithdrawReasons markApplicationOffTrackReason) {
		this.markApplicationOffTrackReason = markApplicationOffTrackReason;
	}

	public Long getTotalEligibilityMarks() {
		return totalEligibilityMarks;
	}

	public void setTotalEligibilityMarks(Long totalEligibilityMarks) {
		this.totalEligibilityMarks = totalEligibilityMarks;
	}

	/**
	 * Many application programs may point at the same PendingOfferLetterCSM row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pendingOfferLetterCSM")
	public PendingOfferLetterCSM getPendingOfferLetterCSM() {
		return pendingOfferLetterCSM;
	}

	public void setPendingOfferLetterCSM(PendingOfferLetterCSM pendingOfferLetterCSM) {
		this.pendingOfferLetterCSM = pendingOfferLetterCSM;
	}
	
	/**
	 * A free string with no enum or length check in the mapping, so any text is accepted.
	 */
	@Column(name = "eligibilityStatus")
	public String getEligibilityStatus() {
		return eligibilityStatus;
	}

	public void setEligibilityStatus(String eligibilityStatus) {
		this.eligibilityStatus = eligibilityStatus;
	}

	
	@Temporal(TemporalType.TIMESTAMP)
	public Date getSchoolAttendanceStartDate() {
		return schoolAttendanceStartDate;
	}

	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}

}
