/*
 * Identifies what is to be re-evaluated in a revaluation request for an exam paper: the evaluation
 * plan, the sequence detail, the course and the question paper, plus total marks and a narrowing
 * to one question. It is a plain bean extending WSServiceRequestDetail that JAXB marshals as a
 * root element, and its accessors do no checks.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRevaluationExamPaperRequestDetail extends WSServiceRequestDetail {

	private Long evaluationPlanId;

	private Long evaluationSequenceDetailId;

	private Long courseId;

	private Long questionPaperId;

	private Long totalMarks;

	/**
	 * Null, true and false are three distinct states; unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean whetherQuestionWise;

	/**
	 * Question number and its two part fields; each is set and read on its own, separately from
	 * whetherQuestionWise.
	 */
	private Long questionNo;

	private Long questionNoPart;

	private Long questionNoPart1;

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getEvaluationSequenceDetailId() {
		return evaluationSequenceDetailId;
	}

	public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
		this.evaluationSequenceDetailId = evaluationSequenceDetailId;
	}

	public Long getQuestionPaperId() {
		return questionPaperId;
	}

	public void setQuestionPaperId(Long questionPaperId) {
		this.questionPaperId = questionPaperId;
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
