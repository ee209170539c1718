/*
 * Holds the same two references as the document link bean, on top of whatever list-row data
 * WSBaseDocumentListModel supplies; the accessors only store and return them.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentPostDocInfoDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue studentPostDocInfo;
	private WSNameValue document;

	public WSNameValue getStudentPostDocInfo() {
		return studentPostDocInfo;
	}

	public void setStudentPostDocInfo(WSNameValue studentPostDocInfo) {
		this.studentPostDocInfo = studentPostDocInfo;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

}
