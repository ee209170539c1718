/*
 * Represents a question paper built on a QuestionPaperStructure, with the User it is assigned to,
 * an approving User, a status, a code, model-paper and deleted flags, an answer-key location and a
 * remark. Six child collections are inverse sides of relations owned by other entities through
 * their questionPaper property, so this class never writes those keys itself. All references and
 * collections load lazily, and every change is audited into question_paper_history.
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

@Audited
@AuditTable(value = "question_paper_history")
@Entity
@Table(name = "question_paper")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_seq")
public class QuestionPaper extends BaseEntity {
	private QuestionPaperStructure questionPaperStructure;
	private User user;
	private String remark;
	private Boolean isModelPaper;
	private String answerKeyLocation;
	private String questionPaperStatus;
	private String questionPaperCode;
	/**
	 * Deletion is kept as a flag column on the row; setting it does not remove the row or its
	 * children.
	 */
	private Boolean whetherDeleted;
	private User approver;
	/**
	 * Each set starts empty so getters on a new instance return a usable set; for a loaded entity,
	 * the set is filled from the database only when first accessed inside a session.
	 */
	private Set<QuestionResponseResult> questionResponseResults = new HashSet<QuestionResponseResult>(0);
	private Set<ExaminerFeedback> examinerFeedbacks = new HashSet<ExaminerFeedback>(0);
	private Set<ExaminationResult> examinationResults = new HashSet<ExaminationResult>(0);
	private Set<QuestionRespectiveResultDetail> questionRespectiveResultDetails = new HashSet<QuestionRespectiveResultDetail>(0);
	private Set<QuestionPaperDetail> questionPaperDetails = new HashSet<QuestionPaperDetail>(0);
	private Set<CourseEvaluationQuestionPaper> courseEvaluationQuestionPapers = new HashSet<CourseEvaluationQuestionPaper>(0);

	/**
	 * Lazy many-to-one: the structure is fetched only when accessed, and the getter may return a
	 * proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperStructId")
	public QuestionPaperStructure getQuestionPaperStructure() {
		return questionPaperStructure;
	}

	public void setQuestionPaperStructure(QuestionPaperStructure questionPaperStructure) {
		this.questionPaperStructure = questionPaperStructure;
	}

	/**
	 * The assignee is read from the questionPaperAssignTo column; it and the approver are two
	 * separate foreign keys to User.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperAssignTo")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverId")
	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}

	/**
	 * Boxed Boolean flags allow NULL, so callers testing isModelPaper or whetherDeleted must treat
	 * null separately from false.
	 */
	@Column(name = "isModelPaper")
	public Boolean getIsModelPaper() {
		return isModelPaper;
	}

	public void setIsModelPaper(Boolean isModelPaper) {
		this.isModelPaper = isModelPaper;
	}

	@Column(name = "answerKeyLocation", length = 255)
	public String getAnswerKeyLocation() {
		return answerKeyLocation;
	}

	public void setAnswerKeyLocation(String answerKeyLocation) {
		this.answerKeyLocation = answerKeyLocation;
	}

	/**
	 * The status is free text of up to 45 characters, with no enumeration enforced at this level.
	 */
	@Column(name = "questionPaperStatus", length = 45)
	public String getQuestionPaperStatus() {
		return questionPaperStatus;
	}

	public void setQuestionPaperStatus(String questionPaperStatus) {
		this.questionPaperStatus = questionPaperStatus;
	}

	@Column(name = "questionPaperCode", length = 255)
	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	/**
	 * No length is given, so the JPA default string length of 255 applies to this column.
	 */
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Inverse side with no cascade, like the five sets below: adding to the set neither saves the
	 * child nor sets its key, so set the child's questionPaper and persist the child directly.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<QuestionResponseResult> getQuestionResponseResults() {
		return questionResponseResults;
	}

	public void setQuestionResponseResults(Set<QuestionResponseResult> questionResponseResults) {
		this.questionResponseResults = questionResponseResults;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<ExaminerFeedback> getExaminerFeedbacks() {
		return examinerFeedbacks;
	}

	public void setExaminerFeedbacks(Set<ExaminerFeedback> examinerFeedbacks) {
		this.examinerFeedbacks = examinerFeedbacks;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<ExaminationResult> getExaminationResults() {
		return examinationResults;
	}

	public void setExaminationResults(Set<ExaminationResult> examinationResults) {
		this.examinationResults = examinationResults;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<QuestionRespectiveResultDetail> getQuestionRespectiveResultDetails() {
		return questionRespectiveResultDetails;
	}

	public void setQuestionRespectiveResultDetails(Set<QuestionRespectiveResultDetail> questionRespectiveResultDetails) {
		this.questionRespectiveResultDetails = questionRespectiveResultDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<QuestionPaperDetail> getQuestionPaperDetails() {
		return questionPaperDetails;
	}

	public void setQuestionPaperDetails(Set<QuestionPaperDetail> questionPaperDetails) {
		this.questionPaperDetails = questionPaperDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "questionPaper")
	public Set<CourseEvaluationQuestionPaper> getCourseEvaluationQuestionPapers() {
		return courseEvaluationQuestionPapers;
	}

	public void setCourseEvaluationQuestionPapers(Set<CourseEvaluationQuestionPaper> courseEvaluationQuestionPapers) {
		this.courseEvaluationQuestionPapers = courseEvaluationQuestionPapers;
	}
}
