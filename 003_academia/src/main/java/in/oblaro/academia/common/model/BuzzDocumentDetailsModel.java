/*
 * Reports one document's state by code: whether it was uploaded, its file name and String content,
 * and a DocumentStatus value. Nothing ties the flag to the content or to the status, so each must
 * be set on its own.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.DocumentStatus;

public class BuzzDocumentDetailsModel {

	/**
	 * isUploaded starts false, so a fresh instance reads as not uploaded.
	 */
	private Boolean isUploaded = false;

	private String documentFileName;
	
	private String documentCode;

	private String documentBase64String;

	/**
	 * documentStatus has no default and is null until set.
	 */
	private DocumentStatus documentStatus;

	public String getDocumentFileName() {
		return documentFileName;
	}

	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
	}

	public String getDocumentCode() {
		return documentCode;
	}

	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}

	public Boolean getIsUploaded() {
		return isUploaded;
	}

	public String getDocumentBase64String() {
		return documentBase64String;
	}

	public void setIsUploaded(Boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public void setDocumentBase64String(String documentBase64String) {
		this.documentBase64String = documentBase64String;
	}

	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

}
