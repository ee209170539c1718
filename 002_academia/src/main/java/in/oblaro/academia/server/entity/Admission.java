/*
 * Maps one admission row, linking a student to the location, program, batch, period and seat
 * configuration under which they were admitted, and exposing the admission's dependent records as
 * lazily loaded sets. Mapping annotations sit on the getters, and each setter only stores its
 * argument, with no validation and no upkeep of the other side of a link. Single-valued links are
 * owned here through join columns in the admission table. Every collection is the inverse side of
 * a field on the child entity, so its foreign key is written from the child. Getters marked
 * @Transient hold values kept only in memory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;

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

@Audited
@AuditTable(value = "admission_history")
@Entity
@Table(name = "admission"
)
@SequenceGenerator(name = "generator", sequenceName = "admission_seq")
public class Admission extends BaseEntity {

    private ApplicationAdmissionDetail applicationAdmissionDetail;
    private AcademyLocation academyLocation;
    private ApplicationProgram applicationProgram;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private Student student;
    private String code;
    private AdmissionStatusType status;
    private Date admissionDate;
    private Batch batch;
    private Program program;
    /**
     * Left null, unlike the sets below it, so getBillHeader on a new Admission that has not been
     * loaded returns null rather than an empty set. Check for null before iterating or adding.
     */
    private Set<BillHeader> billHeader;
    /**
     * New instances start active (TRUE). The value is persisted to the activeStatus column and,
     * being a Boolean object, can still be set to null.
     */
    private Boolean activeStatus = Boolean.TRUE;
    private AdmissionInactiveReason inactiveReasonCode;
    /**
     * The sets start empty with capacity 0, so a new Admission can be added to without a null
     * check. Once the entity is persisted or loaded, Hibernate puts its own lazy collection
     * wrappers in their place.
     */
    private Set<ExamTimeSlot> examTimeSlots = new HashSet<ExamTimeSlot>(0);
    private Set<ProgramBatchStudent> programBatchStudents = new HashSet<ProgramBatchStudent>(0);
    private Set<StudentPeriodEnrollment> studentPeriodEnrollment = new HashSet<>(0);
    private Set<Completion> completions = new HashSet<>(0);
    private Set<StudentCourseEnrollment> studentCourseEnrollments = new HashSet<StudentCourseEnrollment>(0);
    private Set<ExaminationResult> examinationResults = new HashSet<ExaminationResult>(0);
    private Set<MarkSheet> markSheets = new HashSet<>(0);
    private Set<ProgramBatchCourseDetail> programBatchCourseDetails = new HashSet<ProgramBatchCourseDetail>(0);
    private Set<StudentAttendanceDashboardStudentWise> studentAttendanceDashboardStudentWises = new HashSet<>(0);
    private Set<EvaluationProgramRank> evaluationProgramRanks = new HashSet<>(0);
    private Set<OptionalPeriodEnrollment> optionalPeriodEnrollment = new HashSet<>(0);
    private Set<EvaluationGroupHallTicket> evaluationGroupHallTickets = new HashSet<>(0);
    private Set<StudentSpecializationEnrollment> studentSpecializationEnrollment = new HashSet<>(0);
    private Set<StudentPathwaysSpecializationEnrollment> studentPathwaysSpecializationEnrollment = new HashSet<>(0);
    private Set<MarksheetJobDetails> marksheetJobDetails = new HashSet<>(0);
    private Set<EvaluationPeriodRank> evaluationPeriodRanks = new HashSet<>(0);
    private Set<ExamConcessionFormDetail> examConcessionFormDetails = new HashSet<>(0);
    private Set<ProgramCompletionDetails> programCompletionDetails = new HashSet<>(0);
    // transient fields
    private String gender;
    private String intakeYear;
    private String programCategory;
    private String academicTerm;
    private String droolName;
    private Date arriveDate;
    private Date leaveDate;
    private StudentStatus studentStatus;
    private User admissionApprover;
    private Set<AddTransferCreditDetails> addTransferCreditDetails = new HashSet<>(0);
    private Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments = new HashSet<StudentPaymentPlanEnrollment>(0);
    private Set<StudentPrintCertificatePeriod> studentPrintCertificatePeriod = new HashSet<>(0);
    private String extReferenceNo;
    private Date schoolAttendanceStartDate;

    public String getExtReferenceNo() {
        return extReferenceNo;
    }

    public void setExtReferenceNo(String extReferenceNo) {
        this.extReferenceNo = extReferenceNo;
    }

    /**
     * Inverse side of the admission field on StudentPaymentPlanEnrollment. Adding an enrollment to
     * this set alone stores nothing; the enrollment's own admission must point here for the link
     * to be saved. The set is read from the database on first access inside an open session.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentPaymentPlanEnrollment> getStudentPaymentPlanEnrollments() {
        return studentPaymentPlanEnrollments;
    }

    public void setStudentPaymentPlanEnrollments(Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollments) {
        this.studentPaymentPlanEnrollments = studentPaymentPlanEnrollments;
    }

    @org.hibernate.annotations.ForeignKey(name = "none")
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchPeriodConfiguration")
    public Set<OptionalPeriodEnrollment> getOptionalPeriodEnrollment() {
        return optionalPeriodEnrollment;
    }

    public void setOptionalPeriodEnrollment(Set<OptionalPeriodEnrollment> optionalPeriodEnrollment) {
        this.optionalPeriodEnrollment = optionalPeriodEnrollment;
    }

    /**
     * Owning side of the one-to-one link: the applicationAdmissionId foreign key lives in the
     * admission table and is written from whatever is passed to setApplicationAdmissionDetail.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationAdmissionId")
    public ApplicationAdmissionDetail getApplicationAdmissionDetail() {
        return applicationAdmissionDetail;
    }

    public void setApplicationAdmissionDetail(ApplicationAdmissionDetail applicationAdmissionDetail) {
        this.applicationAdmissionDetail = applicationAdmissionDetail;
    }

    /**
     * Loaded lazily, so this may return an uninitialised proxy. Reading its fields needs an open
     * Hibernate session, otherwise a LazyInitializationException is thrown. The same holds for the
     * other lazy many-to-one links in this class.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationProgramId")
    public ApplicationProgram getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(ApplicationProgram applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    /**
     * Persist, merge, refresh and detach on this Admission also apply to its Student. A new
     * Student is therefore saved together with the Admission, and removing the Admission leaves
     * the Student in place.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH})
    @org.hibernate.annotations.Cascade(org.hibernate.annotations.CascadeType.SAVE_UPDATE)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @Column(name = "activeStatus")
    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Column(name = "inactiveReasonCode")
    public AdmissionInactiveReason getInactiveReasonCode() {
        return inactiveReasonCode;
    }

    public void setInactiveReasonCode(AdmissionInactiveReason inactiveReasonCode) {
        this.inactiveReasonCode = inactiveReasonCode;
    }

    /**
     * The column is declared 50 characters wide, so admission codes must fit within that length.
     */
    @Column(name = "code", length = 50)
    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * TIMESTAMP keeps both date and time of day. A length of 19 fits the text form yyyy-MM-dd
     * HH:mm:ss: 10 date characters, 1 space and 8 time characters.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "admissionDate", length = 19)
    public Date getAdmissionDate() {
        return this.admissionDate;
    }

    /**
     * Stored as the enum constant's name, not its position, so reordering AdmissionStatusType is
     * harmless but renaming a constant leaves older rows unreadable. The column is non-null, so an
     * Admission must have a status before it is flushed.
     */
    @Column(name = "status", nullable = false, length = 100)
    @Enumerated(EnumType.STRING)
    public AdmissionStatusType getStatus() {
        return this.status;
    }

    public void setStatus(AdmissionStatusType status) {
        this.status = status;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    /**
     * The join column is the shortened programBatchPeriodConfigId, so queries written against the
     * raw table must use that name rather than the property name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return this.programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * Like the period link above, this uses the shortened join column programBatchSeatConfigId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return this.programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * Keyed on the child's admission field like every collection here, so set the
     * ProgramBatchStudent side when linking; this set reflects that link once it is reloaded.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<ProgramBatchStudent> getProgramBatchStudents() {
        return programBatchStudents;
    }

    public void setProgramBatchStudents(Set<ProgramBatchStudent> programBatchStudents) {
        this.programBatchStudents = programBatchStudents;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<ExamTimeSlot> getExamTimeSlots() {
        return examTimeSlots;
    }

    public void setExamTimeSlots(Set<ExamTimeSlot> examTimeSlots) {
        this.examTimeSlots = examTimeSlots;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentCourseEnrollment> getStudentCourseEnrollments() {
        return studentCourseEnrollments;
    }

    public void setStudentCourseEnrollments(Set<StudentCourseEnrollment> studentCourseEnrollments) {
        this.studentCourseEnrollments = studentCourseEnrollments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<ExaminationResult> getExaminationResults() {
        return examinationResults;
    }

    public void setExaminationResults(Set<ExaminationResult> examinationResults) {
        this.examinationResults = examinationResults;
    }

    /**
     * Mark sheets are linked through their own admission field, and this set is only filled from
     * the database on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<MarkSheet> getMarkSheets() {
        return markSheets;
    }

    public void setMarkSheets(Set<MarkSheet> markSheets) {
        this.markSheets = markSheets;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<ProgramBatchCourseDetail> getProgramBatchCourseDetails() {
        return programBatchCourseDetails;
    }

    public void setProgramBatchCourseDetails(Set<ProgramBatchCourseDetail> programBatchCourseDetails) {
        this.programBatchCourseDetails = programBatchCourseDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentAttendanceDashboardStudentWise> getStudentAttendanceDashboardStudentWises() {
        return studentAttendanceDashboardStudentWises;
    }

    public void setStudentAttendanceDashboardStudentWises(Set<StudentAttendanceDashboardStudentWise> studentAttendanceDashboardStudentWises) {
        this.studentAttendanceDashboardStudentWises = studentAttendanceDashboardStudentWises;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<Completion> getCompletions() {
        return completions;
    }

    public void setCompletions(Set<Completion> completions) {
        this.completions = completions;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<EvaluationProgramRank> getEvaluationProgramRanks() {
        return evaluationProgramRanks;
    }

    public void setEvaluationProgramRanks(Set<EvaluationProgramRank> evaluationProgramRanks) {
        this.evaluationProgramRanks = evaluationProgramRanks;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<EvaluationGroupHallTicket> getEvaluationGroupHallTickets() {
        return evaluationGroupHallTickets;
    }

    public void setEvaluationGroupHallTickets(Set<EvaluationGroupHallTicket> evaluationGroupHallTickets) {
        this.evaluationGroupHallTickets = evaluationGroupHallTickets;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentSpecializationEnrollment> getStudentSpecializationEnrollment() {
        return studentSpecializationEnrollment;
    }

    public void setStudentSpecializationEnrollment(Set<StudentSpecializationEnrollment> studentSpecializationEnrollment) {
        this.studentSpecializationEnrollment = studentSpecializationEnrollment;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentPathwaysSpecializationEnrollment> getStudentPathwaysSpecializationEnrollment() {
        return studentPathwaysSpecializationEnrollment;
    }

    public void setStudentPathwaysSpecializationEnrollment(Set<StudentPathwaysSpecializationEnrollment> studentPathwaysSpecializationEnrollment) {
        this.studentPathwaysSpecializationEnrollment = studentPathwaysSpecializationEnrollment;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<MarksheetJobDetails> getMarksheetJobDetails() {
        return marksheetJobDetails;
    }

    public void setMarksheetJobDetails(Set<MarksheetJobDetails> marksheetJobDetails) {
        this.marksheetJobDetails = marksheetJobDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<EvaluationPeriodRank> getEvaluationPeriodRanks() {
        return evaluationPeriodRanks;
    }

    public void setEvaluationPeriodRanks(Set<EvaluationPeriodRank> evaluationPeriodRanks) {
        this.evaluationPeriodRanks = evaluationPeriodRanks;
    }

    @Transient
    public String getGender() {
        return gender;
    }

    @Transient
    public void setGender(String gender) {
        this.gender = gender;
    }

    @Transient
    public String getIntakeYear() {
        return intakeYear;
    }

    @Transient
    public void setIntakeYear(String intakeYear) {
        this.intakeYear = intakeYear;
    }

    @Transient
    public String getProgramCategory() {
        return programCategory;
    }

    @Transient
    public void setProgramCategory(String programCategory) {
        this.programCategory = programCategory;
    }

    @Transient
    public String getAcademicTerm() {
        return academicTerm;
    }

    @Transient
    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    /**
     * Same in-memory-only rule as gender: nothing here is saved, so the value must be set again on
     * every freshly loaded instance that needs it.
     */
    @Transient
    public String getDroolName() {
        return droolName;
    }

    @Transient
    public void setDroolName(String droolName) {
        this.droolName = droolName;
    }

    public Date getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(Date arriveDate) {
        this.arriveDate = arriveDate;
    }

    public Date getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(Date leaveDate) {
        this.leaveDate = leaveDate;
    }

    /**
     * The foreign key column is stdAdmissionStatusId. The link is lazy, so the StudentStatus is
     * fetched only when first touched within a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "stdAdmissionStatusId")
    public StudentStatus getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(StudentStatus studentStatus) {
        this.studentStatus = studentStatus;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentPeriodEnrollment> getStudentPeriodEnrollment() {
        return studentPeriodEnrollment;
    }

    public void setStudentPeriodEnrollment(Set<StudentPeriodEnrollment> studentPeriodEnrollment) {
        this.studentPeriodEnrollment = studentPeriodEnrollment;
    }

    /**
     * The join column admissionApprover holds the approving User's key, and the User is fetched
     * lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionApprover")
    public User getAdmissionApprover() {
        return admissionApprover;
    }

    public void setAdmissionApprover(User admissionApprover) {
        this.admissionApprover = admissionApprover;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<ExamConcessionFormDetail> getExamConcessionFormDetails() {
        return examConcessionFormDetails;
    }

    public void setExamConcessionFormDetails(Set<ExamConcessionFormDetail> examConcessionFormDetails) {
        this.examConcessionFormDetails = examConcessionFormDetails;
    }

    /**
     * Inverse side of the admission field on BillHeader. The backing field starts null, so this
     * returns null until the set is assigned or loaded.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<BillHeader> getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(Set<BillHeader> billHeader) {
        this.billHeader = billHeader;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<AddTransferCreditDetails> getAddTransferCreditDetails() {
        return addTransferCreditDetails;
    }

    public void setAddTransferCreditDetails(Set<AddTransferCreditDetails> addTransferCreditDetails) {
        this.addTransferCreditDetails = addTransferCreditDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admission")
    public Set<StudentPrintCertificatePeriod> getStudentPrintCertificatePeriod() {
        return studentPrintCertificatePeriod;
    }

    public void setStudentPrintCertificatePeriod(Set<StudentPrintCertificatePeriod> studentPrintCertificatePeriod) {
        this.studentPrintCertificatePeriod = studentPrintCertificatePeriod;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date. Unlike admissionDate, no column length
     * is declared.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "schoolAttendanceStartDate")
    public Date getSchoolAttendanceStartDate() {
        return schoolAttendanceStartDate;
    }

    public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
        this.schoolAttendanceStartDate = schoolAttendanceStartDate;
    }

    /**
     * mappedBy names the child's admissionId property, so ProgramCompletionDetails holds its
     * Admission reference in a field called admissionId. That field, not this set, controls the
     * stored link.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "admissionId")
    public Set<ProgramCompletionDetails> getProgramCompletionDetails() {
        return programCompletionDetails;
    }

    public void setProgramCompletionDetails(Set<ProgramCompletionDetails> programCompletionDetails) {
        this.programCompletionDetails = programCompletionDetails;
    }
}
