/*
 * Links an admission to a program batch course special entry, with an approval status kept as free
 * text. Both links are one-to-one and lazy. None of the three fields has a validation rule, so a
 * row may be saved with either link or the status missing.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_specialization_enrollment_history")
@Entity
@Table(name = "student_specialization_enrollment")
@SequenceGenerator(name = "generator", sequenceName = "student_specialization_enrollment_seq")
public class StudentSpecializationEnrollment extends BaseEntity {
	private Admission admission;
	private ProgramBatchCourseSpecial programBatchCourseSpecial;
	private String approveStatus;
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchCourseSpecialId")
	public ProgramBatchCourseSpecial getProgramBatchCourseSpecial() {
		return programBatchCourseSpecial;
	}
	public void setProgramBatchCourseSpecial(ProgramBatchCourseSpecial programBatchCourseSpecial) {
		this.programBatchCourseSpecial = programBatchCourseSpecial;
	}
	
	public String getApproveStatus() {
		return approveStatus;
	}
	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}
	
	
	
}
