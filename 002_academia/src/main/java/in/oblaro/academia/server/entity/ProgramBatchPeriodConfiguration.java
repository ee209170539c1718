/*
 * Persistent, audited record of one period within a program batch: its dates and time windows,
 * course and credit limits, promotion thresholds, notification flags, links to rule records and
 * users, and the many child records scoped to that period. Mapping annotations sit on the getters,
 * so each getter and setter pair defines one column or relation, and the fields hold no logic
 * beyond a few defaults. Most child collections are inverse sides named by mappedBy, so a link is
 * stored through the child's own reference, while some cascade every operation from this record.
 * Custom field values pass through the ICustomDataEntity methods, which read and replace one
 * eagerly loaded set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Envers writes each change to this entity as a revision row in prog_batch_period_config_history,
 * while the current row lives in prog_batch_period_config. The sequence generator is registered
 * under the name generator, so an identifier mapping that refers to that name draws its values
 * from prog_batch_period_config_seq.
 */
@Audited
@AuditTable(value="prog_batch_period_config_history")
@Entity
@Table(name = "prog_batch_period_config"
        )
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_period_config_seq")
public class ProgramBatchPeriodConfiguration extends BaseEntity implements ICustomDataEntity<ProgramBatchPeriodCustomData>{
    private Batch batch;
    private Integer programPeriodSeq;
    private String programPeriodName;
    private String printName;
    private Date programPeriodStart;
    private Date programPeriodEnd;
    /**
     * These single-character flags map to length-1 columns; which characters count as yes or no is
     * decided by callers, since nothing in this class checks the value.
     */
    private Character programPeriodAutoPromotion;
    private Character programPeriodExternalPromotion;
    private Character programPeriodStartNotify;
    private String programPeriodStartMessageType;
    private User programPeriodResponsible;
    private Character programPeriodEndNotify;
    private String programPeriodEndMessageType;
    private String programPeriodRankBasis;
    private Integer minCourses;
    private Integer maxCourses;
    /**
     * Credit bounds are Float rather than Integer, so fractional credits such as 3.5 can be
     * stored; the upper bound is named maxCredit in the field, the getter and the column alike.
     */
    private Float minCredits;
    private Float maxCredit;
    private DroolRules entryCriteriaQuery;
    private DroolRules exitCriteriaQuery;
    private Boolean whetherPlacementPeriod;
    private Date studentCourseSelectionStartDate;
    private Date studentCourseSelectionEndDate;
    private Date enrollmentLastDate;
    private Date kysStartDate;
    private Date kysEndDate;
    private Boolean isCurrentPeriodOfProgram;
    private Boolean isLastPeriodOfProgram;
    /**
     * Starts false on a new instance, so an unsaved period reads as not billed rather than null; a
     * row loaded from the database carries whatever its column holds, including null.
     */
    private Boolean courseLevelBillingDone = false;
    private Float minResidenceCredits;
    private PlacementType placementType;
    private ProgramBatchPeriodConfiguration equivalentPeriod;
    /**
     * Collections start as empty sets with capacity 0, so a newly built instance can be iterated
     * and added to without null checks; on load the persistence provider supplies its own
     * collections through the setters.
     */
    private Set<DeficitCreditTransaction> deficitCreditTransactions = new HashSet<DeficitCreditTransaction>(0);
    private Set<CourseHistoryOne> courseHistoryOnes = new HashSet<CourseHistoryOne>(0);
    private Set<EvaluationTypeProgram> evaluationTypePrograms = new HashSet<EvaluationTypeProgram>(0);
    private Set<ProgramBatchCourseParam> programBatchCourseParams = new HashSet<ProgramBatchCourseParam>(0);
    private Set<StudentCourseEnrollment> studentCourseEnrollments = new HashSet<StudentCourseEnrollment>(0);
    private Set<ProgramBatchCourseDetail> programBatchCourseDetails = new HashSet<ProgramBatchCourseDetail>(0);
    private Set<ProgramBatchExam> programBatchExams = new HashSet<ProgramBatchExam>(0);
    private Set<ProgramSetDeadline> programSetDeadlines = new HashSet<ProgramSetDeadline>(0);
    private Set<CourseHomeWorkAssignment> courseHomeWorkAssignments = new HashSet<CourseHomeWorkAssignment>(0);
    private Set<ProgramBatchStudent> programBatchStudents = new HashSet<ProgramBatchStudent>(0);
    private Set<ProgramPeriodSequence> programPeriodSequences = new HashSet<ProgramPeriodSequence>(0);
    private Set<Section> sectionses = new HashSet<Section>(0);
    /**
     * The field name starts with a capital letter, but the mapping is on
     * getCourseReadingPeriodDetails, so the property name used in queries and mappedBy references
     * is courseReadingPeriodDetails.
     */
    private Set<CourseReadingPeriodDetail> CourseReadingPeriodDetails = new HashSet<>(0);
    private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<CourseCoveragePlan>(0);
    private Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules = new HashSet<FeePlanSubmissionSchedule>(0);
    private Set<ProgramBatchPeriodCustomData> programBatchPeriodCustomDatas = new HashSet<ProgramBatchPeriodCustomData>(0);
    private Set<InvtDistributionList> invtDistributionList = new HashSet<InvtDistributionList>(0);
    private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<EvaluationGroupSequence>(0);
    private Set<EvaluationPeriodRank> evaluationPeriodRanks = new HashSet<EvaluationPeriodRank>(0);
    private Set<PeriodTermDefinition> periodTermDefinitions = new HashSet<PeriodTermDefinition>(0);
    private Set<SectionGroupPeriod> sectionGroupPeriods = new HashSet<SectionGroupPeriod>(0);
    private Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails = new HashSet<ProgramBatchPeriodStatusDetails>(0);
    private Set<ProgramBatchCampusDetails> programBatchCampusDetails = new HashSet<ProgramBatchCampusDetails>(0);
    private Set<ProgramBatchPeriodActivityDateDetails> programBatchPeriodActivityDateDetails = new HashSet<ProgramBatchPeriodActivityDateDetails>(0);
    private Set<ServiceRequestSetupDates> serviceRequestSetupDates = new HashSet<ServiceRequestSetupDates>(0);
    private Set<StudentJourney> studentJourney = new HashSet<StudentJourney>(0);
    private ProgramBatchPeriodConfiguration succeedingPeriod;
    private Boolean whetherOptionalPeriod;
    private Set<OptionalPeriodEnrollment> optionalPeriodEnrollments = new HashSet<>(0);
    private AcademicTerm academicTerm;
    private Boolean specializationReq;
    /**
     * Selection start and end times are kept apart from the selection dates, so a window boundary
     * needs both the date field and the matching time field.
     */
    private Date studentCourseSelectionStartTime;
    private Date studentCourseSelectionEndTime;
    private DroolRules droolId;
    private PeriodYear periodYear;
    private Float minimumCreditsForPromotion;
    private Float minimumCGPAForPromotion;
    /**
     * Defaults to false, so a new period counts all courses rather than only promotional ones
     * until a caller sets otherwise.
     */
    private Boolean considerOnlyPromotionalCourses = false;
    private Boolean registrationProcessReq;
    private RegistrationTermSetupDetail registrationTermSetupDetail;
    private Date examCancellationApplicableFromDate;
    private Date examCancellationApplicableTillDate;
    private Float minimumSGPAForPromotion;
    private Boolean isPromotionParamCourseType;
    private Set<ProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails = new HashSet<>(0);
    private AcademyLocation offeredAtAL;
    private User administrator;
    private Boolean isStudentJourneyPeriodSequesnce;
    private ComputerUserArea computerUserArea;
    private Boolean isPromotionCourseCreditType = false;
    /**
     * Unlike the other collections this one has no initial set, so a new, unsaved instance returns
     * null from getBillHeaders and callers must check before iterating.
     */
    private Set<BillHeader> billHeaders;
    private Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = new HashSet<>(0);
    /**
     * Defaults to true for a new instance; loaded rows take the stored column value instead.
     */
    private Boolean enrolledDirectly = true;
    private String attestationLineOne;
    private String attestationLineTwo;
    private String printNameInFrench;
    private String printNameInSpanish;
    private Set<RequestTypeProgramPeriodMapping> requestTypeProgramPeriodMapping = new HashSet<>(0);
    private Set<ProformaInvoice> proformaInvoice = new HashSet<>(0);
    private Resource classRoom;

    /**
     * Lazy many-to-one through the roomId column; the Resource is fetched only when first
     * accessed, which needs an open persistence session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "roomId")
    public Resource getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(Resource classRoom) {
        this.classRoom = classRoom;
    }

    /**
     * Inverse side of the link held by ProformaInvoice.programBatchPeriodConfig; adding an invoice
     * here alone does not set its foreign key, the invoice's own reference must point at this
     * period.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfig")
    public Set<ProformaInvoice> getProformaInvoice() {
        return proformaInvoice;
    }

    public void setProformaInvoice(Set<ProformaInvoice> proformaInvoice) {
        this.proformaInvoice = proformaInvoice;
    }

    /**
     * Print names for other languages sit in their own columns; nothing here falls back to
     * printName when they are empty.
     */
    @Column(name = "printNameInFrench")
    public String getPrintNameInFrench() {
        return printNameInFrench;
    }

    public void setPrintNameInFrench(String printNameInFrench) {
        this.printNameInFrench = printNameInFrench;
    }

    @Column(name = "printNameInSpanish")
    public String getPrintNameInSpanish() {
        return printNameInSpanish;
    }

    public void setPrintNameInSpanish(String printNameInSpanish) {
        this.printNameInSpanish = printNameInSpanish;
    }

    /**
     * No fetch attribute is given, so the JPA default for one-to-many, lazy loading, applies, the
     * same as the collections that state it.
     */
    @OneToMany(mappedBy = "programBatchPeriodConfig")
    public Set<BillHeader> getBillHeaders() {
        return billHeaders;
    }

    public void setBillHeaders(Set<BillHeader> billHeaders) {
        this.billHeaders = billHeaders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy ="programBatchPeriodConfiguration")
    public Set<OptionalPeriodEnrollment> getOptionalPeriodEnrollments() {
        return optionalPeriodEnrollments;
    }

    public void setOptionalPeriodEnrollments(Set<OptionalPeriodEnrollment> optionalPeriodEnrollments) {
        this.optionalPeriodEnrollments = optionalPeriodEnrollments;
    }

    /**
     * Owning side of the link to the batch, stored in programBatchId and loaded lazily; the period
     * rows of one batch all point at it through this column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchId"
    )
    public Batch getBatch() {
        return this.batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }
    /**
     * Position of this period within its program, kept as a plain integer column; nothing in this
     * class keeps it unique or contiguous across the batch.
     */
    @Column(name = "programPeriodSeq"
    )
    public Integer getProgramPeriodSeq() {
        return this.programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }
    @Column(name = "programPeriodName"
    )
    public String getProgramPeriodName() {
        return this.programPeriodName;
    }

    public void setProgramPeriodName(String programPeriodName) {
        this.programPeriodName = programPeriodName;
    }
    /**
     * TemporalType.DATE stores only the calendar day, so a value holding 14:30 on some day reads
     * back as midnight of that day; the period end below is stored the same way.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "programPeriodStart"
    )
    public Date getProgramPeriodStart() {
        return this.programPeriodStart;
    }

    public void setProgramPeriodStart(Date programPeriodStart) {
        this.programPeriodStart = programPeriodStart;
    }
    @Temporal(TemporalType.DATE)
    @Column(name = "programPeriodEnd"
    )
    public Date getProgramPeriodEnd() {
        return this.programPeriodEnd;
    }

    public void setProgramPeriodEnd(Date programPeriodEnd) {
        this.programPeriodEnd = programPeriodEnd;
    }
    /**
     * Stored as one character; a multi-character value cannot fit this column.
     */
    @Column(name = "programPeriodAutoPromotion"
            , length = 1
    )
    public Character getProgramPeriodAutoPromotion() {
        return this.programPeriodAutoPromotion;
    }

    public void setProgramPeriodAutoPromotion(Character programPeriodAutoPromotion) {
        this.programPeriodAutoPromotion = programPeriodAutoPromotion;
    }
    @Column(name = "programPeriodExternalPromotion"
            , length = 1
    )
    public Character getProgramPeriodExternalPromotion() {
        return this.programPeriodExternalPromotion;
    }

    public void setProgramPeriodExternalPromotion(Character programPeriodExternalPromotion) {
        this.programPeriodExternalPromotion = programPeriodExternalPromotion;
    }
    @Column(name = "programPeriodStartNotify"
            , length = 1
    )
    public Character getProgramPeriodStartNotify() {
        return this.programPeriodStartNotify;
    }

    public void setProgramPeriodStartNotify(Character programPeriodStartNotify) {
        this.programPeriodStartNotify = programPeriodStartNotify;
    }
    @Column(name = "programPeriodStartMessageType"
    )
    public String getProgramPeriodStartMessageType() {
        return this.programPeriodStartMessageType;
    }

    public void setProgramPeriodStartMessageType(String programPeriodStartMessageType) {
        this.programPeriodStartMessageType = programPeriodStartMessageType;
    }

    @Column(name = "programPeriodEndNotify"
            , length = 1
    )
    public Character getProgramPeriodEndNotify() {
        return this.programPeriodEndNotify;
    }

    public void setProgramPeriodEndNotify(Character programPeriodEndNotify) {
        this.programPeriodEndNotify = programPeriodEndNotify;
    }
    @Column(name = "programPeriodEndMessageType"
    )
    public String getProgramPeriodEndMessageType() {
        return this.programPeriodEndMessageType;
    }

    public void setProgramPeriodEndMessageType(String programPeriodEndMessageType) {
        this.programPeriodEndMessageType = programPeriodEndMessageType;
    }

    /**
     * NotNull applies only when validation runs with CreateGroup or UpdateGroup, and reports with
     * Error severity; the column holds at most 20 characters.
     */
    @Column(name = "programPeriodRankBasis"
            , length = 20
    )
    @NotNull(message = "programPeriodRankBasis_null", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    public String getProgramPeriodRankBasis() {
        return this.programPeriodRankBasis;
    }

    public void setProgramPeriodRankBasis(String programPeriodRankBasis) {
        this.programPeriodRankBasis = programPeriodRankBasis;
    } @Column(name = "minCourses"
    )
    @NotNull(message = "minCourses_null", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    public Integer getMinCourses() {
        // Both course limits must be non-null under the Create and Update validation groups;
        // nothing here checks that minCourses does not exceed maxCourses.
        return this.minCourses;
    }

    public void setMinCourses(Integer minCourses) {
        this.minCourses = minCourses;
    }
    @Column(name = "maxCourses"
    )
    @NotNull(message = "maxCourses_null", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    public Integer getMaxCourses() {
        return this.maxCourses;
    }

    public void setMaxCourses(Integer maxCourses) {
        this.maxCourses = maxCourses;
    }

    /**
     * Credit limits carry the same group-bound NotNull rule as the course limits, and likewise
     * have no check that the minimum stays below the maximum.
     */
    @Column(name = "minCredits"
    )
    @NotNull(message = "minCredits_null", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    public Float getMinCredits() {
        return this.minCredits;
    }

    public void setMinCredits(Float minCredits) {
        this.minCredits = minCredits;
    }
    @Column(name = "maxCredit"
    )
    @NotNull(message = "maxCredit_null", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
    public Float getMaxCredit() {
        return this.maxCredit;
    }

    public void setMaxCredit(Float maxCredit) {
        this.maxCredit = maxCredit;
    }

    /**
     * NOT_AUDITED makes Envers record only the foreign key in revisions and resolve the current
     * DroolRules row when history is read, so the rule record itself needs no audit table.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "entryCriteriaQuery")
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DroolRules getEntryCriteriaQuery() {
        return this.entryCriteriaQuery;
    }

    public void setEntryCriteriaQuery(DroolRules entryCriteriaQuery) {
        this.entryCriteriaQuery = entryCriteriaQuery;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "exitCriteriaQuery"
    )
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DroolRules getExitCriteriaQuery() {
        return this.exitCriteriaQuery;
    }

    public void setExitCriteriaQuery(DroolRules exitCriteriaQuery) {
        this.exitCriteriaQuery = exitCriteriaQuery;
    }

    /**
     * The column is declared non-null but the field has no default, so a new instance should have
     * this set before it is saved.
     */
    @Column(name = "whetherPlacementPeriod", nullable = false
    )
    public Boolean getWhetherPlacementPeriod() {
        return this.whetherPlacementPeriod;
    }

    public void setWhetherPlacementPeriod(Boolean whetherPlacementPeriod) {
        this.whetherPlacementPeriod = whetherPlacementPeriod;
    }

    /**
     * Each LAZY one-to-many below with mappedBy is the inverse side: the named field on the child
     * owns the foreign key, so changing only this set is not persisted.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<DeficitCreditTransaction> getDeficitCreditTransactions() {
        return this.deficitCreditTransactions;
    }

    public void setDeficitCreditTransactions(Set<DeficitCreditTransaction> deficitCreditTransactions) {
        this.deficitCreditTransactions = deficitCreditTransactions;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<CourseHistoryOne> getCourseHistoryOnes() {
        return this.courseHistoryOnes;
    }

    public void setCourseHistoryOnes(Set<CourseHistoryOne> courseHistoryOnes) {
        this.courseHistoryOnes = courseHistoryOnes;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<EvaluationTypeProgram> getEvaluationTypePrograms() {
        return this.evaluationTypePrograms;
    }

    public void setEvaluationTypePrograms(Set<EvaluationTypeProgram> evaluationTypePrograms) {
        this.evaluationTypePrograms = evaluationTypePrograms;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<ProgramBatchCourseParam> getProgramBatchCourseParams() {
        return this.programBatchCourseParams;
    }

    public void setProgramBatchCourseParams(Set<ProgramBatchCourseParam> programBatchCourseParams) {
        this.programBatchCourseParams = programBatchCourseParams;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<StudentCourseEnrollment> getStudentCourseEnrollments() {
        return this.studentCourseEnrollments;
    }

    public void setStudentCourseEnrollments(Set<StudentCourseEnrollment> studentCourseEnrollments) {
        this.studentCourseEnrollments = studentCourseEnrollments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<ProgramBatchCourseDetail> getProgramBatchCourseDetails() {
        return this.programBatchCourseDetails;
    }

    public void setProgramBatchCourseDetails(Set<ProgramBatchCourseDetail> programBatchCourseDetails) {
        this.programBatchCourseDetails = programBatchCourseDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<ProgramBatchExam> getProgramBatchExams() {
        return this.programBatchExams;
    }

    public void setProgramBatchExams(Set<ProgramBatchExam> programBatchExams) {
        this.programBatchExams = programBatchExams;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<ProgramSetDeadline> getProgramSetDeadlines() {
        return this.programSetDeadlines;
    }

    public void setProgramSetDeadlines(Set<ProgramSetDeadline> programSetDeadlines) {
        this.programSetDeadlines = programSetDeadlines;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<CourseHomeWorkAssignment> getCourseHomeWorkAssignments() {
        return this.courseHomeWorkAssignments;
    }

    public void setCourseHomeWorkAssignments(Set<CourseHomeWorkAssignment> courseHomeWorkAssignments) {
        this.courseHomeWorkAssignments = courseHomeWorkAssignments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<ProgramBatchStudent> getProgramBatchStudents() {
        return this.programBatchStudents;
    }

    public void setProgramBatchStudents(Set<ProgramBatchStudent> programBatchStudents) {
        this.programBatchStudents = programBatchStudents;
    }
    /**
     * CascadeType.ALL passes persist, merge, remove and refresh to every ProgramPeriodSequence in
     * this set, so removing the period also removes them.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration", cascade = CascadeType.ALL)
    public Set<ProgramPeriodSequence> getProgramPeriodSequences() {
        return this.programPeriodSequences;
    }

    public void setProgramPeriodSequences(Set<ProgramPeriodSequence> programPeriodSequences) {
        this.programPeriodSequences = programPeriodSequences;
    }
    /**
     * Lazy link to the responsible user in column programPeriodResponsible, separate from the
     * administrator link further down, which also targets User.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programPeriodResponsible"
    )
    public User getProgramPeriodResponsible() {
        return this.programPeriodResponsible;
    }

    public void setProgramPeriodResponsible(User programPeriodResponsible) {
        this.programPeriodResponsible = programPeriodResponsible;
    }

    /**
     * Sections are linked through their period field and cascade fully, so sections added here are
     * saved with the period and removed with it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period",cascade = CascadeType.ALL)
    public Set<Section> getSectionses() {
        return this.sectionses;
    }

    public void setSectionses(Set<Section> sectionses) {
        this.sectionses = sectionses;
    }

    /**
     * mappedBy names differ between child types: period, programBatchPeriodConfig,
     * programBatchPeriodConfiguration, programPeriodConfig or setupPeriod; each must match the
     * field on that child class.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
	public Set<CourseReadingPeriodDetail> getCourseReadingPeriodDetails() {
		return CourseReadingPeriodDetails;
	}

	public void setCourseReadingPeriodDetails(Set<CourseReadingPeriodDetail> courseReadingPeriodDetails) {
		CourseReadingPeriodDetails = courseReadingPeriodDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<CourseCoveragePlan> getCourseCoveragePlans() {
        return this.courseCoveragePlans;
    }

    public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
        this.courseCoveragePlans = courseCoveragePlans;
    }

    /**
     * Course selection start and end are date-only columns; the time-of-day bounds are in
     * studentCourseSelectionStartTime and studentCourseSelectionEndTime.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "studentCourseSelectionStartDate", length = 10)
    public Date getStudentCourseSelectionStartDate() {
        return studentCourseSelectionStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "studentCourseSelectionEndDate", length = 10)
    public Date getStudentCourseSelectionEndDate() {
        return studentCourseSelectionEndDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "enrollmentLastDate", length = 10)
    public Date getEnrollmentLastDate() {
        return enrollmentLastDate;
    }

    /**
     * Setters for the three selection and enrollment dates sit after their getters; they only
     * assign and do not check that start precedes end.
     */
    public void setStudentCourseSelectionStartDate(Date studentCourseSelectionStartDate) {
        this.studentCourseSelectionStartDate = studentCourseSelectionStartDate;
    }

    public void setStudentCourseSelectionEndDate(Date studentCourseSelectionEndDate) {
        this.studentCourseSelectionEndDate = studentCourseSelectionEndDate;
    }

    public void setEnrollmentLastDate(Date enrollmentLastDate) {
        this.enrollmentLastDate = enrollmentLastDate;
    } @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfig")
    public Set<FeePlanSubmissionSchedule> getFeePlanSubmissionSchedules() {
        // Inverse side of FeePlanSubmissionSchedule.programBatchPeriodConfig, loaded lazily.
        return this.feePlanSubmissionSchedules;
    }

    public void setFeePlanSubmissionSchedules(Set<FeePlanSubmissionSchedule> feePlanSubmissionSchedules) {
        this.feePlanSubmissionSchedules = feePlanSubmissionSchedules;
    }

    /**
     * Stored in column KYSStartDate as a date without time; KYSEndDate below follows the same
     * rule.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "KYSStartDate", length = 10)
    public Date getKysStartDate() {
        return kysStartDate;
    }

    public void setKysStartDate(Date kysStartDate) {
        this.kysStartDate = kysStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "KYSEndDate", length = 10)
    public Date getKysEndDate() {
        return kysEndDate;
    }

    public void setKysEndDate(Date kysEndDate) {
        this.kysEndDate = kysEndDate;
    }

    /**
     * EAGER with CascadeType.ALL: custom data loads together with every period and is saved or
     * removed along with it.
     */
    @OneToMany(fetch =FetchType.EAGER, mappedBy = "programBatchPeriodConfig",cascade =CascadeType.ALL )
    public Set< ProgramBatchPeriodCustomData> getProgramBatchPeriodCustomDatas() {
        return programBatchPeriodCustomDatas;
    }

    public void setProgramBatchPeriodCustomDatas(Set< ProgramBatchPeriodCustomData> programBatchPeriodCustomDatas) {
        this.programBatchPeriodCustomDatas = programBatchPeriodCustomDatas;
    }

    /**
     * Hands the custom field framework the same set held by this entity, not a copy, so changes to
     * the returned set change this entity's collection.
     */
    @Override
    public Set<ProgramBatchPeriodCustomData> loadCustomData() {
        return getProgramBatchPeriodCustomDatas();
    }

    /**
     * Replaces the whole set reference; members of the old set that are left out are not deleted
     * by cascade, because this relation has no orphanRemoval.
     */
    @Override
    public void insertCustomData(Set<ProgramBatchPeriodCustomData> programBatchPeriodCustomData) {
        setProgramBatchPeriodCustomDatas(programBatchPeriodCustomData);
    }

    /**
     * Tells generic custom field code which concrete class to build for this entity's custom data.
     */
    @Override
    public Class<ProgramBatchPeriodCustomData> retrieveCustomDataClass() {
        return ProgramBatchPeriodCustomData.class;
    }

    /**
     * Two flags marking the period's place in its program; nothing here keeps only one period of a
     * batch marked current or last.
     */
    @Column(name = "isCurrentPeriodOfProgram")
    public Boolean getIsCurrentPeriodOfProgram() {
        return isCurrentPeriodOfProgram;
    }

    @Column(name = "isLastPeriodOfProgram")
    public Boolean getIsLastPeriodOfProgram() {
        return isLastPeriodOfProgram;
    }

    public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
        this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
    }

    public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
        this.isLastPeriodOfProgram = isLastPeriodOfProgram;
    }

    /**
     * Stored as-is; the false default set on the field applies only to new instances.
     */
    @Column(name = "courseLevelBillingDone")
    public Boolean getCourseLevelBillingDone() {
        return courseLevelBillingDone;
    }

    public void setCourseLevelBillingDone(Boolean courseLevelBillingDone) {
        this.courseLevelBillingDone = courseLevelBillingDone;
    }

    /**
     * Transient keeps this getter out of the mapping; without it, property-based mapping would
     * look for a column for it.
     */
    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.PROG_BATCH_PERIOD_CONFIG;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<InvtDistributionList> getInvtDistributionList() {
        return invtDistributionList;
    }

    public void setInvtDistributionList(Set<InvtDistributionList> invtDistributionList) {
        this.invtDistributionList = invtDistributionList;
    }

    /**
     * Display name for printing, stored separately from programPeriodName so the two can differ.
     */
    @Column(name="printName")
    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    /**
     * Lazy link through placementTypeId; it can be set independently of whetherPlacementPeriod, as
     * nothing here ties the two together.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "placementTypeId")
    public PlacementType getPlacementType() {
        return placementType;
    }

    public void setPlacementType(PlacementType placementType) {
        this.placementType = placementType;
    }

    /**
     * Self-reference to another period row via equivalentPeriodId; the target may be any period,
     * including one of another batch, as nothing here restricts it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "equivalentPeriodId")
    public ProgramBatchPeriodConfiguration getEquivalentPeriod() {
        return equivalentPeriod;
    }

    public void setEquivalentPeriod(ProgramBatchPeriodConfiguration equivalentPeriod) {
        this.equivalentPeriod = equivalentPeriod;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
        return evaluationGroupSequences;
    }

    public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
        this.evaluationGroupSequences = evaluationGroupSequences;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<EvaluationPeriodRank> getEvaluationPeriodRanks() {
        return evaluationPeriodRanks;
    }

    public void setEvaluationPeriodRanks(Set<EvaluationPeriodRank> evaluationPeriodRanks) {
        this.evaluationPeriodRanks = evaluationPeriodRanks;
    }
    /**
     * Self-reference through succeedingPeriodId, so periods can be chained by following
     * getSucceedingPeriod repeatedly; a null ends the chain, and nothing here prevents a cycle.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "succeedingPeriodId")
    public ProgramBatchPeriodConfiguration getSucceedingPeriod() {
        return succeedingPeriod;
    }

    public void setSucceedingPeriod(ProgramBatchPeriodConfiguration succeedingPeriod) {
        this.succeedingPeriod = succeedingPeriod;
    }

    /**
     * Nullable Boolean, so callers should treat null and false alike only if their own logic does.
     */
    @Column(name = "whetherOptionalPeriod")
    public Boolean getWhetherOptionalPeriod() {
        return whetherOptionalPeriod;
    }

    public void setWhetherOptionalPeriod(Boolean whetherOptionalPeriod) {
        this.whetherOptionalPeriod = whetherOptionalPeriod;
    }

    /**
     * Lazy link to the academic term through academicTermId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academicTermId")
    public AcademicTerm getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(AcademicTerm academicTerm) {
        this.academicTerm = academicTerm;
    }

    /**
     * The property is specializationReq but the column is specializationRequired; queries use the
     * property name, SQL the column name.
     */
    @Column(name = "specializationRequired")
    public Boolean getSpecializationReq() {
        return specializationReq;
    }

    public void setSpecializationReq(Boolean specializationReq) {
        this.specializationReq = specializationReq;
    }

    /**
     * TemporalType.TIME keeps only the time of day, dropping the date part; with no Column
     * annotation the column name comes from the property name.
     */
    @Temporal(TemporalType.TIME)
    public Date getStudentCourseSelectionStartTime() {
        return studentCourseSelectionStartTime;
    }

    public void setStudentCourseSelectionStartTime(Date studentCourseSelectionStartTime) {
        this.studentCourseSelectionStartTime = studentCourseSelectionStartTime;
    }

    @Temporal(TemporalType.TIME)
    public Date getStudentCourseSelectionEndTime() {
        return studentCourseSelectionEndTime;
    }

    public void setStudentCourseSelectionEndTime(Date studentCourseSelectionEndTime) {
        this.studentCourseSelectionEndTime = studentCourseSelectionEndTime;
    }

    /**
     * Term definitions link back through their period field; loaded lazily.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<PeriodTermDefinition> getPeriodTermDefinitions() {
        return periodTermDefinitions;
    }

    public void setPeriodTermDefinitions(Set<PeriodTermDefinition> periodTermDefinitions) {
        this.periodTermDefinitions = periodTermDefinitions;
    }

    /**
     * Rule link through column droolId with the same NOT_AUDITED handling as the entry and exit
     * criteria; the getter returns the DroolRules object, not an identifier.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "droolId" )
    @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
    public DroolRules getDroolId() {
        return droolId;
    }

    public void setDroolId(DroolRules droolId) {
        this.droolId = droolId;
    }

    /**
     * Stored flag for promotion counting; the false default applies only before the first load or
     * save.
     */
    @Column(name = "considerOnlyPromotionalCourses")
    public Boolean getConsiderOnlyPromotionalCourses() {
        return considerOnlyPromotionalCourses;
    }

    public void setConsiderOnlyPromotionalCourses(Boolean considerOnlyPromotionalCourses) {
        this.considerOnlyPromotionalCourses = considerOnlyPromotionalCourses;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<SectionGroupPeriod> getSectionGroupPeriods() {
        return sectionGroupPeriods;
    }

    public void setSectionGroupPeriods(Set<SectionGroupPeriod> sectionGroupPeriods) {
        this.sectionGroupPeriods = sectionGroupPeriods;
    }

    /**
     * Lazy link through periodYearId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodYearId")
    public PeriodYear getPeriodYear() {
        return periodYear;
    }

    public void setPeriodYear(PeriodYear periodYear) {
        this.periodYear = periodYear;
    }

    /**
     * Promotion thresholds are nullable Floats; null and 0.0 are distinct values here, so callers
     * must decide whether null means no threshold.
     */
    @Column(name = "minimumCreditsForPromotion")
    public Float getMinimumCreditsForPromotion() {
        return minimumCreditsForPromotion;
    }

    public void setMinimumCreditsForPromotion(Float minimumCreditsForPromotion) {
        this.minimumCreditsForPromotion = minimumCreditsForPromotion;
    }

    @Column(name = "minimumCGPAForPromotion")
    public Float getMinimumCGPAForPromotion() {
        return minimumCGPAForPromotion;
    }

    public void setMinimumCGPAForPromotion(Float minimumCGPAForPromotion) {
        this.minimumCGPAForPromotion = minimumCGPAForPromotion;
    }

    /**
     * Nullable Boolean stored in registrationProcessReq; used together with
     * registrationTermSetupDetail below only by callers, as nothing here links them.
     */
    @Column(name = "registrationProcessReq")
    public Boolean getRegistrationProcessReq() {
        return registrationProcessReq;
    }

    public void setRegistrationProcessReq(Boolean registrationProcessReq) {
        this.registrationProcessReq = registrationProcessReq;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "registrationTermSetupDetailId")
    public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
        return registrationTermSetupDetail;
    }

    public void setRegistrationTermSetupDetail(RegistrationTermSetupDetail registrationTermSetupDetail) {
        this.registrationTermSetupDetail = registrationTermSetupDetail;
    }

    /**
     * Start and end of the exam cancellation window, both date-only; nothing here checks that the
     * start date precedes the end date.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "examCancellationApplicableFromDate")
    public Date getExamCancellationApplicableFromDate() {
        return examCancellationApplicableFromDate;
    }

    public void setExamCancellationApplicableFromDate(Date examCancellationApplicableFromDate) {
        this.examCancellationApplicableFromDate = examCancellationApplicableFromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "examCancellationApplicableTillDate")
    public Date getExamCancellationApplicableTillDate() {
        return examCancellationApplicableTillDate;
    }

    public void setExamCancellationApplicableTillDate(Date examCancellationApplicableTillDate) {
        this.examCancellationApplicableTillDate = examCancellationApplicableTillDate;
    }

    /**
     * No Column annotation, so under property-based mapping this persists under a default column
     * name taken from the property.
     */
    public Float getMinimumSGPAForPromotion() {
        return minimumSGPAForPromotion;
    }

    public void setMinimumSGPAForPromotion(Float minimumSGPAForPromotion) {
        this.minimumSGPAForPromotion = minimumSGPAForPromotion;
    }

    /**
     * Unannotated like minimumSGPAForPromotion, so its column name also follows the property name.
     */
    public Boolean getIsPromotionParamCourseType() {
        return isPromotionParamCourseType;
    }

    public void setIsPromotionParamCourseType(Boolean isPromotionParamCourseType) {
        this.isPromotionParamCourseType = isPromotionParamCourseType;
    }

    /**
     * The setter for offeredAtAL comes after the promotion criteria relation below; the link is
     * lazy through offeredAtALId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "offeredAtALId")
    public AcademyLocation getOfferedAtAL() {
        return offeredAtAL;
    }

    /**
     * orphanRemoval deletes criteria rows dropped from this set; on a loaded instance, modify the
     * existing set in place, since Hibernate rejects a managed entity whose delete-orphan
     * collection was swapped for a new set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails() {
        return progBatchPeriodPromotionCriteriaDetails;
    }

    public void setProgBatchPeriodPromotionCriteriaDetails(Set<ProgBatchPeriodPromotionCriteriaDetails> progBatchPeriodPromotionCriteriaDetails) {
        this.progBatchPeriodPromotionCriteriaDetails = progBatchPeriodPromotionCriteriaDetails;
    }

    public void setOfferedAtAL(AcademyLocation offeredAtAL) {
        this.offeredAtAL = offeredAtAL;
    }

    /**
     * Second User link, through administratorId, independent of programPeriodResponsible.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "administratorId")
    public User getAdministrator() {
        return administrator;
    }

    public void setAdministrator(User administrator) {
        this.administrator = administrator;
    }
    /**
     * Status rows link back through programPeriodConfig and share the cascade and orphan-removal
     * rule above, so removing a row from this set deletes it.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programPeriodConfig", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodStatusDetails() {
        return programBatchPeriodStatusDetails;
    }

    public void setProgramBatchPeriodStatusDetails(Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetails) {
        this.programBatchPeriodStatusDetails = programBatchPeriodStatusDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programPeriodConfig", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<ProgramBatchCampusDetails> getProgramBatchCampusDetails() {
        return programBatchCampusDetails;
    }

    public void setProgramBatchCampusDetails(Set<ProgramBatchCampusDetails> programBatchCampusDetails) {
        this.programBatchCampusDetails = programBatchCampusDetails;
    }

    /**
     * Column name matches the property spelling exactly; renaming either side breaks the mapping.
     */
    @Column (name = "isStudentJourneyPeriodSequesnce")
    public Boolean getIsStudentJourneyPeriodSequesnce() {
        return isStudentJourneyPeriodSequesnce;
    }

    public void setIsStudentJourneyPeriodSequesnce(Boolean isStudentJourneyPeriodSequesnce) {
        this.isStudentJourneyPeriodSequesnce = isStudentJourneyPeriodSequesnce;
    }
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programPeriodConfig", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<ProgramBatchPeriodActivityDateDetails> getProgramBatchPeriodActivityDateDetails() {
        return programBatchPeriodActivityDateDetails;
    }

    public void setProgramBatchPeriodActivityDateDetails(Set<ProgramBatchPeriodActivityDateDetails> programBatchPeriodActivityDateDetails) {
        this.programBatchPeriodActivityDateDetails = programBatchPeriodActivityDateDetails;
    }
    /**
     * Service request dates cascade fully and orphans are deleted; the child field is
     * programBatchPeriodConfig, unlike the programPeriodConfig used just above.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfig", cascade = CascadeType.ALL,orphanRemoval = true)
    public Set<ServiceRequestSetupDates> getServiceRequestSetupDates() {
        return serviceRequestSetupDates;
    }

    public void setServiceRequestSetupDates(Set<ServiceRequestSetupDates> serviceRequestSetupDates) {
        this.serviceRequestSetupDates = serviceRequestSetupDates;
    }
    /**
     * Lazy link through computerUserAreaId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "computerUserAreaId")
    public ComputerUserArea getComputerUserArea() {
        return computerUserArea;
    }

    public void setComputerUserArea(ComputerUserArea computerUserArea) {
        this.computerUserArea = computerUserArea;
    }

    /**
     * Defaults to false for new instances and has no Column annotation, so its column name comes
     * from the property name.
     */
    public Boolean getIsPromotionCourseCreditType() {
        return isPromotionCourseCreditType;
    }

    public void setIsPromotionCourseCreditType(Boolean isPromotionCourseCreditType) {
        this.isPromotionCourseCreditType = isPromotionCourseCreditType;
    }

    /**
     * Student journeys are linked through their period field; loaded lazily, no cascade.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<StudentJourney> getStudentJourney() {
        return studentJourney;
    }

    public void setStudentJourney(Set<StudentJourney> studentJourney) {
        this.studentJourney = studentJourney;
    }

    /**
     * Unannotated Float, so it maps to a column named after the property and may be null.
     */
    public Float getMinResidenceCredits() {
        return minResidenceCredits;
    }

    public void setMinResidenceCredits(Float minResidenceCredits) {
        this.minResidenceCredits = minResidenceCredits;
    }

    /**
     * Inverse side through the child's period field, with no cascade, so saving the period does
     * not save new members of this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "period")
    public Set<PromotionCriteriaRulesCourses> getPromotionCriteriaRulesCourses() {
        return promotionCriteriaRulesCourses;
    }

    /**
     * A null argument is replaced by a new empty set, so the getter never returns null: after
     * setPromotionCriteriaRulesCourses(null), getPromotionCriteriaRulesCourses().size() is 0.
     */
    public void setPromotionCriteriaRulesCourses(Set<PromotionCriteriaRulesCourses> courses) {
        this.promotionCriteriaRulesCourses = courses != null ? courses : new HashSet<>();
    }

    /**
     * Defaults to true on new instances; a null stored in the column overrides that default on
     * load.
     */
    @Column(name = "enrolledDirectly")
    public Boolean getEnrolledDirectly() {
        return enrolledDirectly;
    }

    public void setEnrolledDirectly(Boolean enrolledDirectly) {
        this.enrolledDirectly = enrolledDirectly;
    }

    /**
     * The two attestation lines are independent nullable strings in their own columns.
     */
    @Column(name = "attestationLineOne")
    public String getAttestationLineOne() {
        return attestationLineOne;
    }

    public void setAttestationLineOne(String attestationLineOne) {
        this.attestationLineOne = attestationLineOne;
    }

    @Column(name = "attestationLineTwo")
    public String getAttestationLineTwo() {
        return attestationLineTwo;
    }

    public void setAttestationLineTwo(String attestationLineTwo) {
        this.attestationLineTwo = attestationLineTwo;
    }

    /**
     * Mappings link back through the child's setupPeriod field and cascade every operation, but
     * without orphanRemoval, so removing an entry from this set leaves its row in place.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "setupPeriod", cascade = CascadeType.ALL)
    public Set<RequestTypeProgramPeriodMapping> getRequestTypeProgramPeriodMapping() {
        return requestTypeProgramPeriodMapping;
    }

    public void setRequestTypeProgramPeriodMapping(Set<RequestTypeProgramPeriodMapping> requestTypeProgramPeriodMapping) {
        this.requestTypeProgramPeriodMapping = requestTypeProgramPeriodMapping;
    }
}
