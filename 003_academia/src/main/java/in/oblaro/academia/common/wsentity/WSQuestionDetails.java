/*
 * Holds a question number, two further parts of that number and a revalaution mark, all as
 * Strings, through plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

public class WSQuestionDetails extends WSBaseEntity{
	
	/**
	 * These field names start with a capital letter, so the setters below can assign them without
	 * this: the lower-case parameter is a different name.
	 */
	private String QuestionNo;
	
	private String QuestionNoPart;
	
	private String QuestionNoPart1;
	
	private String revalautionMark;

	public String getQuestionNo() {
		return QuestionNo;
	}

	public void setQuestionNo(String questionNo) {
		QuestionNo = questionNo;
	}

	public String getQuestionNoPart() {
		return QuestionNoPart;
	}

	public void setQuestionNoPart(String questionNoPart) {
		QuestionNoPart = questionNoPart;
	}

	public String getQuestionNoPart1() {
		return QuestionNoPart1;
	}

	public void setQuestionNoPart1(String questionNoPart1) {
		QuestionNoPart1 = questionNoPart1;
	}

	public String getRevalautionMark() {
		return revalautionMark;
	}

	public void setRevalautionMark(String revalautionMark) {
		this.revalautionMark = revalautionMark;
	}
	

}
