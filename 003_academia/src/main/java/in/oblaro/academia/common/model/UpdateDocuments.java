/*
 * Reports one document update: its status, document id, name and URL, through hand-written getters
 * and setters.
 */
package in.oblaro.academia.common.model;

/**
 * Carries the values its callers read and write; every field starts null.
 */
public class UpdateDocuments {

	private String status;

	/**
	 * Spelled documnetID, so the accessors are getDocumnetID and setDocumnetID, and bean binding
	 * uses that spelling.
	 */
	private Long documnetID;

	private String documentName;

	/**
	 * A plain String with no format check.
	 */
	private String documentURL;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getDocumnetID() {
		return documnetID;
	}

	public void setDocumnetID(Long documnetID) {
		this.documnetID = documnetID;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentURL() {
		return documentURL;
	}

	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}
}
