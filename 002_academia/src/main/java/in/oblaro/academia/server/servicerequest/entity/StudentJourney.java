/*
 * Maps one row of a student's journey through a program: the academy location, campus, program,
 * batch, period, seat type and academic term; the batch, period, admission and location recorded
 * as from-values; and a set of string and boolean statuses. Every association loads lazily. The
 * child StudentJourneyAddedStatusDetails rows are cascaded from here. Envers mirrors changes into
 * student_journey_history. Equality and hashing use only the inherited id, so a lazy proxy and a
 * loaded instance of the same row behave as one in sets and maps.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "student_journey")
@Audited
@AuditTable(value = "student_journey_history")
@SequenceGenerator(name = "generator", sequenceName = "student_journey_seq")
@PrimaryKeyJoinColumn(name="detailId")
public class StudentJourney extends BaseEntity {

	private AcademyLocation academyLocation;
	private  Program program;
	private  Batch batch;
	private  ProgramBatchPeriodConfiguration period;
	private ProgramBatchSeatConfiguration seatType;
	private AcademyLocationCampus academyLocationCampus;
	private AcademicTerm academicTerm;
	/**
	 * These fields hold a Batch entity and a ProgramBatchPeriodConfiguration entity, mapped to the
	 * fromBatchId and fromPeriodId join columns.
	 */
	private Batch fromBatchId;
	private ProgramBatchPeriodConfiguration fromPeriodId;
	/**
	 * These three statuses are plain strings with no default and no column annotation, so they
	 * stay null until set. Only periodStatusForJob below starts with a value.
	 */
	private String periodStatus;
	private String resultStatus;
	private String enrollmentStatus;
	private Admission admission;
	private Student student;
	/**
	 * These defaults apply only to instances built with new. isReturn, isPeriodEnrolled,
	 * isLeaveOfAbsencePeriod and studentStatus start FALSE; isStudentJourney and isActive start
	 * TRUE; isPublishedEnrollmentStatus and isUnderExchangeAL start null. A row loaded from the
	 * database overwrites them with its stored values, null included.
	 */
	private Boolean isReturn = Boolean.FALSE;
	private Boolean isPeriodEnrolled = Boolean.FALSE;
	private Boolean isLeaveOfAbsencePeriod= Boolean.FALSE;
	private Integer programJourneySeq;
	private Boolean studentStatus= Boolean.FALSE;
	private Boolean isStudentJourney= Boolean.TRUE;
	private Admission fromAdmission;
	private AcademyLocation fromAcademyLocation;
    private ProgressionStatus progressionStatusId;
	private Boolean isPublishedEnrollmentStatus;
	private Integer periodEnrollmentSeq;
	private Boolean isActive=Boolean.TRUE;
	/**
	 * New journeys default to the code name of PeriodStatusForStudentJourneyEnum.REGULAR. The
	 * string itself is stored, so changing that code name later leaves rows that are already saved
	 * unchanged.
	 */
	private String periodStatusForJob = PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName();
	/**
	 * Starts as an empty set, so code that adds details to a new journey needs no null check,
	 * unless the setter is later given null.
	 */
	private Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = new HashSet<>(0);
	private  Integer transectionVersion;
	private AcademyLocation homeAcademyLocation;
	private Boolean isUnderExchangeAL;
    private Integer journeyRowSeq;

	/**
	 * The location is required in two places. The join column is declared not null in the schema.
	 * Bean Validation also reports academyLocationId_null with an Error severity payload when the
	 * entity is validated under CreateGroup or UpdateGroup; validation in the Default group alone
	 * does not check it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academyLocationId", nullable = false)
	@NotNull(message = "academyLocationId_null", payload = Severity.Error.class, groups = {CreateGroup.class,UpdateGroup.class})
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Like every association here, this one is lazy: the returned proxy needs an open session
	 * before its fields are read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="programBatchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academyCampusId")
	public AcademyLocationCampus getAcademyLocationCampus() {
		return academyLocationCampus;
	}

	public void setAcademyLocationCampus(AcademyLocationCampus academyLocationCampus) {
		this.academyLocationCampus = academyLocationCampus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="studentId")
	public Student getStudent() {
		return student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="seatTypeId")
	public ProgramBatchSeatConfiguration getSeatType() {
		return seatType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="fromBatchId")
	public Batch getFromBatchId() {
		return fromBatchId;
	}

	public void setFromBatchId(Batch fromBatchId) {
		this.fromBatchId = fromBatchId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="fromPeriodId")
	public ProgramBatchPeriodConfiguration getFromPeriodId() {
		return fromPeriodId;
	}

	public void setFromPeriodId(ProgramBatchPeriodConfiguration fromPeriodId) {
		this.fromPeriodId = fromPeriodId;
	}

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

	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	/**
	 * Only these two flags name their column explicitly, and each name matches its property name.
	 */
	@Column(name = "isPeriodEnrolled")
	public Boolean getIsPeriodEnrolled() {
		return isPeriodEnrolled;
	}

	public void setIsPeriodEnrolled(Boolean isPeriodEnrolled) {
		this.isPeriodEnrolled = isPeriodEnrolled;
	}

	@Column(name = "isLeaveOfAbsencePeriod")
	public Boolean getIsLeaveOfAbsencePeriod() {
		return isLeaveOfAbsencePeriod;
	}

	public void setIsLeaveOfAbsencePeriod(Boolean isLeaveOfAbsencePeriod) {
		this.isLeaveOfAbsencePeriod = isLeaveOfAbsencePeriod;
	}

	public Integer getProgramJourneySeq() {
		return programJourneySeq;
	}

	public void setProgramJourneySeq(Integer programJourneySeq) {
		this.programJourneySeq = programJourneySeq;
	}

	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Boolean getIsStudentJourney() {
		return isStudentJourney;
	}

	public void setIsStudentJourney(Boolean isStudentJourney) {
		this.isStudentJourney = isStudentJourney;
	}

	/**
	 * fromAdmission and fromAcademyLocation are kept apart from admission and academyLocation on
	 * their own join columns, so each pair can point at different rows.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="fromAdmissionId")
	public Admission getFromAdmission() {
		return fromAdmission;
	}

	public void setFromAdmission(Admission fromAdmission) {
		this.fromAdmission = fromAdmission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="fromAcademyLocationId")
	public AcademyLocation getFromAcademyLocation() {
		return fromAcademyLocation;
	}

	public void setFromAcademyLocation(AcademyLocation fromAcademyLocation) {
		this.fromAcademyLocation = fromAcademyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="progressionStatusId")
	public ProgressionStatus getProgressionStatusId() {
		return progressionStatusId;
	}

	public void setProgressionStatusId(ProgressionStatus progressionStatusId) {
		this.progressionStatusId = progressionStatusId;
	}

	public Boolean getIsPublishedEnrollmentStatus() {
		return isPublishedEnrollmentStatus;
	}

	public void setIsPublishedEnrollmentStatus(Boolean isPublishedEnrollmentStatus) {
		this.isPublishedEnrollmentStatus = isPublishedEnrollmentStatus;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	
	public Integer getPeriodEnrollmentSeq() {
		return periodEnrollmentSeq;
	}

	public void setPeriodEnrollmentSeq(Integer periodEnrollmentSeq) {
		this.periodEnrollmentSeq = periodEnrollmentSeq;
	}

	/**
	 * The details collection is the inverse side of the relationship. Because of mappedBy, each
	 * detail's studentJourney property holds the foreign key, so a detail added here is linked
	 * only if that property is also set to this journey. CascadeType.ALL carries persist, merge,
	 * remove, refresh and detach from the journey to every detail in the set.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy="studentJourney", cascade = CascadeType.ALL)
	public Set<StudentJourneyAddedStatusDetails> getStudentJourneyAddedStatusDetails() {
		return studentJourneyAddedStatusDetails;
	}

	/**
	 * Swaps in the given set as it is; passing null makes the getter return null.
	 */
	public void setStudentJourneyAddedStatusDetails(Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails) {
		this.studentJourneyAddedStatusDetails = studentJourneyAddedStatusDetails;
	}

	public String getPeriodStatusForJob() {
		return periodStatusForJob;
	}

	public void setPeriodStatusForJob(String periodStatusForJob) {
		this.periodStatusForJob = periodStatusForJob;
	}

	public Integer getTransectionVersion() {
		return transectionVersion;
	}

	public void setTransectionVersion(Integer transectionVersion) {
		this.transectionVersion = transectionVersion;
	}

	/**
	 * The join column is named homeAcademyLocation, without the Id suffix used by the other
	 * association columns.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="homeAcademyLocation")
	public AcademyLocation getHomeAcademyLocation() {
		return homeAcademyLocation;
	}

	public void setHomeAcademyLocation(AcademyLocation homeAcademyLocation) {
		this.homeAcademyLocation = homeAcademyLocation;
	}

	public Boolean getIsUnderExchangeAL() {
		return isUnderExchangeAL;
	}

	public void setIsUnderExchangeAL(Boolean isUnderExchangeAL) {
		this.isUnderExchangeAL = isUnderExchangeAL;
	}

	public Integer getJourneyRowSeq() {
		return journeyRowSeq;
	}

	public void setJourneyRowSeq(Integer journeyRowSeq) {
		this.journeyRowSeq = journeyRowSeq;
	}

	/**
	 * Two journeys are equal when their inherited ids are equal. Field values are ignored, so an
	 * edited copy still equals the stored row.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof lets a Hibernate lazy proxy equal a loaded instance of the same row.
		if (!(o instanceof StudentJourney)) return false;
		StudentJourney that = (StudentJourney) o;
		return Objects.equals(getId(), that.getId());
	}

	/**
	 * Hashes the id alone to stay consistent with equals. A journey placed in a hash-based set
	 * before its id changes will sit in the wrong bucket afterwards.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getId());
	}
}
