/*
 * Maps an academic section to the sections table as a JPA entity whose mapping annotations sit on
 * the getters, so the persistence provider reads and writes its state through these accessors
 * rather than the fields. Hibernate Envers records each change in sections_history, except for the
 * resource booking links. Most links are lazy many-to-one references plus inverse one-to-many sets
 * whose foreign keys belong to the child entities, so these sets reflect those links but do not
 * write them. The custom field data set is the exception: it loads eagerly, cascades every
 * operation and also backs the CustomField contract.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.SectionCustomFieldData;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "sections_history")
@Entity
@Table(name = "sections")
@SequenceGenerator(name = "generator", sequenceName = "sections_seq")
public class Section extends BaseEntity implements CustomField<SectionCustomFieldData> {

	/**
	 * The fields carry no mapping of their own; each field's annotated getter decides whether it
	 * is a column, a join or transient.
	 */
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	private InternalResource classRoom;
	private Staff classTeacher;
	private String sectionCode;
	private String sectionRule;
	private String alternateName; // For display alternate name purpose.
	private Integer minCapacity;
	private Integer maxCapacity;
	private String studentCourseEnrollmentCriteria;
	private Long component;
	/**
	 * Each collection starts as an empty set so code can add to it on a new, unsaved section
	 * without a null check; the setters still accept null or a replacement set.
	 */
	private Set<ResourceBookingProgram> resourceBookingPrograms = new HashSet<>(0);
	private Set<FacultyTopicAssignment> facultyTopicAssignments = new HashSet<>(0);
	private Set<ProgramBatchStudent> programBatchStudents = new HashSet<>(0);
	private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<>(0);
	private Set<SectionCustomFieldData> sectionCustomFieldDatas = new HashSet<>(0);
	private Set<EvaluationTypeProgram> evaluationTypePrograms = new HashSet<>(0);
	private Set<InvtDistributionList> invtDistributionList = new HashSet<>(0);
	private Set<ExaminerAllocation> examinerAllocations = new HashSet<>(0);
	private Section succedingSection;
	private Boolean whetherSectionGroup;

    private Set<SectionGroupCourseVariant> sectionGroupCourseVariants = new HashSet<>(0);
    private Set<SectionGroupPeriod> sectionGroupPeriods = new HashSet<>(0);
    private Set<ProgramBatchCourseParam> programBatchCourseParams = new HashSet<>(0);
    
    private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<>(0);
    private Set<MasterTimeTable> masterTimeTables = new HashSet<>(0);
    
    /**
     * A new section starts as not ready to enroll. On load, the provider passes the stored value
     * to the setter, and that value replaces the default, including null, since the type is a
     * Boolean wrapper.
     */
    private Boolean whetherReadyToEnroll = false;
    
    private AcademicTerm academicTerm;
    private EvaluationPlan evaluationPlan;
    
    /**
     * A new section starts as shown on course registration; as with whetherReadyToEnroll, the
     * stored value replaces this default on load.
     */
    private Boolean isShowOnCourseRegistration = true;
    private Date examDate;
    private Date examStartTime;
    private Date examEndTime;
    /**
     * Like component, it is kept only in memory.
     */
    private Long academyLocationId;

	/**
	 * Lazy, so the room is a proxy until first accessed, and in Hibernate that first access needs
	 * an open session; the foreign key is held in roomId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomId")
    public InternalResource getClassRoom() {
		return classRoom;
	}

	public void setClassRoom(InternalResource classRoom) {
		this.classRoom = classRoom;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getClassTeacher() {
		return classTeacher;
	}

	public void setClassTeacher(Staff classTeacher) {
		this.classTeacher = classTeacher;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	/**
	 * The length of 256 shapes the column definition only; the class itself does not check string
	 * length before saving.
	 */
	@Column(name = "sectionCode", length = 256)
	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	@Column(name = "sectionRule", length = 256)
	public String getSectionRule() {
		return sectionRule;
	}

	public void setSectionRule(String sectionRule) {
		this.sectionRule = sectionRule;
	}
	
	@Column(name = "alternateName", length = 256)
	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	/**
	 * Nothing here checks minCapacity against maxCapacity, and either may be null.
	 */
	@Column(name = "minCapacity")
	public Integer getMinCapacity() {
		return minCapacity;
	}

	public void setMinCapacity(Integer minCapacity) {
		this.minCapacity = minCapacity;
	}

	@Column(name = "maxCapacity")
	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	/**
	 * Excluded from auditing, so historical versions of a section read through Envers do not
	 * provide this collection.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	@NotAudited
	public Set<ResourceBookingProgram> getResourceBookingPrograms() {
		return resourceBookingPrograms;
	}

	public void setResourceBookingPrograms(Set<ResourceBookingProgram> resourceBookingPrograms) {
		this.resourceBookingPrograms = resourceBookingPrograms;
	}
	
	/**
	 * Inverse side of each student's section link. Adding a ProgramBatchStudent to this set alone
	 * writes no foreign key; the student's own section must be set and the student saved.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<ProgramBatchStudent> getProgramBatchStudents() {
		return programBatchStudents;
	}

	public void setProgramBatchStudents(Set<ProgramBatchStudent> programBatchStudents) {
		this.programBatchStudents = programBatchStudents;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<FacultyTopicAssignment> getFacultyTopicAssignments() {
		return facultyTopicAssignments;
	}

	public void setFacultyTopicAssignments(Set<FacultyTopicAssignment> facultyTopicAssignments) {
		this.facultyTopicAssignments = facultyTopicAssignments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<CourseCoveragePlan> getCourseCoveragePlans() {
		return courseCoveragePlans;
	}

	public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
		this.courseCoveragePlans = courseCoveragePlans;
	}
	
	@Column(name = "studentCourseEnrollmentCriteria")
	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	@Transient
	public Long getComponent() {
		return component;
	}
	
	public void setComponent(Long component) {
		this.component = component;
	}
	
	/**
	 * Eager and cascading on every operation, so this data loads with the section and is saved,
	 * merged and deleted along with it. The mapping is still inverse, so each
	 * SectionCustomFieldData must point back to this section or its foreign key stays unset.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "section", cascade = CascadeType.ALL)
	public Set<SectionCustomFieldData> getSectionCustomFieldDatas() {
		return sectionCustomFieldDatas;
	}

	public void setSectionCustomFieldDatas(Set<SectionCustomFieldData> sectionCustomFieldDatas) {
		this.sectionCustomFieldDatas = sectionCustomFieldDatas;
	}

	@Transient
	@Override
	public Set<SectionCustomFieldData> loadCustomFieldDataBaseEntity() {
		return getSectionCustomFieldDatas();
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<EvaluationTypeProgram> getEvaluationTypePrograms() {
		return evaluationTypePrograms;
	}

	public void setEvaluationTypePrograms(Set<EvaluationTypeProgram> evaluationTypePrograms) {
		this.evaluationTypePrograms = evaluationTypePrograms;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<InvtDistributionList> getInvtDistributionList() {
		return invtDistributionList;
	}

	public void setInvtDistributionList(Set<InvtDistributionList> invtDistributionList) {
		this.invtDistributionList = invtDistributionList;
	}
	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<ExaminerAllocation> getExaminerAllocations() {
		return examinerAllocations;
	}

	public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
		this.examinerAllocations = examinerAllocations;
	}
	
	/**
	 * Eager, so loading a section also loads the section in succedingSectionId, and through this
	 * same mapping that section's successor, along the whole chain.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "succedingSectionId")
	public Section getSuccedingSection() {
		return succedingSection;
	}

	public void setSuccedingSection(Section succedingSection) {
		this.succedingSection = succedingSection;
	}

	@Column(name = "whetherSectionGroup")
	public Boolean getWhetherSectionGroup() {
		return whetherSectionGroup;
	}

	public void setWhetherSectionGroup(Boolean whetherSectionGroup) {
		this.whetherSectionGroup = whetherSectionGroup;
	}
	
	/**
	 * Mapped by the child's sectionGroup property rather than section, so these rows point at this
	 * section through their sectionGroupId column.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sectionGroup")
	public Set<SectionGroupCourseVariant> getSectionGroupCourseVariants() {
		return sectionGroupCourseVariants;
	}

	public void setSectionGroupCourseVariants(Set<SectionGroupCourseVariant> sectionGroupCourseVariants) {
		this.sectionGroupCourseVariants = sectionGroupCourseVariants;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sectionGroup")
	public Set<SectionGroupPeriod> getSectionGroupPeriods() {
		return sectionGroupPeriods;
	}

	public void setSectionGroupPeriods(Set<SectionGroupPeriod> sectionGroupPeriods) {
		this.sectionGroupPeriods = sectionGroupPeriods;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<ProgramBatchCourseParam> getProgramBatchCourseParams() {
		return programBatchCourseParams;
	}

	public void setProgramBatchCourseParams(Set<ProgramBatchCourseParam> programBatchCourseParams) {
		this.programBatchCourseParams = programBatchCourseParams;
	}

	
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
	public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
		return evaluationGroupSequences;
	}

	public void setEvaluationGroupSequences(Set<EvaluationGroupSequence> evaluationGroupSequences) {
		this.evaluationGroupSequences = evaluationGroupSequences;
	}

	/**
	 * A lazy many-to-one joined on academicTermId. No nullable=false is given, so a section may be
	 * stored without a term.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "section")
    public Set<MasterTimeTable> getMasterTimeTables() {
        return masterTimeTables;
    }

    public void setMasterTimeTables(Set<MasterTimeTable> masterTimeTables) {
        this.masterTimeTables = masterTimeTables;
    }
    
    public Boolean getIsShowOnCourseRegistration() {
        return isShowOnCourseRegistration;
    }

    public void setIsShowOnCourseRegistration(Boolean isShowOnCourseRegistration) {
        this.isShowOnCourseRegistration = isShowOnCourseRegistration;
    }
    
    @Column(name = "examDate")
    public Date getExamDate() {
        return examDate;
    }

    public void setExamDate(Date examDate) {
        this.examDate = examDate;
    }

    /**
     * Stored as a timestamp, so both the date and the time of day persist; length 19 fits the text
     * form yyyy-MM-dd HH:mm:ss, which is 19 characters.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "examStartTime", length = 19)
    public Date getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(Date examStartTime) {
        this.examStartTime = examStartTime;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "examEndTime", length = 19)
    public Date getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(Date examEndTime) {
        this.examEndTime = examEndTime;
    }

    @Transient
    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    /**
     * Persisted by default in the same way as isShowOnCourseRegistration, even though it has no
     * annotation.
     */
    public Boolean getWhetherReadyToEnroll() {
        return whetherReadyToEnroll;
    }

    public void setWhetherReadyToEnroll(Boolean whetherReadyToEnroll) {
        this.whetherReadyToEnroll = whetherReadyToEnroll;
    }
	
}
