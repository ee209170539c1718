/*
 * Maps a row of manage_student_email_audit that holds a student and that student's admission as
 * lazy links. It also keeps plain copies of a student code, an e-mail id and an academy location
 * id. Being audited, every change to a row is also written to manage_student_email_audit_history.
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
@AuditTable("manage_student_email_audit_history")
@Entity
@Table(name = "manage_student_email_audit")
@SequenceGenerator(name = "generator", sequenceName = "manage_student_email_audit_seq")
public class ManageStudentEmailAudit extends BaseEntity {

	private Student student;
	private Admission admission;
	/**
	 * Plain text copies rather than joins, so the stored code and e-mail stay as written even if
	 * the linked student later changes.
	 */
	private String studentCode;
	private String emailId;
	private Long academyLocationId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@Column(name = "studentCode")
	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	/**
	 * A bare id with no mapped relation, so reading it never loads a location entity or creates a
	 * lazy proxy.
	 */
	@Column(name = "academyLocationId")
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
