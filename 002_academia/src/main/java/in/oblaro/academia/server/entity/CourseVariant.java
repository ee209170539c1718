/*
 * Maps one course variant row in course_variants as an Envers-audited JPA entity, with each
 * revision copied to course_variants_history and a sequence generator named generator declared
 * over course_variants_seq. The mapping annotations sit on the getters, so each getter and setter
 * pair forms one persistent property. A variant points many-to-one at a calendar and a course and
 * one-to-one at an academy location. It also holds the inverse side of seventeen lazy one-to-many
 * links whose children each point back through their own courseVariant property. Three text fields
 * carry create and update validation rules, some flags start with defaults, and one value lives
 * only in memory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.validator.constraints.Length;

@Audited
@AuditTable("course_variants_history")
@Entity
@Table(name = "course_variants")
@SequenceGenerator(name = "generator", sequenceName = "course_variants_seq")
public class CourseVariant extends VersionableEntity {
    private Calendar calendar;
    private Course course;
    private String courseVariantCode;
    private String courseVariantDescription;
    private String courseVariantShortDescription;
    private String courseVariantHwfileLocation;
    private String courseVariantFileDwlLoc;
    private Boolean courseStatus;
    private String courseVariantStatus;
    private Boolean whetherExamCompleted = false;
    private Boolean whetherTransferCredits = false;
    /**
     * The field name starts with a capital letter, but the property that JPA and callers see comes
     * from the getter name, transferCreditflag.
     */
    private Boolean TransferCreditflag;

    /**
     * Each collection starts as an empty HashSet with initial capacity 0, so a variant built in
     * code returns an empty set rather than null before it is ever saved.
     */
    private Set<Section> sections = new HashSet<Section>(0);
    private Set<FacultyTopicAssignment> facultyTopicAssignments = new HashSet<FacultyTopicAssignment>(0);
    private Set<CourseHomeWorkAssignment> courseHomeWorkAssignments = new HashSet<CourseHomeWorkAssignment>(0);
    private Set<CourseDistributionList> courseDistributionLists = new HashSet<CourseDistributionList>(0);
    private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<CourseCoveragePlan>(0);
    private Set<ProgramBatchCourseParam> programBatchCourseParams = new HashSet<ProgramBatchCourseParam>(0);
    private Set<StudentCourseEnrollment> studentCourseEnrollments = new HashSet<StudentCourseEnrollment>(0);
    private Set<EvaluationTypeCourse> evaluationTypeCourses = new HashSet<EvaluationTypeCourse>(0);
    private Set<MarkSheet> markSheets = new HashSet<MarkSheet>(0);
    private Set<ProgramBatchCourseDetail> programBatchCourseDetails = new HashSet<ProgramBatchCourseDetail>(0);
    private AcademyLocation academyLocation;
    private Set<ExaminerAllocation> examinerAllocations = new HashSet<ExaminerAllocation>(0);

    private Set<StudentCourseAttendance> studentCourseAttendances = new HashSet<StudentCourseAttendance>(0);

    private Set<EvaluationPlanRank> evaluationPlanRanks = new HashSet<EvaluationPlanRank>(0);

    private Set<SectionGroupCourseVariant> sectionGroupCourseVariants = new HashSet<SectionGroupCourseVariant>(0);

	private Set<DraftGradeDistributionDetail> draftGradeDistributionDetail = new HashSet<DraftGradeDistributionDetail>(0);

    private Set<LessonPlanCourseVariant> lessonPlanCourseVariant = new HashSet<LessonPlanCourseVariant>(0);

	private Set<ExaminationResult> examinationResult = new HashSet<ExaminationResult>(0);

	//Whether LMS vendor created this courseVariant or not
     private Boolean isLMSCourseVariant = true;


    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "calendarId")
    public Calendar getCalendar() {
        return this.calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Lazy many-to-one through the courseId column. Unlike the calendar link it is audited, so
     * each revision records which course the variant belonged to.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return this.course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @Column(name = "courseVariantCode")
    @NotNull(message = "courseVariantCode_null", payload = Severity.Error.class, groups = { CreateGroup.class,
    UpdateGroup.class })
    @Length(max = 255, message = "courseVariantCode_exceedsLength", payload = Severity.Error.class, groups = { CreateGroup.class,
    UpdateGroup.class })
    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    /**
     * Has the same create and update rules as the code. The column is also declared nullable =
     * false, so a schema generated from this mapping forbids null in the database as well.
     */
    @Column(name = "courseVariantDescription", nullable = false)
    @NotNull(message = "courseVariantDescription_null", payload = Severity.Error.class, groups = { CreateGroup.class,
    UpdateGroup.class })
    @Length(max = 255, message = "courseVariantDescription_exceedsLength", payload = Severity.Error.class, groups = { CreateGroup.class,
    UpdateGroup.class })
    public String getCourseVariantDescription() {
        return this.courseVariantDescription;
    }

    public void setCourseVariantDescription(String courseVariantDescription) {
        this.courseVariantDescription = courseVariantDescription;
    }

    /**
     * Follows the description's rules: it is required and at most 255 characters, with its own
     * message keys.
     */
    @Column(name = "courseVariantShortDescription", nullable = false)
    @NotNull(message = "courseVariantShortDescription_null", payload = Severity.Error.class, groups = { CreateGroup.class,
    UpdateGroup.class })
    @Length(max = 255, message = "courseVariantShortDescription_exceedsLength", payload = Severity.Error.class, groups = {
    CreateGroup.class, UpdateGroup.class })
    public String getCourseVariantShortDescription() {
        return this.courseVariantShortDescription;
    }

    public void setCourseVariantShortDescription(String courseVariantShortDescription) {
        this.courseVariantShortDescription = courseVariantShortDescription;
    }

    /**
     * Maps to the column courseVariantHWFileLocation, whose spelling differs from the property
     * name. HQL uses the property name and plain SQL uses the column name.
     */
    @Column(name = "courseVariantHWFileLocation")
    public String getCourseVariantHwfileLocation() {
        return this.courseVariantHwfileLocation;
    }

    public void setCourseVariantHwfileLocation(String courseVariantHwfileLocation) {
        this.courseVariantHwfileLocation = courseVariantHwfileLocation;
    }

    @Column(name = "courseVariantFileDwlLoc")
    public String getCourseVariantFileDwlLoc() {
        return this.courseVariantFileDwlLoc;
    }

    public void setCourseVariantFileDwlLoc(String courseVariantFileDwlLoc) {
        this.courseVariantFileDwlLoc = courseVariantFileDwlLoc;
    }

    /**
     * Stored as a Boolean wrapper with no initial value, so readers must handle true, false and
     * null, and null is what a new variant holds.
     */
    @Column(name = "courseStatus")
    public Boolean getCourseStatus() {
        return this.courseStatus;
    }

    public void setCourseStatus(Boolean courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Inverse side of the link: the courseVariant property on Section owns the foreign key, so
     * adding a section to this set alone writes nothing, and the section's own courseVariant must
     * be set. The same holds for each lazy one-to-many below. Each set loads only when first
     * touched inside a session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<Section> getSections() {
        return this.sections;
    }

    /**
     * Stores the given set reference rather than copying its elements, so later changes to the
     * passed set show through this entity.
     */
    public void setSections(Set<Section> sections) {
        this.sections = sections;
    }

    /**
     * Stored as a free-form string exactly as given; nothing in this entity limits it to a fixed
     * set of values.
     */
    @Column(name = "courseVariantStatus")
    public String getCourseVariantStatus() {
        return courseVariantStatus;
    }

    public void setCourseVariantStatus(String courseVariantStatus) {
        this.courseVariantStatus = courseVariantStatus;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<FacultyTopicAssignment> getFacultyTopicAssignments() {
        return this.facultyTopicAssignments;
    }

    public void setFacultyTopicAssignments(Set<FacultyTopicAssignment> facultyTopicAssignments) {
        this.facultyTopicAssignments = facultyTopicAssignments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<CourseHomeWorkAssignment> getCourseHomeWorkAssignments() {
        return this.courseHomeWorkAssignments;
    }

    public void setCourseHomeWorkAssignments(Set<CourseHomeWorkAssignment> courseHomeWorkAssignments) {
        this.courseHomeWorkAssignments = courseHomeWorkAssignments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<CourseDistributionList> getCourseDistributionLists() {
        return this.courseDistributionLists;
    }

    public void setCourseDistributionLists(Set<CourseDistributionList> courseDistributionLists) {
        this.courseDistributionLists = courseDistributionLists;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<CourseCoveragePlan> getCourseCoveragePlans() {
        return this.courseCoveragePlans;
    }

    public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
        this.courseCoveragePlans = courseCoveragePlans;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<ProgramBatchCourseParam> getProgramBatchCourseParams() {
        return this.programBatchCourseParams;
    }

    public void setProgramBatchCourseParams(Set<ProgramBatchCourseParam> programBatchCourseParams) {
        this.programBatchCourseParams = programBatchCourseParams;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<StudentCourseEnrollment> getStudentCourseEnrollments() {
        return this.studentCourseEnrollments;
    }

    public void setStudentCourseEnrollments(Set<StudentCourseEnrollment> studentCourseEnrollments) {
        this.studentCourseEnrollments = studentCourseEnrollments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<MarkSheet> getMarkSheets() {
        return markSheets;
    }

    public void setMarkSheets(Set<MarkSheet> markSheets) {
        this.markSheets = markSheets;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<EvaluationTypeCourse> getEvaluationTypeCourses() {
        return this.evaluationTypeCourses;
    }

    public void setEvaluationTypeCourses(Set<EvaluationTypeCourse> evaluationTypeCourses) {
        this.evaluationTypeCourses = evaluationTypeCourses;
    }

    /**
     * Eager one-to-one through academyLocationId, so loading a variant also loads its academy
     * location whether or not the caller reads it.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return this.academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<ProgramBatchCourseDetail> getProgramBatchCourseDetails() {
        return this.programBatchCourseDetails;
    }

    public void setProgramBatchCourseDetails(Set<ProgramBatchCourseDetail> programBatchCourseDetails) {
        this.programBatchCourseDetails = programBatchCourseDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<ExaminerAllocation> getExaminerAllocations() {
        return this.examinerAllocations;
    }

    public void setExaminerAllocations(Set<ExaminerAllocation> examinerAllocations) {
        this.examinerAllocations = examinerAllocations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<StudentCourseAttendance> getStudentCourseAttendances() {
        return this.studentCourseAttendances;
    }

    public void setStudentCourseAttendances(Set<StudentCourseAttendance> studentCourseAttendances) {
        this.studentCourseAttendances = studentCourseAttendances;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<EvaluationPlanRank> getEvaluationPlanRanks() {
        return this.evaluationPlanRanks;
    }

    public void setEvaluationPlanRanks(Set<EvaluationPlanRank> evaluationPlanRanks) {
        this.evaluationPlanRanks = evaluationPlanRanks;
    }

    /**
     * Carries no annotation, so JPA maps it by default as a basic column named after the property.
     * It starts as false, so a new variant saves false unless the setter is called.
     */
    public Boolean getWhetherExamCompleted() {
        return whetherExamCompleted;
    }

    public void setWhetherExamCompleted(Boolean whetherExamCompleted) {
        this.whetherExamCompleted = whetherExamCompleted;
    }

    /**
     * Mapped by default like the exam flag, and it also starts as false rather than null.
     */
    public Boolean getWhetherTransferCredits() {
        return whetherTransferCredits;
    }

    public void setWhetherTransferCredits(Boolean whetherTransferCredits) {
        this.whetherTransferCredits = whetherTransferCredits;
    }
    @Transient
    public Boolean getTransferCreditflag() {
        return TransferCreditflag;
    }

    /**
     * Assigns the capitalised field directly; no this. is needed because the parameter name
     * differs only in case.
     */
    public void setTransferCreditflag(Boolean transferCreditflag) {
        TransferCreditflag = transferCreditflag;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<SectionGroupCourseVariant> getSectionGroupCourseVariants() {
        return this.sectionGroupCourseVariants;
    }

    public void setSectionGroupCourseVariants(Set<SectionGroupCourseVariant> sectionGroupCourseVariants) {
        this.sectionGroupCourseVariants = sectionGroupCourseVariants;
    }
    /**
     * The property name is singular although it holds a set, so JPQL joins must use
     * draftGradeDistributionDetail as written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
	public Set<DraftGradeDistributionDetail> getDraftGradeDistributionDetail() {
		return draftGradeDistributionDetail;
	}

	public void setDraftGradeDistributionDetail(Set<DraftGradeDistributionDetail> draftGradeDistributionDetail) {
		this.draftGradeDistributionDetail = draftGradeDistributionDetail;
	}

    /**
     * Also named in the singular; queries navigate it as lessonPlanCourseVariant.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
    public Set<LessonPlanCourseVariant> getLessonPlanCourseVariant() {
		return lessonPlanCourseVariant;
	}

	public void setLessonPlanCourseVariant(Set<LessonPlanCourseVariant> lessonPlanCourseVariant) {
		this.lessonPlanCourseVariant = lessonPlanCourseVariant;
	}
    
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseVariant")
   	public Set<ExaminationResult> getExaminationResult() {
   		return examinationResult;
   	}

   	public void setExaminationResult(Set<ExaminationResult> examinationResult) {
   		this.examinationResult = examinationResult;
   	}
	
	/**
	 * Mapped by default with no annotation. It starts as true, so a variant built in code is saved
	 * as LMS-created unless the setter is passed false.
	 */
	public Boolean getIsLMSCourseVariant() {
		return isLMSCourseVariant;
	}
	public void setIsLMSCourseVariant(Boolean isLMSCourseVariant) {
		this.isLMSCourseVariant = isLMSCourseVariant;
	}

}
