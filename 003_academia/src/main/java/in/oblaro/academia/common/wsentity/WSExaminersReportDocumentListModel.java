/*
 * Extends WSBaseDocumentListModel with two name/value references, one to an examiner's report and
 * one to a document. Both start null and are stored as given.
 */
package in.oblaro.academia.common.wsentity;

public class WSExaminersReportDocumentListModel extends WSBaseDocumentListModel {

	private WSNameValue examinersReport;
	private WSNameValue document;
	public WSNameValue getExaminersReport() {
		return examinersReport;
	}

	public void setExaminersReport(WSNameValue examinersReport) {
		this.examinersReport = examinersReport;
	}

	public WSNameValue getDocument() {
		return document;
	}

	public void setDocument(WSNameValue document) {
		this.document = document;
	}
	
}
