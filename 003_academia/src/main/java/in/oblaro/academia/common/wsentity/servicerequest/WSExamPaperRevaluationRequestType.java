/*
 * Describes which part of a question paper a revaluation covers: the paper as a WSNameValue, its
 * total marks, whether the whole paper is meant, and a question number with two sub-part strings.
 * All fields are wrapper types, so each may be null when not supplied.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSExamPaperRevaluationRequestType {

	private WSNameValue questionPaper;
	private Integer totalMarks;
	/**
	 * The accessors are getIsCompletePaper and setIsCompletePaper, so bean-based mapping names
	 * this property isCompletePaper, keeping the is prefix.
	 */
	private Boolean isCompletePaper;
	private String questionNo;
	private String questionNoPart;
	private String questionNoPart1;

	public WSNameValue getQuestionPaper() {
		return questionPaper;
	}

	public void setQuestionPaper(WSNameValue questionPaper) {
		this.questionPaper = questionPaper;
	}

	public Integer getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(Integer totalMarks) {
		this.totalMarks = totalMarks;
	}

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
