/*
 * A JPA entity that Hibernate Envers audits: each row records one step of a student's journey. The
 * step's placement is held as lazy many-to-one references to the location, program, batch, period,
 * seat configuration, campus, academic term, student and admission. Matching "from" references
 * record the admission, location, batch and period the student came from. Status text, flags and
 * sequence numbers sit beside these references. Annotations sit on the getters, so each
 * unannotated getter/setter pair still maps to a column named after its property, and both methods
 * of a pair must be kept together. The child status records hang off this row as an eagerly
 * loaded, fully cascaded set.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a snapshot of every insert, update and delete of this row to the named history
 * table. The generator name is bound to this table's own sequence.
 */
@Audited
@AuditTable("student_journey_audit_details_history")
@Entity
@Table(name = "student_journey_audit_details")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_audit_details_seq")
public class StudentJourneyAuditDetail extends BaseEntity {

	/**
	 * This is the only association declared non-null, both as a database column and by validation;
	 * every other reference here may stay null.
	 */
	private AcademyLocation academyLocation;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private ProgramBatchSeatConfiguration seatType;
	private AcademyLocationCampus academyLocationCampus;
	private AcademicTerm academicTerm;
	/**
	 * Despite the Id suffix, this holds a whole Batch entity, joined through the fromBatchId
	 * column; fromPeriodId below works the same way.
	 */
	private Batch fromBatchId;
	private ProgramBatchPeriodConfiguration fromPeriodId;
	/**
	 * These status values are stored as free text, and nothing in this class limits them to a set
	 * of codes.
	 */
	private String periodStatus;
	private String resultStatus;
	private String enrollmentStatus;
	private Admission admission;
	private Student student;
	private Boolean isReturn;
	/**
	 * This starts as FALSE, so a new row counts as not period-enrolled until a caller sets it.
	 */
	private Boolean isPeriodEnrolled = Boolean.FALSE;
	private Boolean isLeaveOfAbsencePeriod;
	/**
	 * These are plain nullable integers; no value is generated or checked for them in this class.
	 */
	private Integer programJourneySeq;
	private Boolean studentStatus;
	private Boolean isStudentJourney;
	private Admission fromAdmission;
	private AcademyLocation fromAcademyLocation;
	private ProgressionStatus progressionStatusId;
	private Boolean isPublishedEnrollmentStatus;
	private Integer periodEnrollmentSeq;
	/**
	 * A new row is active by default.
	 */
	private Boolean isActive = Boolean.TRUE;
	/**
	 * The initial value is the REGULAR constant's code name, taken when the object is constructed.
	 * Rows loaded from the database get whatever the column holds instead.
	 */
	private String periodStatusForJob = PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName();
	/**
	 * The set starts empty rather than null, so callers can add children straight after
	 * construction. The setter can still replace it with any set, including null.
	 */
	private Set<JourneyAddedStatusAuditDetails> journeyAddedStatusAuditDetails = new HashSet<>(0);
	private Integer transectionVersion;
	private String transectionCode;
	/**
	 * This defaults to FALSE on new instances.
	 */
	private Boolean changeIndicator = Boolean.FALSE;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation al) {
		this.academyLocation = al;
	}

	/**
	 * The remaining associations set no nullable flag, so their join columns accept null. LAZY
	 * means a proxy is returned that loads the row on first access inside an open persistence
	 * context.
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
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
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
	@JoinColumn(name = "academyCampusId")
	public AcademyLocationCampus getAcademyLocationCampus() {
		return academyLocationCampus;
	}

	public void setAcademyLocationCampus(AcademyLocationCampus academyLocationCampus) {
		this.academyLocationCampus = academyLocationCampus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	/**
	 * @return the seatType
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "seatTypeId")
	public ProgramBatchSeatConfiguration getSeatType() {
		return seatType;
	}

	/**
	 * The getter returns a Batch, and its name fixes the JPA property name as fromBatchId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromBatchId")
	public Batch getFromBatchId() {
		return fromBatchId;
	}

	public void setFromBatchId(Batch fromBatchId) {
		this.fromBatchId = fromBatchId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromPeriodId")
	public ProgramBatchPeriodConfiguration getFromPeriodId() {
		return fromPeriodId;
	}

	public void setFromPeriodId(ProgramBatchPeriodConfiguration fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}

	/**
	 * @param seatType the seatType to set
	 */
	public void setSeatType(ProgramBatchSeatConfiguration seatType) {
		this.seatType = seatType;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	/**
	 * No annotation is needed here: property access maps the getter to a basic column named
	 * periodStatus.
	 */
	public String getPeriodStatus() {
		return periodStatus;
	}

	public void setPeriodStatus(String periodStatus) {
		this.periodStatus = periodStatus;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public Boolean getIsReturn() {
		return isReturn;
	}

	public void setIsReturn(Boolean isReturn) {
		this.isReturn = isReturn;
	}

	/**
	 * @return the enrollmentStatus
	 */
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}

	/**
	 * @param enrollmentStatus the enrollmentStatus to set
	 */
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	/**
	 * @return the isPeriodEnrolled
	 */
	@Column(name = "isPeriodEnrolled")
	public Boolean getIsPeriodEnrolled() {
		// The explicit @Column only pins the column name, which matches the property name anyway.
		return isPeriodEnrolled;
	}

	/**
	 * @param isPeriodEnrolled the isPeriodEnrolled to set
	 */
	public void setIsPeriodEnrolled(Boolean isPeriodEnrolled) {
		this.isPeriodEnrolled = isPeriodEnrolled;
	}

	/**
	 * @return the isLeaveOfAbsencePeriod
	 */
	@Column(name = "isLeaveOfAbsencePeriod")
	public Boolean getIsLeaveOfAbsencePeriod() {
		return isLeaveOfAbsencePeriod;
	}

	/**
	 * @param isLeaveOfAbsencePeriod the isLeaveOfAbsencePeriod to set
	 */
	public void setIsLeaveOfAbsencePeriod(Boolean isLeaveOfAbsencePeriod) {
		this.isLeaveOfAbsencePeriod = isLeaveOfAbsencePeriod;
	}

	/**
	 * @return the programJourneySeq
	 */
	public Integer getProgramJourneySeq() {
		return programJourneySeq;
	}

	/**
	 * @param programJourneySeq the programJourneySeq to set
	 */
	public void setProgramJourneySeq(Integer programJourneySeq) {
		this.programJourneySeq = programJourneySeq;
	}

	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	/**
	 * @return the isStudentJourney
	 */
	public Boolean getIsStudentJourney() {
		return isStudentJourney;
	}

	/**
	 * @param isStudentJourney the isStudentJourney to set
	 */
	public void setIsStudentJourney(Boolean isStudentJourney) {
		this.isStudentJourney = isStudentJourney;
	}

	/**
	 * @return the fromAdmission
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromAdmissionId")
	public Admission getFromAdmission() {
		return fromAdmission;
	}

	/**
	 * @param fromAdmissionId the fromAdmission to set
	 */
	public void setFromAdmission(Admission fromAdmissionId) {
		this.fromAdmission = fromAdmissionId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromAcademyLocationId")
	public AcademyLocation getFromAcademyLocation() {
		return fromAcademyLocation;
	}

	public void setFromAcademyLocation(AcademyLocation fromAcademyLocation) {
		this.fromAcademyLocation = fromAcademyLocation;
	}

	/**
	 * @return the progressionStatusId
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progressionStatusId")
	public ProgressionStatus getProgressionStatusId() {
		return progressionStatusId;
	}

	/**
	 * @param progressionStatusId the progressionStatusId to set
	 */
	public void setProgressionStatusId(ProgressionStatus progressionStatusId) {
		this.progressionStatusId = progressionStatusId;
	}

	/**
	 * @return the isPublishedEnrollmentStatus
	 */
	public Boolean getIsPublishedEnrollmentStatus() {
		return isPublishedEnrollmentStatus;
	}

	/**
	 * @param isPublishedEnrollmentStatus the isPublishedEnrollmentStatus to set
	 */
	public void setIsPublishedEnrollmentStatus(Boolean isPublishedEnrollmentStatus) {
		this.isPublishedEnrollmentStatus = isPublishedEnrollmentStatus;
	}

	/**
	 * @return the isActive
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	/**
	 * @param isActive the isActive to set
	 */
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return the periodEnrollmentSeq
	 */
	public Integer getPeriodEnrollmentSeq() {
		return periodEnrollmentSeq;
	}

	/**
	 * @param periodEnrollmentSeq the periodEnrollmentSeq to set
	 */
	public void setPeriodEnrollmentSeq(Integer periodEnrollmentSeq) {
		this.periodEnrollmentSeq = periodEnrollmentSeq;
	}

	/**
	 * @return the journeyAddedStatusAuditDetails
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "studentJourneyAuditDetail", cascade = CascadeType.ALL)
	public Set<JourneyAddedStatusAuditDetails> getJourneyAddedStatusAuditDetails() {
		// The set is mapped by the child's studentJourneyAuditDetail property, so the foreign key
		// lives on the child. Adding a child here alone does not link it; the child must also
		// point back to this row. Cascade ALL persists, merges and removes children together with
		// this row, and EAGER loads them every time this row is loaded.
		return journeyAddedStatusAuditDetails;
	}

	/**
	 * @param journeyAddedStatusAuditDetails the journeyAddedStatusAuditDetails to
	 *                                       set
	 */
	public void setJourneyAddedStatusAuditDetails(
			Set<JourneyAddedStatusAuditDetails> journeyAddedStatusAuditDetails) {
		// The whole set is replaced by reference, and the children keep their own back-reference
		// to this row either way.
		this.journeyAddedStatusAuditDetails = journeyAddedStatusAuditDetails;
	}

	/**
	 * This persists as its own column; the REGULAR default above applies only to new instances.
	 */
	public String getPeriodStatusForJob() {
		return periodStatusForJob;
	}

	public void setPeriodStatusForJob(String periodStatusForJob) {
		this.periodStatusForJob = periodStatusForJob;
	}

	public String getTransectionCode() {
		return transectionCode;
	}

	public void setTransectionCode(String transectionCode) {
		this.transectionCode = transectionCode;
	}

	/**
	 * The value stays FALSE unless a caller flips it; this class never changes it itself.
	 */
	public Boolean getChangeIndicator() {
		return changeIndicator;
	}

	public void setChangeIndicator(Boolean changeIndicator) {
		this.changeIndicator = changeIndicator;
	}

	public Integer getTransectionVersion() {
		return transectionVersion;
	}

	public void setTransectionVersion(Integer transectionVersion) {
		this.transectionVersion = transectionVersion;
	}

}
