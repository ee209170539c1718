/*
 * Holds one evaluation plan as a JPA entity in the evaluation_plan table, and Hibernate Envers
 * writes each change into evaluation_plan_history. A plan links to a course, an external course, a
 * category, an academic term, an optional Drools rule set and a parent plan it inherits from. It
 * is also the inverse side of many one-to-many links whose children point back through their own
 * evaluationPlan property. The other properties are plan settings such as marking method,
 * rounding, result publishing and remark and ATKT flags, and most of them get a default when a new
 * instance is built. The class has no logic beyond these field defaults; each accessor stores or
 * returns its field unchanged.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EvaluationPlanCalculationStatusEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Envers writes a row into evaluation_plan_history for each revision that changes this entity. Ids
 * come from the generator named generator, which is backed by the database sequence
 * evaluation_plan_seq. Every mapping annotation in this class is on a getter, not a field, so a
 * new persistent property should be mapped by annotating its getter the same way.
 */
@Audited
@AuditTable(value = "evaluation_plan_history")
@Entity
@Table(name = "evaluation_plan")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_seq")
public class EvaluationPlan extends BaseEntity {

    /**
     * These are free-form strings with no enum behind them. The column mappings of
     * evaluationPlanType and evaluationStage declare length 45, so the database may reject a
     * longer value when it is flushed.
     */
    private String evaluationPlanType;
    private String evaluationStage;
    private Course course;
    private String evaluationPlanNumber;
    private String externalOrganizationName;

    private ExternalCourseMaster externalCourseMaster;
    private EvaluationPlanOtherCategory evaluationPlanOtherCategory;
    /**
     * This field has no default and stays null until set, as do isWeightagesRelevant,
     * whetherCalculateAverage and requiredAllEventForAtkt. Unboxing any of them into a boolean
     * without a null check throws NullPointerException.
     */
    private Boolean whetherInheritplan;
    /**
     * This is the parent plan this one inherits from, stored in the inheritFromEvaluationPlan
     * column; evaluationPlans below is the reverse view of the same link.
     */
    private EvaluationPlan evaluationPlan;
    private Boolean isWeightagesRelevant;
    private String status;
    /**
     * Boolean defaults like this one apply only to a newly constructed plan. A plan loaded from
     * the database takes the stored column value instead, and that value may be null where the
     * column allows it.
     */
    private Boolean isLongDistance = false;
    private Boolean whetherPlanTransferCredit = false;
    private MarkingMethod markingMethod;
    private String printNameInMarksheet;
    private String marksOrGrade;
    private String gradeType;
    private String minMarksOrGrade;
    private String maxMarksOrGrade;
    /**
     * A new plan starts with HALF_UP as the rounding mode and 2 as the rounding count. Only the
     * mode has an enum mapping; the count is a plain Integer.
     */
    private RoundingModeEnum roundingMode = RoundingModeEnum.HALF_UP;
    private Integer roundingCount = 2;
    private Boolean whetherDynamicScheme = false;
    private AcademicTerm academicTerm;
    /**
     * Each collection starts as an empty set, so a newly built plan can be iterated or added to
     * without a null check. A setter can still replace a set with null, and iterating it after
     * that throws.
     */
    private Set<CourseHomeWorkAssignment> courseHomeWorkAssignments = new HashSet<CourseHomeWorkAssignment>(0);
    private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<EvaluationGroupSequence>(0);
    private Set<ExamLogistic> examLogistics = new HashSet<ExamLogistic>(0);
    private Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes = new HashSet<EvaluationPlanLevelOne>(0);
    private Set<EvaluationTypeProgram> evaluationTypePrograms = new HashSet<EvaluationTypeProgram>(0);
    private Set<EvaluationTypeCourse> evaluationTypeCourses = new HashSet<EvaluationTypeCourse>(0);
    private Set<SequenceAcademyLocation> sequenceAcademyLocations = new HashSet<SequenceAcademyLocation>(0);
    private Set<EvaluationPlan> evaluationPlans = new HashSet<EvaluationPlan>(0);
    private Set<MarkSheet> markSheets=new HashSet<MarkSheet>(0);
    private Set<DraftGradeDistribution> draftGradeDistributions=new HashSet<DraftGradeDistribution>(0);
    private Set<EvaluationPlanRank> evaluationPlanRanks = new HashSet<EvaluationPlanRank>(0);

    private Set<EvaluationRule> evaluationRules = new HashSet<EvaluationRule>(0);

    private Set<EvaluationPlanCourses> evaluationPlanCourses = new HashSet<EvaluationPlanCourses>(0);

    private Set<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations = new HashSet<EvaluationPlanAcademyLocation>(0);

    private Integer totalAcademyLocation = 0;
    private Integer totalCourse = 0;
    private Integer  totalCourseVariant = 0;
    private Integer totalEvaluationType = 0;
    private Integer totalEvaluationSubType = 0;
    private Integer totalEvaluationMethod = 0;
    private Integer totalEvent = 0;
    private Integer totalProgram = 0;
    private Integer totalSection = 0;

    private Boolean whetherCalculateAverage;
    private String resultCalculationMethod;

    private Boolean whetherDroolApplicable = false;

    // Drools object
    private DroolRules droolRule;

    /**
     * The calculation status is a plain code string, not an enum column, and it starts as the code
     * name of PENDING. Because it is a String, any value can be written here and stored.
     */
    private String resultCalculationStatus = EvaluationPlanCalculationStatusEnum.PENDING.getCodeName();
    
    private Boolean whetherRemark = false;
    
    private Boolean remarkOnlyAssessment = false;
    
    /**
     * A new plan publishes results by default, with ADMIN_APPROVAL as the publish mode.
     */
    private Boolean isResultPublish = true;
    private ResultPublishModeEnum resultPublishMode = ResultPublishModeEnum.ADMIN_APPROVAL;

    private Boolean considerforProgramTotal = Boolean.FALSE;

    private Boolean whetherConsiderAbsentAsFail = Boolean.FALSE;

    /**
     * This starts as the code name of OPEN from EvaluationPlanStatusEnum and is kept as a string,
     * so the enum does not restrict later values.
     */
    private String remarkDefaultStatus = EvaluationPlanStatusEnum.OPEN.toCodeName();

    private Boolean whetherInheritCourses = Boolean.FALSE;
    // This flag indicates all events are compulsory to calculate the ATKT
    private Boolean requiredAllEventForAtkt;

    /**
     * Unlike most flags here, this one defaults to true for a new plan, as do
     * whetherManualCourseLevelRemark and considerOpenForMarkEntry.
     */
    private Boolean whetherTotalEventWeightageC = true;

    private Boolean whetherTimetableRequired = false;

    private Boolean whetherManualCourseLevelRemark = true;

    private Boolean considerOpenForMarkEntry = true;

    private Boolean resultInProgressTillCompleteMarkEntry = false;
    
    private Boolean marksAndGradeSubmission = false;

    private Boolean autoUnmapAtktStudent = false;
    
    

    /**
     * The link is lazy, so the returned Course may be an uninitialised Hibernate proxy, and
     * reading its fields after the session closes throws LazyInitializationException. This side
     * owns the courseId column, so calling the setter is what changes the stored link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * No optional=false is declared, so the link may stay null; it is stored in the
	 * externalCourseId column and loaded lazily like the course.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "externalCourseId")
    public ExternalCourseMaster getExternalCourseMaster() {
        return externalCourseMaster;
    }

    public void setExternalCourseMaster(ExternalCourseMaster externalCourseMaster) {
        this.externalCourseMaster = externalCourseMaster;
    }

    @ManyToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="categoryId")
    public EvaluationPlanOtherCategory getEvaluationPlanOtherCategory() {
        return evaluationPlanOtherCategory;
    }

    public void setEvaluationPlanOtherCategory(EvaluationPlanOtherCategory evaluationPlanOtherCategory) {
        this.evaluationPlanOtherCategory = evaluationPlanOtherCategory;
    }

    /**
     * This is the owning side of the self-reference. Setting a parent here and flushing writes
     * inheritFromEvaluationPlan; adding this plan to the parent's evaluationPlans set alone writes
     * nothing.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "inheritFromEvaluationPlan")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@Column(name = "evaluationPlanType", length = 45)
	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

    @Column(name="evaluationStage",length = 45)
    public String getEvaluationStage() {
        return evaluationStage;
    }

    public void setEvaluationStage(String evaluationStage) {
        this.evaluationStage = evaluationStage;
    }

	@Column(name = "whetherInheritplan")
	public Boolean getWhetherInheritplan() {
		return whetherInheritplan;
	}

	public void setWhetherInheritplan(Boolean whetherInheritplan) {
		this.whetherInheritplan = whetherInheritplan;
	}

	/**
	 * The plan number column declares length 255, much wider than the 45-character type, stage and
	 * status columns.
	 */
	@Column(name = "evaluationPlanNumber", length = 255)
	public String getEvaluationPlanNumber() {
		return evaluationPlanNumber;
	}

	public void setEvaluationPlanNumber(String evaluationPlanNumber) {
		this.evaluationPlanNumber = evaluationPlanNumber;
	}

	/**
	 * The column mapping declares length 50 for this name.
	 */
	@Column(name = "externalOrganizationName", length = 50)
	public String getExternalOrganizationName() {
		return externalOrganizationName;
	}

	public void setExternalOrganizationName(String externalOrganizationName) {
		this.externalOrganizationName = externalOrganizationName;
	}

	@Column(name = "isWeightagesRelevant")
	public Boolean getIsWeightagesRelevant() {
		return isWeightagesRelevant;
	}

	public void setIsWeightagesRelevant(Boolean isWeightagesRelevant) {
		this.isWeightagesRelevant = isWeightagesRelevant;
	}

	/**
	 * This is the inverse side: mappedBy makes the child's evaluationPlan property the owner, so
	 * the link changes only when that child property is set. The set is loaded on first access
	 * within an open session. The other one-to-many getters below follow the same pattern, and
	 * none declares a cascade, so saving a plan does not save new children added to these sets.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<CourseHomeWorkAssignment> getCourseHomeWorkAssignments() {
		return courseHomeWorkAssignments;
	}

	public void setCourseHomeWorkAssignments(Set<CourseHomeWorkAssignment> courseHomeWorkAssignments) {
		this.courseHomeWorkAssignments = courseHomeWorkAssignments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
		return evaluationGroupSequences;
	}

	public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
		this.evaluationGroupSequences = evaluationGroupSequences;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<ExamLogistic> getExamLogistics() {
		return examLogistics;
	}

	public void setExamLogistics(Set<ExamLogistic> examLogistics) {
		this.examLogistics = examLogistics;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationPlanLevelOne> getEvaluationPlanLevelOnes() {
		return evaluationPlanLevelOnes;
	}

	public void setEvaluationPlanLevelOnes(Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes) {
		this.evaluationPlanLevelOnes = evaluationPlanLevelOnes;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationTypeProgram> getEvaluationTypePrograms() {
		return evaluationTypePrograms;
	}

	public void setEvaluationTypePrograms(Set<EvaluationTypeProgram> evaluationTypePrograms) {
		this.evaluationTypePrograms = evaluationTypePrograms;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationTypeCourse> getEvaluationTypeCourses() {
		return evaluationTypeCourses;
	}

	public void setEvaluationTypeCourses(Set<EvaluationTypeCourse> evaluationTypeCourses) {
		this.evaluationTypeCourses = evaluationTypeCourses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<SequenceAcademyLocation> getSequenceAcademyLocations() {
		return sequenceAcademyLocations;
	}

	public void setSequenceAcademyLocations(Set<SequenceAcademyLocation> sequenceAcademyLocations) {
		this.sequenceAcademyLocations = sequenceAcademyLocations;
	}

	/**
	 * This set holds the plans whose inheritFromEvaluationPlan column names this plan, so both
	 * ends of the link live in the same table. It is read-only in effect; to re-parent a plan,
	 * call setEvaluationPlan on the child.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationPlan> getEvaluationPlans() {
		return evaluationPlans;
	}

	public void setEvaluationPlans(Set<EvaluationPlan> evaluationPlans) {
		this.evaluationPlans = evaluationPlans;
	}

	/**
	 * Status has no default and no enum mapping, so any code string of up to the declared 45
	 * characters is accepted.
	 */
	@Column(name = "status", length = 45)
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

	@Column(name = "isLongDistance")
	public Boolean getIsLongDistance() {
		return isLongDistance;
	}

	public void setIsLongDistance(Boolean isLongDistance) {
		this.isLongDistance = isLongDistance;
	}

	@OneToMany(fetch=FetchType.LAZY,mappedBy="evaluationPlan")
	public Set<MarkSheet> getMarkSheets() {
		return markSheets;
	}

	public void setMarkSheets(Set<MarkSheet> markSheets) {
		this.markSheets = markSheets;
	}

	@OneToMany(mappedBy = "evaluationPlan",fetch = FetchType.LAZY)
	public Set<DraftGradeDistribution> getDraftGradeDistributions() {
		return draftGradeDistributions;
	}

	public void setDraftGradeDistributions(Set<DraftGradeDistribution> draftGradeDistributions) {
		this.draftGradeDistributions = draftGradeDistributions;
	}

	/**
	 * The value is stored by its constant name, so renaming a MarkingMethod constant leaves
	 * existing rows unreadable, while reordering constants is harmless.
	 */
	@Column(name="markingMethod")
	@Enumerated(EnumType.STRING)
	public MarkingMethod getMarkingMethod() {
		return markingMethod;
	}

	public void setMarkingMethod(MarkingMethod markingMethod) {
		this.markingMethod = markingMethod;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationPlanRank> getEvaluationPlanRanks() {
		return evaluationPlanRanks;
	}

	public void setEvaluationPlanRanks(Set<EvaluationPlanRank> evaluationPlanRanks) {
		this.evaluationPlanRanks = evaluationPlanRanks;
	}


	@Column(name="printNameInMarksheet")
	public String getPrintNameInMarksheet() {
		return printNameInMarksheet;
	}
	

	public void setPrintNameInMarksheet(String printNameInMarksheet) {
		this.printNameInMarksheet = printNameInMarksheet;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationRule> getEvaluationRules() {
		return evaluationRules;
	}

	public void setEvaluationRules(Set<EvaluationRule> evaluationRules) {
		this.evaluationRules = evaluationRules;
	}

	/**
	 * The marks and grade settings are all Strings, so a number such as 40 and a grade letter both
	 * fit. Nothing here parses them or checks that the minimum is below the maximum.
	 */
	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public String getMinMarksOrGrade() {
		return minMarksOrGrade;
	}

	public void setMinMarksOrGrade(String minMarksOrGrade) {
		this.minMarksOrGrade = minMarksOrGrade;
	}

	public String getMaxMarksOrGrade() {
		return maxMarksOrGrade;
	}

	public void setMaxMarksOrGrade(String maxMarksOrGrade) {
		this.maxMarksOrGrade = maxMarksOrGrade;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationPlanAcademyLocation> getEvaluationPlanAcademyLocations() {
		return evaluationPlanAcademyLocations;
	}

	public void setEvaluationPlanAcademyLocations(Set<EvaluationPlanAcademyLocation> evaluationPlanAcademyLocations) {
		this.evaluationPlanAcademyLocations = evaluationPlanAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationPlan")
	public Set<EvaluationPlanCourses> getEvaluationPlanCourses() {
		return evaluationPlanCourses;
	}

	public void setEvaluationPlanCourses(Set<EvaluationPlanCourses> evaluationPlanCourses) {
		this.evaluationPlanCourses = evaluationPlanCourses;
	}

	/**
	 * A value set through this or the other total setters is lost when the plan is reloaded,
	 * because no column backs it.
	 */
	@Transient
	public Integer getTotalAcademyLocation() {
		return totalAcademyLocation;
	}

	public void setTotalAcademyLocation(Integer totalAcademyLocation) {
		this.totalAcademyLocation = totalAcademyLocation;
	}

	@Transient
	public Integer getTotalCourse() {
		return totalCourse;
	}

	public void setTotalCourse(Integer totalCourse) {
		this.totalCourse = totalCourse;
	}

	@Transient
	public Integer getTotalCourseVariant() {
		return totalCourseVariant;
	}

	public void setTotalCourseVariant(Integer totalCourseVariant) {
		this.totalCourseVariant = totalCourseVariant;
	}

	@Transient
	public Integer getTotalEvaluationType() {
		return totalEvaluationType;
	}

	public void setTotalEvaluationType(Integer totalEvaluationType) {
		this.totalEvaluationType = totalEvaluationType;
	}

	@Transient
	public Integer getTotalEvaluationSubType() {
		return totalEvaluationSubType;
	}

	public void setTotalEvaluationSubType(Integer totalEvaluationSubType) {
		this.totalEvaluationSubType = totalEvaluationSubType;
	}

	@Transient
	public Integer getTotalEvaluationMethod() {
		return totalEvaluationMethod;
	}

	public void setTotalEvaluationMethod(Integer totalEvaluationMethod) {
		this.totalEvaluationMethod = totalEvaluationMethod;
	}

	@Transient
	public Integer getTotalEvent() {
		return totalEvent;
	}

	public void setTotalEvent(Integer totalEvent) {
		this.totalEvent = totalEvent;
	}

	@Transient
	public Integer getTotalProgram() {
		return totalProgram;
	}

	public void setTotalProgram(Integer totalProgram) {
		this.totalProgram = totalProgram;
	}

	@Transient
	public Integer getTotalSection() {
		return totalSection;
	}

	public void setTotalSection(Integer totalSection) {
		this.totalSection = totalSection;
	}


	/**
	 * The value is stored by RoundingModeEnum constant name; setting null here replaces the
	 * HALF_UP default and is persisted as null.
	 */
	@Column(name="roundingMode")
	@Enumerated(EnumType.STRING)
	public RoundingModeEnum getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(RoundingModeEnum roundingMode) {
		this.roundingMode = roundingMode;
	}

	/**
	 * No range check is done, so a negative or null count is stored as given.
	 */
	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	@Column(name = "whetherPlanTransferCredit")
	public Boolean getWhetherPlanTransferCredit() {
		return whetherPlanTransferCredit;
	}


	public void setWhetherPlanTransferCredit(Boolean whetherPlanTransferCredit) {
		this.whetherPlanTransferCredit = whetherPlanTransferCredit;
	}


	public Boolean getWhetherDynamicScheme() {
		return whetherDynamicScheme;
	}

	public void setWhetherDynamicScheme(Boolean whetherDynamicScheme) {
		this.whetherDynamicScheme = whetherDynamicScheme;
	}

	@Column(name = "whetherCalculateAverage")
	public Boolean getWhetherCalculateAverage() {
		return whetherCalculateAverage;
	}

	public void setWhetherCalculateAverage(Boolean whetherCalculateAverage) {
		this.whetherCalculateAverage = whetherCalculateAverage;
	}

	@Column(name="resultCalculationMethod")
	public String getResultCalculationMethod() {
		return resultCalculationMethod;
	}

	public void setResultCalculationMethod(String resultCalculationMethod) {
		this.resultCalculationMethod = resultCalculationMethod;
	}

	/**
	 * Envers stores the droolId value in history but does not require DroolRules to be audited. As
	 * a result, an old revision of the plan resolves this link to the current DroolRules row, not
	 * to that row as it stood then.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "droolId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public DroolRules getDroolRule() {
		return droolRule;
	}

	public void setDroolRule(DroolRules droolRule) {
		this.droolRule = droolRule;
	}

	/**
	 * This flag and the droolRule link are separate values, and nothing here keeps them
	 * consistent. A plan can be flagged with no rule attached, or hold a rule while the flag is
	 * false.
	 */
	public Boolean getWhetherDroolApplicable() {
		return whetherDroolApplicable;
	}

	public void setWhetherDroolApplicable(Boolean whetherDroolApplicable) {
		this.whetherDroolApplicable = whetherDroolApplicable;
	}

	/**
	 * This is a plain string setter: nothing checks that the value is one of the
	 * EvaluationPlanCalculationStatusEnum codes.
	 */
	public String getResultCalculationStatus() {
		return resultCalculationStatus;
	}

	public void setResultCalculationStatus(String resultCalculationStatus) {
		this.resultCalculationStatus = resultCalculationStatus;
	}

	@Column(name = "whetherRemark")
	public Boolean getWhetherRemark() {
		return whetherRemark;
	}

	public void setWhetherRemark(Boolean whetherRemark) {
		this.whetherRemark = whetherRemark;
	}

    /**
     * This flag and whetherRemark are separate columns, and the class does not tie one to the
     * other.
     */
    @Column(name = "remarkOnlyAssessment")
    public Boolean getRemarkOnlyAssessment() {
        return remarkOnlyAssessment;
    }

    public void setRemarkOnlyAssessment(Boolean remarkOnlyAssessment) {
        this.remarkOnlyAssessment = remarkOnlyAssessment;
    }

	/**
	 * The academic term link is lazy and stored in academicTermId; null is allowed because no
	 * optional=false is declared.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@Column(name = "isResultPublish")
    public Boolean getIsResultPublish() {
        return isResultPublish;
    }

    public void setIsResultPublish(Boolean isResultPublish) {
        this.isResultPublish = isResultPublish;
    }

    /**
     * This mode is stored by constant name in a column separate from isResultPublish, so a plan
     * keeps its mode even when publishing is switched off.
     */
    @Column(name = "resultPublishMode")
    @Enumerated(EnumType.STRING)
    public ResultPublishModeEnum getResultPublishMode() {
        return resultPublishMode;
    }

    public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
        this.resultPublishMode = resultPublishMode;
    }

    /**
     * This starts as Boolean.FALSE for a new plan, like whetherConsiderAbsentAsFail and
     * whetherInheritCourses.
     */
    @Column(name = "considerforProgramTotal")
    public Boolean getConsiderforProgramTotal() {
        return considerforProgramTotal;
    }

    public void setConsiderforProgramTotal(Boolean considerforProgramTotal) {
        this.considerforProgramTotal = considerforProgramTotal;
    }

    public Boolean getWhetherConsiderAbsentAsFail() {
        return whetherConsiderAbsentAsFail;
    }

    public void setWhetherConsiderAbsentAsFail(Boolean whetherConsiderAbsentAsFail) {
        this.whetherConsiderAbsentAsFail = whetherConsiderAbsentAsFail;
    }

    public String getRemarkDefaultStatus() {
        return remarkDefaultStatus;
    }

    public void setRemarkDefaultStatus(String remarkDefaultStatus) {
        this.remarkDefaultStatus = remarkDefaultStatus;
    }

    public Boolean getWhetherInheritCourses() {
        return whetherInheritCourses;
    }

    public void setWhetherInheritCourses(Boolean whetherInheritCourses) {
        this.whetherInheritCourses = whetherInheritCourses;
    }

    /**
     * Unlike the flags around it, this one has no field default, so a new plan reads null here,
     * not false.
     */
    @Column(name = "requiredAllEventForAtkt")
    public Boolean getRequiredAllEventForAtkt() {
        return requiredAllEventForAtkt;
    }

    public void setRequiredAllEventForAtkt(Boolean requiredAllEventForAtkt) {
        this.requiredAllEventForAtkt = requiredAllEventForAtkt;
    }

    public Boolean getWhetherTotalEventWeightageC() {
        return whetherTotalEventWeightageC;
    }

    public void setWhetherTotalEventWeightageC(Boolean whetherTotalEventWeightageC) {
        this.whetherTotalEventWeightageC = whetherTotalEventWeightageC;
    }

    public Boolean getWhetherTimetableRequired() {
        return whetherTimetableRequired;
    }

    public void setWhetherTimetableRequired(Boolean whetherTimetableRequired) {
        this.whetherTimetableRequired = whetherTimetableRequired;
    }

    public Boolean getWhetherManualCourseLevelRemark() {
        return whetherManualCourseLevelRemark;
    }

    public void setWhetherManualCourseLevelRemark(Boolean whetherManualCourseLevelRemark) {
        this.whetherManualCourseLevelRemark = whetherManualCourseLevelRemark;
    }

    public Boolean getConsiderOpenForMarkEntry() {
        return considerOpenForMarkEntry;
    }

    public void setConsiderOpenForMarkEntry(Boolean considerOpenForMarkEntry) {
        this.considerOpenForMarkEntry = considerOpenForMarkEntry;
    }

    public Boolean getResultInProgressTillCompleteMarkEntry() {
        return resultInProgressTillCompleteMarkEntry;
    }

    public void setResultInProgressTillCompleteMarkEntry(Boolean resultInProgressTillCompleteMarkEntry) {
        this.resultInProgressTillCompleteMarkEntry = resultInProgressTillCompleteMarkEntry;
    }

	/**
	 * The submission flag defaults to false, and so does autoUnmapAtktStudent below; both
	 * accessors only store and return the field.
	 */
	public Boolean getMarksAndGradeSubmission() {
        return marksAndGradeSubmission;
    }

    public void setMarksAndGradeSubmission(Boolean marksAndGradeSubmission) {
        this.marksAndGradeSubmission = marksAndGradeSubmission;
    }

    public Boolean getAutoUnmapAtktStudent() {
        return autoUnmapAtktStudent;
    }

    public void setAutoUnmapAtktStudent(Boolean autoUnmapAtktStudent) {
        this.autoUnmapAtktStudent = autoUnmapAtktStudent;
    }
    
}
