/*
 * Maps an audited JPA entity that forms one line under a StudentFeedback and points at a
 * Questionnaire. Both links are lazy many-to-one associations. Envers tracks the feedback link but
 * deliberately leaves the questionnaire link out of the history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "student_feedback_details_history")
@Entity
@Table(name = "student_feedback_details")
@SequenceGenerator(name = "generator", sequenceName = "student_feedback_details_seq")
public class StudentFeedbackDetail extends BaseEntity {

	private StudentFeedback studentFeedback;
	private Questionnaire questionnaire;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentFeedbackId")
	public StudentFeedback getStudentFeedback() {
		return studentFeedback;
	}

	public void setStudentFeedback(StudentFeedback studentFeedback) {
		this.studentFeedback = studentFeedback;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionnaireId")
	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	public void setQuestionnaire(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

}
