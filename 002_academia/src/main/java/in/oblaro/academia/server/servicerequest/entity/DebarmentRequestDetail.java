/*
 * Records a student's debarment: who is debarred (admission, program, batch, course), who started
 * it, the reason or reasons, the date range, and processing flags. The row shares its key with
 * BaseServiceRequestDetail through detailId, and every change is audited into a history table.
 * Associations are loaded lazily, and the several reasons are held by separate
 * DebarmentRequestDetailMultipleReason rows that point back here.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.DebarmentReason;
import in.oblaro.academia.server.entity.DebarmentRequestDetailMultipleReason;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * detailId is both the primary key and the join to the parent detail row.
 */
@Entity
@Table(name = "debarment_request_details")
@SequenceGenerator(name = "generator", sequenceName = "debarment_request_details_seq")
@PrimaryKeyJoinColumn(name = "detailId")
@Audited
@AuditTable("debarment_request_details_history")
public class DebarmentRequestDetail extends BaseServiceRequestDetail {

	private Program program;
	private Course course;
	private User initiatedByUser;
	private DebarmentReason debarmentReason;
	/**
	 * fromDate and toDate are independent fields, and nothing in this class checks that fromDate
	 * comes before toDate.
	 */
	private Date fromDate;
	private Date toDate;
	private String studentRemark;
	private Admission admission;
	/**
	 * whetherCompleted starts false, so a new debarment counts as not completed until it is set
	 * explicitly.
	 */
	private Boolean whetherCompleted = false;
	private AcademicTerm academicTerm;
	/**
	 * The Boolean flags default to false here, but their setters accept null, so code reading them
	 * should not assume a non-null value.
	 */
	private Boolean whetherUnenrollFromCourses = false;
	/**
	 * Starts empty rather than null, so the getter returns a usable set on new instances.
	 */
	private Set<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason = new HashSet<>();
	private Boolean whetherAcademicTermSkip = false;
	private Batch batch;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	/**
	 * Mapped to the column skipCompletion, not to a column named after the property.
	 */
	private Boolean whetherCompletionProcessSkip = false;

	public Boolean getWhetherCompleted() {
		return whetherCompleted;
	}

	public void setWhetherCompleted(Boolean whetherCompleted) {
		this.whetherCompleted = whetherCompleted;
	}

	/**
	 * Lazy one-to-one through admissionId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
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
	 * Only one reason is held here; further reasons live in debarmentRequestDetailMultipleReason.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "debarmentReasonId")
	public DebarmentReason getDebarmentReason() {
		return debarmentReason;
	}

	public void setDebarmentReason(DebarmentReason debarmentReason) {
		this.debarmentReason = debarmentReason;
	}

	/**
	 * The initiating user is stored in the initiatedBy column.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "initiatedBy")
	public User getInitiatedByUser() {
		return initiatedByUser;
	}

	public void setInitiatedByUser(User initiatedByUser) {
		this.initiatedByUser = initiatedByUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Boolean getWhetherUnenrollFromCourses() {
		return whetherUnenrollFromCourses;
	}

	public void setWhetherUnenrollFromCourses(Boolean whetherUnenrollFromCourses) {
		this.whetherUnenrollFromCourses = whetherUnenrollFromCourses;
	}

	/**
	 * No cascade is set, so saving or deleting this detail does not save or delete its reason
	 * rows; each reason must be persisted on its own and must reference this detail, because the
	 * reason side owns the key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "debarmentRequestDetail")
	public Set<DebarmentRequestDetailMultipleReason> getDebarmentRequestDetailMultipleReason() {
		return debarmentRequestDetailMultipleReason;
	}

	public void setDebarmentRequestDetailMultipleReason(
			Set<DebarmentRequestDetailMultipleReason> debarmentRequestDetailMultipleReason) {
		this.debarmentRequestDetailMultipleReason = debarmentRequestDetailMultipleReason;
	}

	public Boolean getWhetherAcademicTermSkip() {
		return whetherAcademicTermSkip;
	}

	public void setWhetherAcademicTermSkip(Boolean whetherAcademicTermSkip) {
		this.whetherAcademicTermSkip = whetherAcademicTermSkip;
	}

	/**
	 * Batch and program-batch-period configuration are separate lazy many-to-one links, so either
	 * can be set without the other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigurationId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * Column name overridden to skipCompletion; schema or query changes must use that name.
	 */
	@Column(name = "skipCompletion")
	public Boolean getWhetherCompletionProcessSkip() {
		return whetherCompletionProcessSkip;
	}

	public void setWhetherCompletionProcessSkip(Boolean whetherCompletionProcessSkip) {
		this.whetherCompletionProcessSkip = whetherCompletionProcessSkip;
	}

}
