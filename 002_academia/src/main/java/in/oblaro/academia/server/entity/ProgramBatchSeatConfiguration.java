/*
 * Persists one seat configuration of a program batch: the batch, the seat type, the seat capacity,
 * several on/off flags and two optional links to other configurations of the same type (a
 * succeeding one and a retain one). Hibernate Envers keeps its revision history, and almost every
 * other member is an inverse one-to-many collection whose foreign key lives in the related entity.
 * Mapping annotations sit on the getters, not on the fields, so a new persistent property must be
 * annotated the same way. Custom-field support works through the shared
 * `programBatchSeatTypeCustomDatas` set, which `loadCustomData` and `insertCustomData` read and
 * replace. `seatsFilled` and `selectionProcess` are never stored and hold values only while a
 * caller has set them on the loaded instance.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ProgramBatchSeatTypeCustomData;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a row to prog_batch_seat_config_history for each revision in which this entity
 * changes. The sequence generator is registered under the name "generator", which an id mapping
 * must reference to draw values from prog_batch_seat_config_seq.
 */
@Audited
@AuditTable("prog_batch_seat_config_history")
@Entity
@Table(name = "prog_batch_seat_config")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_seat_config_seq")
/**
 * Class is an entity with has table name as prog_batch_seat_config entity for
 * business data ProgramBatchSeatConfiguration
 */
public class ProgramBatchSeatConfiguration extends VersionableEntity
		implements ICustomDataEntity<ProgramBatchSeatTypeCustomData> {

	/** Maps the selectionProcess property in the ProgramBatchSeatConfiguration */
	private SelectionProcess selectionProcess;

	/** Maps the seatTypeId property in the ProgramBatchSeatConfiguration */
	private SeatType seatType;

	/** Maps the programBatchId property in the ProgramBatchSeatConfiguration */
	private Batch batch;

	/** Maps the enqSeatType property in the ProgramBatchSeatConfiguration */
	private Character enqSeatType;

	/** Maps the seatCapacity property in the ProgramBatchSeatConfiguration */
	private Integer seatCapacity;

	/** Holds the number of seats filled (not persisted) */
	private Long seatsFilled;

	/**
	 * Maps the succeedingSeatConfig property in the ProgramBatchSeatConfiguration
	 */
	private ProgramBatchSeatConfiguration succeedingSeatConfig;

	/** Maps the admissionEnquiryDetail entity as admissionEnquiryDetails */
	private Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<>(0);

	/** Maps the programBatchStudent entity as programBatchStudent */
	private Set<ProgramBatchStudent> programBatchStudents = new HashSet<>(0);

	/** Maps the programHistory entity as programHistory */
	private Set<ProgramHistory> programHistories = new HashSet<>(0);

	/** Maps the groupBatchSeatType entity as groupBatchSeatType */
	private Set<GroupBatchSeatType> groupBatchSeatTypes = new HashSet<>(0);

	/** Maps the feePlanAcademyLocation entity as feePlanAcademyLocation */
	private Set<FeePlanAcademyLocation> feePlanAcademyLocations = new HashSet<>(0);

	/** Maps the communityLocation entity as communityLocation */
	private Set<CommunityLocation> communityLocations = new HashSet<>(0);

	/** Maps the custom data of the program batch seat configuration */
	private Set<ProgramBatchSeatTypeCustomData> programBatchSeatTypeCustomDatas = new HashSet<>(0);

	/** Maps the evaluationGroupSeatType entity as evaluationGroupSeatTypes */
	private Set<EvaluationGroupSeatType> evaluationGroupSeatTypes = new HashSet<>(0);

	/** Maps the admissions entity as admissions */
	private Set<Admission> admissions = new HashSet<>(0);

	/** Maps the applicationAdmissionDetail entity as applicationAdmissionDetails */
	private Set<ApplicationAdmissionDetail> applicationAdmissionDetails = new HashSet<>(0);

	/** Maps the applicationProgram entity as applicationPrograms */
	private Set<ApplicationProgram> applicationPrograms = new HashSet<>(0);
	
	/** Holds the list of preceding seat configs having the current config as a succeeding seat config */
	private Set<ProgramBatchSeatConfiguration> precedingSeatConfigs = new HashSet<>();
	
	/** Holds the list of preceding seat configs having the current config as a retain seat config */
	private Set<ProgramBatchSeatConfiguration> precedingRetainSeatConfigs = new HashSet<>();
	
	/**
	 * Maps the programSelectionProcesses entity as programSelectionProcesses
	 **/
	private Set<ProgramSelectionProcess> programSelectionProcesses = new HashSet<>(0);
	
	/**
	 * Maps the applicantPortalApplyTo entity as applicantPortalApplyTo
	 **/
	private Set<ApplicantPortalApplyTo> applicantPortalApplyTo = new HashSet<>(0);
	
	/**
	 * Maps the AdmissionSetupPreEligiblity entity as AdmissionSetupPreEligiblity
	 */
	private Set<AdmissionSetupPreEligiblity> admissionSetupPreEligiblity = new HashSet<>(0);
	
	/** Maps BillHeader entity to ProgramBatchSeatConfiguration as billHeaders */
	private Set<BillHeader> billHeaders;

	/**
	 * Maps BillHeaderTracking entity to ProgramBatchSeatConfiguration as
	 * billHeaderTrackings
	 */
	private Set<BillHeaderTracking> billHeaderTrackings;
    
	/** Maps the applicantStudentDiscountMaster entity */
	private Set<ApplicantStudentDiscountMaster> studentDiscountMasters;
	
	/** Flag to enable/disable enquiry */
	private Boolean whetherEnableEnquiry;

	/**Maps ProgramBatchSeatConfiguration entity as retainSeatConfig*/
	private ProgramBatchSeatConfiguration retainSeatConfig;
	
	/** Maps the paymentPlanAcadLocations entity as paymentPlanAcadLocations */
	private Set<PaymentPlanAcadLocation> paymentPlanAcadLocations = new HashSet<>(0);
	
	/** Maps the paymentGroupAcademyLocation entity as paymentGroupAcademyLocation */
	private Set<PaymentGroupAcademyLocations> paymentGroupAcademyLocation = new HashSet<>(0);
	
	/** Maps the HostelApplicationSetupMapping entity as hostelApplicationSetupMapping */
	private Set<HostelApplicationSetupMapping> hostelApplicationSetupMapping = new HashSet<>(0);
	
	/** Maps the statementEmailSettingMapping entity as statementEmailSettingMapping */
	private Set<StatementEmailSettingMapping> statementEmailSettingMapping = new HashSet<>(0);
	
	/** Flag whether fee is applicable */
	private Boolean whetherFeeapplicable = false;
	
	/** Maps the whetherFormSaleApplicable */
	private Boolean whetherFormSaleApplicable = false;
	
	/** Maps the whetherFormSubmissionApplicable */
	private Boolean whetherFormSubmissionApplicable = false;
	
	/** Maps ProformaInvoice entity to ProgramBatchSeatConfiguration as proformaInvoice */
	private Set<ProformaInvoice> proformaInvoice = new HashSet<>(0);

	/**
	 * This is the inverse side, mapped by the `programBatchSeatConfig` property of
	 * `ProformaInvoice`, so adding to or removing from this set alone writes nothing. The link is
	 * stored only when that property is set on the invoice.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfig")
	public Set<ProformaInvoice> getProformaInvoice() {
		return proformaInvoice;
	}

	public void setProformaInvoice(Set<ProformaInvoice> proformaInvoice) {
		this.proformaInvoice = proformaInvoice;
	}
	
	/**
	 * Loaded lazily through the seatTypeId column, so reading the seat type's fields after the
	 * persistence session has closed can fail with a lazy initialization error unless it was
	 * fetched earlier.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatTypeId")
	public SeatType getSeatType() {
		return seatType;
	}

	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}

	/**
	 * Joined through the programBatchId column and loaded lazily like the seat type.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Stored as a single-character column; a null here leaves the column null.
	 */
	@Column(name = "enqSeatType", length = 1)
	public Character getEnqSeatType() {
		return enqSeatType;
	}

	public void setEnqSeatType(Character enqSeatType) {
		this.enqSeatType = enqSeatType;
	}

	/**
	 * The column is declared not null, so a configuration must have a capacity before it is
	 * flushed. Capacity is an `Integer`, while the transient filled count is a `Long`.
	 */
	@Column(name = "seatCapacity", nullable = false)
	public Integer getSeatCapacity() {
		return seatCapacity;
	}

	public void setSeatCapacity(Integer seatCapacity) {
		this.seatCapacity = seatCapacity;
	}

	/**
	 * Not mapped to any column: each loaded instance starts with null here, and the count holds a
	 * value only after a caller sets it. For example, with capacity 60 and 45 filled set by a
	 * caller, 15 seats remain; with nothing set, the value stays null.
	 */
	@Transient
	public Long getSeatsFilled() {
		return seatsFilled;
	}

	public void setSeatsFilled(Long seatsFilled) {
		this.seatsFilled = seatsFilled;
	}

	/**
	 * Like the other `mappedBy` collections below, this set mirrors rows whose foreign key is held
	 * by the related entity. Changing only this side does not update the database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<AdmissionEnquiryDetail> getAdmissionEnquiryDetails() {
		return admissionEnquiryDetails;
	}

	public void setAdmissionEnquiryDetails(Set<AdmissionEnquiryDetail> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<ProgramBatchStudent> getProgramBatchStudents() {
		return programBatchStudents;
	}

	public void setProgramBatchStudents(Set<ProgramBatchStudent> programBatchStudents) {
		this.programBatchStudents = programBatchStudents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<ProgramHistory> getProgramHistories() {
		return programHistories;
	}

	public void setProgramHistories(Set<ProgramHistory> programHistories) {
		this.programHistories = programHistories;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<GroupBatchSeatType> getGroupBatchSeatTypes() {
		return groupBatchSeatTypes;
	}

	public void setGroupBatchSeatTypes(Set<GroupBatchSeatType> groupBatchSeatTypes) {
		this.groupBatchSeatTypes = groupBatchSeatTypes;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<FeePlanAcademyLocation> getFeePlanAcademyLocations() {
		return feePlanAcademyLocations;
	}

	public void setFeePlanAcademyLocations(Set<FeePlanAcademyLocation> feePlanAcademyLocations) {
		this.feePlanAcademyLocations = feePlanAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<CommunityLocation> getCommunityLocations() {
		return communityLocations;
	}

	public void setCommunityLocations(Set<CommunityLocation> communityLocations) {
		this.communityLocations = communityLocations;
	}

	/**
	 * Unlike the other collections, custom data is fetched eagerly with every configuration.
	 * Because of `CascadeType.ALL`, its elements are persisted, merged and removed together with
	 * this entity.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "programBatchSeatConfiguration", cascade = CascadeType.ALL)
	public Set<ProgramBatchSeatTypeCustomData> getProgramBatchSeatTypeCustomDatas() {
		return programBatchSeatTypeCustomDatas;
	}

	public void setProgramBatchSeatTypeCustomDatas(Set<ProgramBatchSeatTypeCustomData> programBatchSeatTypeCustomDatas) {
		this.programBatchSeatTypeCustomDatas = programBatchSeatTypeCustomDatas;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<EvaluationGroupSeatType> getEvaluationGroupSeatTypes() {
		return evaluationGroupSeatTypes;
	}

	public void setEvaluationGroupSeatTypes(Set<EvaluationGroupSeatType> evaluationGroupSeatTypes) {
		this.evaluationGroupSeatTypes = evaluationGroupSeatTypes;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<Admission> getAdmissions() {
		return admissions;
	}

	public void setAdmissions(Set<Admission> admissions) {
		this.admissions = admissions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<ApplicationAdmissionDetail> getApplicationAdmissionDetails() {
		return applicationAdmissionDetails;
	}

	public void setApplicationAdmissionDetails(Set<ApplicationAdmissionDetail> applicationAdmissionDetails) {
		this.applicationAdmissionDetails = applicationAdmissionDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<ApplicationProgram> getApplicationPrograms() {
		return applicationPrograms;
	}

	public void setApplicationPrograms(Set<ApplicationProgram> applicationPrograms) {
		this.applicationPrograms = applicationPrograms;
	}

	/**
	 * Marked transient, so the selection process is never stored or loaded. It is null unless set
	 * on this instance.
	 */
	@Transient
	public SelectionProcess getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(SelectionProcess selectionProcess) {
		this.selectionProcess = selectionProcess;
	}
	
	/**
	 * Self-reference owned by this side through the succeedingSeatConfigId column. If A's
	 * succeeding config is set to B, then B's `precedingSeatConfigs` contains A once reloaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "succeedingSeatConfigId")
	public ProgramBatchSeatConfiguration getSucceedingSeatConfig() {
		return succeedingSeatConfig;
	}

	public void setSucceedingSeatConfig(ProgramBatchSeatConfiguration succeedingSeatConfig) {
		this.succeedingSeatConfig = succeedingSeatConfig;
	}

	/**
	 * Inverse of `succeedingSeatConfig`: only setting that property on the preceding configuration
	 * writes the link, and adding to this set does not.
	 */
	@OneToMany(mappedBy = "succeedingSeatConfig", fetch = FetchType.LAZY)
    public Set<ProgramBatchSeatConfiguration> getPrecedingSeatConfigs() {
		return precedingSeatConfigs;
	}

	public void setPrecedingSeatConfigs(Set<ProgramBatchSeatConfiguration> precedingSeatConfigs) {
		this.precedingSeatConfigs = precedingSeatConfigs;
	}

	/**
	 * These bill sets have no initializer, so on a new instance they are null until a setter is
	 * called or Hibernate loads the entity. Callers must not assume an empty set here.
	 */
	@OneToMany(mappedBy = "programBatchSeatConfig")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	@OneToMany(mappedBy = "programBatchSeatConfig")
	public Set<BillHeaderTracking> getBillHeaderTrackings() {
		return billHeaderTrackings;
	}

	public void setBillHeaderTrackings(Set<BillHeaderTracking> billHeaderTrackings) {
		this.billHeaderTrackings = billHeaderTrackings;
	}
	
	/**
	 * Returns the entity's own collection, not a copy, so changes made to the returned set act
	 * directly on the mapped custom data.
	 */
	@Override
	public Set<ProgramBatchSeatTypeCustomData> loadCustomData() {
		return getProgramBatchSeatTypeCustomDatas();
	}

	/**
	 * Swaps the whole custom-data collection for the one given. With cascade ALL, its elements are
	 * saved together with this entity. Each element's `programBatchSeatConfiguration` must point
	 * back here, since that property owns the foreign key.
	 */
	@Override
	public void insertCustomData(Set<ProgramBatchSeatTypeCustomData> programBatchSeatTypeCustomData) {
		setProgramBatchSeatTypeCustomDatas(programBatchSeatTypeCustomData);
	}

	/**
	 * Tells the generic custom-field handling which element type this entity's custom data uses.
	 */
	@Override
	public Class<ProgramBatchSeatTypeCustomData> retrieveCustomDataClass() {
		return ProgramBatchSeatTypeCustomData.class;
	}

	/**
	 * Marked transient so that this fixed `PROG_BATCH_SEAT_CONFIG` tag is not treated as a mapped
	 * property.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.PROG_BATCH_SEAT_CONFIG;
	}
	
	@OneToMany(mappedBy = "programBatchSeatConfiguration", fetch = FetchType.LAZY)
	public Set<ProgramSelectionProcess> getProgramSelectionProcesses() {
		return programSelectionProcesses;
	}

	public void setProgramSelectionProcesses(Set<ProgramSelectionProcess> programSelectionProcesses) {
		this.programSelectionProcesses = programSelectionProcesses;
	}

	/**
	 * Has no initializer, so, like the bill sets, it is null on a fresh instance until set or
	 * loaded.
	 */
	@OneToMany(mappedBy = "programBatchSeatConfig")
	public Set<ApplicantStudentDiscountMaster> getStudentDiscountMasters() {
		return studentDiscountMasters;
	}

	public void setStudentDiscountMasters(Set<ApplicantStudentDiscountMaster> studentDiscountMasters) {
		this.studentDiscountMasters = studentDiscountMasters;
	}
	
	/**
	 * Has no annotation, so under property access it is mapped as a basic column with default
	 * naming. It has no default value and stays null until set, unlike the three flags further
	 * down, which start at false.
	 */
	public Boolean getWhetherEnableEnquiry() {
		return whetherEnableEnquiry;
	}

	public void setWhetherEnableEnquiry(Boolean whetherEnableEnquiry) {
		this.whetherEnableEnquiry = whetherEnableEnquiry;
	}

	/**
	 * A second self-reference, owned through the retainSeatConfigId column and loaded lazily. It
	 * may point at a different configuration than `succeedingSeatConfig`.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "retainSeatConfigId")
	public ProgramBatchSeatConfiguration getRetainSeatConfig() {
		return retainSeatConfig;
	}

	public void setRetainSeatConfig(ProgramBatchSeatConfiguration retainSeatConfig) {
		this.retainSeatConfig = retainSeatConfig;
	}

	/**
	 * Inverse of `retainSeatConfig`. Membership comes only from the retain link being set on the
	 * other configuration.
	 */
	@OneToMany(mappedBy = "retainSeatConfig", fetch = FetchType.LAZY)
	public Set<ProgramBatchSeatConfiguration> getPrecedingRetainSeatConfigs() {
		return precedingRetainSeatConfigs;
	}

	public void setPrecedingRetainSeatConfigs(Set<ProgramBatchSeatConfiguration> precedingRetainSeatConfigs) {
		this.precedingRetainSeatConfigs = precedingRetainSeatConfigs;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<ApplicantPortalApplyTo> getApplicantPortalApplyTo() {
		return applicantPortalApplyTo;
	}

	public void setApplicantPortalApplyTo(Set<ApplicantPortalApplyTo> applicantPortalApplyTo) {
		this.applicantPortalApplyTo = applicantPortalApplyTo;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<PaymentPlanAcadLocation> getPaymentPlanAcadLocations() {
		return paymentPlanAcadLocations;
	}

	public void setPaymentPlanAcadLocations(Set<PaymentPlanAcadLocation> paymentPlanAcadLocations) {
		this.paymentPlanAcadLocations = paymentPlanAcadLocations;
	}

	/**
	 * The owning property in `PaymentGroupAcademyLocations` is named `progBatchSeatConfig`, not
	 * `programBatchSeatConfiguration`, so this `mappedBy` value must follow that name if it is
	 * renamed.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "progBatchSeatConfig")
	public Set<PaymentGroupAcademyLocations> getPaymentGroupAcademyLocation() {
		return paymentGroupAcademyLocation;
	}

	public void setPaymentGroupAcademyLocation(Set<PaymentGroupAcademyLocations> paymentGroupAcademyLocation) {
		this.paymentGroupAcademyLocation = paymentGroupAcademyLocation;
	}

	/**
	 * New instances start with false, but a loaded row overwrites the value with whatever the
	 * column holds, which may be null, so callers should compare against `Boolean.TRUE` rather
	 * than unbox.
	 */
	public Boolean getWhetherFeeapplicable() {
		return whetherFeeapplicable;
	}

	public void setWhetherFeeapplicable(Boolean whetherFeeapplicable) {
		this.whetherFeeapplicable = whetherFeeapplicable;
	}

	/**
	 * Follows the same default-false rule as the fee flag above.
	 */
	public Boolean getWhetherFormSaleApplicable() {
		return whetherFormSaleApplicable;
	}

	public void setWhetherFormSaleApplicable(Boolean whetherFormSaleApplicable) {
		this.whetherFormSaleApplicable = whetherFormSaleApplicable;
	}

	public Boolean getWhetherFormSubmissionApplicable() {
		return whetherFormSubmissionApplicable;
	}

	public void setWhetherFormSubmissionApplicable(Boolean whetherFormSubmissionApplicable) {
		this.whetherFormSubmissionApplicable = whetherFormSubmissionApplicable;
	}

	/**
	 * Like the payment group mapping, this one relies on the owning property being named
	 * `progBatchSeatConfig`.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "progBatchSeatConfig")
	public Set<HostelApplicationSetupMapping> getHostelApplicationSetupMapping() {
		return hostelApplicationSetupMapping;
	}

	public void setHostelApplicationSetupMapping(Set<HostelApplicationSetupMapping> hostelApplicationSetupMapping) {
		this.hostelApplicationSetupMapping = hostelApplicationSetupMapping;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchSeatConfiguration")
	public Set<StatementEmailSettingMapping> getStatementEmailSettingMapping() {
		return statementEmailSettingMapping;
	}

	public void setStatementEmailSettingMapping(Set<StatementEmailSettingMapping> statementEmailSettingMapping) {
		this.statementEmailSettingMapping = statementEmailSettingMapping;
	}

	/**
	 * The owning side is the `progBatchSeatConfigId` property of `AdmissionSetupPreEligiblity`.
	 * With cascade ALL, pre-eligibility rows in this set are saved and removed along with the
	 * configuration, so removing the configuration also removes them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "progBatchSeatConfigId", cascade = CascadeType.ALL)
	public Set<AdmissionSetupPreEligiblity> getAdmissionSetupPreEligiblity() {
		return admissionSetupPreEligiblity;
	}

	public void setAdmissionSetupPreEligiblity(Set<AdmissionSetupPreEligiblity> admissionSetupPreEligiblity) {
		this.admissionSetupPreEligiblity = admissionSetupPreEligiblity;
	}
	
}
