/*
 * Adds two references to the document list model, one to a student's language entry and one to a
 * document; both start null, and because the fields are private only these setters can assign
 * them.
 */
package in.oblaro.academia.common.wsentity;

public class WSLanguageDocumentModel extends WSBaseDocumentListModel {

	private WSNameValue studentLanguage;
	private WSNameValue document;

	public WSLanguageDocumentModel() {
		super();
	}

	public WSNameValue getStudentLanguage() {
		return this.studentLanguage;
	}
	public void setStudentLanguage(final WSNameValue studentLanguage) {
		this.studentLanguage = studentLanguage;
	}

	public WSNameValue getDocument() {
		return this.document;
	}
	public void setDocument(final WSNameValue document) {
		this.document = document;
	}
}
