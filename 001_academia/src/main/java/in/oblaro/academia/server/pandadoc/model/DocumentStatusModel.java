package in.oblaro.academia.server.pandadoc.model;

/**
 * A PandaDoc document whose status is to be synchronised (request body of /pandaDoc/syncDocumentStatus).
 */
public class DocumentStatusModel {

	private String documentId;
	private String docStatus;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getDocStatus() {
		return docStatus;
	}

	public void setDocStatus(String docStatus) {
		this.docStatus = docStatus;
	}
}
