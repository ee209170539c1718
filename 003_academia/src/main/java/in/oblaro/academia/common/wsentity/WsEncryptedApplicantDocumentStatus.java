/*
 * Carries one applicant document's status between layers as a plain mutable bean. It holds the ids
 * of the document, its type and the application, and the status in three forms: an enum, a free
 * String and a name-value pair. It also holds inspection and applicability settings and two
 * upload/portal flags. Every accessor reads or writes one field directly with no validation or
 * cross-field checks, so callers decide which fields they fill.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;

public class WsEncryptedApplicantDocumentStatus extends WSBaseEntity {

	private Long documentTypeId;
	/**
	 * Unlike the Long ids beside it, the document reference is held as a String, so it is not
	 * limited to numeric values.
	 */
	private String documentId;
	private Long applicationId;
	/**
	 * The enum status and the String currentDocumentStatus are set independently, and nothing here
	 * keeps them in agreement, so code that changes one must update the other itself.
	 */
	private DocumentStatus documentStatus;
	private String currentDocumentStatus;
	private WSNameValue documentStatusCSM;
	private Boolean isInspectionRequiredYes;
	private ApplicableAt applicableAt;
	private String generalDocType;
	/**
	 * Both flags start as FALSE rather than null, so a freshly built instance reads as false; a
	 * setter call with null still stores null.
	 */
	private Boolean isUpload = Boolean.FALSE;
	private Boolean isApplicantPortal = Boolean.FALSE;

	public String getGeneralDocType() {
		return generalDocType;
	}

	public void setGeneralDocType(String generalDocType) {
		this.generalDocType = generalDocType;
	}

	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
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

	public Boolean getIsUpload() {
		return isUpload;
	}

	public void setIsUpload(Boolean isUpload) {
		this.isUpload = isUpload;
	}

	public Boolean getIsApplicantPortal() {
		return isApplicantPortal;
	}

	public void setIsApplicantPortal(Boolean isApplicantPortal) {
		this.isApplicantPortal = isApplicantPortal;
	}
}
