package in.oblaro.academia.server.model;

/**
 * One entry of the documentNames list of StudentFeeRegJasperReportModel: the name of a document, for the Jasper report.
 */
public class StudentFeeRegDocumentJasper {

	private String documentName;

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
}
