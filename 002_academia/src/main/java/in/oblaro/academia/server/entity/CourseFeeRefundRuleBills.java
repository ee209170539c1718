/*
 * Records the bill raised on enrolling in a student's course and the bill raised for a refund. It
 * also links the admission, student, course and program batch period configuration involved. Each
 * link is a lazy many-to-one join, and Envers keeps every change in
 * course_fee_refund_rule_bills_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_fee_refund_rule_bills_history")
@Entity
@Table(name = "course_fee_refund_rule_bills")
@SequenceGenerator(name = "generator", sequenceName = "course_fee_refund_rule_bills_seq")
public class CourseFeeRefundRuleBills extends BaseEntity {

	private StudentCourseEnrollment studentCourseEnrollment;
	private Admission admission;
	/**
	 * Student and course have their own columns alongside studentCourseEnrollment, and this class
	 * does not check them against each other.
	 */
	private Student student;
	private Course course;
	/**
	 * Lazy link to ProgramBatchPeriodConfiguration through the progBatchPeriodConfigId column.
	 */
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	/**
	 * Stored as plain text, not as a link to the TransactionType entity, so any string is accepted
	 * and no foreign key checks it.
	 */
	private String transactionType;
	/**
	 * enrollmentBill and refundBill both point at BillHeader through separate columns, so one row
	 * holds two independent bills; either may be null, since neither column is marked non-null.
	 */
	private BillHeader enrollmentBill;
	private BillHeader refundBill;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentCourseEnrollmentId")
	public StudentCourseEnrollment getStudentCourseEnrollment() {
		return studentCourseEnrollment;
	}

	public void setStudentCourseEnrollment(StudentCourseEnrollment studentCourseEnrollment) {
		this.studentCourseEnrollment = studentCourseEnrollment;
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
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	@Column(name = "transactionType")
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enrollmentBillId")
	public BillHeader getEnrollmentBill() {
		return enrollmentBill;
	}

	public void setEnrollmentBill(BillHeader enrollmentBill) {
		this.enrollmentBill = enrollmentBill;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "refundBillId")
	public BillHeader getRefundBill() {
		return refundBill;
	}

	public void setRefundBill(BillHeader refundBill) {
		this.refundBill = refundBill;
	}
}
