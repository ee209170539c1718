/*
 * Pairs a question-paper bank with an assigned user, both held as WSNameValue, in a bean with
 * plain accessors that JAXB can bind as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSQuestionPaperBankAssignment extends WSBaseEntity {

	private WSNameValue questionPaperBank;
	/**
	 * The field, getter and setter are all named assignedUse, so the bound property name is
	 * assignedUse.
	 */
	private WSNameValue assignedUse;

	public WSNameValue getQuestionPaperBank() {
		return questionPaperBank;
	}

	public void setQuestionPaperBank(WSNameValue questionPaperBank) {
		this.questionPaperBank = questionPaperBank;
	}

	public WSNameValue getAssignedUse() {
		return assignedUse;
	}

	public void setAssignedUse(WSNameValue assignedUse) {
		this.assignedUse = assignedUse;
	}
}
