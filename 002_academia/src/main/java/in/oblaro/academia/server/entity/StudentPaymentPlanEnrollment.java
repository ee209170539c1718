/*
 * Records a student's enrollment in a payment plan for an admission. It ties in the program batch
 * seat and period configurations, the users who enrolled and unenrolled the student, the status,
 * the enrollment date and the interest start date. Debit order receipts refer to it from their
 * side. Every single-valued association is lazy. Envers keeps each change in
 * student_payment_plan_enrollment_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_payment_plan_enrollment_history")
@Entity
@Table(name = "student_payment_plan_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_payment_plan_enrollment_seq")
public class StudentPaymentPlanEnrollment extends BaseEntity {

	private Student student;
	private PaymentPlan paymentPlan;
	private Admission admission;
	private ProgramBatchSeatConfiguration progBatchSeatConfig;
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	private User enrolledBy;
	private User unenrolledBy;
	private EnrollmentStatus enrollmentStatus;
	private Date enrollmentDate;
	/**
	 * Starts empty. This side only reads the receipts mapped through their
	 * studentPaymentPlanEnrollment property.
	 */
	private Set<DebitOrderReceipt> debitOrderReceipt = new HashSet<>(0);
	private Date effectiveIntrestStartDate;

	/**
	 * Lazy, like the other many-to-ones here, so reading it after the session closes can throw
	 * LazyInitializationException unless it was fetched earlier.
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
	@JoinColumn(name = "paymentPlanId")
	public PaymentPlan getPaymentPlan() {
		return paymentPlan;
	}

	public void setPaymentPlan(PaymentPlan paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(ProgramBatchSeatConfiguration progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enrolledById")
	public User getEnrolledBy() {
		return enrolledBy;
	}

	public void setEnrolledBy(User enrolledBy) {
		this.enrolledBy = enrolledBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "unenrolledById")
	public User getUnenrolledBy() {
		return unenrolledBy;
	}

	public void setUnenrolledBy(User unenrolledBy) {
		this.unenrolledBy = unenrolledBy;
	}

	/**
	 * Stores the EnrollmentStatus name, so renaming a constant leaves existing rows unreadable,
	 * while reordering the constants is harmless.
	 */
	@Enumerated(value = EnumType.STRING)
	@Column(name = "enrollmentStatus")
	public EnrollmentStatus getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	/**
	 * Keeps only the calendar day of the enrollment.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "enrollmentDate")
	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	/**
	 * Has no cascade, so receipts are saved and deleted on their own. Adding to this set does not
	 * link a receipt until the receipt's own studentPaymentPlanEnrollment is set.
	 */
	@OneToMany(mappedBy = "studentPaymentPlanEnrollment", fetch = FetchType.LAZY)
	public Set<DebitOrderReceipt> getDebitOrderReceipt() {
		return debitOrderReceipt;
	}

	public void setDebitOrderReceipt(Set<DebitOrderReceipt> debitOrderReceipt) {
		this.debitOrderReceipt = debitOrderReceipt;
	}

	public Date getEffectiveIntrestStartDate() {
		return effectiveIntrestStartDate;
	}

	public void setEffectiveIntrestStartDate(Date effectiveIntrestStartDate) {
		this.effectiveIntrestStartDate = effectiveIntrestStartDate;
	}

}
