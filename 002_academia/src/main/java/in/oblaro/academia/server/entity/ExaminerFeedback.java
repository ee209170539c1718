/*
 * Defines an examiner feedback setup as a row in examiner_feedback, tying together a role,
 * evaluation type program, course, evaluation sequence, selection stage, user and question paper
 * through lazily loaded foreign keys. It carries two short text codes, the evaluation plan type
 * and the feedback pattern. It also exposes the FeedBackQuestion rows that point back to it.
 * Envers records every change in examiner_feedback_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@Table(name = "examiner_feedback")
@SequenceGenerator(name = "generator", sequenceName = "examiner_feedback_seq")
@AuditTable(value = "examiner_feedback_history")
public class ExaminerFeedback extends BaseEntity{

	private Role role;

	private EvaluationTypeProgram evaluationTypeProgram;

	private Course course;

	private EvaluationSequence evaluationSequence;

	private SelectionStage selectionStage;

	private User user;

	private QuestionPaper questionPaper;

	private String evaluationPlanType;

	private String feedbackPattern;
	
	/**
	 * Starts as an empty set, so a new instance returns an empty collection rather than null; the
	 * capacity of 0 only sizes the backing table.
	 */
	private Set<FeedBackQuestion> feedBackQuestions=new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evalTypeId")
	public EvaluationTypeProgram getEvaluationTypeProgram() {
		return evaluationTypeProgram;
	}

	public void setEvaluationTypeProgram(EvaluationTypeProgram evaluationTypeProgram) {
		this.evaluationTypeProgram = evaluationTypeProgram;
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
	@JoinColumn(name = "evaluationSeqId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stageId")
	public SelectionStage getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@Audited
	@JoinColumn(name="questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	/**
	 * Generated DDL caps plan type at 10 characters and feedback pattern at 15; for example, a
	 * 12-character value fits feedbackPattern but not evaluationPlanType.
	 */
	@Column(name = "evaluationPlanType", length = 10)
	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	@Column(name = "feedbackPattern", length = 15)
	public String getFeedbackPattern() {
		return feedbackPattern;
	}

	public void setFeedbackPattern(String feedbackPattern) {
		this.feedbackPattern = feedbackPattern;
	}

	/**
	 * This is the inverse side: the examinerFeedback field of FeedBackQuestion owns the foreign
	 * key, so adding a question to this set alone writes nothing, and the question's
	 * examinerFeedback must be set instead.
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "examinerFeedback")
	public Set<FeedBackQuestion> getFeedBackQuestions() {
		return feedBackQuestions;
	}

	public void setFeedBackQuestions(Set<FeedBackQuestion> feedBackQuestions) {
		this.feedBackQuestions = feedBackQuestions;
	}


}
