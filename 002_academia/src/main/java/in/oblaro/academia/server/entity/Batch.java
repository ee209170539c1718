/*
 * Batch is a JPA entity stored in the "batches" table. It holds scalar settings such as dates,
 * seat capacity, credit and course limits, age bounds, rounding and yes/no flags. It has
 * many-to-one links to a calendar, program, period type, intake year, mode of delivery, credit
 * type, three rule sets and two other Batch rows. It also carries many one-to-many child
 * collections, each mapped by the child's "batch" reference. Every method either reads or writes
 * one property or returns a constant, and the persistence provider goes through these getters and
 * setters because the mapping annotations sit on them. Through ICustomDataEntity, custom-field
 * code reads and replaces the eagerly loaded BatchCustomData set without knowing the concrete
 * entity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.BatchCustomData;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("batches_history")
@Entity
@Table(name = "batches")
@SequenceGenerator(name = "generator", sequenceName = "batches_seq")
public class Batch extends BaseEntity implements ICustomDataEntity<BatchCustomData> {
	/**
	 * Plain fields with no annotations; all column names, fetch modes and audit settings are
	 * declared on the matching getters further down.
	 */
	private Calendar calendar;
	private Program program;
	private ProgramPeriodType programPeriodType;
	private String batchName;
	private String printName;
	private Integer seatCapacity;
	private Date startDate;
	private Date tillDate;
	private String maxPeriod;
	private String minPeriod;
	private Boolean hasAdditionalRequirement;
	private String additionalRequirementDetails;
	private Boolean specializationPossible;
	private Float minProgramCredits;
	private Float maxProgramCredits;
	private Integer minProgramCourses;
	private Integer maxProgramCourses;
	private Boolean batchPartTime;
	private Integer minCompulsoryCourses;
	private Integer maxCompulsoryCourses;
	private Integer minOptionalCourses;
	private Integer maxOptionalCourses;
	private Integer programMinAge;
	private Integer programMaxAge;
	private Date ageVerificationDate;
	private DroolRules programEntryCriteria;
	private DroolRules programExitCriteria;
	private Boolean placementProcessRequired;
	private Batch batchOfSucceedingProgram;
	private DroolRules otherRuleApplicable;
	private ModeOfDelivery modeOfDelivery;
	/**
	 * Field initializers such as this one only affect instances built with new. A row loaded from
	 * the database overwrites the value through the setter, so a null column replaces
	 * "GENERIC_RULE" with null.
	 */
	private String sgpaCgpaCalculationRule = "GENERIC_RULE";

	/**
	 * Each collection starts as an empty HashSet, so a freshly constructed, unsaved batch returns
	 * an empty set rather than null. A setter can still replace it with null, and callers that
	 * iterate must then check for null.
	 */
	private Set<QuestionProgramBatch> questionProgramBatches = new HashSet<>(0);
	private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<>(0);
	private Set<ProgramCourseFacultyFee> programCourseFacultyFees = new HashSet<>(0);
	private Set<ProgramCourseGroup> programCourseGroups = new HashSet<>(0);
	private Set<ProgramBatchCourseParam> programBatchCourseParams = new HashSet<>(0);
	private Set<EvaluationPlanBatch> evaluationPlanBatcheses = new HashSet<>(0);
	private Set<StudentAttendance> studentAttendances = new HashSet<>(0);
	private Set<ResourceAcademyLocationProgramBatch> resAcadLocProgBatcheses = new HashSet<>(0);
	private Set<ProgramBatchPeriodConfiguration> progBatchPeriodConfigs = new HashSet<>(0);
	private Set<ProgramBatchStudent> programBatchStudentses = new HashSet<>(0);
	private Set<ProgramPeriodBreakConfig> progPeriodBreakConfigs = new HashSet<>(0);
	private Set<ProgramBatchSeatConfiguration> progBatchSeatConfigs = new HashSet<>(0);
	private Set<DraftGradeDistribution> draftGradeDistributions = new HashSet<>(0);
	private Set<AdmissionEnquiryDetail> admissionEnqDetailses = new HashSet<>(0);
	private Set<ResourceBookingProgram> resourceBookingProgramses = new HashSet<>(0);
	private Set<CourseRelationHistory> courseRelationHistories = new HashSet<>(0);
	private Set<CompletionTransaction> completionTransactionses = new HashSet<>(0);
	private Set<CompletionCheckList> completionCheckLists = new HashSet<>(0);
	private Set<ExamLogistic> examLogisticses = new HashSet<>(0);
	private Set<CompletionCertificate> completionCertificateses = new HashSet<>(0);
	private Set<ProgramCourse> programCourseses = new HashSet<>(0);
	private Set<ProgramBatchCourseSpecial> progBatchCourseSpecials = new HashSet<>(0);
	private Set<SequenceAcademyLocation> seqAcademyLocations = new HashSet<>(0);
	private Set<ProgramRelatedCourse> programRelatedCourses = new HashSet<>(0);
	private Set<ProgramBatchExamCenter> programBatchExamCenters = new HashSet<>(0);
	private Set<EvaluationGroup> evaluationGroups = new HashSet<>(0);
	/**
	 * The capitalised field name does not affect mapping, because the persistent property name
	 * comes from getCourseReadingPeriodDetails, which gives courseReadingPeriodDetails.
	 */
	private Set<CourseReadingPeriodDetail> CourseReadingPeriodDetails = new HashSet<>(0);
	private Set<BatchCustomData> batchCustomDatas = new HashSet<>(0);
	private Set<InvtDistributionList> invtDistributionList = new HashSet<>(0);
	private Set<EvaluationGroupProgramBatches> evaluationGroupProgramBatches = new HashSet<>(0);
	private String faq;
	private Set<EvaluationProgramRank> evaluationProgramRanks = new HashSet<>(0);
	private Set<BatchCourse> batchCourses = new HashSet<>(0);
	/**
	 * The field has the same name as its element type. Inside this class the bare name in an
	 * expression resolves to the field, which the setter relies on.
	 */
	private Set<ScholarshipBatch> ScholarshipBatch = new HashSet<>(0);
	private Set<ManageProgramOutComes> manageProgramOutComes = new HashSet<>(0);
	private Set<BatchStudentClassifications> batchStudentClassifications = new HashSet<>(0);
	private Set<BatchStudentSpecializations> batchSpecializations = new HashSet<>(0);
	private Set<BatchAwardType> batchAwardTypes = new HashSet<>(0);
	/**
	 * These initial values matter for new batches. For example, enquiryEnable maps to a non-null
	 * column and starts as true, so a new batch saved without touching it is written with true
	 * rather than null.
	 */
	private Boolean enquiryEnable = true;
	private String estimatedFees;
	private Boolean isAdvanceConfig;
	private IntakeYear intakeYear;
	/**
	 * A new batch defaults to two-place HALF_UP rounding until the values are changed. Both values
	 * are stored and come back from the row when the batch is loaded.
	 */
	private Integer roundingCount = 2;
	private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;
	/**
	 * Self-reference to another Batch row through the retainBatchId column; it can be null, and
	 * nothing here stops it from pointing at this same batch.
	 */
	private Batch retainBatch;
	private String programName;
	private Boolean isIncludeRepeatedCoursesInCGPA = false;
	private String eligibilityCriteria;
	private Boolean isRetentionApplicable = false;
	/**
	 * Starts at 0f on new instances, so a batch saved without setting it stores 0 rather than
	 * null.
	 */
	private Float cgpaRequired = 0f;
	private Boolean publishInCatalogue;
	private Boolean isFeeApplicable = Boolean.FALSE;
	private Boolean allowMultipleLastPeriods;
	private Integer programBatchSeq;
	private String programBatchPrefix;
	private Integer completionTime;
	private Set<BatchSubHoldCategory> batchSubHoldCategory = new HashSet<>(0);
	private Float minimumCPA;
	private Boolean isTransferCreditFromStudentPortalId = Boolean.FALSE;
	private Set<BatchResultStatus> batchResultStatus = new HashSet<>(0);
	private DropDown creditType;
	private Boolean isEquivalenceCheck = Boolean.FALSE;
	private Integer usCredits;
	private Integer ectsCredits;
	/**
	 * This property maps to the column "isCourseCTMapped", not a column named after the field.
	 * Queries written in SQL must use that column name, while JPQL uses the property name.
	 */
	private Boolean showMappedCoursesforCreditTransfer;

	/**
	 * Simple getter mappings like this one store the value in a column of the same name; a null
	 * Integer is written as SQL NULL.
	 */
	@Column(name = "usCredits")
	public Integer getUsCredits() {
		return usCredits;
	}

	public void setUsCredits(Integer usCredits) {
		this.usCredits = usCredits;
	}

	/**
	 * The blank line between the annotation and the getter does not matter, because the annotation
	 * still applies to getEctsCredits.
	 */
	@Column(name = "ectsCredits")

	public Integer getEctsCredits() {
		return ectsCredits;
	}

	public void setEctsCredits(Integer ectsCredits) {
		this.ectsCredits = ectsCredits;
	}

	/**
	 * The calendar link is excluded from auditing, so history rows do not record which calendar
	 * the batch pointed to at each revision. LAZY means the Calendar is loaded on first access,
	 * which needs an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * Lazy many-to-one through programId. Reading getProgram() outside an open session can fail
	 * when the proxy is first used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programPeriodTypeId")
	public ProgramPeriodType getProgramPeriodType() {
		return programPeriodType;
	}

	public void setProgramPeriodType(ProgramPeriodType programPeriodType) {
		this.programPeriodType = programPeriodType;
	}

	/**
	 * The column is declared with length 50, so generated schemas cap batch names at 50
	 * characters.
	 */
	@Column(name = "batchName", length = 50)
	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	@Column(name = "seatCapacity")
	public Integer getSeatCapacity() {
		return seatCapacity;
	}

	public void setSeatCapacity(Integer seatCapacity) {
		this.seatCapacity = seatCapacity;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on the Date is
	 * dropped when the value is stored.
	 */
	@Temporal(javax.persistence.TemporalType.DATE)
	@Column(name = "startDate", length = 10)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(javax.persistence.TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	/**
	 * The minimum and maximum period are stored as strings of up to 15 characters, not as numbers.
	 * Any comparison between them has to parse them first.
	 */
	@Column(name = "maxPeriod", length = 15)
	public String getMaxPeriod() {
		return maxPeriod;
	}

	public void setMaxPeriod(String maxPeriod) {
		this.maxPeriod = maxPeriod;
	}

	@Column(name = "minPeriod", length = 15)
	public String getMinPeriod() {
		return minPeriod;
	}

	public void setMinPeriod(String minPeriod) {
		this.minPeriod = minPeriod;
	}

	/**
	 * The column is declared non-null while the field has no initializer, so the flag must be set
	 * on a new batch before it is saved. specializationPossible, batchPartTime and
	 * showMappedCoursesforCreditTransfer follow the same rule.
	 */
	@Column(name = "hasAdditionalRequirement", nullable = false)
	public Boolean getHasAdditionalRequirement() {
		return hasAdditionalRequirement;
	}

	public void setHasAdditionalRequirement(Boolean hasAdditionalRequirement) {
		this.hasAdditionalRequirement = hasAdditionalRequirement;
	}

	@Column(name = "additionalRequirementDetails")
	public String getAdditionalRequirementDetails() {
		return additionalRequirementDetails;
	}

	public void setAdditionalRequirementDetails(String additionalRequirementDetails) {
		this.additionalRequirementDetails = additionalRequirementDetails;
	}

	@Column(name = "specializationPossible", nullable = false)
	public Boolean getSpecializationPossible() {
		return specializationPossible;
	}

	public void setSpecializationPossible(Boolean specializationPossible) {
		this.specializationPossible = specializationPossible;
	}

	@Column(name = "minProgramCredits")
	public Float getMinProgramCredits() {
		return minProgramCredits;
	}

	public void setMinProgramCredits(Float minProgramCredits) {
		this.minProgramCredits = minProgramCredits;
	}

	@Column(name = "maxProgramCredits")
	public Float getMaxProgramCredits() {
		return maxProgramCredits;
	}

	public void setMaxProgramCredits(Float maxProgramCredits) {
		this.maxProgramCredits = maxProgramCredits;
	}

	@Column(name = "minProgramCourses")
	public Integer getMinProgramCourses() {
		return minProgramCourses;
	}

	public void setMinProgramCourses(Integer minProgramCourses) {
		this.minProgramCourses = minProgramCourses;
	}

	@Column(name = "maxProgramCourses")
	public Integer getMaxProgramCourses() {
		return maxProgramCourses;
	}

	public void setMaxProgramCourses(Integer maxProgramCourses) {
		this.maxProgramCourses = maxProgramCourses;
	}

	@Column(name = "batchPartTime", nullable = false)
	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	/**
	 * The min/max compulsory and optional course counts are independent nullable columns; nothing
	 * in this class checks that a minimum is not above its maximum.
	 */
	@Column(name = "minCompulsoryCourses")
	public Integer getMinCompulsoryCourses() {
		return this.minCompulsoryCourses;
	}

	public void setMinCompulsoryCourses(Integer minCompulsoryCourses) {
		this.minCompulsoryCourses = minCompulsoryCourses;
	}

	@Column(name = "maxCompulsoryCourses")
	public Integer getMaxCompulsoryCourses() {
		return this.maxCompulsoryCourses;
	}

	public void setMaxCompulsoryCourses(Integer maxCompulsoryCourses) {
		this.maxCompulsoryCourses = maxCompulsoryCourses;
	}

	@Column(name = "minOptionalCourses")
	public Integer getMinOptionalCourses() {
		return this.minOptionalCourses;
	}

	public void setMinOptionalCourses(Integer minOptionalCourses) {
		this.minOptionalCourses = minOptionalCourses;
	}

	@Column(name = "maxOptionalCourses")
	public Integer getMaxOptionalCourses() {
		return this.maxOptionalCourses;
	}

	public void setMaxOptionalCourses(Integer maxOptionalCourses) {
		this.maxOptionalCourses = maxOptionalCourses;
	}

	@Column(name = "programMinAge")
	public Integer getProgramMinAge() {
		return programMinAge;
	}

	public void setProgramMinAge(Integer programMinAge) {
		this.programMinAge = programMinAge;
	}

	@Column(name = "programMaxAge")
	public Integer getProgramMaxAge() {
		return programMaxAge;
	}

	public void setProgramMaxAge(Integer programMaxAge) {
		this.programMaxAge = programMaxAge;
	}

	/**
	 * Stored as a date only, like startDate and tillDate, so any time of day is dropped.
	 */
	@Temporal(javax.persistence.TemporalType.DATE)
	@Column(name = "ageVerificationDate", length = 10)
	public Date getAgeVerificationDate() {
		return ageVerificationDate;
	}

	public void setAgeVerificationDate(Date ageVerificationDate) {
		this.ageVerificationDate = ageVerificationDate;
	}

	/**
	 * This getter has no annotations, but under property access it is still mapped by default to a
	 * column named after the property. The same holds for isAdvanceConfig, roundingCount,
	 * programBatchSeq, programBatchPrefix, completionTime and minimumCPA.
	 */
	public Boolean getPlacementProcessRequired() {
		return placementProcessRequired;
	}

	public void setPlacementProcessRequired(Boolean placementProcessRequired) {
		this.placementProcessRequired = placementProcessRequired;
	}

	/**
	 * mappedBy = "batch" makes each child's batch reference the owning side. Adding a child to
	 * this set alone does not write its foreign key; the child must also point back at this batch.
	 * CascadeType.ALL passes persist, merge and remove on to the children, so removing a batch
	 * also removes every question link in this set. This collection is excluded from auditing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	@NotAudited
	public Set<QuestionProgramBatch> getQuestionProgramBatches() {
		return this.questionProgramBatches;
	}

	public void setQuestionProgramBatches(Set<QuestionProgramBatch> questionProgramBatches) {
		this.questionProgramBatches = questionProgramBatches;
	}

	/**
	 * Same inverse, cascade-all mapping as above but audited, so changes to the child set take
	 * part in the batch's revision history.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<CourseCoveragePlan> getCourseCoveragePlans() {
		return this.courseCoveragePlans;
	}

	public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
		this.courseCoveragePlans = courseCoveragePlans;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramCourseFacultyFee> getProgramCourseFacultyFees() {
		return this.programCourseFacultyFees;
	}

	public void setProgramCourseFacultyFees(Set<ProgramCourseFacultyFee> programCourseFacultyFees) {
		this.programCourseFacultyFees = programCourseFacultyFees;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramCourseGroup> getProgramCourseGroups() {
		return this.programCourseGroups;
	}

	public void setProgramCourseGroups(Set<ProgramCourseGroup> programCourseGroups) {
		this.programCourseGroups = programCourseGroups;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchCourseParam> getProgramBatchCourseParams() {
		return this.programBatchCourseParams;
	}

	public void setProgramBatchCourseParams(Set<ProgramBatchCourseParam> programBatchCourseParams) {
		this.programBatchCourseParams = programBatchCourseParams;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<EvaluationPlanBatch> getEvaluationPlanBatcheses() {
		return this.evaluationPlanBatcheses;
	}

	public void setEvaluationPlanBatcheses(Set<EvaluationPlanBatch> evaluationPlanBatcheses) {
		this.evaluationPlanBatcheses = evaluationPlanBatcheses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<StudentAttendance> getStudentAttendances() {
		return this.studentAttendances;
	}

	public void setStudentAttendances(Set<StudentAttendance> studentAttendances) {
		this.studentAttendances = studentAttendances;
	}

	/**
	 * Not audited, like the question and resource-booking collections; history rows will not show
	 * how this set changed.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	@NotAudited
	public Set<ResourceAcademyLocationProgramBatch> getResAcadLocProgBatcheses() {
		return this.resAcadLocProgBatcheses;
	}

	public void setResAcadLocProgBatcheses(Set<ResourceAcademyLocationProgramBatch> resAcadLocProgBatcheses) {
		this.resAcadLocProgBatcheses = resAcadLocProgBatcheses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchPeriodConfiguration> getProgBatchPeriodConfigs() {
		return this.progBatchPeriodConfigs;
	}

	public void setProgBatchPeriodConfigs(Set<ProgramBatchPeriodConfiguration> progBatchPeriodConfigs) {
		this.progBatchPeriodConfigs = progBatchPeriodConfigs;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchStudent> getProgramBatchStudentses() {
		return this.programBatchStudentses;
	}

	public void setProgramBatchStudentses(Set<ProgramBatchStudent> programBatchStudentses) {
		this.programBatchStudentses = programBatchStudentses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramPeriodBreakConfig> getProgPeriodBreakConfigs() {
		return this.progPeriodBreakConfigs;
	}

	public void setProgPeriodBreakConfigs(Set<ProgramPeriodBreakConfig> progPeriodBreakConfigs) {
		this.progPeriodBreakConfigs = progPeriodBreakConfigs;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchSeatConfiguration> getProgBatchSeatConfigs() {
		return this.progBatchSeatConfigs;
	}

	public void setProgBatchSeatConfigs(Set<ProgramBatchSeatConfiguration> progBatchSeatConfigs) {
		this.progBatchSeatConfigs = progBatchSeatConfigs;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<DraftGradeDistribution> getDraftGradeDistributions() {
		return this.draftGradeDistributions;
	}

	public void setDraftGradeDistributions(Set<DraftGradeDistribution> draftGradeDistributions) {
		this.draftGradeDistributions = draftGradeDistributions;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<AdmissionEnquiryDetail> getAdmissionEnqDetailses() {
		return this.admissionEnqDetailses;
	}

	public void setAdmissionEnqDetailses(Set<AdmissionEnquiryDetail> admissionEnqDetailses) {
		this.admissionEnqDetailses = admissionEnqDetailses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	@NotAudited
	public Set<ResourceBookingProgram> getResourceBookingProgramses() {
		return this.resourceBookingProgramses;
	}

	public void setResourceBookingProgramses(Set<ResourceBookingProgram> resourceBookingProgramses) {
		this.resourceBookingProgramses = resourceBookingProgramses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<CourseRelationHistory> getCourseRelationHistories() {
		return this.courseRelationHistories;
	}

	public void setCourseRelationHistories(Set<CourseRelationHistory> courseRelationHistories) {
		this.courseRelationHistories = courseRelationHistories;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<CompletionTransaction> getCompletionTransactionses() {
		return this.completionTransactionses;
	}

	public void setCompletionTransactionses(Set<CompletionTransaction> completionTransactionses) {
		this.completionTransactionses = completionTransactionses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<CompletionCheckList> getCompletionCheckLists() {
		return this.completionCheckLists;
	}

	public void setCompletionCheckLists(Set<CompletionCheckList> completionCheckLists) {
		this.completionCheckLists = completionCheckLists;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ExamLogistic> getExamLogisticses() {
		return this.examLogisticses;
	}

	public void setExamLogisticses(Set<ExamLogistic> examLogisticses) {
		this.examLogisticses = examLogisticses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<CompletionCertificate> getCompletionCertificateses() {
		return this.completionCertificateses;
	}

	public void setCompletionCertificateses(Set<CompletionCertificate> completionCertificateses) {
		this.completionCertificateses = completionCertificateses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramCourse> getProgramCourseses() {
		return this.programCourseses;
	}

	public void setProgramCourseses(Set<ProgramCourse> programCourseses) {
		this.programCourseses = programCourseses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchCourseSpecial> getProgBatchCourseSpecials() {
		return this.progBatchCourseSpecials;
	}

	public void setProgBatchCourseSpecials(Set<ProgramBatchCourseSpecial> progBatchCourseSpecials) {
		this.progBatchCourseSpecials = progBatchCourseSpecials;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<SequenceAcademyLocation> getSeqAcademyLocations() {
		return this.seqAcademyLocations;
	}

	public void setSeqAcademyLocations(Set<SequenceAcademyLocation> seqAcademyLocations) {
		this.seqAcademyLocations = seqAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramRelatedCourse> getProgramRelatedCourses() {
		return this.programRelatedCourses;
	}

	public void setProgramRelatedCourses(Set<ProgramRelatedCourse> programRelatedCourses) {
		this.programRelatedCourses = programRelatedCourses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ProgramBatchExamCenter> getProgramBatchExamCenters() {
		return programBatchExamCenters;
	}

	public void setProgramBatchExamCenters(Set<ProgramBatchExamCenter> programBatchExamCenters) {
		this.programBatchExamCenters = programBatchExamCenters;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<EvaluationGroup> getEvaluationGroups() {
		return evaluationGroups;
	}

	public void setEvaluationGroups(Set<EvaluationGroup> evaluationGroups) {
		this.evaluationGroups = evaluationGroups;
	}

	/**
	 * This collection has no cascade. Saving or deleting the batch leaves these child rows
	 * untouched, so they must be persisted or removed separately.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<CourseReadingPeriodDetail> getCourseReadingPeriodDetails() {
		return CourseReadingPeriodDetails;
	}

	public void setCourseReadingPeriodDetails(Set<CourseReadingPeriodDetail> courseReadingPeriodDetails) {
		CourseReadingPeriodDetails = courseReadingPeriodDetails;
	}

	/**
	 * Free text limited to 4000 characters by the column definition.
	 */
	@Column(name = "faq", length = 4000)
	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	/**
	 * EAGER fetch loads every custom-data row whenever a batch is loaded. This differs from the
	 * other collections, which load lazily on first access.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<BatchCustomData> getBatchCustomDatas() {
		return batchCustomDatas;
	}

	public void setBatchCustomDatas(Set<BatchCustomData> batchCustomDatas) {
		this.batchCustomDatas = batchCustomDatas;
	}

	/**
	 * Returns the live mapped set rather than a copy, so changes made by the caller act on the
	 * managed collection and its cascade.
	 */
	@Override
	public Set<BatchCustomData> loadCustomData() {
		return this.getBatchCustomDatas();
	}

	/**
	 * Replaces the whole set reference with the argument; the cascade then applies to the new set
	 * when the batch is saved.
	 */
	@Override
	public void insertCustomData(Set<BatchCustomData> batchCustomData) {
		this.setBatchCustomDatas(batchCustomData);
	}

	/**
	 * Tells generic custom-field code which entity class to create for this batch's custom values.
	 */
	@Override
	public Class<BatchCustomData> retrieveCustomDataClass() {
		return BatchCustomData.class;
	}

	/**
	 * Self-reference through a join column that has the same name as the property; the referenced
	 * batch is loaded lazily and may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchOfSucceedingProgram")
	public Batch getBatchOfSucceedingProgram() {
		return batchOfSucceedingProgram;
	}

	public void setBatchOfSucceedingProgram(Batch batchOfSucceedingProgram) {
		this.batchOfSucceedingProgram = batchOfSucceedingProgram;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.BATCH;
	}

	/**
	 * Inverse mapping with no cascade, like the evaluation-group links, ranks and batch courses
	 * that follow; those child rows are managed on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<InvtDistributionList> getInvtDistributionList() {
		return invtDistributionList;
	}

	public void setInvtDistributionList(Set<InvtDistributionList> invtDistributionList) {
		this.invtDistributionList = invtDistributionList;
	}

	@Column(name = "printName")
	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public Boolean getIsAdvanceConfig() {
		return isAdvanceConfig;
	}

	public void setIsAdvanceConfig(Boolean isAdvanceConfig) {
		this.isAdvanceConfig = isAdvanceConfig;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<EvaluationGroupProgramBatches> getEvaluationGroupProgramBatches() {
		return evaluationGroupProgramBatches;
	}

	public void setEvaluationGroupProgramBatches(Set<EvaluationGroupProgramBatches> evaluationGroupProgramBatches) {
		this.evaluationGroupProgramBatches = evaluationGroupProgramBatches;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<EvaluationProgramRank> getEvaluationProgramRanks() {
		return evaluationProgramRanks;
	}

	public void setEvaluationProgramRanks(Set<EvaluationProgramRank> evaluationProgramRanks) {
		this.evaluationProgramRanks = evaluationProgramRanks;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "intakeYearId")
	public IntakeYear getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(IntakeYear intakeYear) {
		this.intakeYear = intakeYear;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<BatchCourse> getBatchCourses() {
		return batchCourses;
	}

	public void setBatchCourses(Set<BatchCourse> batchCourses) {
		this.batchCourses = batchCourses;
	}

	/**
	 * The foreign key to the entry rule set is kept in the batch history, but Envers does not
	 * expect DroolRules itself to be audited; history shows only which rule set was linked, not
	 * its contents at that time.
	 */
	@JoinColumn(name = "entryCriteriaDroolId")
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getProgramEntryCriteria() {
		return programEntryCriteria;
	}

	public void setProgramEntryCriteria(DroolRules programEntryCriteria) {
		this.programEntryCriteria = programEntryCriteria;
	}

	@JoinColumn(name = "exitCriteriaDroolId")
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getProgramExitCriteria() {
		return programExitCriteria;
	}

	public void setProgramExitCriteria(DroolRules programExitCriteria) {
		this.programExitCriteria = programExitCriteria;
	}

	/**
	 * Non-null column; the field's initial value of true covers new batches, but setting it to
	 * null breaks that.
	 */
	@Column(name = "enquiryEnable", nullable = false)
	public Boolean getEnquiryEnable() {
		return enquiryEnable;
	}

	public void setEnquiryEnable(Boolean enquiryEnable) {
		this.enquiryEnable = enquiryEnable;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch")
	public Set<ScholarshipBatch> getScholarshipBatch() {
		return ScholarshipBatch;
	}

	public void setScholarshipBatch(Set<ScholarshipBatch> scholarshipBatch) {
		// The assignment targets the field, because in an expression the bare name resolves to the
		// variable rather than the type.
		ScholarshipBatch = scholarshipBatch;
	}

	/**
	 * EnumType.STRING stores the constant's name. Renaming a RoundingModeEnum constant leaves
	 * existing rows holding a name that no longer matches any constant.
	 */
	@Column(name = "roundingMode")
	@Enumerated(EnumType.STRING)
	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	/**
	 * Together with roundingMode this gives the number of decimal places; the field starts at 2 on
	 * new instances.
	 */
	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "retainBatchId")
	public Batch getRetainBatch() {
		return retainBatch;
	}

	public void setRetainBatch(Batch retainBatch) {
		this.retainBatch = retainBatch;
	}

	/**
	 * Transient on the getter, so programName is never read from or written to the table.
	 */
	@Transient
	public String getProgramName() {
		return programName;
	}

	@Transient
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * Non-null column backed by a field that starts as false, so new batches store false unless a
	 * caller changes it.
	 */
	@Column(name = "isIncludeRepeatedCoursesInCGPA", nullable = false)
	public Boolean getIsIncludeRepeatedCoursesInCGPA() {
		return isIncludeRepeatedCoursesInCGPA;
	}

	public void setIsIncludeRepeatedCoursesInCGPA(Boolean isIncludeRepeatedCoursesInCGPA) {
		this.isIncludeRepeatedCoursesInCGPA = isIncludeRepeatedCoursesInCGPA;
	}

	/**
	 * Same audit setting as the entry and exit rule sets: the link is versioned but the DroolRules
	 * target is not.
	 */
	@JoinColumn(name = "otherRuleApplicableId")
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getOtherRuleApplicable() {
		return otherRuleApplicable;
	}

	public void setOtherRuleApplicable(DroolRules otherRuleApplicable) {
		this.otherRuleApplicable = otherRuleApplicable;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "modeOfDeliveryId")
	public ModeOfDelivery getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(ModeOfDelivery modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	@Column(name = "eligibilityCriteria")
	public String getEligibilityCriteria() {
		return eligibilityCriteria;
	}

	public void setEligibilityCriteria(String eligibilityCriteria) {
		this.eligibilityCriteria = eligibilityCriteria;
	}

	/**
	 * Defaults to false for new batches and maps to a non-null column.
	 */
	@Column(name = "isRetentionApplicable", nullable = false)
	public Boolean getIsRetentionApplicable() {
		return isRetentionApplicable;
	}

	public void setIsRetentionApplicable(Boolean isRetentionApplicable) {
		this.isRetentionApplicable = isRetentionApplicable;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL)
	public Set<ManageProgramOutComes> getManageProgramOutComes() {
		return this.manageProgramOutComes;
	}

	public void setManageProgramOutComes(Set<ManageProgramOutComes> manageProgramOutComes) {
		this.manageProgramOutComes = manageProgramOutComes;
	}

	@Column(name = "cgpaRequired")
	public Float getCgpaRequired() {
		return cgpaRequired;
	}

	public void setCgpaRequired(Float cgpaRequired) {
		this.cgpaRequired = cgpaRequired;
	}

	/**
	 * Stored as a free string, so the column accepts any value, not only "GENERIC_RULE".
	 */
	@Column(name = "sgpaCgpaCalculationRule")
	public String getSgpaCgpaCalculationRule() {
		return sgpaCgpaCalculationRule;
	}

	public void setSgpaCgpaCalculationRule(String sgpaCgpaCalculationRule) {
		this.sgpaCgpaCalculationRule = sgpaCgpaCalculationRule;
	}

	@Column(name = "estimatedFees")
	public String getEstimatedFees() {
		return estimatedFees;
	}

	public void setEstimatedFees(String estimatedFees) {
		this.estimatedFees = estimatedFees;
	}

	@Column(name = "publishInCatalogue")
	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}

	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}

	/**
	 * Starts as FALSE for new batches, but unlike the other flags the column is nullable, so a
	 * null set later is stored as NULL.
	 */
	@Column(name = "isFeeApplicable")
	public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}

	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}

	@Column(name = "allowMultipleLastPeriods")
	public Boolean getAllowMultipleLastPeriods() {
		return allowMultipleLastPeriods;
	}

	public void setAllowMultipleLastPeriods(Boolean allowMultipleLastPeriods) {
		this.allowMultipleLastPeriods = allowMultipleLastPeriods;
	}

	/**
	 * Unannotated sequence number and prefix, mapped by default under property access to columns
	 * named after the properties.
	 */
	public Integer getProgramBatchSeq() {
		return programBatchSeq;
	}

	public void setProgramBatchSeq(Integer programBatchSeq) {
		this.programBatchSeq = programBatchSeq;
	}

	public String getProgramBatchPrefix() {
		return programBatchPrefix;
	}

	public void setProgramBatchPrefix(String programBatchPrefix) {
		this.programBatchPrefix = programBatchPrefix;
	}

	public Integer getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(Integer completionTime) {
		this.completionTime = completionTime;
	}

	/**
	 * orphanRemoval deletes a child row once it leaves this set. To change the contents, edit the
	 * existing set with clear, add or remove rather than replacing it through the setter;
	 * Hibernate rejects an orphan-removal collection that is swapped for a new instance on a
	 * managed entity. The same applies to the result-status, classification, specialization and
	 * award-type sets.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<BatchSubHoldCategory> getBatchSubHoldCategory() {
		return batchSubHoldCategory;
	}

	public void setBatchSubHoldCategory(Set<BatchSubHoldCategory> batchSubHoldCategory) {
		this.batchSubHoldCategory = batchSubHoldCategory;
	}

	public Float getMinimumCPA() {
		return minimumCPA;
	}

	public void setMinimumCPA(Float minimumCPA) {
		this.minimumCPA = minimumCPA;
	}

	/**
	 * Starts as FALSE and maps to a non-null column, so new batches are saved with false unless
	 * changed.
	 */
	@Column(name = "isTransferCreditFromStudentPortalId", nullable = false)
	public Boolean getIsTransferCreditFromStudentPortalId() {
		return isTransferCreditFromStudentPortalId;
	}

	public void setIsTransferCreditFromStudentPortalId(Boolean isTransferCreditFromStudentPortalId) {
		this.isTransferCreditFromStudentPortalId = isTransferCreditFromStudentPortalId;
	}

	/**
	 * Cascade-all with orphan removal: removing a status from the set deletes it on flush, and
	 * deleting the batch deletes every status.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "batch", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<BatchResultStatus> getBatchResultStatus() {
		return batchResultStatus;
	}

	public void setBatchResultStatus(Set<BatchResultStatus> batchResultStatus) {
		this.batchResultStatus = batchResultStatus;
	}

	/**
	 * Lazy link to a DropDown row through creditTypeId; it may be null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creditTypeId")
	public DropDown getCreditType() {
		return creditType;
	}

	public void setCreditType(DropDown creditType) {
		this.creditType = creditType;
	}

	/**
	 * Defaults to FALSE for new instances, matching the non-null column declared here.
	 */
	@Column(name = "isEquivalenceCheck", nullable = false)
	public Boolean getIsEquivalenceCheck() {
		return isEquivalenceCheck;
	}

	public void setIsEquivalenceCheck(Boolean isEquivalenceCheck) {
		this.isEquivalenceCheck = isEquivalenceCheck;
	}

	/**
	 * Declared with the same inverse, cascade-all and orphan-removal settings as the sub-hold
	 * categories, so the same rule holds: each child must reference this batch, and the set must
	 * be changed in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "batch", orphanRemoval = true)
	public Set<BatchStudentClassifications> getBatchStudentClassifications() {
		return batchStudentClassifications;
	}

	public void setBatchStudentClassifications(Set<BatchStudentClassifications> batchStudentClassifications) {
		this.batchStudentClassifications = batchStudentClassifications;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "batch", orphanRemoval = true)
	public Set<BatchStudentSpecializations> getBatchSpecializations() {
		return batchSpecializations;
	}

	public void setBatchSpecializations(Set<BatchStudentSpecializations> batchSpecializations) {
		this.batchSpecializations = batchSpecializations;
	}

	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "batch", orphanRemoval = true)
	public Set<BatchAwardType> getBatchAwardTypes() {
		return batchAwardTypes;
	}

	public void setBatchAwardTypes(Set<BatchAwardType> batchAwardTypes) {
		this.batchAwardTypes = batchAwardTypes;
	}

	/**
	 * The column name isCourseCTMapped differs from the property name. The column is non-null
	 * while the field starts as null, so a value must be set before a new batch is saved.
	 */
	@Column(name = "isCourseCTMapped", nullable = false)
	public Boolean getShowMappedCoursesforCreditTransfer() {
		return showMappedCoursesforCreditTransfer;
	}

	public void setShowMappedCoursesforCreditTransfer(Boolean showMappedCoursesforCreditTransfer) {
		this.showMappedCoursesforCreditTransfer = showMappedCoursesforCreditTransfer;
	}

}
