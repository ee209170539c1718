/*
 * Holds one optional-period enrollment row with its status, its request and enrollment timestamps,
 * and links to the admission, the period configuration, the program batch student and the
 * approving user. Each link is a lazy many-to-one on its own join column. Envers keeps every
 * revision in optional_period_enrollment_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * {@code OptionalPeriodEnrollment} is a mapping entity between
 * {@link Admission} and {@link ProgramBatchPeriodConfiguration}. It also
 * refers to the {@link User} (approver) and the {@link ProgramBatchStudent}
 * of the enrollment.
 */

@Audited
@AuditTable("optional_period_enrollment_history")
@Entity
@Table(name = "optional_period_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "optional_period_enrollment_seq")
public class OptionalPeriodEnrollment extends BaseEntity {

	/**
	 * None of the four join columns sets nullable = false, so each reference may be null when
	 * read.
	 */
	private Admission admission;
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private PeriodEnrollmentStatus status;
	private Date requestDate;
	private Date enrollmentDate;
	private ProgramBatchStudent programBatchStudent;
	private User approver;

	/**
	 * LAZY gives back a proxy, and reading its state outside an open session fails with
	 * LazyInitializationException. The same holds for the other three links.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * The join column is periodId, not a name built from the property, so native queries on this
	 * table must use periodId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	/**
	 * Stored as the enum constant's name, so reordering PeriodEnrollmentStatus constants is
	 * harmless, but renaming one leaves existing rows unloadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public PeriodEnrollmentStatus getStatus() {
		return status;
	}

	public void setStatus(PeriodEnrollmentStatus status) {
		this.status = status;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, and enrollmentDate below does the same.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "requestDate")
	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "enrollmentDate")
	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchStudentId")
	public ProgramBatchStudent getProgramBatchStudent() {
		return programBatchStudent;
	}

	public void setProgramBatchStudent(ProgramBatchStudent programBatchStudent) {
		this.programBatchStudent = programBatchStudent;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverId")
	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}

}
