/*
 * Maps one academic program row of the programs table to an object, with the JPA mapping
 * annotations placed on the getters, and has Hibernate Envers keep its revisions in
 * programs_history. Each program hangs off an academy location, a program group, a department and
 * an approver. It may point at a succeeding program and a succeeding location. It owns many child
 * collections whose rows hold the foreign key back to it. Bean Validation constraints tagged with
 * CreateGroup and UpdateGroup mark the values that must be filled before a create or an update.
 * Custom field values pass through the ICustomDataEntity methods, which read and replace the
 * eagerly loaded ProgramCustomData set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ProgramCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;
import org.hibernate.validator.constraints.NotEmpty;

@Audited
@AuditTable(value = "programs_history")
@Entity
@Table(name = "programs", uniqueConstraints = @UniqueConstraint(columnNames = {"programCode", "academyLocationId"}))
@SequenceGenerator(name = "generator", sequenceName = "programs_seq")
public class Program extends VersionableEntity implements ICustomDataEntity<ProgramCustomData> {

	// Approver of the program, stored in the approver column and checked as required on create and
	// update.
	private User user;
	// Successor program, a self-reference through the succeedingProgramId column; it stays null
	// when no successor is linked.
	private Program program;
	private AcademyLocation academyLocation;
	private ProgramGroup programGroup;
	// Two independent links to Department: the program department is required both in the mapping
	// and in validation, while the sub-department is optional.
	private Department departmentByProgramDepartmentId;
	private Department departmentBySubDepartmentId;
	private String programCode;
	private String programName;
	private String programShortName;
	private String programNameToBePrint;
	// One-character status code, kept in a column of length 1 and required on create and update.
	private Character status;
	private String programMarkGrade;
	private Boolean whetherSucceedingProgram;
	private Boolean whetherCreateNewAdmission;
	private String remark;
	private String programClosureReason;
	// Holds only a calendar date once stored; see getProgramClosureDate for how the time part is
	// dropped.
	private Date programClosureDate;
	private Boolean isSingleCourseProgram;
	private Boolean isPeriodTransitionApplicable;
	private Boolean isLongDistanceProgram;
	private Course correspondingCourse;
	private HEQFLevel heqfLevel;
	private AcademicAward academicAward;
	private ModeOfDelivery modeOfDelivery;
	private RegistrationType registrationType;
	private String certificateType;
	private String saqaId;
	private Date accreditationFromDate;
	private Date accreditationTillDate;
	private String accreditationProgramAccreditation;
	private Boolean whetherAccreditation;
	private ProgramEndorsement programEndorsement;
	private Boolean isHtmlContent;
	private String graduationCertificateToBePrint;
	private String programSubMerchantId;
	private String printNameInOtherLanguage1;
	private String printNameInOtherLanguage2;
	private AffiliatedUniversity affiliatedUniversity;
	private ProgramPhase programPhase;
	private Integer programSequence;
	private String programNameLanguageOne;
	private String programNameLanguageTwo;
	private String programNameLanguageThree;
	private String programShortNameLanguageOne;
	private String programShortNameLanguageTwo;
	private String programShortNameLanguageThree;
	private String programRegistrationId;
	private String educationDepartmentProgramCode;
	private Date educationDepartmentRegistrationDate;
	private String programDesignator;
	private String programQualifier;
	private String programSecondQualifier;
	private String fieldOfStudyLanguageTwo;
	private String duration;
	private String bursaryInformation;
	private String admissionRequirements;
	private String selectionCriteria;
	private String videoURL;
	private Boolean publishInCatalogue;
	private MultiLanguage presentationLanguage;
	private ProgramCESM programCESM;
	// Location used for the successor, separate from academyLocation, which is the program's own
	// location and part of the unique key.
	private AcademyLocation succeedingAcademyLocation;
	private String fieldOfStudyOtherLanguage;
	private String programNameToBePrintLanguageOne;
	private String programNameToBePrintLanguageTwo;
	private String programNameToBePrintLanguageThree;

	// The accreditation accessors carry no mapping annotations, so under property access JPA maps
	// each getter/setter pair with its defaults: a nullable column named after the property.
	public Boolean getWhetherAccreditation() {
		return whetherAccreditation;
	}

	public void setWhetherAccreditation(Boolean whetherAccreditation) {
		this.whetherAccreditation = whetherAccreditation;
	}

	public Date getAccreditationFromDate() {
		return accreditationFromDate;
	}

	public void setAccreditationFromDate(Date accreditationFromDate) {
		this.accreditationFromDate = accreditationFromDate;
	}

	public Date getAccreditationTillDate() {
		return accreditationTillDate;
	}

	public void setAccreditationTillDate(Date accreditationTillDate) {
		this.accreditationTillDate = accreditationTillDate;
	}

	public String getAccreditationProgramAccreditation() {
		return accreditationProgramAccreditation;
	}

	public void setAccreditationProgramAccreditation(String accreditationProgramAccreditation) {
		this.accreditationProgramAccreditation = accreditationProgramAccreditation;
	}

	// Every child collection starts as an empty set, so a freshly built Program returns an empty
	// set rather than null until a setter replaces it; passing null to a setter removes that
	// guarantee.
	private Set<Batch> batches = new HashSet<Batch>(0);
	private Set<ProgramCourseSectionRequired> programCourseSectionReqsForFromProgramId = new HashSet<ProgramCourseSectionRequired>(0);
	private Set<ResourceBookingProgram> resourceBookingProgramses = new HashSet<ResourceBookingProgram>(0);
	private Set<LeaveTransaction> leaveTransactions = new HashSet<LeaveTransaction>(0);
	private Set<Survery> surveys = new HashSet<Survery>(0);
	private Set<UserProgram> userProgramses = new HashSet<UserProgram>(0);
	private Set<ResourceAcademyLocationProgram> resAcadLocationProgramses = new HashSet<ResourceAcademyLocationProgram>(0);
	private Set<StudentAttendance> studentAttendances = new HashSet<StudentAttendance>(0);
	private Set<QuestionProgramBatch> questionProgramBatches = new HashSet<QuestionProgramBatch>(0);
	private Set<CompletionCheckList> completionCheckLists = new HashSet<CompletionCheckList>(0);
	private Set<CompletionCertificate> completionCertificateses = new HashSet<CompletionCertificate>(0);
	private Set<CampaignCoverage> campaignCoverages = new HashSet<CampaignCoverage>(0);
	private Set<ProgramClassification> programClassifications = new HashSet<ProgramClassification>(0);
	private Set<AdmissionEnquiryDetail> admissionEnqDetailses = new HashSet<AdmissionEnquiryDetail>(0);
	private Set<EvaluationGroup> evaluationGroups = new HashSet<EvaluationGroup>(0);
	private Set<StudentTransTerminate> studentTransTerminates = new HashSet<StudentTransTerminate>(0);
	private Set<ExamLogistic> examLogisticses = new HashSet<ExamLogistic>(0);
	private Set<ProgramSetDeadline> programSetDeadlineses= new HashSet<ProgramSetDeadline>(0);
	private Set<CourseReadingPeriodDetail> CourseReadingPeriodDetails= new HashSet<CourseReadingPeriodDetail>(0);
	// Custom field rows; this is the only collection here fetched eagerly, so it arrives with
	// every loaded Program.
	private Set<ProgramCustomData> programCustomData = new HashSet<ProgramCustomData>(0);
	private Set<InvtDistributionList> invtDistributionList = new HashSet<>(0);
	private Set<UserAcademyLocationProgram> UserAcademyLocationPrograms = new HashSet<>(0);
	private ProgramCategory programCategory;
	private Set<ScholarshipProgram> scholarshipProgram = new HashSet<>(0);
	private Set<Admission> admissions = new HashSet<Admission>(0);
	private Set<ApplicationProgram> applicationProgram = new HashSet<ApplicationProgram>(0);
	
	private Set<CatalogManagement> catalogManagement = new HashSet<>(0);
	private Set<ProgramDocuments> programDocuments = new HashSet<>(0);
	private Set<ProgramAreaOfInterest> programAreaOfInterests = new HashSet<>(0);
	private Set<ProgramCourseGroupMapping> programCourseGroupMapping =  new HashSet<>(0);
	// Inverse side of a one-to-one; the ProgramOtherDetails row holds the key that points back
	// here.
	private ProgramOtherDetails programOtherDetails;

	// No-argument constructor that JPA needs in order to instantiate the entity when it reads
	// rows.
	public Program() {
	}

	// The approver is loaded lazily: the User is fetched on first access, which needs the
	// persistence context still open. @NotNull is checked only when validation runs with
	// CreateGroup or UpdateGroup, and the approver column mapping itself allows null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver")
	@NotNull(message="approver_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	// The succeedingProgramId foreign key sits on this row and points at another Program. Nothing
	// in this class ties it to whetherSucceedingProgram, so the flag and the link are set
	// independently.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "succeedingProgramId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	// Required in two places: nullable = false on the join column, and @NotNull in the create and
	// update validation groups.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId", nullable = false)
	@NotNull(message="program_group_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	// The main department is required in both the mapping and validation, the same way as the
	// program group.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programDepartmentId", nullable = false)
	@NotNull(message="program_department_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public Department getDepartmentByProgramDepartmentId() {
		return this.departmentByProgramDepartmentId;
	}

	public void setDepartmentByProgramDepartmentId(Department departmentByProgramDepartmentId) {
		this.departmentByProgramDepartmentId = departmentByProgramDepartmentId;
	}

	// Optional second department link through its own column, subDepartmentId, so the two
	// Department properties never share a foreign key.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "subDepartmentId")
	public Department getDepartmentBySubDepartmentId() {
		return this.departmentBySubDepartmentId;
	}

	public void setDepartmentBySubDepartmentId(Department departmentBySubDepartmentId) {
		this.departmentBySubDepartmentId = departmentBySubDepartmentId;
	}

	// Hibernate's @NotEmpty also fails on null, so a null code reports both program_code_null and
	// program_code_empty, while an empty string reports only program_code_empty. Together with
	// academyLocationId, this column forms the table's unique key.
	@Column(name = "programCode", nullable = false)
	@NotEmpty(message="program_code_empty",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class)
	@NotNull(message="program_code_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	// Reports null and empty values in the same way as programCode. The name is not part of any
	// unique key, so two programs at one location may share a name.
	@Column(name = "programName", nullable = false)
	@NotEmpty(message="program_name_empty",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class)
	@NotNull(message="program_name_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	// Optional short name with no validation; blank and null are both accepted.
	@Column(name = "programShortName")
	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	// The print name is validated as non-null and non-empty on create and update. Its column
	// mapping has no nullable = false, so the schema itself accepts null.
	@Column(name = "programNameToBePrint")
	@NotEmpty(message="program_name_to_be_print_empty",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class)
	@NotNull(message="program_name_to_be_print_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public String getProgramNameToBePrint() {
		return programNameToBePrint;
	}

	public void setProgramNameToBePrint(String programNameToBePrint) {
		this.programNameToBePrint = programNameToBePrint;
	}

	// Boxed Character, so a missing status is null and fails the status_null check, instead of
	// defaulting to a zero char.
	@Column(name = "status", length = 1)
	@NotNull(message="status_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public Character getStatus() {
		return status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	// Mark/grade indicator held as a String in a one-character column. Validation checks only that
	// it is present, not its length.
	@Column(name = "programMarkGrade", length = 1)
	@NotNull(message="program_mark_grade_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public String getProgramMarkGrade() {
		return programMarkGrade;
	}

	public void setProgramMarkGrade(String programMarkGrade) {
		this.programMarkGrade = programMarkGrade;
	}

	// Boolean wrapper, so null means unset and fails validation; a program without a successor
	// therefore needs an explicit false here.
	@Column(name = "whetherSucceedingProgram", nullable = false)
	@NotNull(message="whether_succeeding_progrm_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public Boolean getWhetherSucceedingProgram() {
		return whetherSucceedingProgram;
	}

	public void setWhetherSucceedingProgram(Boolean whetherSucceedingProgram) {
		this.whetherSucceedingProgram = whetherSucceedingProgram;
	}

	// Optional flag with no validation, so null is a legal third state next to true and false.
	@Column(name = "whetherCreateNewAdmission")
	public Boolean getWhetherCreateNewAdmission() {
		return whetherCreateNewAdmission;
	}

	public void setWhetherCreateNewAdmission(Boolean whetherCreateNewAdmission) {
		this.whetherCreateNewAdmission = whetherCreateNewAdmission;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// Closure reason column limited to 100 characters.
	@Column(name = "programClosureReason", length = 100)
	public String getProgramClosureReason() {
		return this.programClosureReason;
	}

	public void setProgramClosureReason(String programClosureReason) {
		this.programClosureReason = programClosureReason;
	}

	// TemporalType.DATE keeps only the calendar date. A Date holding 15:30 on some day is read
	// back as midnight of that same day.
	@Temporal(TemporalType.DATE)
	@Column(name = "programClosureDate", length = 10)
	public Date getProgramClosureDate() {
		return this.programClosureDate;
	}

	public void setProgramClosureDate(Date programClosureDate) {
		this.programClosureDate = programClosureDate;
	}

	// Batch rows own the foreign key (mappedBy = "program"), so adding a Batch to this set writes
	// nothing unless that Batch's program is also set. CascadeType.ALL carries persist, merge and
	// remove from the Program to its batches, so deleting a program deletes its batches too.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<Batch> getBatches() {
		return this.batches;
	}

	public void setBatches(Set<Batch> batches) {
		this.batches = batches;
	}

	// Lists only the requirement rows whose from-program is this one; mappedBy names the
	// programByFromProgramId property on the child side, not a property called program.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programByFromProgramId",cascade = CascadeType.ALL)
	public Set<ProgramCourseSectionRequired> getProgramCourseSectionReqsForFromProgramId() {
		return this.programCourseSectionReqsForFromProgramId;
	}

	public void setProgramCourseSectionReqsForFromProgramId(Set<ProgramCourseSectionRequired> programCourseSectionReqsForFromProgramId) {
		this.programCourseSectionReqsForFromProgramId = programCourseSectionReqsForFromProgramId;
	}

	// Excluded from Envers revisions, so the program history does not record changes to this
	// collection; the cascade still applies.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	@NotAudited
	public Set<ResourceBookingProgram> getResourceBookingProgramses() {
		return this.resourceBookingProgramses;
	}

	public void setResourceBookingProgramses(Set<ResourceBookingProgram> resourceBookingProgramses) {
		this.resourceBookingProgramses = resourceBookingProgramses;
	}

	// Leave transactions cascade with the program, so removing the program removes them as well.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<LeaveTransaction> getLeaveTransactions() {
		return this.leaveTransactions;
	}

	public void setLeaveTransactions(Set<LeaveTransaction> leaveTransactions) {
		this.leaveTransactions = leaveTransactions;
	}

	// Not audited, like the resource booking collection, while the program's own columns still
	// are.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	@NotAudited
	public Set<Survery> getSurveys() {
		return this.surveys;
	}

	public void setSurveys(Set<Survery> surveys) {
		this.surveys = surveys;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<UserProgram> getUserProgramses() {
		return this.userProgramses;
	}

	public void setUserProgramses(Set<UserProgram> userProgramses) {
		this.userProgramses = userProgramses;
	}

	// Not audited; removing the program still cascades to these rows.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	@NotAudited
	public Set<ResourceAcademyLocationProgram> getResAcadLocationProgramses() {
		return this.resAcadLocationProgramses;
	}

	public void setResAcadLocationProgramses(Set<ResourceAcademyLocationProgram> resAcadLocationProgramses) {
		this.resAcadLocationProgramses = resAcadLocationProgramses;
	}

	// Cascade ALL here means that deleting a program also deletes every attendance record linked
	// to it.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<StudentAttendance> getStudentAttendances() {
		return this.studentAttendances;
	}

	public void setStudentAttendances(Set<StudentAttendance> studentAttendances) {
		this.studentAttendances = studentAttendances;
	}

	// Not audited and cascaded, the same as the other @NotAudited collections.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	@NotAudited
	public Set<QuestionProgramBatch> getQuestionProgramBatches() {
		return this.questionProgramBatches;
	}

	public void setQuestionProgramBatches(Set<QuestionProgramBatch> questionProgramBatches) {
		this.questionProgramBatches = questionProgramBatches;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<CompletionCheckList> getCompletionCheckLists() {
		return this.completionCheckLists;
	}

	public void setCompletionCheckLists(Set<CompletionCheckList> completionCheckLists) {
		this.completionCheckLists = completionCheckLists;
	}

	// Certificates cascade with the program, so merging a detached Program also merges the
	// certificates in this set.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<CompletionCertificate> getCompletionCertificateses() {
		return this.completionCertificateses;
	}

	public void setCompletionCertificateses(Set<CompletionCertificate> completionCertificateses) {
		this.completionCertificateses = completionCertificateses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<CampaignCoverage> getCampaignCoverages() {
		return this.campaignCoverages;
	}

	public void setCampaignCoverages(Set<CampaignCoverage> campaignCoverages) {
		this.campaignCoverages = campaignCoverages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<ProgramClassification> getProgramClassifications() {
		return this.programClassifications;
	}

	public void setProgramClassifications(Set<ProgramClassification> programClassifications) {
		this.programClassifications = programClassifications;
	}

	// Admission enquiry details cascade with the program; they are child rows keyed by the program
	// column.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<AdmissionEnquiryDetail> getAdmissionEnqDetailses() {
		return this.admissionEnqDetailses;
	}

	public void setAdmissionEnqDetailses(Set<AdmissionEnquiryDetail> admissionEnqDetailses) {
		this.admissionEnqDetailses = admissionEnqDetailses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<EvaluationGroup> getEvaluationGroups() {
		return this.evaluationGroups;
	}

	public void setEvaluationGroups(Set<EvaluationGroup> evaluationGroups) {
		this.evaluationGroups = evaluationGroups;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<StudentTransTerminate> getStudentTransTerminates() {
		return this.studentTransTerminates;
	}

	public void setStudentTransTerminates(Set<StudentTransTerminate> studentTransTerminates) {
		this.studentTransTerminates = studentTransTerminates;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<ExamLogistic> getExamLogisticses() {
		return this.examLogisticses;
	}

	public void setExamLogisticses(Set<ExamLogistic> examLogisticses) {
		this.examLogisticses = examLogisticses;
	}

	// Deadlines cascade with the program; the getter reads the field directly, the same as the
	// this.-qualified getters above.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<ProgramSetDeadline> getProgramSetDeadlineses() {
		return programSetDeadlineses;
	}

	public void setProgramSetDeadlineses(Set<ProgramSetDeadline> programSetDeadlineses) {
		this.programSetDeadlineses = programSetDeadlineses;
	}

	// This collection has no cascade, so CourseReadingPeriodDetail rows are persisted and removed
	// on their own, and removing a Program does not touch them.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program")
	public Set<CourseReadingPeriodDetail> getCourseReadingPeriodDetails() {
		return CourseReadingPeriodDetails;
	}

	public void setCourseReadingPeriodDetails(Set<CourseReadingPeriodDetail> courseReadingPeriodDetails) {
		// The field name starts with a capital letter, so it differs from the lower-case parameter
		// and needs no this. qualifier.
		CourseReadingPeriodDetails = courseReadingPeriodDetails;
	}

    // Required Boolean: the column is not nullable and @NotNull rejects null on create and update,
    // so callers set true or false explicitly.
    @Column(name = "isSingleCourseProgram",nullable = false)
	@NotNull(message="isSingleCourseProgram_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
    public Boolean getIsSingleCourseProgram() {
        return isSingleCourseProgram;
    }

    public void setIsSingleCourseProgram(Boolean isSingleCourseProgram) {
        this.isSingleCourseProgram = isSingleCourseProgram;
    }

	// Part of the unique key with programCode. Moving a program to another location fails on flush
	// if that location already has a program with the same code.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	@NotNull(message="academyLocationId_null",payload = Severity.Error.class,groups = {CreateGroup.class, UpdateGroup.class})
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

    // Optional flag with no constraints; null is stored as SQL NULL.
    @Column(name = "isPeriodTransitionApplicable")
    public Boolean getIsPeriodTransitionApplicable() {
        return isPeriodTransitionApplicable;
    }

    public void setIsPeriodTransitionApplicable(Boolean isPeriodTransitionApplicable) {
        this.isPeriodTransitionApplicable = isPeriodTransitionApplicable;
    }

    @Column(name = "isLongDistanceProgram")
    public Boolean getIsLongDistanceProgram() {
        return isLongDistanceProgram;
    }

    public void setIsLongDistanceProgram(Boolean isLongDistanceProgram) {
        this.isLongDistanceProgram = isLongDistanceProgram;
    }

    // Eager fetch loads every custom data row whenever a Program is loaded, so loadCustomData
    // returns the rows even after the persistence context is closed. Cascade ALL saves and deletes
    // these rows together with the program.
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "program")
    public Set<ProgramCustomData> getProgramCustomData() {
        return programCustomData;
    }

    public void setProgramCustomData(Set<ProgramCustomData> programCustomData) {
        this.programCustomData = programCustomData;
    }

    // Hook for generic custom-field code. It returns the same set instance the mapping holds, so
    // additions and removals made through it are the ones Hibernate tracks.
    @Override
    public Set<ProgramCustomData> loadCustomData() {
        return getProgramCustomData();
    }

    // Replaces the whole set reference instead of merging into the current one. The child side
    // owns the relation, so each element needs its program set to this Program before its foreign
    // key is written.
    @Override
    public void insertCustomData(Set<ProgramCustomData> pcd) {
        setProgramCustomData(pcd);
    }

    // Class token that lets generic custom-field code create or query ProgramCustomData without
    // knowing the entity type.
    @Override
    public Class<ProgramCustomData> retrieveCustomDataClass() {
        return ProgramCustomData.class;
    }

    // @Transient stops this getter from being mapped as a persistent property. The value is the
    // constant PROGRAM and is never stored.
    @Override
    @Transient
    public CustomFieldEntityEnum getCustomFieldEntityEnum() {
        return CustomFieldEntityEnum.PROGRAM;
    }
    
    // Optional lazy link to a Course through correspondingCourseId; nothing here ties it to
    // isSingleCourseProgram.
    @JoinColumn(name = "correspondingCourseId")
    @ManyToOne(fetch = FetchType.LAZY)
	public Course getCorrespondingCourse() {
		return correspondingCourse;
	}

	public void setCorrespondingCourse(Course correspondingCourse) {
		this.correspondingCourse = correspondingCourse;
	}
	
	// No cascade, so distribution list rows are saved and deleted separately from the program.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program")
    public Set<InvtDistributionList> getInvtDistributionList() {
        return invtDistributionList;
    }

    public void setInvtDistributionList(Set<InvtDistributionList> invtDistributionList) {
        this.invtDistributionList = invtDistributionList;
    }
    
    // Required only at the column level. There is no @NotNull here, so create/update validation
    // passes with a null category, and the null surfaces only when the row is written.
    @ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCategoryId", nullable = false)
	public ProgramCategory getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(ProgramCategory programCategory) {
		this.programCategory = programCategory;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "affiliatedUniversityId")
	public AffiliatedUniversity getAffiliatedUniversity() {
		return affiliatedUniversity;
	}

	public void setAffiliatedUniversity(AffiliatedUniversity affiliatedUniversity) {
		this.affiliatedUniversity = affiliatedUniversity;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programPhaseId")
	public ProgramPhase getProgramPhase() {
		return programPhase;
	}

	public void setProgramPhase(ProgramPhase programPhase) {
		this.programPhase = programPhase;
	}
	
	// Optional ordering number, boxed so that an unset sequence is null rather than 0.
	@Column(name="programSequence", length=11)
	public Integer getProgramSequence()
	{
		return programSequence;
	}
	public void setProgramSequence(Integer programSequence)
	{
		this.programSequence=programSequence;
	}
	
	// Scholarship links have no cascade; they are maintained through their own entity.
	@OneToMany(fetch= FetchType.LAZY, mappedBy="program")
	public Set<ScholarshipProgram> getScholarshipProgram()
	{
		return scholarshipProgram;
	}
	
	public void setScholarshipProgram(Set<ScholarshipProgram> scholarshipProgram)
	{
		this.scholarshipProgram = scholarshipProgram;
	}

	// Admissions are read through this set but have no cascade, so removing a program leaves
	// admission rows to be handled separately.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program")
	public Set<Admission> getAdmissions() {
		return admissions;
	}

	public void setAdmissions(Set<Admission> admissions) {
		this.admissions = admissions;
	}

	// No cascade, the same as admissions; application rows are saved on their own.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program")
	public Set<ApplicationProgram> getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(Set<ApplicationProgram> applicationProgram) {
		this.applicationProgram = applicationProgram;
	}
	
	// The optional lookups below (HEQF level, award, mode of delivery, registration type) share
	// one pattern: a lazy many-to-one whose nullable id column is on this row.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "heqfLevelId")
	public HEQFLevel getHeqfLevel() {
		return heqfLevel;
	}

	public void setHeqfLevel(HEQFLevel heqfLevel) {
		this.heqfLevel = heqfLevel;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicAwardId")
	public AcademicAward getAcademicAward() {
		return academicAward;
	}

	public void setAcademicAward(AcademicAward academicAward) {
		this.academicAward = academicAward;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "modeOfDeliveryId")
	public ModeOfDelivery getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(ModeOfDelivery modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "registrationTypeId")
	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	// Cascade ALL, so user-location-program links are saved and removed with the program.
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "program")
	public Set<UserAcademyLocationProgram> getUserAcademyLocationPrograms() {
		return UserAcademyLocationPrograms;
	}

	public void setUserAcademyLocationPrograms(Set<UserAcademyLocationProgram> userAcademyLocationPrograms) {
		UserAcademyLocationPrograms = userAcademyLocationPrograms;
	}

	// Catalog entries have no cascade and are managed through their own entity.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program")
	public Set<CatalogManagement> getCatalogManagement() {
		return catalogManagement;
	}

	public void setCatalogManagement(Set<CatalogManagement> catalogManagement) {
		this.catalogManagement = catalogManagement;
	}

	// The multilingual name fields, from here down to selection criteria, carry no annotations and
	// rely on JPA default column mapping.
	public String getProgramNameLanguageOne() {
		return programNameLanguageOne;
	}

	public void setProgramNameLanguageOne(String programNameLanguageOne) {
		this.programNameLanguageOne = programNameLanguageOne;
	}

	public String getProgramNameLanguageTwo() {
		return programNameLanguageTwo;
	}

	public void setProgramNameLanguageTwo(String programNameLanguageTwo) {
		this.programNameLanguageTwo = programNameLanguageTwo;
	}

	public String getProgramNameLanguageThree() {
		return programNameLanguageThree;
	}

	public void setProgramNameLanguageThree(String programNameLanguageThree) {
		this.programNameLanguageThree = programNameLanguageThree;
	}

	public String getProgramShortNameLanguageOne() {
		return programShortNameLanguageOne;
	}

	public void setProgramShortNameLanguageOne(String programShortNameLanguageOne) {
		this.programShortNameLanguageOne = programShortNameLanguageOne;
	}

	public String getProgramShortNameLanguageTwo() {
		return programShortNameLanguageTwo;
	}

	public void setProgramShortNameLanguageTwo(String programShortNameLanguageTwo) {
		this.programShortNameLanguageTwo = programShortNameLanguageTwo;
	}

	public String getProgramShortNameLanguageThree() {
		return programShortNameLanguageThree;
	}

	public void setProgramShortNameLanguageThree(String programShortNameLanguageThree) {
		this.programShortNameLanguageThree = programShortNameLanguageThree;
	}

	public String getProgramRegistrationId() {
		return programRegistrationId;
	}

	public void setProgramRegistrationId(String programRegistrationId) {
		this.programRegistrationId = programRegistrationId;
	}

	public String getEducationDepartmentProgramCode() {
		return educationDepartmentProgramCode;
	}

	public void setEducationDepartmentProgramCode(String educationDepartmentProgramCode) {
		this.educationDepartmentProgramCode = educationDepartmentProgramCode;
	}

	public Date getEducationDepartmentRegistrationDate() {
		return educationDepartmentRegistrationDate;
	}

	public void setEducationDepartmentRegistrationDate(Date educationDepartmentRegistrationDate) {
		this.educationDepartmentRegistrationDate = educationDepartmentRegistrationDate;
	}

	public String getProgramDesignator() {
		return programDesignator;
	}

	public void setProgramDesignator(String programDesignator) {
		this.programDesignator = programDesignator;
	}

	public String getProgramQualifier() {
		return programQualifier;
	}

	public void setProgramQualifier(String programQualifier) {
		this.programQualifier = programQualifier;
	}

	public String getProgramSecondQualifier() {
		return programSecondQualifier;
	}

	public void setProgramSecondQualifier(String programSecondQualifier) {
		this.programSecondQualifier = programSecondQualifier;
	}

	public String getFieldOfStudyLanguageTwo() {
		return fieldOfStudyLanguageTwo;
	}

	public void setFieldOfStudyLanguageTwo(String fieldOfStudyLanguageTwo) {
		this.fieldOfStudyLanguageTwo = fieldOfStudyLanguageTwo;
	}

	// Duration is free text, not a number, so no arithmetic or range check applies to it.
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getBursaryInformation() {
		return bursaryInformation;
	}

	public void setBursaryInformation(String bursaryInformation) {
		this.bursaryInformation = bursaryInformation;
	}

	public String getAdmissionRequirements() {
		return admissionRequirements;
	}

	public void setAdmissionRequirements(String admissionRequirements) {
		this.admissionRequirements = admissionRequirements;
	}

	public String getSelectionCriteria() {
		return selectionCriteria;
	}

	public void setSelectionCriteria(String selectionCriteria) {
		this.selectionCriteria = selectionCriteria;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	// Boxed Boolean, so publication status can be null as well as true or false, and nothing here
	// validates it.
	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}

	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}

	// The Java property is presentationLanguage, but the join column is multiLanguageId.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "multiLanguageId")
	public MultiLanguage getPresentationLanguage() {
		return presentationLanguage;
	}

	public void setPresentationLanguage(MultiLanguage presentationLanguage) {
		this.presentationLanguage = presentationLanguage;
	}

	// Program documents cascade with the program, so deleting the program deletes them.
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "program")
	public Set<ProgramDocuments> getProgramDocuments() {
		return programDocuments;
	}
	
	public void setProgramDocuments(Set<ProgramDocuments> programDocuments) {
		this.programDocuments = programDocuments;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programCESMId")
	public ProgramCESM getProgramCESM() {
		return programCESM;
	}
	
	public void setProgramCESM(ProgramCESM programCESM) {
		this.programCESM = programCESM;
	}
	
	public String getProgramNameToBePrintLanguageOne() {
		return programNameToBePrintLanguageOne;
	}

	public void setProgramNameToBePrintLanguageOne(String programNameToBePrintLanguageOne) {
		this.programNameToBePrintLanguageOne = programNameToBePrintLanguageOne;
	}

	public String getProgramNameToBePrintLanguageTwo() {
		return programNameToBePrintLanguageTwo;
	}

	public void setProgramNameToBePrintLanguageTwo(String programNameToBePrintLanguageTwo) {
		this.programNameToBePrintLanguageTwo = programNameToBePrintLanguageTwo;
	}

	public String getProgramNameToBePrintLanguageThree() {
		return programNameToBePrintLanguageThree;
	}

	public void setProgramNameToBePrintLanguageThree(String programNameToBePrintLanguageThree) {
		this.programNameToBePrintLanguageThree = programNameToBePrintLanguageThree;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}

	// A separate lazy link to AcademyLocation through its own column, so it never collides with
	// the academyLocationId that forms part of the unique key.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "succeedingAcademyLocationId")
	public AcademyLocation getSucceedingAcademyLocation() {
		return succeedingAcademyLocation;
	}

	public void setSucceedingAcademyLocation(AcademyLocation succeedingAcademyLocation) {
		this.succeedingAcademyLocation = succeedingAcademyLocation;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name= "programEndorsementId")
	public ProgramEndorsement getProgramEndorsement() {
		return programEndorsement;
	}

	public void setProgramEndorsement(ProgramEndorsement programEndorsement) {
		this.programEndorsement = programEndorsement;
	}

	// Areas of interest cascade with the program.
	@OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "program")
	public Set<ProgramAreaOfInterest> getProgramAreaOfInterests() {
		return programAreaOfInterests;
	}

	public void setProgramAreaOfInterests(Set<ProgramAreaOfInterest> programAreaOfInterests) {
		this.programAreaOfInterests = programAreaOfInterests;
	}

	public Boolean getIsHtmlContent() {
		return isHtmlContent;
	}

	public void setIsHtmlContent(Boolean isHtmlContent) {
		this.isHtmlContent = isHtmlContent;
	}

	// Inverse one-to-one with no cascade: the ProgramOtherDetails row holds the program key and is
	// saved and removed separately.
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "program")
	public ProgramOtherDetails getProgramOtherDetails() {
		return programOtherDetails;
	}

	public void setProgramOtherDetails(ProgramOtherDetails programOtherDetails) {
		this.programOtherDetails = programOtherDetails;
	}

	// Course group mappings cascade with the program, so removing the program deletes them.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "program",cascade = CascadeType.ALL)
	public Set<ProgramCourseGroupMapping> getProgramCourseGroupMapping() {
		return programCourseGroupMapping;
	}

	public void setProgramCourseGroupMapping(Set<ProgramCourseGroupMapping> programCourseGroupMapping) {
		this.programCourseGroupMapping = programCourseGroupMapping;
	}

	public String getGraduationCertificateToBePrint() {
		return graduationCertificateToBePrint;
	}

	public void setGraduationCertificateToBePrint(String graduationCertificateToBePrint) {
		this.graduationCertificateToBePrint = graduationCertificateToBePrint;
	}

	public String getFieldOfStudyOtherLanguage() {
		return fieldOfStudyOtherLanguage;
	}

	public void setFieldOfStudyOtherLanguage(String fieldOfStudyOtherLanguage) {
		this.fieldOfStudyOtherLanguage = fieldOfStudyOtherLanguage;
	}

	// Unannotated, so it is mapped by default under property access, like the other plain string
	// fields.
	public String getProgramSubMerchantId() {
		return programSubMerchantId;
	}

	public void setProgramSubMerchantId(String programSubMerchantId) {
		this.programSubMerchantId = programSubMerchantId;
	}

	// The explicit column names here match the property names, so they give the same column that
	// the defaults would.
	@Column(name = "printNameInOtherLanguage1")
	public String getPrintNameInOtherLanguage1() {
		return printNameInOtherLanguage1;
	}

	public void setPrintNameInOtherLanguage1(String printNameInOtherLanguage1) {
		this.printNameInOtherLanguage1 = printNameInOtherLanguage1;
	}

	@Column(name = "printNameInOtherLanguage2")
	public String getPrintNameInOtherLanguage2() {
		return printNameInOtherLanguage2;
	}

	public void setPrintNameInOtherLanguage2(String printNameInOtherLanguage2) {
		this.printNameInOtherLanguage2 = printNameInOtherLanguage2;
	}
}
