/*
 * A plain mutable bean holding a document's string id, a Long created-document id and its content.
 * Each value has a getter and a setter that perform no validation.
 */
package in.oblaro.academia.server.pandadoc.model;

public class PanaDocumentModel {
	private String documentId;
	private Long createdDocId;
	private String content;
	 
	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public Long getCreatedDocId() {
		return createdDocId;
	}

	public void setCreatedDocId(Long createdDocId) {
		this.createdDocId = createdDocId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
