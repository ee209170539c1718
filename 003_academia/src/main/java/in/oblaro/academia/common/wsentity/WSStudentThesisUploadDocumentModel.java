/*
 * Links one thesis upload and one document, each by a WSNameValue reference, and records a
 * document size on top of what WSBaseDocumentListModel holds. Each accessor only reads or writes
 * its field.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentThesisUploadDocumentModel extends WSBaseDocumentListModel {
	private WSNameValue studentThesisUpload;	
	private WSNameValue document;
	private Double documentSize;
	public Double getDocumentSize() {
		return documentSize;
	}
	public void setDocumentSize(Double documentSize) {
		this.documentSize = documentSize;
	}
	
	public WSNameValue getStudentThesisUpload() {
		return studentThesisUpload;
	}
	public void setStudentThesisUpload(WSNameValue studentThesisUpload) {
		this.studentThesisUpload = studentThesisUpload;
	}
	
	public WSNameValue getDocument() {
		return document;
	}
	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
