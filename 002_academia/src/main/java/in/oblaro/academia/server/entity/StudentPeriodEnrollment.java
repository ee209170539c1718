/*
 * Stores one link between a Student and a ProgramBatchPeriodConfiguration, with an optional
 * PaymentTerm and Admission, a status and a promotion flag. JPA reads and writes it through the
 * getter/setter pairs, because the mapping annotations sit on the getters. Envers records each
 * change in student_period_enrollment_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_period_enrollment_history")
@Entity
@Table(name = "student_period_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_period_enrollment_seq")
public class StudentPeriodEnrollment extends BaseEntity {

	private Student student;
	private ProgramBatchPeriodConfiguration period;
	/**
	 * Only objects built in code start as IN_PROGRESS. A row read from the database overwrites
	 * this through setStatus.
	 */
	private PeriodEnrollmentStatus status = PeriodEnrollmentStatus.IN_PROGRESS;
	private PaymentTerm paymentTerm;
	private Admission admission;
	private Boolean whetherPromoted = false;

	/**
	 * Lazy fetch means the getter may return a proxy that queries on first use, so reading it
	 * after its session has closed throws LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Stored as the constant's name in a 50-character column, so renaming a PeriodEnrollmentStatus
	 * constant leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status", length = 50)
	public PeriodEnrollmentStatus getStatus() {
		return status;
	}

	public void setStatus(PeriodEnrollmentStatus status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "paymentTermId")
	public PaymentTerm getPaymentTerm() {
		return paymentTerm;
	}

	public void setPaymentTerm(PaymentTerm paymentTerm) {
		this.paymentTerm = paymentTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * Unannotated, so JPA maps it as a basic column by default. The false initializer applies only
	 * to new objects, and a null column loads as null.
	 */
	public Boolean getWhetherPromoted() {
		return whetherPromoted;
	}

	public void setWhetherPromoted(Boolean whetherPromoted) {
		this.whetherPromoted = whetherPromoted;
	}

}
