/*
 * Describes one option of a question, with its text, the id of the question it belongs to and a
 * display order, and JAXB can bind it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSQuestionOption extends WSBaseEntity {

	private Long questionId;
	private String questionOptions;
	private Long displayOrder;

	public Long getQuestionId() {
		return questionId;
	}

	/**
	 * The parameter is named surveyQuestionId, but its value is stored in questionId, which
	 * getQuestionId returns.
	 */
	public void setQuestionId(Long surveyQuestionId) {
		this.questionId = surveyQuestionId;
	}

	public String getQuestionOptions() {
		return questionOptions;
	}

	public void setQuestionOptions(String questionOptions) {
		this.questionOptions = questionOptions;
	}

	public Long getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Long displayOrder) {
		this.displayOrder = displayOrder;
	}
}
