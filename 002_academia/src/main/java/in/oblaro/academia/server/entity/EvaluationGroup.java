/*
 * Maps one evaluation group to a row of table evaluation_group as a JPA entity, and Hibernate
 * Envers writes changes made through Hibernate into evaluation_group_history. The class only holds
 * state. Scalar settings cover exam dates, batch timing, application windows, rescheduling,
 * ranking rules, approval and age limits. Lazy many-to-one links point to the program, batch, fee
 * plan, distribution mode, approver and academic term, and lazy one-to-many sets hold child rows
 * that carry the foreign key back to this group. No method does more than read or write its own
 * field, so any rule between fields, such as date order, age range or status values, is kept by
 * the code that calls these setters.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
 * Envers adds a revision row to evaluation_group_history for each insert, update or delete of this
 * entity made through Hibernate, so every mapped column here is also a column there. The sequence
 * generator is declared under the name "generator" and backed by evaluation_group_seq, for an id
 * mapping that refers to that name.
 */
@Audited
@AuditTable(value = "evaluation_group_history")
@Entity
@Table(name = "evaluation_group")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_seq")
public class EvaluationGroup extends BaseEntity {

    /**
     * Fields carry no mapping annotations; every column and join setting sits on the matching
     * getter, so a new persistent field needs its annotations there too.
     */
    private Program program;
    private Batch batch;
    private String evaluationStage;
    private FeePlan feePlan;
    private String evaluationGroupCode;
    private String evaluationGroupCodePrintName;
    private Date examdateFrom;
    private Date examdateTill;
    /**
     * These Boolean and Integer wrappers can hold null in memory, and unboxing a null one into a
     * boolean or int throws NullPointerException, even where the column itself is declared not
     * null.
     */
    private Boolean hallTicketGenerationRequired;
    private DistributionMode distributionMode;
    private Integer numberOfBatchesInADay;
    private Date startTimeOfFirstBatch;
    private Integer durationOfEachBatch;
    private Integer intervalBetweenBatches;
    private Boolean whetherMultipleBatches;
    private String centerType;
    private Date feePlanBillingDate;
    private String applicationFlag;
    private Date applicationStartDate;
    private Date applicationTillDate;
    private Boolean whetherOnlineSubmission;
    private Boolean whetherStudentSelectCenter;
    private Boolean whetherStudentReschedule;
    private Boolean studentCanChoosePartOfEvaluationGroup;
    private Date studentRescheduleTillDate;
    private String droolsRuleRanking;
    private String droolsRuleRankingDescription;
    private Boolean whetherResultsApproved;
    private User approver;
    private Integer maxAttempts;
    private Integer ageMin;
    private Integer ageMax;
    private String entryCriteria;
    private String exitCriteria;
    private String entryCriteriaDescription;
    private String exitCriteriaDescription;
    private String evaluationGroupStatus;
    private Boolean isAutoExamSchedule ;
    private Integer noOfDaysToSkip ;

    /**
     * Each collection starts as an empty HashSet, so a new, unsaved group returns an empty set
     * rather than null. The setters below replace the whole set reference, so passing null brings
     * null back from the getter.
     */
    private Set<GroupScheduleBatch> groupScheduleBatches = new HashSet<GroupScheduleBatch>(0);
    private Set<EvaluationGroupSeatType> evaluationGroupSeatTypes = new HashSet<EvaluationGroupSeatType>(0);
    private Set<EvaluationGroupCenter> evaluationGroupCenters = new HashSet<EvaluationGroupCenter>(0);
    private Set<EvaluationGroupScheduleDate> evaluationGroupScheduleDates = new HashSet<EvaluationGroupScheduleDate>(0);
    private Set<ExamTimeSlot> examTimeSlots = new HashSet<ExamTimeSlot>(0);
    private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<EvaluationGroupSequence>(0);
    private Set<EvaluationGroupCriteria> evaluationGroupCriterias = new HashSet<EvaluationGroupCriteria>(0);
    private Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = new HashSet<EvaluationGroupCenterMaster>(0);
    private Set<EvaluationGroupDocument> evaluationGroupDocuments = new HashSet<EvaluationGroupDocument>(0);
    private Set<ExaminationResult> examinationResults = new HashSet<ExaminationResult>(0);
    private Set<ExaminerAllocation> examinerAllocations = new HashSet<ExaminerAllocation>(0);
    private Set<EvaluationGroupProgramBatches> evaluationGroupProgramBatches = new HashSet<>(0);
    private Set<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkip = new HashSet<>(0);
    private AcademicTerm academicTerm;

    /**
     * Loaded lazily, so the returned Program may be a proxy whose data is fetched on first use,
     * which needs the Hibernate session that loaded this group to still be open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    /**
     * This side owns the programId join column, so changing the reference is what rewrites that
     * column when the entity is flushed.
     */
    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Lazy like program: the Batch is fetched on first access, and batchId is written from this
     * reference.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    /**
     * The fee plan link is lazy and owned here through feePlanId; it is stored apart from
     * feePlanBillingDate further down.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
    }

    /**
     * The join column is named hallTicketDistributionModeId, not after the property, so queries on
     * the table must use that column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hallTicketDistributionModeId")
    public DistributionMode getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(DistributionMode distributionMode) {
        this.distributionMode = distributionMode;
    }

    /**
     * Limited to 45 characters in the schema, so a longer stage string overflows the column when
     * the row is written.
     */
    @Column(name = "evaluationStage", length = 45)
    public String getEvaluationStage() {
        return evaluationStage;
    }

    public void setEvaluationStage(String evaluationStage) {
        this.evaluationStage = evaluationStage;
    }

    /**
     * No length is given, so the JPA default of 255 characters applies; the same holds for the
     * other string columns without a length.
     */
    @Column(name = "evaluationGroupCode")
    public String getEvaluationGroupCode() {
        return evaluationGroupCode;
    }

    public void setEvaluationGroupCode(String evaluationGroupCode) {
        this.evaluationGroupCode = evaluationGroupCode;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day on the Date passed in is
     * lost on save. The column is not nullable, so the group cannot be inserted until this is set.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "examdateFrom", nullable = false, length = 10)
    public Date getExamdateFrom() {
        return examdateFrom;
    }

    public void setExamdateFrom(Date examdateFrom) {
        this.examdateFrom = examdateFrom;
    }

    /**
     * Also required and date-only. The entity does not check that it falls on or after
     * examdateFrom.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "examdateTill", nullable = false, length = 10)
    public Date getExamdateTill() {
        return examdateTill;
    }

    public void setExamdateTill(Date examdateTill) {
        this.examdateTill = examdateTill;
    }

    /**
     * Required at the column, so a null here makes the insert fail when the row is flushed.
     */
    @Column(name = "hallTicketGenerationRequired", nullable = false)
    public Boolean getHallTicketGenerationRequired() {
        return hallTicketGenerationRequired;
    }

    public void setHallTicketGenerationRequired(Boolean hallTicketGenerationRequired) {
        this.hallTicketGenerationRequired = hallTicketGenerationRequired;
    }

    @Column(name = "numberOfBatchesInADay")
    public Integer getNumberOfBatchesInADay() {
        return numberOfBatchesInADay;
    }

    public void setNumberOfBatchesInADay(Integer numberOfBatchesInADay) {
        this.numberOfBatchesInADay = numberOfBatchesInADay;
    }

    /**
     * TIMESTAMP keeps the time of day, unlike the DATE columns. The length of 19 matches the width
     * of "yyyy-MM-dd HH:mm:ss", while the date columns use 10 for "yyyy-MM-dd".
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "startTimeOfFirstBatch", length = 19)
    public Date getStartTimeOfFirstBatch() {
        return startTimeOfFirstBatch;
    }

    public void setStartTimeOfFirstBatch(Date startTimeOfFirstBatch) {
        this.startTimeOfFirstBatch = startTimeOfFirstBatch;
    }

    @Column(name = "durationOfEachBatch")
    public Integer getDurationOfEachBatch() {
        return durationOfEachBatch;
    }

    public void setDurationOfEachBatch(Integer durationOfEachBatch) {
        this.durationOfEachBatch = durationOfEachBatch;
    }

    @Column(name = "intervalBetweenBatches")
    public Integer getIntervalBetweenBatches() {
        return intervalBetweenBatches;
    }

    public void setIntervalBetweenBatches(Integer intervalBetweenBatches) {
        this.intervalBetweenBatches = intervalBetweenBatches;
    }

    /**
     * Declared not nullable, so it must be set to true or false before the first save. It is
     * stored apart from numberOfBatchesInADay, which nothing here checks against it.
     */
    @Column(name = "whetherMultipleBatches", nullable = false)
    public Boolean getWhetherMultipleBatches() {
        return whetherMultipleBatches;
    }

    public void setWhetherMultipleBatches(Boolean whetherMultipleBatches) {
        this.whetherMultipleBatches = whetherMultipleBatches;
    }

    @Column(name = "centerType")
    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    /**
     * Date-only, like the exam dates, so a billing date with a time part is truncated to its day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "feePlanBillingDate", length = 10)
    public Date getFeePlanBillingDate() {
        return feePlanBillingDate;
    }

    public void setFeePlanBillingDate(Date feePlanBillingDate) {
        this.feePlanBillingDate = feePlanBillingDate;
    }

    @Column(name = "applicationFlag")
    public String getApplicationFlag() {
        return applicationFlag;
    }

    public void setApplicationFlag(String applicationFlag) {
        this.applicationFlag = applicationFlag;
    }

    /**
     * Together with applicationTillDate this gives the application window, held as two independent
     * day values with no order enforced here.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "applicationStartDate", length = 10)
    public Date getApplicationStartDate() {
        return applicationStartDate;
    }

    public void setApplicationStartDate(Date applicationStartDate) {
        this.applicationStartDate = applicationStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "applicationTillDate", length = 10)
    public Date getApplicationTillDate() {
        return applicationTillDate;
    }

    public void setApplicationTillDate(Date applicationTillDate) {
        this.applicationTillDate = applicationTillDate;
    }

    /**
     * Nullable flag, so a stored row can have it unset, and a caller must treat null separately
     * from false.
     */
    @Column(name = "whetherOnlineSubmission")
    public Boolean getWhetherOnlineSubmission() {
        return whetherOnlineSubmission;
    }

    public void setWhetherOnlineSubmission(Boolean whetherOnlineSubmission) {
        this.whetherOnlineSubmission = whetherOnlineSubmission;
    }

    @Column(name = "whetherStudentSelectCenter")
    public Boolean getWhetherStudentSelectCenter() {
        return whetherStudentSelectCenter;
    }

    public void setWhetherStudentSelectCenter(Boolean whetherStudentSelectCenter) {
        this.whetherStudentSelectCenter = whetherStudentSelectCenter;
    }

    /**
     * The flag and studentRescheduleTillDate are separate columns, so a cutoff date can remain
     * stored while rescheduling is switched off.
     */
    @Column(name = "whetherStudentReschedule")
    public Boolean getWhetherStudentReschedule() {
        return whetherStudentReschedule;
    }

    public void setWhetherStudentReschedule(Boolean whetherStudentReschedule) {
        this.whetherStudentReschedule = whetherStudentReschedule;
    }

    @Column(name = "studentCanChoosePartOfEvaluationGroup")
    public Boolean getStudentCanChoosePartOfEvaluationGroup() {
        return studentCanChoosePartOfEvaluationGroup;
    }

    public void setStudentCanChoosePartOfEvaluationGroup(Boolean studentCanChoosePartOfEvaluationGroup) {
        this.studentCanChoosePartOfEvaluationGroup = studentCanChoosePartOfEvaluationGroup;
    }

    /**
     * Date-only reschedule cutoff; null is allowed by the mapping.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "studentRescheduleTillDate", length = 10)
    public Date getStudentRescheduleTillDate() {
        return studentRescheduleTillDate;
    }

    public void setStudentRescheduleTillDate(Date studentRescheduleTillDate) {
        this.studentRescheduleTillDate = studentRescheduleTillDate;
    }

    /**
     * Held as plain text in a column of default length; nothing in this entity parses or checks
     * the rule content.
     */
    @Column(name = "droolsRuleRanking")
    public String getDroolsRuleRanking() {
        return droolsRuleRanking;
    }

    public void setDroolsRuleRanking(String droolsRuleRanking) {
        this.droolsRuleRanking = droolsRuleRanking;
    }

    @Column(name = "droolsRuleRankingDescription")
    public String getDroolsRuleRankingDescription() {
        return droolsRuleRankingDescription;
    }

    public void setDroolsRuleRankingDescription(String droolsRuleRankingDescription) {
        this.droolsRuleRankingDescription = droolsRuleRankingDescription;
    }

    /**
     * The approval flag and the approver link are set independently, so one can be changed without
     * the other.
     */
    @Column(name = "whetherResultsApproved")
    public Boolean getWhetherResultsApproved() {
        return whetherResultsApproved;
    }

    public void setWhetherResultsApproved(Boolean whetherResultsApproved) {
        this.whetherResultsApproved = whetherResultsApproved;
    }

    /**
     * Lazy link owned through approverId; the User is loaded on first access within an open
     * session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approverId")
    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    /**
     * Nullable Integer, so callers must allow for an unset attempt limit.
     */
    @Column(name = "maxAttempts")
    public Integer getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(Integer maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    /**
     * ageMin and ageMax are stored as separate nullable integers, so either bound may be absent.
     * No order between them is enforced here.
     */
    @Column(name = "ageMin")
    public Integer getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(Integer ageMin) {
        this.ageMin = ageMin;
    }

    @Column(name = "ageMax")
    public Integer getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(Integer ageMax) {
        this.ageMax = ageMax;
    }

    /**
     * The criteria strings and their descriptions are four separate columns, with no link kept
     * between each criterion and its description.
     */
    @Column(name = "entryCriteria")
    public String getEntryCriteria() {
        return entryCriteria;
    }

    public void setEntryCriteria(String entryCriteria) {
        this.entryCriteria = entryCriteria;
    }

    @Column(name = "exitCriteria")
    public String getExitCriteria() {
        return exitCriteria;
    }

    public void setExitCriteria(String exitCriteria) {
        this.exitCriteria = exitCriteria;
    }

    @Column(name = "entryCriteriaDescription")
    public String getEntryCriteriaDescription() {
        return entryCriteriaDescription;
    }

    public void setEntryCriteriaDescription(String entryCriteriaDescription) {
        this.entryCriteriaDescription = entryCriteriaDescription;
    }

    @Column(name = "exitCriteriaDescription")
    public String getExitCriteriaDescription() {
        return exitCriteriaDescription;
    }

    public void setExitCriteriaDescription(String exitCriteriaDescription) {
        this.exitCriteriaDescription = exitCriteriaDescription;
    }

    /**
     * Free-text status with the default length; the entity does not restrict the values it
     * accepts.
     */
    @Column(name = "evaluationGroupStatus")
    public String getEvaluationGroupStatus() {
        return evaluationGroupStatus;
    }

    public void setEvaluationGroupStatus(String evaluationGroupStatus) {
        this.evaluationGroupStatus = evaluationGroupStatus;
    }

    /**
     * mappedBy makes GroupScheduleBatch.evaluationGroup the owning side, so adding a child only to
     * this set writes nothing. The child's evaluationGroup must be set for the foreign key to be
     * stored. Every one-to-many set below follows the same rule.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<GroupScheduleBatch> getGroupScheduleBatches() {
        return groupScheduleBatches;
    }

    public void setGroupScheduleBatches(Set<GroupScheduleBatch> groupScheduleBatches) {
        this.groupScheduleBatches = groupScheduleBatches;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupSeatType> getEvaluationGroupSeatTypes() {
        return evaluationGroupSeatTypes;
    }

    public void setEvaluationGroupSeatTypes(Set<EvaluationGroupSeatType> evaluationGroupSeatTypes) {
        this.evaluationGroupSeatTypes = evaluationGroupSeatTypes;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupCenter> getEvaluationGroupCenters() {
        return evaluationGroupCenters;
    }

    public void setEvaluationGroupCenters(Set<EvaluationGroupCenter> evaluationGroupCenters) {
        this.evaluationGroupCenters = evaluationGroupCenters;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupScheduleDate> getEvaluationGroupScheduleDates() {
        return evaluationGroupScheduleDates;
    }

    public void setEvaluationGroupScheduleDates(Set<EvaluationGroupScheduleDate> evaluationGroupScheduleDates) {
        this.evaluationGroupScheduleDates = evaluationGroupScheduleDates;
    }

    /**
     * Lazy like the other sets; reading it outside an open session throws once it is a
     * Hibernate-managed collection.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<ExamTimeSlot> getExamTimeSlots() {
        return examTimeSlots;
    }

    public void setExamTimeSlots(Set<ExamTimeSlot> examTimeSlots) {
        this.examTimeSlots = examTimeSlots;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
        return evaluationGroupSequences;
    }

    public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
        this.evaluationGroupSequences = evaluationGroupSequences;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupCriteria> getEvaluationGroupCriterias() {
        return evaluationGroupCriterias;
    }

    public void setEvaluationGroupCriterias(Set<EvaluationGroupCriteria> evaluationGroupCriterias) {
        this.evaluationGroupCriterias = evaluationGroupCriterias;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupCenterMaster> getEvaluationGroupCenterMasters() {
        return evaluationGroupCenterMasters;
    }

    public void setEvaluationGroupCenterMasters(Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters) {
        this.evaluationGroupCenterMasters = evaluationGroupCenterMasters;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupDocument> getEvaluationGroupDocuments() {
        return evaluationGroupDocuments;
    }

    public void setEvaluationGroupDocuments(Set<EvaluationGroupDocument> evaluationGroupDocuments) {
        this.evaluationGroupDocuments = evaluationGroupDocuments;
    }

    /**
     * Results for this group are reached through the ExaminationResult side; this set is read-only
     * in effect, because the mapping owns nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<ExaminationResult> getExaminationResults() {
        return examinationResults;
    }

    public void setExaminationResults(Set<ExaminationResult> examinationResults) {
        this.examinationResults = examinationResults;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<ExaminerAllocation> getExaminerAllocations() {
        return examinerAllocations;
    }

    public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
        this.examinerAllocations = examinerAllocations;
    }

    /**
     * The field uses the diamond form of HashSet but behaves like the other sets: empty on a new
     * instance and owned by the child's evaluationGroup.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupProgramBatches> getEvaluationGroupProgramBatches() {
        return evaluationGroupProgramBatches;
    }

    public void setEvaluationGroupProgramBatches(Set<EvaluationGroupProgramBatches> evaluationGroupProgramBatches) {
        this.evaluationGroupProgramBatches = evaluationGroupProgramBatches;
    }

    /**
     * Lazy link owned through academicTermId, loaded on first access.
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
     * The printable form is stored in its own column, separate from evaluationGroupCode, and
     * neither is derived from the other here.
     */
    @Column(name = "evaluationGroupCodePrintName")
    public String getEvaluationGroupCodePrintName() {
        return evaluationGroupCodePrintName;
    }

    public void setEvaluationGroupCodePrintName(String evaluationGroupCodePrintName) {
        this.evaluationGroupCodePrintName = evaluationGroupCodePrintName;
    }

    public Boolean getIsAutoExamSchedule() {
        return isAutoExamSchedule;
    }

    public void setIsAutoExamSchedule(Boolean isAutoExamSchedule) {
        this.isAutoExamSchedule = isAutoExamSchedule;
    }

    /**
     * Mapped by default like isAutoExamSchedule. Being an Integer, it may be null on rows saved
     * without it.
     */
    public Integer getNoOfDaysToSkip() {
        return noOfDaysToSkip;
    }

    public void setNoOfDaysToSkip(Integer noOfDaysToSkip) {
        this.noOfDaysToSkip = noOfDaysToSkip;
    }

    /**
     * The count in noOfDaysToSkip and the rows in this set are stored separately, and nothing here
     * keeps the count equal to the set's size.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroup")
    public Set<EvaluationGroupDaysToSkip> getEvaluationGroupDaysToSkip() {
        return evaluationGroupDaysToSkip;
    }

    public void setEvaluationGroupDaysToSkip(Set<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkip) {
        this.evaluationGroupDaysToSkip = evaluationGroupDaysToSkip;
    }

}
