package in.oblaro.academia.common.model;

import java.util.List;

/**
 * Pairs an application code with the documents uploaded for it. Both fields are null until set.
 */
public class UploadBuzzApplicationDocumentModel {

	private String applicationCode;
	private List<BuzzDocumentModel> documents;

	/**
	 * @return the applicationCode
	 */
	public String getApplicationCode() {
		return applicationCode;
	}

	/**
	 * @return the documents
	 */
	public List<BuzzDocumentModel> getDocuments() {
		return documents;
	}

	/**
	 * @param applicationCode the applicationCode to set
	 */
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(List<BuzzDocumentModel> documents) {
		// Stores the caller's list itself. Later changes to that list show through getDocuments.
		this.documents = documents;
	}

}
