/*
 * Extra data for a paper revaluation request: the question paper, total marks, whether the whole
 * paper is to be re-checked, and three strings naming the question. It is a joined subclass of
 * ExamRequestTypeDetail, audited except for the question paper link.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.QuestionPaper;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "exam_paper_reval_req_types_history")
@Entity
@Table(name = "exam_paper_reval_req_types")
@SequenceGenerator(name = "generator", sequenceName = "exam_paper_reval_req_types_seq")
@PrimaryKeyJoinColumn(name = "examRequestTypeDetailId")
public class ExamPaperRevaluationRequestType extends ExamRequestTypeDetail {

	private QuestionPaper questionPaper;
	private Integer totalMarks;
	/**
	 * New instances start as whole-paper requests, so a partial request has to set false
	 * explicitly. Loaded rows take the stored value through the setter, which may be null.
	 */
	private Boolean isCompletePaper = true;
	private String questionNo;
	private String questionNoPart;
	private String questionNoPart1;

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	public Integer getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(Integer totalMarks) {
		this.totalMarks = totalMarks;
	}

	@Column(name = "whetherCompletePaper")
	public Boolean getIsCompletePaper() {
		return isCompletePaper;
	}

	public void setIsCompletePaper(Boolean isCompletePaper) {
		this.isCompletePaper = isCompletePaper;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public String getQuestionNoPart() {
		return questionNoPart;
	}

	public void setQuestionNoPart(String questionNoPart) {
		this.questionNoPart = questionNoPart;
	}

	public String getQuestionNoPart1() {
		return questionNoPart1;
	}

	public void setQuestionNoPart1(String questionNoPart1) {
		this.questionNoPart1 = questionNoPart1;
	}

}
