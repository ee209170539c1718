/*
 * Ties an enrollment, a program batch course detail, an admission and a student together in one
 * queue entry row, and Envers audits it into its own history table. These many-to-one joins have
 * no fetch setting, so they use JPA's default eager fetching, and loading an entry also loads all
 * four related rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_course_enrollment_Queue_details_entry_history")
@Entity
@Table(name = "student_course_enrollment_Queue_details_entry")
@SequenceGenerator(name = "generator", sequenceName = "student_course_enrollment_Queue_details_entry_seq")
public class StudentCourseEnrollmentQueueDetailsEntry  extends BaseEntity {

	private StudentCourseEnrollment studentCourseEnrollment;
	private ProgramBatchCourseDetail programBatchCourseDetail;
	private Admission admission;
	private Student student;
	/**
	 * Has no mapping annotation, so it is stored under its default column name; a new entry starts
	 * as not eligible until a caller sets it to true.
	 */
	private Boolean isEligibleForTransferCredit = false;
	
	/**
	 * Eager by default, so this join loads the whole enrollment row with every entry, although the
	 * enrollment's own joins stay lazy.
	 */
	@ManyToOne
	@JoinColumn(name = "studentCourseEnrollmentId")
	public StudentCourseEnrollment getStudentCourseEnrollment() {
		return studentCourseEnrollment;
	}
	
	public void setStudentCourseEnrollment(StudentCourseEnrollment studentCourseEnrollment) {
		this.studentCourseEnrollment = studentCourseEnrollment;
	}
	
	@ManyToOne
	@JoinColumn(name = "programBatchCourseDetailsId")
	public ProgramBatchCourseDetail getProgramBatchCourseDetail() {
		return programBatchCourseDetail;
	}
	
	public void setProgramBatchCourseDetail(ProgramBatchCourseDetail programBatchCourseDetail) {
		this.programBatchCourseDetail = programBatchCourseDetail;
	}
	
	@ManyToOne()
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@ManyToOne()
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}
	
	public void setStudent(Student student) {
		this.student = student;
	}

	public Boolean getIsEligibleForTransferCredit() {
		return isEligibleForTransferCredit;
	}

	public void setIsEligibleForTransferCredit(Boolean isEligibleForTransferCredit) {
		this.isEligibleForTransferCredit = isEligibleForTransferCredit;
	}
	
}
