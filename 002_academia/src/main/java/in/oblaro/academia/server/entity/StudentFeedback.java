/*
 * Holds the set of StudentFeedbackDetail rows that point back to it through their studentFeedback
 * property; it adds no columns beyond those inherited from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A feedback given by a student, with its detail rows.
 */
@Audited
@AuditTable("student_feedback_history")
@Entity
@Table(name = "student_feedback")
@SequenceGenerator(name = "generator", sequenceName = "student_feedback_seq")
public class StudentFeedback extends BaseEntity {

	private Set<StudentFeedbackDetail> studentFeedbackDetails = new HashSet<>(0);

	/**
	 * Inverse side with no cascade: each detail must be saved on its own with its studentFeedback
	 * set, or adding it here is never written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentFeedback")
	public Set<StudentFeedbackDetail> getStudentFeedbackDetails() {
		return this.studentFeedbackDetails;
	}

	public void setStudentFeedbackDetails(final Set<StudentFeedbackDetail> studentFeedbackDetails) {
		this.studentFeedbackDetails = studentFeedbackDetails;
	}
}
