/*
 * Extends the base document list model with one name-value reference to an academic topic
 * document.
 */
package in.oblaro.academia.common.wsentity;

public class WSAcademicTopicDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue academicTopicDocument;
	
	public WSNameValue getAcademicTopicDocument() {
		return academicTopicDocument;
	}
	public void setAcademicTopicDocument(WSNameValue academicTopicDocument) {
		this.academicTopicDocument = academicTopicDocument;
	}
	
}
