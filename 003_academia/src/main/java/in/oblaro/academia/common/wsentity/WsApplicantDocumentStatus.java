/*
 * Records the status of one applicant document. It holds the ids of the document, its type and its
 * application, plus the status in three forms: an enum, a string and a WSNameValue. It also
 * carries an inspection flag. Accessors store and return values unchanged, and nothing here keeps
 * the three status forms in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;

public class WsApplicantDocumentStatus extends WSBaseEntity {

	private Long documentTypeId;

	private Long documentId;

	private Long applicationId;

	private DocumentStatus documentStatus;

	private String currentDocumentStatus;

	private WSNameValue documentStatusCSM;

	/**
	 * A Boolean wrapper, so it can be null as well as true or false. Its getter uses the get
	 * prefix, and unboxing a null in a condition throws NullPointerException.
	 */
	private Boolean isInspectionRequiredYes;

	public Long getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public Long getDocumentTypeId() {
		return documentTypeId;
	}

	public void setDocumentTypeId(Long documentTypeId) {
		this.documentTypeId = documentTypeId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	public String getCurrentDocumentStatus() {
		return currentDocumentStatus;
	}

	public void setCurrentDocumentStatus(String currentDocumentStatus) {
		this.currentDocumentStatus = currentDocumentStatus;
	}

	public WSNameValue getDocumentStatusCSM() {
		return documentStatusCSM;
	}

	public void setDocumentStatusCSM(WSNameValue documentStatusCSM) {
		this.documentStatusCSM = documentStatusCSM;
	}

	public Boolean getIsInspectionRequiredYes() {
		return isInspectionRequiredYes;
	}

	public void setIsInspectionRequiredYes(Boolean isInspectionRequiredYes) {
		this.isInspectionRequiredYes = isInspectionRequiredYes;
	}

}
