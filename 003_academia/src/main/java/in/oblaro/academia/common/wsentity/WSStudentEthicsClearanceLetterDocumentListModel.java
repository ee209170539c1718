/*
 * Holds two WSNameValue references, one to a student ethics clearance letter and one to a
 * document, on top of whatever WSBaseDocumentListModel provides; it has only plain accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentEthicsClearanceLetterDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue studentEthicsClearanceLetter;

	private WSNameValue document;

	public WSNameValue getStudentEthicsClearanceLetter() {
		return studentEthicsClearanceLetter;
	}

	public void setStudentEthicsClearanceLetter(WSNameValue studentEthicsClearanceLetter) {
		this.studentEthicsClearanceLetter = studentEthicsClearanceLetter;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
