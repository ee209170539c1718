/*
 * Carries a student's enrollment in a payment plan for web transport: the student, the plan, the
 * admission, the batch seat and period configurations, who enrolled or unenrolled the student, and
 * the enrollment status and dates. Related records are name-value references rather than full
 * entities. The class has no logic or checks, so callers must keep the status consistent with the
 * enrolled-by and unenrolled-by references.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSStudentPaymentPlan extends WSBaseEntity{

	private WSNameValue student;
	private WSNameValue paymentPlan;
	private WSNameValue admission;
	private WSNameValue progBatchSeatConfig;
	private WSNameValue progBatchPeriodConfig;
	private WSNameValue enrolledBy;
	/**
	 * This stays null until set, and nothing here ties it to enrollmentStatus.
	 */
	private WSNameValue unenrolledBy;
	/**
	 * This holds a value of the EnrollmentStatus enumeration and is null until set.
	 */
	private EnrollmentStatus enrollmentStatus;
	private Date enrollmentDate;
	/**
	 * This date is kept apart from enrollmentDate, with no rule linking the two, and either may be
	 * null.
	 */
	private Date effectiveIntrestStartDate;

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getPaymentPlan() {
		return paymentPlan;
	}

	public void setPaymentPlan(WSNameValue paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public WSNameValue getProgBatchSeatConfig() {
		return progBatchSeatConfig;
	}

	public void setProgBatchSeatConfig(WSNameValue progBatchSeatConfig) {
		this.progBatchSeatConfig = progBatchSeatConfig;
	}

	public WSNameValue getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(WSNameValue progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	public WSNameValue getEnrolledBy() {
		return enrolledBy;
	}

	public void setEnrolledBy(WSNameValue enrolledBy) {
		this.enrolledBy = enrolledBy;
	}

	public WSNameValue getUnenrolledBy() {
		return unenrolledBy;
	}

	public void setUnenrolledBy(WSNameValue unenrolledBy) {
		this.unenrolledBy = unenrolledBy;
	}

	public EnrollmentStatus getEnrollmentStatus() {
		return enrollmentStatus;
	}

	public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public Date getEffectiveIntrestStartDate() {
		return effectiveIntrestStartDate;
	}

	public void setEffectiveIntrestStartDate(Date effectiveIntrestStartDate) {
		this.effectiveIntrestStartDate = effectiveIntrestStartDate;
	}

}
