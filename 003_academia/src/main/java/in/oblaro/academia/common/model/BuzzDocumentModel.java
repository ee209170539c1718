/*
 * Holds one document by code and label, with its String content, file name and a mandatory flag,
 * through plain accessors.
 */
package in.oblaro.academia.common.model;

public class BuzzDocumentModel {
	
	private String documentCode;
	private String documentBase64String;
	private String documentFileName;
	/**
	 * Unlike isMandatoryDocument in BuzzApplicationDocumentModel, which starts false, this flag
	 * has no default, so it is null until set and unboxing it unchecked throws
	 * NullPointerException.
	 */
	private Boolean isMadatoryDocument;
	private String documentLabel;
	
	public String getDocumentCode() {
		return documentCode;
	}
	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}
	public String getDocumentBase64String() {
		return documentBase64String;
	}
	public void setDocumentBase64String(String documentBase64String) {
		this.documentBase64String = documentBase64String;
	}
	public String getDocumentFileName() {
		return documentFileName;
	}
	public void setDocumentFileName(String documentFileName) {
		this.documentFileName = documentFileName;
	}
	public Boolean getIsMadatoryDocument() {
		return isMadatoryDocument;
	}
	public void setIsMadatoryDocument(Boolean isMadatoryDocument) {
		this.isMadatoryDocument = isMadatoryDocument;
	}
	public String getDocumentLabel() {
		return documentLabel;
	}
	public void setDocumentLabel(String documentLabel) {
		this.documentLabel = documentLabel;
	}
	
	
	
}
