/*
 * Maps one row of feedback_questions, which ties a question-bank question to an examiner feedback
 * record and holds the free-text feedback with a status flag. Envers records revisions in
 * feedback_questions_history, but the question link is left out of auditing.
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("feedback_questions_history")
@Entity
@Table(name = "feedback_questions")
@SequenceGenerator(name = "generator", sequenceName = "feedback_questions_seq")
public class FeedBackQuestion extends BaseEntity{
	
	private QuestionBankQuestion questionBankQuestion;
	private ExaminerFeedback examinerFeedback;
	private String feedback;
	private Boolean feedbackStatus;
	
	@NotAudited
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="questionId")
	public QuestionBankQuestion getQuestionBankQuestion() {
		return questionBankQuestion;
	}

	public void setQuestionBankQuestion(QuestionBankQuestion questionBankQuestion) {
		this.questionBankQuestion = questionBankQuestion;
	}

	/**
	 * This is the owning side of the link to ExaminerFeedback. The feedBackId foreign key is
	 * written from setExaminerFeedback.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="feedBackId")
	public ExaminerFeedback getExaminerFeedback() {
		return examinerFeedback;
	}
	
	public void setExaminerFeedback(ExaminerFeedback examinerFeedback) {
		this.examinerFeedback = examinerFeedback;
	}

	@Column(name="feedback")
	public String getFeedback() {
		return feedback;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}
	
	/**
	 * The wrapper Boolean lets the column hold null as a third state beside true and false.
	 */
	@Column(name="feedbackStatus")
	public Boolean getFeedbackStatus() {
		return feedbackStatus;
	}

	public void setFeedbackStatus(Boolean feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}

}
