/*
 * Describes one document of an application: a code and label, whether it is mandatory and whether
 * it is uploaded, and its content as a String with a file name.
 */
package in.oblaro.academia.common.model;

public class BuzzApplicationDocumentModel {

	private String documentCode;

	private String documentLabel;

	/**
	 * Both flags start false rather than null. The accessors use the property name
	 * isMandatoryDocument, whereas BuzzDocumentModel names its flag isMadatoryDocument, so the two
	 * do not line up when matched by property name.
	 */
	private Boolean isMandatoryDocument = false;
	
	private Boolean isUploaded = false;
	
	private String documentBase64String;
	
	private String documentFileName;

	public String getDocumentCode() {
		return documentCode;
	}

	public String getDocumentLabel() {
		return documentLabel;
	}

	public Boolean getIsMandatoryDocument() {
		return isMandatoryDocument;
	}

	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}

	public void setDocumentLabel(String documentLabel) {
		this.documentLabel = documentLabel;
	}

	public void setIsMandatoryDocument(Boolean isMadatoryDocument) {
		this.isMandatoryDocument = isMadatoryDocument;
	}

	public String getDocumentFileName() {
		return documentFileName;
	}

	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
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
	
}
