/*
 * Links a question-paper bank to a document, each held as a WSNameValue, with plain getters and
 * setters and no XML root annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSQuestionPaperBankDocument extends WSBaseEntity {
	
	private WSNameValue questionPaperBank;
	private WSNameValue document;
	
	public WSNameValue getQuestionPaperBank() {
		return questionPaperBank;
	}
	public void setQuestionPaperBank(WSNameValue questionPaperBank) {
		this.questionPaperBank = questionPaperBank;
	}
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
