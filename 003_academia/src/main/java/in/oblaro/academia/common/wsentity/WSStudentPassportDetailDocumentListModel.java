/*
 * Links one passport-detail record to one document through name-value references, extending the
 * document-list base model, and holds no logic.
 */
package in.oblaro.academia.common.wsentity;

@SuppressWarnings("serial")
public class WSStudentPassportDetailDocumentListModel extends WSBaseDocumentListModel {
	/**
	 * Both references stay null until set.
	 */
	private WSNameValue studentPassportDetail;
	private WSNameValue document;

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}

	public WSNameValue getStudentPassportDetail() {
		return studentPassportDetail;
	}

	public void setStudentPassportDetail(WSNameValue studentPassportDetail) {
		this.studentPassportDetail = studentPassportDetail;
	}


}
