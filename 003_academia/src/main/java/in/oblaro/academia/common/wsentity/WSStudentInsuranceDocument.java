/*
 * Links one student insurance detail to one document, each held as a WSNameValue reference, on the
 * shared WSBaseDocumentListModel base. Unlike WSStudentHealthDocument, it has no @XmlRootElement
 * annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentInsuranceDocument extends WSBaseDocumentListModel {
	private WSNameValue studentInsuranceDetail;
	private WSNameValue document;

	public WSNameValue getStudentInsuranceDetail() {
		return studentInsuranceDetail;
	}

	public void setStudentInsuranceDetail(WSNameValue studentInsuranceDetail) {
		this.studentInsuranceDetail = studentInsuranceDetail;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
}
