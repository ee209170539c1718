/*
 * Holds the revaluation data of an exam paper request: the evaluation plan, the sequence step, the
 * course and question paper it concerns, the total marks and an optional question reference. Its
 * serviceRequest property, inherited from BaseServiceRequestDetail, is the target of
 * RevaluationExamPaperServiceRequest.detail's mappedBy, so this table holds the link to the
 * request. Envers writes revisions to revaluation_exam_paper_request_details_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.QuestionPaper;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("revaluation_exam_paper_request_details_history")
@Entity
@Table(name = "revaluation_exam_paper_request_details")
@SequenceGenerator(name = "generator", sequenceName = "revaluation_exam_paper_request_details_seq")
public class RevaluationExamPaperRequestDetail extends BaseServiceRequestDetail {

	private EvaluationPlan evaluationPlan;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Course course;
	private QuestionPaper questionPaper;
	private Long totalMarks;
	private Boolean whetherQuestionWise;
	private Long questionNo;
	private Long questionNoPart;
	private Long questionNoPart1;

	/**
	 * Each reference is a lazy one-to-one whose foreign key sits in this table under the named
	 * join column. The target loads on first access within an open session.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Left out of auditing, so history rows record no change when the question paper is swapped.
	 */
	@NotAudited
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	public Long getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(Long totalMarks) {
		this.totalMarks = totalMarks;
	}

	public Boolean getWhetherQuestionWise() {
		return whetherQuestionWise;
	}

	public void setWhetherQuestionWise(Boolean whetherQuestionWise) {
		this.whetherQuestionWise = whetherQuestionWise;
	}

	public Long getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(Long questionNo) {
		this.questionNo = questionNo;
	}

	public Long getQuestionNoPart() {
		return questionNoPart;
	}

	public void setQuestionNoPart(Long questionNoPart) {
		this.questionNoPart = questionNoPart;
	}

	public Long getQuestionNoPart1() {
		return questionNoPart1;
	}

	public void setQuestionNoPart1(Long questionNoPart1) {
		this.questionNoPart1 = questionNoPart1;
	}

}
